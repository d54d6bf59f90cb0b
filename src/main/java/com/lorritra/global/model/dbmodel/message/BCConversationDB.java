package com.lorritra.global.model.dbmodel.message;

import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.dbmodel.online.OnlineBeanDB;
import com.lorritra.global.model.gen.ChannelBeanDBDao;
import com.lorritra.global.model.gen.DaoSession;
import com.lorritra.global.model.gen.OnlineBeanDBDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 会话 DB对象
 */
@Entity
public class BCConversationDB {

    @Id
    private String channelId;
    private long chatId;
    private String userId;
    private String message;
    private int messageArchive;
    private int messageType;
    private String title;
    private int status;
    private int unreadMessage;
    private String targetUserId;
    private String imageId;
    private String imageUrl;
    private String sendAt;
    private long sendAtLong;
    private String startReadAt;
    private long startReadAtLong;
    private int stickyOnTop;
    private String stickyOnTopAt;
    private long stickyOnTopAtLong;
    private String lastReadChatId;
    private String maxReceivedChatId;
    private int muteNotifications;
    private int saveAddressBook;
    private String lastUpdateTime;
    private long createdAtLong;
    private long updatedAtLong;
    private String msgSecretKey;
    private String publicUser;
    private int type;
    private String draftRelevancyLocalId;
    private int draftRelevancyType;
    private String draftText;
    private String draftOrgText;
    private int hasAitUnRead;
    @ToOne(joinProperty = "channelId")
    private ChannelBeanDB channel;
    @ToOne(joinProperty = "channelId")
    private OnlineBeanDB onlineJson;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    @Generated(hash = 2089556197)
    private transient String channel__resolvedKey;
    @Generated(hash = 747298830)
    private transient String onlineJson__resolvedKey;

    @Generated(hash = 1701102652)
    public BCConversationDB(String channelId, long chatId, String userId,
            String message, int messageArchive, int messageType, String title,
            int status, int unreadMessage, String targetUserId, String imageId,
            String imageUrl, String sendAt, long sendAtLong, String startReadAt,
            long startReadAtLong, int stickyOnTop, String stickyOnTopAt,
            long stickyOnTopAtLong, String lastReadChatId,
            String maxReceivedChatId, int muteNotifications,
            int saveAddressBook, String lastUpdateTime, long createdAtLong,
            long updatedAtLong, String msgSecretKey, String publicUser,
            int type, String draftRelevancyLocalId, int draftRelevancyType,
            String draftText, String draftOrgText, int hasAitUnRead) {
        this.channelId = channelId;
        this.chatId = chatId;
        this.userId = userId;
        this.message = message;
        this.messageArchive = messageArchive;
        this.messageType = messageType;
        this.title = title;
        this.status = status;
        this.unreadMessage = unreadMessage;
        this.targetUserId = targetUserId;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.sendAt = sendAt;
        this.sendAtLong = sendAtLong;
        this.startReadAt = startReadAt;
        this.startReadAtLong = startReadAtLong;
        this.stickyOnTop = stickyOnTop;
        this.stickyOnTopAt = stickyOnTopAt;
        this.stickyOnTopAtLong = stickyOnTopAtLong;
        this.lastReadChatId = lastReadChatId;
        this.maxReceivedChatId = maxReceivedChatId;
        this.muteNotifications = muteNotifications;
        this.saveAddressBook = saveAddressBook;
        this.lastUpdateTime = lastUpdateTime;
        this.createdAtLong = createdAtLong;
        this.updatedAtLong = updatedAtLong;
        this.msgSecretKey = msgSecretKey;
        this.publicUser = publicUser;
        this.type = type;
        this.draftRelevancyLocalId = draftRelevancyLocalId;
        this.draftRelevancyType = draftRelevancyType;
        this.draftText = draftText;
        this.draftOrgText = draftOrgText;
        this.hasAitUnRead = hasAitUnRead;
    }

