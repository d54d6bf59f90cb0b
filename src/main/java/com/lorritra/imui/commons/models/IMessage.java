/*
 * Abstract base for a chat message model that the message list binds to its views. Subclasses
 * supply identity, status, text, media, reply and forward data, burn-after-reading state and
 * persistence through the abstract getters and setters. The base class itself keeps only four
 * pieces of state: the recorded voice duration, a send callback, a voice-play callback and a
 * lazily created tag map. View holders read these values during binding, for example the enum
 * status that drives the sending and resend controls, and the alt-info JSON used for reply
 * banners.
 */
package com.lorritra.imui.commons.models;

import com.lorritra.framework.model.AitInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class IMessage {

    /**
     * 消息id
     *
     * @return
     */
    public abstract String getMsgId();

    /**
     * Enum lifecycle state that view holders switch on to show the sending and resend controls. It
     * is kept apart from the numeric code returned by getStatus.
     */
    public abstract MessageStatus getMessageStatus();

    /**
     * 消息BCID
     *
     * @return
     */
    public abstract String getBCID();

    /**
     * 消息发送时间的字符串表示形式
     *
     * @return
     */
    public abstract String getTimeString();

    /**
     * 消息样式
     *
     * @return style
     */
    public abstract int getStyle();

    /**
     * 设置消息样式
     */
    public abstract void setStyle(int style);

    /**
     * 消息更新时间的字符串表示形式
     *
     * @return
     */
    public abstract String getUpdateTimeString();

    /**
     * 消息类型
     *
     * @return
     */
    public abstract int getType();

    /**
     * 消息状态(0 撤回, -1 发送失败, 999 发送中, 10 正常)
     */
    public abstract int getStatus();

    /**
     * The SEND_* values cover outgoing messages and the RECEIVE_* values cover incoming ones.
     * CardViewHolder reacts only to SEND_GOING, SEND_FAILED and SEND_SUCCEED.
     */
    public enum MessageStatus {
        // 消息已建立，还没创建消息在数据库的索引
        CREATED,
        // 正在发送中
        SEND_GOING,
        // 发送成功
        SEND_SUCCEED,
        // 发送失败
        SEND_FAILED,
        //草稿
        SEND_DRAFT,
        // 正在接受中
        RECEIVE_GOING,
        // 接受成功
        RECEIVE_SUCCEED,
        // 接受失败
        RECEIVE_FAILED
    }

    /**
     * Pairs each content kind with one send constant and one receive constant, plus EVENT for
     * group notices.
     */
    public enum MessageType {
        EVENT, //群聊通知
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_VOICE,
        RECEIVE_VOICE,
        SEND_VIDEO,
        RECEIVE_VIDEO,
        SEND_LOCATION,
        RECEIVE_LOCATION,
        SEND_FILE,
        RECEIVE_FILE,
        //自定义类型
        SEND_CUSTOM,
        RECEIVE_CUSTOM
    }

    public abstract boolean isEventMsg(int type);

    /**
     * 消息发送人
     *
     * @return IUser
     */
    public abstract IUser getFromUser();

    /**
     * 被邀请人
     *
     * @return IUser
     */
    public abstract IUser getInvite();

    /**
     * 被邀请人集合
     *
     * @return IUser
     */
    public abstract List<IUser> getInvitedUsers();

    /**
     * 消息不为@消息时用此取消息内容
     *
     * @return 消息内容
     */
    public abstract String getText();

    /**
     * 因为可能加入@消息,所以增加消息内容,在发送消息时获得
     *
     * @return 发送消息内容
     */
    public abstract String getSendMessage();

    /**
     * 获取消息内容
     *
     * @return 消息内容
     */
    public String getMessage() {
        // Defaults to an empty string rather than null, so a subclass that does not override this
        // still gives callers non-null content.
        return "";
    }


    /**
     * 翻译后的消息内容
     *
     * @return 翻译消息内容
     */
    public abstract String getTranslateText();

    /**
     * 消息翻译状态
     *
     * @return 翻译状态
     */
    public abstract int getTranslateStatus();


    /**
     * 录制的语音时长
     */
    private int mDuration;

    /**
     * Held in the base class rather than in subclasses. It stays 0 until setDuration is called.
     */
    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * 获取图片的原图路径
     *
     * @return 路径
     */
    public abstract String getMediaFilePath();

    /**
     * 获取缩略图路径
     *
     * @return 路径
     */
    public abstract String getThumbnail();


    /**
     * 获取文件高
     *
     * @return 高
     */
    public abstract int getFileHeight();

    /**
     * 获取文件宽
     *
     * @return 宽
     */
    public abstract int getFileWidth();

    /**
     * 设置文件高
     */
    public abstract void setFileHeight(int height);

    /**
     * 设置文件宽
     */
    public abstract void setFileWidth(int width);

    /**
     * 获取文件大小
     *
     * @return 大小
     */
    public abstract long getFileSize();

    /**
     * 获取文件名
     *
     * @return 名
     */
    public abstract String getFileNames();

    /**
     * 设置缩略图路径
     */
    public abstract void setThumbnail(String thumbnail);

    /**
     * 消息发送回调
     */

    private MassageSendCallBack callBack;

    /**
     * Kept per message instance and null until setCallBack is called.
     */
    public MassageSendCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(MassageSendCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 语音播放回调
     */

    private VoicePlayCallBack progressCallBack;

    /**
     * Kept per message instance and null until setProgressCallBack is called.
     */
    public VoicePlayCallBack getProgressCallBack() {
        return progressCallBack;
    }

    public void setProgressCallBack(VoicePlayCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }


    /**
     * 获取语音播放的百分比
     *
     * @return 百分比
     */
    public abstract String getProgress();


    /**
     * 跳转到指定消息使用的localId
     *
     * @return localId
     */
    public abstract String getMsgLocalId();

    /**
     * 消息是否点击直接播放/阅读/消费的
     */
    public abstract boolean isNeedPlay();

    /**
     * 设置语音是否已播
     */
    public abstract void setVoiceRead(boolean read);

    /**
     * 设置是否直接播放/阅读
     */
    public abstract void setNeedPlay(boolean play);

    /**
     * 语音是否已播
     */
    public abstract boolean isVoiceRead();

    /**
     * 是否显示阅后即焚动效
     */
    public abstract boolean isDestruct();

    /**
     * 阅后即焚秒数
     */
    public abstract int getDestructSeconds();

    /**
     * 当前阅后即焚动效是否已经结束，保证只执行一次
     */
    public abstract boolean isExpired();

    /**
     * 设置阅后即焚是否已结束并保存到数据库
     */
    public abstract void setExpiredAndSaveDB(boolean expired);

    /**
     * 获取转发对象
     */
    public abstract IUser getForwardedUser();

    //收藏记录
    public abstract String getCollectId();

    public abstract boolean hasCollectId();
    /**
     * 获取扩展字段内容
     */
    public abstract HashMap<String, String> getExtras();

    /**
     * 是否已点击
     */
    public abstract boolean isClicked();

    /**
     * 是否需要点击
     */
    public abstract boolean isNeedClick();

    /**
     * 是否标记过收藏
     */
    public abstract boolean isCollectMessage();


    /**
     * 获取附加信息
     */
    public abstract String getAddedMessage();

    /**
     * Returns JSON text. CardViewHolder parses it into an AltInfo when the message style is 2, and
     * an unparsable or null result hides the reply banner.
     */
    public abstract String getAltInfo();

    public abstract String getChannelId();

    public abstract AitInfo getAitInfo();

    /**
     * 消息时间
     */
    public abstract long getSortTime();

    /**
     * 消息发送者类型
     */
    public int getSenderType() {
        // Returns -1 for any subclass that does not report a sender type.
        return -1;
    }

    /**
     * 消息临时标记key
     */
    public abstract String getTempKey();

    /**
     * Tag
     */
    private Map<String, Object> tagMap;

    /**
     * Synchronized on the message, like setTag. Returns null when no tag has been set yet or the
     * key is absent.
     */
    public synchronized Object getTag(String key) {
        return tagMap != null ? tagMap.get(key) : null;
    }

    /**
     * The map is created on the first call with initial capacity 2. Synchronizing stops two first
     * callers from each creating a map and losing one of the entries. ConcurrentHashMap rejects
     * null keys and null values with a NullPointerException.
     */
    public synchronized void setTag(String key, Object value) {
        if (tagMap == null) {
            tagMap = new ConcurrentHashMap<>(2);
        }
        tagMap.put(key, value);
    }

    public abstract void save();

    // 消息是否已读
    public abstract boolean isRead();

    public abstract void setRead(boolean read);

    public abstract long getMsgReadTime();

    public abstract void setMsgReadTime(long readTime);

    // 消息是否已接收
    public abstract boolean isReceived();

    public abstract void setMsgReceived(boolean b);

}
