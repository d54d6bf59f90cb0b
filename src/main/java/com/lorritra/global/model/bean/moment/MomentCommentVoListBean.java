package com.lorritra.global.model.bean.moment;

import com.lorritra.global.model.bean.MUserInfo;
import java.io.Serializable;

/**
 * 动态的评论
 */
public class MomentCommentVoListBean implements Serializable {
    private int id;
    private int momentId;
    private String userId;
    private MUserInfo user;
    private String content;
    // 评论的点赞数
    private int thumbs;
    // 我是否已点赞此评论
    private boolean commented;

    public int getId() {
        return id;
    }

    public int getMomentId() {
        return momentId;
    }

    public String getUserId() {
        return userId;
    }

    public MUserInfo getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public int getThumbs() {
        return thumbs;
    }

    public void setThumbs(int thumbs) {
        this.thumbs = thumbs;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }
}
