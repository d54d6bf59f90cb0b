package com.lorritra.global.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.network.maps.bean.NewVenueBean;
import com.lorritra.imui.commons.models.MLocation;

import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位（系统 LocationManager）和地址解析（Geocoder）；定位结果分发给注册的 LocationListener
 */
public class LocationManager implements LocationListener {

    //打开定位开关的请求码，页面在 onActivityResult 里重新定位
    public static final int GPS_REQUEST_CODE = 887;
    private static final int MAX_ADDRESSES = 10;

    private static volatile LocationManager instance;

    private final Context mContext;
    private final android.location.LocationManager mLocationManager;
    private final List<LocationListener> mListeners = new CopyOnWriteArrayList<>();

    private LocationManager(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManager getInstence(Context context) {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager(context);
                }
            }
        }
        return instance;
    }

    public void addListener(LocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(LocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 在所有可用的定位方式上开始定位
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                if (!android.location.LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 2000, 10, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            LogUtil.w("startLocation: no location permission");
        }
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    /**
     * 按条件选出的定位方式上最近一次的位置
     */
    @SuppressLint("MissingPermission")
    public Location getLast(Criteria criteria) {
        String provider = mLocationManager.getBestProvider(criteria, true);
        try {
            return provider == null ? null : mLocationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        for (LocationListener listener : mListeners) {
            listener.onLocationChanged(location);
        }
    }

    /**
     * 解析坐标的地址，附近的其他地址作为附近地点
     *
     * @param withNearby 是否需要附近地点
     */
    public void getAddress(LatLng latLng, Context context, AddressCallBack callBack, boolean withNearby) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        Single.fromCallable(() -> geocoder.getFromLocation(latLng.latitude, latLng.longitude, withNearby ? MAX_ADDRESSES : 1))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(addresses -> {
                    if (addresses.isEmpty()) {
                        callBack.onLoadFail("no address");
                        return;
                    }
                    List<NewVenueBean> venues = new ArrayList<>();
                    if (withNearby) {
                        for (Address address : addresses) {
                            venues.add(toVenue(address));
                        }
                    }
                    callBack.onAddressReceive(addresses.get(0), venues);
                }, e -> callBack.onLoadFail(e.getMessage()));
    }

    public void getAddressByLocation(double latitude, double longitude, MLocationCallback callback) {
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        Single.fromCallable(() -> geocoder.getFromLocation(latitude, longitude, 1))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(addresses -> {
                    if (addresses.isEmpty()) {
                        callback.onLoadFail("no address");
                        return;
                    }
                    Address address = addresses.get(0);
                    MLocation location = new MLocation();
                    location.setName(address.getFeatureName());
                    location.setAddress(getDetailAddressByAddress(address));
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    callback.onSuccess(location);
                }, e -> callback.onLoadFail(e.getMessage()));
    }

    /**
     * 坐标所在国家的代码，解析不到时为空串（在子线程调用）
     */
    public String getCountryCode(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getCountryCode();
        } catch (IOException e) {
            LogUtil.w("getCountryCode: " + e.getMessage());
            return "";
        }
    }

    public static String getDetailAddressByAddress(Address address) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(address.getAddressLine(i));
        }
        return builder.toString();
    }

    private static NewVenueBean toVenue(Address address) {
        Map<String, Object> location = new HashMap<>();
        location.put("address", getDetailAddressByAddress(address));
        location.put("lat", address.getLatitude());
        location.put("lng", address.getLongitude());
        Map<String, Object> venue = new HashMap<>();
        venue.put("name", address.getFeatureName());
        venue.put("location", location);
        return JSONUtil.toBean(JSONUtil.toJson(venue), NewVenueBean.class);
    }

    /**
     * GPS 或网络定位是否打开
     */
    public static boolean isOpenGps(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 打开系统的定位开关设置
     */
    public static void openGPS(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST_CODE);
    }

    /**
     * 打开应用详情设置，去授予定位权限
     */
    public static void startSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public interface AddressCallBack {

        void onAddressReceive(Address address, List<NewVenueBean> venues);

        void onLoadFail(String msg);
    }

    public interface MLocationCallback {

        void onSuccess(MLocation location);

        void onLoadFail(String msg);
    }
}
