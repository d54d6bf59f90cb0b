package com.lorritra.global.model.bean.im;

/**
 * 消息类型(与服务端 type 一致)
 */
public enum ChatType {
    GENERAL_CHAT(1),            //普通文本
    TXT_CHAT(1),                //文本
    CALL_CHAT_VIDEO(2),         //视频通话
    CALL_CHAT_VOICE(3),         //语音通话
    IMAGE_CHAT(4),              //图片
    LOCAL_CHAT(5),              //定位
    VIDEO_CHAT(6),              //视频
    AUDIO_CHAT(7),              //语音
    EMOJI_CHAT(8),              //表情
    FILE_CHAT(9),               //文件
    Card_CHAT(10),              //名片
    EVENT_CHAT(11),             //群事件
    CHANGE_GROUP_INFO(12),      //修改群信息
    ADD_GROUP_PARTICIPANT(13),  //邀请加群
    REMOVE_GROUP_PARTICIPANT(14), //退群、踢人
    JOIN_CONFIRM(17),           //申请加群
    GROUP_CARD_CHAT(28),        //群名片
    COLLECTION(30),             //聊天记录(混合消息)
    GROUP_FORBID(60),           //群禁言
    DISBAND_GROUP(62),          //解散群
    ADD_ROBOT(63),              //绑定机器人
    REMOVE_ROBOT(64),           //解绑机器人
    SYSTEM_MESSAGE_TEXT(65),    //公告
    SYSTEM_MESSAGE_RICH_TEXT(66), //活动
    MOMENT_SHARED(67),          //顺见分享
    CREATE_GROUP_GAME(81);      //群游戏

    public final int value;

    ChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
