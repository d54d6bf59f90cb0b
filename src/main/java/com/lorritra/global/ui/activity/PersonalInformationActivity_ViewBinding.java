/*
 * Finds eight fields of PersonalInformationActivity by id and wires six views to its single
 * onViewClicked handler, passing the clicked view: iv_clear, bt_next, add_avatar, iv_avatar,
 * ll_sex and logo_name. Each of those six views is also kept in a field here, so unbind can remove
 * its listener after it nulls the activity's fields.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  /**
   * The six clickable views are kept here only so their listeners can be detached in unbind.
   */
  private View ivClearView;

  private View btNextView;

  private View addAvatarView;

  private View ivAvatarView;

  private View llSexView;

  private View logoNameView;

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views that also have a field go through two steps. findRequiredView locates the
    // view, then castView checks its type before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // topBar and et_last_name get a field only. No listener is attached to them here.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEtLastName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_avatar, "field 'mAddAvatar' and method 'onViewClicked'");
    target.mAddAvatar = Utils.castView(view, R.id.add_avatar, "field 'mAddAvatar'", TextView.class);
    addAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // et_sex is bound as a TextView, so the layout must declare a TextView or a subclass for that
    // id, or binding throws.
    target.mEtSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'mEtSex'", TextView.class);
    target.tvNameTips = Utils.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'tvNameTips'", TextView.class);
    // ll_sex and logo_name are bound only for clicks. The activity has no fields for them, so
    // these references are the only ones kept.
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_name, "method 'onViewClicked'");
    logoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first. The listener views are held here, so they stay
    // usable for the detaching below.
    target.mIvClear = null;
    target.mBtNext = null;
    target.mTopBar = null;
    target.mEtLastName = null;
    target.mAddAvatar = null;
    target.mIvAvatar = null;
    target.mEtSex = null;
    target.tvNameTips = null;

    // Each of the six listeners is set to null, so a late click cannot call onViewClicked after
    // unbind.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    addAvatarView.setOnClickListener(null);
    addAvatarView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    logoNameView.setOnClickListener(null);
    logoNameView = null;
  }
}
