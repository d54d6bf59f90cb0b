/*
 * Binds FriendInformationActivity's views from a layout tree into the activity's fields. It
 * attaches one debounced click listener that forwards to target.onViewClicked on each of eight
 * views, and reads one string resource. The constructor must run after the layout holding every
 * listed id is in place, because each lookup is required and fails when an id is missing. unbind
 * clears the same fields and listeners and may run only once per binding.
 */
package com.lorritra.global.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.switchView.SwitchView;
import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;
import com.lorritra.global.widget.seekbar.BubbleSeekBar;

public class FriendInformationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; a null value here is how unbind detects a
     * second call and throws.
     */
    private FriendInformationActivity target;

    /**
     * These fields keep the eight clickable views so unbind can detach their listeners after the
     * activity's own fields have been set to null.
     */
    private View view7f090598;
    private View view7f0902c1;

    private View view7f09038a;

    private View view7f0903dd;

    private View view7f0906cb;

    private View view7f090363;

    private View view7f090389;

    private View view7f090366;

    public FriendInformationActivity_ViewBinding(FriendInformationActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found; this needs the activity to have a window already.
        this(target, target.getWindow().getDecorView());
    }

    public FriendInformationActivity_ViewBinding(final FriendInformationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when no view has this id, and the quoted description names the
        // field and method in that error; castView on the next line then checks the view's type.
        view = Utils.findRequiredView(source, R.id.ss_setting_more, "field 'mSsSettingMore' and method 'onViewClicked'");
        target.mSsSettingMore = Utils.castView(view, R.id.ss_setting_more, "field 'mSsSettingMore'", SettingList.class);
        view7f090598 = view;
        // All eight listeners call the same onViewClicked, so the activity has to tell the views
        // apart by id; the debouncing base class filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType combines the required lookup and the type cast in one call; views
        // bound this way get no listener and are not kept in this class.
        target.tvFriendCanRead = Utils.findRequiredViewAsType(source, R.id.tv_friend_can_read, "field 'tvFriendCanRead'", TextView.class);
        target.mSsBurnAfterRead = Utils.findRequiredViewAsType(source, R.id.ss_burn_after_read, "field 'mSsBurnAfterRead'", LinearLayout.class);
        target.mll_read_destroy_des = Utils.findRequiredViewAsType(source, R.id.ll_read_destroy_des, "field 'mll_read_destroy_des'", LinearLayout.class);
        // mVTip is bound as a plain View, so only the lookup is checked and no cast is made.
        target.mVTip = Utils.findRequiredView(source, R.id.v_tip, "field 'mVTip'");
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        view7f0902c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mTvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone_alert, "field 'mTvPhoneAlert' and method 'onViewClicked'");
        target.mTvPhoneAlert = Utils.castView(view, R.id.tv_phone_alert, "field 'mTvPhoneAlert'", TextView.class);
        view7f0906cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitlePhone = Utils.findRequiredViewAsType(source, R.id.tv_title_phone, "field 'mTitlePhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_friend_send, "field 'mLlFriendSend' and method 'onViewClicked'");
        target.mLlFriendSend = Utils.castView(view, R.id.ll_friend_send, "field 'mLlFriendSend'", SettingList.class);
        view7f09038a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shared_contact, "field 'llSharedContact' and method 'onViewClicked'");
        target.llSharedContact = Utils.castView(view, R.id.ll_shared_contact, "field 'llSharedContact'", SettingList.class);
        view7f0903dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_friend_add, "field 'mLlFriendAdd' and method 'onViewClicked'");
        target.mLlFriendAdd = Utils.castView(view, R.id.ll_friend_add, "field 'mLlFriendAdd'", SettingList.class);
        view7f090389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_complaint, "field 'mLlComplaint' and method 'onViewClicked'");
        target.mLlComplaint = Utils.castView(view, R.id.ll_complaint, "field 'mLlComplaint'", SettingList.class);
        view7f090366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSsBlack = Utils.findRequiredViewAsType(source, R.id.ss_setting_black, "field 'mSsBlack'", SettingSwitch.class);
        view = Utils.findRequiredView(source, R.id.ll_clean_history, "field 'mLlCleanHistory' and method 'onViewClicked'");
        target.mLlCleanHistory = Utils.castView(view, R.id.ll_clean_history, "field 'mLlCleanHistory'", SettingList.class);
        view7f090363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mDestroy_time_seekBar = Utils.findRequiredViewAsType(source, R.id.destroy_time_seekBar, "field 'mDestroy_time_seekBar'", BubbleSeekBar.class);
        target.mDestroySwitch = Utils.findRequiredViewAsType(source, R.id.destroy_switch, "field 'mDestroySwitch'", SwitchView.class);
        target.mClickedDestroy = Utils.findRequiredViewAsType(source, R.id.iv_clicked_destroy, "field 'mClickedDestroy'", ImageView.class);
        target.mAutoDestroy = Utils.findRequiredViewAsType(source, R.id.iv_auto_destroy, "field 'mAutoDestroy'", ImageView.class);

        target.mTv_destroy_time = Utils.findRequiredViewAsType(source, R.id.tv_destroy_time, "field 'mTv_destroy_time'", TextView.class);
        // The string is read once from the source view's context when binding runs; unbind does
        // not clear hide_friend, so it keeps this value afterwards.
        Resources res = source.getContext().getResources();
        target.hide_friend = res.getString(R.string.hide_friend);
    }

    @Override
    public void unbind() {
        FriendInformationActivity target = this.target;
        // A second unbind, or one after the binding was already cleared, fails here before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound view field of the activity is null, so code that
        // runs after unbind must not use them without a check.
        target.mSsSettingMore = null;
        target.tvFriendCanRead = null;
        target.mSsBurnAfterRead = null;
        target.mll_read_destroy_des = null;

        target.mVTip = null;
        target.mTopBar = null;
        target.mIvAvatar = null;

        target.mTvName = null;
        target.mTvNickName = null;
        target.mTvUserName = null;
        target.mTvPhoneAlert = null;
        target.mTitlePhone = null;
        target.mLlFriendSend = null;
        target.llSharedContact = null;
        target.mLlFriendAdd = null;
        target.mLlComplaint = null;
        target.mSsBlack = null;
        target.mLlCleanHistory = null;
        target.mDestroy_time_seekBar = null;
        target.mDestroySwitch = null;
        target.mClickedDestroy = null;
        target.mAutoDestroy = null;
        target.mTv_destroy_time = null;

        // Removing each listener drops the anonymous object that holds target, so the views no
        // longer point back to the activity through it.
        view7f090598.setOnClickListener(null);
        view7f090598 = null;
        view7f0902c1.setOnClickListener(null);
        view7f0902c1 = null;
        view7f0906cb.setOnClickListener(null);
        view7f0906cb = null;
        view7f09038a.setOnClickListener(null);
        view7f09038a = null;
        view7f0903dd.setOnClickListener(null);
        view7f0903dd = null;
        view7f090389.setOnClickListener(null);
        view7f090389 = null;
        view7f090366.setOnClickListener(null);
        view7f090366 = null;
        view7f090363.setOnClickListener(null);
        view7f090363 = null;
    }
}
