package com.lorritra.global.model.bean.moment;

import com.google.gson.annotations.SerializedName;

import com.lorritra.global.model.bean.MUserInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 动态详情; type: 1 文字 2 图片 3 视频 4 语音
 */
public class MomentDetailBean implements Serializable {
    private int id;
    private String userId;
    private MUserInfo user;
    private int type;
    private String content;
    private long createdAtLong;
    @SerializedName("location")
    private String address;
    private String latitude;
    private String longitude;
    // 我是否已点赞
    private boolean thumb;
    private int commentCount;
    private int thumbCount;
    private List<MomentAttachmentVoListBean> momentAttachmentVoList;
    private List<MomentCommentVoListBean> momentCommentVoList;
    private List<MomentThumbVoListBean> momentThumbVoList;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public MUserInfo getUser() {
        return user;
    }

    public int getType() {
        return type;
    }

    public boolean isThumb() {
        return thumb;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public List<MomentAttachmentVoListBean> getMomentAttachmentVoList() {
        return momentAttachmentVoList;
    }

    public List<MomentCommentVoListBean> getMomentCommentVoList() {
        return momentCommentVoList;
    }

    public void setMomentCommentVoList(List<MomentCommentVoListBean> momentCommentVoList) {
        this.momentCommentVoList = momentCommentVoList;
    }

    public List<MomentThumbVoListBean> getMomentThumbVoList() {
        return momentThumbVoList;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
