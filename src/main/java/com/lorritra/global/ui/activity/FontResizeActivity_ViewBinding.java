/*
 * Binds the font screen's three view fields to views found by id under a source view, and clears
 * them again on unbind.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.framework.view.FontResizeView;
import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class FontResizeActivity_ViewBinding implements Unbinder {
  private FontResizeActivity target;

  public FontResizeActivity_ViewBinding(FontResizeActivity target) {
    // The window's decor view is the default search root, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public FontResizeActivity_ViewBinding(FontResizeActivity target, View source) {
    this.target = target;

    // Butterknife throws when a required id is missing; the message names the field that failed.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
    target.mFontResizeView = Utils.findRequiredViewAsType(source, R.id.font_resize_view, "field 'mFontResizeView'", FontResizeView.class);
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TopBarView.class);
  }

  @Override
  public void unbind() {
    FontResizeActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mFontResizeView = null;
    target.mTbTitle = null;
  }
}
