/*
 * Shows five notification switches, seeds them from the cached MUserSetting, and on each toggle
 * sends the change to NewMsgSettingPresenter with an item code from 1 to 5. It also writes the new
 * flag back into the cached setting. Both steps happen inside the click handler, one after the
 * other. The LoadCallBack methods are empty here, so nothing on this screen reacts to the
 * presenter's result.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.MUserSetting;
import com.lorritra.global.presenter.NewMsgSettingPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;

/**
 * 新信息提醒
 */
public class NewMessageNotificationActivity extends BaseMvpActivity<NewMsgSettingPresenter> implements SettingSwitch.onSettingItemClickListener, LoadCallBack {
    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.ss_mobile_add)
    SettingSwitch mSsMobileAdd;
    @BindView(R.id.ss_conversation)
    SettingSwitch mSsConversation;
    @BindView(R.id.ss_msg_show)
    SettingSwitch mSsMsgShow;
    @BindView(R.id.ss_msg_voice)
    SettingSwitch mSsMsgVoice;
    @BindView(R.id.ss_msg_shock)
    SettingSwitch mSsMsgShock;
    LinearLayoutManager mLayoutManager;
    MUserSetting mMUserSetting;

    @Override
    public int getLayoutId() {
        return R.layout.active_new_message_notification;
    }

    @Override
    public NewMsgSettingPresenter setPresenter() {
        return new NewMsgSettingPresenter(NewMessageNotificationActivity.this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Sets these two rows to visible in code, whatever visibility they have in the layout.
        mSsMobileAdd.setVisibility(View.VISIBLE);
        mSsConversation.setVisibility(View.VISIBLE);
        /** 設置默認值 */
        MUserSetting mUserSetting = WeTalkCacheUtil.readUserSetting();
        // Each switch copies one cached flag. The msg_voice switch reads getMessageMute, so when
        // that switch is checked it means muted, not that sound is on.
        mSsMobileAdd.setChecked(mUserSetting.getNewMessageRemind());
        mSsConversation.setChecked(mUserSetting.VoiceAndVoiceChatRemind());
        mSsMsgShow.setChecked(mUserSetting.getShowMessageDetails());
        mSsMsgVoice.setChecked(mUserSetting.getMessageMute());
        mSsMsgShock.setChecked(mUserSetting.getMessageShake());

    }

    @Override
    public void initListener() {
        // All five switches share this activity as their listener, and onClick tells them apart by
        // view id.
        mSsMobileAdd.setOnSettingItemClickListener(this);
        mSsConversation.setOnSettingItemClickListener(this);
        mSsMsgShow.setOnSettingItemClickListener(this);
        mSsMsgVoice.setOnSettingItemClickListener(this);
        mSsMsgShock.setOnSettingItemClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v, boolean isChecked) {
        //从本地取到对应的用户配置信息，放入缓存
        MUserSetting mUserSetting = WeTalkCacheUtil.readUserSetting();
        // The cache is read again on each click, so when the whole object is saved, the four flags
        // that were not touched keep their stored values. The id picks both the presenter code and
        // the setter. For example, turning ss_msg_voice on calls newMessageNotification(4, true)
        // and then setMessageMute(true). An id that matches no case changes nothing, but the
        // unchanged setting is still saved.
        switch (v.getId()) {
            case R.id.ss_mobile_add: //新消息提醒
                presenter.newMessageNotification(1, isChecked);
                mUserSetting.setNewMessageRemind(isChecked);
                break;
            case R.id.ss_conversation://音视频聊天提示
                presenter.newMessageNotification(2, isChecked);
                mUserSetting.setVoiceAndVoiceChatRemind(isChecked);
                break;
            case R.id.ss_msg_show://显示消息详情
                presenter.newMessageNotification(3, isChecked);
                mUserSetting.setShowMessageDetails(isChecked);
                break;
            case R.id.ss_msg_voice://消息静音
                presenter.newMessageNotification(4, isChecked);
                mUserSetting.setMessageMute(isChecked);
                break;
            case R.id.ss_msg_shock://消息摇晃
                presenter.newMessageNotification(5, isChecked);
                mUserSetting.setMessageShake(isChecked);
                break;
        }
        // Saves the local change at once, right after the presenter call and in the same handler,
        // without waiting for the presenter's result.
        WeTalkCacheUtil.keepUserSetting(mUserSetting);
    }

    @Override
    public void onLoad(Object result) {
    }

    @Override
    public void onLoadFail(String msg) {
    }
}
