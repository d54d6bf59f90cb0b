package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.model.PhoneContact;
import com.lorritra.framework.utils.PhoneContactUtil;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.RecallBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.RecallActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 召回：很久没上线的好友
 */
@SuppressLint("CheckResult")
public class RecallPresenter extends BasePresenter<RecallActivity> {

    public RecallPresenter(RecallActivity view) {
        this.view = view;
    }

    /**
     * @param inPhoneContacts 只保留手机通讯录里有的号码（已授权读通讯录）
     */
    public void getRecalls(boolean inPhoneContacts) {
        UserApiFactory.getInstance().getReturnList()
                .map(list -> inPhoneContacts ? inPhoneBook(list) : list)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<RecallBean>>() {
                    @Override
                    protected void onSuccess(List<RecallBean> list) {
                        if (view != null) {
                            view.onLoad(list);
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

    private List<RecallBean> inPhoneBook(List<RecallBean> recalls) {
        Set<String> phones = new HashSet<>();
        for (PhoneContact contact : PhoneContactUtil.getPhoneContacts()) {
            if (contact.getPhone() != null) {
                phones.add(digits(contact.getPhone()));
            }
        }
        List<RecallBean> result = new ArrayList<>();
        for (RecallBean recall : recalls) {
            if (recall.getPhoneNumber() != null && phones.contains(digits(recall.getPhoneNumber()))) {
                result.add(recall);
            }
        }
        return result;
    }

    private static String digits(String phone) {
        return phone.replaceAll("\\D", "");
    }
}
