package com.lorritra.global.ui.activity;

import android.widget.EditText;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

/**
 * 修改群名（群主、管理员）
 */
public class GroupNameEditActivity extends BaseMvpActivity<BasePresenter> {

    private String mChannelId;
    private EditText etName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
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
        GroupInfoUtil.loadAvatar(this, mChannelId, (List<String>) getIntent().getSerializableExtra("AvatarUrlList"), findViewById(R.id.riv_avatar));
        etName = findViewById(R.id.et_name);
        String name = getIntent().getStringExtra("GroupName");
        etName.setHint(getIntent().getStringExtra("DisplayGroupName"));
        etName.setText(name);
        etName.setSelection(etName.getText().length());
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (StringUtils.isNotBlank(name) && !isFastClick()) {
                save(name);
            }
        });
    }

    private void save(String name) {
        KProgressHUD progressHUD = ProgressHUD.show(this);
        GroupApiFactory.getInstance().editChannelName(mChannelId, name)
                .doOnNext(channel -> {
                    BCConversationDB db = LocalRepository.getInstance().getConversationByID(mChannelId);
                    if (db != null) {
                        BCConversation conversation = ObjUtil.convert(db);
                        conversation.setTitle(name);
                        if (conversation.getChannel() != null) {
                            conversation.getChannel().setName(name);
                        }
                        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean data) {
                        progressHUD.dismiss();
                        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
                        event.isEditChannelNameSucess = true;
                        event.newChannelName = name;
                        RxBus.getInstance().post(event);
                        finishActivityWithAnim();
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }
}
