/*
 * Contract pairing the mine screen's view callbacks with its presenter: the view receives loaded
 * message lists, a created collect conversation, and calls to show or hide loading.
 */
package com.lorritra.global.ui.fragment.mine;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.callback.LoadCallBack;

import java.util.List;

public interface MineContract {

    interface View extends LoadCallBack<List<MyMessage>> {
      void onCreateCollectSuccess(BCConversation conversation);
      void showLoading();
      void hideLoading();
    }

    /**
     * The constructor stores the view in the field inherited from BasePresenter; subclasses supply
     * createCollectChat.
     */
    public abstract class Presenter extends BasePresenter<View> {

      public Presenter(View view) {
        this.view = view;
      }

      public abstract void createCollectChat();
    }
}
