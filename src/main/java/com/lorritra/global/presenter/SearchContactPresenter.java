package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.SearchContactActivity;

import io.reactivex.Single;

import java.util.List;

/**
 * 搜索联系人（选名片时）
 */
@SuppressLint("CheckResult")
public class SearchContactPresenter extends BasePresenter<SearchContactActivity> {

    public SearchContactPresenter(SearchContactActivity view) {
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

    public List<ContentBean> searchFriendToGroup(String key, List<ContentBean> contacts) {
        return ContactSearch.filter(key, contacts);
    }
}
