/*
 * Links MediaFragment's view fields to views in the inflated layout. The constructor looks up each
 * required id in source and assigns it to the fragment. unbind clears the same four fields so the
 * fragment no longer holds those views.
 */
package com.lorritra.global.ui.activity.collect.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  public MediaFragment_ViewBinding(MediaFragment target, View source) {
    this.target = target;

    target.listPage = Utils.findRequiredView(source, R.id.list_page, "field 'listPage'");
    target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.bottomMenu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenu'");
  }

  @Override
  public void unbind() {
    MediaFragment target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPage = null;
    target.noDataPage = null;
    target.mRecyclerView = null;
    target.bottomMenu = null;
  }
}
