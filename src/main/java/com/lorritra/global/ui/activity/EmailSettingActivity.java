/*
 * Shows the signed-in user's email, read from cached user info in initData and placed in the text
 * view by initView, so initData must run first. Tapping the top bar closes the screen, and the
 * change button opens UpdataEmailActivity.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.utils.WeTalkCacheUtil;

public class EmailSettingActivity extends BaseMvpActivity {
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_email)
    TextView mTvEmail;

    private String mEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_setting;
    }

    @Override
    public void initData() {
        mEmail = MUserInfo.getUserEmail(WeTalkCacheUtil.readUserInfo());
    }

    @Override
    public void initView() {
        // Pads the top bar so it clears the status bar area.
        setTitleBarPadding(mLlTop);
        mTvEmail.setText(mEmail);
    }

    @Override
    public void initListener() {
        // The whole top bar acts as the back control.
        mLlTop.setOnClickListener(view -> finishActivityWithAnim());
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.bt_change)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(this, UpdataEmailActivity.class);
        startActivityWithAnim(intent);
    }
}
