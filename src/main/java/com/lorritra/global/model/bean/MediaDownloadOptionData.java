package com.lorritra.global.model.bean;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * 自动下载选项: 0 仅wifi 1 wifi和移动网络 2 从不
 */
public class MediaDownloadOptionData {

    public static String getAutoImageDownloadConfigName() {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        return getOptionName(user == null ? 0 : user.getAutoImageDownload());
    }

    public static String getAutoVideoDownloadConfigName() {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        return getOptionName(user == null ? 0 : user.getAutoVideoDownload());
    }

    public static String getAutoFileDownloadConfigName() {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        return getOptionName(user == null ? 0 : user.getAutoFileDownload());
    }

    private static String getOptionName(int option) {
        switch (option) {
            case 0:
                return AppUtils.getApplication().getString(R.string.auto_download_wifi_only);
            case 1:
                return AppUtils.getApplication().getString(R.string.auto_download_always);
            default:
                return AppUtils.getApplication().getString(R.string.auto_download_never);
        }
    }
}
