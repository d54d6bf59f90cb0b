/*
 * Connects an EmojiFragment to its layout. The constructor looks up each required view by id in
 * the source view, stores it in the matching fragment field and routes clicks on the shop button
 * to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.lorritra.global.widget.im.emoji;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  /**
   * Keeps the shop button so that unbind can remove its click listener without searching the
   * layout again.
   */
  private View view7f0900bf;

  public EmojiFragment_ViewBinding(final EmojiFragment target, View source) {
    this.target = target;

    View view;
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.mLlRecent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'mLlRecent'", LinearLayout.class);
    target.mTvAllEmoji = Utils.findRequiredViewAsType(source, R.id.tv_all_emoji, "field 'mTvAllEmoji'", TextView.class);
    target.mTv_emoji_logo = Utils.findRequiredViewAsType(source, R.id.tv_emoji_logo, "field 'mTv_emoji_logo'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.mRvRecentEmoji = Utils.findRequiredViewAsType(source, R.id.rv_recent_emoji, "field 'mRvRecentEmoji'", RecyclerView.class);
    target.mRvAllEmoji = Utils.findRequiredViewAsType(source, R.id.rv_all_emoji, "field 'mRvAllEmoji'", RecyclerView.class);
    target.emoji_content = Utils.findRequiredViewAsType(source, R.id.emoji_content, "field 'emoji_content'", SmartRefreshLayout.class);
    target.emoji_cp_progress = Utils.findRequiredViewAsType(source, R.id.emoji_cp_progress, "field 'emoji_cp_progress'", CirclePercentView.class);
    view = Utils.findRequiredView(source, R.id.btn_toShop, "method 'onViewClicked'");
    view7f0900bf = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before passing the
    // view on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmojiFragment target = this.target;
    // this.target is set to null below, so a second unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_data = null;
    target.mLlRecent = null;
    target.mTvAllEmoji = null;
    target.mTv_emoji_logo = null;
    target.tvTips = null;
    target.mRvRecentEmoji = null;
    target.mRvAllEmoji = null;
    target.emoji_content = null;
    target.emoji_cp_progress = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps it reachable.
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
  }
}
