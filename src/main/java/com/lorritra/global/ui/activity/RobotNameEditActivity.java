package com.lorritra.global.ui.activity;

import android.widget.EditText;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.RobotEvent;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 修改机器人名称
 */
public class RobotNameEditActivity extends BaseMvpActivity<BasePresenter> {

    private String mRobotId;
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
        mRobotId = getIntent().getStringExtra("RobotId");
    }

    @Override
    public void initView() {
        etName = findViewById(R.id.et_name);
        etName.setText(getIntent().getStringExtra("DisplayName"));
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
        SessionApiFactory.getInstance().modifyRobot(mRobotId, null, name, null)
                .flatMap(map -> SessionApiFactory.getInstance().getRobotDetail(mRobotId))
                .doOnNext(robot -> LocalRepository.getInstance().saveOneGroupRobot(robot))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<RobotBean>() {
                    @Override
                    protected void onSuccess(RobotBean robot) {
                        progressHUD.dismiss();
                        RobotEvent event = new RobotEvent();
                        event.modifyRobotName = true;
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
