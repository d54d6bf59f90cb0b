/*
 * Binds the views of the basic-info screen into a MeBasicInfoActivity, loads three strings, and
 * later tears the binding down. The constructor looks up each required view by id under the source
 * view and stores it in the activity's fields. It routes clicks from seven views to the activity's
 * onViewClicked, which tells them apart by view id. It keeps its own reference to each of those
 * seven views so that unbind can detach their listeners. unbind must come after construction and
 * may run only once.
 */
package com.lorritra.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.TopBarView;

public class MeBasicInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private MeBasicInfoActivity target;

    /**
     * These views are kept only so unbind can clear their click listeners. The avatar and exit
     * rows are among them even though the activity has no fields for those two.
     */
    private View itemNameClickView;
    private View itemSexClickView;
    private View itemBcidClickView;
    private View itemPhoneClickView;
    private View itemEmailClickView;
    private View itemAvatarClickView;
    private View llUseExitClickView;

    public MeBasicInfoActivity_ViewBinding(MeBasicInfoActivity target) {
        // With no explicit root, views are looked up in the window's decor view, so the activity's
        // content must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MeBasicInfoActivity_ViewBinding(final MeBasicInfoActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given type; the quoted text names the field in that error.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        // For a view that is both a field and a click target, the view is fetched once and then
        // cast into the field, so the field and the listener share the same instance.
        View item_name = Utils.findRequiredView(source, R.id.item_name, "field 'item_name' and method 'onViewClicked'");
        target.item_name = Utils.castView(item_name, R.id.item_name, "field 'item_name'", SettingList.class);
        itemNameClickView = item_name;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches onViewClicked once.
        item_name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_sex = Utils.findRequiredView(source, R.id.item_sex, "field 'item_sex' and method 'onViewClicked'");
        target.item_sex = Utils.castView(item_sex, R.id.item_sex, "field 'item_sex'", SettingList.class);
        itemSexClickView = item_sex;
        item_sex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_bcid = Utils.findRequiredView(source, R.id.item_bcid, "field 'item_bcid' and method 'onViewClicked'");
        target.item_bcid = Utils.castView(item_bcid, R.id.item_bcid, "field 'item_bcid'", SettingList.class);
        itemBcidClickView = item_bcid;
        item_bcid.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_phone = Utils.findRequiredView(source, R.id.item_phone, "field 'item_phone' and method 'onViewClicked'");
        target.item_phone = Utils.castView(item_phone, R.id.item_phone, "field 'item_phone'", SettingList.class);
        itemPhoneClickView = item_phone;
        item_phone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_email = Utils.findRequiredView(source, R.id.item_email, "field 'item_email' and method 'onViewClicked'");
        target.item_email = Utils.castView(item_email, R.id.item_email, "field 'item_email'", SettingList.class);
        itemEmailClickView = item_email;
        item_email.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The avatar row and the exit row are bound only for their clicks; the activity has no
        // field for either.
        View item_avatar = Utils.findRequiredView(source, R.id.item_avatar, "method 'onViewClicked'");
        itemAvatarClickView = item_avatar;
        item_avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ll_use_exit = Utils.findRequiredView(source, R.id.ll_use_exit, "method 'onViewClicked'");
        llUseExitClickView = ll_use_exit;
        ll_use_exit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The strings are read through the source view's context, so they reflect that context's
        // resources at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.is_not_set = res.getString(R.string.is_not_set);
        target.textMan = res.getString(R.string.man);
        target.textWoman = res.getString(R.string.woman);
    }

    @Override

    public void unbind() {
        MeBasicInfoActivity target = this.target;
        // A second unbind fails fast here instead of going on with a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the field references means the activity no longer holds the views; the three
        // strings loaded at bind time are left as they are.
        target.mTopBar = null;
        target.iv_avatar = null;
        target.item_name = null;
        target.item_sex = null;
        target.item_bcid = null;
        target.item_phone = null;
        target.item_email = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the activity reachable from its views.
        itemNameClickView.setOnClickListener(null);
        itemNameClickView = null;
        itemSexClickView.setOnClickListener(null);
        itemSexClickView = null;
        itemBcidClickView.setOnClickListener(null);
        itemBcidClickView = null;
        itemPhoneClickView.setOnClickListener(null);
        itemPhoneClickView = null;
        itemEmailClickView.setOnClickListener(null);
        itemEmailClickView = null;
        itemAvatarClickView.setOnClickListener(null);
        itemAvatarClickView = null;
        llUseExitClickView.setOnClickListener(null);
        llUseExitClickView = null;
    }
}
