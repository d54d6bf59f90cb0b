package com.lorritra.global.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.TopBarView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;
import java.util.Map;

/**
 * 群备注：只有自己可见的群名称
 */
public class GroupEditRemarkNameActivity extends BaseMvpActivity<BasePresenter> {

    TopBarView topBar;
    RoundedImageView groupAvatar;
    TextView group_name;
    EditText et_remark;
    int c_29C449;
    String textConfirm;

    private String mChannelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_edit_remark_name;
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
        GroupInfoUtil.loadAvatar(this, mChannelId, (List<String>) getIntent().getSerializableExtra("AvatarUrlList"), groupAvatar);
        group_name.setText(getIntent().getStringExtra("GroupName"));
        String remark = getIntent().getStringExtra("GroupRemark");
        et_remark.setText(remark);
        et_remark.setSelection(et_remark.getText().length());
        TextView tvRight = topBar.getTv_right();
        tvRight.setText(textConfirm);
        tvRight.setTextColor(c_29C449);
        tvRight.setVisibility(TextView.VISIBLE);
        tvRight.setOnClickListener(v -> {
            if (!isFastClick()) {
                save(et_remark.getText().toString().trim());
            }
        });
    }

    private void save(String remark) {
        KProgressHUD progressHUD = ProgressHUD.show(this);
        GroupApiFactory.getInstance().modifyGroupNameNotes(mChannelId, remark, WeTalkCacheUtil.readPersonID())
                .doOnNext(map -> {
                    BCConversationDB db = LocalRepository.getInstance().getConversationByID(mChannelId);
                    if (db != null) {
                        BCConversation conversation = ObjUtil.convert(db);
                        if (conversation.getChannel() != null && conversation.getChannel().getParticipant() != null) {
                            conversation.getChannel().getParticipant().setGroupNameNotes(remark);
                            LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
                        }
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
                        event.updateRemark = true;
                        event.remark = remark;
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
