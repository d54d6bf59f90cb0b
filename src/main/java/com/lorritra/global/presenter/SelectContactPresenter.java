package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.SelectContactActivity;

import io.reactivex.Single;

/**
 * 选择联系人（发送名片）
 */
@SuppressLint("CheckResult")
public class SelectContactPresenter extends BasePresenter<SelectContactActivity> {

    public SelectContactPresenter(SelectContactActivity view) {
        this.view = view;
    }

    public void getContactsFromDB() {
        addDisposable(Single.fromCallable(() -> ContactSearch.queryContacts(false))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(list -> {
                    if (view != null) {
                        view.onLoad(list);
                    }
                }, Throwable::printStackTrace));
    }
}
