/*
 * Reads and writes message rows through the greenDAO-generated MyMessageDBDao, behind one eagerly
 * created instance. Every method fetches the DAO again through getMessageDao, so all calls work on
 * whatever session DaoDbHelper holds for the application, and this class keeps no state of its
 * own.
 */
package com.lorritra.global.model.dao.message;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.gen.MyMessageDBDao;
import com.lorritra.global.model.updatedb.DaoDbHelper;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MessageDaoImpl implements MessageDao{

    /**
     * Built when the class loads, so getInstance needs no locking and always returns this same
     * object.
     */
    private static final MessageDaoImpl instance = new MessageDaoImpl();

    private MessageDaoImpl(){}

    public static MessageDaoImpl getInstance(){
        return instance;
    }


    @Override
    public void save(MyMessageDB item) {
        MyMessageDBDao sessionDao = getMessageDao();
        // greenDAO save updates the row when the item's key is set and inserts it when the key is
        // null.
        sessionDao.save(item);
    }

    @Override
    public void update(MyMessageDB item) {
        MyMessageDBDao mUserInfoDBDao = getMessageDao();
        mUserInfoDBDao.update(item);
    }

    @Override
    public void saveOrUpdate(MyMessageDB item) {
        MyMessageDBDao sessionDao = getMessageDao();
        // INSERT OR REPLACE in its own transaction, so an existing row with the same key is
        // overwritten in full.
        sessionDao.insertOrReplaceInTx(item);


    }

    @Override
    public void saveOrUpdate(List<MyMessageDB> items) {
        MyMessageDBDao sessionDao = getMessageDao();
        sessionDao.insertOrReplaceInTx(items);
    }

    @Override
    public void delete(List<MyMessageDB> items) {
        getMessageDao().deleteInTx(items);
    }

    @Override
    public List<MyMessageDB> queryAll() {
        MyMessageDBDao sessionDao = getMessageDao();
        return sessionDao.loadAll();
    }

    @Override
    public MyMessageDB queryMessage(String messageId) {
        MyMessageDBDao sessionDao = getMessageDao();
        // When several rows match, only the first one list() returns is used; null comes back when
        // none match.
        Query<MyMessageDB> query = sessionDao.queryBuilder().where(MyMessageDBDao.Properties.Id.eq(messageId)).build();
        List<MyMessageDB> date = query.list();
        if (date != null && !date.isEmpty()) {
            return date.get(0);
        } else {
            return null;
        }
    }

    @Override
    public MyMessageDB queryMessageByLocalId(String playTargetMsgId) {
        // Primary-key lookup that yields null when no row has this key.
        return getMessageDao().load(playTargetMsgId);
    }

    @Override
    public void  deleteByBeforeTime(String target, long sinceTime) {
        QueryBuilder<MyMessageDB> queryBuilder = getMessageDao().queryBuilder();
        // Both conditions must hold, and the time bound is inclusive: with sinceTime 1000, a row
        // in this channel created at 1000 is removed and one created at 1001 stays.
        DeleteQuery<MyMessageDB> buildDelete = queryBuilder.where(queryBuilder.and(MyMessageDBDao.Properties.ChannelId.eq(target),
                        MyMessageDBDao.Properties.CreatedAt.le(sinceTime)))
                .buildDelete();
        // Deletes in one SQL statement without loading the rows, and leaves any matching entities
        // the session already holds attached.
        buildDelete.executeDeleteWithoutDetachingEntities();
    }

    private MyMessageDBDao getMessageDao() {
        // Looked up on every call rather than cached.
        return DaoDbHelper.getInstance(AppUtils.getApplication()).getSession().getMyMessageDBDao();
    }
}
