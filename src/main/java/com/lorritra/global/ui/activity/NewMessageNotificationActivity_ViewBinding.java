/*
 * Finds NewMessageNotificationActivity's six annotated views by id inside a root view and stores
 * them in its fields. unbind sets those fields back to null. These bindings attach no listeners,
 * so the activity wires its switch listeners itself.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;

public class NewMessageNotificationActivity_ViewBinding implements Unbinder {
  private NewMessageNotificationActivity target;

  public NewMessageNotificationActivity_ViewBinding(NewMessageNotificationActivity target) {
    // With no root given, the search covers the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageNotificationActivity_ViewBinding(NewMessageNotificationActivity target,
      View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type. The quoted field
    // description goes into the exception message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    target.mSsMobileAdd = Utils.findRequiredViewAsType(source, R.id.ss_mobile_add, "field 'mSsMobileAdd'", SettingSwitch.class);
    target.mSsConversation = Utils.findRequiredViewAsType(source, R.id.ss_conversation, "field 'mSsConversation'", SettingSwitch.class);
    target.mSsMsgShow = Utils.findRequiredViewAsType(source, R.id.ss_msg_show, "field 'mSsMsgShow'", SettingSwitch.class);
    target.mSsMsgVoice = Utils.findRequiredViewAsType(source, R.id.ss_msg_voice, "field 'mSsMsgVoice'", SettingSwitch.class);
    target.mSsMsgShock = Utils.findRequiredViewAsType(source, R.id.ss_msg_shock, "field 'mSsMsgShock'", SettingSwitch.class);
  }

  @Override
  public void unbind() {
    NewMessageNotificationActivity target = this.target;
    // Only one unbind is allowed. The target is cleared first, so a second call hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSsMobileAdd = null;
    target.mSsConversation = null;
    target.mSsMsgShow = null;
    target.mSsMsgVoice = null;
    target.mSsMsgShock = null;
  }
}
