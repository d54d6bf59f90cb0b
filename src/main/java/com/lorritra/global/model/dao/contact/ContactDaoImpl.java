/*
 * Reads and writes contact rows through greenDAO's ContactDBBeanDao, using one shared instance
 * that has no fields of its own. Each method fetches the DAO again from the session of the
 * DaoDbHelper built for the application, then makes a single DAO call. The InTx calls each run
 * their batch in their own transaction.
 */
package com.lorritra.global.model.dao.contact;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.gen.ContactDBBeanDao;
import com.lorritra.global.model.updatedb.DaoDbHelper;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 联系人表操作
 */
public class ContactDaoImpl implements ContactDao {

    private static final ContactDaoImpl instance = new ContactDaoImpl();
    public static ContactDaoImpl getInstance() {
        return instance;
    }

    private ContactDaoImpl() {
    }

    @Override
    public void save(ContactDBBean contactDB) {
        // greenDAO save inserts a row when the entity has no key and updates it otherwise.
        getContactDao().save(contactDB);
    }

    @Override
    public void update(ContactDBBean contactDB) {
        getContactDao().update(contactDB);
    }

    @Override
    public void saveOrUpdate(ContactDBBean contactDB) {
        // insertOrReplaceInTx overwrites any row with the same key, so it serves both new and
        // known contacts.
        getContactDao().insertOrReplaceInTx(contactDB);
    }

    @Override
    public void saveOrUpdate(List<ContactDBBean> contactDBs) {
        getContactDao().insertOrReplaceInTx(contactDBs);
    }

    @Override
    public void delete(List<ContactDBBean> contactDBs) {
        getContactDao().deleteInTx(contactDBs);
    }

    @Override
    public List<ContactDBBean> queryAll() {
        return getContactDao().loadAll();
    }

    @Override
    public void deleteAll() {
        getContactDao().deleteAll();
    }

    @Override
    public void deleteByUserId(List<String> userIds) {
        // Each user id is used as a primary key, the same key that queryByUserId loads by, which
        // returns null when no row has it.
        getContactDao().deleteByKeyInTx(userIds);
    }

    @Override
    public ContactDBBean queryByUserId(String userId) {
        return getContactDao().load(userId);
    }

    @Override
    public List<ContactDBBean> queryByKey(String key) {
        QueryBuilder<ContactDBBean> queryBuilder = getContactDao().queryBuilder();
        // Matches any contact whose target user name contains key anywhere, limited to rows whose
        // source user id equals the current person id. For key "an", both "Dana" and "Anton" would
        // match, since SQLite LIKE ignores ASCII case.
        queryBuilder.where(queryBuilder.and(ContactDBBeanDao.Properties.TargetUserName.like("%" + key + "%"),
                ContactDBBeanDao.Properties.SourceUserId.eq(WeTalkCacheUtil.readPersonID()))
        );
        return queryBuilder.list();
    }

    private ContactDBBeanDao getContactDao() {
        return DaoDbHelper.getInstance(AppUtils.getApplication()).getSession().getContactDBBeanDao();
    }
}
