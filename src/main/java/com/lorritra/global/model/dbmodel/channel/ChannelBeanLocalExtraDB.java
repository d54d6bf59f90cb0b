package com.lorritra.global.model.dbmodel.channel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 频道的本地附加信息，以频道地址为主键
 */
@Entity
public class ChannelBeanLocalExtraDB {

    @Id
    private String address;

    @Generated(hash = 862152174)
    public ChannelBeanLocalExtraDB(String address) {
        this.address = address;
    }

    @Generated(hash = 1766200996)
    public ChannelBeanLocalExtraDB() {
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
