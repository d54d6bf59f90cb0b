package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.AppRouterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 临时会话：与非好友的聊天。点击进入聊天，长按删除
 */
public class TemporaryFriendActivity extends BaseMvpActivity<BasePresenter> {

    private final List<BCConversation> conversations = new ArrayList<>();
    private ConversationRowAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temporary_friend;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_temp);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationRowAdapter(conversations);
        adapter.setOnItemClickListener((a, view, position) -> AppRouterUtil.toChatActivity(this, conversations.get(position)));
        adapter.setOnItemLongClickListener((a, view, position) -> {
            BCConversation conversation = conversations.get(position);
            IOSDialogUtil.showAlert(this, null, getString(R.string.temp_chat_delete_confirm), getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss(), getString(R.string.ok), (dialog, which) -> delete(conversation), true);
            return true;
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        SessionApiFactory.getInstance().getTempList()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<BCConversation>>() {
                    @Override
                    protected void onSuccess(List<BCConversation> data) {
                        conversations.clear();
                        conversations.addAll(data);
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.tv_empty).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void delete(BCConversation conversation) {
        SessionApiFactory.getInstance().deleteTempList(Collections.singletonList(conversation.getChannelId()))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        conversations.remove(conversation);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
