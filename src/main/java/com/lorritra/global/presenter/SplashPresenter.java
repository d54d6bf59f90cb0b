/*
 * Runs startup work for the splash screen. It picks a default language from the device locale and
 * checks for an app update. For a user with a cached person id, it also clears destroy-type
 * message rows and preloads the conversation list into ChatManger. checkRegion separately resolves
 * the current country code from one location fix, using either the platform Geocoder or a
 * geocoding web request, and caches it through CacheAppData. Background work goes through
 * RxSchedulerUtils.toSimpleSingle, the lambda subscriptions are registered with addDisposable, and
 * results reach SplashActivity through onLoad and onLoadFail only while view is non-null.
 */
package com.lorritra.global.presenter;

import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.lorritra.framework.manager.ProxyManager;
import com.lorritra.framework.model.Country;
import com.lorritra.framework.model.ProxyServerInfo;
import com.lorritra.framework.model.UseType;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.VersionUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.lorritra.global.SplashActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.LocationManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.api.setting.SettingApiFactory;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.network.maps.bean.MapResultBean;
import com.lorritra.global.network.maps.bean.NewCandidateBean;
import com.lorritra.global.network.maps.bean.NewCountryBean;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.Util;

public class SplashPresenter extends BasePresenter<SplashActivity> {

    public SplashPresenter(SplashActivity view) {
        this.view = view;
    }

    /**
     * 存入系统语言
     */
    public void processLogic() {
        // The language is chosen only once; if any value is already cached, it is kept. The checks
        // run in order as substring tests on Locale.toString(), and the first match wins. For
        // example, "in_ID" stores "ID", "ja_JP" contains "ja" and stores "ja_JP", and "zh_TW"
        // stores "zh_TW". A locale matching none of them, such as "zh_CN" or "fr_FR", falls
        // through to "zh_CN". Because "ID" is tested first, "en_ID" stores "ID" rather than
        // "en_US".
        if (StringUtils.isEmpty(CacheAppData.getInstance().read("language"))) {
            if (Locale.getDefault().toString().contains("ID")) {
                CacheAppData.getInstance().keep("language", "ID");
            } else if (Locale.getDefault().toString().contains("my")) {
                CacheAppData.getInstance().keep("language", "my_ZG");
            } else if (Locale.getDefault().toString().contains("th")) {
                CacheAppData.getInstance().keep("language", "th_TH");
            } else if (Locale.getDefault().toString().contains(Locale.JAPANESE.toString())) {
                CacheAppData.getInstance().keep("language", "ja_JP");
            } else if (Locale.getDefault().toString().contains(Locale.ENGLISH.toString())) {
                CacheAppData.getInstance().keep("language", "en_US");
            } else if (Locale.getDefault().toString().contains(Locale.TRADITIONAL_CHINESE.toString())) {
                CacheAppData.getInstance().keep("language", "zh_TW");
            } else {
                CacheAppData.getInstance().keep("language", "zh_CN");
            }
        }

        checkUpdate();

        // setMsgSendingToFail checks mUnArchiveChatList synchronously, before getConversationList
        // starts the background load that may add to it.
        if (StringUtils.isNotBlank(WeTalkCacheUtil.readPersonID())) {

            setMsgSendingToFail();
            getConversationList();
        }
    }

    /**
     * Deletes every destroy-message record, but only when the in-memory unarchived chat list
     * exists and is still empty. A null list, or a list that already holds conversations, skips
     * the delete. The Single emits an empty string just to signal completion, and errors are only
     * printed.
     */
    private void setMsgSendingToFail() {
        if (ChatManger.getInstance().mUnArchiveChatList != null &&
                ChatManger.getInstance().mUnArchiveChatList.size() == 0) {
            Single<Object> single = Single.create(emitter -> {
                LocalRepository.getInstance().deleteAllDestroyMessageDB();
                emitter.onSuccess("");
            });

            Disposable disposable = single.compose(RxSchedulerUtils::toSimpleSingle)
                    .subscribe(s -> {
                    }, Throwable::printStackTrace);
            addDisposable(disposable);
        }
    }

