package com.lorritra.global.model.bean;

/**
 * 登录/用户信息返回
 */
public class MUserBean {
    private MUserInfo user;
    // 消息保留天数
    private double msgRetentionTime;
    // 文件保留天数
    private double fileRetentionTime;
    private RemindSettingNewDto remindSettingNewDto;

    public MUserInfo getUser() {
        return user;
    }

    public double getMsgRetentionTime() {
        return msgRetentionTime;
    }

    public double getFileRetentionTime() {
        return fileRetentionTime;
    }

    public RemindSettingNewDto getRemindSettingNewDto() {
        return remindSettingNewDto;
    }
}
