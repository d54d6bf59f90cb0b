/*
 * Keeps the conversation list screen in step with the server and the local database, and drives
 * the message sync that follows. getListAllConversation reads the newest local update time.
 * getListConversation then fetches conversations for it, merges them with local rows, saves them
 * and hands the stored sync rows to syncMessage. syncConversationMessage makes a first pull per
 * channel, and syncConversationMessageLoop repeats paged pulls until nothing is left or errors
 * pass a limit, then syncDeleteAndEdit asks for deletions, recalls and edits. Results reach the
 * fragment through view callbacks and RxBus events; each of the three Disposable fields holds one
 * sync pipeline, which a new run or onDestroy disposes.
 */
package com.lorritra.global.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.rx.RxSyncMsgSchedulers;
import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.RSAUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.AppManager;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.PcOnlineEvent;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MuteBean;
import com.lorritra.global.model.PCOnlineStatusResponse;
import com.lorritra.global.model.bean.ResponseResult;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatMessageList;
import com.lorritra.global.model.bean.im.ListHead;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.dbmodel.message.SynMsgConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.fragment.chat.ConversationListFragment;
import com.lorritra.global.utils.IdentityRecognitionUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Presents ConversationListFragment; network and database work runs in Rx chains whose results go
 * back to the fragment through the view field inherited from BasePresenter.
 */
public class ConversationListPresenter extends BasePresenter<ConversationListFragment> {

    /**
     * Stores the fragment in the inherited view field; no loading starts until one of the public
     * methods is called.
     */
    public ConversationListPresenter(ConversationListFragment view) {
        this.view = view;
    }

    /**
     * Chooses between a full reload and an unread-only refresh. When ChatManger's unarchived list
     * exists but is empty, the list is loaded from the database with an unread refresh; when it is
     * null or non-empty, only the unread counts are recomputed. The archived entry is refreshed in
     * both cases.
     */
    public void getChatList() {
        updateArchivedItem();
        if (ChatManger.getInstance().mUnArchiveChatList != null && ChatManger.getInstance().mUnArchiveChatList.size() == 0) {
            getChatListFromDB(true);
        } else {
            refreshAllUnread();
        }
    }

