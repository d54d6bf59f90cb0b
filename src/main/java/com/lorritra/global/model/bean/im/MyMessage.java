/*
 * Models one chat message for the chat UI through IMessage and for the image viewer through Photo,
 * with most fields plain storage filled by setters. Several getters derive values instead of
 * returning a field: local IDs come from uuid or tempKey plus sender, send state from the numeric
 * status, expiry from retention settings and creation day, sort order from tempKey or creation
 * time scaled by 1000, and display text by turning [@id] mentions into names. Some getters touch
 * shared state: a blank sender is filled from the cached own ID, the sender and operators are
 * looked up in LocalRepository, and save and setExpiredAndSaveDB write the message back there.
 */
package com.lorritra.global.model.bean.im;

import android.text.TextUtils;

import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.model.AitInfo;
import com.lorritra.framework.utils.NetTimeUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.selectedview.IntentRange;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.TimeUtls;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.imui.commons.models.IMessage;
import com.lorritra.imui.commons.models.IUser;
import com.github.iielse.imageviewer.core.Photo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serializable with no transient fields, so every field, including the MUserInfo, AitInfo and
 * OperatorBean references, is written whenever a message is serialized.
 */
public class MyMessage extends IMessage implements Serializable, Photo {

    private String id;
    private String uuid;    //消息唯一ID
    private String userId;// 发送者的ID
    private String userName;
    private String batchNo;// 群聊标记，保证群聊天中，服务端返回的消息个数和本地发送个数一致

    /**
     * Parsed back to a long by id and getSortTime, which treat a value that is not positive as
     * absent and fall back to creation time.
     */
    private String tempKey;//生成的临时key，消息的排序依据
    private String message;
    private String addedMessage;// 新增内容,如:文本消息发送的时候@的用户列表
    private String localId;// 本地id，发送状态中把改id替换成消息id，避免在失败重发的时候多一个反馈
    /**
     * 说明：字段放在message字段中，下发时 "text": {"messageId":123456, "text":"xxxxx"}
     * 如果有值 就代表回复群聊消息中的某条消息，没有就代表不是回复某条消息的文本
     */
    private String altMessage; //被回复消息的id
    private String altInfo;   //消息转发扩展
    private String channelId;
    /**
     * Read by isFileMessage against ChatType values, by getDisplayText (only 1 gets mention names)
     * and by itemType (6 picks view type 3).
     */
    private int type;
    private int style;
    private int status;// 发送状态
    private int destructSeconds;// 阅后即焚的秒数
    private boolean destruct;// 是否是一个阅后即焚的消息
    private int senderType;// 特殊的发送者类型，做特殊用,详见SenderType
    private String sourceId;// 特殊的消息垂直扩张字段，谨慎使用，
    private String fileName;//文件名，视频，文件名，语音的时候需要
    private long fileSize;
    private int fileWidth;
    private int fileHeight;
    private String localMediaId;//视频发送时候本地显示的media id
    private String readTime;// 消息的其他时间字段，具体参见接口messageInfo的readTime
    private boolean read;// 消息已读
    private boolean clicked;// 语音消息点击
    private boolean voiceRead;// 语音消息标记已读
    private String thumbnail;// 缩略图地址
    private boolean original;    //图片消息是否原图，默认普通图片
    private boolean isNeedFixImage = true;
    /**
     * "0", the default, and null both mean not collected, which hasCollectId checks; any other
     * value makes isExpired return false and changes getSortTime in collect channels.
     */
    private String collectId = "0";// 收藏消息的ID，标记已收藏的消息
    private String translateText;//翻译后文本消息
    private int translateStatus;//文本消息翻译状态，0未翻译 1翻译中 2翻译失败 3翻译成功 支持重新翻译
    /**
     * Once true, isExpired returns true at its first check without looking at retention settings;
     * isExpired itself sets it when the age limit is passed.
     */
    private boolean expired = false; //文件是否过期
    private boolean IsLoadNet = false; //相册是否加载过网络
    private boolean unreadMessage = true; //是否是未读红点消息的通知
    private long msgReadTime; // 记录私聊事件消息的已读时效
    private boolean msgReceived; //长链接ws或socket是否收到消息
    private boolean isHttpSend; //本地存储字段 发送消息标记,用以获取服务器回调，避免socket接收消息错误
    private String shareText;

