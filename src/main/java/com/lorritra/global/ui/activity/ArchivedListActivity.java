/*
 * Shows the user's archived conversations, lets them be searched, pinned, unarchived or deleted,
 * and keeps the rows current from app-wide events. presenter.getArchivedItems() is answered
 * through onLoad, which refills the shared list `datas`, sorts it and redraws the adapter. In edit
 * mode, checked rows are collected in `selectDatas`, and the bottom bar sends them to the
 * presenter to be unarchived. RxBus subscriptions, socket receipts, unread-count callbacks and
 * ConversationManager events all patch entries of `datas` in place and then notify the adapter.
 * The adapter has a header row, so the entry at list index i sits at adapter position i + 1. The
 * activity finishes itself as soon as the list becomes empty.
 */
package com.lorritra.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.FriendDeleteEvent;
import com.lorritra.global.event.model.FriendInfoEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.manager.im.ConversationManager;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MessageIsReadBean;
import com.lorritra.global.model.dbmodel.channel.SokectDeleteConversationDB;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.ArchviedListPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.ConversationListAdapter;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.IdentityRecognitionUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Takes the list of conversations through LoadCallBack and receives conversation deletions and
 * keyed messages through ConversationManager.EventListener, which is registered in initListener
 * and unregistered in onDestroy.
 */
public class ArchivedListActivity extends BaseMvpActivity<ArchviedListPresenter> implements LoadCallBack<List<BCConversation>>, ConversationManager.EventListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_create_list)
    RecyclerView rvCreateList;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private ConversationListAdapter mAdapter;
    /**
     * Search header inflated in initView; its search entry is wired in initListener, so initView
     * must run before initListener.
     */
    private LinearLayout mHeaderView;
    /**
     * True while rows show checkboxes; it is flipped by the confirm button and reset to false in
     * archivedSuccess.
     */
    private boolean isEdit = false;
    /**
     * This is the same list object as ChatManger's mArchiveChatList, so every clear, add, remove
     * and sort here also changes that list. The adapter is never handed a new list, only notified.
     */
    private List<com.lorritra.global.model.bean.im.BCConversation> datas;
    private LinearLayoutManager mLayoutManager;
    /**
     * Conversations checked in edit mode. Adding and removing go through List.add/remove, so
     * removal matches by BCConversation.equals. The list is cleared when edit mode is entered and
     * after archivedSuccess.
     */
    private List<com.lorritra.global.model.bean.im.BCConversation> selectDatas;

    /**
     * Posted on RxBus after this list changes, so other screens can refresh. This activity's own
     * String subscription ignores the plain value and reacts only to the value with a "_search"
     * suffix, so posting it never triggers a reload loop here.
     */
    public static final String MARK_ARCHIVE_CHANGE = "mark_archive_change";
    /**
     * A String event that only makes this screen reload its archived items, without re-posting
     * MARK_ARCHIVE_CHANGE.
     */
    public static final String ARCHIVE_LIST_REFRESH = "archive_list_refresh";

    @Override
    public int getLayoutId() {
        return R.layout.activity_archvied_list;
    }

    @Override
    public ArchviedListPresenter setPresenter() {
        return new ArchviedListPresenter(this);
    }

    @Override
    public void initData() {

        // Must be assigned before the adapter is built on it, because all later updates mutate
        // this list in place.
        datas = ChatManger.getInstance().mArchiveChatList;
        selectDatas = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mAdapter = new ConversationListAdapter(datas);
    }

    @Override
    public void initView() {

        // Inflated with no parent, then added as the adapter header. This makes adapter position 0
        // the header, hence the "+ 1" on every position-based notify below.
        mHeaderView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_list_head, null);

        rvCreateList.setLayoutManager(mLayoutManager);

