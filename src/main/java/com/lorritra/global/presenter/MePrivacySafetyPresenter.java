/*
 * Sends the current user's privacy and safety setting changes to the user and contact APIs and
 * reports each outcome to the screen through its LoadCallBack. Each setting method shows a
 * progress dialog, builds its request through RxSchedulerUtils.toSimpleSingle, and dismisses the
 * dialog in both the success and the failure callback. The toggle methods share one PSData object
 * that is created on first use. Each toggle writes a numeric code and a success flag onto that
 * object before passing it to onLoad, so the view reads those two fields to tell which request
 * finished and whether it worked. Profile submission and the block list instead pass their decoded
 * beans straight to onLoad.
 */
package com.lorritra.global.presenter;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.ScreenProtectionEvent;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.BlackListBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.MePrivacySafetyActivity;
import com.lorritra.global.ui.activity.PrivacySettingsActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Map;

public class MePrivacySafetyPresenter extends BasePresenter<PrivacySettingsActivity> {

    /**
     * Receives every result this presenter produces; results of different types all arrive through
     * the single onLoad method.
     */
    private LoadCallBack view;
    /**
     * Result holder shared by all setting toggles and changed in place, so results of overlapping
     * requests are written onto the same instance.
     */
    private PrivacySettingsActivity.PSData data;
    /**
     * Holds the most recently shown dialog; each call overwrites it, and the callbacks read the
     * field when they run, so they dismiss whichever dialog was shown last.
     */
    private KProgressHUD progressHUD;


    /**
     * The activity passed in must also be a BaseActivity, because every dialog call casts view to
     * BaseActivity.
     */
    public MePrivacySafetyPresenter(MePrivacySafetyActivity v) {
        this.view = v;
    }

    /**
     * Submits userInfo to the user API. On success the returned MUserInfo goes to onLoad if a view
     * is attached; on failure the message is only logged, with no toast and no view update.
     */
    public void changeUserPrivacy(String userInfo, String mobile, boolean hiddenMobile) {
        progressHUD = ProgressHUD.show((BaseActivity) view);

        UserApiFactory.getInstance().submitInfo(userInfo)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserInfo>() {
                    @Override
                    protected void onSuccess(MUserInfo mUserInfo) {
                        progressHUD.dismiss();
                        if (view != null){
                            view.onLoad(mUserInfo);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        LogUtil.e(message);
                    }
                });
    }

    /**
     * Sends all seven flags and uName in one request. The caller's code is stored on data, so the
     * view receives that code with the outcome instead of a fixed one.
     */
    public void changeSearch(boolean getPhone, boolean phone, boolean nick, boolean email, boolean qr,
                             boolean name, boolean id, String uName, int code) {
        progressHUD = ProgressHUD.show((BaseActivity) view);

        // Created lazily and then kept, so later toggles reuse the same object.
        if (data == null) {
            data = new PrivacySettingsActivity.PSData();
        }
        // Set before subscribing, so the code is already on data when either callback runs.
        data.setDataCode(code);
        UserApiFactory
                .getInstance()
                .changeSearch(getPhone, phone, nick, email, qr, name, id, uName)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map<String, String>>() {
                    @Override
                    protected void onSuccess(Map<String, String> stringStringMap) {
                        progressHUD.dismiss();
                        // The flag is true here and false in onFail; the view gets the same data
                        // object either way and tells the two apart only by this flag.
                        data.setSettingResult(true);
                        view.onLoad(data);
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        data.setSettingResult(false);
                        view.onLoad(data);
                    }
                });
    }

    /**
     * Asks the API to hide or show the phone number. The outcome goes to the view on data with
     * code 2, and a failure also shows the server message as a toast.
     */
    public void hidePhoneNum(boolean try2hide) {
        progressHUD = ProgressHUD.show((BaseActivity) view);

        if (data == null) {
            data = new PrivacySettingsActivity.PSData();
        }
        UserApiFactory
                .getInstance()
                .phoneHidden(try2hide)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        progressHUD.dismiss();
                        if (view != null) {
                            data.setDataCode(2);
                            data.setSettingResult(true);
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        data.setDataCode(2);
                        data.setSettingResult(false);
                        view.onLoad(data);
                        ToastUtils.show(message);
                    }
                });


    }

    /**
     * Follows the same flow as hidePhoneNum, with code 3. On failure the base ResponseSubscriber
     * handling runs first through super.onFail, then the view is updated and the message is shown
     * as a toast.
     */
    public void setShowInputState(boolean try2setShow) {
        progressHUD = ProgressHUD.show((BaseActivity) view);

        if (data == null) {
            data = new PrivacySettingsActivity.PSData();
        }
        UserApiFactory
                .getInstance()
                .setShowInputState(try2setShow)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        progressHUD.dismiss();
                        if (view != null) {
                            data.setDataCode(3);
                            data.setSettingResult(true);
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        data.setDataCode(3);
                        data.setSettingResult(false);
                        view.onLoad(data);
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * Follows the same flow with code 4. Both callbacks skip the view update when no view is
     * attached, but a failure still shows the toast.
     */
    public void setEmailHidden(boolean try2setShow) {
        progressHUD = ProgressHUD.show((BaseActivity) view);

        if (data == null) {
            data = new PrivacySettingsActivity.PSData();
        }
        UserApiFactory
                .getInstance()
                .setEmailShow(try2setShow)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        progressHUD.dismiss();
                        if (view != null) {
                            data.setDataCode(4);
                            data.setSettingResult(true);
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view != null) {
                            data.setDataCode(4);
                            data.setSettingResult(false);
                            view.onLoad(data);
                        }
                        ToastUtils.show(message);
                    }
                });

    }

    /**
     * Loads the block list without a progress dialog and passes the BlackListBean to onLoad when a
     * view is attached. On failure only the base handling in super.onFail has any effect.
     */
    public void getBlackList() {

        ContactApiFactory
                .getInstance()
                .getBlackLists()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<BlackListBean>() {
                    @Override
                    protected void onSuccess(BlackListBean blackListBean) {
                        if (view != null)
                            view.onLoad(blackListBean);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        LoadCallBack callBack = view;
                    }
                });
    }

    /**
     * Switches screen content protection on or off and reports the outcome on data with code 7.
     */
    public void setScreenContentProtection(boolean isOpen) {
        progressHUD = ProgressHUD.show((BaseActivity) view);

        if (data == null) {
            data = new PrivacySettingsActivity.PSData();
        }
        UserApiFactory
                .getInstance()
                .setScreenContentProtection(isOpen)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        progressHUD.dismiss();
                        // Posted before the view check, so RxBus subscribers learn of the change
                        // even when this screen is no longer attached.
                        RxBus.getInstance().post(new ScreenProtectionEvent());
                        if (view != null) {
                            data.setDataCode(7);
                            data.setSettingResult(true);
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view != null) {
                            data.setDataCode(7);
                            data.setSettingResult(false);
                            view.onLoad(data);
                        }
                        ToastUtils.show(message);
                    }
                });
    }

}