    public void updateArchivedItem() {
        // For each conversation returned by getChatArchExcludeBL, refreshes ChatManger's
        // newest-message and unread caches so the archived row shows current numbers. It then
        // packs the list and a joined name description into a map under the keys list and des.
        addDisposable(Single.create((SingleOnSubscribe<Map<String, Object>>) emitter -> {
            Map<String, Object> map = new HashMap<>();
            List<BCConversation> chatArchExcludeBL = LocalRepository.getInstance().getChatArchExcludeBL();
            StringBuilder des = new StringBuilder();
            for (BCConversation s : chatArchExcludeBL) {
                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(s.getChannelId());
                ChatManger.getInstance().refreshUnReadByChannelId(s.getChannelId());
                String name = SessionHelper.getDisplayName(s);
                des.append(name).append("、");
            }
            // Drops the separator added after the last name, e.g. A、B、 becomes A、B; with no
            // archived conversations the builder stays empty and des is an empty string.
            if (des.length() > 0)
                des.deleteCharAt(des.length() - 1);
            map.put("list", chatArchExcludeBL);
            map.put("des", des.toString());
            emitter.onSuccess(map);
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(map -> {
                    // The keys read here must match the ones written in the Single above; a result
                    // that arrives after the view is gone is discarded.
                    if (view != null) {
                        List<BCConversation> chatArchExcludeBL = (List<BCConversation>) map.get("list");
                        String des = (String) map.get("des");
                        view.loadArchivedItem(chatArchExcludeBL, des);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Loads the conversations returned by getBCExcludeBLAndArch and hands them to view.onLoad.
     * With isRefresh true it also starts refreshAllUnread, which runs as its own Single and may
     * finish before or after onLoad.
     */
    public void getChatListFromDB(boolean isRefresh) {
        addDisposable(Single.create((SingleOnSubscribe<List<BCConversation>>) emitter -> {
            LogUtil.d("getChatListFromDB start");
            List<BCConversation> bcTime = LocalRepository.getInstance().getBCExcludeBLAndArch();
            if (isRefresh) {
                refreshAllUnread();
            }
            LogUtil.d("getChatListFromDB end");
            emitter.onSuccess(bcTime);
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(bcTime -> {
                    // A null list from the repository ends here without touching the view.
                    if (bcTime == null) {
                        return;
                    }
                    if (view != null)
                        view.onLoad(bcTime);
                }, Throwable::printStackTrace));
    }

    /**
     * Recomputes ChatManger's newest-message and unread caches for every conversation from
     * getBCExcludeBLAndArch. It then asks the view to redraw unread badges and posts
     * AllUnReadNumChangedEvent; the event is posted even when the view is gone.
     */
    public void refreshAllUnread() {
        addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
            List<BCConversation> bcTime = LocalRepository.getInstance().getBCExcludeBLAndArch();
            for (BCConversation bcConversation : bcTime) {
                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(bcConversation.getChannelId());
                ChatManger.getInstance().refreshUnReadByChannelId(bcConversation.getChannelId());
            }
            // The emitted empty string carries no data; it only signals that the cache refresh
            // finished.
            emitter.onSuccess("");
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(s -> {
                    if (view != null) {
                        view.refreshListUnread();
                    }
                    RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                }, Throwable::printStackTrace));
    }

    /**
     * Posts the sync_user_info event through EventBusUtil and starts the conversation sync;
     * nothing here waits for the user info before the conversations are fetched.
     */
    public void syncAllData() {
        EventBusUtil.post("sync_user_info");
        getListAllConversation();
    }


    /**
     * 拉取所有会话用于本地对比
     */
    public void getListAllConversation() {
        // Tells the view a receive is in progress before any work starts; the matching
        // onMessageReceiveFinish comes from the sync pipeline or from getListConversation when the
        // sync list is empty.
        if (view != null)
            view.onMessageReceive();
        // Reads the newest conversation update time stored locally and passes it to
        // getListConversation as the lastUpdateTime argument of the server request.
        addDisposable(Single.create((SingleOnSubscribe<Long>) emitter -> {
            emitter.onSuccess(LocalRepository.getInstance().getConversationMaxUpdateTime());
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(aLong -> {
                    getListConversation(aLong);
                }, Throwable::printStackTrace));
    }

    /**
     * Fetches conversations from the server for the given update time, merges each with its local
     * row, saves conversations, channels and sync rows, and starts the message sync. On failure it
     * retries the whole chain after three seconds while the user is logged in.
     */
    private void getListConversation(long lastUpdateTime) {
        LogUtil.i("getListConversation --> time:" + lastUpdateTime);
        Observable<ListHead> observable = null;
        observable = SessionApiFactory.getInstance().getListAllConversationNeedSyn(lastUpdateTime);
        // All merging and saving happens inside flatMap, before the result reaches the subscriber.
        // The sync rows are read back from the database at the end, so syncMessage works from the
        // stored copy rather than the response.
        observable.flatMap(response -> {
                    List<SynMsgConversationDB> synMsgConversationDBList = new ArrayList<>();
                    List<BCConversationDB> bcConversationDBList = new ArrayList<>();
                    List<ChannelBeanDB> channelDBList = new ArrayList<>();

                    List<BCConversation> contentList = new ArrayList<>();
                    BCConversation bcConversation = null;
                    // An empty or missing content list leaves contentList empty, so the loop does
                    // nothing and only sync rows already in the database drive syncMessage.
                    if (response != null && response.getHeads().getContent() != null && response.getHeads().getContent().size() > 0) {
                        contentList = response.getHeads().getContent();
                    }

                    String msgSecretKey = null;
                    Map<String, String> msgSecretKeyMap = new HashMap<>();
                    BCConversationDB tempBcConversationDB;
                    for (int i = 0; i < contentList.size(); i++) {
                        bcConversation = contentList.get(i);
                        // Entries without a channel id cannot be keyed and are skipped entirely,
                        // including key decryption and saving.
                        if (TextUtils.isEmpty(bcConversation.getChannelId()))
                            continue;
                        // The conversation key is decrypted with the RSA private key from
                        // AppManager; the result is stored on the bean and collected by channel id
                        // into a map handed to WeTalkCacheUtil.setMsgSecretKey after the loop.
                        msgSecretKey = RSAUtil.decryptByPrivateKey(bcConversation.getKey(), AppManager.getRSAPrivateKey());
                        bcConversation.setMsgSecretKey(msgSecretKey);
                        msgSecretKeyMap.put(bcConversation.getChannelId(), msgSecretKey);
                        BCConversation lastBcConversation = LocalRepository.getInstance().getSessionByID(bcConversation.getChannelId());
                        // When a local row exists, local-only fields (the unread @ flag and the
                        // four draft fields) are copied onto the server copy so a sync does not
                        // wipe them, and the later of the two send times is kept.
                        if (lastBcConversation != null) {
                            tempBcConversationDB = ObjUtil.convert(bcConversation, false);
                            tempBcConversationDB.setHasAitUnRead(lastBcConversation.isHasAitUnRead() ? 1 : 0);
                            tempBcConversationDB.setDraftText(lastBcConversation.getDraftText());
                            tempBcConversationDB.setDraftOrgText(lastBcConversation.getDraftOrgText());
                            tempBcConversationDB.setDraftRelevancyType(lastBcConversation.getDraftRelevancyType());
                            tempBcConversationDB.setDraftRelevancyLocalId(lastBcConversation.getDraftRelevancyLocalId());
                            // Example: a local sendAtLong of 1700 against a server value of 1500
                            // keeps 1700; a server value of 1800 keeps 1800.
                            if (lastBcConversation.getSendAtLong() > tempBcConversationDB.getSendAtLong()) {
                                tempBcConversationDB.setSendAt(lastBcConversation.getSendAt());
                                tempBcConversationDB.setSendAtLong(lastBcConversation.getSendAtLong());
                            }
                            bcConversationDBList.add(tempBcConversationDB);

                            // needSyncMsg becomes true only when the server lastUpdateTime is
                            // non-blank and differs from the local one; syncReDeleteMessage reads
                            // isNeedSyncMsg when choosing non-robot channels.
                            if (StringUtils.isNotBlank(bcConversation.getLastUpdateTime())) {
                                bcConversation.setNeedSyncMsg(!bcConversation.getLastUpdateTime().equals(lastBcConversation.getLastUpdateTime()));
                            }
                        } else {
                            tempBcConversationDB = ObjUtil.convert(bcConversation, false);
                            bcConversationDBList.add(tempBcConversationDB);
                        }

                        // Only conversations whose channel type is not 5, or that have no channel
                        // at all, get a sync row; type 5 channels are still saved, but
                        // syncConversationMessage skips them as well.
                        if (bcConversation.getChannel() != null && bcConversation.getChannel().getType() != 5) {
                            synMsgConversationDBList.add(ObjUtil.convertSynMsg(bcConversation));
                        } else if (bcConversation.getChannel() == null) {
                            //没有频道信息时补一个默认频道
                            ChannelBean channelBean = new ChannelBean();
                            // A missing channel is replaced by a default one of type 1 and status
                            // 10 that carries the conversation's channel id, so the channel table
                            // and the type field below get a value.
                            channelBean.setType(1);
                            channelBean.setStatus(10);
                            channelBean.setId(bcConversation.getChannelId());
                            bcConversation.setChannel(channelBean);
                            synMsgConversationDBList.add(ObjUtil.convertSynMsg(bcConversation));
                        }
                        if (bcConversation.getChannel() != null) {
                            channelDBList.add(ObjUtil.convert(bcConversation.getChannel()));
                            bcConversation.setType(bcConversation.getChannel().getType());
                        } else {
                            bcConversation.setType(1);
                        }
                        // Deletes the channel's stored messages from before the server-reported
                        // startReadAtLong, on every sync of this conversation.
                        DBFactory.getMessageDao().deleteByBeforeTime(bcConversation.getChannelId(), bcConversation.getStartReadAtLong());
                    }
                    WeTalkCacheUtil.setMsgSecretKey(msgSecretKeyMap);
                    // Sync rows are saved before channels and conversations.
                    // getSynMsgConversationDBAll then reads back every stored sync row, not only
                    // the ones just written, and that list is handed to syncMessage.
                    LocalRepository.getInstance().saveSynMsgConversationList(synMsgConversationDBList);
                    LocalRepository.getInstance().saveChannelList(channelDBList);
                    LocalRepository.getInstance().saveBCConversationList(bcConversationDBList);

                    List<BCConversation> bcList = LocalRepository.getInstance().getSynMsgConversationDBAll();
                    // syncMessage starts the message pull as its own Single; this chain does not
                    // wait for it before emitting bcList.
                    syncMessage(bcList);

                    return RxSchedulerUtils.createData(bcList);
                }
        ).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<BCConversation>>() {

                    @Override
                    protected void onSuccess(List<BCConversation> bcList) {
                        // Refreshes the archived entry and the list; when the sync list is empty,
                        // the receive indicator is ended here directly.
                        updateArchivedItem();
                        if (bcList == null || bcList.size() == 0) {
                            view.onMessageReceiveFinish();
                        }
                        // getChatList reloads from the database only when the unarchived list is
                        // empty. The extra getChatListFromDB call covers the case where EmptyUtil
                        // reports the list non-empty, so the visible list is reloaded after a
                        // successful sync.
                        getChatList();
                        if (EmptyUtil.isNotEmpty(ChatManger.getInstance().mUnArchiveChatList)) {
                            getChatListFromDB(true);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        // A failure shows the error, then retries after 3000 ms while the user is
                        // still logged in. Each retry goes back through getListAllConversation and
                        // re-reads the local update time; retries repeat every three seconds until
                        // a fetch succeeds or the user logs out.
                        ToastUtils.show(error);
                        if (!WeTalkCacheUtil.isLogin()) {
                            return;
                        }
                        new Handler().postDelayed(() -> {
                            getListAllConversation();
                        }, 3000);
                    }
                });
    }

    /**
     * Shows a progress HUD, sends the sticky flag for the channel, and dismisses the HUD on either
     * outcome; the passed conversation is handed back to the view only on success.
     */
    public void setSticky(String channelId, boolean isSticky, BCConversation bcConversation) {
        progressHUD = ProgressHUD.show(view.getActivity());
        SessionApiFactory.getInstance().setSticky(channelId, isSticky)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map aBoolean) {
                        progressHUD.dismiss();
                        if (view != null)
                            view.setStickySuccess(bcConversation);
                    }

                    @Override
                    protected void onFail(String error) {
                        super.onFail(error);
                        progressHUD.dismiss();
                        if (view != null)
                            view.setStickyFail(error);
                    }
                });
    }

    /**
     * Follows the same flow as setSticky for the mute switch. On success, and only while the view
     * is alive, it also posts AllUnReadNumChangedEvent so listeners can recompute the unread
     * total.
     */
    public void setMute(String channelId, boolean isMute, BCConversation bcConversation) {
        progressHUD = ProgressHUD.show(view.getActivity());
        SessionApiFactory.getInstance().setMute(channelId, isMute)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MuteBean>() {
                    @Override
                    protected void onSuccess(MuteBean aBoolean) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.setMuteSuccess(bcConversation);
                            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        super.onFail(error);
                        progressHUD.dismiss();
                        if (view != null)
                            view.setMuteFail(error);
                    }
                });
    }

    /**
     * Wraps the single channel id in a list for the archive API and passes the boolean through
     * unchanged as the request's flag. A failure only dismisses the HUD and runs the base error
     * handling; the view gets no failure callback.
     */
    public void archivedMessage(String channelId, boolean isMute, BCConversation bcConversation) {
        List<String> list = new ArrayList<>();
        list.add(channelId);
        progressHUD = ProgressHUD.show(view.getActivity());
        SessionApiFactory.getInstance().archivedMessage(list, isMute)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map aBoolean) {
                        progressHUD.dismiss();
                        if (view != null)
                            view.archivedSuccess(bcConversation);
                    }

                    @Override
                    protected void onFail(String error) {
                        super.onFail(error);
                        progressHUD.dismiss();
                    }
                });
    }

    /**
     * Deletes the conversation on the server first; the local data is removed only after that call
     * emits, so a server failure leaves it intact. checkBoxValue is passed straight to the API.
     */
    public void deleteConversation(String channelID, BCConversation bcConversation, boolean checkBoxValue) {
        SessionApiFactory.getInstance().deleteConversation(channelID, checkBoxValue)
                .flatMap(aBoolean -> {
                    // These deletions run inside flatMap before the result reaches the subscriber,
                    // in the order messages, online bean, chat files, chat row.
                    LocalRepository.getInstance().deleteAllMessageDBByChannelId(channelID);
                    LocalRepository.getInstance().deleteOnlineBean(channelID);
                    FileUtil.deleteChatFileByChannelId(channelID);
                    LocalRepository.getInstance().deleteChat(channelID);
                    return RxSchedulerUtils.createData(aBoolean);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map aBoolean) {
                        if (view != null) {
                            view.deleteConversationSuccess(bcConversation);
                            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                        }

                    }

                    @Override
                    protected void onFail(String error) {
                        super.onFail(error);
                        if (view != null)
                            view.deleteConversationFail(error);
                    }
                });

    }

    /**
     * Fetches one conversation with its unread information and hands it to
     * syncOneConversationMessage. Replies without a channel id, or that arrive after the view is
     * gone, are dropped; only a failed fetch reaches view.getUnreadMessageFail.
     */
    public void getOneConversationFromNet(String channelID) {

        SessionApiFactory.getInstance().getUnreadMessage(channelID)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<BCConversation>() {

                    @Override
                    protected void onSuccess(BCConversation response) {
                        if (view == null || response == null || !StringUtils.isNotBlank(response.getChannelId())) {
                            return;
                        }
                        syncOneConversationMessage(response);
                    }


                    @Override
                    protected void onFail(String error) {
                        super.onFail(error);
                        if (view != null)
                            view.getUnreadMessageFail(error);
                    }
                });
    }

