/*
 * Binds eight views of MeFontSettingActivity into its fields and clears them on unbind; no click
 * handlers are attached. It holds no view references of its own, so unbind only sets the
 * activity's fields to null.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.framework.view.BubbleLayout;
import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;
import com.lorritra.global.widget.seekbar.FontSeekBar;

public class MeFontSettingActivity_ViewBinding implements Unbinder {
    private MeFontSettingActivity target;

    public MeFontSettingActivity_ViewBinding(MeFontSettingActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public MeFontSettingActivity_ViewBinding(MeFontSettingActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the stated type, and the
        // error names the field from the quoted text.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        target.font_seek_bar = Utils.findRequiredViewAsType(source, R.id.font_seek_bar, "field 'font_seek_bar'", FontSeekBar.class);
        target.bubbleLayout1 = Utils.findRequiredViewAsType(source, R.id.bubbleLayout1, "field 'bubbleLayout1'", BubbleLayout.class);
        target.bubbleLayout2 = Utils.findRequiredViewAsType(source, R.id.bubbleLayout2, "field 'bubbleLayout2'", BubbleLayout.class);
        target.bubbleLayout3 = Utils.findRequiredViewAsType(source, R.id.bubbleLayout3, "field 'bubbleLayout3'", BubbleLayout.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    }

    @Override

    public void unbind() {
        MeFontSettingActivity target = this.target;
        // Fails on a second call because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.font_seek_bar = null;
        target.bubbleLayout1 = null;
        target.bubbleLayout2 = null;
        target.bubbleLayout3 = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
    }
}
