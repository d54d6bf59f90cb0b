package com.lorritra.global.ui.activity.forward;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;

import java.util.List;

public interface RecentChatContract {
    interface View extends LoadCallBack {
        void searchKeyWordSuccess(String keyWord, List<Object> listResults);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void queryAllSession();

        public abstract void querySessionByKey(String keyWord);
    }
}
