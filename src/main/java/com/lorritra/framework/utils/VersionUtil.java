package com.lorritra.framework.utils;

public class VersionUtil {

    /**
     * 服务器版本号是否比当前版本新（逐段按数字比较，如 1.10.0 > 1.9.3）
     */
    public static boolean isUpdateVersion(String serverVersion, String currentVersion) {
        String[] server = serverVersion.trim().split("\\.");
        String[] current = currentVersion == null ? new String[0] : currentVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(server.length, current.length); i++) {
            long s = i < server.length ? StringUtils.parseLong(server[i].replaceAll("\\D", "")) : 0;
            long c = i < current.length ? StringUtils.parseLong(current[i].replaceAll("\\D", "")) : 0;
            if (s != c) {
                return s > c;
            }
        }
        return false;
    }
}
