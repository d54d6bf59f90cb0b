/*
 * Butter Knife binding that finds the activity's title bar and result list in its layout and
 * stores them in its fields; unbind clears them again.
 */
package com.lorritra.global.ui.fragment.chat.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class CollectSearchActivity_ViewBinding implements Unbinder {
  private CollectSearchActivity target;

  @UiThread
  public CollectSearchActivity_ViewBinding(CollectSearchActivity target) {
    // With no explicit root, the window's decor view is searched, so both ids must exist somewhere
    // in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectSearchActivity_ViewBinding(CollectSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'topBarView'", TopBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectSearchActivity target = this.target;
    // A second unbind throws, since the target reference is dropped on the line below during the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.mRecyclerView = null;
  }
}
