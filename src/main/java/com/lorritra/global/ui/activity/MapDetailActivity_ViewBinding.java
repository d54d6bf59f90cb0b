/*
 * Binds MapDetailActivity's view fields from a root view and sends clicks on seven of them to
 * target.onViewClicked, then undoes all of it in unbind. Both constructors do the binding, and the
 * single-argument one uses the activity's decor view as the root. Each clickable view is also kept
 * in a private field, so unbind can clear its listener after the activity's own fields have been
 * set to null. The target field doubles as the live flag: unbind works once and throws
 * IllegalStateException on any later call.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

/**
 * Holds the bound activity and the views that got listeners, from construction until unbind; a
 * non-null target means the bindings are still live.
 */
public class MapDetailActivity_ViewBinding implements Unbinder {
  private MapDetailActivity target;

  /**
   * There is one private field per view that received a click listener. unbind nulls the
   * activity's fields before clearing listeners, so it needs these copies to reach the views.
   */
  private View tvCancelsView;

  private View mapTypeView;

  private View ivMylocationView;

  private View mapTypeMapView;

  private View mapTypeSatelliteView;

  private View mapTypeMixtureView;

  private View tvGoToHereView;

  /**
   * Searches the window's decor view, so every id must already be in the inflated hierarchy;
   * calling this before the content view is set makes the first required lookup fail.
   */
  public MapDetailActivity_ViewBinding(MapDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Views are bound in a fixed order, and each required lookup throws with the quoted field
   * description when its id is missing or of the wrong type. Binding stops at the first failure,
   * so fields bound before it stay set.
   */
  public MapDetailActivity_ViewBinding(final MapDetailActivity target, View source) {
    this.target = target;
    // findRequiredView and castView are split so that the raw View can be kept for listener
    // removal while the typed view goes to the activity field.
    View view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'tvCancels' and method 'onViewClicked'");
    target.tvCancels = Utils.castView(view, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    this.tvCancelsView = view;
    // All seven listeners call the same onViewClicked, so the activity has to tell the clicks
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.map_type, "field 'mapType' and method 'onViewClicked'");
    target.mapType = Utils.castView(view, R.id.map_type, "field 'mapType'", ImageView.class);
    this.mapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_mylocation, "field 'ivMylocation' and method 'onViewClicked'");
    target.ivMylocation = Utils.castView(view, R.id.iv_mylocation, "field 'ivMylocation'", ImageView.class);
    this.ivMylocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    // llContainerMapType, tvLocation and tvLocationDes get no listener, so no private copy is kept
    // for them and unbind only nulls their activity fields.
    target.llContainerMapType = Utils.findRequiredViewAsType(source, R.id.ll_container_map_type, "field 'llContainerMapType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.map_type_map, "field 'mapTypeMap' and method 'onViewClicked'");
    target.mapTypeMap = Utils.castView(view, R.id.map_type_map, "field 'mapTypeMap'", TextView.class);
    this.mapTypeMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.map_type_satellite, "field 'mapTypeSatellite' and method 'onViewClicked'");
    target.mapTypeSatellite = Utils.castView(view, R.id.map_type_satellite, "field 'mapTypeSatellite'", TextView.class);
    this.mapTypeSatelliteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.map_type_mixture, "field 'mapTypeMixture' and method 'onViewClicked'");
    target.mapTypeMixture = Utils.castView(view, R.id.map_type_mixture, "field 'mapTypeMixture'", TextView.class);
    this.mapTypeMixtureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvLocationDes = Utils.findRequiredViewAsType(source, R.id.tv_location_des, "field 'tvLocationDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_here, "field 'tvGoToHere' and method 'onViewClicked'");
    target.tvGoToHere = Utils.castView(view, R.id.tv_go_to_here, "field 'tvGoToHere'", TextView.class);
    this.tvGoToHereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
  }

  /**
   * Nulls all ten activity fields, then clears the seven listeners and drops the view copies.
   * target is nulled first, so a repeated call reaches the throw.
   */
  public void unbind() {
    MapDetailActivity mapDetailActivity = this.target;
    if (mapDetailActivity != null) {
      this.target = null;
      mapDetailActivity.tvCancels = null;
      mapDetailActivity.mapType = null;
      mapDetailActivity.ivMylocation = null;
      mapDetailActivity.llContainerMapType = null;
      mapDetailActivity.mapTypeMap = null;
      mapDetailActivity.mapTypeSatellite = null;
      mapDetailActivity.mapTypeMixture = null;
      mapDetailActivity.tvLocation = null;
      mapDetailActivity.tvLocationDes = null;
      mapDetailActivity.tvGoToHere = null;
      // The anonymous listeners capture target, so clearing them means the views no longer lead
      // back to the activity.
      this.tvCancelsView.setOnClickListener(null);
      this.tvCancelsView = null;
      this.mapTypeView.setOnClickListener(null);
      this.mapTypeView = null;
      this.ivMylocationView.setOnClickListener(null);
      this.ivMylocationView = null;
      this.mapTypeMapView.setOnClickListener(null);
      this.mapTypeMapView = null;
      this.mapTypeSatelliteView.setOnClickListener(null);
      this.mapTypeSatelliteView = null;
      this.mapTypeMixtureView.setOnClickListener(null);
      this.mapTypeMixtureView = null;
      this.tvGoToHereView.setOnClickListener(null);
      this.tvGoToHereView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
