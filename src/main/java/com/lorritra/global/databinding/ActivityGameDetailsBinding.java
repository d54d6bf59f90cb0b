/*
 * Binding for the activity_game_details layout. It holds one final reference to each view the
 * layout exposes. Its static factories either inflate that layout or bind a view that is already
 * inflated, all through ViewDataBinding with R.layout.activity_game_details. The overloads without
 * a component argument fetch DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads that take one, so every path ends in inflateInternal or bind.
 */
package com.lorritra.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.widget.TopBarView;
import com.ben.android.gifvideo.VideoView;

/**
 * Abstract; callers obtain instances only through the static factories below, which return the
 * object built by ViewDataBinding.
 */
public abstract class ActivityGameDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final VideoView emojiView1;

  @NonNull
  public final VideoView emojiView2;

  @NonNull
  public final VideoView emojiView3;

  @NonNull
  public final TextView gameNumberTv;

  @NonNull
  public final RecyclerView gameRv;

  @NonNull
  public final LinearLayout myGameLl;

  @NonNull
  public final TextView myGameNameTv;

  @NonNull
  public final TextView noJoinGameTv;

  @NonNull
  public final ImageView sortIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TopBarView topBar;

  /**
   * The base constructor takes the root view and the local field count first. Each passed view is
   * then stored in its matching final field, and no field is reassigned later.
   */
  protected ActivityGameDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarIv, TextView contentTv, VideoView emojiView1, VideoView emojiView2,
      VideoView emojiView3, TextView gameNumberTv, RecyclerView gameRv, LinearLayout myGameLl,
      TextView myGameNameTv, TextView noJoinGameTv, ImageView sortIv, TextView titleTv,
      TopBarView topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.emojiView1 = emojiView1;
    this.emojiView2 = emojiView2;
    this.emojiView3 = emojiView3;
    this.gameNumberTv = gameNumberTv;
    this.gameRv = gameRv;
    this.myGameLl = myGameLl;
    this.myGameNameTv = myGameNameTv;
    this.noJoinGameTv = noJoinGameTv;
    this.sortIv = sortIv;
    this.titleTv = titleTv;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one; with attachToRoot true,
    // the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGameDetailsBinding>inflateInternal(inflater, R.layout.activity_game_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach binding.getRoot()
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGameDetailsBinding>inflateInternal(inflater, R.layout.activity_game_details, null, false, component);
  }

  public static ActivityGameDetailsBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from activity_game_details instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding; the layout id ties the
    // lookup to this layout.
    return (ActivityGameDetailsBinding)bind(component, view, R.layout.activity_game_details);
  }
}
