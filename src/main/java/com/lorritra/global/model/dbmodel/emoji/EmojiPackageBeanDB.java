package com.lorritra.global.model.dbmodel.emoji;

import com.lorritra.global.model.gen.DaoSession;
import com.lorritra.global.model.gen.ShopEmojiDBDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 表情包 DB对象
 */
@Entity
public class EmojiPackageBeanDB {

    private String coverPic;
    private String createdAt;
    private long createdAtLong;
    private String updatedAt;
    private long updatedAtLong;
    private long downCount;
    @Id
    private String id;
    private String name;
    private int quantity;
    private int status;
    private boolean isNew;
    private String picZip;
    @ToMany(referencedJoinProperty = "stickerId")
    private List<ShopEmojiDB> details;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    @Generated(hash = 216997256)
    public EmojiPackageBeanDB(String coverPic, String createdAt,
            long createdAtLong, String updatedAt, long updatedAtLong,
            long downCount, String id, String name, int quantity, int status,
            boolean isNew, String picZip) {
        this.coverPic = coverPic;
        this.createdAt = createdAt;
        this.createdAtLong = createdAtLong;
        this.updatedAt = updatedAt;
        this.updatedAtLong = updatedAtLong;
        this.downCount = downCount;
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.status = status;
        this.isNew = isNew;
        this.picZip = picZip;
    }

    @Generated(hash = 393999187)
    public EmojiPackageBeanDB() {
    }

    public String getCoverPic() {
        return this.coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedAtLong() {
        return this.createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAtLong() {
        return this.updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public long getDownCount() {
        return this.downCount;
    }

    public void setDownCount(long downCount) {
        this.downCount = downCount;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getPicZip() {
        return this.picZip;
    }

    public void setPicZip(String picZip) {
        this.picZip = picZip;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1762283088)
    public List<ShopEmojiDB> getDetails() {
        if (details == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShopEmojiDBDao targetDao = daoSession.getShopEmojiDBDao();
            List<ShopEmojiDB> detailsNew = targetDao._queryEmojiPackageBeanDB_Details(id);
            synchronized (this) {
                if (details == null) {
                    details = detailsNew;
                }
            }
        }
        return details;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 145485446)
    public synchronized void resetDetails() {
        details = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1639764423)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
