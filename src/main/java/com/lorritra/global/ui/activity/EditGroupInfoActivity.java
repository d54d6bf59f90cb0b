package com.lorritra.global.ui.activity;

import android.widget.EditText;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.presenter.EditGroupInfoPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;

/**
 * 编辑群信息（旧页面）：修改群名、删除并退出群
 */
public class EditGroupInfoActivity extends BaseMvpActivity<EditGroupInfoPresenter> implements LoadCallBack, EditGroupInfoPresenter.Listener {

    private String mChannelId;
    private EditText etName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_group_info;
    }

    @Override
    public EditGroupInfoPresenter setPresenter() {
        return new EditGroupInfoPresenter(this, this);
    }

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
    }

    @Override
    public void initView() {
        etName = findViewById(R.id.et_name);
        etName.setText(getIntent().getStringExtra("GroupName"));
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (StringUtils.isNotBlank(name)) {
                presenter.changeGroupName(mChannelId, name);
            }
        });
        findViewById(R.id.bt_leave).setOnClickListener(v -> presenter.deleteLeaveGroup(mChannelId));
    }

    @Override
    public void editChannelNameSucess(ChannelBean bean) {
        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
        event.isEditChannelNameSucess = true;
        event.newChannelName = bean.getName();
        RxBus.getInstance().post(event);
        finishActivityWithAnim();
    }

    @Override
    public void editChannelNameFail() {
    }

    @Override
    public void editChannelThumbnailSucess(ChannelBean bean) {
    }

    @Override
    public void editChannelThumbnailFail() {
    }

    @Override
    public void deleteLeaveGroupSucess(ChannelBean bean) {
        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
        event.isDeleteLeaveGroupSucess = true;
        RxBus.getInstance().post(event);
        finish();
    }

    @Override
    public void deleteLeaveGroupFail() {
    }

    @Override
    public void onLoad(Object data) {
    }

    @Override
    public void onLoadFail(String msg) {
    }
}
