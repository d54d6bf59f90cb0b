package com.lorritra.framework.onActivityForResult;

import android.content.Intent;

public abstract class SimpleOnActivityForResultCallback implements OnActivityForResultCallback {

    @Override
    public void result(Integer resultCode, Intent data) {
    }

    @Override
    public void cancel(Intent data) {
    }
}
