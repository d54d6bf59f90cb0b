package com.lorritra.global.model.dbmodel.channel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地扩展的频道
 */
@Entity
public class LocalExtendChannelDB {

    @Id
    private String channelId;

    @Generated(hash = 299653685)
    public LocalExtendChannelDB(String channelId) {
        this.channelId = channelId;
    }

    @Generated(hash = 366748654)
    public LocalExtendChannelDB() {
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
