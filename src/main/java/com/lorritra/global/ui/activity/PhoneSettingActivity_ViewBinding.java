/*
 * Connects a PhoneSettingActivity to its views: the constructor finds the top layout, the
 * change-phone button and the phone-number text by id and stores them in the activity's fields. It
 * also sends button taps to onViewClicked through a debouncing listener. unbind clears those
 * fields and the listener, and may run only once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class PhoneSettingActivity_ViewBinding implements Unbinder {
    private PhoneSettingActivity target;

    private View view7f0900a2;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public PhoneSettingActivity_ViewBinding(PhoneSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhoneSettingActivity_ViewBinding(final PhoneSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_change_phone, "field 'mBtNext' and method 'onViewClicked'");
        target.mBtNext = Utils.castView(view, R.id.bt_change_phone, "field 'mBtNext'", Button.class);
        // Kept so unbind can detach the click listener from the same button.
        view7f0900a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        PhoneSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTop = null;
        target.mBtNext = null;
        target.mTvPhoneNumber = null;

        view7f0900a2.setOnClickListener(null);
        view7f0900a2 = null;
    }
}
