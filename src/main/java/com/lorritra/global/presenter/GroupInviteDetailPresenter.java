package com.lorritra.global.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.InviteQueryResponse;
import com.lorritra.global.model.bean.im.OperatorBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.GroupInviteDetailActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请进群 / 入群申请的审核详情
 */
@SuppressLint("CheckResult")
public class GroupInviteDetailPresenter extends BasePresenter<GroupInviteDetailActivity> {

    public GroupInviteDetailPresenter(GroupInviteDetailActivity view) {
        this.view = view;
    }

    /**
     * 被邀请人（补上本地头像）和邀请理由
     *
     * @param batchNo 邀请批次号（消息内容）
     * @param userId  邀请人，入群申请时为空
     */
    public void getInviteeData(List<OperatorBean> operated, String batchNo, String channelId, String userId) {
        addDisposable(Single.fromCallable(() -> {
            List<OperatorBean> invitees = new ArrayList<>();
            if (operated != null) {
                for (OperatorBean bean : operated) {
                    if (TextUtils.isEmpty(bean.getPhotoFileId())) {
                        bean.setPhotoFileId(bean.getUser().getPhotoFileId());
                    }
                    invitees.add(bean);
                }
            }
            return invitees;
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(invitees -> {
                    if (view != null) {
                        view.onLoad(invitees);
                    }
                }, Throwable::printStackTrace));

        GroupApiFactory.getInstance().inviteQuery(batchNo, channelId, userId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<InviteQueryResponse>() {
                    @Override
                    protected void onSuccess(InviteQueryResponse data) {
                        if (view != null) {
                            view.getInviteReasonSuccess(data.getInviteDesc());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (view != null) {
                            view.getInviteReasonFail(message);
                        }
                    }
                });
    }

    public void confirm(String batchNo, String channelId) {
        KProgressHUD progressHUD = ProgressHUD.show(view);
        GroupApiFactory.getInstance().inviteConfirm(batchNo, channelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.inviteConfirmSuccess();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.inviteConfirmFail(message);
                        }
                    }
                });
    }
}
