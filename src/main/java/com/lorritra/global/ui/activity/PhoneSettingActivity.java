/*
 * Shows the user's phone number in display form, read from the cached user info. The change button
 * opens UpdataPhoneActivity, and tapping the top bar closes the screen. This screen has no
 * presenter.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * @Description: 手机换绑界面
 */
public class PhoneSettingActivity extends BaseMvpActivity {
  /**
   * Filled in initData and read in initView, so setting the text depends on initData having run
   * first.
   */
  private String displayPhone;

    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.bt_change_phone)
    Button mBtNext;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_phone;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
      // getDisplayPhone is given the cached user info exactly as readUserInfo returns it, with no
      // null check here.
      displayPhone = MUserInfo.getDisplayPhone(WeTalkCacheUtil
          .readUserInfo());
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        mTvPhoneNumber.setText(displayPhone);
    }

    @Override
    public void initListener() {
        // The whole top bar layout acts as the back control.
        mLlTop.setOnClickListener(v -> finishActivityWithAnim());
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.bt_change_phone)
    public void onViewClicked() {
        // An explicit intent names the target class, so no intent filter is involved, and the
        // animated start helper opens it.
        Intent intent = new Intent();
        intent.setClass(this, UpdataPhoneActivity.class);
        startActivityWithAnim(intent);
    }
}
