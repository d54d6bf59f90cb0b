package com.lorritra.global.presenter;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;

/**
 * 群资料编辑页（群公告、群昵称、删除成员）共用的 Presenter，请求由页面自己发起
 */
public class ContactPresenter extends BasePresenter<LoadCallBack> {

    public ContactPresenter(LoadCallBack view) {
        this.view = view;
    }
}
