/*
 * Defines the two roles of the collected-messages chat screen: a view callback interface and an
 * abstract presenter. The presenter's four requests line up by name and argument with the view's
 * four callbacks.
 */
package com.lorritra.global.ui.fragment.chat;

import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.BaseChatPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.fragment.chat.search.CollectSearchResult;

import java.util.List;

public interface ChatCollectContract {
    /**
     * Besides these callbacks, the view also receives the LoadCallBack events, typed to a list of
     * MyMessage.
     */
    interface View extends LoadCallBack<List<MyMessage>> {
        void onQueryCollectsSuccess(List<MyMessage> datas);
        /**
         * The view receives the search key back together with the results.
         */
        void onQueryChats(String key, List<CollectSearchResult> collectSearchResults);
        void onDeleteCollectsSuccess(List<String> mids);

        void onJumpMsg(BCConversation bcConversation, MyMessage msg);
    }

    abstract class Presenter extends BaseChatPresenter {
        /**
         * Only a ChatCollectFragment can be passed in, and it goes straight to the
         * BaseChatPresenter constructor.
         */
        public Presenter(ChatCollectFragment chatCollectFragment) {
            super(chatCollectFragment);
        }

        public abstract void queryCollects();

        public abstract void queryChats(String key);

        public abstract void deleteCollects(List<String> mids);

        public abstract void jumpMsg(String mid);
    }
}
