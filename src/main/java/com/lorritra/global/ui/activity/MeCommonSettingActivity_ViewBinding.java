/*
 * Binds MeCommonSettingActivity's three settings rows and its switch, and routes clicks on the
 * three rows to onViewClicked. Each row view is looked up once, stored in the activity's field,
 * and kept here so unbind can remove its listener. unbind clears everything and may run only once.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;

public class MeCommonSettingActivity_ViewBinding implements Unbinder {
    private MeCommonSettingActivity target;

    /**
     * Kept so unbind can detach the listeners; the switch has no entry here because the activity
     * sets its handler itself.
     */
    private View itemLanguageClickView;
    private View itemThemeClickView;
    private View itemFontSizeClickView;

    public MeCommonSettingActivity_ViewBinding(MeCommonSettingActivity target) {
        // The lookup root defaults to the window's decor view, so this must run after the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    public MeCommonSettingActivity_ViewBinding(final MeCommonSettingActivity target, View source) {
        this.target = target;
        // Throws if the layout lacks this id; the quoted text names the field and method in that
        // error.
        View item_language = Utils.findRequiredView(source, R.id.item_language, "field 'itemLanguage' and method 'onViewClicked'");
        target.itemLanguage = Utils.castView(item_language, R.id.item_language, "field 'itemLanguage'", SettingList.class);
        itemLanguageClickView = item_language;
        // Debounced, so a repeated tap made before the first is handled reaches onViewClicked
        // once; the activity's ClickGap adds a further gap.
        item_language.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_theme = Utils.findRequiredView(source, R.id.item_theme, "field 'itemTheme' and method 'onViewClicked'");
        target.itemTheme = Utils.castView(item_theme, R.id.item_theme, "field 'itemTheme'", SettingList.class);
        itemThemeClickView = item_theme;
        item_theme.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View item_font_size = Utils.findRequiredView(source, R.id.item_font_size, "field 'itemFontSize' and method 'onViewClicked'");
        target.itemFontSize = Utils.castView(item_font_size, R.id.item_font_size, "field 'itemFontSize'", SettingList.class);
        itemFontSizeClickView = item_font_size;
        item_font_size.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switch is bound as a field only; no click listener is attached here.
        target.mSsMobileNetwork = Utils.findRequiredViewAsType(source, R.id.ss_mobile_network, "field 'mSsMobileNetwork'", SettingSwitch.class);
    }

    @Override

    public void unbind() {
        MeCommonSettingActivity target = this.target;
        // Guards against a second unbind, since target is set to null just after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLanguage = null;
        target.itemTheme = null;
        target.itemFontSize = null;
        target.mSsMobileNetwork = null;

        // Removing each listener drops its captured reference to the activity.
        itemLanguageClickView.setOnClickListener(null);
        itemLanguageClickView = null;
        itemThemeClickView.setOnClickListener(null);
        itemThemeClickView = null;
        itemFontSizeClickView.setOnClickListener(null);
        itemFontSizeClickView = null;
    }
}