    /**
     * Pulls messages for a single conversation, saves the messages and the conversation row, then
     * notifies the view. The request shape depends on lastReadChatId; in both shapes a failed pull
     * still saves the conversation and reports getUnreadMessageSuccess, so the row appears even
     * without its messages.
     */
    private void syncOneConversationMessage(BCConversation response) {
        // A blank or "0" lastReadChatId gives no id to anchor a before/after pair on, so only one
        // page of 20 messages is requested with getMessageList.
        if (!StringUtils.isNotBlank(response.getLastReadChatId()) || "0".equals(response.getLastReadChatId())) {
            MessageApiFactory.getInstance().getMessageList(response.getChannelId(), 0, 20)
                    .flatMap(chatMessageList -> {
                        List<MyMessage> list = new ArrayList<>();
                        if (chatMessageList != null && chatMessageList.getChats() != null && chatMessageList.getChats().getContent() != null) {
                            list = chatMessageList.getChats().getContent();
                        }
                        for (MyMessage myMessage : list) {
                            MessageHelper.decryptMsg(myMessage);
                        }

                        // The caches are refreshed and the messages saved; the flag passed to
                        // saveMessageList is true only for channel type 2.
                        ChatManger.getInstance().refreshOneNewMsgDBByChannelId(response.getChannelId());
                        ChatManger.getInstance().refreshUnReadByChannelId(response.getChannelId());
                        LocalRepository.getInstance().saveMessageList(list, response.getChannel() != null && response.getChannel().getType() == 2);

                        // For a robot conversation the send time is taken from ChatManger's newest
                        // message for the channel and stored both as a long and as its string
                        // form.
                        if (IdentityRecognitionUtils.isChatRobot(response)) {
                            MyMessageDB myMessageDB = ChatManger.getInstance().getNewMsgDBByChannelId(response.getChannelId());
                            response.setSendAtLong(myMessageDB.getCreatedAt());
                            response.setSendAt(String.valueOf(myMessageDB.getCreatedAt()));
                        }
                        List<BCConversationDB> bcConversationDBList = new ArrayList<>();
                        // The conversation type is copied from its channel, falling back to 1 when
                        // there is no channel, before the row is converted and saved.
                        response.setType(response.getChannel() != null ? response.getChannel().getType() : 1);
                        bcConversationDBList.add(ObjUtil.convert(response));
                        LocalRepository.getInstance().saveBCConversationList(bcConversationDBList);

                        return RxSchedulerUtils.createData(response);
                    })
                    .compose(RxSchedulerUtils::toSimpleSingle)
                    .subscribe(new ResponseSubscriber<BCConversation>() {

                        @Override
                        protected void onSuccess(BCConversation bcConversation) {
                            if (view == null) {
                                return;
                            }
                            view.getUnreadMessageSuccess(response);
                            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                        }

                        @Override
                        protected void onFail(String error) {
                            if (view == null) {
                                return;
                            }
                            List<BCConversationDB> bcConversationDBList = new ArrayList<>();
                            response.setType(response.getChannel() != null ? response.getChannel().getType() : 1);
                            bcConversationDBList.add(ObjUtil.convert(response));
                            LocalRepository.getInstance().saveBCConversationList(bcConversationDBList);
                            view.getUnreadMessageSuccess(response);
                            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                        }
                    });
            // Returns so that the anchored pair of requests below runs only when a non-blank,
            // non-"0" read id exists.
            return;
        }
        // With a read id, two requests are zipped: one for messages after the id with a page size
        // of 10000, and one before id + 1 with a page size of 150. For example, lastReadChatId 120
        // sends 120 to the after request and 121 to the before request.
        Observable<ChatMessageList> observable1 = MessageApiFactory.getInstance().getMessageListAfterId(response.getChannelId(), response.getLastReadChatId(), 0, 10000);
        Observable<ChatMessageList> observable2 = MessageApiFactory.getInstance().getMessageListBeforeId(response.getChannelId(), String.valueOf(StringUtils.parseLong(response.getLastReadChatId()) + 1), 0, 150);
        // zip waits for both replies and fails if either fails. Because observable2 is passed
        // first, the first apply parameter holds the before-id page and the second the after-id
        // page, and totalList keeps that order.
        Observable.zip(observable2, observable1, new BiFunction<ChatMessageList, ChatMessageList, BCConversation>() {
            @Override
            public BCConversation apply(ChatMessageList chatMessageList1, ChatMessageList chatMessageList2) throws Exception {

                List<MyMessage> totalList = new ArrayList<>();

                if (chatMessageList1 != null && chatMessageList1.getChats() != null && chatMessageList1.getChats().getContent() != null) {
                    totalList.addAll(chatMessageList1.getChats().getContent());
                }

                if (chatMessageList2 != null && chatMessageList2.getChats() != null && chatMessageList2.getChats().getContent() != null) {
                    List<MyMessage> list = chatMessageList2.getChats().getContent();
                    if (list != null && list.size() > 0) {
                        totalList.addAll(list);
                    }
                }

                for (MyMessage myMessage : totalList) {
                    MessageHelper.decryptMsg(myMessage);
                }
                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(response.getChannelId());
                ChatManger.getInstance().refreshUnReadByChannelId(response.getChannelId());

                LocalRepository.getInstance().saveMessageList(totalList, response.getChannel() != null && response.getChannel().getType() == 2);
                if (IdentityRecognitionUtils.isChatRobot(response)) {
                    MyMessageDB myMessageDB = ChatManger.getInstance().getNewMsgDBByChannelId(response.getChannelId());
                    response.setSendAtLong(myMessageDB.getCreatedAt());
                    response.setSendAt(String.valueOf(myMessageDB.getCreatedAt()));
                }
                List<BCConversationDB> bcConversationDBList = new ArrayList<>();
                response.setType(response.getChannel() != null ? response.getChannel().getType() : 1);
                bcConversationDBList.add(ObjUtil.convert(response));
                LocalRepository.getInstance().saveBCConversationList(bcConversationDBList);

                return response;
            }
        }).compose(RxSyncMsgSchedulers.io_main()).subscribe(new ResponseSubscriber<BCConversation>() {

            @Override
            protected void onSuccess(BCConversation bcConversation) {
                if (view == null) {
                    return;
                }
                view.getUnreadMessageSuccess(response);
                RxBus.getInstance().post(new AllUnReadNumChangedEvent());
            }

            @Override
            protected void onFail(String error) {
                // Unlike the failure handler of the first branch, this one calls super.onFail
                // before saving the conversation and reporting success.
                super.onFail(error);
                if (view == null) {
                    return;
                }
                List<BCConversationDB> bcConversationDBList = new ArrayList<>();
                response.setType(response.getChannel() != null ? response.getChannel().getType() : 1);
                bcConversationDBList.add(ObjUtil.convert(response));
                LocalRepository.getInstance().saveBCConversationList(bcConversationDBList);
                view.getUnreadMessageSuccess(response);
                RxBus.getInstance().post(new AllUnReadNumChangedEvent());
            }
        });

    }

