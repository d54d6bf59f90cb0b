package com.lorritra.global.model.bean;

import com.lorritra.global.model.bean.im.ChannelBean;
import java.io.Serializable;

/**
 * 好友关系: 备注名与私聊频道
 */
public class ChatContactDto implements Serializable {
    private String targetUserName;
    // 是否设置了备注
    private boolean reviseFlag;
    private ChannelBean chatChannelDto;

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public boolean getReviseFlag() {
        return reviseFlag;
    }

    public void setReviseFlag(boolean reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public ChannelBean getChatChannelDto() {
        return chatChannelDto;
    }
}
