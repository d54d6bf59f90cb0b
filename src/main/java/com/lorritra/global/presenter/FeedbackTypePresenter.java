/*
 * Fetches the list of feedback types from the settings API, passing an empty string argument, and
 * hands a non-null result to the fragment's onLoad. A progress HUD attached to the fragment's
 * activity covers the request and is dismissed in both callbacks. On failure the base subscriber's
 * onFail runs first, then the fragment gets onLoadFail with an empty message.
 */
package com.lorritra.global.presenter;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.setting.SettingApiFactory;
import com.lorritra.global.model.bean.FeedbackBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.fragment.feedback.FeedbackTypeFragment;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

public class FeedbackTypePresenter extends BasePresenter<FeedbackTypeFragment> {
    private KProgressHUD progressHUD;

    public FeedbackTypePresenter(FeedbackTypeFragment view) {
        super.view = view;
    }

    public void getFeedbackList() {
        progressHUD = ProgressHUD.show(view.getActivity());
        SettingApiFactory.getInstance().getFeedbackList("")
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<FeedbackBean>>() {
                    @Override
                    protected void onSuccess(List<FeedbackBean> data) {
                        progressHUD.dismiss();
                        // A null list is dropped: the HUD closes, but the fragment gets neither
                        // onLoad nor onLoadFail.
                        if (null != data && null != view) {
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Runs the base subscriber's failure handling before the HUD is dismissed
                        // and the fragment is told.
                        super.onFail(msg);
                        progressHUD.dismiss();
                        if (null != view) {
                            view.onLoadFail("");
                        }
                    }
                });
    }
}
