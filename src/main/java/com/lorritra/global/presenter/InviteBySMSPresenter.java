package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.model.PhoneContact;
import com.lorritra.framework.utils.PhoneContactUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.InviteBySMSActivity;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信邀请：读手机通讯录
 */
@SuppressLint("CheckResult")
public class InviteBySMSPresenter extends BasePresenter<InviteBySMSActivity> {

    public InviteBySMSPresenter(InviteBySMSActivity view) {
        this.view = view;
    }

    public List<ContentBean> searchFriendToGroup(String key, List<ContentBean> contacts) {
        return ContactSearch.filter(key, contacts);
    }

    public void getContactsPhone() {
        addDisposable(Single.fromCallable(() -> {
            List<ContentBean> beans = new ArrayList<>();
            // 列表顶部：邮件、Facebook 邀请入口
            ContentBean entry = new ContentBean();
            entry.setItemType(1);
            entry.setTop(true);
            beans.add(entry);
            for (PhoneContact contact : PhoneContactUtil.getPhoneContacts()) {
                if (StringUtils.isNotBlank(contact.getPhone())) {
                    beans.add(ObjUtil.convert(contact));
                }
            }
            return beans;
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(list -> {
                    if (view != null) {
                        view.onLoad(list);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onLoadFail(throwable.getMessage());
                    }
                }));
    }
}
