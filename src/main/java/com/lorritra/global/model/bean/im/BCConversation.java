/*
 * Represents one conversation row keyed by its channel id, holding message, unread, draft, pin and
 * mute state plus checkbox selection flags. Identity is the channel id alone: equals, hashCode and
 * isSameConversation all compare it. getChannel and getOnlineJson load missing values lazily from
 * LocalRepository by channelId and cache them in their fields, so channelId must be set before
 * either is called. The static helpers build a remark name and test for type-2 channels through
 * that same lazy getChannel path.
 */
package com.lorritra.global.model.bean.im;

import android.text.TextUtils;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.ResUtil;

import java.io.Serializable;
import java.util.Objects;

/**
 * Java serialization also writes the non-transient object fields such as publicUser, channel,
 * onlineJson and currentSendMessage, so any of them that is non-null must be of a Serializable
 * type.
 */
public class BCConversation implements Serializable {

    private boolean messageArchive;

    public boolean isMessageArchive() {
        return messageArchive;
    }

    public void setMessageArchive(boolean messageArchive) {
        this.messageArchive = messageArchive;
    }

    private String userId;
    private long chatId;
    private String message;
    private int messageType;
    private String channelId;
    private String title;
    private int status;
    private int unreadMessage;
    private String targetUserId;
    private String imageId;
    private String imageUrl;
    /**
     * Times are stored as a string and as a long side by side; the setters never derive one from
     * the other.
     */
    private long sendAtLong;
    private String sendAt;

    private String startReadAt;
    private long startReadAtLong;

    private boolean stickyOnTop;
    private boolean muteNotifications;

    private MUserInfo publicUser;
    private ChannelBean channel;

    private String draftRelevancyLocalId;
    private int draftRelevancyType;
    private String draftText;

    private int type;

    private String stickyOnTopAt;
    private long stickyOnTopAtLong;

    private String lastReadChatId;
    private String maxReceivedChatId;

    private long createdAtLong;
    private long updatedAtLong;

    private boolean hasAitUnRead;

    private String draftOrgText;
    private OnlineBean onlineJson;

    private MyMessage currentSendMessage;
    private String lastUpdateTime;

    /**
     * Checkbox state, all false on creation; three separate flags, none of which is set by
     * another.
     */
    private boolean isHasCheckBox = false;
    private boolean isCheckBox = false;
    private boolean isSelected = false;

    private boolean needSyncMsg;

    public boolean isCheckBox() {
        return isCheckBox;
    }

    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isHasCheckBox() {
        return isHasCheckBox;
    }

