package com.lorritra.global.model.bean;

/**
 * 新消息提醒设置(1 开 0 关)
 */
public class RemindSettingNewDto {
    // 退后台时响声
    public int newMsgRemind;
    // app内新消息响声
    public int appSurviveMsgRemind;
    // app内新消息震动
    public int appSurviveMsgShake;

    public static RemindSettingNewDto createDefault() {
        RemindSettingNewDto dto = new RemindSettingNewDto();
        dto.newMsgRemind = 1;
        dto.appSurviveMsgRemind = 1;
        dto.appSurviveMsgShake = 1;
        return dto;
    }
}
