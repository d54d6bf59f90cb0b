package com.lorritra.global.model.bean.moment;

/**
 * 动态卡片视图的数据
 */
public class MomentCardViewBean {
    private MomentDetailBean contentBean;
    // 全文显示
    private boolean expand;
    // 准备开始加载
    private boolean preLoading;
    private OnMomentVideoCallBack callBack;

    private static final int TYPE_VIDEO = 3;

    public MomentCardViewBean(MomentDetailBean contentBean) {
        this.contentBean = contentBean;
    }

    public int getMomentId() {
        return contentBean == null ? 0 : contentBean.getId();
    }

    // 发布者显示名
    public String getName() {
        return contentBean == null || contentBean.getUser() == null ? "" : contentBean.getUser().getDisplayName();
    }

    public int getDisplayCommentCount() {
        return contentBean == null ? 0 : contentBean.getCommentCount();
    }

    public int getDisplayLikeCount() {
        return contentBean == null ? 0 : contentBean.getThumbCount();
    }

    public boolean showVideo() {
        return contentBean != null && contentBean.getType() == TYPE_VIDEO
                && contentBean.getMomentAttachmentVoList() != null && !contentBean.getMomentAttachmentVoList().isEmpty();
    }

    public MomentDetailBean getContentBean() {
        return contentBean;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setContentBean(MomentDetailBean contentBean) {
        this.contentBean = contentBean;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setPreLoading(boolean preLoading) {
        this.preLoading = preLoading;
    }

    public OnMomentVideoCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OnMomentVideoCallBack callBack) {
        this.callBack = callBack;
    }
}
