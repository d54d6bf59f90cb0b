package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.AfterScanFriendActivity;

/**
 * 扫码添加好友：二维码换用户信息，再取联系人详细信息
 */
@SuppressLint("CheckResult")
public class AfterScanPresenter extends BasePresenter<AfterScanFriendActivity> {

    public AfterScanPresenter(AfterScanFriendActivity view) {
        this.view = view;
    }

    public void getUserInfoFormQrId(String qrId) {
        UserApiFactory.getInstance().getUserInfoFormQrId(qrId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ScanUserInfo>() {
                    @Override
                    protected void onSuccess(ScanUserInfo info) {
                        if (view != null) {
                            view.onLoad(info);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }

    public void updateContactInfo(String userId) {
        UserApiFactory.getInstance().checkUserChange(userId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserInfo>() {
                    @Override
                    protected void onSuccess(MUserInfo user) {
                        if (view != null) {
                            view.onLoad(user);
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
