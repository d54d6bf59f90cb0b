package com.lorritra.global.ui.activity;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.RemindSettingNewDtoEvent;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.api.setting.SettingApiService;
import com.lorritra.global.model.bean.MUserSetting;
import com.lorritra.global.model.bean.RemindSettingNewDto;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingSwitch;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知与声音：退后台时响声、app 内响声、app 内震动；保存到服务器后写入本地设置
 */
public class MeNotificationSoundActivity extends BaseMvpActivity<BasePresenter> {

    private SettingSwitch ssNewMsgRemind;
    private SettingSwitch ssAppMsgRemind;
    private SettingSwitch ssAppMsgShake;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_notification_sound;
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
        ssNewMsgRemind = findViewById(R.id.ss_new_msg_remind);
        ssAppMsgRemind = findViewById(R.id.ss_app_msg_remind);
        ssAppMsgShake = findViewById(R.id.ss_app_msg_shake);
        showSetting(WeTalkCacheUtil.readUserSetting().getRemindSettingNewDto());
    }

    private void showSetting(RemindSettingNewDto dto) {
        ssNewMsgRemind.setChecked(dto.newMsgRemind == 1);
        ssAppMsgRemind.setChecked(dto.appSurviveMsgRemind == 1);
        ssAppMsgShake.setChecked(dto.appSurviveMsgShake == 1);
    }

    @Override
    public void initListener() {
        SettingSwitch.onSettingItemClickListener listener = (v, isChecked) -> save();
        ssNewMsgRemind.setOnSettingItemClickListener(listener);
        ssAppMsgRemind.setOnSettingItemClickListener(listener);
        ssAppMsgShake.setOnSettingItemClickListener(listener);
    }

    private void save() {
        RemindSettingNewDto dto = new RemindSettingNewDto();
        dto.newMsgRemind = ssNewMsgRemind.isChecked() ? 1 : 0;
        dto.appSurviveMsgRemind = ssAppMsgRemind.isChecked() ? 1 : 0;
        dto.appSurviveMsgShake = ssAppMsgShake.isChecked() ? 1 : 0;
        Map<String, Object> body = new HashMap<>();
        body.put("newMsgRemind", dto.newMsgRemind);
        body.put("appSurviveMsgRemind", dto.appSurviveMsgRemind);
        body.put("appSurviveMsgShake", dto.appSurviveMsgShake);
        ApiManager.getInstance().getApiService(SettingApiService.class).updateUserRemindSetting(body)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        MUserSetting setting = WeTalkCacheUtil.readUserSetting();
                        setting.setRemindSettingNewDto(dto);
                        WeTalkCacheUtil.keepUserSetting(setting);
                        RxBus.getInstance().post(new RemindSettingNewDtoEvent());
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        showSetting(WeTalkCacheUtil.readUserSetting().getRemindSettingNewDto());
                    }
                });
    }
}
