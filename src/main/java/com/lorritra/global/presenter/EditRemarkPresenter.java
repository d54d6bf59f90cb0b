/*
 * Sends an updated nickname and description for a friend to the contact API and tells the activity
 * when the update succeeds. A progress HUD covers the request and is dismissed in both outcomes.
 * On failure, the server's message is shown as a short toast instead of going to a view callback.
 */
package com.lorritra.global.presenter;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.bean.contact.UpdateContactRemarkData;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.ui.activity.EditRemarkActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;
import android.widget.Toast;

public class EditRemarkPresenter extends BasePresenter<EditRemarkActivity> {

    public EditRemarkPresenter(EditRemarkActivity view) {
        super.view = view;
    }

    /**
     * 编辑朋友信息
     * @param targetUserId
     * @param friendNickname
     * @param friendDescription
     */
    public void modifyFriendInfo(String targetUserId, String friendNickname, String friendDescription) {

        // Kept in a local variable rather than a field, so each call's callbacks dismiss the HUD
        // created by that same call.
        KProgressHUD progressHUD = ProgressHUD.show(view);

        ContactApiFactory.getInstance().updateFriend(targetUserId, friendNickname, friendDescription)
                .compose(RxSchedulers.io_main())
                .subscribe(new ResponseSubscriber<UpdateContactRemarkData>() {
                    @Override
                    protected void onSuccess(UpdateContactRemarkData data) {
                        progressHUD.dismiss();
                        if (null!= view){
                            view.modifyFriendInfoSucess();
                        }
                    }

                    @Override
                    protected void onFail(String desc) {
                        progressHUD.dismiss();
                        // The toast needs the activity as its context, so it is skipped once the
                        // view is gone.
                        if (null!= view){
                            Toast.makeText(view, desc, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
