package com.lorritra.global.model.dbmodel.message;

import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.gen.DaoSession;
import com.lorritra.global.model.gen.MUserInfoDBDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 消息 DB对象
 */
@Entity
public class MyMessageDB {

    @Id
    private String localId;
    private long id;
    private String uuid;
    private String collectId;
    private String mUserId;
    private int original;
    private String localMediaId;
    private String userId;
    private String userName;
    private String addedMessage;
    private String aitInfo;
    private String message;
    private String altMessage;
    private String altInfo;
    private String channelId;
    private int status;
    private int type;
    private int style;
    private int destruct;
    private int destructSeconds;
    private int needClick;
    private int clicked;
    private int voiceRead;
    private int read;
    private boolean msgReceived;
    private String readTime;
    private long msgReadTime;
    private long createdAt;
    private long updatedAt;
    private String tempKey;
    private String fileName;
    private int fileWidth;
    private int fileHeight;
    private long fileSize;
    private int isOther;
    private String thumbnail;
    private int isNeedFixImage;
    private String operated;
    private String operators;
    private String forwardedUser;
    private String forwardedUserId;
    private String sourceChatId;
    private String batchNo;
    private int senderType;
    private int translateStatus;
    private String translateText;
    private int expired;
    private String locationName;
    private String locationDetail;
    private boolean isAitMe;
    @ToOne(joinProperty = "userId")
    private MUserInfoDB user;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    @Generated(hash = 1573127548)
    private transient String user__resolvedKey;

    @Generated(hash = 1466044703)
    public MyMessageDB(String localId, long id, String uuid, String collectId,
            String mUserId, int original, String localMediaId, String userId,
            String userName, String addedMessage, String aitInfo,
            String message, String altMessage, String altInfo, String channelId,
            int status, int type, int style, int destruct, int destructSeconds,
            int needClick, int clicked, int voiceRead, int read,
            boolean msgReceived, String readTime, long msgReadTime,
            long createdAt, long updatedAt, String tempKey, String fileName,
            int fileWidth, int fileHeight, long fileSize, int isOther,
            String thumbnail, int isNeedFixImage, String operated,
            String operators, String forwardedUser, String forwardedUserId,
            String sourceChatId, String batchNo, int senderType,
            int translateStatus, String translateText, int expired,
            String locationName, String locationDetail, boolean isAitMe) {
        this.localId = localId;
        this.id = id;
        this.uuid = uuid;
        this.collectId = collectId;
        this.mUserId = mUserId;
        this.original = original;
        this.localMediaId = localMediaId;
        this.userId = userId;
        this.userName = userName;
        this.addedMessage = addedMessage;
        this.aitInfo = aitInfo;
        this.message = message;
        this.altMessage = altMessage;
        this.altInfo = altInfo;
        this.channelId = channelId;
        this.status = status;
        this.type = type;
        this.style = style;
        this.destruct = destruct;
        this.destructSeconds = destructSeconds;
        this.needClick = needClick;
        this.clicked = clicked;
        this.voiceRead = voiceRead;
        this.read = read;
        this.msgReceived = msgReceived;
        this.readTime = readTime;
        this.msgReadTime = msgReadTime;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.tempKey = tempKey;
        this.fileName = fileName;
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
        this.fileSize = fileSize;
        this.isOther = isOther;
        this.thumbnail = thumbnail;
        this.isNeedFixImage = isNeedFixImage;
        this.operated = operated;
        this.operators = operators;
        this.forwardedUser = forwardedUser;
        this.forwardedUserId = forwardedUserId;
        this.sourceChatId = sourceChatId;
        this.batchNo = batchNo;
        this.senderType = senderType;
        this.translateStatus = translateStatus;
        this.translateText = translateText;
        this.expired = expired;
        this.locationName = locationName;
        this.locationDetail = locationDetail;
        this.isAitMe = isAitMe;
    }

    @Generated(hash = 481353217)
    public MyMessageDB() {
    }

    public String getLocalId() {
        return this.localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCollectId() {
        return this.collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getMUserId() {
        return this.mUserId;
    }

    public void setMUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getOriginal() {
        return this.original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public String getLocalMediaId() {
        return this.localMediaId;
    }

    public void setLocalMediaId(String localMediaId) {
        this.localMediaId = localMediaId;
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

    public String getAddedMessage() {
        return this.addedMessage;
    }

    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }

    public String getAitInfo() {
        return this.aitInfo;
    }

    public void setAitInfo(String aitInfo) {
        this.aitInfo = aitInfo;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAltMessage() {
        return this.altMessage;
    }

    public void setAltMessage(String altMessage) {
        this.altMessage = altMessage;
    }

    public String getAltInfo() {
        return this.altInfo;
    }

    public void setAltInfo(String altInfo) {
        this.altInfo = altInfo;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public int getStyle() {
        return this.style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getDestruct() {
        return this.destruct;
    }

    public void setDestruct(int destruct) {
        this.destruct = destruct;
    }

    public int getDestructSeconds() {
        return this.destructSeconds;
    }

    public void setDestructSeconds(int destructSeconds) {
        this.destructSeconds = destructSeconds;
    }

    public int getNeedClick() {
        return this.needClick;
    }

    public void setNeedClick(int needClick) {
        this.needClick = needClick;
    }

    public int getClicked() {
        return this.clicked;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public int getVoiceRead() {
        return this.voiceRead;
    }

    public void setVoiceRead(int voiceRead) {
        this.voiceRead = voiceRead;
    }

    public int getRead() {
        return this.read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public boolean getMsgReceived() {
        return this.msgReceived;
    }

    public void setMsgReceived(boolean msgReceived) {
        this.msgReceived = msgReceived;
    }

    public String getReadTime() {
        return this.readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public long getMsgReadTime() {
        return this.msgReadTime;
    }

    public void setMsgReadTime(long msgReadTime) {
        this.msgReadTime = msgReadTime;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTempKey() {
        return this.tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileWidth() {
        return this.fileWidth;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public int getFileHeight() {
        return this.fileHeight;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getIsOther() {
        return this.isOther;
    }

    public void setIsOther(int isOther) {
        this.isOther = isOther;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIsNeedFixImage() {
        return this.isNeedFixImage;
    }

    public void setIsNeedFixImage(int isNeedFixImage) {
        this.isNeedFixImage = isNeedFixImage;
    }

    public String getOperated() {
        return this.operated;
    }

    public void setOperated(String operated) {
        this.operated = operated;
    }

    public String getOperators() {
        return this.operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getForwardedUser() {
        return this.forwardedUser;
    }

    public void setForwardedUser(String forwardedUser) {
        this.forwardedUser = forwardedUser;
    }

    public String getForwardedUserId() {
        return this.forwardedUserId;
    }

    public void setForwardedUserId(String forwardedUserId) {
        this.forwardedUserId = forwardedUserId;
    }

    public String getSourceChatId() {
        return this.sourceChatId;
    }

    public void setSourceChatId(String sourceChatId) {
        this.sourceChatId = sourceChatId;
    }

    public String getBatchNo() {
        return this.batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getSenderType() {
        return this.senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public int getTranslateStatus() {
        return this.translateStatus;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public String getTranslateText() {
        return this.translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public int getExpired() {
        return this.expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationDetail() {
        return this.locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public boolean getIsAitMe() {
        return this.isAitMe;
    }

    public void setIsAitMe(boolean isAitMe) {
        this.isAitMe = isAitMe;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1491791791)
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
    @Generated(hash = 1137042435)
    public void setUser(MUserInfoDB user) {
        synchronized (this) {
            this.user = user;
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 884605614)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
