package com.lorritra.global.widget.im;

public interface OnCallback {
    void onSuccess(boolean isSuccess);
}
