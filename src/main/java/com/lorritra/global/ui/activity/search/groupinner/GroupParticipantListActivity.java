package com.lorritra.global.ui.activity.search.groupinner;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.ParticipantRowAdapter;

import java.util.List;

/**
 * 群内搜索 -> 按成员：选一位成员，查看他在本群的聊天记录
 */
public class GroupParticipantListActivity extends BaseMvpActivity<BasePresenter> {

    private String mChannelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_participant_list;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
    }

    @Override
    public void initView() {
        List<ParticipantChannelDB> members = LocalRepository.getInstance().getGroupUserList(mChannelId);
        RecyclerView recyclerView = findViewById(R.id.rv_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ParticipantRowAdapter adapter = new ParticipantRowAdapter(members);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, ParticipantChatListActivity.class);
            intent.putExtra("ChannelId", mChannelId);
            intent.putExtra("UserId", members.get(position).getUserId());
            startActivityWithAnim(intent);
        });
        recyclerView.setAdapter(adapter);
    }
}
