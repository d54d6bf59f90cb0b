package com.lorritra.global.ui.activity.creategrouptips;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * 已有成员相同的群：进入其中一个，或仍然新建群
 */
public class CreateGroupTipsActivity extends BaseMvpActivity<CreateGroupTipsPresenter> implements CreateGroupTipsContract.View {

    TextView cancelTv;
    RecyclerView groupRv;
    TextView createGroupTv;

    private List<String> userIds = new ArrayList<>();
    private List<BCConversation> conversations = new ArrayList<>();
    private KProgressHUD progressHUD;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group_tips;
    }

    @Override
    public CreateGroupTipsPresenter setPresenter() {
        return new CreateGroupTipsPresenter(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            if (bundle.getSerializable("userIds") != null) {
                userIds = (List<String>) bundle.getSerializable("userIds");
            }
            if (bundle.getSerializable("conversations") != null) {
                conversations = (List<BCConversation>) bundle.getSerializable("conversations");
            }
        }
    }

    @Override
    public void initView() {
        GroupAdapter adapter = new GroupAdapter(conversations);
        groupRv.setLayoutManager(new LinearLayoutManager(this));
        groupRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            AppRouterUtil.toChatActivity(this, conversations.get(position));
            finish();
        });
    }

    @Override
    public void initListener() {
        cancelTv.setOnClickListener(v -> finishActivityWithAnim());
        createGroupTv.setOnClickListener(v -> presenter.createGroup(userIds));
    }

    @Override
    public void showLoading() {
        progressHUD = ProgressHUD.show(this);
    }

    @Override
    public void hideLoading() {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void onLoad(BCConversation conversation) {
        AppRouterUtil.toChatActivity(this, conversation);
        finish();
    }

    @Override
    public void onLoadFail(String msg) {
        ToastUtils.show(msg);
    }
}