    private void getConversationList() {
        // isLogin is checked here on top of the person id test done in processLogic.
        if (WeTalkCacheUtil.isLogin()) {
            Single<Object> single = Single.create(emitter -> {
                List<BCConversation> me;
                // The conversations from getBCExcludeBLAndArch are sorted before they are emitted,
                // so the subscriber receives them already in display order.
                me = LocalRepository.getInstance().getBCExcludeBLAndArch();
                sortChatItem(me);
                emitter.onSuccess(me);
            });

            Disposable disposable = single.compose(RxSchedulerUtils::toSimpleSingle).subscribe(objectResultData -> {
                List<BCConversation> list = (List<BCConversation>) objectResultData;
                // The list is filled only if it is still empty when the result arrives. If entries
                // were added in the meantime, the loaded conversations are dropped rather than
                // appended as duplicates.
                if (ChatManger.getInstance().mUnArchiveChatList != null &&
                        ChatManger.getInstance().mUnArchiveChatList.size() == 0) {
                    ChatManger.getInstance().mUnArchiveChatList.addAll(list);
                }
            }, Throwable::printStackTrace);

            addDisposable(disposable);
        }
    }

    // 会话排序
    private void sortChatItem(List<BCConversation> transitConversations) {
        // Pinned conversations come before unpinned ones. Within each group, entries are ordered
        // by comparing the decimal text of sendAtLong in reverse, and two zero timestamps compare
        // equal. For example, 1700000000500 sorts before 1700000000000. If only one timestamp is
        // zero, its text "0" is smallest, so it goes after the non-zero entry.
        Collections.sort(transitConversations, new Comparator<BCConversation>() {
            @Override
            public int compare(BCConversation me, BCConversation another) {
                if (me.isStickyOnTop() && another.isStickyOnTop()) {
                    if (me.getSendAtLong() == 0 && another.getSendAtLong() == 0) {
                        return 0;
                    } else {
                        return String.valueOf(another.getSendAtLong()).compareTo(String.valueOf(me.getSendAtLong()));//降序排列
                    }
                }
                if (me.isStickyOnTop()) {
                    return -1;
                } else if (another.isStickyOnTop()) {
                    return 1;
                }

                if (me.getSendAtLong() == 0 && another.getSendAtLong() == 0) {
                    return 0;
                } else {
                    return String.valueOf(another.getSendAtLong()).compareTo(String.valueOf(me.getSendAtLong()));//降序排列
                }
            }
        });
    }


    /**
     * 检查升级
     */
    public void checkUpdate() {
        // Sends the installed version to checkVersion. When the server returns a non-blank version
        // number, hasUpdate is set by VersionUtil.isUpdateVersion from the server and local
        // versions. Otherwise the bean keeps whatever hasUpdate it arrived with, and the bean is
        // then passed to view.onLoad.
        SettingApiFactory.getInstance().checkVersion(AppUtils.getAppVersion())
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<AppVersionBean>() {
                    @Override
                    protected void onSuccess(AppVersionBean bean) {
                        String serverVersion = bean.getVersionNo();
                        if (StringUtils.isNotBlank(serverVersion)) {
                            bean.setHasUpdate(VersionUtil.isUpdateVersion(serverVersion, AppUtils.getAppVersion()));
                        }
                        if (bean != null) {
                            if (view != null)
                                view.onLoad(bean);
                        } else {
                            if (view != null)
                                view.onLoadFail("");
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        if (view != null)
                            view.onLoadFail(errMsg);
                    }
                });
    }