    private boolean isAitMe = false;  //标记发出此条消息的群成员是否@了自己 仅在群聊中有用

    private boolean needClick = false; //是否需要点击复制

    /**
     * Epoch milliseconds, the unit java.sql.Timestamp uses; getSortTime multiplies it by 1000 to
     * compare it with tempKey.
     */
    private long createdAtLong;//创建时间
    private long updatedAtLong;// 更新时间

    /**
     * Filled lazily by getUser from the local user database; getFromUser and getBCID read it
     * without loading.
     */
    private MUserInfo user;   //当前消息发送者信息
    private MUserInfo forwardedUser;  //被收藏的原用户
    private MUserInfo targetUser; //目标用户

    private boolean isNeedPlay = false;  //语音点击后才播放
    private boolean isOther;
    private List<OperatorBean> operated;  //操作人员数组 群管理会用到
    private OperatorBean operators;     //操作人员 群管理会用到
    private String forwardedUserId;
    private AitInfo aitInfo;
    private String sendMessage; //发送信息

    private boolean isShowSendToast;  //是否显示发送失败toast，网络请求发送方式之后不再显示toast

    //获取被转发的消息 用户信息
    @Override
    public MUserInfo getForwardedUser() {
        return forwardedUser;
    }

    public void setForwardedUser(MUserInfo forwardedUser) {
        this.forwardedUser = forwardedUser;
    }

    public String getForwardedUserId() {
        return forwardedUserId;
    }

    public void setForwardedUserId(String forwardedUserId) {
        this.forwardedUserId = forwardedUserId;
    }

    /**
     * Fields keep their declared defaults here: collectId "0", unreadMessage and isNeedFixImage
     * true, every other boolean false and every number 0.
     */
    public MyMessage() {
    }

    public boolean isLoadNet() {
        return IsLoadNet;
    }

    public void setLoadNet(boolean loadNet) {
        IsLoadNet = loadNet;
    }

