/*
 * Binds five views of CreatePrivateChatActivity by resource id to its fields, with no click
 * listeners. The constructor looks each one up under the given root, or under the window's decor
 * view when none is given. unbind clears the same five fields and may run only once per instance.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.global.R;

public class CreatePrivateChatActivity_ViewBinding implements Unbinder {
  private CreatePrivateChatActivity target;

  public CreatePrivateChatActivity_ViewBinding(CreatePrivateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from the layout or the view has the wrong type, so all
   * five views must exist before the activity uses them.
   */
  public CreatePrivateChatActivity_ViewBinding(CreatePrivateChatActivity target, View source) {
    this.target = target;

    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tvTitles'", TextView.class);
    target.tvCancels = Utils.findRequiredViewAsType(source, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is cleared on the first call.
   */
  @Override
  public void unbind() {
    CreatePrivateChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mRecyclerView = null;
    target.tvTitles = null;
    target.tvCancels = null;
  }
}
