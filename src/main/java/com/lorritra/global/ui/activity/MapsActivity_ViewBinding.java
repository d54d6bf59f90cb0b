package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class MapsActivity_ViewBinding implements Unbinder {
    private MapsActivity target;

    private View viewMapType;
    private View viewTvCancels;
    private View viewMapTypeMap;
    private View viewMapTypeSatellite;
    private View viewMapTypeMixture;
    private View viewLlMain;
    private View viewIvMylocation;
    private View viewIvSelectedIcon;
    private View viewFlCurrentLocation;
    private View viewTvSend;
    private View viewLlSearch;

    public MapsActivity_ViewBinding(MapsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MapsActivity_ViewBinding(final MapsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'cancels' and method 'onViewClicked'");
        target.cancels = Utils.castView(view, R.id.tv_cancels, "field 'cancels'", TextView.class);
        viewTvCancels = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.map_type, "field 'mapType' and method 'onViewClicked'");
        target.mapType = Utils.castView(view, R.id.map_type, "field 'mapType'", ImageView.class);
        viewMapType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLocationDes = Utils.findRequiredViewAsType(source, R.id.tv_location_des, "field 'tvLocationDes'", TextView.class);
        target.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mBottomSheet'", RelativeLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mLlBottomSheet = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet, "field 'mLlBottomSheet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain' and method 'onViewClicked'");
        target.llMain = Utils.castView(view, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        viewLlMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        viewLlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mClChouti = Utils.findRequiredViewAsType(source, R.id.cl_chouti, "field 'mClChouti'", CoordinatorLayout.class);
        target.mFlMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'mFlMap'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_mylocation, "field 'ivMylocation' and method 'onViewClicked'");
        target.ivMylocation = Utils.castView(view, R.id.iv_mylocation, "field 'ivMylocation'", ImageView.class);
        viewIvMylocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContainerMapType = Utils.findRequiredViewAsType(source, R.id.ll_container_map_type, "field 'llContainerMapType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.map_type_map, "field 'mapTypeMap' and method 'onViewClicked'");
        target.mapTypeMap = Utils.castView(view, R.id.map_type_map, "field 'mapTypeMap'", TextView.class);
        viewMapTypeMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.map_type_satellite, "field 'mapTypeSatellite' and method 'onViewClicked'");
        target.mapTypeSatellite = Utils.castView(view, R.id.map_type_satellite, "field 'mapTypeSatellite'", TextView.class);
        viewMapTypeSatellite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.map_type_mixture, "field 'mapTypeMixture' and method 'onViewClicked'");
        target.mapTypeMixture = Utils.castView(view, R.id.map_type_mixture, "field 'mapTypeMixture'", TextView.class);
        viewMapTypeMixture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_current_location, "field 'flCurrentLocation' and method 'onViewClicked'");
        target.flCurrentLocation = Utils.castView(view, R.id.fl_current_location, "field 'flCurrentLocation'", FrameLayout.class);
        viewFlCurrentLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_selected_icon, "field 'ivSelectedIcon' and method 'onViewClicked'");
        target.ivSelectedIcon = Utils.castView(view, R.id.iv_selected_icon, "field 'ivSelectedIcon'", ImageView.class);
        viewIvSelectedIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MapsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cancels = null;
        target.mapType = null;
        target.tvLocationDes = null;
        target.mBottomSheet = null;
        target.mRecyclerview = null;
        target.mLlBottomSheet = null;
        target.llMain = null;
        target.mTopBar = null;
        target.llSearch = null;
        target.mClChouti = null;
        target.mFlMap = null;
        target.ivMylocation = null;
        target.llContainerMapType = null;
        target.mapTypeMap = null;
        target.mapTypeSatellite = null;
        target.mapTypeMixture = null;
        target.tvLocation = null;
        target.tvSend = null;
        target.flCurrentLocation = null;
        target.ivSelectedIcon = null;

        viewMapType.setOnClickListener(null);
        viewMapType = null;

        viewTvCancels.setOnClickListener(null);
        viewTvCancels = null;

        viewMapTypeMap.setOnClickListener(null);
        viewMapTypeMap = null;

        viewMapTypeSatellite.setOnClickListener(null);
        viewMapTypeSatellite = null;

        viewMapTypeMixture.setOnClickListener(null);
        viewMapTypeMixture = null;

        viewLlMain.setOnClickListener(null);
        viewLlMain = null;

        viewIvMylocation.setOnClickListener(null);
        viewIvMylocation = null;

        viewIvSelectedIcon.setOnClickListener(null);
        viewIvSelectedIcon = null;

        viewFlCurrentLocation.setOnClickListener(null);
        viewFlCurrentLocation = null;

        viewTvSend.setOnClickListener(null);
        viewTvSend = null;

        viewLlSearch.setOnClickListener(null);
        viewLlSearch = null;
    }
}
