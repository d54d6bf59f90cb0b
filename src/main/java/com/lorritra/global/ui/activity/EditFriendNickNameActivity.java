package com.lorritra.global.ui.activity;

import android.widget.EditText;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.FriendInfoEvent;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.bean.ChatContactDto;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.cache.user.UserCache;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 修改好友备注名（空则恢复显示对方昵称）
 */
public class EditFriendNickNameActivity extends BaseMvpActivity<BasePresenter> {

    private MUserInfo mUserInfo;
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
        mUserInfo = (MUserInfo) getIntent().getSerializableExtra("UserInfo");
    }

    @Override
    public void initView() {
        etName = findViewById(R.id.et_name);
        etName.setHint(mUserInfo.getNickName());
        etName.setText(mUserInfo.getDisplayName());
        etName.setSelection(etName.getText().length());
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            if (!isFastClick()) {
                save(etName.getText().toString().trim());
            }
        });
    }

    private void save(String name) {
        KProgressHUD progressHUD = ProgressHUD.show(this);
        ContactApiFactory.getInstance().updateFriend(mUserInfo.getId(), name, null)
                .doOnNext(data -> {
                    MUserInfoDB db = LocalRepository.getInstance().getMUserInfoDB(mUserInfo.getId());
                    ChatContactDto contact = db == null ? null : JSONUtil.toBean(db.getChatContactDto(), ChatContactDto.class);
                    if (contact != null) {
                        contact.setTargetUserName(name);
                        contact.setReviseFlag(StringUtils.isNotBlank(name));
                        db.setChatContactDto(JSONUtil.toJson(contact));
                        LocalRepository.getInstance().saveMUserInfoDB(db);
                        mUserInfo.setChatContactDto(contact);
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        progressHUD.dismiss();
                        mUserInfo.setRemark(name);
                        UserCache.getInstance().save(mUserInfo);
                        FriendInfoEvent event = new FriendInfoEvent(mUserInfo);
                        event.isUpdateRemarkName = true;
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
