/*
 * Manages the blacklist screen: removes a user from the blacklist through the contact API and
 * loads the stored blacklist for display. Removal shows a progress HUD and then reports either
 * success, with the removed entry, or failure to the activity. Loading reads rows from
 * LocalRepository, converts them to beans off the subscriber path, and hands the list to the
 * activity through onLoad.
 */
package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.bean.BlackListUserBean;
import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.BlacklistActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class BlackListPresenter extends BasePresenter<BlacklistActivity> {

    public BlackListPresenter(BlacklistActivity blackListInterface) {
        this.view = blackListInterface;
    }

    /**
     * Sends the delete request keyed by the target user's id. The callbacks close over the local
     * HUD and the same target object, so deleteBlackListSuccess receives the exact bean the caller
     * passed in, which lets the view drop that row. A null target or null user id returns before
     * any HUD is shown.
     */
    public void BlackContactRemove(BlackListUserBean target) {
        if (target==null|| target.getUser().getId()==null){
            return;
        }
        KProgressHUD progressHUD = ProgressHUD.show(view);
        progressHUD.show();
        // This subscription is not passed to addDisposable, so it is not registered with the
        // presenter the way the load below is.
        ContactApiFactory.getInstance()
                .deleteBlacklist(target.getUser().getId())
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        progressHUD.dismiss();
                            view.deleteBlackListSuccess(target);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        view.deleteBlackListFail();
                    }
                });



    }


    /**
     * Despite the method name, the list comes only from LocalRepository; no network call is made
     * here. The result is emitted once, and the subscription is registered through addDisposable
     * from BasePresenter.
     */
    public void getBlackContactsFromNet(){
        Single<List<BlackListUserBean>> single = Single.create(emitter -> {
            List<BlackListEntityDB> blackListDB = LocalRepository.getInstance().getBlackList();
            List<BlackListUserBean> blackListBeans = new ArrayList<>();
            // A null result from the repository becomes an empty list, so the subscriber still
            // runs and the view gets onLoad with zero items. Converted beans are added as
            // returned, without a null filter.
            if (blackListDB != null) {
                for (BlackListEntityDB db : blackListDB) {
                    BlackListUserBean bean = ObjUtil.convert(db);
                    blackListBeans.add(bean);
                }
            }
            emitter.onSuccess(blackListBeans);
        });
        addDisposable(single.compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(list -> {
                    if (list != null) {
                        if (view != null) {
                            view.onLoad(list);
                        }
                    } else {
                        LoadCallBack loadCallBack = view;
                    }
                }));
    }

}
