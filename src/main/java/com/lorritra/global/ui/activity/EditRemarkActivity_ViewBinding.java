/*
 * Looks up EditRemarkActivity's five views by id in a root view and assigns them to its fields;
 * the one-argument constructor takes the window's decor view as that root. No click handlers are
 * attached here, since the activity sets its own listeners. unbind nulls the fields and throws if
 * called a second time.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;

public class EditRemarkActivity_ViewBinding implements Unbinder {
  private EditRemarkActivity target;

  public EditRemarkActivity_ViewBinding(EditRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditRemarkActivity_ViewBinding(EditRemarkActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of the wrong type, naming the field in
    // the message.
    target.tvCancels = Utils.findRequiredViewAsType(source, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etEditInput = Utils.findRequiredViewAsType(source, R.id.et_edit_input, "field 'etEditInput'", EditText.class);
  }

  @Override
  public void unbind() {
    EditRemarkActivity target = this.target;
    // Dropping the target first means a repeated unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancels = null;
    target.tvFunction = null;
    target.mIvAvatar = null;
    target.tvName = null;
    target.etEditInput = null;
  }
}
