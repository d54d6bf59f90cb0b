package com.lorritra.global.model.repository;

import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.gen.MyMessageDBDao;
import com.lorritra.global.model.updatedb.DaoDbHelper;
import com.lorritra.global.utils.ObjUtil;

import org.greenrobot.greendao.query.QueryBuilder;

/** 消息 */
public class MessageRepository {

  private static final MessageRepository mInstance = new MessageRepository();

  public static MessageRepository getInstance() {
    return mInstance;
  }

  private MessageRepository() {}

  /** 根据本地id查询消息 */
  public MyMessage queryMessageByLocalId(String localId) {
    MyMessageDB messageDB = DBFactory.getMessageDao().queryMessageByLocalId(localId);
    return messageDB != null ? ObjUtil.convert(messageDB) : null;
  }

  /** 根据服务端消息id查询消息 */
  public MyMessage queryMessageByMsgId(String msgId) {
    MyMessageDB messageDB = DBFactory.getMessageDao().queryMessage(msgId);
    return messageDB != null ? ObjUtil.convert(messageDB) : null;
  }

  /** 删除会话中 chatId 及之前的消息（其他端删除了消息） */
  public void deleteFrontMessage(String channelId, String chatId) {
    MyMessageDBDao messageDao = DaoDbHelper.getInstance(AppUtils.getApplication()).getSession().getMyMessageDBDao();
    QueryBuilder<MyMessageDB> queryBuilder = messageDao.queryBuilder();
    queryBuilder.where(queryBuilder.and(MyMessageDBDao.Properties.ChannelId.eq(channelId),
            MyMessageDBDao.Properties.Id.le(chatId)))
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
    messageDao.detachAll();
    ChatManger.getInstance().refreshOneNewMsgDBByChannelId(channelId);
    ChatManger.getInstance().refreshUnReadByChannelId(channelId);
    EventBusUtil.post("refresh_delete_message");
  }
}
