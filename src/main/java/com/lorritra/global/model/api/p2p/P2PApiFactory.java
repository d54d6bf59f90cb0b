/*
 * Wraps three VoIP calls on P2PApiService: fetching the caller's own token list, reporting a
 * hangup, and fetching ICE servers. Each returns the service's Observable with
 * subscribeOn(RxSchedulers.io()) applied. One eagerly created instance holds the service obtained
 * from ApiManager.
 */
package com.lorritra.global.model.api.p2p;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.voip.engine.IceServer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PApiFactory {
    /**
     * Created when the class is initialised, so ApiManager.getInstance() must already work the
     * first time getInstance() is called.
     */
    private static final P2PApiFactory instance = new P2PApiFactory();
    private final P2PApiService mApiService;

    private P2PApiFactory() {
        mApiService = ApiManager.getInstance().getApiService(P2PApiService.class);
    }

    public static P2PApiFactory getInstance() {
        return instance;
    }

    /**
     * VOIP接口之一，获取自己的私有OPENTOK
     */
    public Observable<List<TokboxBean>> getMineOpentok() {
        return mApiService.getMineOpentok().subscribeOn(RxSchedulers.io());
    }

    /**
     * VOIP接口之一，挂断了
     */
    public Observable<Map<String, Object>> disconnectOpentok(int disconnectType, String
            sessionId) {
        // The hangup type and session id go together in one map under the keys disconnectType and
        // sessionId, with the int boxed to Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("disconnectType", disconnectType);
        map.put("sessionId", sessionId);
        return mApiService.disconnectOpentok(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * 获取ice列表
     */
    public Observable<List<IceServer>> getIceServices() {
        return mApiService.getIceServices().subscribeOn(RxSchedulers.io());
    }
}
