/*
 * Binds GroupInviteQRActivity's view fields to views with matching ids under a root view and sends
 * taps on the cancel and invite buttons to onViewClicked; unbind clears the fields and both
 * listeners. Binding happens in the constructor, and unbind may run only once, after which the
 * activity's view fields are null.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;

public class GroupInviteQRActivity_ViewBinding implements Unbinder {
  private GroupInviteQRActivity target;

  private View tvCancelsView;

  private View tvInviteButtonView;

  public GroupInviteQRActivity_ViewBinding(GroupInviteQRActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupInviteQRActivity_ViewBinding(final GroupInviteQRActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is absent or the view has another type.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'tvCancels' and method 'onViewClicked'");
    target.tvCancels = Utils.castView(view, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    // Kept so unbind can detach this listener.
    tvCancelsView = view;
    // Both buttons share onViewClicked, which tells them apart by view id; debouncing ignores a
    // tap arriving right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvMainMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_message, "field 'tvMainMessage'", TextView.class);
    target.tvSecondaryMessage = Utils.findRequiredViewAsType(source, R.id.tv_secondary_message, "field 'tvSecondaryMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_button, "field 'tvInviteButton' and method 'onViewClicked'");
    target.tvInviteButton = Utils.castView(view, R.id.tv_invite_button, "field 'tvInviteButton'", TextView.class);
    // Kept so unbind can detach this listener.
    tvInviteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupInviteQRActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvCancels = null;
    target.title = null;
    target.rivAvatar = null;
    target.flContainer = null;
    target.tvMainMessage = null;
    target.tvSecondaryMessage = null;
    target.tvInviteButton = null;

    // Detaching the listeners drops their references to the activity.
    tvCancelsView.setOnClickListener(null);
    tvCancelsView = null;
    tvInviteButtonView.setOnClickListener(null);
    tvInviteButtonView = null;
  }
}
