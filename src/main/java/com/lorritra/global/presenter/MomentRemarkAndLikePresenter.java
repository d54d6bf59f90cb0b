package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.moment.MomentApiFactory;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.moment.MomentRemarkAndLikeActivity;

import java.util.Map;

/**
 * 朋友圈评论和点赞的未读数
 */
@SuppressLint("CheckResult")
public class MomentRemarkAndLikePresenter extends BasePresenter<MomentRemarkAndLikeActivity> {

    public MomentRemarkAndLikePresenter(MomentRemarkAndLikeActivity view) {
        this.view = view;
    }

    public void getUnreadMoment() {
        MomentApiFactory.getInstance().getUnreadMoment()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map<String, Integer>>() {
                    @Override
                    protected void onSuccess(Map<String, Integer> data) {
                        if (view != null) {
                            view.getUnread(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }
}
