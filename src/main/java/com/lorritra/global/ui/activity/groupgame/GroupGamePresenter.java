/*
 * Sends the create-game request for the settings screen and reports the outcome back to it.
 * createGroupGame shows a progress overlay and runs the API call through the io_main scheduler
 * transformer. On success or failure it dismisses the overlay, then calls the screen's onLoad or
 * onLoadFail. The view field is checked for null before each callback, so a screen that has gone
 * away receives nothing.
 */
package com.lorritra.global.ui.activity.groupgame;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.group.CreateGroupGameBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

public class GroupGamePresenter extends BasePresenter<GroupGameSettingActivity> {

    /**
     * Stores the activity as the view that later receives onLoad and onLoadFail.
     */
    public GroupGamePresenter(GroupGameSettingActivity activity) {
        view = activity;
    }

    /**
     * count and type go out as strings; the activity passes the dice count only for type 2 and "0"
     * for the others.
     */
    public void createGroupGame(String desc, int duration, String channelId, String count, String type) {
        // The overlay is held in a final local so that both callbacks below can dismiss it.
        final KProgressHUD progressHUD = ProgressHUD.show(view);
        progressHUD.show();
        GroupApiFactory.getInstance().createGroupGame(desc, duration, channelId, count, type).compose(RxSchedulers.io_main())
                .subscribe(new ResponseSubscriber<CreateGroupGameBean>() {
                    @Override
                    protected void onSuccess(CreateGroupGameBean createGroupGameBean) {
                        // Dismissal comes before the null check, so the overlay is cleared even
                        // when no view remains.
                        progressHUD.dismiss();
                        if (null != view) {
                            view.onLoad(createGroupGameBean);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // The base failure handling runs before the overlay is dismissed and the
                        // view is told.
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (null != view) {
                            view.onLoadFail("");
                        }
                    }
                });
    }
}
