package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;

/**
 * 添加好友：按手机号/ID 搜索，或扫一扫
 */
public class AddFriendActivity extends BaseMvpActivity<BasePresenter> {

    LinearLayout mLlAddUser;
    LinearLayout mAddQr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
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
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_add_user) {
            startActivityWithAnim(new Intent(this, SearchFriendActivity.class));
        } else if (view.getId() == R.id.add_qr) {
            startActivityWithAnim(new Intent(this, QRCodeScanActivity.class));
        }
    }
}
