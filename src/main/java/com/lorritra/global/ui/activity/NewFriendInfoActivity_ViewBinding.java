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

import java.util.ArrayList;
import java.util.List;

public class NewFriendInfoActivity_ViewBinding implements Unbinder {
    private static final int[] CLICK_IDS = {R.id.ll_friend_send, R.id.ll_fund_chat_record, R.id.ll_secret_create,
            R.id.ll_add_friend, R.id.ll_ring_setting, R.id.ll_clean_history, R.id.ll_voice_phone, R.id.ll_moment_home,
            R.id.iv_avatar, R.id.ll_phone, R.id.ll_email};

    private NewFriendInfoActivity target;

    private final List<View> mClickViews = new ArrayList<>();

    public NewFriendInfoActivity_ViewBinding(NewFriendInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewFriendInfoActivity_ViewBinding(NewFriendInfoActivity target, View source) {
        this.target = target;

        target.mClickedDestroy = Utils.findRequiredViewAsType(source, R.id.iv_clicked_destroy, "field 'mClickedDestroy'", ImageView.class);
        target.mAutoDestroy = Utils.findRequiredViewAsType(source, R.id.iv_auto_destroy, "field 'mAutoDestroy'", ImageView.class);
        target.mDestroy_time_seekBar = Utils.findRequiredViewAsType(source, R.id.destroy_time_seekBar, "field 'mDestroy_time_seekBar'", BubbleSeekBar.class);
        target.zoomHeaderView = Utils.findRequiredView(source, R.id.iv_avatar, "field 'zoomHeaderView'");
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
        target.llFriendSend = Utils.findRequiredViewAsType(source, R.id.ll_friend_send, "field 'llFriendSend'", LinearLayout.class);
        target.llFunctionalZone = Utils.findRequiredViewAsType(source, R.id.ll_functional_zone, "field 'llFunctionalZone'", LinearLayout.class);
        target.llFundChatRecord = Utils.findRequiredViewAsType(source, R.id.ll_fund_chat_record, "field 'llFundChatRecord'", LinearLayout.class);
        target.llSecretCreate = Utils.findRequiredViewAsType(source, R.id.ll_secret_create, "field 'llSecretCreate'", LinearLayout.class);
        target.llVoicePhone = Utils.findRequiredViewAsType(source, R.id.ll_voice_phone, "field 'llVoicePhone'", LinearLayout.class);
        target.llAddFriend = Utils.findRequiredViewAsType(source, R.id.ll_add_friend, "field 'llAddFriend'", LinearLayout.class);
        target.llRingSetting = Utils.findRequiredViewAsType(source, R.id.ll_ring_setting, "field 'llRingSetting'", LinearLayout.class);
        target.ll_moment_home = Utils.findRequiredViewAsType(source, R.id.ll_moment_home, "field 'll_moment_home'", LinearLayout.class);
        target.llContainerPhone = Utils.findRequiredViewAsType(source, R.id.ll_container_phone, "field 'llContainerPhone'", LinearLayout.class);
        target.mLlCleanHistory = Utils.findRequiredViewAsType(source, R.id.ll_clean_history, "field 'mLlCleanHistory'", LinearLayout.class);
        target.mSsBurnAfterRead = Utils.findRequiredViewAsType(source, R.id.ss_burn_after_read, "field 'mSsBurnAfterRead'", LinearLayout.class);
        target.mTv_destroy_time = Utils.findRequiredViewAsType(source, R.id.tv_destroy_time, "field 'mTv_destroy_time'", TextView.class);
        target.mll_read_destroy_des = Utils.findRequiredViewAsType(source, R.id.ll_read_destroy_des, "field 'mll_read_destroy_des'", LinearLayout.class);
        target.llPhoneContainer = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhoneContainer'", LinearLayout.class);

        for (int id : CLICK_IDS) {
            View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
            mClickViews.add(view);
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        NewFriendInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        for (View view : mClickViews) {
            view.setOnClickListener(null);
        }
        mClickViews.clear();
    }
}
