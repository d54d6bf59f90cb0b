/*
 * Loads the complaint categories for the complaint screen, from the user API for a person or from
 * the group API for a group. Each request shows a progress HUD and dismisses it on either outcome.
 * On success the list goes to view.onLoad. On failure only ResponseSubscriber's own onFail runs,
 * so the view gets no callback.
 */
package com.lorritra.global.presenter;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.ComplaintActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

public class ComplaintPresenter extends BasePresenter<ComplaintActivity> {
    private KProgressHUD progressHUD;
    public ComplaintPresenter(ComplaintActivity view){
        this.view = view;
    }

    /**
     * Categories for complaining about a person, fetched through UserApiFactory.
     */
    public void getComplaintTypes(){
        progressHUD = ProgressHUD.show(view);
        UserApiFactory.getInstance().getComplaintTypes()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<ComplaintTypeBean>>() {
                    @Override
                    protected void onSuccess(List<ComplaintTypeBean> data) {
                        progressHUD.dismiss();
                        if (view != null){
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // Here the HUD is dismissed before the base onFail runs; in
                        // getComplaintGroupTypes it is dismissed after.
                        progressHUD.dismiss();
                        super.onFail(message);
                    }
                });

    }

    /**
     * Categories for complaining about a group, fetched through GroupApiFactory and delivered to
     * the same view.onLoad.
     */
    public void getComplaintGroupTypes(){
        progressHUD = ProgressHUD.show(view);
        GroupApiFactory.getInstance().getComplaintGroupTypes()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<ComplaintTypeBean>>() {
                    @Override
                    protected void onSuccess(List<ComplaintTypeBean> data) {
                        progressHUD.dismiss();
                        if (view != null){
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }
}
