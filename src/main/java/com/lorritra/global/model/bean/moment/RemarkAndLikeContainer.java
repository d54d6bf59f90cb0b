package com.lorritra.global.model.bean.moment;

import java.util.List;

/**
 * 动态的留言与点赞通知列表
 */
public class RemarkAndLikeContainer {
    private List<MomentCommentVoListBean> content;

    public List<MomentCommentVoListBean> getContent() {
        return content;
    }
}