    /**
     * Runs syncConversationMessage inside a Single composed with toSimpleSingle, so its setup
     * loop, which queries ChatManger for each channel, runs under those schedulers; the emitted
     * value is ignored.
     */
    public void syncMessage(List<BCConversation> bcList) {
        addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
            syncConversationMessage(bcList);
            emitter.onSuccess("");
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(s -> {
                }, Throwable::printStackTrace));
    }

    /**
     * First pass of the message sync. It resets the error counter, cancels any pass still held in
     * mMyssageSub, builds one or two page requests per channel that needs messages, and merges
     * them. Each page is saved as it arrives; when all requests finish, with or without errors,
     * syncConversationMessageLoop continues with the next pages.
     */
    public void syncConversationMessage(List<BCConversation> list) {
        mSyncMsgErrorCount = 0;
        if(mMyssageSub != null){
            mMyssageSub.dispose();
        }
        List<Observable<ChatMessageList>> observableList = new ArrayList<>();
        Queue<String> queue = new ArrayDeque<>();
        for (BCConversation synMsgConversationDB : list) {
            if (synMsgConversationDB.getChannel() != null && synMsgConversationDB.getChannel().getType() == 5) {
                continue;
            }

            // A logout in the middle of the loop abandons the pass before anything is subscribed,
            // and the requests built so far are discarded.
            if (!WeTalkCacheUtil.isLogin()) {
                return;
            }

            String deleteBeforeChatId = synMsgConversationDB.getLastReadChatId();
            MyMessageDB dd = ChatManger.getInstance().getFirstSucceedByChannelId(synMsgConversationDB.getChannelId());
            //同步对方已读和已接收状态
            if (dd != null) {
                // When local messages exist, a new thread updates the other party's read marks up
                // to lastReadChatId and the received marks up to maxReceivedChatId, and refreshes
                // the unread cache. The pass does not wait for this thread.
                new Thread(() -> {
                    if (!WeTalkCacheUtil.isLogin()) {
                        return;
                    }
                    LocalRepository.getInstance().setOtherMsgIsReadBeforeByChatId(synMsgConversationDB.getChannelId(), synMsgConversationDB.getLastReadChatId());
                    ChatManger.getInstance().refreshUnReadByChannelId(synMsgConversationDB.getChannelId());
                    LocalRepository.getInstance().setIsReceivedBeforeByChatId(synMsgConversationDB.getChannelId(), synMsgConversationDB.getMaxReceivedChatId());
                }).start();
            }
            // Skip example: a local first-succeed id of 300 and a server chatId of 300 mean
            // nothing newer, so no request is made; robot conversations are requested regardless.
            if (dd != null && synMsgConversationDB.getChatId() <= dd.getId() && !IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                //本地已有数据，并且服务器端最新消息ID不大于本地消息ID的话，就不同步
                continue;
            }
            // With local messages the anchor becomes the local first-succeed id, e.g. 300, in
            // place of lastReadChatId.
            if (dd != null) {
                deleteBeforeChatId = String.valueOf(dd.getId());
            }

            // With no local messages but a positive read id, an extra request fetches up to 150
            // messages before read id + 1, e.g. read id 50 sends 51; robots use the notify API
            // with false instead. Such a channel then has two requests and two queue entries.
            if (dd == null && StringUtils.isNotBlank(deleteBeforeChatId) && StringUtils.parseLong(deleteBeforeChatId) > 0) {
                //客户端本地对话没有消息同时存在已读消息Id
                if (IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                    Observable<ChatMessageList> observable = MessageApiFactory.getInstance().getNotifyMessageList(synMsgConversationDB.getChannelId(), String.valueOf(StringUtils.parseLong(deleteBeforeChatId) + 1), 0, 150, false);
                    observableList.add(observable);
                } else {
                    Observable<ChatMessageList> observable = MessageApiFactory.getInstance().getMessageListBeforeId(synMsgConversationDB.getChannelId(), String.valueOf(StringUtils.parseLong(deleteBeforeChatId) + 1), 0, 150);
                    observableList.add(observable);
                }
                queue.add(synMsgConversationDB.getChannelId());
            }

            // A read id of 0 with no local messages is moved to 1, so the after request is
            // anchored at 1 rather than 0; a blank read id is passed on as it is.
            if (dd == null && StringUtils.isNotBlank(deleteBeforeChatId) && StringUtils.parseLong(deleteBeforeChatId) == 0 && synMsgConversationDB.getChatId() >= 0) {
                deleteBeforeChatId = "1";
            }

            // Every channel that gets this far gets an after-anchor request with a page size of
            // 1000; the later checks against 1000 compare page lengths with this size.
            Observable<ChatMessageList> observable;
            if (IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                //机器人会话走通知消息接口
                observable = MessageApiFactory.getInstance().getNotifyMessageList(synMsgConversationDB.getChannelId(), deleteBeforeChatId, 0, 1000, true);
            } else {
                observable = MessageApiFactory.getInstance().getMessageListAfterId(synMsgConversationDB.getChannelId(), deleteBeforeChatId, 0, 1000);
            }
            observableList.add(observable);
            queue.add(synMsgConversationDB.getChannelId());
        }

        // When no channel needs messages and the view is attached, deletion and recall sync runs
        // at once and the receive indicator is ended on the UI thread. If the view is gone, the
        // empty list falls through to mergeDelayError, which completes at once and starts the
        // loop.
        if (observableList.size() == 0 && view != null && view.getActivity() != null) {
            syncDeleteAndEdit(list);
            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
            view.getActivity().runOnUiThread(() -> {
                view.onMessageReceiveFinish();
            });
            return;
        }

        // The queue serves only the log lines: channelId advances one entry per emitted page, and
        // displayName is fixed to the first channel when the observer is created.
        Observer<List<MyMessage>> observer = new Observer<List<MyMessage>>() {
            String channelId = queue.poll();
            final String displayName = SessionHelper.getDisplayName(SessionHelper.getSession(channelId));
            @Override
            public void onSubscribe(Disposable d) {
                // Storing the Disposable lets the next pass, a loop round or onDestroy cancel this
                // one.
                mMyssageSub = d;
            }

            @Override
            public void onNext(List<MyMessage> chatMessages) {
                LogUtil.d("接收onNext：" + displayName + "  " + channelId + "----" + queue.size());
                channelId = queue.poll();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("接收onError --> name：" + displayName + "  channelId：" + channelId + " 未同步：" + queue.size() + " desc：" + e.getMessage());
                syncConversationMessageLoop(list);
                if (view != null && view.getActivity() != null) {
                    view.getActivity().runOnUiThread(() -> {
                        view.onMessageReceiveFinish();
                    });
                }
            }

            @Override
            public void onComplete() {
                LogUtil.d("接收onComplete：" + channelId);
                syncConversationMessageLoop(list);
                if (view != null && view.getActivity() != null) {
                    view.getActivity().runOnUiThread(() -> {
                        if (view == null || view.getActivity() == null) {
                            return;
                        }
                        view.onMessageReceiveFinish();
                    });
                }
            }
        };

        // Each page is handled in flatMap on the io scheduler: it is decrypted, saved, and used to
        // update the read marks, caches, send times and sync row of its channel. The channel is
        // taken from the first message, so an empty page updates nothing.
        Observable<List<MyMessage>> observable = Observable.mergeDelayError(observableList).flatMap(chatMessageList -> {
            List<MyMessage> list4messages = new ArrayList<>();
            // After a logout every page becomes an empty list and nothing is saved.
            if (!WeTalkCacheUtil.isLogin()) {
                return RxSchedulerUtils.createData(list4messages);
            }
            if (chatMessageList != null && chatMessageList.getChats() != null && chatMessageList.getChats().getContent() != null) {
                list4messages = chatMessageList.getChats().getContent();
            }
            if (list4messages.size() > 0) {
                for (MyMessage myMessage : list4messages) {
                    MessageHelper.decryptMsg(myMessage);
                }
                String localChannelId = list4messages.get(0).getChannelId();
                boolean isGroup = false;
                BCConversation localConversation = null;
                BCConversation localConversation2 = null;
                // Finds the conversation for the page's channel; the first match saves the page,
                // passing the flag set by channel type 2, and ends the search.
                for (BCConversation synMsgConversationDB : list) {
                    if (localChannelId != null && localChannelId.equals(synMsgConversationDB.getChannelId())) {
                        if (IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                            localConversation2 = synMsgConversationDB;
                        }
                        localConversation = synMsgConversationDB;
                        if (localConversation.getChannel() != null && localConversation.getChannel().getType() == 2) {
                            isGroup = true;
                        }
                        LocalRepository.getInstance().saveMessageList(list4messages, isGroup);
                        if (SessionHelper.isCollect(localChannelId)) {
                            //我的收藏，没有对方已读
                            localConversation.setLastReadChatId(list4messages.get(0).getId());
                        }

                        // Exceptions from marking read and received are printed and swallowed, so
                        // one failing channel does not fail the merged stream and the remaining
                        // pages are still processed.
                        try {
                            LocalRepository.getInstance().setOtherMsgIsReadBeforeByChatId(localConversation.getChannelId(), localConversation.getLastReadChatId());
                            LocalRepository.getInstance().setIsReceivedBeforeByChatId(localConversation.getChannelId(), localConversation.getMaxReceivedChatId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                // Only the first unread message from sender type 2 that mentions this user
                // triggers handleAitMessage; the break stops the scan after it.
                if (isGroup) {
                    for (MyMessage myMessage : list4messages) {
                        if (myMessage.getSenderType() == 2 && !myMessage.isRead() && myMessage.isAitMe()) {
                            //如果收到消息中有@我的消息需要单独处理
                            handleAitMessage(myMessage);
                            break;
                        }
                    }
                }
                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(localChannelId);
                ChatManger.getInstance().refreshUnReadByChannelId(localChannelId);

                MyMessageDB firstSucceedMsgDB = ChatManger.getInstance().getFirstSucceedByChannelId(localChannelId);
                MyMessageDB newSucceedMsgDB = ChatManger.getInstance().getNewMsgDBByChannelId(localChannelId);
                // When a robot conversation's stored send time is older than its newest local
                // message, the time moves forward on the last robot entry in ChatManger's list, on
                // the sync bean and on the database row, and a full refresh event is posted.
                // Example: sendAtLong 100 and a newest message at 150 move all three to 150.
                if (newSucceedMsgDB != null && localConversation2 != null) {
                    long getSendAtLong = localConversation2.getSendAtLong();
                    long newSendAtLong = newSucceedMsgDB.getCreatedAt();
                    if (getSendAtLong < newSendAtLong) {
                        BCConversation bc135Conversation = null;
                        for (BCConversation bcConversation : ChatManger.getInstance().getConversationList()) {
                            if (IdentityRecognitionUtils.isChatRobot(bcConversation)) {
                                bc135Conversation = bcConversation;
                            }
                        }
                        if (bc135Conversation != null) {
                            bc135Conversation.setSendAtLong(newSendAtLong);
                            bc135Conversation.setSendAt(String.valueOf(newSendAtLong));
                            ConversationEvent conversationEvent = new ConversationEvent(null);
                            conversationEvent.refreshAll = true;
                            RxBus.getInstance().post(conversationEvent);
                        }
                        localConversation2.setSendAtLong(newSendAtLong);
                        localConversation2.setSendAt(String.valueOf(newSendAtLong));
                        BCConversationDB bcConversationDB = LocalRepository.getInstance().getConversationByID(localChannelId);
                        bcConversationDB.setSendAtLong(newSendAtLong);
                        bcConversationDB.setSendAt(String.valueOf(newSendAtLong));

                        LocalRepository.getInstance().saveBCConversation(bcConversationDB);
                    }
                }

                // If the cached first-succeed message has a smaller id than the first message of
                // this page, that page message goes to setFirstSucceedToList2, e.g. a cached id of
                // 300 and a page starting at 320.
                if (firstSucceedMsgDB != null && firstSucceedMsgDB.getId() < StringUtils.parseLong(list4messages.get(0).getId())) {
                    ChatManger.getInstance().setFirstSucceedToList2(list4messages.get(0));
                }

                // A page shorter than 1000 whose first message id reaches the server chatId marks
                // a non-robot channel as caught up. Its unreadMessage becomes the marker -1000,
                // which the loop treats as done, and its sync row is deleted. Example: chatId 320
                // with 25 messages starting at id 320 qualifies; a full page of 1000 does not.
                if (list4messages.size() > 0 && list4messages.size() < 1000 && localConversation != null && localConversation.getChatId() <= StringUtils.parseLong(list4messages.get(0).getId())
                        && !IdentityRecognitionUtils.isChatRobot(localConversation)) {
                    localConversation.setUnreadMessage(-1000);
                    LocalRepository.getInstance().deleteSynMsgConversationList(localConversation.getChannelId());
                }
                // For channels without the type 2 flag, the server is told that the cached
                // first-succeed message was received, through setMsgReceived.
                if (!isGroup) {
                    setMsgReceived(ChatManger.getInstance().getFirstSucceedByChannelId(localChannelId));
                }

                // The conversation's send time is set to the creation time of the newest stored
                // message, and a ConversationEvent for it is posted; for robots this repeats the
                // update made above on the bean.
                if (newSucceedMsgDB != null && localConversation != null) {
                    long getSendAtLong = newSucceedMsgDB.getCreatedAt();
                    localConversation.setSendAtLong(getSendAtLong);
                    localConversation.setSendAt(String.valueOf(getSendAtLong));
                    ConversationEvent conversationEvent = new ConversationEvent(localConversation);
                    RxBus.getInstance().post(conversationEvent);
                }

            }
            return RxSchedulerUtils.createData(list4messages);
        });
        observable.subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * Sets the unread-@ flag on the conversation's database row. A ConversationEvent carrying only
     * the channel id and the flag is posted when the message status is 10 or 1; other statuses
     * update the row without an event.
     */
    private void handleAitMessage(MyMessage myMessage) {
        BCConversationDB bcConversationDB = LocalRepository.getInstance().getConversationByID(myMessage.getChannelId());
        bcConversationDB.setHasAitUnRead(1);
        LocalRepository.getInstance().saveBCConversation(bcConversationDB);
        if (myMessage.getStatus() == 10 || myMessage.getStatus() == 1) {
            ConversationEvent conversationEvent = new ConversationEvent(null);
            conversationEvent.channelId = myMessage.getChannelId();
            conversationEvent.isHasAitUnRead = true;
            RxBus.getInstance().post(conversationEvent);
        }
    }

    /**
     * Follow-up rounds of the message sync, called from each round's onComplete and onError. For
     * each channel with local messages it requests the next page of up to 1000 after the local
     * first-succeed id. It stops when no channel needs more or after more than three errors, and
     * then runs deletion and recall sync and posts refresh events.
     */
    public void syncConversationMessageLoop(List<BCConversation> list) {
        // Maps each response object, by identity, to the channel it was requested for; an empty
        // page has no message to read a channel id from, so this map is how it gets marked done.
        // The wrapper is synchronized because doOnNext may run on the threads of different
        // requests.
        Map<ChatMessageList, String> requestChannelIds = Collections.synchronizedMap(new IdentityHashMap<>());
        if (list == null || list.size() == 0) {
            return;
        }
        if(mMyssageSub != null){
            mMyssageSub.dispose();
        }
        List<Observable<ChatMessageList>> observableList = new ArrayList<>();
        Queue<String> queue = new ArrayDeque<>();
        for (BCConversation synMsgConversationDB : list) {
            if (synMsgConversationDB.getChannel() != null && synMsgConversationDB.getChannel().getType() == 5) {
                continue;
            }
            MyMessageDB dd = ChatManger.getInstance().getFirstSucceedByChannelId(synMsgConversationDB.getChannelId());
            //本地没有消息的会话不再继续拉取
            if (dd == null) {
                if (!IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                    LocalRepository.getInstance().deleteSynMsgConversationList(synMsgConversationDB.getChannelId());
                }
                continue;
            }

            // The -1000 marker, set after a short page or an empty page, ends a channel's sync
            // here. So does a server chatId no higher than the local id for non-robots; both cases
            // delete the sync row.
            if (synMsgConversationDB.getUnreadMessage() == -1000 || (synMsgConversationDB.getChatId() <= dd.getId() && !IdentityRecognitionUtils.isChatRobot(synMsgConversationDB))) {
                //已同步完成，或者服务器端最新消息ID不大于本地消息ID的话，就不同步
                LocalRepository.getInstance().deleteSynMsgConversationList(synMsgConversationDB.getChannelId());
                continue;
            }

            // channelId here holds the local first-succeed message id as a string, used as the
            // after anchor of the request.
            String channelId = String.valueOf(dd.getId());
            Observable<ChatMessageList> observable;
            if (IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                //机器人会话走通知消息接口
                observable = MessageApiFactory.getInstance().getNotifyMessageList(synMsgConversationDB.getChannelId(), channelId, 0, 1000, true);
            } else {
                observable = MessageApiFactory.getInstance().getMessageListAfterId(synMsgConversationDB.getChannelId(), channelId, 0, 1000);
            }
            String syncChannelId = synMsgConversationDB.getChannelId();
            observableList.add(observable.doOnNext(result -> requestChannelIds.put(result, syncChannelId)));
            queue.add(synMsgConversationDB.getChannelId());
        }
        // A logout stops the loop here without cleanup or events.
        if (!WeTalkCacheUtil.isLogin()) {
            return;
        }
        // The loop ends when nothing is left to request or after more than three errors since
        // syncConversationMessage reset the counter; e.g. the fourth onError raises the count to 4
        // and the next call ends here. Deletion and recall sync then runs and refresh events are
        // posted.
        if (observableList.size() == 0 || mSyncMsgErrorCount > 3) {
            syncDeleteAndEdit(list);
            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
            ConversationEvent conversationEvent = new ConversationEvent(null);
            conversationEvent.refreshAll = true;
            RxBus.getInstance().post(conversationEvent);
            return;
        }
        // Before each further round, unread and full-list refresh events are posted so pages saved
        // by the previous round show up.
        RxBus.getInstance().post(new AllUnReadNumChangedEvent());
        ConversationEvent conversationEvent = new ConversationEvent(null);
        conversationEvent.refreshAll = true;
        RxBus.getInstance().post(conversationEvent);
        ArrayDeque<String> channelIds = new ArrayDeque<>(queue);
        Observable<List<MyMessage>> observable = Observable.mergeDelayError(observableList).flatMap(chatMessageList -> {
            List<MyMessage> list4messages = new ArrayList<>();
            if (!WeTalkCacheUtil.isLogin()) {
                return RxSchedulerUtils.createData(list4messages);
            }
            if (chatMessageList != null && chatMessageList.getChats() != null && chatMessageList.getChats().getContent() != null) {
                list4messages = chatMessageList.getChats().getContent();
            }
            // Pages are handled as in the first pass, but without @ handling and robot send-time
            // handling; a page under 1000 marks the channel done with -1000 and deletes its sync
            // row for non-robots.
            if (list4messages.size() > 0) {
                for (MyMessage myMessage : list4messages) {
                    MessageHelper.decryptMsg(myMessage);
                }
                String localChannelId = list4messages.get(0).getChannelId();
                boolean isGroup = false;
                for (BCConversation synMsgConversationDB : list) {
                    if (localChannelId != null && localChannelId.equals(synMsgConversationDB.getChannelId())) {
                        if (synMsgConversationDB.getChannel() != null && synMsgConversationDB.getChannel().getType() == 2) {
                            isGroup = true;
                        }
                        LocalRepository.getInstance().saveMessageList(list4messages, isGroup);
                        LocalRepository.getInstance().setOtherMsgIsReadBeforeByChatId(synMsgConversationDB.getChannelId(), synMsgConversationDB.getLastReadChatId());
                        LocalRepository.getInstance().setIsReceivedBeforeByChatId(synMsgConversationDB.getChannelId(), synMsgConversationDB.getMaxReceivedChatId());
                        if (list4messages.size() < 1000) {
                            synMsgConversationDB.setUnreadMessage(-1000);
                            if (!IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                                //如果获取的消息小于1000，说明消息已经拉取完毕了，需要把本地的这条会话从同步消息列表中删掉
                                LocalRepository.getInstance().deleteSynMsgConversationList(synMsgConversationDB.getChannelId());
                            }
                        }
                        break;
                    }
                }
                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(localChannelId);
                ChatManger.getInstance().refreshUnReadByChannelId(localChannelId);

                MyMessageDB firstSucceedMsgDB = ChatManger.getInstance().getFirstSucceedByChannelId(localChannelId);
                if (firstSucceedMsgDB != null && firstSucceedMsgDB.getId() < StringUtils.parseLong(list4messages.get(0).getId())) {
                    ChatManger.getInstance().setFirstSucceedToList2(list4messages.get(0));
                }

                if (!isGroup) {
                    setMsgReceived(ChatManger.getInstance().getFirstSucceedByChannelId(localChannelId));
                }
            } else {
                //没有新消息，标记为同步完成
                String localChannelId = requestChannelIds.remove(chatMessageList);
                for (BCConversation synMsgConversationDB : list) {
                    if (TextUtils.equals(localChannelId, synMsgConversationDB.getChannelId())) {
                        synMsgConversationDB.setUnreadMessage(-1000);
                    }
                }
            }
            return RxSchedulerUtils.createData(list4messages);
        });
        // Each round replaces mMyssageSub, so only the latest round can be cancelled; its
        // completion or error starts the next round.
        observable.subscribeOn(Schedulers.io()).subscribe(new Observer<List<MyMessage>>() {
            String channelId = channelIds.poll();
            final String displayName = SessionHelper.getDisplayName(SessionHelper.getSession(channelId));
            @Override
            public void onSubscribe(Disposable d) {
                mMyssageSub = d;
            }

            @Override
            public void onNext(List<MyMessage> list1) {
                LogUtil.d("syncConversationMessageLoop接收onNext：" + displayName + "  " + channelId + "----" + channelIds.size());
                channelId = channelIds.poll();
            }

            @Override
            public void onError(Throwable e) {
                // Every failed round counts toward the limit checked above, and the next round
                // starts without delay.
                mSyncMsgErrorCount++;
                LogUtil.d("syncConversationMessageLoop接收onError：" + displayName + "  " + channelId + "----" + channelIds.size() + "----" + e.getMessage());
                syncConversationMessageLoop(list);
            }

            @Override
            public void onComplete() {
                LogUtil.d("syncConversationMessageLoop接收onComplete：" + displayName + "  " + channelId);
                syncConversationMessageLoop(list);
            }
        });
    }

    /**
     * Runs deletion sync and recall/edit sync; each subscribes its own merged requests and returns
     * without waiting.
     */
    private void syncDeleteAndEdit(List<BCConversation> list) {
        syncReDeleteMessage(list);
        syncReCallAndEditMessage(list);
    }

    /**
     * Asks the server about deleted messages for each channel that has local messages and is
     * flagged needSyncMsg or is a robot conversation. Robots use syncRecallNotifyList with only
     * the local first-succeed id; others use syncDeletedMessage with the channel, that id and 15.
     * A previous run is cancelled through mMyssageSub3.
     */
    public void syncReDeleteMessage(List<BCConversation> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if(mMyssageSub3 != null){
            mMyssageSub3.dispose();
        }
        List<Observable<ResponseResult>> observableList = new ArrayList<>();
        Queue<String> queue = new ArrayDeque<>();
        for (BCConversation synMsgConversationDB : list) {
            if (!synMsgConversationDB.isNeedSyncMsg() && !IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                continue;
            }
            MyMessageDB dd = ChatManger.getInstance().getFirstSucceedByChannelId(synMsgConversationDB.getChannelId());
            if (dd == null) {
                continue;
            }

            Observable<ResponseResult> observable;
            if (IdentityRecognitionUtils.isChatRobot(synMsgConversationDB)) {
                observable = MessageApiFactory.getInstance().syncRecallNotifyList(dd.getId());
            } else {
                observable = MessageApiFactory.getInstance().syncDeletedMessage(synMsgConversationDB.getChannelId(), dd.getId(), 15);
            }
            observableList.add(observable);
            queue.add(synMsgConversationDB.getChannelId());
        }
        if (observableList.size() == 0) {
            return;
        }
        Observable<ResponseResult> observable = Observable.mergeDelayError(observableList);
        // The observer only advances the queue and uses no response or error otherwise;
        // mergeDelayError lets every request finish even if some fail.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseResult>() {
            String channelId = queue.poll();
            @Override
            public void onSubscribe(Disposable d) {
                mMyssageSub3 = d;
            }

            @Override
            public void onNext(ResponseResult chatMessageList) {
                channelId = queue.poll();
            }

            @Override
            public void onError(Throwable e) {
                channelId = queue.poll();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests recall and edit updates for every channel with local messages, with no needSyncMsg
     * filter, anchored at the local first-succeed id; a previous run is cancelled through
     * mMyssageSub2.
     */
    public void syncReCallAndEditMessage(List<BCConversation> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if(mMyssageSub2 != null){
            mMyssageSub2.dispose();
        }
        List<Observable<ResponseResult>> observableList = new ArrayList<>();
        Queue<String> queue = new ArrayDeque<>();
        for (BCConversation synMsgConversationDB : list) {
            MyMessageDB dd = ChatManger.getInstance().getFirstSucceedByChannelId(synMsgConversationDB.getChannelId());
            if (dd == null) {
                continue;
            }

            Observable<ResponseResult> observable;

            observable = MessageApiFactory.getInstance().syncRecallAndEditMessage(synMsgConversationDB.getChannelId(), dd.getId());
            observableList.add(observable);
            queue.add(synMsgConversationDB.getChannelId());
        }
        if (observableList.size() == 0) {
            return;
        }
        Observable<ResponseResult> observable = Observable.mergeDelayError(observableList);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseResult>() {
            String channelId = queue.poll();
            @Override
            public void onSubscribe(Disposable d) {
                mMyssageSub2 = d;
            }

            @Override
            public void onNext(ResponseResult chatMessageList) {
                channelId = queue.poll();
            }

            @Override
            public void onError(Throwable e) {
                channelId = queue.poll();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * HUD shown by setSticky, setMute and archivedMessage and dismissed in their callbacks; all
     * three share this one field.
     */
    private KProgressHUD progressHUD;
    /**
     * Subscription of the latest syncReCallAndEditMessage run.
     */
    public Disposable mMyssageSub2;
    /**
     * Subscription of the latest syncReDeleteMessage run.
     */
    public Disposable mMyssageSub3;
    /**
     * Subscription of the current first pass or loop round of the message sync, replaced by each
     * new one.
     */
    public Disposable mMyssageSub;
    /**
     * Failed loop rounds since the last syncConversationMessage; more than three end the loop.
     */
    private int mSyncMsgErrorCount;

    /**
     * After the base cleanup, disposes the three sync subscriptions, which were subscribed
     * directly rather than through addDisposable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMyssageSub != null) {
            mMyssageSub.dispose();
        }
        if (mMyssageSub2 != null) {
            mMyssageSub2.dispose();
        }
        if (mMyssageSub3 != null) {
            mMyssageSub3.dispose();
        }

    }

    /**
     * Fetches the PC online status, copies its phoneMute value into the cached user info when
     * there is one, and posts PcOnlineEvent with the whole response; a failed fetch is ignored.
     */
    public void processPcOnline() {
        UserApiFactory.getInstance().pcOfflineStatus()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<PCOnlineStatusResponse>() {
                    @Override
                    protected void onSuccess(PCOnlineStatusResponse response) {
                        MUserInfo mUserInfo = WeTalkCacheUtil.readUserInfo();
                        if (mUserInfo != null) {
                            mUserInfo.setPhoneMute(response.phoneMute);
                            WeTalkCacheUtil.keepUserInfo(mUserInfo);
                        }
                        RxBus.getInstance().post(new PcOnlineEvent(response));
                    }

                    @Override
                    protected void onFail(String error) {

                    }
                });
    }

    /**
     * Reports one message id as received; for a null message or an id of 0 or below no request is
     * made.
     */
    public void setMsgReceived(MyMessageDB msg) {
        if (msg == null) {
            return;
        }
        if (msg.getId() <= 0) {
            return;
        }
        MessageApiFactory.getInstance().setMsgReceived(String.valueOf(msg.getId()))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map aBoolean) {
                        LogUtil.d("setMsgReceived:" + msg.getId());
                    }

                    @Override
                    protected void onFail(String error) {

                    }

                    // onError is overridden without calling super, so errors from this call are
                    // dropped without any handling.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

}
