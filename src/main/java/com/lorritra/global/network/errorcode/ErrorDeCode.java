package com.lorritra.global.network.errorcode;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;

/**
 * 错误码转提示文字
 */
public class ErrorDeCode {

    public static String desc(String code) {
        if (code == null || code.isEmpty()) {
            return AppUtils.getApplication().getString(R.string.request_fail_reply);
        }
        return AppUtils.getApplication().getString(R.string.error_code_desc, code);
    }
}
