/*
 * Provides the favorite (collect) conversation to the Mine screen. createCollectChat first looks
 * the conversation up locally by the collect session id and, if it finds one, hands it over at
 * once. Otherwise it shows loading and asks the session API to create the collect chat. On
 * success, or on the CreateCollectFailed error code, it builds and saves a local conversation and
 * passes it to the view. Each network callback touches the view only while view is still set.
 */
package com.lorritra.global.ui.fragment.mine;

import android.text.TextUtils;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.R;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.SessionRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.errorcode.ErrorCode;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.ResUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

public class MinePresenter extends MineContract.Presenter {

    public MinePresenter(MineContract.View mView) {
        super(mView);
    }


    @Override
    public void createCollectChat() {

        // A local hit skips both the network call and the loading indicator.
        BCConversation conversation = SessionRepository.getInstance().querySessionById(SessionHelper.getCollectSessionId());
        if (conversation != null) {
            view.onCreateCollectSuccess(conversation);
            return;
        }

        view.showLoading();
        SessionApiFactory.getInstance().createCollectChat()
                .compose(RxSchedulers.io_main())
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean channelBean) {
                        // The response body is not read; the conversation is rebuilt from local
                        // values by createCollectSession.
                        BCConversation conversation = createCollectSession();
                        if (MinePresenter.this.view != null) {
                            MinePresenter.this.view.hideLoading();
                            MinePresenter.this.view.onCreateCollectSuccess(conversation);
                        }
                    }

                    @Override
                    protected void onError(String code, String errMsg) {
                        // A CreateCollectFailed code is handled like success, so the local
                        // conversation is still built and opened; any other code goes to onFail
                        // with its message.
                        if (TextUtils.equals(code, ErrorCode.CreateCollectFailed)) {
                            BCConversation conversation = createCollectSession();
                            if (MinePresenter.this.view != null) {
                                MinePresenter.this.view.hideLoading();
                                MinePresenter.this.view.onCreateCollectSuccess(conversation);
                            }
                        } else {
                            onFail(errMsg);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // super.onFail runs first and the loading indicator is hidden after it;
                        // error codes other than CreateCollectFailed also end here.
                        super.onFail(message);
                        if (MinePresenter.this.view != null) {
                            MinePresenter.this.view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Builds the conversation entirely from local values: the collect session id, the localized
     * me_favorite name and the cached person id. It saves the result through SessionRepository
     * after ObjUtil.convert, under the same session id that createCollectChat looks up first.
     */
    private BCConversation createCollectSession(){
        ChannelBean channel = new ChannelBean();
        // The type, subtype and status values are fixed; the conversation copies its type from the
        // channel rather than setting its own.
        channel.setType(3);
        channel.setSubtype(3);
        channel.setId(SessionHelper.getCollectSessionId());
        channel.setName(ResUtil.getString(R.string.me_favorite));

        BCConversation conversation = new BCConversation();
        conversation.setTitle(channel.getName());
        conversation.setImageId("");
        conversation.setType(channel.getType());
        conversation.setChannelId(channel.getId());
        conversation.setChannel(channel);
        conversation.setPublicUser(null);
        conversation.setStatus(10);
        conversation.setUserId(WeTalkCacheUtil.readPersonID());

        SessionRepository.getInstance().saveOrUpdate(ObjUtil.convert(conversation));

        return conversation;
    }
}
