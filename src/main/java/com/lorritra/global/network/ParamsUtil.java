package com.lorritra.global.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class ParamsUtil {

    /**
     * 新的请求参数表，带上设备类型（2 = Android）
     */
    public static Map<String, Object> getDefaltParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", 2);
        return params;
    }
}
