/*
 * Saves and looks up user-info rows through the greenDAO-generated MUserInfoDBDao, behind one
 * eagerly created instance. Every method gets the DAO through getUserDao from DaoDbHelper's
 * current session, and this class holds no state.
 */
package com.lorritra.global.model.dao.user;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.gen.MUserInfoDBDao;
import com.lorritra.global.model.updatedb.DaoDbHelper;

import java.util.List;

public class UserDaoImpl implements UserDao {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final UserDaoImpl instance = new UserDaoImpl();

    private UserDaoImpl() {}

    public static UserDaoImpl getInstance() {
        return instance;
    }

    @Override
    public void save(MUserInfoDB item) {
        MUserInfoDBDao sessionDao = getUserDao();
        // Inserts when the key is null and updates the row with that key otherwise.
        sessionDao.save(item);
    }

    @Override
    public void update(MUserInfoDB item) {
        MUserInfoDBDao mUserInfoDBDao = getUserDao();
        mUserInfoDBDao.update(item);
    }

    @Override
    public void saveOrUpdate(MUserInfoDB item) {
        MUserInfoDBDao sessionDao = getUserDao();
        // Replaces any row with the same key, inside a transaction.
        sessionDao.insertOrReplaceInTx(item);
    }

    @Override
    public void saveOrUpdate(List<MUserInfoDB> items) {
        MUserInfoDBDao sessionDao = getUserDao();
        sessionDao.insertOrReplaceInTx(items);
    }

    @Override
    public void delete(List<MUserInfoDB> items) {
        MUserInfoDBDao sessionDao = getUserDao();
        // All items are deleted in one transaction.
        sessionDao.deleteInTx(items);
    }

    @Override
    public List<MUserInfoDB> queryAll() {
        MUserInfoDBDao sessionDao = getUserDao();
        return sessionDao.loadAll();
    }

    @Override
    public MUserInfoDB queryUserById(String userid) {
        // Primary-key lookup that yields null when no row matches.
        return getUserDao().load(userid);
    }

    @Override
    public MUserInfoDB queryUserByPhone(String phone) {
        // No ordering is set, so when several users share a phone, which one comes first is up to
        // the database.
        List<MUserInfoDB> list = getUserDao()
                .queryBuilder()
                .where(MUserInfoDBDao.Properties.Phone.eq(phone)).list();
        // Returns the first match, or null when no user has this phone.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    private MUserInfoDBDao getUserDao() {
        // Fetched on every call rather than stored in a field.
        return DaoDbHelper.getInstance(AppUtils.getApplication()).getSession().getMUserInfoDBDao();
    }
}
