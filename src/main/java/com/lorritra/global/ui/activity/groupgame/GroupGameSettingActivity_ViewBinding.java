/*
 * Connects the activity's view fields to views in its layout and clears them again. The
 * two-argument constructor looks up each id under the given root, typed to the field's class. The
 * one-argument form uses the window's decor view as that root. unbind nulls every field and the
 * stored target, and a second call throws, so it can run only once per binding.
 */
package com.lorritra.global.ui.activity.groupgame;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class GroupGameSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private GroupGameSettingActivity target;

  public GroupGameSettingActivity_ViewBinding(GroupGameSettingActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public GroupGameSettingActivity_ViewBinding(GroupGameSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails at bind time, and
    // the quoted field name appears in that error.
    target.ivCancels = Utils.findRequiredViewAsType(source, R.id.iv_cancels, "field 'ivCancels'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llDice = Utils.findRequiredViewAsType(source, R.id.ll_dice, "field 'llDice'", LinearLayout.class);
    target.llDiceOne = Utils.findRequiredViewAsType(source, R.id.ll_dice_one, "field 'llDiceOne'", LinearLayout.class);
    target.llDiceTwo = Utils.findRequiredViewAsType(source, R.id.ll_dice_two, "field 'llDiceTwo'", LinearLayout.class);
    target.llDiceThree = Utils.findRequiredViewAsType(source, R.id.ll_dice_three, "field 'llDiceThree'", LinearLayout.class);
    target.tvDiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_dice_title, "field 'tvDiceTitle'", TextView.class);
    target.tvDiceTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_dice_title_two, "field 'tvDiceTitleTwo'", TextView.class);
    target.tvDiceTitleThree = Utils.findRequiredViewAsType(source, R.id.tv_dice_title_three, "field 'tvDiceTitleThree'", TextView.class);
    target.tvSettingTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_time, "field 'tvSettingTime'", TextView.class);
    target.tvGameTimeA = Utils.findRequiredViewAsType(source, R.id.tv_game_time_a, "field 'tvGameTimeA'", TextView.class);
    target.tvGameTimeB = Utils.findRequiredViewAsType(source, R.id.tv_game_time_b, "field 'tvGameTimeB'", TextView.class);
    target.tvGameTimeC = Utils.findRequiredViewAsType(source, R.id.tv_game_time_c, "field 'tvGameTimeC'", TextView.class);
    target.etGameTips = Utils.findRequiredViewAsType(source, R.id.et_game_tips, "field 'etGameTips'", EditText.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
  }

  @Override
  public void unbind() {
    GroupGameSettingActivity target = this.target;
    // Stops a repeated unbind from running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call trips the guard above.
    this.target = null;

    // Dropping each reference means the activity no longer holds its views after unbinding.
    target.ivCancels = null;
    target.tvTitle = null;
    target.llDice = null;
    target.llDiceOne = null;
    target.llDiceTwo = null;
    target.llDiceThree = null;
    target.tvDiceTitle = null;
    target.tvDiceTitleTwo = null;
    target.tvDiceTitleThree = null;
    target.tvSettingTime = null;
    target.tvGameTimeA = null;
    target.tvGameTimeB = null;
    target.tvGameTimeC = null;
    target.etGameTips = null;
    target.btStart = null;
  }
}
