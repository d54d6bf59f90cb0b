package com.lorritra.global.model.bean.moment;

import java.io.Serializable;

/**
 * 动态的附件(图片/视频/语音)
 */
public class MomentAttachmentVoListBean implements Serializable {
    private String id;
    private String path;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
