/*
 * Connects MeStorageSpaceActivity's annotated fields to views found by id. It sends clicks on the
 * two setting rows to onViewClicked, and unbind undoes all of this. The constructor has to run
 * after the layout is set, because every lookup is required and fails when an id is missing. The
 * two clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.lorritra.global.ui.activity.storagespace;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingList;

public class MeStorageSpaceActivity_ViewBinding implements Unbinder {
  private MeStorageSpaceActivity target;

  private View slCacheLifeView;
  private View slCleanCacheView;

  public MeStorageSpaceActivity_ViewBinding(MeStorageSpaceActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public MeStorageSpaceActivity_ViewBinding(final MeStorageSpaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sl_cache_life, "field 'slCacheLife' and method 'onViewClicked'");
    target.slCacheLife = Utils.castView(view, R.id.sl_cache_life, "field 'slCacheLife'", SettingList.class);
    slCacheLifeView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot open
    // ValidTimeActivity or the clear dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'loadingLl'", LinearLayout.class);
    target.cacheLl = Utils.findRequiredViewAsType(source, R.id.cache_ll, "field 'cacheLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sl_clean_cache, "field 'slCleanCache' and method 'onViewClicked'");
    target.slCleanCache = Utils.castView(view, R.id.sl_clean_cache, "field 'slCleanCache'", SettingList.class);
    slCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeStorageSpaceActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slCacheLife = null;
    target.loadingLl = null;
    target.cacheLl = null;
    target.slCleanCache = null;
    target.chatTv = null;
    target.rvConversation = null;

    // Removing the listeners drops the anonymous classes' hold on the activity after it is
    // unbound.
    slCacheLifeView.setOnClickListener(null);
    slCacheLifeView = null;
    slCleanCacheView.setOnClickListener(null);
    slCleanCacheView = null;
  }
}
