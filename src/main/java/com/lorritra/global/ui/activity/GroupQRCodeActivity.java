package com.lorritra.global.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.MUserQrBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.GroupInfoUtil;

import java.util.List;

/**
 * 群二维码：群设置不允许扫码进群时只显示提示
 */
public class GroupQRCodeActivity extends BaseMvpActivity<BasePresenter> {

    private String mChannelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_qr_code;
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
    @SuppressWarnings("unchecked")
    public void initView() {
        List<String> avatars = (List<String>) getIntent().getSerializableExtra("AvatarUrlList");
        GroupInfoUtil.loadAvatar(this, mChannelId, avatars, findViewById(R.id.riv_avatar));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("GroupName"));
        ((TextView) findViewById(R.id.tv_group_number)).setText(getString(R.string.total_number, getIntent().getIntExtra("GroupNumber", 0)));
        ((TextView) findViewById(R.id.tv_tips)).setText(getIntent().getBooleanExtra("AllowInviteByQr", true)
                ? R.string.group_qr_code_tips : R.string.group_qr_code_disabled);
    }

    @Override
    public void loadData() {
        if (!getIntent().getBooleanExtra("AllowInviteByQr", true)) {
            return;
        }
        GroupApiFactory.getInstance().getGroupQr(mChannelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserQrBean>() {
                    @Override
                    protected void onSuccess(MUserQrBean data) {
                        ((ImageView) findViewById(R.id.iv_qr_code))
                                .setImageBitmap(MyQRCodeActivity.createQRCode(data.getQrCode(), MyQRCodeActivity.QR_SIZE));
                    }
                });
    }
}
