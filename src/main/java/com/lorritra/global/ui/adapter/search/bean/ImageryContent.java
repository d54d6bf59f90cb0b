package com.lorritra.global.ui.adapter.search.bean;

import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;

/**
 * 图片/视频消息，可勾选
 */
public class ImageryContent {

    private final MyMessage myMessage;
    private boolean selected;

    public ImageryContent(MyMessage myMessage) {
        this.myMessage = myMessage;
    }

    public MyMessage getMyMessage() {
        return myMessage;
    }

    public boolean isVideo() {
        return myMessage.getType() == ChatType.VIDEO_CHAT.getValue();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
