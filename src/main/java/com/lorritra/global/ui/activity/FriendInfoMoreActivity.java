package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.ChannelBean;

/**
 * 用户资料 -> 更多：备注（好友）、共同群聊、举报
 */
public class FriendInfoMoreActivity extends BaseMvpActivity<BasePresenter> {

    private MUserInfo mUserInfo;
    private ChannelBean mChannel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_info_more;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mUserInfo = (MUserInfo) getIntent().getSerializableExtra(NewFriendInfoActivity.USER_INFO);
        mChannel = (ChannelBean) getIntent().getSerializableExtra(NewFriendInfoActivity.CHANNEL);
    }

    @Override
    public void initView() {
        findViewById(R.id.sl_remark).setVisibility(mUserInfo != null && mUserInfo.isFriend() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.sl_remark).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditRemarkActivity.class);
            intent.putExtra("UserInfo", mUserInfo);
            startActivityWithAnim(intent);
        });
        findViewById(R.id.sl_common_group).setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonGroupActivity.class);
            intent.putExtra("common_group_label", mUserInfo);
            startActivityWithAnim(intent);
        });
        findViewById(R.id.sl_complaint_friend).setOnClickListener(v -> {
            Intent intent = new Intent(this, ComplaintActivity.class);
            intent.putExtra("complaint_type_by", ComplaintActivity.BY_USER);
            intent.putExtra("complaint_user", mUserInfo.getId());
            intent.putExtra("complaint_channel", mChannel != null ? mChannel.getId() : privateChannelId());
            startActivityWithAnim(intent);
        });
    }

    private String privateChannelId() {
        if (mUserInfo.getChatContactDto() != null && mUserInfo.getChatContactDto().getChatChannelDto() != null) {
            return mUserInfo.getChatContactDto().getChatChannelDto().getId();
        }
        return "";
    }
}
