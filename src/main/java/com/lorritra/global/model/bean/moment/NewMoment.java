package com.lorritra.global.model.bean.moment;

import java.util.ArrayList;

/**
 * 发布动态; type: 1 文字 2 图片 3 视频 4 语音
 */
public class NewMoment {
    public String content;
    public ArrayList<AttachmentInfo> attachmentInfos;
    public int type;
    public String latitude;
    public String longitude;
    public String location;
    public boolean showLocation;
    // 允许评论
    public boolean comments;
    public boolean visible;

    public NewMoment() {
        attachmentInfos = new ArrayList<>();
    }

    public static class AttachmentInfo {
        public int width;
        public int height;
        public int serial;
        public String path;
        public String mimeType;
        public String suffix;
    }
}
