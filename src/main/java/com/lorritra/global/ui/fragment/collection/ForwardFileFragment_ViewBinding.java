/*
 * Butter Knife binding for ForwardFileFragment: the constructor looks up the close icon, the file
 * name text, the file icon and the container in the fragment's root view and stores them in its
 * fields, and unbind nulls those fields and drops the fragment reference.
 */
package com.lorritra.global.ui.fragment.collection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class ForwardFileFragment_ViewBinding implements Unbinder {
  private ForwardFileFragment target;

  @UiThread
  public ForwardFileFragment_ViewBinding(ForwardFileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the source view or has another
    // type; the quoted string names the field in that error.
    target.ivCloseIcon = Utils.findRequiredViewAsType(source, R.id.iv_close_icon, "field 'ivCloseIcon'", ImageView.class);
    target.ivFileName = Utils.findRequiredViewAsType(source, R.id.iv_file_name, "field 'ivFileName'", TextView.class);
    target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'ivFileIcon'", ImageView.class);
    target.fileContainer = Utils.findRequiredViewAsType(source, R.id.file_container, "field 'fileContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardFileFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseIcon = null;
    target.ivFileName = null;
    target.ivFileIcon = null;
    target.fileContainer = null;
  }
}
