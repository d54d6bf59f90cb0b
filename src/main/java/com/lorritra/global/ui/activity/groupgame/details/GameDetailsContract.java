package com.lorritra.global.ui.activity.groupgame.details;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.group.GameDetail;
import com.lorritra.global.presenter.callback.LoadCallBack;

import java.util.List;

public interface GameDetailsContract {
    interface View extends LoadCallBack<List<GameDetail>> {
        void showLoading();

        void hideLoading();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void queryGroupGameDetails(GameDetail game);
    }
}
