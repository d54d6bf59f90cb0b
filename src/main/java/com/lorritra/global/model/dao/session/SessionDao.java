package com.lorritra.global.model.dao.session;

import com.lorritra.global.model.dbmodel.message.BCConversationDB;

import java.util.List;

/**
 * 会话表操作
 */
public interface SessionDao {

    void save(BCConversationDB item);

    void update(BCConversationDB item);

    void saveOrUpdate(BCConversationDB item);

    void saveOrUpdate(List<BCConversationDB> items);

    void delete(List<BCConversationDB> items);

    List<BCConversationDB> queryAll();

    void deleteSessionById(String sessionId);

    BCConversationDB querySessionById(String sessionId);
}
