/*
 * Integer codes that tag socket messages, grouped roughly by hundreds: 1xx account, contact and
 * presence changes, 2xx channel and conversation changes, 3xx messages, mentions and calls, 4xx
 * nearby users and greetings, 5xx and 6xx privacy, reports and group settings, 9xx remarks and
 * likes, plus 1100 and 1101 for the emoji panel.
 */
package com.lorritra.global.model.bean.im;

/**
 * All members are constant ints, usable as switch case labels; each value must stay distinct from
 * the others, or two socket kinds would match the same comparison.
 */
public class SocketType {

    //退出登陆
    public static final int LOGOUT_CHAT = 101;

    //删除好友，自己列表主动删除群组时候执行，一般有对应的加好友通讯录同步会收到
    public static final int DELETE_CONTACT = 102;

    //在线状态
    public static final int ONLINE_STATUS = 103;

    //联系人变动
    public static final int CONTACT_CHANGE = 104;

    //键盘输入
    public static final int KEYBOARD_INPUTING = 105;

    //pc端在线状态
    public static final int PC_ONLINE_STATUS = 107;

    //清除表情面板tabNew
    public static final int ADD_EMOJI_GALLERY = 1100;

    //清除表情面板tabBubble
    public static final int REMOVE_EMOJI_GALLERY = 1101;

    //话题变动
    public static final int TOPIC_LIST = 205;

    //建群或者被拉群
    public static final int ADD_NEW_CHANNEL = 201;

    //删除群和解散群
    public static final int DELETE_CHANNEL = 202;

    //清空普通私聊和群聊以及话题说有消息
    public static final int CLEAR_CONVERSATION_MESSAGE = 208;

    //被删好友
    public static final int DELETE_CONVERSATION_OTHER = 206;

    //主动删除好友
    public static final int DELETE_CONVERSATION_SELF = 207;

    //阅后即焚开启关闭变化
    public static final int DESTRUCT_CHANGED = 203;

    //阅后即焚变阅后即焚
    public static final int DELETE_DESTRUCT = 204;

    //收到新消息 参数参考NewMessage
    public static final int RECV_NEW_MSG = 301;
    //删除单个消息，包含系统指令被删除通知
    public static final int DELETE_ONE_MSG = 302;

    public static final int GET_DELETE_CHAT = 303;

    //收到拨打语音电话
    public static final int RECEIVE_CALL = 304;

    //挂断当前电话
    public static final int DISCONNECT_CALL = 305;

    //对方无法接听
    public static final int SEND_MSG_FAILED = 306;

    //对方在别的设备接听
    public static final int OTHER_ACCEPT_CALL = 307;

    //改为语音通话
    public static final int CHANGED_VOICE_CALL = 308;

    //AIT消息提醒
    public static final int AIT_MSG = 309;

    //邀请群聊通话
    public static final int INVITE_GROUP_CALL = 310;

    //断开群聊通话
    public static final int DISCONNECT_GROUP_CALL = 311;

    //主动退出群聊通话
    public static final int EXIT_GROUP_CALL = 312;

    //对方已阅读
    public static final int MSG_READ = 313;

    //消息变更
    public static final int MSG_CHANGED = 314;

    //通话已邀请
    public static final int ALREADY_INVITE_GROUP_CALL = 315;
    //发送删除消息通知消息
    public static final int DELETE_NOTIFY_MSG = 316;
    //归档消息
    public static final int ARCHIVE_MSG = 317;

    //SocketMsgTypeReceivedAck
    //notify server the client had received the message
    public static final int SocketMsgTypeReceivedAck = 331;

    //打招呼
    public static final int GREET_RECV_LIST = 403;

    //附近
    public static final int NEARBY_USER = 401;
    /**
     * The nearby and greeting codes 401, 402 and 403 are declared out of numeric order, as are 201
     * to 208 above, so look a code up by value rather than by position.
     */
    public static final int NEARBY_GREET = 402;

    //手机号隐藏
    public static final int PHONE_HIDEN = 501;

    //崩溃日志
    public static final int NOTIFY_REPORT_LOG = 600;

    //用户举报消息
    public static final int USER_REPORTED = 601;

    //群成员详情隐藏设置
    public static final int GROUPMEMBER_DETAIL_SWITCH = 610;

    public static final int GET_NEW_REMARK = 901;

    public static final int GET_NEW_LIKE = 902;

}
