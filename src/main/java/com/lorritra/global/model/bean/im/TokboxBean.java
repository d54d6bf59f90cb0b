package com.lorritra.global.model.bean.im;

/**
 * 音视频通话; type: VIDEO / AUDIO
 */
public class TokboxBean {
    private String sessionId;
    private String type;
    private String channelId;
    private String userName;
    private String photoFileId;
    private boolean accept;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }
}
