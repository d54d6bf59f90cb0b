package com.lorritra.global.model.api;

import android.util.Base64;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.AppManager;
import com.lorritra.global.network.HttpCodeException;
import com.lorritra.global.network.ServerException;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口：一个 OkHttp 客户端，带登录凭证，错误响应转成 ServerException / HttpCodeException
 */
public class ApiManager {

    private static volatile ApiManager instance;
    private final Retrofit mRetrofit;

    private ApiManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ApiManager::intercept)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppManager.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public <T> T getApiService(Class<T> service) {
        return mRetrofit.create(service);
    }

    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = WeTalkCacheUtil.getToken();
        if (StringUtils.isNotBlank(token)) {
            // 与长连接相同：Base64 编码的 {posId, timeStamp}
            Map<String, Object> authMap = new HashMap<>();
            authMap.put("posId", token);
            authMap.put("timeStamp", System.currentTimeMillis());
            String auth = Base64.encodeToString(JSONUtil.toJson(authMap).getBytes(), Base64.NO_WRAP);
            request = request.newBuilder().header("Authorization", auth).build();
        }
        Response response = chain.proceed(request);
        int code = response.code();
        if (code == 203 || code == 401) {
            response.close();
            throw new HttpCodeException(code, response.message());
        }
        if (!response.isSuccessful()) {
            ResponseBody body = response.body();
            String content = body == null ? "" : body.string();
            response.close();
            throw new ServerException(content);
        }
        return response;
    }
}
