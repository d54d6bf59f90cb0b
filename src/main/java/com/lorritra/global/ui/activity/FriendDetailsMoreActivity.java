/*
 * Shows the "more" options reached from a friend's details. Only click handling is wired: each of
 * the four setting rows shows a toast with its own label string. The complaint row also opens
 * ComplaintActivity with complaint_type_by set to 1. The setup and load callbacks have empty
 * bodies, and the presenter is a LoginPresenter built with this activity as its callback.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.presenter.LoginPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.TopBarView;

/**
 * 好友详情->更多
 */
public class FriendDetailsMoreActivity extends BaseMvpActivity<LoginPresenter> implements LoadCallBack {
    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.sl_common_group)
    SettingList mSlCommonGroup;
    @BindView(R.id.sl_share_friend)
    SettingList mSlShareFriend;
    @BindView(R.id.ll_friend_source)
    LinearLayout mLlFriendSource;
    @BindView(R.id.tv_friend_source_title)
    TextView mTvFriendSourceTitle;
    @BindView(R.id.tv_friend_source_type)
    TextView mTvFriendSourceType;
    @BindView(R.id.sl_clean_history)
    SettingList mSlCleanHistory;
    @BindView(R.id.sl_complaint_friend)
    SettingList mSlComplaintFriend;

    @Override
    public int getLayoutId() {
        return R.layout.active_friend_details_more;
    }

    @Override
    public void initData() {

    }

    @Override
    public LoginPresenter setPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * A single handler serves all four rows and switches on the clicked view's id.
     */
    @OnClick({R.id.sl_common_group, R.id.sl_clean_history, R.id.sl_share_friend, R.id.sl_complaint_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sl_common_group://共同所在群聊
                ToastUtils.show(getString(R.string.common_group));
                break;
            case R.id.sl_clean_history://清空聊天记录
                ToastUtils.show(getString(R.string.clean_history));
                break;
            case R.id.sl_share_friend://推荐朋友
                ToastUtils.show(getString(R.string.recommended_friends));
                break;
            case R.id.sl_complaint_friend://投诉
                ToastUtils.show(getString(R.string.complaint_friend));
                // The toast is shown first, then the complaint screen opens with the shared start
                // animation.
                Intent intent = new Intent();
                intent.setClass(mContext, ComplaintActivity.class);
                intent.putExtra("complaint_type_by", 1);
                startActivityWithAnim(intent);
                break;
        }
    }

    @Override
    public void onLoad(Object result) {

    }

    @Override
    public void onLoadFail(String msg) {

    }
}
