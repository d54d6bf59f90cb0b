package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.switchView.SwitchView;
import com.lorritra.global.R;
import com.lorritra.global.widget.InfoScrollView;
import com.lorritra.global.widget.TopBarView;
import com.lorritra.global.widget.seekbar.BubbleSeekBar;

public class NewFriendInfoActivity_ViewBinding implements Unbinder {
    private NewFriendInfoActivity target;

    private View viewLlFriendSend;
    private View viewLlFundChatRecord;
    private View viewLlSecretCreate;
    private View viewLlAddFriend;
    private View viewLlRingSetting;
    private View viewLlCleanHistory;
    private View viewLlVoicePhone;
    private View viewLlMomentHome;
    private View viewIvAvatar;
    private View viewLlPhone;
    private View viewLlEmail;

    public NewFriendInfoActivity_ViewBinding(NewFriendInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewFriendInfoActivity_ViewBinding(final NewFriendInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mClickedDestroy = Utils.findRequiredViewAsType(source, R.id.iv_clicked_destroy, "field 'mClickedDestroy'", ImageView.class);
        target.mAutoDestroy = Utils.findRequiredViewAsType(source, R.id.iv_auto_destroy, "field 'mAutoDestroy'", ImageView.class);
        target.mDestroy_time_seekBar = Utils.findRequiredViewAsType(source, R.id.destroy_time_seekBar, "field 'mDestroy_time_seekBar'", BubbleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'zoomHeaderView' and method 'onViewClicked'");
        target.zoomHeaderView = Utils.castView(view, R.id.iv_avatar, "field 'zoomHeaderView'", View.class);
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.prefixView = Utils.findRequiredView(source, R.id.lay_header, "field 'prefixView'");
        target.nameView = Utils.findRequiredView(source, R.id.tv_name, "field 'nameView'");
        target.mDestroySwitch = Utils.findRequiredViewAsType(source, R.id.destroy_switch, "field 'mDestroySwitch'", SwitchView.class);
        target.infoScrollView = Utils.findRequiredViewAsType(source, R.id.isl_content_list, "field 'infoScrollView'", InfoScrollView.class);
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
        target.tvChatBlock = Utils.findRequiredViewAsType(source, R.id.tv_chat_block, "field 'tvChatBlock'", TextView.class);
        target.tvPhoneNumLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_label, "field 'tvPhoneNumLabel'", TextView.class);
        target.tvEmailLabel = Utils.findRequiredViewAsType(source, R.id.tv_email_label, "field 'tvEmailLabel'", TextView.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.mTvPhoneAlert = Utils.findRequiredViewAsType(source, R.id.tv_phone_alert, "field 'mTvPhoneAlert'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_friend_send, "field 'llFriendSend' and method 'onViewClicked'");
        target.llFriendSend = Utils.castView(view, R.id.ll_friend_send, "field 'llFriendSend'", LinearLayout.class);
        viewLlFriendSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llFunctionalZone = Utils.findRequiredViewAsType(source, R.id.ll_functional_zone, "field 'llFunctionalZone'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_fund_chat_record, "field 'llFundChatRecord' and method 'onViewClicked'");
        target.llFundChatRecord = Utils.castView(view, R.id.ll_fund_chat_record, "field 'llFundChatRecord'", LinearLayout.class);
        viewLlFundChatRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_secret_create, "field 'llSecretCreate' and method 'onViewClicked'");
        target.llSecretCreate = Utils.castView(view, R.id.ll_secret_create, "field 'llSecretCreate'", LinearLayout.class);
        viewLlSecretCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice_phone, "field 'llVoicePhone' and method 'onViewClicked'");
        target.llVoicePhone = Utils.castView(view, R.id.ll_voice_phone, "field 'llVoicePhone'", LinearLayout.class);
        viewLlVoicePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onViewClicked'");
        target.llAddFriend = Utils.castView(view, R.id.ll_add_friend, "field 'llAddFriend'", LinearLayout.class);
        viewLlAddFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ring_setting, "field 'llRingSetting' and method 'onViewClicked'");
        target.llRingSetting = Utils.castView(view, R.id.ll_ring_setting, "field 'llRingSetting'", LinearLayout.class);
        viewLlRingSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_moment_home, "field 'll_moment_home' and method 'onViewClicked'");
        target.ll_moment_home = Utils.castView(view, R.id.ll_moment_home, "field 'll_moment_home'", LinearLayout.class);
        viewLlMomentHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContainerPhone = Utils.findRequiredViewAsType(source, R.id.ll_container_phone, "field 'llContainerPhone'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_clean_history, "field 'mLlCleanHistory' and method 'onViewClicked'");
        target.mLlCleanHistory = Utils.castView(view, R.id.ll_clean_history, "field 'mLlCleanHistory'", LinearLayout.class);
        viewLlCleanHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSsBurnAfterRead = Utils.findRequiredViewAsType(source, R.id.ss_burn_after_read, "field 'mSsBurnAfterRead'", LinearLayout.class);
        target.mTv_destroy_time = Utils.findRequiredViewAsType(source, R.id.tv_destroy_time, "field 'mTv_destroy_time'", TextView.class);
        target.mll_read_destroy_des = Utils.findRequiredViewAsType(source, R.id.ll_read_destroy_des, "field 'mll_read_destroy_des'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhoneContainer' and method 'onViewClicked'");
        target.llPhoneContainer = Utils.castView(view, R.id.ll_phone, "field 'llPhoneContainer'", LinearLayout.class);
        viewLlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onViewClicked'");
        viewLlEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewFriendInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mClickedDestroy = null;
        target.mAutoDestroy = null;
        target.mDestroy_time_seekBar = null;
        target.zoomHeaderView = null;
        target.prefixView = null;
        target.nameView = null;
        target.mDestroySwitch = null;
        target.infoScrollView = null;
        target.topBarView = null;
        target.progressBar = null;
        target.tvFirst = null;
        target.tvSecond = null;
        target.tvThird = null;
        target.tvChatBlock = null;
        target.tvPhoneNumLabel = null;
        target.tvEmailLabel = null;
        target.vDivider = null;
        target.tvEmail = null;
        target.mTvPhoneAlert = null;
        target.llFriendSend = null;
        target.llFunctionalZone = null;
        target.llFundChatRecord = null;
        target.llSecretCreate = null;
        target.llVoicePhone = null;
        target.llAddFriend = null;
        target.llRingSetting = null;
        target.ll_moment_home = null;
        target.llContainerPhone = null;
        target.mLlCleanHistory = null;
        target.mSsBurnAfterRead = null;
        target.mTv_destroy_time = null;
        target.mll_read_destroy_des = null;
        target.llPhoneContainer = null;

        viewLlFriendSend.setOnClickListener(null);
        viewLlFriendSend = null;

        viewLlFundChatRecord.setOnClickListener(null);
        viewLlFundChatRecord = null;

        viewLlSecretCreate.setOnClickListener(null);
        viewLlSecretCreate = null;

        viewLlAddFriend.setOnClickListener(null);
        viewLlAddFriend = null;

        viewLlRingSetting.setOnClickListener(null);
        viewLlRingSetting = null;

        viewLlCleanHistory.setOnClickListener(null);
        viewLlCleanHistory = null;

        viewLlVoicePhone.setOnClickListener(null);
        viewLlVoicePhone = null;

        viewLlMomentHome.setOnClickListener(null);
        viewLlMomentHome = null;

        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;

        viewLlPhone.setOnClickListener(null);
        viewLlPhone = null;

        viewLlEmail.setOnClickListener(null);
        viewLlEmail = null;
    }
}
