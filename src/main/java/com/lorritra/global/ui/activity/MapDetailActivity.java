/*
 * Map screen that shows one location passed in the intent. The user can switch the map type,
 * recenter on the device position, or open the place in another app through a geo URI. initData
 * reads the location and, when location permission is granted, starts location updates. initView
 * requests the Google map asynchronously, and onMapReady then centres it and places a marker.
 * Fixes arrive in onLocationChanged, and a recenter tap reverse-geocodes the latest fix; the
 * result in onAddressReceive overwrites mLocation and the two labels.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.LocationManager;
import com.lorritra.global.network.maps.bean.NewVenueBean;
import com.lorritra.global.presenter.MapDetailPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.imui.commons.models.MLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

/**
 * 标注位置地图 MapView
 */
public class MapDetailActivity extends BaseMvpActivity<MapDetailPresenter> implements
        LoadCallBack, OnMapReadyCallback, LocationListener
        , LocationManager.AddressCallBack {

    /**
     * Intent extra key for the location to show. Its value must be an MLocation, because initData
     * casts it directly.
     */
    public static final String LOCATION_POINT = "location_info";
    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.map_type)
    ImageView mapType;
    @BindView(R.id.map_type_map)
    TextView mapTypeMap;
    @BindView(R.id.map_type_satellite)
    TextView mapTypeSatellite;
    @BindView(R.id.map_type_mixture)
    TextView mapTypeMixture;
    @BindView(R.id.ll_container_map_type)
    LinearLayout llContainerMapType;
    @BindView(R.id.iv_mylocation)
    ImageView ivMylocation;
    @BindView(R.id.tv_location_des)
    TextView tvLocationDes;
    @BindView(R.id.tv_go_to_here)
    TextView tvGoToHere;

    /**
     * Null until onMapReady delivers the map, so each map call in the click handler checks it
     * first.
     */
    private GoogleMap mMap;
    private LocationManager locationManager;
    /**
     * Latest fix from onLocationChanged; it stays null until the first update arrives.
     */
    private Location selectLocation;
    /**
     * Created in onMapReady only when an intent location exists. A recenter tap replaces it only
     * if it is already there.
     */
    private Marker currentMarker;
    /**
     * Starts as the intent location and is filled or overwritten by onAddressReceive. It is the
     * source for the go-here URI.
     */
    private MLocation mLocation = null;
    private KProgressHUD mProgressHUD;


    @Override
    public MapDetailPresenter setPresenter() {
        return new MapDetailPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_map_detail;
    }

    @Override
    public void initData() {
        // A missing extra leaves mLocation null; onMapReady then adds no marker and sets no
        // labels.
        mLocation = (MLocation) getIntent().getSerializableExtra(LOCATION_POINT);
        if (locationManager == null) {
            locationManager = LocationManager.getInstence(this);
        }
        // Without location permission no listener is added and no updates start, so selectLocation
        // stays null and a recenter tap only calls startLocation.
        if (PermissionUtil.verifyLocationPermissions(this)) {
            locationManager.addListener(this);
            // 判断GPS是否正常启动
            if (LocationManager.isOpenGps(this)) {
                locationManager.startLocation();
            } else {
                // 返回开启GPS导航设置界面
                LocationManager.openGPS(this);
            }
        }
    }

    @Override
    public void initView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady; until then mMap stays null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_cancels, R.id.map_type, R.id.map_type_map, R.id.map_type_satellite,
            R.id.map_type_mixture, R.id.iv_mylocation, R.id.tv_go_to_here})
    @ClickGap(duration = 500)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_to_here:
                if (mLocation != null) {
                    try {
                        // Builds a geo URI from the stored point. For example, latitude 16.8,
                        // longitude 96.1 and name "Park" give "geo:16.8,96.1?q=Park".
                        Uri uri = Uri.parse("geo:" + mLocation.getLatitude() + "," + mLocation.getLongitude() + "?q=" + mLocation.getName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(getString(R.string.tips_phone_not_have_app));
                    }
                }
                break;
            case R.id.iv_mylocation:


                if (LocationManager.isOpenGps(this)) {
                    // Recentering needs both a fix and a ready map. Otherwise location updates are
                    // started again, so a later tap can succeed.
                    if (selectLocation != null && mMap != null) {
                        LatLng latlng = new LatLng(selectLocation.getLatitude(), selectLocation.getLongitude());
                        // Uses the same zoom level 15 as onMapReady.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
                        // The reverse-geocode result comes back through onAddressReceive, which
                        // rewrites mLocation and both labels.
                        locationManager.getAddress(latlng, this, this, true);
                        // The marker is moved only when onMapReady created one, that is, when the
                        // intent carried a location.
                        if (currentMarker != null) {
                            currentMarker.remove();
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.poi_marker_pressed);
                            currentMarker = mMap.addMarker(new MarkerOptions().position(latlng).draggable(false).title("test").icon(bitmap));
                        }

                    } else {
                        locationManager.startLocation();
                    }
                } else {
                    LocationManager.openGPS(this);
                }
                break;
            case R.id.tv_cancels:
                finishActivityWithAnim();
                break;
            case R.id.map_type:
                // The button's selected state chooses between the presenter's animRight and
                // animLeft. Each map-type choice below calls animRight after it applies the type.
                if (mapType.isSelected()) {
                    presenter.animRight(mapType, llContainerMapType);
                } else {
                    presenter.animLeft(mapType, llContainerMapType);
                }
                break;
            case R.id.map_type_map:
                // The map type is applied only once the map exists, but the panel animation runs
                // either way.
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                presenter.animRight(mapType, llContainerMapType);
                break;
            case R.id.map_type_satellite:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                presenter.animRight(mapType, llContainerMapType);
                break;
            case R.id.map_type_mixture:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                presenter.animRight(mapType, llContainerMapType);
                break;
            default:
                break;
        }
    }

    /**
     * 地图
     *
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The map starts as a normal map, the same type that the map_type_map choice sets.
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Centres the map and adds the marker only for an intent location; without one the map
        // stays at its default view.
        if (mLocation != null) {
            LatLng centerLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            // 移动地图到当前位置 并刷新地图
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLocation, 15));
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.poi_marker_pressed);
            currentMarker = mMap.addMarker(new MarkerOptions().position(centerLocation).draggable(false).title("src").icon(bitmap));
            tvLocation.setText(mLocation.getName());
            tvLocationDes.setText(mLocation.getAddress());
        }

    }


    @Override
    public void onLoad(Object form) {

    }

    @Override
    public void onLoadFail(String msg) {

    }


    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public void onLocationChanged(Location location) {
        // Keeps only the most recent fix. The camera does not move here, only when the recenter
        // button is tapped.
        this.selectLocation = location;
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

    }


    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates and removes the listener, so LocationManager no longer calls back into
        // this destroyed activity.
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.removeListener(this);
        }
    }

    @Override
    public void onAddressReceive(Address address, List<NewVenueBean> locations) {
        // A null address is ignored, leaving mLocation and the labels as they were.
        if (address != null) {
            if (mLocation == null) {
                // Creates a location when none came with the intent, so go-here works after a
                // recenter tap.
                mLocation = new MLocation();
            }
            mLocation.setName(address.getFeatureName());
            mLocation.setAddress(LocationManager.getDetailAddressByAddress(address));
            mLocation.setLatitude(address.getLatitude());
            mLocation.setLongitude(address.getLongitude());
            tvLocation.setText(address.getFeatureName());
            tvLocationDes.setText(LocationManager.getDetailAddressByAddress(address));
        }
    }
}
