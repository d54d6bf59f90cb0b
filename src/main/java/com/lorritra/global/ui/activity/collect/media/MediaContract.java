/*
 * Contract for the image and video history screen. The View asks the Presenter to query, delete or
 * jump to a message. The Presenter later calls back with loading state, the grouped media, a
 * delete result or the conversation to open.
 */
package com.lorritra.global.ui.activity.collect.media;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.search.bean.ImageryContent;

import java.util.List;
import java.util.Map;

public interface MediaContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * The view is stored at construction, so every presenter method can call back into it.
         */
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void queryMedia(String sessionId);

        public abstract void delete(String sessionId, List<MyMessage> delete);

        public abstract void jumpMsg(String msgLocalId);

    }

    interface View extends LoadCallBack {

        void showLoading();
        void hideLoading();

        /**
         * Each map entry is turned into one grid section by MediaFragment.
         */
        void onQueryMedia(Map<String, List<ImageryContent>> mediaMap);

        void onDeleteSuccess();

        void onJumpMsg(BCConversation session, String msgLocalId);
    }

}
