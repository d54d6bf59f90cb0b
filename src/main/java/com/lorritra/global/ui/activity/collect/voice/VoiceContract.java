/*
 * Pairs the voice-message list screen with its presenter. The presenter's constructor stores the
 * view in the inherited view field. The presenter then queries or deletes a session's voice
 * messages and reports back through the view's loading, result and delete-success callbacks.
 */
package com.lorritra.global.ui.activity.collect.voice;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.callback.LoadCallBack;

import java.util.List;
import java.util.Map;

public interface VoiceContract {

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void queryVoice(String sessionId);

        public abstract void delete(String sessionId, List<MyMessage> messageList);
    }

    interface View extends LoadCallBack {

        void showLoading();

        void hideLoading();

        void onQueryVoice(Map<String, List<VoiceViewModel>> voiceMap);

        void onDeleteSuccess();
    }
}
