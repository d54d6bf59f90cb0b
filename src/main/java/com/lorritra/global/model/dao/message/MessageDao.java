package com.lorritra.global.model.dao.message;

import com.lorritra.global.model.dbmodel.message.MyMessageDB;

import java.util.List;

/**
 * 消息表操作
 */
public interface MessageDao {

    void save(MyMessageDB item);

    void update(MyMessageDB item);

    void saveOrUpdate(MyMessageDB item);

    void saveOrUpdate(List<MyMessageDB> items);

    void delete(List<MyMessageDB> items);

    List<MyMessageDB> queryAll();

    // 按服务端消息id查询
    MyMessageDB queryMessage(String messageId);

    MyMessageDB queryMessageByLocalId(String localId);

    // 删除会话中某个时间之前的消息
    void deleteByBeforeTime(String target, long sinceTime);
}
