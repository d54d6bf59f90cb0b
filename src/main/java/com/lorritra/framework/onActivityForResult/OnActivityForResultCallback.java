package com.lorritra.framework.onActivityForResult;

import android.content.Intent;

public interface OnActivityForResultCallback {

    /**
     * 每次返回都会调用
     */
    void result(Integer resultCode, Intent data);

    /**
     * resultCode 为 RESULT_OK 时调用
     */
    void success(Integer resultCode, Intent data);

    /**
     * 其余情况（取消）时调用
     */
    void cancel(Intent data);
}
