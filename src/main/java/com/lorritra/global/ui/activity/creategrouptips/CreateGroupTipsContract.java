package com.lorritra.global.ui.activity.creategrouptips;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.presenter.callback.LoadCallBack;

import java.util.List;

public interface CreateGroupTipsContract {
    interface View extends LoadCallBack<BCConversation> {
        void showLoading();

        void hideLoading();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void createGroup(List<String> userIds);
    }
}
