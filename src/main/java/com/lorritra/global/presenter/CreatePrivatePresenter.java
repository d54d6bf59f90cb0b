/*
 * Loads the local contact list for a private-chat picker and opens a one-to-one chat with a chosen
 * contact, creating one when needed. getContactsFromDB builds the list when subscribed. It drops
 * contacts that have a blacklist entry, puts a pinned search row first, fills each named row's
 * uppercase pinyin index and hands the list to the view's onLoad. createPrivateChat reuses a
 * locally stored private conversation with the target user and calls the session API only when
 * none exists. That API path shows a progress HUD, which both result callbacks dismiss before
 * reporting to the view.
 */
package com.lorritra.global.presenter;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.utils.PinYinUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ParamsUtil;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CreatePrivateChatActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreatePrivatePresenter extends BasePresenter<CreatePrivateChatActivity> {

    /**
     * Set by each createPrivateChat call that goes to the network, and dismissed in that call's
     * success or failure callback.
     */
    private KProgressHUD progressHUD;

    public CreatePrivatePresenter(CreatePrivateChatActivity view) {
        super.view = view;
    }

    public void getContactsFromDB() {
        Map<String, Object> params = ParamsUtil.getDefaltParams();
        params.put("page", 0);
        params.put("size", 10000);

        addDisposable(
                Single.create((SingleOnSubscribe<List<ContentBean>>) emitter -> {
                    List<ContactDBBean> contactList = LocalRepository.getInstance().getContactList();
                    List<ContentBean> beans = new ArrayList<>();

                    for (ContactDBBean contactInfo : contactList) {
                        // A contact whose target user id has an entry in the local blacklist is
                        // left out of the list.
                        if (LocalRepository.getInstance().getOneBlackList(contactInfo.getTargetUserId()) != null ) {
                            continue;
                        }
                        beans.add(ObjUtil.convert(contactInfo));
                    }

                    // Search entry pinned at the top of the list
                    ContentBean bean = new ContentBean();
                    bean.setTargetUserName("-_-!");
                    bean.setBaseIndexTag("\ud83d\udd0d");
                    bean.setItemType(1);
                    bean.setTop(true);
                    // Inserted at index 0 after filtering, so it comes ahead of every real
                    // contact.
                    beans.add(0, bean);

                    // The pinned row also passes through this loop, so it gets a pinyin index from
                    // its fixed name like any contact; rows with blank names keep whatever index
                    // they already had.
                    for (ContentBean contentBean : beans) {
                        if (StringUtils.isNotBlank(contentBean.getTargetUserName())) {
                            contentBean.setBaseIndexPinyin(
                                    PinYinUtil.getPinyin(contentBean.getTargetUserName().trim()).toUpperCase());
                        }
                    }

                    emitter.onSuccess(beans);
                }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(beans -> {
                    if (beans == null)
                        return;
                    // The view can be gone by the time the result arrives, so each callback checks
                    // it before use.
                    if (null != view) {
                        view.onLoad(beans);
                    }
                })
        );
    }

    public void createPrivateChat(ContentBean contentBean) {
        // A stored private conversation with this user skips the network: its channel is converted
        // and passed to the view at once, with no HUD shown.
        BCConversationDB privateBCConversationDBByTargetUserId = LocalRepository.getInstance()
                .getPrivateBCConversationDBByTargetUserId(contentBean.getTargetUserId());
        if (privateBCConversationDBByTargetUserId != null) {
            if (null != view) {
                view.onCreatePrivateChat(ObjUtil.convert(privateBCConversationDBByTargetUserId.getChannel()), contentBean);
            }
            return;
        }

        progressHUD = ProgressHUD.show((BaseActivity) view);
        // The server-created channel reaches the same view callback as the local path, so the view
        // gets a ChannelBean and the picked contact either way.
        SessionApiFactory.getInstance().createPrivateChat(contentBean.getTargetUserId())
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean data) {
                        progressHUD.dismiss();
                        if (null != view) {
                            view.onCreatePrivateChat(data, contentBean);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        progressHUD.dismiss();
                        if (null != view) {
                            view.onLoadFail(msg);
                        }
                        // On failure the message is both passed to the view and shown as a toast.
                        ToastUtils.show(msg);
                    }
                });
    }

}