    public boolean isUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(boolean unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public MUserInfo getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(MUserInfo targetUser) {
        this.targetUser = targetUser;
    }

    /**
     * 代表消息ID，发送消息，请传此字段
     */
    @Override
    public String getMsgId() {
        // Returns the raw id, whereas getId turns "0" into an empty string.
        return id;
    }

    /**
     * 代表本地的ID，确认消息送达，请传此字段
     */
    @Override
    public String getMsgLocalId() {
        //管理员发送的消息使用uuid作为本地ID
        if (StringUtils.isNotBlank(uuid) && getUserId().startsWith("admin-")) {
            return uuid;
        } else {
            // Every other message gets tempKey followed by the sender ID, e.g. tempKey "5000000"
            // and sender "u1" give "5000000u1"; getUserId may first fill a blank sender with the
            // current user's cached ID.
            return tempKey + getUserId();
        }
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getId() {
        // "0" is treated as no server ID, so callers see an empty string; null and other values
        // are returned unchanged.
        if ("0".equals(id)) {
            return "";
        } else {
            return id;
        }
    }

    public void setId(String s) {
        this.id = s;
    }

    public String getUserId() {
        // A blank sender is taken to be the current user: the cached person ID is stored into the
        // field, so this getter changes the message and later calls skip the cache read.
        if (StringUtils.isBlank(userId)) {
            userId = WeTalkCacheUtil.readPersonID();
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAltMessage() {
        return altMessage;
    }

    public void setAltMessage(String altMessage) {
        this.altMessage = altMessage;
    }

    @Override
    public String getAltInfo() {
        return altInfo;
    }

    public void setAltInfo(String altInfo) {
        this.altInfo = altInfo;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public IUser getFromUser() {
        // A missing user is not cached here: each call builds a fresh MUserInfo from the sender ID
        // and name, unlike getUser, which queries the database and keeps the result.
        MUserInfo user = this.user;
        if (user == null) {
            user = new MUserInfo();
            user.setId(getUserId());
            user.setNickname(userName);
        }
        return user;
    }

    @Override
    public String getBCID() {
        // Returns the attached user's username, or "" when none is attached; it does not trigger
        // the database lookup done by getUser.
        if (user != null) {
            return user.getUsername();
        }
        return "";
    }

    @Override
    public String getTimeString() {
        return String.valueOf(createdAtLong);
    }

    @Override
    public String getUpdateTimeString() {
        return String.valueOf(updatedAtLong);
    }

    @Override
    public IUser getInvite() {
        // Resolves the single operator: its local database record converted by ObjUtil when
        // present, otherwise a minimal MUserInfo holding the operator's ID with its name as last
        // name; null when no operator is set.
        if (operators != null) {
            MUserInfoDB mUserInfoDB = LocalRepository.getInstance().getMUserInfoDB(operators.getUserId());
            if (mUserInfoDB == null) {
                MUserInfo mUserInfo = new MUserInfo();
                mUserInfo.setId(operators.getUserId());
                mUserInfo.setLastName(operators.getUserName());
                return mUserInfo;
            }
            return ObjUtil.convert(mUserInfoDB);
        }
        return null;
    }

    @Override
    public List<IUser> getInvitedUsers() {
        // Applies the getInvite lookup to each operated entry in order, one database query per
        // entry; returns null rather than an empty list when operated is unset.
        if (operated != null) {
            List<IUser> users = new ArrayList<>();
            for (OperatorBean op : operated
            ) {
                MUserInfoDB mUserInfoDB = LocalRepository.getInstance().getMUserInfoDB(op.getUserId());
                if (mUserInfoDB == null) {
                    MUserInfo mUserInfo = new MUserInfo();
                    mUserInfo.setId(op.getUserId());
                    mUserInfo.setLastName(op.getUserName());
                    users.add(mUserInfo);
                } else {
                    users.add(ObjUtil.convert(mUserInfoDB));
                }

            }
            return users;
        } else {
            return null;
        }


    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public MessageStatus getMessageStatus() {
        // 999 maps to sending and -1 to failed; 1 and every other value, including the default 0,
        // map to succeeded.
        int status = this.status;
        MessageStatus state;
        if (status == 999) {
            state = MessageStatus.SEND_GOING;
        } else if (status == -1) {
            state = MessageStatus.SEND_FAILED;
        } else if (status == 1) {
            state = MessageStatus.SEND_SUCCEED;
        } else {
            state = MessageStatus.SEND_SUCCEED;
        }
        return state;
    }

    @Override
    public String getText() {
        // getText and getMediaFilePath both return message, so for media messages that field
        // carries the media location instead of text.
        return message;
    }

    @Override
    public String getMediaFilePath() {
        return message;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public void setStyle(int style) {
        this.style = style;
    }


    /**
     * A new Timestamp is built on each call, so changing the returned object leaves createdAtLong
     * untouched.
     */
    public Timestamp getCreatedAt() {
        return new Timestamp(createdAtLong);
    }

    public void setCreatedAt(String createdAt) {
        // Parses a decimal millisecond string with Long.valueOf; null or non-numeric input throws
        // NumberFormatException and leaves the old value in place.
        this.createdAtLong = Long.valueOf(createdAt);
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAtLong = createdAt.getTime();
    }

    public Timestamp getUpdatedAt() {
        return new Timestamp(updatedAtLong);
    }

    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAtLong = updatedAt.getTime();
    }

    @Override
    public String getTempKey() {
        return tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public void setTempKeyByNetTime() {
        // Network time in milliseconds times 1000, e.g. 5000 ms gives "5000000", the same scale
        // getSortTime gives createdAtLong by multiplying it by 1000.
        this.tempKey = String.valueOf(NetTimeUtil.currentTimeMillis() * 1000);
    }

    public MUserInfo getUser() {
        // Loads the sender from the local user database on first call and keeps it; it uses the
        // userId field as is, not getUserId, so a blank sender is not replaced here, and a null
        // result makes the lookup run again on the next call.
        if (user == null) {
            user = ObjUtil.convert(LocalRepository.getInstance().getMUserInfoDB(userId));
        }
        return user;
    }

    public void setUser(MUserInfo user) {
        this.user = user;
    }


    @Override
    public int getFileWidth() {
        return fileWidth;
    }

    @Override
    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    @Override
    public int getFileHeight() {
        return fileHeight;
    }

    @Override
    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String getFileNames() {
        return getFileName();
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isOther() {
        return isOther;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public String getLocalMediaId() {
        return localMediaId;
    }

    public void setLocalMediaId(String localMediaId) {
        this.localMediaId = localMediaId;
    }

    public List<OperatorBean> getOperated() {
        return operated;
    }

    public void setOperated(List<OperatorBean> operated) {
        this.operated = operated;
    }

    public OperatorBean getOperators() {
        return operators;
    }

    public void setOperators(OperatorBean operators) {
        this.operators = operators;
    }


    /**
     * Same rule as getMsgLocalId but reads the userId field directly, so a blank sender is not
     * first filled from the cached own ID.
     */
    public String getLocalId() {
        //管理员发送的消息使用uuid作为本地ID
        if (StringUtils.isNotBlank(uuid) && userId.startsWith("admin-")) {
            return uuid;
        } else {
            return tempKey + userId;
        }
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    @Override
    public String getAddedMessage() {
        return addedMessage;
    }

    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }

    @Override
    public AitInfo getAitInfo() {
        return aitInfo;
    }

    public void setAitInfo(AitInfo aitInfo) {
        this.aitInfo = aitInfo;
    }

    public boolean isNeedFixImage() {
        return isNeedFixImage;
    }

    public void setNeedFixImage(boolean needFixImage) {
        this.isNeedFixImage = needFixImage;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    @Override
    public int getDestructSeconds() {
        return destructSeconds;
    }

    @Override
    public long getMsgReadTime() {
        return msgReadTime;
    }

    @Override
    public void setMsgReadTime(long readTime) {
        this.msgReadTime = readTime;
    }

    public void setDestructSeconds(int destructSeconds) {
        this.destructSeconds = destructSeconds;
    }

    @Override
    public boolean isNeedClick() {
        return needClick;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public boolean isReceived() {
        return msgReceived;
    }

    @Override
    public void setRead(boolean read) {
        this.read = read;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    @Override
    public boolean isVoiceRead() {
        // A clicked voice message counts as read even if voiceRead was never set.
        if (clicked) return clicked;
        return voiceRead;
    }

    @Override
    public void setVoiceRead(boolean voiceRead) {
        this.voiceRead = voiceRead;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    @Override
    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    @Override
    public boolean isNeedPlay() {
        return isNeedPlay;
    }

    @Override
    public void setNeedPlay(boolean needPlay) {
        isNeedPlay = needPlay;
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    @Override
    public boolean hasCollectId() {
        return collectId != null && !TextUtils.equals(collectId, "0");
    }

    @Override
    public boolean isCollectMessage() {
        // Decided by the channel through SessionHelper, not by collectId, so an uncollected
        // message in a collect channel still returns true.
        return SessionHelper.isCollect(channelId);
    }

    @Override
    public boolean isEventMsg(int msgType) {
        return isEventMessage(msgType);
    }

    @Override
    public int getTranslateStatus() {
        return translateStatus;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    @Override
    public String getTranslateText() {
        return translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    @Override
    public boolean isExpired() {
        if (expired) return true;//如果直接设置过失效就不再检测，可用于清空文件不下载等
        if (hasCollectId()) return false;//如果已收藏就显示，不再判断是否显示
        // Image, video, audio and file messages use the file retention setting; every other type
        // uses the text retention setting.
        long retentionTime;
        if (isFileMessage()) {
            retentionTime = WeTalkCacheUtil.getFileRetentionTime();
        } else {
            retentionTime = WeTalkCacheUtil.getTextRetentionTime();
        }
        if (retentionTime == 0) return false;//如果无过期时效显示，不再判断是否显示
        // Both the current network time and createdAtLong are first reduced by
        // TimeUtls.getBeijingTimeOfDayStart, so two times on the same day count as zero age; when
        // the difference exceeds retentionTime the flag is latched true.
        if ((TimeUtls.getBeijingTimeOfDayStart(NetTimeUtil.currentTimeMillis()) - TimeUtls.getBeijingTimeOfDayStart(createdAtLong)) > retentionTime)
            setExpired(true);

        return expired;
    }

    public void setExpired(boolean b) {
        this.expired = b;
    }

    @Override
    public void setExpiredAndSaveDB(boolean b) {
        expired = b;
        // Writes the whole message back after changing the flag, converting it to its database
        // form with ObjUtil.
        LocalRepository.getInstance().saveOneMessageDB(ObjUtil.convert(this));
    }

    public boolean isFileMessage() {
        return type == ChatType.IMAGE_CHAT.getValue() || type == ChatType.VIDEO_CHAT.getValue() || type == ChatType.AUDIO_CHAT.getValue() || type == ChatType.FILE_CHAT.getValue();
    }

    @Override
    public String getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    @Override
    public long id() {
        // A tempKey that parses to a positive long is the id; otherwise createdAtLong is used
        // unscaled, and a blank tempKey gives 0 without checking createdAtLong.
        if (StringUtils.isNotBlank(this.tempKey)) {
            long tempKeyParseLong = StringUtils.parseLong(tempKey);
            return tempKeyParseLong > 0 ? tempKeyParseLong : this.createdAtLong;
        }
        return 0;
    }

    @Override
    public int itemType() {
        // Type 6 selects view item type 3; every other type selects 1.
        switch (type) {
            case 6:
                return 3;
        }
        return 1;
    }

    @Override
    public String getProgress() {
        return "";
    }

    @Override
    public HashMap<String, String> getExtras() {
        // Always null, so callers must check before use.
        return null;
    }


    public String getDisplayText() {
        // Only type 1 messages get mention names; any other type returns an empty string, not the
        // raw message.
        if (type != 1) {
            return "";
        }
        String originText = getMessage();
        if (getAitInfo() == null) {
            return originText;
        }
        List<AitGroupUser> aitList = getAitInfo().getAitMembers();
        if (aitList == null || aitList.isEmpty()) {
            return originText;
        }
        // Ranges are found once in the original text, but replacements are made in the builder,
        // whose offsets shift after each edit; so each replacement re-scans the builder and
        // rewrites the first [@...] left in it.
        StringBuilder stringBuilder = new StringBuilder(originText);
        List<IntentRange> aitUserList = findAllALtUser(originText);
        for (int i = 0; i < aitUserList.size(); i++) {
            IntentRange range = aitUserList.get(i);
            AitGroupUser aitUser = null;
            // The match excludes "[@" and "]", so this is the bare user ID, compared with each
            // AitGroupUser ID.
            String aitUserId = originText.subSequence(range.start, range.end).toString();
            for (AitGroupUser user : aitList) {
                if (TextUtils.equals(aitUserId, user.getUserId())) {
                    aitUser = user;
                    break;
                }
            }
            if (aitUser == null) {
                continue;
            }
            String name = aitUser.getUserName();
            // A mention whose ID is not in aitList, or whose name is blank, is left as [@id] text.
            if (StringUtils.isNotBlank(name)) {
                String replaceName = " @" + name + " ";
                List<IntentRange> list = findAllALtUser(stringBuilder);
                IntentRange intentRange = list.get(0);
                // start - 2 and end + 1 widen the match to cover the brackets and @, e.g. "[@u1]
                // hi" with u1 named Ann matches 2..4, replaces 0..5 with " @Ann " and gives " @Ann
                // hi".
                stringBuilder.replace(intentRange.start - 2, intentRange.end + 1, replaceName);
            }
        }
        return stringBuilder.toString();
    }

    List<IntentRange> findAllALtUser(CharSequence charSequence) {
        // The lookbehind anchors just after "[@" and [^\]]+ takes everything up to the next "]",
        // so each range covers only the ID; an unclosed "[@" followed by text still matches to the
        // end, and null or empty input returns an empty list.
        Pattern p = Pattern.compile("(?<=\\[@)[^\\]]+", Pattern.CASE_INSENSITIVE);
        List<IntentRange> rangeList = new ArrayList<>();
        if (!TextUtils.isEmpty(charSequence)) {
            Matcher m = p.matcher(charSequence);
            while (m.find()) {
                rangeList.add(new IntentRange(m.start(), m.end()));
            }
        }
        return rangeList;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public boolean isHttpSend() {
        return isHttpSend;
    }

    public void setHttpSend(boolean httpSend) {
        isHttpSend = httpSend;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public boolean isAitMe() {
        return isAitMe;
    }

    public void setAitMe(boolean aitMe) {
        isAitMe = aitMe;
    }

    public boolean isMsgReceived() {
        return msgReceived;
    }

    @Override
    public void setMsgReceived(boolean isReceived) {
        this.msgReceived = isReceived;
    }

    public boolean isShowSendToast() {
        return isShowSendToast;
    }

    public void setShowSendToast(boolean showSendToast) {
        isShowSendToast = showSendToast;
    }

    @Override
    public long getSortTime() {
        //tempKey本身已是毫秒乘以1000后的值，createdAtLong需放大1000倍
        if (getCollectId() != null && isCollectMessage()) {
            // In collect channels a message with a collect ID sorts by creation time scaled by
            // 1000; one without uses tempKey when it parses positive, else the scaled creation
            // time.
            if (hasCollectId()) {
                return createdAtLong * 1000;
            } else {
                long tempKeyParseLong = StringUtils.parseLong(tempKey);
                return tempKeyParseLong > 0 ? tempKeyParseLong : createdAtLong * 1000;
            }
        } else if (WeTalkCacheUtil.readPersonID().equals(getUserId())) {
            long tempKeyParseLong = StringUtils.parseLong(tempKey);
            return tempKeyParseLong > 0 ? tempKeyParseLong : createdAtLong * 1000;
        } else {
            // Messages from anyone else sort only by creation time, e.g. 5000 ms gives 5000000.
            return createdAtLong * 1000;
        }
    }

    @Override
    public void save() {
        // Hands this object itself to LocalRepository.saveOneMessage, unlike setExpiredAndSaveDB,
        // which converts it with ObjUtil first.
        LocalRepository.getInstance().saveOneMessage(this);
    }

    /**
     * Types 1 to 10 and 30, 65, 66, 67 and 80 are content; everything else, including 0 and
     * negatives, is an event, e.g. 11 and 0 give true, 5 and 65 give false.
     */
    public static boolean isEventMessage(int msgType) {
        return (msgType > 10 || msgType <= 0) && msgType != 30
                && msgType != 65
                && msgType != 66
                && msgType != 67
                && msgType != 80;
    }

}
