package com.lorritra.global.ui.fragment.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.event.model.GroupForbidChatEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.GroupDetailsActivity;
import com.lorritra.global.ui.activity.GroupInviteDetailActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 群聊：公告条、@我的消息、入群申请（群主/管理员），被禁言、被移出或群解散时不能发送；顶部进入群详情
 */
public class ChatGroupFragment extends BaseChatFragment {

    private final List<MyMessage> mAitMessages = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        mAdapter.setAdmin(GroupHelper.isMyGroupOwner(mChannelId) || GroupHelper.isMyGroupAdmin(mChannelId));
        ChannelBeanDB channel = LocalRepository.getInstance().getChannelByChannelId(mChannelId);
        showAnnouncement(channel == null ? null : channel.getDescription());
        updateInputState();
        updateInvitation();
    }

    @Override
    public void initListener() {
        super.initListener();
        vAt.setOnClickListener(v -> {
            if (!mAitMessages.isEmpty()) {
                scrollToServerId(mAitMessages.remove(0).getId());
            }
            vAt.setAmount(mAitMessages.size());
        });
        vInvitation.setOnClickListener(v -> {
            List<MyMessageDB> requests = LocalRepository.getInstance().getJoinGroupConfirmMsg(mChannelId);
            if (!requests.isEmpty()) {
                Intent intent = new Intent(mActivity, GroupInviteDetailActivity.class);
                intent.putExtra(GroupInviteDetailActivity.BC_MESSAGE_ID, requests.get(requests.size() - 1).getLocalId());
                startActivityWithAnim(intent);
            }
        });
        addDisposable(RxBus.getInstance().toObservable(GroupForbidChatEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (mChannelId.equals(event.channelId)) {
                        updateInputState();
                    }
                }, Throwable::printStackTrace));
        addDisposable(RxBus.getInstance().toObservable(GroupInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (!mChannelId.equals(event.channelId)) {
                        return;
                    }
                    if (event.isDeleteLeaveGroupSucess) {
                        mActivity.finish();
                        return;
                    }
                    if (event.updateAnnouncement) {
                        showAnnouncement(event.announcement);
                    }
                    if (event.isEditChannelNameSucess) {
                        tvName.setText(event.newChannelName);
                    }
                    if (event.updateAdmin) {
                        mAdapter.setAdmin(GroupHelper.isMyGroupOwner(mChannelId) || GroupHelper.isMyGroupAdmin(mChannelId));
                    }
                    updateInputState();
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onMessagesShown(List<MyMessage> messages) {
        super.onMessagesShown(messages);
        boolean request = false;
        for (MyMessage message : messages) {
            if (message.isAitMe() && !message.isRead()) {
                mAitMessages.add(message);
            }
            request |= message.getType() == ChatType.JOIN_CONFIRM.getValue();
        }
        vAt.setAmount(mAitMessages.size());
        if (request) {
            updateInvitation();
        }
    }

    /**
     * 公告条与群信息一样显示公告，不带开头 @所有人 的标记：本地存的是 [@*]，socket 的公告消息解密时已换成 @all
     */
    private void showAnnouncement(String announcement) {
        String all = AppUtils.getApplication().getString(R.string.all);
        if (announcement != null && announcement.startsWith(all)) {
            announcement = announcement.substring(all.length());
        }
        groupChatNoticeBar.setNotice(announcement == null ? null : announcement.replace("[@*]", ""));
    }

    /**
     * 被移出（会话状态 12）或群已解散时只能删除退出；被禁言时不能发送
     */
    private void updateInputState() {
        BCConversationDB db = LocalRepository.getInstance().getConversationByID(mChannelId);
        if (db != null) {
            mConversation.setStatus(db.getStatus());
            mConversation.setMessageType(db.getMessageType());
        }
        boolean removed = mConversation.getStatus() == 12;
        boolean disbanded = GroupHelper.isDissolutionGroup(mConversation);
        boolean muted = GroupHelper.isDisableSendMsg(mChannelId, WeTalkCacheUtil.readPersonID());
        mDisEnable_im_input.setVisibility(removed || disbanded || muted ? View.VISIBLE : View.GONE);
        group_disEnable_des.setVisibility(View.VISIBLE);
        group_disEnable_des.setText(disbanded ? R.string.chat_group_disbanded : removed ? R.string.chat_group_removed : R.string.chat_group_muted);
        mDeleteAndExit.setVisibility(removed || disbanded ? View.VISIBLE : View.GONE);
    }

    /**
     * 群主、管理员看到待处理的入群申请数
     */
    private void updateInvitation() {
        boolean manager = GroupHelper.isMyGroupOwner(mChannelId) || GroupHelper.isMyGroupAdmin(mChannelId);
        vInvitation.setAmount(manager ? LocalRepository.getInstance().getJoinGroupConfirmMsg(mChannelId).size() : 0);
    }

    @Override
    protected void loadTitleAvatar(ImageView avatar) {
        ChannelBean channel = mConversation.getChannel();
        loadDefaultGroupAvatar(avatar, channel != null && channel.getThumbnailId() != null ? channel.getThumbnailId() : mChannelId);
    }

    @Override
    protected void openSetting() {
        Intent intent = new Intent(mActivity, GroupDetailsActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }
}
