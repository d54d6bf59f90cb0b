package com.lorritra.imui.commons.models;

/**
 * 聊天记录里的一条消息；字段与收藏的单条消息一致，转成 json 后可再解析成收藏消息
 */
public class CollectChatChildrenBean {

    private String id;
    private String userId;
    private String userName;
    private String nickName;
    private String channelId;
    private String message;
    private String addedMessage;
    private int type;
    private int style;
    private String tempKey;
    private String fileName;
    private long fileSize;
    private int fileWidth;
    private int fileHeight;
    private String thumbnail;
    private String createdAt;
    private long createdAtLong;

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
