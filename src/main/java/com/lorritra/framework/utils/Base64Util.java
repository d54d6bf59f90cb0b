package com.lorritra.framework.utils;

import java.util.regex.Pattern;

public class Base64Util {

    private static final Pattern BASE64 =
            Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");

    /**
     * 去掉换行后是否为合法的 Base64 文本
     */
    public static boolean isBase64(String str) {
        return str != null && BASE64.matcher(str.replaceAll("\\s", "")).matches();
    }
}
