/*
 * Finds the photo container and the PhotoView by id under the given root and stores them in
 * PreimageviewActivity's fields. unbind nulls them and throws if it is called a second time.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PreimageviewActivity_ViewBinding implements Unbinder {
  private PreimageviewActivity target;

  public PreimageviewActivity_ViewBinding(PreimageviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreimageviewActivity_ViewBinding(PreimageviewActivity target, View source) {
    this.target = target;

    target.flPhotoContainer = Utils.findRequiredViewAsType(source, R.id.fl_photo_container, "field 'flPhotoContainer'", FrameLayout.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    PreimageviewActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPhotoContainer = null;
    target.photoView = null;
  }
}
