package com.lorritra.global.ui.fragment.chat;

import android.content.Intent;
import android.view.View;

import com.lorritra.framework.utils.IOSEditDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.BaseChatPresenter;
import com.lorritra.global.ui.activity.collect.CollectDetailActivity;
import com.lorritra.global.ui.fragment.chat.search.CollectSearchActivity;
import com.lorritra.global.ui.fragment.chat.search.CollectSearchResult;
import com.lorritra.global.utils.AppRouterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏（频道类型 3、子类型 3）：收藏的消息，可记笔记；右上搜索，顶部设置入口为分类浏览
 */
public class ChatCollectFragment extends BaseChatFragment implements ChatCollectContract.View {

    @Override
    public BaseChatPresenter setPresenter() {
        return new ChatCollectPresenter(this);
    }

    private ChatCollectContract.Presenter collectPresenter() {
        return (ChatCollectContract.Presenter) presenter;
    }

    @Override
    public void initView() {
        super.initView();
        mTv_right.setVisibility(View.VISIBLE);
        mTv_right.setText(R.string.chat_search);
    }

    @Override
    public void loadData() {
        refreshOtherUnread();
        collectPresenter().queryCollects();
    }

    @Override
    protected void openSetting() {
        startActivityWithAnim(new Intent(mActivity, CollectDetailActivity.class));
    }

    @Override
    protected void onOtherViewClicked(View view) {
        if (view.getId() == R.id.tv_right) {
            IOSEditDialogUtil.showAlert(mActivity, getString(R.string.chat_search), null, getString(R.string.cancel),
                    getString(R.string.chat_search), (dialog, positive, input) -> {
                        if (positive && StringUtils.isNotBlank(input)) {
                            collectPresenter().queryChats(input.trim());
                        }
                    }, true);
        }
    }

    @Override
    protected void addMessageActions(MyMessage message, List<String> labels, List<Runnable> actions) {
        if (StringUtils.isNotBlank(message.getSourceId())) {
            labels.add(getString(R.string.chat_show_in_chat));
            actions.add(() -> collectPresenter().jumpMsg(message.getSourceId()));
        }
    }

    /**
     * 已发出的收藏按服务器 id 删除
     */
    @Override
    protected void deleteMessages(List<MyMessage> messages) {
        List<String> mids = new ArrayList<>();
        for (MyMessage message : messages) {
            if (StringUtils.isNotBlank(message.getId())) {
                mids.add(message.getId());
            }
        }
        if (mids.isEmpty() || mids.size() < messages.size()) {
            super.deleteMessages(messages);
        } else {
            collectPresenter().deleteCollects(mids);
        }
    }

    @Override
    public void onQueryCollectsSuccess(List<MyMessage> datas) {
        onLoad(datas);
    }

    @Override
    public void onQueryChats(String key, List<CollectSearchResult> collectSearchResults) {
        Intent intent = new Intent(mActivity, CollectSearchActivity.class);
        intent.putExtra("keyword", key);
        intent.putExtra("search-data", new ArrayList<Object>(collectSearchResults));
        startActivityWithAnim(intent);
    }

    @Override
    public void onDeleteCollectsSuccess(List<String> mids) {
        List<MyMessage> deleted = new ArrayList<>();
        for (MyMessage message : mAdapter.getMessageList()) {
            if (mids.contains(message.getId())) {
                deleted.add(message);
            }
        }
        onDeleteSuccess(deleted);
    }

    @Override
    public void onJumpMsg(BCConversation bcConversation, MyMessage msg) {
        if (bcConversation != null) {
            AppRouterUtil.toChatActivity(mActivity, bcConversation, msg.getMsgLocalId());
        }
    }
}