    /**
     * 检查地区
     */
    public void checkRegion() {
        // Requires location permission. If verifyLocationPermissions reports none, the method
        // returns without starting location or registering a listener.
        if (!PermissionUtil.verifyLocationPermissions(view, false)) return;
        LocationManager.getInstence(AppUtils.getApplication()).startLocation();
        // The listener is added after startLocation and stops updates in its first callback, so
        // only one fix is used for each checkRegion call.
        LocationManager.getInstence(AppUtils.getApplication()).addListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // stopLocation runs before the null check, so a null location still ends tracking;
                // in that case no country code is cached.
                LocationManager.getInstence(AppUtils.getApplication()).stopLocation();
                if (null == location)
                    return;
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // When a platform Geocoder is available, getCountryCode runs inside a Single and
                // its result is cached. The emitted value is ignored by the subscriber, and
                // failures are only printed.
                if (Geocoder.isPresent()) {
                    Disposable disposable = Single.create((SingleOnSubscribe<String>) e -> {
                        //获取国家代码
                        String countryCode = LocationManager.getInstence(AppUtils.getApplication()).getCountryCode(latitude, longitude);
                        CacheAppData.keepCurrentCountryCode(countryCode);
                        LogUtil.i("checkRegion --> countryCode: " + countryCode);
                        e.onSuccess(countryCode);
                    }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(obj -> {
                    }, Throwable::printStackTrace);
                    addDisposable(disposable);
                } else {
                    // Without a Geocoder, a reverse-geocoding web request is used instead. latlng
                    // is sent as "latitude,longitude", for example "1.35,103.82", result_type
                    // limits results to the country level, and the key is read from the
                    // google_maps_key string resource.
                    Request.Builder requestBuilder = new Request.Builder();
                    HttpUrl.Builder commonUrl = HttpUrl.parse("https://maps.googleapis.com//maps/api/geocode/json").newBuilder();
                    commonUrl.addQueryParameter("latlng", latitude + "," + longitude);
                    commonUrl.addQueryParameter("result_type", "country");
                    commonUrl.addQueryParameter("key", AppUtils.getApplication().getString(R.string.google_maps_key));
                    requestBuilder.url(commonUrl.build());
                    Request request = requestBuilder.build();

                    // A new client is built for each lookup, with 8-second connect, read and write
                    // timeouts and retry on connection failure.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .connectTimeout(8L, TimeUnit.SECONDS)
                            .readTimeout(8L, TimeUnit.SECONDS)
                            .writeTimeout(8L, TimeUnit.SECONDS);

                    // If ProxyManager has an entry for UseType.Api and Country.China, the request
                    // goes through that HTTP proxy with Basic credentials encoded as UTF-8.
                    // Without an entry, the client connects directly.
                    ProxyServerInfo proxyServerInfo = ProxyManager.getProxyInfo(UseType.Api, Country.China);
                    if (proxyServerInfo != null) {
                        //设置代理地址
                        final InetSocketAddress proxySocketAddress = new InetSocketAddress(proxyServerInfo.getIp(), proxyServerInfo.getPort());
                        //用户名密码鉴权
                        String credential = Credentials.basic(proxyServerInfo.getUsername(), proxyServerInfo.getPassword(), Util.UTF_8);
                        //设置代理
                        Proxy proxy = new Proxy(Proxy.Type.HTTP, proxySocketAddress);
                        //设置授权验证器
                        Authenticator proxyAuthenticator = new Authenticator() {
                            @Override
                            public Request authenticate(Route route, Response response) throws IOException {
                                // OkHttp calls the authenticator after each proxy challenge.
                                // Returning null once the request already carries
                                // Proxy-Authorization stops the retry loop after the credentials
                                // have been rejected once.
                                if (response.request().header("Proxy-Authorization") != null) { // Give up, we've already attempted to authenticate.
                                    return null;
                                }
                                return response.request().newBuilder()
                                        .header("Proxy-Authorization", credential)
                                        .build();
                            }
                        };

                        builder.proxy(proxy).proxyAuthenticator(proxyAuthenticator);
                    }

                    OkHttpClient client = builder.build();

                    // enqueue runs the call asynchronously, and failures are only logged. Unlike
                    // the Rx work above, this call is not registered with addDisposable.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.d("TAG", "onFailure: ");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.body() != null) {
                                // The body is parsed as JSON, and the country code is the
                                // short_name of the first address component of the first result.
                                // For example, a first result whose first component has short_name
                                // "TH" caches "TH". A null bean, empty results or empty components
                                // leave the cached code unchanged.
                                MapResultBean mapResultBean = JSONUtil.toBean(response.body().string(), MapResultBean.class);
                                if (mapResultBean != null) {
                                    if (mapResultBean.getResults() != null && mapResultBean.getResults().size() > 0) {
                                        List<NewCountryBean> newCountryList = ((NewCandidateBean) mapResultBean.getResults().get(0)).getAddress_components();
                                        if (newCountryList != null && newCountryList.size() > 0) {
                                            String countryCode = newCountryList.get(0).getShort_name();
                                            LogUtil.e("countryCode: ", countryCode);
                                            CacheAppData.keepCurrentCountryCode(countryCode);
                                        }
                                    }
                                }
                            }
                        }
                    });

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
        });
    }

    /**
     * 更新启动设备状态
     */
    public void updateStartUp() {
        // Reports the device start-up to the server. A successful response is ignored, and a
        // failure goes only to ResponseSubscriber's default onFail handling.
        UserApiFactory.getInstance().startUpDevice().compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onFail(String errMsg) {
                        super.onFail(errMsg);
                    }

                    @Override
                    protected void onSuccess(Map o) {
                    }
                });
    }
}
