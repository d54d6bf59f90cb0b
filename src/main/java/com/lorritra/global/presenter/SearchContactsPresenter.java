package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.SearchContactsBean;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.NewContactBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户（服务器，按 ID / 手机号 / 邮箱）和本地联系人
 */
@SuppressLint("CheckResult")
public class SearchContactsPresenter extends BasePresenter<LoadCallBack> {

    public SearchContactsPresenter(LoadCallBack view) {
        this.view = view;
    }

    public void searchUser(String keyword) {
        UserApiFactory.getInstance().searchUser(keyword, null)
                .map(this::users)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<MUserInfo>>() {
                    @Override
                    protected void onSuccess(List<MUserInfo> users) {
                        if (view != null) {
                            view.onLoad(users);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }

    public void searchContacts(String keyword) {
        addDisposable(Single.fromCallable(() -> {
            List<SearchContactsBean> result = new ArrayList<>();
            for (ContentBean contact : ContactSearch.filter(keyword, ContactSearch.queryContacts(false))) {
                SearchContactsBean bean = new SearchContactsBean();
                bean.id = contact.getTargetUserId();
                result.add(bean);
            }
            return result;
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(result -> {
                    if (view != null) {
                        view.onLoad(result);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * ID、手机号、邮箱各自命中的用户，去掉重复；按手机号找到的标记出来（加好友来源、显示手机号）
     */
    private List<MUserInfo> users(NewContactBean bean) {
        List<MUserInfo> users = new ArrayList<>();
        if (bean.getPhoneUser() != null) {
            bean.getPhoneUser().setIsPhone(true);
        }
        for (MUserInfo user : new MUserInfo[]{bean.getBcIdUser(), bean.getPhoneUser(), bean.getEmailUser()}) {
            boolean added = false;
            for (MUserInfo u : users) {
                added |= user != null && u.getId() != null && u.getId().equals(user.getId());
            }
            if (user != null && !added) {
                users.add(user);
            }
        }
        return users;
    }
}
