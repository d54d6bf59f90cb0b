package com.lorritra.global.model.bean;

/**
 * 本地消息通知设置
 */
public class MUserSetting {
    // 新消息提醒
    private boolean newMessageRemind;
    // 语音和视频通话提醒
    private boolean voiceAndVoiceChatRemind;
    // 通知显示消息详情
    private boolean showMessageDetails;
    // 声音
    private boolean messageMute;
    // 振动
    private boolean messageShake;
    // 移动网络下自动播放视频
    private boolean mobileNetworkAutoPlay;
    private RemindSettingNewDto remindSettingNewDto;

    public static MUserSetting createDefault() {
        MUserSetting setting = new MUserSetting();
        setting.newMessageRemind = true;
        setting.voiceAndVoiceChatRemind = true;
        setting.showMessageDetails = true;
        setting.messageMute = true;
        setting.messageShake = true;
        setting.remindSettingNewDto = RemindSettingNewDto.createDefault();
        return setting;
    }

    // 以登录返回的设置为准
    public void init(MUserBean bean) {
        if (bean != null && bean.getRemindSettingNewDto() != null) {
            remindSettingNewDto = bean.getRemindSettingNewDto();
        }
    }

    public boolean VoiceAndVoiceChatRemind() {
        return voiceAndVoiceChatRemind;
    }

    public boolean getNewMessageRemind() {
        return newMessageRemind;
    }

    public void setNewMessageRemind(boolean newMessageRemind) {
        this.newMessageRemind = newMessageRemind;
    }

    public void setVoiceAndVoiceChatRemind(boolean voiceAndVoiceChatRemind) {
        this.voiceAndVoiceChatRemind = voiceAndVoiceChatRemind;
    }

    public boolean getShowMessageDetails() {
        return showMessageDetails;
    }

    public void setShowMessageDetails(boolean showMessageDetails) {
        this.showMessageDetails = showMessageDetails;
    }

    public boolean getMessageMute() {
        return messageMute;
    }

    public void setMessageMute(boolean messageMute) {
        this.messageMute = messageMute;
    }

    public boolean getMessageShake() {
        return messageShake;
    }

    public void setMessageShake(boolean messageShake) {
        this.messageShake = messageShake;
    }

    public boolean getMobileNetworkAutoPlay() {
        return mobileNetworkAutoPlay;
    }

    public void setMobileNetworkAutoPlay(boolean mobileNetworkAutoPlay) {
        this.mobileNetworkAutoPlay = mobileNetworkAutoPlay;
    }

    public RemindSettingNewDto getRemindSettingNewDto() {
        return remindSettingNewDto;
    }

    public void setRemindSettingNewDto(RemindSettingNewDto remindSettingNewDto) {
        this.remindSettingNewDto = remindSettingNewDto;
    }
}
