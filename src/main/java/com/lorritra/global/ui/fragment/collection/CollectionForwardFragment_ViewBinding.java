/*
 * Butter Knife binding for CollectionForwardFragment. The constructor looks up ten views in the
 * fragment's root by id and assigns each one to the matching fragment field: the title and
 * data-type texts, the heads list, the two buttons, the file-type icon and the content and image
 * containers. unbind sets every one of those fields back to null and drops the fragment reference,
 * so a second unbind throws.
 */
package com.lorritra.global.ui.fragment.collection;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class CollectionForwardFragment_ViewBinding implements Unbinder {
  private CollectionForwardFragment target;

  /**
   * The source is the root view to search, normally the fragment's inflated layout, so every id
   * below must be inside it.
   */
  @UiThread
  public CollectionForwardFragment_ViewBinding(CollectionForwardFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong class; the quoted field
    // name identifies the failing field in the error.
    target.tvTiles = Utils.findRequiredViewAsType(source, R.id.tv_tiles, "field 'tvTiles'", TextView.class);
    target.tvDataType = Utils.findRequiredViewAsType(source, R.id.tv_data_type, "field 'tvDataType'", TextView.class);
    target.rvHeads = Utils.findRequiredViewAsType(source, R.id.rv_heads, "field 'rvHeads'", RecyclerView.class);
    // The field name button_pos is used here as declared in the fragment.
    target.button_pos = Utils.findRequiredViewAsType(source, R.id.button_pos, "field 'button_pos'", Button.class);
    target.ivFileTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_type_icon, "field 'ivFileTypeIcon'", ImageView.class);
    target.buttonNeg = Utils.findRequiredViewAsType(source, R.id.button_neg, "field 'buttonNeg'", Button.class);
    target.llForwardContent = Utils.findRequiredViewAsType(source, R.id.ll_forward_content, "field 'llForwardContent'", LinearLayout.class);
    target.llForwardImage = Utils.findRequiredViewAsType(source, R.id.ll_forward_image, "field 'llForwardImage'", FrameLayout.class);
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", ImageView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionForwardFragment target = this.target;
    // Guards against a double unbind, which throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views that belong to a destroyed layout.
    target.tvTiles = null;
    target.tvDataType = null;
    target.rvHeads = null;
    target.button_pos = null;
    target.ivFileTypeIcon = null;
    target.buttonNeg = null;
    target.llForwardContent = null;
    target.llForwardImage = null;
    target.ivItemImage = null;
    target.ivPlayIcon = null;
  }
}
