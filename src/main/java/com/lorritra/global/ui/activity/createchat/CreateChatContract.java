package com.lorritra.global.ui.activity.createchat;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.presenter.callback.LoadCallBack;

import java.util.List;

public interface CreateChatContract {
    interface View extends LoadCallBack<List<ContentBean>> {
        void onContacts(String keyWord, List<ContentBean> list);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void queryContacts(String keyword);
    }
}
