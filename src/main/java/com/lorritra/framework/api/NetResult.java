package com.lorritra.framework.api;

/**
 * 网络请求在 LiveData 上的状态：加载中 / 成功（带数据）/ 失败（带提示）
 */
public class NetResult<T> {

    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    private final int status;
    private final T data;
    private final String message;

    private NetResult(int status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> NetResult<T> loading() {
        return new NetResult<>(LOADING, null, null);
    }

    public static <T> NetResult<T> success(T data) {
        return new NetResult<>(SUCCESS, data, null);
    }

    public static <T> NetResult<T> error(String message) {
        return new NetResult<>(ERROR, null, message);
    }

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
