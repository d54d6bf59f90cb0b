/*
 * Stores and looks up conversation rows through the greenDAO-generated BCConversationDBDao, behind
 * one eagerly created instance. Each method gets the DAO from DaoDbHelper's current session
 * through getSessionDao, and the class keeps no state of its own.
 */
package com.lorritra.global.model.dao.session;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.gen.BCConversationDBDao;
import com.lorritra.global.model.updatedb.DaoDbHelper;

import java.util.List;

public class SessionDaoImpl implements SessionDao {
    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final SessionDaoImpl instance = new SessionDaoImpl();

    private SessionDaoImpl(){}

    public static SessionDaoImpl getInstance(){
        return instance;
    }

    @Override
    public void save(BCConversationDB item) {
        BCConversationDBDao sessionDao = getSessionDao();
        // Inserts when the item's key is null and updates its row otherwise.
        sessionDao.save(item);
    }

    @Override
    public void update(BCConversationDB item) {
        BCConversationDBDao sessionDao = getSessionDao();
        sessionDao.update(item);
    }

    @Override
    public void saveOrUpdate(BCConversationDB item) {
        BCConversationDBDao sessionDao = getSessionDao();
        // A row with the same key is replaced in full inside a transaction.
        sessionDao.insertOrReplaceInTx(item);
    }

    @Override
    public void saveOrUpdate(List<BCConversationDB> items) {
        BCConversationDBDao sessionDao = getSessionDao();
        // The whole list is written in one transaction.
        sessionDao.insertOrReplaceInTx(items);
    }

    @Override
    public void delete(List<BCConversationDB> items) {
        BCConversationDBDao sessionDao = getSessionDao();
        sessionDao.deleteInTx(items);
    }

    @Override
    public List<BCConversationDB> queryAll() {
        BCConversationDBDao sessionDao = getSessionDao();
        return sessionDao.loadAll();
    }

    @Override
    public void deleteSessionById(String sessionId) {
        BCConversationDBDao sessionDao = getSessionDao();
        // Deletes by primary key; a key with no row changes nothing.
        sessionDao.deleteByKey(sessionId);
    }

    @Override
    public BCConversationDB querySessionById(String sessionId) {
        // Returns null when no conversation has this key.
        return getSessionDao().load(sessionId);
    }

    private BCConversationDBDao getSessionDao() {
        // Resolved afresh on each call, so every method uses the session DaoDbHelper currently
        // returns.
        return DaoDbHelper.getInstance(AppUtils.getApplication()).getSession().getBCConversationDBDao();
    }
}