    @Generated(hash = 1258508019)
    public BCConversationDB() {
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getChatId() {
        return this.chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageArchive() {
        return this.messageArchive;
    }

    public void setMessageArchive(int messageArchive) {
        this.messageArchive = messageArchive;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnreadMessage() {
        return this.unreadMessage;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public String getTargetUserId() {
        return this.targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getImageId() {
        return this.imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSendAt() {
        return this.sendAt;
    }

    public void setSendAt(String sendAt) {
        this.sendAt = sendAt;
    }

    public long getSendAtLong() {
        return this.sendAtLong;
    }

    public void setSendAtLong(long sendAtLong) {
        this.sendAtLong = sendAtLong;
    }

    public String getStartReadAt() {
        return this.startReadAt;
    }

    public void setStartReadAt(String startReadAt) {
        this.startReadAt = startReadAt;
    }

    public long getStartReadAtLong() {
        return this.startReadAtLong;
    }

    public void setStartReadAtLong(long startReadAtLong) {
        this.startReadAtLong = startReadAtLong;
    }

    public int getStickyOnTop() {
        return this.stickyOnTop;
    }

    public void setStickyOnTop(int stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public String getStickyOnTopAt() {
        return this.stickyOnTopAt;
    }

    public void setStickyOnTopAt(String stickyOnTopAt) {
        this.stickyOnTopAt = stickyOnTopAt;
    }

    public long getStickyOnTopAtLong() {
        return this.stickyOnTopAtLong;
    }

    public void setStickyOnTopAtLong(long stickyOnTopAtLong) {
        this.stickyOnTopAtLong = stickyOnTopAtLong;
    }

    public String getLastReadChatId() {
        return this.lastReadChatId;
    }

    public void setLastReadChatId(String lastReadChatId) {
        this.lastReadChatId = lastReadChatId;
    }

    public String getMaxReceivedChatId() {
        return this.maxReceivedChatId;
    }

    public void setMaxReceivedChatId(String maxReceivedChatId) {
        this.maxReceivedChatId = maxReceivedChatId;
    }

    public int getMuteNotifications() {
        return this.muteNotifications;
    }

    public void setMuteNotifications(int muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    public int getSaveAddressBook() {
        return this.saveAddressBook;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public String getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getCreatedAtLong() {
        return this.createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public long getUpdatedAtLong() {
        return this.updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public String getMsgSecretKey() {
        return this.msgSecretKey;
    }

    public void setMsgSecretKey(String msgSecretKey) {
        this.msgSecretKey = msgSecretKey;
    }

    public String getPublicUser() {
        return this.publicUser;
    }

    public void setPublicUser(String publicUser) {
        this.publicUser = publicUser;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDraftRelevancyLocalId() {
        return this.draftRelevancyLocalId;
    }

    public void setDraftRelevancyLocalId(String draftRelevancyLocalId) {
        this.draftRelevancyLocalId = draftRelevancyLocalId;
    }

    public int getDraftRelevancyType() {
        return this.draftRelevancyType;
    }

    public void setDraftRelevancyType(int draftRelevancyType) {
        this.draftRelevancyType = draftRelevancyType;
    }

    public String getDraftText() {
        return this.draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public String getDraftOrgText() {
        return this.draftOrgText;
    }

    public void setDraftOrgText(String draftOrgText) {
        this.draftOrgText = draftOrgText;
    }

    public int getHasAitUnRead() {
        return this.hasAitUnRead;
    }

    public void setHasAitUnRead(int hasAitUnRead) {
        this.hasAitUnRead = hasAitUnRead;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1368951890)
    public ChannelBeanDB getChannel() {
        String __key = this.channelId;
        if (channel__resolvedKey == null || channel__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChannelBeanDBDao targetDao = daoSession.getChannelBeanDBDao();
            ChannelBeanDB channelNew = targetDao.load(__key);
            synchronized (this) {
                channel = channelNew;
                channel__resolvedKey = __key;
            }
        }
        return channel;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1253541886)
    public void setChannel(ChannelBeanDB channel) {
        synchronized (this) {
            this.channel = channel;
            channelId = channel == null ? null : channel.getId();
            channel__resolvedKey = channelId;
        }
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1712370010)
    public OnlineBeanDB getOnlineJson() {
        String __key = this.channelId;
        if (onlineJson__resolvedKey == null || onlineJson__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OnlineBeanDBDao targetDao = daoSession.getOnlineBeanDBDao();
            OnlineBeanDB onlineJsonNew = targetDao.load(__key);
            synchronized (this) {
                onlineJson = onlineJsonNew;
                onlineJson__resolvedKey = __key;
            }
        }
        return onlineJson;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 2101328630)
    public void setOnlineJson(OnlineBeanDB onlineJson) {
        synchronized (this) {
            this.onlineJson = onlineJson;
            channelId = onlineJson == null ? null : onlineJson.getChannelId();
            onlineJson__resolvedKey = channelId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 846197670)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
