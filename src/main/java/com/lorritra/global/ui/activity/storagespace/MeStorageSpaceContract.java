package com.lorritra.global.ui.activity.storagespace;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.me.bean.ConversationSize;

import java.util.List;

public interface MeStorageSpaceContract {
    interface View extends LoadCallBack {
        void showLoading();

        void hideLoading();

        void onTotalSize(ConversationSize data);

        void onChatsSize(List<ConversationSize> conversationSizes);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void computeCacheSize();
    }
}
