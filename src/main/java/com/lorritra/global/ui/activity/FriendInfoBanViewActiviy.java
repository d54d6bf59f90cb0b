package com.lorritra.global.ui.activity;

import android.widget.TextView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

/**
 * 群设置了隐藏成员信息时，普通成员看到的受限资料页：只有头像和名字
 */
public class FriendInfoBanViewActiviy extends BaseMvpActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_info_ban_view;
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
        MUserInfo user = (MUserInfo) getIntent().getSerializableExtra("UserInfo");
        if (user == null) {
            return;
        }
        GlideUtils.load(this, GetFileUrlUtil.getFileUrl(user.getPhotoFileId()), findViewById(R.id.riv_avatar), R.drawable.icon_default_avatar);
        ((TextView) findViewById(R.id.tv_name)).setText(user.getDisplayName());
    }
}
