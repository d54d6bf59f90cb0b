/*
 * Assigns MiniGameEntranceActivity's list and top bar fields from views found under a root, by
 * default the window's decor view, and nulls them on unbind. It sets no click listeners. A lookup
 * throws if either id is missing or of the wrong type.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class MiniGameEntranceActivity_ViewBinding implements Unbinder {
  private MiniGameEntranceActivity target;

  @UiThread
  public MiniGameEntranceActivity_ViewBinding(MiniGameEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiniGameEntranceActivity_ViewBinding(MiniGameEntranceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBarView'", TopBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniGameEntranceActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopBarView = null;
  }
}
