package com.lorritra.global.model.dbmodel.channel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * socket 下发的删除/清空会话任务，处理完后删除
 */
@Entity
public class SokectDeleteConversationDB {

    @Id
    private String channelId;

    @Generated(hash = 2099223618)
    public SokectDeleteConversationDB(String channelId) {
        this.channelId = channelId;
    }

    @Generated(hash = 1275450657)
    public SokectDeleteConversationDB() {
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