//        头部加一个搜索框
        mAdapter.addHeaderView(mHeaderView);

        rvCreateList.setAdapter(mAdapter);

        // The delete label starts grey because nothing is selected yet; the selection handlers
        // turn it green while selectDatas is non-empty.
        tvDelete.setTextColor(getResources().getColor(R.color.c_ADAFB3));



    }

    @Override
    public void loadData() {
        super.loadData();
        // Asks the presenter for the archived conversations; the rows appear only once onLoad
        // receives them.
        presenter.getArchivedItems();
    }

    /**
     * 点击事件
     */
    @Override
    public void initListener() {
      ((LinearLayout)  mHeaderView.findViewById(R.id.ll_chat_search)).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, ArchivedListSearchActivity.class);
            startActivityWithAnim(intent);
        });

        ivBack.setOnClickListener(v -> {
            finish();
        });

        tvConfirm.setOnClickListener(v -> {
            // Entering edit mode clears any earlier selection, so a new edit session always starts
            // with nothing checked.
            isEdit=!isEdit;
            if (isEdit) {
                tvConfirm.setText(R.string.me_top_rtitle);
                llBottom.setVisibility(View.VISIBLE);
                selectDatas.clear();
            } else {
                tvConfirm.setText(R.string.friend_edit);
                llBottom.setVisibility(View.GONE);
            }
            // Every item's checkbox flag is set to the new mode, then a full redraw shows or hides
            // each row's box.
            if (datas != null && !datas.isEmpty())
                for (BCConversation item : datas) {
                    item.setCheckBox(isEdit);
                }
            mAdapter.notifyDataSetChanged();
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            com.lorritra.global.model.bean.im.BCConversation conversation = datas.get(position);
            CheckBox checkBox;
            switch (view.getId()) {
                //复选框
                case R.id.cb_add:
                    // The click has already toggled the box, so its current state decides whether
                    // this conversation joins or leaves the selection.
                    if (((CheckBox) view).isChecked()) {
                        selectDatas.add(conversation);
                    } else {
                        selectDatas.remove(conversation);
                    }
                    // The delete label is grey when nothing is selected and green otherwise.
                    if (selectDatas.isEmpty()){
//                刷新删除
                        tvDelete.setTextColor(getResources().getColor(R.color.c_ADAFB3));
                    }else{
                        tvDelete.setTextColor(getResources().getColor(R.color.c_29C449));
                    }
                    break;

                case R.id.item_set_top:
                    // Sends the negated pin state. The local flag is flipped only in
                    // setStickySuccess, so a failed request leaves the item unchanged.
                    presenter.setSticky(conversation.getChannelId(), !conversation.isStickyOnTop(), conversation);
                    break;

                case R.id.item_mute:
                    {
                        // Wraps this one conversation in one-element id and conversation lists. It
                        // then asks archivedMessage for the negated archive flag; for an archived
                        // row that flag is false, which unarchives it.
                        List<String> ids = new ArrayList<>();
                        List<com.lorritra.global.model.bean.im.BCConversation> cs = new ArrayList<>();
                        ids.add(conversation.getChannelId());
                        cs.add(conversation);
                        presenter.archivedMessage(ids, !conversation.isMessageArchive(), cs);
                    }
                    break;

                case R.id.item_delete:
                    onClickDeleteConversation(conversation);
                    break;

                // A row tap in edit mode does not pass through the checkbox, so the box is toggled
                // by hand here and the selection kept in step with it.
                case R.id.ll_add_friend:
                    if (isEdit) {
                        checkBox = view.findViewById(R.id.cb_add);
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            selectDatas.remove(conversation);
                        } else {
                           checkBox.setChecked(true);

                            selectDatas.add(conversation);
                        }

                        if (selectDatas.isEmpty()){
//                刷新删除
                            tvDelete.setTextColor(getResources().getColor(R.color.c_ADAFB3));
                        }else{
                            tvDelete.setTextColor(getResources().getColor(R.color.c_29C449));
                        }
                    } else {

                        // Outside edit mode, a tap opens the chat for this conversation, passing
                        // the conversation object and START_WAY=true.
                        Intent intent = new Intent();
                        intent.setClass(mContext, com.lorritra.global.ui.activity.ChatActivity.class);
                        intent.putExtra("START_WAY", true);
                        intent.putExtra("BCConversation", conversation);
                        startActivityWithAnim(intent);
                    }
                    break;
            }
        });


        llBottom.setOnClickListener(v->{

            // With nothing selected, a tap on the bottom bar does nothing. Otherwise every
            // selected channel id is sent with archive=false, and the result is handled in
            // archivedSuccess.
            if (!selectDatas.isEmpty()) {
                List<String> ids = new ArrayList<>();
                for (BCConversation conversation : selectDatas) {
                    ids.add(conversation.getChannelId());
                }

                presenter.archivedMessage(ids, false, selectDatas);
            }
        });

        // Events are handled on the main thread because the handler touches views. Any exception
        // is caught inside accept, since one escaping from an RxJava consumer would end this
        // subscription and later conversation events would be lost.
        addDisposable(RxBus.getInstance().toObservable(ConversationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConversationEvent>() {
                    @Override
                    public void accept(ConversationEvent event) throws Exception {
                        try {
                            updateConversationByEvent(event);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }));

        addDisposable(RxBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(eventStr -> {
                    // A blacklist change, or an archive change made on the search screen, reloads
                    // this list. It then posts the plain MARK_ARCHIVE_CHANGE so the search screen
                    // refreshes too.
                    if ("black_list_change_event".equals(eventStr)
                    || "remove_some_black_list".equals(eventStr)
                        || (MARK_ARCHIVE_CHANGE + "_search").equals(eventStr)
                    ) {
                        presenter.getArchivedItems();

//                        如果在搜索界面
//                        向搜索界面发送事件通知
                        RxBus.getInstance().post(MARK_ARCHIVE_CHANGE);
                    }

                    if (ARCHIVE_LIST_REFRESH.equals(eventStr)){
                        presenter.getArchivedItems();
                    }

                }));

        // Delivers read and received receipts from the socket to conversations. A match needs a
        // current sent message with a callback, the same channel id, and that message's id equal
        // to the receipt's chatId.
        StompWebSocketManger.getInstance().setMessageListener(new StompWebSocketManger.OnReceiveMessageListener() {
            @Override
            public void onMessageRead(List<MessageIsReadBean> messageIsReadBeanList) {


                // Every receipt is checked against every conversation with no early break, so each
                // matching conversation gets its onRead call.
                for (MessageIsReadBean messageRead : messageIsReadBeanList)
                    for (com.lorritra.global.model.bean.im.BCConversation bcConversation : datas) {
                        if (bcConversation.getCurrentSendMessage() != null && bcConversation.getCurrentSendMessage().getCallBack() != null) {
                            if (bcConversation.getChannelId().equals(messageRead.getChannelId())
                                    && bcConversation.getCurrentSendMessage().getId()
                                    .equals(messageRead.getChatId())) {


                                bcConversation.getCurrentSendMessage()
                                        .getCallBack().onRead(messageRead.getChatId());
                            }
                        }
                    }

            }

            @Override
            public void onMessageReceived(MessageIsReadBean messageReceived) {

                for (com.lorritra.global.model.bean.im.BCConversation bcConversation : datas) {
                    if (bcConversation.getCurrentSendMessage() != null && bcConversation.getCurrentSendMessage().getCallBack() != null) {
                        if (bcConversation.getChannelId().equals(messageReceived.getChannelId()) &&
                                bcConversation.getCurrentSendMessage().getId()
                                        .equals(messageReceived.getChatId())) {
                            bcConversation.getCurrentSendMessage()
                                    .getCallBack().onReceived(messageReceived.getChatId());
                        }
                    }
                }

            }
        }, mActivity);


        // Any user-info change redraws all rows, since any title or avatar may depend on it.
        addDisposable(RxBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserInfoEvent>() {
                    @Override
                    public void accept(UserInfoEvent userInfoEvent) throws Exception {
                        mAdapter.notifyDataSetChanged();
                    }
                }));


        // The flags on a group edit event are checked one after another, so one event can update
        // the thumbnail, the name and the remark, and remove a row, in a single pass.
        addDisposable(RxBus.getInstance().toObservable(GroupInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(groupInfoEditEvent -> {

                    if (groupInfoEditEvent.isEditChannelThumbnailSucess) {
                        //成功
                        com.lorritra.global.model.bean.im.BCConversation conversation =
                                findBCConversationInList(groupInfoEditEvent.channelId);
                        // The thumbnail is stored on the channel, so a conversation without a
                        // channel is skipped.
                        if (conversation != null && conversation.getChannel() != null) {
                            conversation.getChannel().setThumbnailId(groupInfoEditEvent.newChannelThumbnail);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    if (groupInfoEditEvent.isEditChannelNameSucess) {
                        //成功
                        com.lorritra.global.model.bean.im.BCConversation conversation =
                                findBCConversationInList(groupInfoEditEvent.channelId);
                        if (conversation != null) {

                            // The title is always updated, and the channel name only when a
                            // channel is attached, so the row shows the new name either way.
                            conversation.setTitle(groupInfoEditEvent.newChannelName);
                            if (conversation.getChannel() != null)
                                conversation.getChannel().setName(groupInfoEditEvent.newChannelName);

                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    if (groupInfoEditEvent.isDeleteLeaveGroupSucess) {
                        //成功
                        com.lorritra.global.model.bean.im.BCConversation conversation =
                                findBCConversationInList(groupInfoEditEvent.channelId);
                        if (conversation != null) {
                            deleteConversationSuccess(conversation);
                        }
                    }

                    if (groupInfoEditEvent.updateRemark) {
                        //成功
                        com.lorritra.global.model.bean.im.BCConversation conversation =
                                findBCConversationInList(groupInfoEditEvent.channelId);
                        if (conversation != null && conversation.getChannel() != null
                                && conversation.getChannel().getParticipant() != null) {
                            // The remark is stored on the channel's participant, so both must
                            // exist before it is written.
                            conversation.getChannel().getParticipant().setGroupNameNotes(groupInfoEditEvent.remark);
                            mAdapter.notifyDataSetChanged();
                        }

                    }


                    if (groupInfoEditEvent.isDisbandGroup) {
                        com.lorritra.global.model.bean.im.BCConversation conversation =
                                findBCConversationInList(groupInfoEditEvent.channelId);

                        // When the current user owns the group, the row is removed and the
                        // channel's local messages, online record, chat files and chat record are
                        // deleted. Otherwise the row is only given message type 62 and redrawn.
                        if (GroupInfoUtil.IsOwnerInGroup(groupInfoEditEvent.channelId, WeTalkCacheUtil.readPersonID())) {
                            for (BCConversation c : datas) {
                                if (groupInfoEditEvent.channelId.equals(c.getChannelId())) {
                                    // deleteConversationSuccess may finish the activity when this
                                    // was the last row; the local cleanup below still runs.
                                    deleteConversationSuccess(c);
                                    break;
                                }
                            }

                            LocalRepository.getInstance().deleteAllMessageDBByChannelId(groupInfoEditEvent.channelId);
                            LocalRepository.getInstance().deleteOnlineBean(groupInfoEditEvent.channelId);
                            FileUtil.deleteChatFileByChannelId(groupInfoEditEvent.channelId);
                            LocalRepository.getInstance().deleteChat(groupInfoEditEvent.channelId);

                            mAdapter.notifyDataSetChanged();
                        } else if (conversation != null) {
                            conversation.setMessageType(62);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }));

        ChatManger.getInstance().addConversationUnReadChangedListener(new ChatManger.ConversationUnReadChangedListener() {
            @Override
            public void onUnReadNumberChanged(String channelId, int unReadNum) {
                // Each entry with this channel id gets the new count, but only the last matching
                // index is redrawn. For example, a match at index 2 refreshes adapter position 3.
                int changedPos = -1;
                for (int i = 0; i < datas.size(); i++) {
                    BCConversation conversation = datas.get(i);
                    if (conversation.getChannelId().equals(channelId)) {
                        conversation.setUnreadMessage(unReadNum);
                        changedPos = i;
                    }
                }

                if (changedPos != -1)
                    mAdapter.notifyItemChanged(changedPos + 1);
            }
        }, mActivity);


        addDisposable(RxBus.getInstance().toObservable(FriendInfoEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    MUserInfo user = event.user;
                    // A null user or an unset list ends the handler early.
                    if (user == null) {
                        return;
                    }
                    if (datas == null) {
                        return;
                    }

                    int changedPos = -1;

                    for (int i = 0; i < datas.size(); i++) {
                        BCConversation conversation = datas.get(i);
                        // Only one-to-one rows whose target user is this user are changed. The
                        // photo is replaced only when the new id is non-blank, and publicUser only
                        // when the row already had one.
                        if (StringUtils.isNotBlank(conversation.getTargetUserId()) && conversation.getTargetUserId().equals(user.getId())) {
                            conversation.setTitle(user.getDisplayName(conversation.getChannelId()));

                            if (StringUtils.isNotBlank(user.getPhotoFileId())) {
                                conversation.setImageId(user.getPhotoFileId());
                            }

                            if (conversation.getPublicUser() != null) {
                                conversation.setPublicUser(user);
                            }
                            // Each changed entry is written back to local storage so the new title
                            // and photo survive a reload.
                            LocalRepository.getInstance()
                                    .saveBCConversation(ObjUtil.convert(conversation, false));

                            changedPos = i;
                        }
                    }
                    // A full redraw follows if at least one entry matched.
                    if (changedPos != -1)
                        mAdapter.notifyDataSetChanged();
                }));

        addDisposable(RxBus.getInstance().toObservable(FriendDeleteEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    MUserInfo user = event.user;
                    if (user == null) {
                        return;
                    }
                    if (datas == null) {
                        return;
                    }

                    int changedPos = -1;

                    // Uses the same matching and update rules as the friend-info handler.
                    // Afterwards only the last matched row is redrawn, at changedPos + 1 to skip
                    // the header.
                    for (int i = 0; i < datas.size(); i++) {
                        BCConversation conversation = datas.get(i);
                        if (StringUtils.isNotBlank(conversation.getTargetUserId()) && conversation.getTargetUserId().equals(user.getId())) {
                            conversation.setTitle(user.getDisplayName(conversation.getChannelId()));

                            if (StringUtils.isNotBlank(user.getPhotoFileId())) {
                                conversation.setImageId(user.getPhotoFileId());
                            }

                            if (conversation.getPublicUser() != null) {
                                conversation.setPublicUser(user);
                            }
                            LocalRepository.getInstance()
                                    .saveBCConversation(ObjUtil.convert(conversation, false));

                            changedPos = i;
                        }
                    }
                    if (changedPos != -1)
                        mAdapter.notifyItemChanged(changedPos + 1);
                }));


        // Registers for ConversationManager events; onDestroy unregisters it.
        ConversationManager.getInstance().registerListener(this);

    }

    @Override
    public <T> void onMessageEvent(String key, T value) {
        switch (key) {
            case "archive_session":
                UIHandler.run(() -> presenter.getArchivedItems(), 50);
                break;
        }
    }

    /**
     * Linear scan that returns the first entry whose non-blank channel id equals the given id. It
     * returns null when nothing matches.
     */
    private com.lorritra.global.model.bean.im.BCConversation findBCConversationInList(String channelId) {
        for (int i = 0; i < datas.size(); i++) {
            com.lorritra.global.model.bean.im.BCConversation bcConversation = datas.get(i);
            if (StringUtils.isNotBlank(bcConversation.getChannelId()) &&
                    bcConversation.getChannelId().equals(channelId)) {
                return bcConversation;
            }
        }
        return null;
    }


    /**
     * The event flags are tested in a fixed order. The refreshAll, single-refresh and delete
     * branches always return. The @-mention and draft branches return only when they find the
     * channel; otherwise control falls through to the later checks.
     */
    private void updateConversationByEvent(ConversationEvent event) {
        if (event.refreshAll) {
            sortChatItem(datas);
            mAdapter.notifyDataSetChanged();
            return;
        }

        if (StringUtils.isNotBlank(event.refreshOneByChannelId)) {
            for (BCConversation item : datas) {
                if (!item.getChannelId().equals(event.refreshOneByChannelId)) {
                    continue;
                }
                // indexOf finds the position by equals. The "+ 1" skips the header, so
                // notifyItemRangeChanged(index + 1, 1) redraws just this row.
                int index = datas.indexOf(item);

                // Reloads this channel's stored record and copies its title, channel and status
                // into the item, picking up a new name, picture or private-chat state. The stored
                // record is expected to exist.
                BCConversation dbConversation = ObjUtil.convert(
                        LocalRepository.getInstance().getConversationByID(item.getChannelId()));

                item.setTitle(dbConversation.getTitle());//刷出最新title
                item.setChannel(dbConversation.getChannel());//刷出最新图片和私聊时状态更新
                item.setStatus(dbConversation.getStatus());
                mAdapter.notifyItemRangeChanged(index + 1, 1);
                return;
            }
            return;
        }

        if (event.isHasAitUnRead) {
            for (BCConversation item : datas) {
                if (item.getChannelId().equals(event.channelId)) {
                    item.setHasAitUnRead(true);
                    int index = datas.indexOf(item);
                    mAdapter.notifyItemRangeChanged(index + 1, 1);
                    return;
                }
            }
        }

        if (event.isDraftMessage) {
            //            是否属于草稿会话的事件
            BCConversation conversation = event.conversation;
            if (conversation == null) {
                return;
            }

            for (int i = 0; i < datas.size(); i++) {
                BCConversation item = datas.get(i);
                if (item.getChannelId().equals(event.conversation.getChannelId())) {

                    // The draft fields, the @-mention flag and the unread count are copied from
                    // the event onto the matching row only; the list order is not changed.
                    item.setDraftRelevancyLocalId(conversation.getDraftRelevancyLocalId());
                    item.setDraftRelevancyType(conversation.getDraftRelevancyType());
                    item.setDraftText(conversation.getDraftText());
                    item.setDraftOrgText(conversation.getDraftOrgText());
                    item.setHasAitUnRead(conversation.isHasAitUnRead());
                    item.setUnreadMessage(conversation.getUnreadMessage());

                    mAdapter.notifyItemRangeChanged(datas.indexOf(item) + 1, 1);
                    return;
                }
            }
        }

        if (event.isDelete) {
            // A delete event with no channel ids changes nothing and returns.
            if (event.deletedChannelIds == null || event.deletedChannelIds.isEmpty())
                return;

            // For each deleted channel id, the first matching row is removed.
            // deleteConversationSuccess may finish the activity once the list is empty.
            for (String channelId : event.deletedChannelIds) {
                for (BCConversation item : datas) {
                    if (channelId.equals(item.getChannelId())) {
                        deleteConversationSuccess(item);
                        break;
                    }
                }
            }

            return;
        }

        boolean needUpdateUI = false;
        BCConversation conversation = event.conversation;
        if (conversation != null) {
            for (int i = 0; i < datas.size(); i++) {
                BCConversation item = datas.get(i);
                if (datas.get(i).getChannelId().equals(conversation.getChannelId())) {

                    // A clear event empties the row's unread count and message. Otherwise the
                    // latest message and time are copied, and the event's unread count is added to
                    // the existing one: a row at 3 that receives 2 ends at 5.
                    if (event.isClear) {
                        item.setUnreadMessage(0);
                        item.setMessageType(0);
                        item.setMessage("");
                    } else {
                        item.setMessageType(conversation.getMessageType());
                        item.setMessage(conversation.getMessage());
                        item.setSendAtLong(conversation.getSendAtLong());
                        item.setSendAt(conversation.getSendAt());
                        item.setUnreadMessage(item.getUnreadMessage() + conversation.getUnreadMessage());
                    }

                    // A blank title or a missing channel on the event keeps the row's current
                    // value.
                    if (StringUtils.isNotBlank(conversation.getTitle())) {
                        item.setTitle(conversation.getTitle());
                    }

                    if (conversation.getChannel() != null) {
                        item.setChannel(conversation.getChannel());
                    }

                    needUpdateUI = true;

                    // The stored record supplies the pinned and muted flags, which are stored as 1
                    // for true.
                    BCConversationDB dbItem = LocalRepository.getInstance().
                            getConversationByID(item.getChannelId());

                    item.setStickyOnTop(dbItem.getStickyOnTop() == 1 ? true : false);
                    item.setMuteNotifications(dbItem.getMuteNotifications() == 1 ? true : false);

                    // The stored count is updated only when it differs, and a negative in-memory
                    // count is stored as 0; for example, -1 is saved as 0 while the row keeps -1.
                    if (dbItem.getUnreadMessage() != item.getUnreadMessage()) {
                        if (item.getUnreadMessage() < 0) {
                            dbItem.setUnreadMessage(0);
                        } else {
                            dbItem.setUnreadMessage(item.getUnreadMessage());
                        }
                    }

                    dbItem.setMessageType(item.getMessageType());
                    dbItem.setMessage(item.getMessage());
                    dbItem.setSendAtLong(item.getSendAtLong());
                    dbItem.setSendAt(item.getSendAt());

                    // Writes the latest message type, text and send time to storage, then stops at
                    // the first matching row.
                    LocalRepository.getInstance().updateConversation(dbItem);

                    break;
                }
            }

            // The send time may have changed, so the list is sorted again before the full redraw.
            if (needUpdateUI) {
                sortChatItem(datas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoad(List<BCConversation> bcConversations) {

        // The list is emptied first, so the result replaces it rather than adding to it. An empty
        // result means nothing is archived any more, and the screen closes.
        datas.clear();

        if (bcConversations.isEmpty()) {
            finish();
        } else {
            datas.addAll(bcConversations);
            sortChatItem(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 成功一批就在这里更改
     */
    public void archivedSuccess(List<BCConversation> bcConversations) {
        // Each unarchived conversation is flagged as not archived, saved, and removed from the
        // list if present. The edit-mode reset below runs even when the given list is null or
        // empty.
        if(bcConversations != null && !bcConversations.isEmpty()){

            for (BCConversation bcConversation : bcConversations){
                bcConversation.setMessageArchive(false);
                LocalRepository.getInstance().saveBCConversation(
                        ObjUtil.convert(bcConversation, false));

                int i = datas.indexOf(bcConversation);
                if (i >= 0)
                    datas.remove(i);
            }
        }

        // Leaves edit mode, hides every checkbox, clears the selection and tells other screens the
        // archive changed. The screen finishes if no rows remain.
        isEdit = false;
        tvConfirm.setText(R.string.friend_edit);
        llBottom.setVisibility(View.GONE);
        if (datas != null && !datas.isEmpty())
            for (BCConversation item : datas) {
                item.setCheckBox(isEdit);
            }
        mAdapter.notifyDataSetChanged();

        selectDatas.clear();
        RxBus.getInstance().post(MARK_ARCHIVE_CHANGE);

        if(datas.isEmpty())
            finish();
    }


    @Override
    public void onLoadFail(String msg) {

    }


    /**
     * The request asked for the opposite of the current pin state, so on success the flag is
     * flipped, saved and the list re-sorted. This moves the row into or out of the pinned group.
     */
    public void setStickySuccess(BCConversation conversation) {
        conversation.setStickyOnTop(!conversation.isStickyOnTop());
        LocalRepository.getInstance()
                .saveBCConversation(ObjUtil.convert(conversation, false));
        sortChatItem(datas);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * On failure the rows are only redrawn; the item's pin flag was never changed.
     */
    public void setStickyFail(String msg) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the row, announces the archive change, and closes the screen when it was the last
     * one.
     */
    public void deleteConversationSuccess(com.lorritra.global.model.bean.im.BCConversation conversation) {
        datas.remove(conversation);
        mAdapter.notifyDataSetChanged();
        RxBus.getInstance().post(MARK_ARCHIVE_CHANGE);

        if(datas.isEmpty())
            finish();
    }

    public void deleteConversationFail(String msg) {
    }

    /**
     * Pinned conversations come before unpinned ones. Within each group, newer send times come
     * first, and two zero send times count as equal.
     */
    private void sortChatItem(List<com.lorritra.global.model.bean.im.BCConversation> list) {
        Collections.sort(list, new Comparator<com.lorritra.global.model.bean.im.BCConversation>() {
            @Override
            public int compare(com.lorritra.global.model.bean.im.BCConversation lhs, com.lorritra.global.model.bean.im.BCConversation rhs) {
                if (lhs.isStickyOnTop() && rhs.isStickyOnTop()) {
                    if (lhs.getSendAtLong() == 0 && rhs.getSendAtLong() == 0) {
                        return 0;
                    }

                    // Compares the decimal strings of the send times with rhs first, so the later
                    // time sorts earlier. For example, lhs 1650 and rhs 1700 give
                    // "1700".compareTo("1650") > 0, which places lhs after rhs.
                    return String.valueOf(rhs.getSendAtLong())
                            .compareTo(String.valueOf(lhs.getSendAtLong()));

                } else if (lhs.isStickyOnTop()) {
//                置顶了
                    return -1;
                } else if (rhs.isStickyOnTop()) {
                    //置顶了另一个
                    return 1;
                } else {
//                没有置顶
                    if (lhs.getSendAtLong() == 0 && rhs.getSendAtLong() == 0) {
                        return 0;
                    }

                    return String.valueOf(rhs.getSendAtLong())
                            .compareTo(String.valueOf(lhs.getSendAtLong()));
                }

            }
        });
    }

    private void onClickDeleteConversation(com.lorritra.global.model.bean.im.BCConversation bcConversation) {
        // Robot and group conversations are deleted directly with the both-sides flag false.
        // Private chats first show a sheet asking how to delete.
        if (IdentityRecognitionUtils.isChatRobot(bcConversation) || BCConversation.isGroup(bcConversation)) {
             presenter.deleteConversation(bcConversation.getChannelId(), bcConversation, false);

        } else {
            // 私聊时弹窗选择删除方式
            String titleMessage = "<font size=\"10\" color=\"#ADAFB3\">" + getString(R.string.select_delete_way)  + "</font>";
            // The conversation title is placed into the localized option text with Locale.US. Each
            // entry is wrapped in font markup for the sheet to render.
            String from_me_and_other_delete = String.format(Locale.US, getString(R.string.from_me_and_other_delete), bcConversation.getTitle());
            String only_from_me = getString(R.string.only_from_me);
            List<String> list = new ArrayList<>();
            list.add("<font size=\"10\" color=\"red\">" + from_me_and_other_delete + "</font>");
            list.add("<font size=\"10\" color=\"red\">" + only_from_me + "</font>");
            String cancel = getResources().getString(R.string.cancel);
            SheetDialogUtil.showTextTitleAlert(mActivity, titleMessage, list, cancel, which -> {
                // Choice 0 deletes for both sides (true) and choice 1 only for this user (false).
                // Cancel only dismisses the sheet.
                if (which == 0) {
                    presenter.deleteConversation(bcConversation.getChannelId(),
                            bcConversation,
                            true);

                } else if (which == 1) {
                    presenter.deleteConversation(bcConversation.getChannelId(),
                            bcConversation,
                            false);

                }
            }, DialogInterface::dismiss);

        }
    }

    @Override
    public boolean onDeleteTask(SokectDeleteConversationDB sokectDeleteConversationDB) {
        //处理所有通道内的消息
        String channelId = sokectDeleteConversationDB.getChannelId();

        // The channel's local messages, online record, chat files and chat record are deleted even
        // when the channel is not shown in this list.
        LocalRepository.getInstance().deleteAllMessageDBByChannelId(channelId);
        LocalRepository.getInstance().deleteOnlineBean(channelId);
        FileUtil.deleteChatFileByChannelId(channelId);
        LocalRepository.getInstance().deleteChat(channelId);

        com.lorritra.global.model.bean.im.BCConversation removeItem = findBCConversationInList(channelId);
        // A row is removed, and a recount of all unread messages is requested, only when the
        // channel was in this list. The method returns false in every case.
        if (removeItem != null) {
            deleteConversationSuccess(removeItem);
            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
        }

        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops ConversationManager from calling into this activity after it is
        // destroyed.
        ConversationManager.getInstance().unregisterListener(this);
    }
}
