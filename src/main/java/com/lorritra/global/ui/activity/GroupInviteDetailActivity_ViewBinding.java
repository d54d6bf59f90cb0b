/*
 * Binds GroupInviteDetailActivity's view fields to the views with matching ids under a root view
 * and routes confirm-button taps to inviteConfirm; unbind reverses both. Binding happens in the
 * constructor, and unbind may run only once, after which the activity's view fields are null.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class GroupInviteDetailActivity_ViewBinding implements Unbinder {
  private GroupInviteDetailActivity target;

  private View btnInviteConfirmView;

  public GroupInviteDetailActivity_ViewBinding(GroupInviteDetailActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupInviteDetailActivity_ViewBinding(final GroupInviteDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all these views.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.ivInviterAvatar = Utils.findRequiredViewAsType(source, R.id.iv_inviter_avatar, "field 'ivInviterAvatar'", ImageView.class);
    target.tvInviterName = Utils.findRequiredViewAsType(source, R.id.tv_inviter_name, "field 'tvInviterName'", TextView.class);
    target.tvNumberOfInvitations = Utils.findRequiredViewAsType(source, R.id.tv_number_of_invitations, "field 'tvNumberOfInvitations'", TextView.class);
    target.tvInvitationReason = Utils.findRequiredViewAsType(source, R.id.tv_invitation_reason, "field 'tvInvitationReason'", TextView.class);
    target.flInvitees = Utils.findRequiredView(source, R.id.fl_invitees, "field 'flInvitees'");
    target.rvInvitees = Utils.findRequiredViewAsType(source, R.id.rv_invitees, "field 'rvInvitees'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_confirm, "field 'btnInviteConfirm' and method 'inviteConfirm'");
    target.btnInviteConfirm = Utils.castView(view, R.id.btn_invite_confirm, "field 'btnInviteConfirm'", TextView.class);
    // Kept so unbind can detach the click listener.
    btnInviteConfirmView = view;
    // Debouncing ignores a second tap arriving right after the first, limiting duplicate confirm
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    GroupInviteDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.ivInviterAvatar = null;
    target.tvInviterName = null;
    target.tvNumberOfInvitations = null;
    target.tvInvitationReason = null;
    target.flInvitees = null;
    target.rvInvitees = null;
    target.btnInviteConfirm = null;

    // Removing the listener drops its reference to the activity.
    btnInviteConfirmView.setOnClickListener(null);
    btnInviteConfirmView = null;
  }
}
