package com.lorritra.global.ui.fragment.moments;

import android.content.Intent;

import com.lorritra.global.R;
import com.lorritra.global.event.model.RemarkLikeEvent;
import com.lorritra.global.model.api.moment.MomentApiFactory;
import com.lorritra.global.model.bean.moment.MomentCommentVoListBean;
import com.lorritra.global.model.bean.moment.RemarkAndLikeContainer;

import io.reactivex.Observable;

/**
 * 我的动态收到的点赞，列表行为同评论页
 */
public class MomentLikeFragment extends MomentRemarkFragment {

    @Override
    protected Observable<RemarkAndLikeContainer> newList() {
        return MomentApiFactory.getInstance().getNewLikeList();
    }

    @Override
    protected Observable<RemarkAndLikeContainer> beforeList(String id) {
        return MomentApiFactory.getInstance().getBeforeLikeList(id, 0, PAGE_SIZE, SORT);
    }

    @Override
    protected CharSequence rowText(MomentCommentVoListBean item) {
        return getString(R.string.moment_liked_you);
    }

    @Override
    protected void openDetail(Intent intent, MomentCommentVoListBean item) {
    }

    @Override
    protected boolean hasNew(RemarkLikeEvent event) {
        return event.getNewLikeInfo;
    }

    @Override
    protected RemarkLikeEvent readEvent() {
        RemarkLikeEvent event = new RemarkLikeEvent();
        event.hasGetNewLikeInfo = true;
        return event;
    }
}