    public void setHasCheckBox(boolean hasCheckBox) {
        isHasCheckBox = hasCheckBox;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * For a channel that SessionHelper.isCollect accepts, the stored title is ignored and the
     * localized me_favorite string is returned; otherwise title as set, possibly null.
     */
    public String getTitle() {
        if (SessionHelper.isCollect(channelId)) {
            return ResUtil.getString(R.string.me_favorite);
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    /**
     * Falls back to publicUser's id only when StringUtils.isBlank accepts targetUserId and
     * publicUser exists; with no publicUser the blank value itself is returned.
     */
    public String getTargetUserId() {
        if (StringUtils.isBlank(targetUserId)) {
            if (publicUser != null) {
                return publicUser.getId();
            }
        }
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSendAt() {
        return sendAt;
    }

    public void setSendAt(String sendAt) {
        this.sendAt = sendAt;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    public void setSendAtLong(long sendAtLong) {
        this.sendAtLong = sendAtLong;
    }

    public long getStartReadAtLong() {
        return startReadAtLong;
    }

    public void setStartReadAtLong(long startReadAtLong) {
        this.startReadAtLong = startReadAtLong;
    }

    public String getStartReadAt() {
        return startReadAt;
    }

    public void setStartReadAt(String startReadAt) {
        this.startReadAt = startReadAt;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public boolean isMuteNotifications() {
        return muteNotifications;
    }

    public void setMuteNotifications(boolean muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    public MUserInfo getPublicUser() {
        return publicUser;
    }

    public void setPublicUser(MUserInfo publicUser) {
        this.publicUser = publicUser;
    }

    /**
     * Lazy load: while channel is null, looks the channel up by channelId in LocalRepository and
     * converts it with ObjUtil.convert. A non-null result is cached; a null result leaves the
     * field null, so the lookup repeats on every later call.
     */
    public ChannelBean getChannel() {
        if (channel == null) {
            channel = ObjUtil.convert(LocalRepository.getInstance().getChannelByChannelId(channelId));
        }
        return channel;
    }

    /**
     * Replaces the cached channel; setting null makes the next getChannel reload from the
     * repository.
     */
    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public String getDraftRelevancyLocalId() {
        return draftRelevancyLocalId;
    }

    public void setDraftRelevancyLocalId(String draftRelevancyLocalId) {
        this.draftRelevancyLocalId = draftRelevancyLocalId;
    }

    public int getDraftRelevancyType() {
        return draftRelevancyType;
    }

    public void setDraftRelevancyType(int draftRelevancyType) {
        this.draftRelevancyType = draftRelevancyType;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStickyOnTopAt() {
        return stickyOnTopAt;
    }

    public void setStickyOnTopAt(String stickyOnTopAt) {
        this.stickyOnTopAt = stickyOnTopAt;
    }

    public long getStickyOnTopAtLong() {
        return stickyOnTopAtLong;
    }

    public void setStickyOnTopAtLong(long stickyOnTopAtLong) {
        this.stickyOnTopAtLong = stickyOnTopAtLong;
    }

    public String getLastReadChatId() {
        return lastReadChatId;
    }

    public void setLastReadChatId(String lastReadChatId) {
        this.lastReadChatId = lastReadChatId;
    }

    public boolean isHasAitUnRead() {
        return hasAitUnRead;
    }

    public void setHasAitUnRead(boolean hasAitUnRead) {
        this.hasAitUnRead = hasAitUnRead;
    }

    public String getDraftOrgText() {
        return draftOrgText;
    }

    public void setDraftOrgText(String draftOrgText) {
        this.draftOrgText = draftOrgText;
    }

    /**
     * Same lazy pattern as getChannel for the online state: loaded by channelId on first need,
     * cached when non-null, retried while null.
     */
    public OnlineBean getOnlineJson() {
        if (onlineJson == null) {
            onlineJson = ObjUtil.convert(LocalRepository.getInstance().getOnlineBeanByChannelId(channelId));
        }
        return onlineJson;
    }

    /**
     * Setting null here likewise forces a fresh repository lookup on the next getOnlineJson.
     */
    public void setOnlineJson(OnlineBean onlineJson) {
        this.onlineJson = onlineJson;
    }

    public MyMessage getCurrentSendMessage() {
        return currentSendMessage;
    }

    public void setCurrentSendMessage(MyMessage currentSendMessage) {
        this.currentSendMessage = currentSendMessage;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isNeedSyncMsg() {
        return needSyncMsg;
    }

    public void setNeedSyncMsg(boolean needSyncMsg) {
        this.needSyncMsg = needSyncMsg;
    }

    /**
     * False when either side is null; otherwise true when the two channel ids are equal, matching
     * equals.
     */
    public static final boolean isSameConversation(BCConversation source, BCConversation target) {
        return source != null && target != null && source.getChannelId().equals(target.getChannelId());
    }

    /**
     * Returns an empty string rather than null for a null conversation, a channel that cannot be
     * resolved, or a channel without participant; only then delegates to
     * ChannelBean.getRemarkName.
     */
    public static final String getRemarkName(BCConversation bcConversation) {
        String itemName = "";
        if (bcConversation == null) {
            return itemName;
        }
        // Each getChannel call here may trigger a repository lookup while the channel is still
        // unresolved.
        if (bcConversation.getChannel() == null) {
            return itemName;
        }
        if (bcConversation.getChannel().getParticipant() == null) {
            return itemName;
        }

        itemName = ChannelBean.getRemarkName(bcConversation.getChannel());
        return itemName;
    }

    /**
     * False for a null conversation or an unresolved channel; true only when the channel's type is
     * exactly 2.
     */
    public static boolean isGroup(BCConversation bcConversation) {
        if (bcConversation == null) {
            return false;
        }
        if (bcConversation.getChannel() == null) {
            return false;
        }
        return bcConversation.getChannel().getType() == 2;
    }

    public String getMaxReceivedChatId() {
        return maxReceivedChatId;
    }

    public void setMaxReceivedChatId(String maxReceivedChatId) {
        this.maxReceivedChatId = maxReceivedChatId;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMsgSecretKey() {
        return msgSecretKey;
    }

    public void setMsgSecretKey(String msgSecretKey) {
        this.msgSecretKey = msgSecretKey;
    }

    /**
     * Two plain String holders reached only through the getters and setters above; nothing else in
     * this class reads them.
     */
    private String key, msgSecretKey;

    /**
     * Equality depends on channelId alone, so two instances with different titles or unread counts
     * but the same channel are equal; TextUtils.equals lets two null channel ids compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BCConversation)) return false;
        BCConversation that = (BCConversation) o;
        return TextUtils.equals(channelId, that.channelId);
    }

    /**
     * Hashes channelId only, keeping hashCode consistent with equals; Objects.hash accepts a null
     * id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(channelId);
    }

    /**
     * Starts as an empty string, not null.
     */
    private String keyWord = "";

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public LightText mainInfo;
    /**
     * -1 until a match type is assigned; mainInfo and minorInfo start null.
     */
    public int minorInfoMatchType = -1;
    public LightText minorInfo;
}
