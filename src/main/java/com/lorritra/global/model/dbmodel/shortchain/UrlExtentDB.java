package com.lorritra.global.model.dbmodel.shortchain;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 链接预览信息，uuId 为链接的 hash
 */
@Entity
public class UrlExtentDB {

    @Id
    private String uuId;
    private String json;

    @Generated(hash = 1225848932)
    public UrlExtentDB(String uuId, String json) {
        this.uuId = uuId;
        this.json = json;
    }

    @Generated(hash = 221839442)
    public UrlExtentDB() {
    }

    public String getUuId() {
        return this.uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
