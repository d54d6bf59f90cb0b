package com.lorritra.global.model.dbmodel.user;

import com.lorritra.global.model.gen.DaoSession;
import com.lorritra.global.model.gen.MUserInfoDBDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 群成员 DB对象，localId = channelId + userId
 */
@Entity
public class ParticipantChannelDB {

    @Id
    private String localId;
    private String channelId;
    private String createdAt;
    private int id;
    private String lastSeen;
    private int owner;
    private int admin;
    private int reviseFlag;
    private int saveAddressBook;
    private int status;
    private String updatedAt;
    private String userId;
    private String userName;
    private String usernamePinyin;
    private int disableSendMsg;
    private long disableSendMsgTimeLong;
    @ToOne(joinProperty = "userId")
    private MUserInfoDB user;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    @Generated(hash = 54936387)
    private transient String user__resolvedKey;

    @Generated(hash = 1617140800)
    public ParticipantChannelDB(String localId, String channelId,
            String createdAt, int id, String lastSeen, int owner, int admin,
            int reviseFlag, int saveAddressBook, int status, String updatedAt,
            String userId, String userName, String usernamePinyin,
            int disableSendMsg, long disableSendMsgTimeLong) {
        this.localId = localId;
        this.channelId = channelId;
        this.createdAt = createdAt;
        this.id = id;
        this.lastSeen = lastSeen;
        this.owner = owner;
        this.admin = admin;
        this.reviseFlag = reviseFlag;
        this.saveAddressBook = saveAddressBook;
        this.status = status;
        this.updatedAt = updatedAt;
        this.userId = userId;
        this.userName = userName;
        this.usernamePinyin = usernamePinyin;
        this.disableSendMsg = disableSendMsg;
        this.disableSendMsgTimeLong = disableSendMsgTimeLong;
    }

    @Generated(hash = 411417170)
    public ParticipantChannelDB() {
    }

    public String getLocalId() {
        return this.localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastSeen() {
        return this.lastSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public int getOwner() {
        return this.owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getAdmin() {
        return this.admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public int getReviseFlag() {
        return this.reviseFlag;
    }

    public void setReviseFlag(int reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public int getSaveAddressBook() {
        return this.saveAddressBook;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsernamePinyin() {
        return this.usernamePinyin;
    }

    public void setUsernamePinyin(String usernamePinyin) {
        this.usernamePinyin = usernamePinyin;
    }

    public int getDisableSendMsg() {
        return this.disableSendMsg;
    }

    public void setDisableSendMsg(int disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public long getDisableSendMsgTimeLong() {
        return this.disableSendMsgTimeLong;
    }

    public void setDisableSendMsgTimeLong(long disableSendMsgTimeLong) {
        this.disableSendMsgTimeLong = disableSendMsgTimeLong;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1850884308)
    public MUserInfoDB getUser() {
        String __key = this.userId;
        if (user__resolvedKey == null || user__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MUserInfoDBDao targetDao = daoSession.getMUserInfoDBDao();
            MUserInfoDB userNew = targetDao.load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1971145592)
    public void setUser(MUserInfoDB user) {
        synchronized (this) {
            this.user = user;
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 33730005)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
