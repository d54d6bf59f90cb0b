package com.lorritra.global.ui.fragment.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.Event;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.FriendInfoEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.event.model.PcOnlineEvent;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.ConversationListPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.ArchivedListActivity;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.ComprehensiveSearchActivity;
import com.lorritra.global.ui.activity.PcOnlineActivity;
import com.lorritra.global.ui.activity.createchat.CreateChatActivity;
import com.lorritra.global.ui.adapter.ConversationListAdapter;
import com.lorritra.global.utils.IdentityRecognitionUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 会话 tab：未归档的会话列表（置顶在前，再按时间），搜索、归档入口、电脑端在线提示，左滑置顶/归档/删除，长按更多操作（含静音）
 */
public class ConversationListFragment extends BaseMvpFragment<ConversationListPresenter>
        implements LoadCallBack<List<BCConversation>>, ChatManger.ConversationUnReadChangedListener {

    private final List<BCConversation> datas = ChatManger.getInstance().mUnArchiveChatList;
    private ConversationListAdapter mAdapter;
    private TextView tvTitle;
    private View llPcOnline;
    private TextView tvPcOnline;
    private View llArchived;
    private TextView tvArchivedDes;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    public ConversationListPresenter setPresenter() {
        return new ConversationListPresenter(this);
    }

    @Override
    public void initData() {
        mAdapter = new ConversationListAdapter(datas);
    }

    @Override
    public void initView() {
        View root = getView();
        tvTitle = root.findViewById(R.id.tv_title);
        llPcOnline = root.findViewById(R.id.ll_pc_online);
        tvPcOnline = root.findViewById(R.id.tv_pc_online);
        RecyclerView rvConversation = root.findViewById(R.id.rv_conversation);
        rvConversation.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        LinearLayout header = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_list_head, rvConversation, false);
        llArchived = LayoutInflater.from(mContext).inflate(R.layout.item_conversation_archived, header, false);
        tvArchivedDes = llArchived.findViewById(R.id.tv_archived_des);
        header.addView(llArchived);
        mAdapter.addHeaderView(header);
        rvConversation.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        View root = getView();
        root.findViewById(R.id.iv_create_chat).setOnClickListener(v -> startActivityWithAnim(new Intent(mContext, CreateChatActivity.class)));
        llPcOnline.setOnClickListener(v -> startActivityWithAnim(new Intent(mContext, PcOnlineActivity.class)));
        llArchived.setOnClickListener(v -> startActivityWithAnim(new Intent(mContext, ArchivedListActivity.class)));
        ((View) llArchived.getParent()).findViewById(R.id.ll_chat_search)
                .setOnClickListener(v -> startActivityWithAnim(new Intent(mContext, ComprehensiveSearchActivity.class)));

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BCConversation conversation = datas.get(position);
            int id = view.getId();
            if (id == R.id.item_set_top) {
                presenter.setSticky(conversation.getChannelId(), !conversation.isStickyOnTop(), conversation);
            } else if (id == R.id.item_mute) {
                presenter.archivedMessage(conversation.getChannelId(), true, conversation);
            } else if (id == R.id.item_delete) {
                onClickDeleteConversation(conversation);
            } else if (id == R.id.ll_add_friend) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra(ChatActivity.BC_CONVERSATION, conversation);
                startActivityWithAnim(intent);
            }
        });
        mAdapter.addChildLongClickViewIds(R.id.ll_add_friend);
        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            showMoreActions(datas.get(position));
            return true;
        });

        ChatManger.getInstance().addConversationUnReadChangedListener(this, (BaseActivity) mActivity);
        EventBusUtil.register(this);
        addDisposable(RxBus.getInstance().toObservable(ConversationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConversationEvent, Throwable::printStackTrace));
        addDisposable(RxBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if ("black_list_change_event".equals(event) || "remove_some_black_list".equals(event)
                            || ArchivedListActivity.MARK_ARCHIVE_CHANGE.equals(event)) {
                        reload();
                    }
                }, Throwable::printStackTrace));
        addDisposable(RxBus.getInstance().toObservable(PcOnlineEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    llPcOnline.setVisibility(event.getResponse().pcOnline ? View.VISIBLE : View.GONE);
                    tvPcOnline.setText(getString(R.string.conv_pc_online, event.getResponse().getOsText()));
                }, Throwable::printStackTrace));
        addDisposable(RxBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mAdapter.notifyDataSetChanged(), Throwable::printStackTrace));
        addDisposable(RxBus.getInstance().toObservable(FriendInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onFriendInfoChanged(event.user), Throwable::printStackTrace));
        addDisposable(RxBus.getInstance().toObservable(GroupInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupInfoChanged, Throwable::printStackTrace));
    }

    @Override
    public void loadData() {
        presenter.getChatList();
        presenter.syncAllData();
        presenter.processPcOnline();
    }

    @Override
    public void onDestroyView() {
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }

    /**
     * 其他端归档/取消归档后刷新；加入本地没有的会话后同步会话头
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event<?> event) {
        if ("archive_session".equals(event.eventName)) {
            reload();
        } else if ("refresh_session".equals(event.eventName)) {
            presenter.getListAllConversation();
        }
    }

    private void reload() {
        presenter.getChatListFromDB(false);
        presenter.updateArchivedItem();
    }

    ////////////////////////////////// presenter 回调 //////////////////////////////////

    @Override
    public void onLoad(List<BCConversation> list) {
        datas.clear();
        datas.addAll(list);
        sortAndNotify();
    }

    @Override
    public void onLoadFail(String msg) {
    }

    public void loadArchivedItem(List<BCConversation> list, String des) {
        ChatManger.getInstance().mArchiveChatList.clear();
        ChatManger.getInstance().mArchiveChatList.addAll(list);
        llArchived.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        tvArchivedDes.setText(des);
    }

    public void refreshListUnread() {
        mAdapter.notifyDataSetChanged();
    }

    public void onMessageReceive() {
        tvTitle.setText(R.string.conv_receiving);
    }

    public void onMessageReceiveFinish() {
        tvTitle.setText(R.string.main_tab_chats);
    }

    public void setStickySuccess(BCConversation conversation) {
        conversation.setStickyOnTop(!conversation.isStickyOnTop());
        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation, false));
        sortAndNotify();
    }

    public void setStickyFail(String msg) {
        mAdapter.notifyDataSetChanged();
    }

    public void setMuteSuccess(BCConversation conversation) {
        conversation.setMuteNotifications(!conversation.isMuteNotifications());
        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation, false));
        mAdapter.notifyDataSetChanged();
    }

    public void setMuteFail(String msg) {
        mAdapter.notifyDataSetChanged();
    }

    public void archivedSuccess(BCConversation conversation) {
        conversation.setMessageArchive(true);
        datas.remove(conversation);
        mAdapter.notifyDataSetChanged();
        // 存库后再读归档列表（主线程上存库是异步的，会读到旧数据）
        addDisposable(Single.fromCallable(() -> {
            LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation, false));
            return true;
        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(saved -> presenter.updateArchivedItem(), Throwable::printStackTrace));
    }

    public void deleteConversationSuccess(BCConversation conversation) {
        datas.remove(conversation);
        mAdapter.notifyDataSetChanged();
    }

    public void deleteConversationFail(String msg) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 本地没有的会话从服务器取回并同步了消息
     */
    public void getUnreadMessageSuccess(BCConversation conversation) {
        if (find(conversation.getChannelId()) == null && !conversation.isMessageArchive()) {
            datas.add(conversation);
        }
        sortAndNotify();
    }

    public void getUnreadMessageFail(String msg) {
    }

    @Override
    public void onUnReadNumberChanged(String channelId, int unReadNum) {
        BCConversation item = find(channelId);
        if (item != null && item.getUnreadMessage() != unReadNum) {
            item.setUnreadMessage(unReadNum);
            mAdapter.notifyItemChanged(datas.indexOf(item) + 1);
        }
    }

    ////////////////////////////////// 事件 //////////////////////////////////

    private void onConversationEvent(ConversationEvent event) {
        if (event.refreshAll) {
            sortAndNotify();
            return;
        }
        if (event.isDelete) {
            if (event.deletedChannelIds != null) {
                for (String channelId : event.deletedChannelIds) {
                    datas.remove(find(channelId));
                }
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        String channelId = StringUtils.isNotBlank(event.refreshOneByChannelId) ? event.refreshOneByChannelId
                : event.isHasAitUnRead ? event.channelId
                : event.conversation == null ? null : event.conversation.getChannelId();
        if (StringUtils.isBlank(channelId)) {
            return;
        }
        BCConversation item = find(channelId);
        if (item == null) {
            if (!event.isDraftMessage) {
                loadMissing(channelId);
            }
            return;
        }
        BCConversation conversation = event.conversation;
        if (StringUtils.isNotBlank(event.refreshOneByChannelId)) {
            BCConversationDB db = LocalRepository.getInstance().getConversationByID(channelId);
            if (db != null) {
                BCConversation fresh = ObjUtil.convert(db);
                item.setTitle(fresh.getTitle());
                item.setChannel(fresh.getChannel());
                item.setStatus(fresh.getStatus());
                item.setSendAt(fresh.getSendAt());
                item.setSendAtLong(fresh.getSendAtLong());
            }
        } else if (event.isHasAitUnRead) {
            item.setHasAitUnRead(true);
        } else if (event.isDraftMessage) {
            item.setDraftText(conversation.getDraftText());
            item.setDraftOrgText(conversation.getDraftOrgText());
            item.setDraftRelevancyLocalId(conversation.getDraftRelevancyLocalId());
            item.setDraftRelevancyType(conversation.getDraftRelevancyType());
            item.setHasAitUnRead(conversation.isHasAitUnRead());
        } else if (event.isClear) {
            ChatManger.getInstance().refreshOneNewMsgDBByChannelId(channelId);
            item.setUnreadMessage(0);
            item.setMessageType(0);
            item.setMessage("");
        } else {
            item.setMessage(conversation.getMessage());
            if (conversation.getSendAtLong() > 0) {
                item.setSendAt(conversation.getSendAt());
                item.setSendAtLong(conversation.getSendAtLong());
            }
            if (StringUtils.isNotBlank(conversation.getTitle())) {
                item.setTitle(conversation.getTitle());
            }
            if (conversation.getChannel() != null) {
                item.setChannel(conversation.getChannel());
            }
        }
        sortAndNotify();
    }

    /**
     * 列表里没有的会话：本地有（如曾归档、刚恢复）时重读本地列表，否则从服务器取回
     */
    private void loadMissing(String channelId) {
        BCConversationDB db = LocalRepository.getInstance().getConversationByID(channelId);
        if (db == null) {
            presenter.getOneConversationFromNet(channelId);
        } else if (!ObjUtil.convert(db).isMessageArchive()) {
            presenter.getChatListFromDB(false);
        }
    }

    private void onFriendInfoChanged(MUserInfo user) {
        if (user == null) {
            return;
        }
        for (BCConversation conversation : datas) {
            if (user.getId() != null && user.getId().equals(conversation.getTargetUserId())) {
                conversation.setTitle(user.getDisplayName(conversation.getChannelId()));
                if (StringUtils.isNotBlank(user.getPhotoFileId())) {
                    conversation.setImageId(user.getPhotoFileId());
                }
                LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation, false));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onGroupInfoChanged(GroupInfoEditEvent event) {
        BCConversation conversation = find(event.channelId);
        if (conversation == null) {
            return;
        }
        if (event.isDeleteLeaveGroupSucess || event.isDisbandGroup) {
            datas.remove(conversation);
        }
        if (event.isEditChannelNameSucess) {
            conversation.setTitle(event.newChannelName);
            if (conversation.getChannel() != null) {
                conversation.getChannel().setName(event.newChannelName);
            }
        }
        if (conversation.getChannel() != null) {
            if (event.isEditChannelThumbnailSucess) {
                conversation.getChannel().setThumbnailId(event.newChannelThumbnail);
            }
            if (event.updateRemark && conversation.getChannel().getParticipant() != null) {
                conversation.getChannel().getParticipant().setGroupNameNotes(event.remark);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    ////////////////////////////////// 操作 //////////////////////////////////

    /**
     * 长按：置顶、静音、归档、删除
     */
    private void showMoreActions(BCConversation conversation) {
        List<String> items = new ArrayList<>();
        items.add(getString(conversation.isStickyOnTop() ? R.string.conv_unpin : R.string.conv_pin));
        items.add(getString(conversation.isMuteNotifications() ? R.string.chat_list_item_mute_cancel : R.string.video_mute));
        items.add(getString(R.string.conv_archive));
        items.add(getString(R.string.chat_list_item_delete));
        SheetDialogUtil.showTextTitleAlert(mActivity, null, items, getString(R.string.cancel), which -> {
            if (which == 0) {
                presenter.setSticky(conversation.getChannelId(), !conversation.isStickyOnTop(), conversation);
            } else if (which == 1) {
                presenter.setMute(conversation.getChannelId(), !conversation.isMuteNotifications(), conversation);
            } else if (which == 2) {
                presenter.archivedMessage(conversation.getChannelId(), true, conversation);
            } else if (which == 3) {
                onClickDeleteConversation(conversation);
            }
        }, DialogInterface::dismiss);
    }

    /**
     * 群和机器人直接删除；私聊选择只删自己的还是双方的
     */
    private void onClickDeleteConversation(BCConversation conversation) {
        if (IdentityRecognitionUtils.isChatRobot(conversation) || BCConversation.isGroup(conversation)) {
            presenter.deleteConversation(conversation.getChannelId(), conversation, false);
            return;
        }
        String title = "<font size=\"10\" color=\"#ADAFB3\">" + getString(R.string.select_delete_way) + "</font>";
        List<String> items = new ArrayList<>();
        items.add("<font size=\"10\" color=\"red\">" + String.format(Locale.US, getString(R.string.from_me_and_other_delete), conversation.getTitle()) + "</font>");
        items.add("<font size=\"10\" color=\"red\">" + getString(R.string.only_from_me) + "</font>");
        SheetDialogUtil.showTextTitleAlert(mActivity, title, items, getString(R.string.cancel),
                which -> presenter.deleteConversation(conversation.getChannelId(), conversation, which == 0),
                DialogInterface::dismiss);
    }

    private BCConversation find(String channelId) {
        for (BCConversation conversation : datas) {
            if (conversation.getChannelId() != null && conversation.getChannelId().equals(channelId)) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * 置顶的在前，其余按最后消息时间倒序
     */
    private void sortAndNotify() {
        Collections.sort(datas, (lhs, rhs) -> {
            if (lhs.isStickyOnTop() != rhs.isStickyOnTop()) {
                return lhs.isStickyOnTop() ? -1 : 1;
            }
            return Long.compare(rhs.getSendAtLong(), lhs.getSendAtLong());
        });
        mAdapter.notifyDataSetChanged();
    }
}
