/*
 * Lists a moment's comments and likes in one adapter, picking CommentItemBinder or LikeItemBinder
 * by each item's class. Clicks from both binders are forwarded to a single AdapterListener that
 * the host sets later.
 */
package com.lorritra.global.ui.adapter;

import com.lorritra.global.model.bean.moment.MomentCommentVoListBean;
import com.lorritra.global.model.bean.moment.MomentThumbVoListBean;
import com.lorritra.global.ui.adapter.moment.CommentItemBinder;
import com.lorritra.global.ui.adapter.moment.LikeItemBinder;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.List;

public class MomentDetailAdapter2 extends BaseBinderAdapter {

    /**
     * This is null until setAdapterListener is called, and clicks that arrive before then are
     * dropped. The binder callbacks read the field at click time, so setting it after construction
     * still works.
     */
    private AdapterListener adapterListener;

    public MomentDetailAdapter2(List<Object> data) {
        super(data);
        CommentItemBinder commentItemBinder = new CommentItemBinder();
        LikeItemBinder likeItemBinder = new LikeItemBinder();

        // Items of any class other than these two have no binder registered here.
        addItemBinder(MomentCommentVoListBean.class, commentItemBinder);
        addItemBinder(MomentThumbVoListBean.class, likeItemBinder);

        commentItemBinder.setEventListener(new CommentItemBinder.EventListener() {
            @Override
            public void onClickAvatar(String userId) {
                if (null != adapterListener) {
                    adapterListener.onClickAvatar(userId);
                }
            }

            @Override
            public void onClickPraise(MomentCommentVoListBean bean) {
                if (null != adapterListener) {
                    adapterListener.onClickPraise(bean);
                }
            }

            @Override
            public void onClickCommentContent(MomentCommentVoListBean bean) {
                if (null != adapterListener) {
                    adapterListener.onClickCommentContent(bean);
                }
            }
        });

        // Like rows report only a user id, which is routed to onClickLikeItem to keep it apart
        // from the comment avatar callback.
        likeItemBinder.setEventListener(new LikeItemBinder.EventListener() {
            @Override
            public void onClickItem(String userId) {
                if (null != adapterListener) {
                    adapterListener.onClickLikeItem(userId);
                }
            }
        });

    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * This is a class with empty methods rather than an interface, so a host overrides only the
     * callbacks it needs.
     */
    public static class AdapterListener {
        public void onClickAvatar(String userId) {
        }
        public void onClickPraise(MomentCommentVoListBean bean) {
        }
        public void onClickCommentContent(MomentCommentVoListBean bean) {
        }
        public void onClickLikeItem(String userId) {
        }
    }

}
