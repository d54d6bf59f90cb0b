package com.lorritra.global.model.dbmodel.collect;

import com.lorritra.global.model.gen.CollectItemDBDao;
import com.lorritra.global.model.gen.CollectionDetailBeanDBDao;
import com.lorritra.global.model.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 收藏Item DB对象
 * 要么是单个的消息，要么是聊天记录（聊天记录就是多个）
 */
@Entity
public class CollectItemDB {

    @Id
    private String id;

    private String channelId;
    private long createdAtLong;
    private String nickname;
    private String photoBackground;
    private String sourceName;
    private String sourceRemark;
    private int status;
    private int type;
    private long updatedAtLong;
    private String userId;
    private boolean isChatRecord;
    private boolean isHasVoice;
    private boolean isHasPic;
    private boolean isHasVideo;
    private boolean isHasLocation;
    private boolean isHasFile;
    private String tempKey;
    @ToMany(referencedJoinProperty = "collectItemId")
    private List<CollectionDetailBeanDB> collectDetail;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CollectItemDBDao myDao;

    @Generated(hash = 700089942)
    public CollectItemDB(String id, String channelId, long createdAtLong,
            String nickname, String photoBackground, String sourceName,
            String sourceRemark, int status, int type, long updatedAtLong,
            String userId, boolean isChatRecord, boolean isHasVoice,
            boolean isHasPic, boolean isHasVideo, boolean isHasLocation,
            boolean isHasFile, String tempKey) {
        this.id = id;
        this.channelId = channelId;
        this.createdAtLong = createdAtLong;
        this.nickname = nickname;
        this.photoBackground = photoBackground;
        this.sourceName = sourceName;
        this.sourceRemark = sourceRemark;
        this.status = status;
        this.type = type;
        this.updatedAtLong = updatedAtLong;
        this.userId = userId;
        this.isChatRecord = isChatRecord;
        this.isHasVoice = isHasVoice;
        this.isHasPic = isHasPic;
        this.isHasVideo = isHasVideo;
        this.isHasLocation = isHasLocation;
        this.isHasFile = isHasFile;
        this.tempKey = tempKey;
    }

    @Generated(hash = 2060128158)
    public CollectItemDB() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getCreatedAtLong() {
        return this.createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoBackground() {
        return this.photoBackground;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceRemark() {
        return this.sourceRemark;
    }

    public void setSourceRemark(String sourceRemark) {
        this.sourceRemark = sourceRemark;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdatedAtLong() {
        return this.updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getIsChatRecord() {
        return this.isChatRecord;
    }

    public void setIsChatRecord(boolean isChatRecord) {
        this.isChatRecord = isChatRecord;
    }

    public boolean getIsHasVoice() {
        return this.isHasVoice;
    }

    public void setIsHasVoice(boolean isHasVoice) {
        this.isHasVoice = isHasVoice;
    }

    public boolean getIsHasPic() {
        return this.isHasPic;
    }

    public void setIsHasPic(boolean isHasPic) {
        this.isHasPic = isHasPic;
    }

    public boolean getIsHasVideo() {
        return this.isHasVideo;
    }

    public void setIsHasVideo(boolean isHasVideo) {
        this.isHasVideo = isHasVideo;
    }

    public boolean getIsHasLocation() {
        return this.isHasLocation;
    }

    public void setIsHasLocation(boolean isHasLocation) {
        this.isHasLocation = isHasLocation;
    }

    public boolean getIsHasFile() {
        return this.isHasFile;
    }

    public void setIsHasFile(boolean isHasFile) {
        this.isHasFile = isHasFile;
    }

    public String getTempKey() {
        return this.tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 932140882)
    public List<CollectionDetailBeanDB> getCollectDetail() {
        if (collectDetail == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CollectionDetailBeanDBDao targetDao = daoSession
                    .getCollectionDetailBeanDBDao();
            List<CollectionDetailBeanDB> collectDetailNew = targetDao
                    ._queryCollectItemDB_CollectDetail(id);
            synchronized (this) {
                if (collectDetail == null) {
                    collectDetail = collectDetailNew;
                }
            }
        }
        return collectDetail;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1514262345)
    public synchronized void resetCollectDetail() {
        collectDetail = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1435526751)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCollectItemDBDao() : null;
    }


}
