/*
 * Lets the user pick a place on a Google map and returns it as an MLocation under RESULT_LOCATION.
 * Location fixes, camera moves and search results steer the map, and when the camera stops,
 * LocationManager reverse-geocodes its centre. onAddressReceive then fills currentAddress, the
 * labels and the list of nearby venues. Tapping a venue sets selectedAddress; sending returns it
 * if set, otherwise currentAddress. isSelectPoint is raised before a code-driven camera move so
 * the next idle event skips geocoding, and tvSend's selected state marks that a location is known,
 * which gates both send and search.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.LocationManager;
import com.lorritra.global.network.maps.bean.NewVenueBean;
import com.lorritra.global.presenter.MapsPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.LocationPointAdapter;
import com.lorritra.global.widget.MBottomSheetBehavior;
import com.lorritra.imui.commons.models.MLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapsActivity extends BaseMvpActivity<MapsPresenter> implements OnMapReadyCallback, LoadCallBack, GoogleMap.OnCameraIdleListener, LocationListener, LocationManager.AddressCallBack {
    public static final int REQUEST_LOCATION = 1008;
    /**
     * Extra key under which the chosen MLocation is placed in the result Intent.
     */
    public static final String RESULT_LOCATION = "result_location";
    /**
     * Request code for SearchMapActivity; onActivityResult matches it to read the picked place.
     */
    public static final int MAP_REQUEST = 1;
    /**
     * One-shot flag: when true, the next camera-idle event is consumed without reverse geocoding,
     * and onCameraIdle resets it to false.
     */
    private boolean isSelectPoint = false;
    @BindView(R.id.tv_cancels)
    TextView cancels;
    @BindView(R.id.map_type)
    ImageView mapType;
    @BindView(R.id.tv_location_des)
    TextView tvLocationDes;
    @BindView(R.id.bottom_sheet)
    RelativeLayout mBottomSheet;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Created in initView from mBottomSheet, so initListener, which registers its callback, has to
     * run after initView.
     */
    private MBottomSheetBehavior<View> behavior;
    @BindView(R.id.ll_bottom_sheet)
    LinearLayout mLlBottomSheet;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.top_bar)
    FrameLayout mTopBar;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.cl_chouti)
    CoordinatorLayout mClChouti;
    @BindView(R.id.fl_map)
    FrameLayout mFlMap;
    private LocationManager locationManager;
    /**
     * Venues from the latest geocode. onAddressReceive refills this list in place, so it stays the
     * same instance that initData handed to the adapter.
     */
    private List<NewVenueBean> mPoints;
    private LocationPointAdapter mAdapter;
    private GoogleMap mMap;
    /**
     * Cached once in initData and used only by onSlide to size the map.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    @BindView(R.id.iv_mylocation)
    ImageView ivMylocation;
    @BindView(R.id.ll_container_map_type)
    LinearLayout llContainerMapType;
    @BindView(R.id.map_type_map)
    TextView mapTypeMap;
    @BindView(R.id.map_type_satellite)
    TextView mapTypeSatellite;
    @BindView(R.id.map_type_mixture)
    TextView mapTypeMixture;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.fl_current_location)
    FrameLayout flCurrentLocation;
    @BindView(R.id.iv_selected_icon)
    ImageView ivSelectedIcon;

    /**
     * Place under the map centre from the latest geocode, or the place returned by search; tv_send
     * falls back to it when no venue is chosen.
     */
    private MLocation currentAddress;
    /**
     * The venue picked from the list; null means none is picked. Every path that changes
     * currentAddress resets it to null.
     */
    private MLocation selectedAddress;

    @Override
    public MapsPresenter setPresenter() {
        return new MapsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maps;
    }


    /**
     * Creates mAdapter, which initView attaches to the RecyclerView, so this has to run before
     * initView. Location updates start here only when the permission check passes and GPS is on.
     */
    @Override
    public void initData() {
        tvSend.setSelected(false);
        mScreenHeight = AppUtils.getScreenHeight();
        mScreenWidth = AppUtils.getScreenWidth();
        mPoints = new ArrayList<>();
        mAdapter = new LocationPointAdapter(mPoints);
        if (locationManager == null) {
            locationManager = LocationManager.getInstence(this);
        }
        if (PermissionUtil.verifyLocationPermissions(this)) {
            locationManager.addListener(this);
            // With GPS off, no updates start here; a tap on iv_mylocation or a result for request
            // code 887 starts them later.
            if (LocationManager.isOpenGps(this)) {
                locationManager.startLocation();
            } else {
                LocationManager.openGPS(this);
            }
        }
    }


    @Override
    public void initView() {
        // The map arrives later through onMapReady; until then mMap is null, which is why the
        // click handlers check it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        behavior = MBottomSheetBehavior.from(mBottomSheet);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        mapType.setSelected(false);
        // The map-type panel starts hidden, and mapType's selected state tracks whether it is
        // open: animLeft sets it and animRight clears it.
        llContainerMapType.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        behavior.setBottomSheetCallback(new MBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Every listed state sets the rounded-top background except state 3. State 3
                // switches to plain white only when the sheet is as tall as the screen minus the
                // top bar, and otherwise keeps whatever background it had.
                switch (newState) {
                    case 1:
                        mLlBottomSheet.setBackground(getResources().getDrawable(R.drawable.bg_top_19_radius));
                        break;
                    case 2:
                        mLlBottomSheet.setBackground(getResources().getDrawable(R.drawable.bg_top_19_radius));
                        break;
                    case 3:
                        if (mLlBottomSheet.getMeasuredHeight() >= AppUtils.getScreenHeight() - mTopBar.getMeasuredHeight()) {
                            mLlBottomSheet.setBackground(getResources().getDrawable(R.drawable.bg_white));
                        }
                        break;
                    case 4:
                        mLlBottomSheet.setBackground(getResources().getDrawable(R.drawable.bg_top_19_radius));
                        break;
                    case 5:
                        mLlBottomSheet.setBackground(getResources().getDrawable(R.drawable.bg_top_19_radius));
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                LogUtil.e("BottomSheetDemo", "slideOffset:" + slideOffset);
                // The map shrinks as the sheet rises. For example, with screen height 2000, top
                // bar 100, sheet height 908, dip2px(108) returning 324 and slideOffset 0.5: 2000 -
                // 100 - (908 - 324) * 0.5 = 1608.
                int mapHight = (int) (mScreenHeight - mTopBar.getMeasuredHeight() - (bottomSheet.getMeasuredHeight() - AppUtils.dip2px(108)) * slideOffset);
                // Floors the height at four fifths of the screen width using integer math; a
                // 1080-wide screen gives 864. So with a 2000-high screen, any offset that would
                // give less than 864 yields 864.
                if (mapHight < mScreenWidth * 4 / 5) {
                    mapHight = mScreenWidth * 4 / 5;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlMap.getLayoutParams();
                // Adds 20dp on top of the computed height. In the example, if dip2px(20) returns
                // 60, the frame becomes 1668.
                layoutParams.height = mapHight + AppUtils.dip2px(20);
                mFlMap.setLayoutParams(layoutParams);
            }
        });

        // A tap on a venue row or its icon marks that venue selected and moves the map to it; the
        // move does not replace the list.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.iv_selected_icon || id == R.id.sml_item) {
                if (mPoints == null || mPoints.isEmpty()) {
                    return;
                }
                // Set before the camera move so the idle event it causes does not reverse-geocode
                // and overwrite the list and selection.
                isSelectPoint = true;
                for (NewVenueBean pointBean : mPoints) {
                    // Each bean is compared with equals, so any other bean equal to the tapped one
                    // is marked selected as well.
                    if (pointBean.equals(mPoints.get(position))) {
                        pointBean.setSelect(true);
                    } else {
                        pointBean.setSelect(false);
                    }
                }
                // Hides the centre pin, since the selected venue is now the target rather than the
                // map centre.
                ivSelectedIcon.setVisibility(View.INVISIBLE);
                mAdapter.notifyDataSetChanged();
                // With no map yet, the row is marked but selectedAddress is not updated, so
                // tv_send would still return currentAddress.
                if (mMap != null) {
                    NewVenueBean bean = mPoints.get(position);
                    if (selectedAddress == null) {
                        selectedAddress = new MLocation();
                    }
                    selectedAddress.setName(bean.getName());
                    selectedAddress.setAddress(bean.getLocation().getAddress());
                    selectedAddress.setLatitude(bean.getLocation().getLat());
                    selectedAddress.setLongitude(bean.getLocation().getLng());
                    LatLng latLng = new LatLng(bean.getLocation().getLat(), bean.getLocation().getLng());
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
            }
        });
    }


    @OnClick({R.id.map_type, R.id.tv_cancels, R.id.map_type_map, R.id.map_type_satellite, R.id.map_type_mixture, R.id.ll_main, R.id.iv_mylocation, R.id.iv_selected_icon, R.id.fl_current_location, R.id.tv_send, R.id.ll_search})
    @ClickGap(duration = 500L)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same reset: show the pin, move back to currentAddress,
            // unmark every venue and clear selectedAddress so tv_send returns currentAddress.
            case R.id.fl_current_location:
            case R.id.iv_selected_icon:
                // Raised even when the map is null or currentAddress is missing, in which case no
                // move happens and the flag waits for the next idle event.
                isSelectPoint = true;
                ivSelectedIcon.setVisibility(View.VISIBLE);
                if (mMap != null && currentAddress != null) {
                    LatLng latLng = new LatLng(currentAddress.getLatitude(), currentAddress.getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
                for (NewVenueBean pointBean : mPoints) {
                    pointBean.setSelect(false);
                }
                selectedAddress = null;
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancels:
                finish();
                break;
            case R.id.tv_send:
                // Does nothing until updateLocationView has marked tvSend selected, that is, until
                // an address has been received.
                if (tvSend.isSelected()) {
                    Intent intent = new Intent();
                    if (selectedAddress != null) {
                        intent.putExtra(RESULT_LOCATION, selectedAddress);
                    } else {
                        intent.putExtra(RESULT_LOCATION, currentAddress);
                    }
                    setResult(RESULT_OK, intent);
                    back();
                }
                break;
            case R.id.map_type:
                // Toggles the map-type panel based on mapType's selected state.
                if (mapType.isSelected()) {
                    animRight();
                } else {
                    animLeft();
                }
                break;
            case R.id.iv_mylocation:
                // Starts location updates again, because onLocationChanged stops them after the
                // first fix.
                if (LocationManager.isOpenGps(this)) {
                    locationManager.startLocation();
                } else {
                    LocationManager.openGPS(this);
                }
                break;

            // A tap on the main area only closes the panel when it is open and does nothing
            // otherwise.
            case R.id.ll_main:
                if (mapType.isSelected()) {
                    animRight();
                }
                break;
            case R.id.ll_search:
                // Search needs a known location and GPS switched on; either failure shows a toast
                // instead.
                if (tvSend.isSelected()) {
                    if (LocationManager.isOpenGps(this)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, SearchMapActivity.class);
                        String latAndLng = "";
                        if (currentAddress != null) {
                            // Passed as "lat,lng", e.g. 22.54 and 114.05 become "22.54,114.05".
                            latAndLng = currentAddress.getLatitude() + "," + currentAddress.getLongitude();
                        } else {
                            // Falls back to the last known fix using the coarse, low-power
                            // criteria from getCriteria.
                            Location location = locationManager.getLast(getCriteria());
                            latAndLng = location.getLatitude() + "," + location.getLongitude();
                        }
                        intent.putExtra("com.lorritra.global.ui.activity.LATLNG_MESSAGE", latAndLng);
                        // From Lollipop on, the search bar and its icon and text are shared with
                        // SearchMapActivity under the names given here; older versions fade
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Pair p1 = Pair.create(view, "ll_Search");
                            View iv = view.findViewById(R.id.iv_search);
                            View tv = view.findViewById(R.id.tv_search);
                            Pair p2 = Pair.create(iv, "iv_Search");
                            Pair p3 = Pair.create(tv, "tv_Search");
                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation(mActivity, p1, p2, p3);
                            startActivityForResult(intent, MAP_REQUEST, options.toBundle());
                        } else {
                            startActivityForResult(intent, MAP_REQUEST);
                            overridePendingTransition(R.anim.screen_alpha_in, R.anim.screen_alpha);
                        }
                    } else {
                        ToastUtils.show(getString(R.string.please_open_gps));
                    }
                } else ToastUtils.show(getString(R.string.location_info_null));

                break;
            // Each type option sets the map type when the map exists and always closes the panel.
            case R.id.map_type_map:
                if (mMap != null) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                animRight();
                break;
            case R.id.map_type_mixture:
                if (mMap != null) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                animRight();
                break;
            case R.id.map_type_satellite:
                if (mMap != null) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                animRight();
                break;
        }
    }


    /**
     * Sets the normal map type, registers for idle events and jumps to the last known fix when GPS
     * is on. isSelectPoint is left unchanged, so the resulting idle event reverse-geocodes that
     * spot.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setOnCameraIdleListener(this);
        if (LocationManager.isOpenGps(this)) {
            Location location = locationManager.getLast((getCriteria()));
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        }
    }


    /**
     * Plays the closing animation and hides the panel when it ends; mapType is deselected only
     * after 200 ms, so it lags the animation's start.
     */
    private void animRight() {
        new Handler().postDelayed(() -> mapType.setSelected(false)
                , 200);

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.popwindows_anim_right);
        llContainerMapType.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                llContainerMapType.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * mapType is selected at once, and the panel becomes visible only when the opening animation
     * ends.
     */
    private void animLeft() {
        mapType.setSelected(true);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.popwindows_anim_left);
        llContainerMapType.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                llContainerMapType.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLoad(Object msg) {

    }

    @Override
    public void onLoadFail(String msg) {

    }

    /**
     * A non-null location marks tvSend selected, which enables both send and search, and shows the
     * address card. Null only deselects tvSend and leaves the labels as they were.
     */
    private void updateLocationView(MLocation location) {
        if (location != null) {
            tvSend.setSelected(true);
            flCurrentLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(location.getName());
            tvLocationDes.setText(location.getAddress());
            ivSelectedIcon.setVisibility(View.VISIBLE);
        } else {
            tvSend.setSelected(false);
        }
    }

    /**
     * Asks for a coarse, low-power fix without speed, bearing, altitude or cost; used for
     * last-known lookups in onMapReady and the search click.
     */
    private Criteria getCriteria() {
        Criteria criteria = new Criteria();
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // 设置是否要求速度
        criteria.setSpeedRequired(false);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(false);
        // 设置是否需要方位信息
        criteria.setBearingRequired(false);
        // 设置是否需要海拔信息
        criteria.setAltitudeRequired(false);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    @Override
    public void onCameraIdle() {
        if (PermissionUtil.verifyLocationPermissions(this)) {
            if (LocationManager.isOpenGps(this)) {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                if (isSelectPoint) {
                    isSelectPoint = false;
                } else {
                    locationManager.getAddress(cameraPosition.target, this, this, true);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MAP_REQUEST) {
            if (resultCode == RESULT_OK) {
                MLocation mLocation = (MLocation) data.getSerializableExtra("LAT_LANG_ARRAY");
                if (mLocation != null) {
                    // Raised so the move below does not trigger a geocode that would replace the
                    // searched place.
                    isSelectPoint = true;
                    LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                    currentAddress = mLocation;
                    selectedAddress = null;
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    ivSelectedIcon.setVisibility(View.INVISIBLE);
                }
            }

        } else if (requestCode == 887) {
            // Restarts location updates when a result arrives for request code 887.
            locationManager.startLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.stopLocation();
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.removeListener(this);

        }
    }


    @Override
    public void onAddressReceive(Address address, List<NewVenueBean> venueBeans) {

        if (address != null) {
            currentAddress = new MLocation();
            selectedAddress = null;
            currentAddress.setAddress(LocationManager.getDetailAddressByAddress(address));
            currentAddress.setName(address.getThoroughfare());
            currentAddress.setLatitude(address.getLatitude());
            currentAddress.setLongitude(address.getLongitude());
            updateLocationView(currentAddress);
        }
        if (venueBeans != null) {
            mPoints.clear();
            mPoints.addAll(venueBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Finishes and then applies the same fade used when opening search; the back key and a
     * successful send both go through here.
     */
    public void back() {
        finish();
        mActivity.overridePendingTransition(R.anim.screen_alpha_in, R.anim.screen_alpha);
    }

}
