package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CreateEmailActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发邮件邀请好友使用
 */
@SuppressLint("CheckResult")
public class CreateEmailPresenter extends BasePresenter<CreateEmailActivity> {

    public CreateEmailPresenter(CreateEmailActivity view) {
        this.view = view;
    }

    public void sendInviteByEmail(List<CreateEmailActivity.EmailInfo> infos) {
        List<String> emails = new ArrayList<>();
        for (CreateEmailActivity.EmailInfo info : infos) {
            emails.add(info.getEmailAddress());
        }
        if (emails.isEmpty()) {
            return;
        }
        KProgressHUD progressHUD = ProgressHUD.show(view);
        UserApiFactory.getInstance().inviteByEmail(emails)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        if (view != null) {
                            ToastUtils.show(view.getString(R.string.sended));
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }
}
