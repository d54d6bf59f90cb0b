/*
 * Holds one contact entry linking a source user to a target user, together with list-display state
 * for a multi-type item. Timestamps are kept twice, as strings and as longs, and the setters never
 * copy one form into the other; isUnread reads createdAtLong as epoch milliseconds. Selection is
 * tracked by two separate flags, isSelected and isChecked, and the item kind reported by
 * getItemType lives in itemType, not in type. The isTop flag drives both the pinyin and the
 * suspension override, and isUnread combines contactNotify with the creation time.
 */
package com.lorritra.global.model.bean.contact;

import com.lorritra.framework.base.adpter.entity.MultiItemEntity;
import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.common.BaseBinderItem;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.utils.TimeUtls;

import java.util.Date;

public class ContentBean extends BaseBinderItem implements MultiItemEntity {

    /**
     * Search keys start as empty strings rather than null, so callers can use them without a null
     * check until a setter stores null.
     */
    private String keyWord = "";
    private String keyPhone = "";
    private String keyBCID = "";
    private boolean isSelected = false;

    /**
     * Defaults to 1 and is separate from itemType, which is the value getItemType returns.
     */
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The user objects and the sourceUserId/targetUserId strings are set independently; nothing
     * here keeps each pair consistent.
     */
    private MUserInfo sourceUser;
    private MUserInfo targetUser;
    private String id;

    private int addedFrom;
    private boolean contactNotify;
    private String targetUserId;
    private String targetUserName;
    private String targetUserNamePinyin;
    private String createAt;
    private String sourceUserId;
    private String updatedAt;
    private long createdAtLong;

    private long lastChatAtLong;
    private long updatedAtLong;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyBCID() {
        return keyBCID;
    }

    public void setKeyBCID(String keyBCID) {
        this.keyBCID = keyBCID;
    }

    public String getKeyPhone() {
        return keyPhone;
    }

    public void setKeyPhone(String keyPhone) {
        this.keyPhone = keyPhone;
    }

    public int getAddedFrom() {
        return addedFrom;
    }

    public void setAddedFrom(int addedFrom) {
        this.addedFrom = addedFrom;
    }

    public boolean isContactNotify() {
        return contactNotify;
    }

    public void setContactNotify(boolean contactNotify) {
        this.contactNotify = contactNotify;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastChatAt() {
        return lastChatAt;
    }

    public void setLastChatAt(String lastChatAt) {
        this.lastChatAt = lastChatAt;
    }

    public long getLastChatAtLong() {
        return lastChatAtLong;
    }

    public void setLastChatAtLong(long lastChatAtLong) {
        this.lastChatAtLong = lastChatAtLong;
    }

    private String lastChatAt;

    public ChannelBean getPrivateChannel() {
        return privateChannel;
    }

    public void setPrivateChannel(ChannelBean privateChannel) {
        this.privateChannel = privateChannel;
    }

    private ChannelBean privateChannel;

    public boolean isReviseFlag() {
        return reviseFlag;
    }

    public void setReviseFlag(boolean reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    private boolean reviseFlag;

    public MUserInfo getSourceUser() {
        return sourceUser;
    }

    public void setSourceUser(MUserInfo sourceUser) {
        this.sourceUser = sourceUser;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;


    public MUserInfo getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(MUserInfo targetUser) {
        this.targetUser = targetUser;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserNamePinyin() {
        return targetUserNamePinyin;
    }

    public void setTargetUserNamePinyin(String targetUserNamePinyin) {
        this.targetUserNamePinyin = targetUserNamePinyin;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    private boolean isTop;

    /**
     * Supplies targetUserName as the base target value, null if it was never set.
     */
    @Override
    public String getTarget() {
        return targetUserName;
    }

    /**
     * A pinned entry (isTop true) opts out of pinyin conversion, and every other entry opts in.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    /**
     * Mirrors isNeedToPinyin: pinned entries report no suspension, so the two flags always agree.
     */
    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    /**
     * Kept apart from type; only itemType reaches getItemType.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Independent of isSelected; setting one leaves the other as it was.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isLucency() {
        return isLucency;
    }

    public void setLucency(boolean lucency) {
        isLucency = lucency;
    }

    private boolean isLucency;

    public LightText mainInfo;
    /**
     * -1 is the initial value before any match type is assigned; mainInfo and minorInfo start
     * null.
     */
    public int minorInfoMatchType = -1;
    public LightText minorInfo;

    /**
     * Short-circuits left to right: false when contactNotify is off or createdAtLong is 0, so the
     * week check never sees a Date built from 0. Otherwise TimeUtls.isLatestWeek compares the
     * creation time with the current time. Example: contactNotify true and createdAtLong 0 gives
     * false without reading the clock; both set hands new Date(createdAtLong) and new Date() to
     * the helper.
     */
    public boolean isUnread() {
        return isContactNotify() && getCreatedAtLong() != 0
                && TimeUtls.isLatestWeek(new Date(getCreatedAtLong()), new Date());
    }
}
