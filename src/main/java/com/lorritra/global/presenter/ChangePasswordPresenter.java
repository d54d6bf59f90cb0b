/*
 * Sends a password change from the change-password screen. It returns quietly when any of the
 * three fields is blank. Otherwise it shows a HUD and calls the user API with old, new and
 * confirmation passwords, then dismisses the HUD and forwards either the response map or the
 * failure message to the activity.
 */
package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.ChangePasswordActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Map;

@SuppressLint("CheckResult")
public class ChangePasswordPresenter extends BasePresenter<ChangePasswordActivity> {

	private KProgressHUD progressHUD;

    public ChangePasswordPresenter(ChangePasswordActivity changePasswordActivity) {
        this.view = changePasswordActivity;
    }

    public void changePassword(String oldPassWord,String passWord,String
            passWordCheck)
    {
        // No HUD and no callback on blank input, so the activity must check the fields itself if
        // it wants to show an error.
        if (StringUtils.isBlank(oldPassWord)
                || StringUtils.isBlank(passWord)
                || StringUtils.isBlank(passWordCheck)
        ){
            return;
        }
            progressHUD = ProgressHUD.show(view);
            UserApiFactory.getInstance().changePassword(oldPassWord, passWord, passWordCheck)
                    .compose(RxSchedulerUtils::toSimpleSingle)
                    .subscribe(new ResponseSubscriber<Map>() {
                        @Override
                        protected void onSuccess(Map map) {
                            progressHUD.dismiss();
                            // The view gets the raw response map; any meaning of its contents is
                            // left to the activity.
                            if (view != null) {
                                view.onLoad(map);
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
