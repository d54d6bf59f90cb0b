package com.lorritra.global.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.SettingSwitch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群禁言：全员禁言开关；点成员切换其禁言
 */
public class GroupShutupActivity extends BaseMvpActivity<BasePresenter> {

    private static final int TYPE_ALL = 1;
    private static final int TYPE_MEMBERS = 2;

    private String mChannelId;
    private SettingSwitch ssShutupAll;
    private final List<ParticipantChannelDB> members = new ArrayList<>();
    private final Set<String> mutedIds = new HashSet<>();
    private BaseQuickAdapter<ParticipantChannelDB, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_shutup;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
        for (ParticipantChannelDB member : LocalRepository.getInstance().getGroupUserList(mChannelId)) {
            if (member.getOwner() != 1 && member.getAdmin() != 1) {
                members.add(member);
            }
            if (member.getDisableSendMsg() == 1) {
                mutedIds.add(member.getUserId());
            }
        }
    }

    @Override
    public void initView() {
        ssShutupAll = findViewById(R.id.ss_shutup_all);
        ssShutupAll.setChecked(getIntent().getBooleanExtra("DisableSendMsg", false));
        RecyclerView recyclerView = findViewById(R.id.rv_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ParticipantChannelDB, BaseViewHolder>(R.layout.item_setting_selection, members) {
            @Override
            protected void convert(BaseViewHolder holder, ParticipantChannelDB item) {
                holder.setText(R.id.tv_name, item.getUserName());
                holder.setVisible(R.id.iv_check, mutedIds.contains(item.getUserId()));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            String userId = members.get(position).getUserId();
            boolean mute = !mutedIds.contains(userId);
            setMute(mute, TYPE_MEMBERS, Collections.singletonList(userId));
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        ssShutupAll.setOnSettingItemClickListener((v, isChecked) -> setMute(isChecked, TYPE_ALL, null));
    }

    @Override
    public void loadData() {
        GroupApiFactory.getInstance().getDisableSendMsgList(mChannelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ParticipantListDto>() {
                    @Override
                    protected void onSuccess(ParticipantListDto data) {
                        mutedIds.clear();
                        if (data.participants != null) {
                            for (ParticipantChannel p : data.participants) {
                                mutedIds.add(p.getUserId());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void setMute(boolean mute, int type, List<String> userIds) {
        GroupApiFactory.getInstance().disableSendMsgSetting(mute, mChannelId, type, userIds)
                .doOnNext(map -> {
                    if (type == TYPE_ALL) {
                        BCConversationDB db = LocalRepository.getInstance().getConversationByID(mChannelId);
                        if (db != null) {
                            BCConversation conversation = ObjUtil.convert(db);
                            if (conversation.getChannel() != null) {
                                conversation.getChannel().setDisableSendMsg(mute ? 1 : 0);
                                LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
                            }
                        }
                    } else {
                        for (String userId : userIds) {
                            GroupInfoUtil.setDisableSendMsg(mChannelId, userId, mute, System.currentTimeMillis());
                        }
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        if (type == TYPE_MEMBERS) {
                            for (String userId : userIds) {
                                if (mute) {
                                    mutedIds.add(userId);
                                } else {
                                    mutedIds.remove(userId);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        RxBus.getInstance().post(new GroupInfoEditEvent(mChannelId));
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (type == TYPE_ALL) {
                            ssShutupAll.setChecked(!mute);
                        }
                    }
                });
    }
}
