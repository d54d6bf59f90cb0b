package com.lorritra.global.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.manager.GroupManager;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 转让群主：选一位成员成为新群主；EXIT_GROUP 时转让后退出并删除该群
 */
public class GroupTransferActivity extends BaseMvpActivity<BasePresenter> {

    private String mChannelId;
    private boolean isExitGroup;
    private final List<ParticipantChannelDB> members = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_transfer;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
        isExitGroup = getIntent().getBooleanExtra("EXIT_GROUP", false);
        String myId = WeTalkCacheUtil.readPersonID();
        for (ParticipantChannelDB member : LocalRepository.getInstance().getGroupUserList(mChannelId)) {
            if (!myId.equals(member.getUserId())) {
                members.add(member);
            }
        }
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ParticipantRowAdapter adapter = new ParticipantRowAdapter(members);
        adapter.setOnItemClickListener((a, view, position) -> {
            ParticipantChannelDB member = members.get(position);
            IOSDialogUtil.showAlert(this, getString(R.string.prompt), getString(R.string.group_set_new_owner, member.getUserName()),
                    getString(R.string.cancel), (dialog, which) -> dialog.dismiss(),
                    getString(R.string.complaint_notice_dialog_posstr), (dialog, which) -> transfer(member.getUserId()), false);
        });
        recyclerView.setAdapter(adapter);
    }

    private void transfer(String userId) {
        KProgressHUD progressHUD = ProgressHUD.show(this);
        GroupApiFactory.getInstance().transferGroupOwner(mChannelId, userId)
                .doOnNext(map -> GroupManager.getInstance().transferGroupManager(mChannelId, userId))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
                        event.groupTransfer = true;
                        event.userId = userId;
                        RxBus.getInstance().post(event);
                        if (isExitGroup) {
                            leaveGroup();
                        } else {
                            finishActivityWithAnim();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }

    private void leaveGroup() {
        KProgressHUD progressHUD = ProgressHUD.show(this);
        GroupApiFactory.getInstance().leaveGroup(mChannelId)
                .doOnNext(map -> {
                    LocalRepository.getInstance().deleteAllMessageDBByChannelId(mChannelId);
                    LocalRepository.getInstance().deleteGroupMember(mChannelId, WeTalkCacheUtil.readPersonID());
                    FileUtil.deleteChatFileByChannelId(mChannelId);
                    LocalRepository.getInstance().deleteChat(mChannelId);
                    LocalRepository.getInstance().deleteChannelByChannelId(mChannelId);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        ToastUtils.show(getString(R.string.tips_you_have_back_group));
                        RxBus.getInstance().post(new AllUnReadNumChangedEvent());
                        ConversationEvent conversationEvent = new ConversationEvent(new BCConversation());
                        conversationEvent.isDelete = true;
                        conversationEvent.deletedChannelIds = new ArrayList<>();
                        conversationEvent.deletedChannelIds.add(mChannelId);
                        RxBus.getInstance().post(conversationEvent);
                        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
                        event.isDeleteLeaveGroupSucess = true;
                        RxBus.getInstance().post(event);
                        AppRouterUtil.toMainActivity(GroupTransferActivity.this, true);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }
}
