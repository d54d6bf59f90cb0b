/*
 * Sends profile edits for the current user (id, name, photo, gender, nickname) to the user API and
 * keeps the locally cached profile in step. Each method shows a progress HUD, sends one request
 * and dismisses the HUD in both callbacks. On success it patches the cached MUserInfo from
 * WeTalkCacheUtil, saves it back, and posts a UserInfoEvent on RxBus so other screens can refresh.
 * It then passes the server's response, not the patched cache, to view.onLoad. The view must also
 * be a BaseActivity, because every method casts it to one to show the HUD.
 */
package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

@SuppressLint("CheckResult")
public class CenterPresenter extends BasePresenter {
	/**
	 * Shared by all five methods. Each callback dismisses whichever HUD this field holds when it
	 * runs, so the field expects one request in flight at a time.
	 */
	private KProgressHUD progressHUD;

	public CenterPresenter(LoadCallBack userDetailsInterface) {
		this.view = userDetailsInterface;
	}

	/**
	 * The only method here that reports failure to the view through onLoadFail; the others show a
	 * toast instead. On success the cached username is set from the argument, not from the
	 * response.
	 */
	public void changeBcID(String userName) {
		//open progress
		progressHUD = ProgressHUD.show((BaseActivity) view);
		UserApiFactory.getInstance().changeBcID(userName)
				.compose(RxSchedulerUtils::toSimpleSingle)
				.subscribe(new ResponseSubscriber<MUserInfo>() {

					@Override
					protected void onSuccess(MUserInfo mUserInfo) {
						progressHUD.dismiss();
                        // When nothing is cached yet, no cache write or event happens, but the
                        // view still gets the response.
                        MUserInfo oldUserInfo = WeTalkCacheUtil.readUserInfo();
                        if (oldUserInfo!=null){
                            oldUserInfo.setUsername(userName);
                            WeTalkCacheUtil.keepUserInfo(oldUserInfo);
                            UserInfoEvent userInfoEvent = new UserInfoEvent(oldUserInfo);
                            RxBus.getInstance().post(userInfoEvent);
                        }
                        if (view!=null) {
                            view.onLoad(mUserInfo);
                        }
					}

					@Override
					protected void onFail(String msg) {
						progressHUD.dismiss();
						view.onLoadFail(msg);
					}
				});
	}

    /**
     * First and last names are written to the cache from the arguments, and the response body is
     * used only for view.onLoad.
     */
    public void changeUsername(final String firstName, final String lastName) {
        progressHUD = ProgressHUD.show((BaseActivity) view);
        UserApiFactory.getInstance().changeUsername(firstName, lastName)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserInfo>() {
                    @Override
                    protected void onSuccess(MUserInfo mUserInfo) {
                        progressHUD.dismiss();
                        MUserInfo oldUserInfo = WeTalkCacheUtil.readUserInfo();
                        if (oldUserInfo != null) {
                            oldUserInfo.setFirstName(firstName);
                            oldUserInfo.setLastName(lastName);
                            WeTalkCacheUtil.keepUserInfo(oldUserInfo);
                            UserInfoEvent userInfoEvent = new UserInfoEvent(oldUserInfo);
                            RxBus.getInstance().post(userInfoEvent);
                        }
                        if (view != null) {
                            view.onLoad(mUserInfo);
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        progressHUD.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    public void changePhoto(final String newPhotoId)
    {
        progressHUD = ProgressHUD.show((BaseActivity) view);
        UserApiFactory.getInstance().changePhoto(newPhotoId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserInfo>() {
                    @Override
                    protected void onSuccess(MUserInfo mUserInfo) {
                        progressHUD.dismiss();
                        MUserInfo oldUserInfo = WeTalkCacheUtil.readUserInfo();
                        // The cache is updated only when both the cached profile and the response
                        // are non-null. The photo id comes from the argument. For example,
                        // changePhoto("abc") with a non-null response stores "abc" as the photo
                        // file id.
                        if (oldUserInfo != null) {
                            //update cached and local data
                            if (mUserInfo!=null) {
                                oldUserInfo.setPhotoFileId(newPhotoId);
                                WeTalkCacheUtil.keepUserInfo(oldUserInfo);
                                // Unlike the other edits, this one also saves the converted
                                // profile into the local database, so database readers see the new
                                // photo.
                                LocalRepository.getInstance().saveMUserInfoDB(ObjUtil.convert(oldUserInfo));
                                //update the current user information
                                UserInfoEvent userInfoEvent = new UserInfoEvent(oldUserInfo);
                                RxBus.getInstance().post(userInfoEvent);
                            }
                        }
                        if (view != null) {
                            view.onLoad(mUserInfo);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        progressHUD.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

	/**
	 * setting user gender
	 */
	public void changeGender(String gender){
		progressHUD = ProgressHUD.show((BaseActivity) view);
		UserApiFactory.getInstance().changeGender(gender)
				.compose(RxSchedulerUtils::toSimpleSingle)
				.subscribe(new ResponseSubscriber<MUserInfo>() {
					@Override
					protected void onSuccess(MUserInfo mUserInfo) {
						progressHUD.dismiss();
						MUserInfo oldUserInfo = WeTalkCacheUtil.readUserInfo();
						// Gender is copied from the server's response rather than the argument, so
						// the cache holds whatever value the server accepted.
						if (oldUserInfo != null && mUserInfo != null) {
							oldUserInfo.setGender(mUserInfo.getGender());
							WeTalkCacheUtil.keepUserInfo(oldUserInfo);
							UserInfoEvent userInfoEvent = new UserInfoEvent(oldUserInfo);
							RxBus.getInstance().post(userInfoEvent);
						}
						if (view != null) {
							view.onLoad(mUserInfo);
						}
					}

					@Override
					protected void onFail(String msg) {
						progressHUD.dismiss();
						ToastUtils.show(msg);
					}
				});
	}

	/**
	 * setting user nickname
	 */
	public void changeNickName(String nickName){
		progressHUD = ProgressHUD.show((BaseActivity) view);
		// This request uses the RxSchedulers.io_main() transformer where the other methods use
		// RxSchedulerUtils::toSimpleSingle. The nickname is copied from the response, as gender
		// is.
		UserApiFactory.getInstance().editNickName(nickName)
				.compose(RxSchedulers.io_main())
				.subscribe(new ResponseSubscriber<MUserInfo>() {
					@Override
					protected void onSuccess(MUserInfo mUserInfo) {
						progressHUD.dismiss();
						MUserInfo oldUserInfo = WeTalkCacheUtil.readUserInfo();
						if (oldUserInfo != null && mUserInfo != null) {
							oldUserInfo.setNickName(mUserInfo.getNickName());
							WeTalkCacheUtil.keepUserInfo(oldUserInfo);
							UserInfoEvent userInfoEvent = new UserInfoEvent(oldUserInfo);
							RxBus.getInstance().post(userInfoEvent);
						}
						if (view != null) {
							view.onLoad(mUserInfo);
						}
					}

					@Override
					protected void onFail(String msg) {
						progressHUD.dismiss();
						ToastUtils.show(msg);
					}
				});
	}
}
