package com.lorritra.global.model.dbmodel.online;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 私聊对方的在线状态
 */
@Entity
public class OnlineBeanDB {

    @Id
    private String channelId;
    private long lastOnlineTime;
    private int online;
    private String userId;

    @Generated(hash = 375635759)
    public OnlineBeanDB(String channelId, long lastOnlineTime, int online,
            String userId) {
        this.channelId = channelId;
        this.lastOnlineTime = lastOnlineTime;
        this.online = online;
        this.userId = userId;
    }

    @Generated(hash = 1115915825)
    public OnlineBeanDB() {
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getLastOnlineTime() {
        return this.lastOnlineTime;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public int getOnline() {
        return this.online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
