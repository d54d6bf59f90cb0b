package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.manager.ShareManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的群聊：选一个群进入聊天，或作为转发/分享（消息、收藏、动态）的目标
 */
public class GroupListActivity extends BaseMvpActivity<BasePresenter> {

    private final List<BCConversation> groups = new ArrayList<>();
    private String collectionItemID;
    private String mForwardMessageId;
    private List<String> mForwardMessageIdList;
    private String momentJson;
    private String activityName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        Intent intent = getIntent();
        collectionItemID = intent.getStringExtra("collection_select");
        mForwardMessageId = intent.getStringExtra("BC_forward");
        mForwardMessageIdList = (List<String>) intent.getSerializableExtra("BC_FORWARD_LIST");
        momentJson = intent.getStringExtra("MomentDetailBean");
        activityName = intent.getStringExtra("activity_name");
        for (BCConversationDB db : LocalRepository.getInstance().getChatGroupListByKey("")) {
            if (GroupHelper.isMyGroup(db.getChannelId())) {
                groups.add(ObjUtil.convert(db));
            }
        }
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ConversationRowAdapter adapter = new ConversationRowAdapter(groups);
        adapter.setOnItemClickListener((a, view, position) -> onGroupSelected(groups.get(position)));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_empty).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onGroupSelected(BCConversation group) {
        String name = GroupHelper.getGroupDisplayName(group.getChannelId());
        if (ShareManager.getInstance().getShareUris() != null && !ShareManager.getInstance().getShareUris().isEmpty()) {
            confirm(name, () -> ShareManager.getInstance().sendShareMessage(group.getChannelId()));
        } else if (StringUtils.isNotBlank(collectionItemID)) {
            AppRouterUtil.toForwardCollectionFragment(this, group, collectionItemID, "");
        } else if (StringUtils.isNotBlank(mForwardMessageId) || mForwardMessageIdList != null) {
            AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
            Intent intent = new Intent();
            intent.putExtra("BC_forward", mForwardMessageId);
            intent.putExtra("BC_FORWARD_LIST", (Serializable) mForwardMessageIdList);
            AppRouterUtil.toChatActivity(this, intent, group);
        } else if (StringUtils.isNotBlank(momentJson)) {
            confirm(name, () -> {
                sendMoment(group.getChannelId());
                if (StringUtils.isNotBlank(activityName)) {
                    AppUtils.getApplication().exitToActivity(activityName);
                } else {
                    finish();
                }
            });
        } else {
            AppRouterUtil.toChatActivity(this, group);
            finish();
        }
    }

    private void confirm(String name, Runnable action) {
        IOSDialogUtil.showAlert(this, getString(R.string.send_to2), name, getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss(), getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    action.run();
                }, false);
    }

    private void sendMoment(String channelId) {
        MyMessage message = new MyMessage();
        message.setOriginal(false);
        message.setMessage(momentJson);
        message.setType(ChatType.MOMENT_SHARED.getValue());
        message.setUser(WeTalkCacheUtil.readUserInfo());
        message.setChannelId(channelId);
        message.setCreatedAt(new Timestamp(System.currentTimeMillis()));
        message.setTempKeyByNetTime();
        ChatManger.getInstance().sendMsg(message);
    }
}
