package com.lorritra.global.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;

/**
 * 网络状态工具
 */
public class RFNetUtil {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppUtils.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 检查网络，没有网络时提示
     */
    public static boolean checkWebNet() {
        if (isNetworkConnected()) {
            return true;
        }
        ToastUtils.show(AppUtils.getApplication().getString(R.string.network_not));
        return false;
    }
}
