package com.lorritra.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorritra.framework.R;
import com.lorritra.framework.event.Event;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.PermissionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有页面的基类：EventBus 事件分发到 onMessageEvent()，页面切换动画，权限结果交给 PermissionUtil
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (openEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * 是否接收 EventBus 事件
     */
    protected boolean openEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event<?> event) {
        onMessageEvent(event.eventName, event.data);
    }

    public <T> void onMessageEvent(String key, T value) {
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.framework_slide_in_right, R.anim.framework_slide_out_left);
    }

    public void startActivityWithVerticalAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.framework_slide_in_bottom, 0);
    }

    public void finishActivityWithAnim() {
        finish();
        overridePendingTransition(R.anim.framework_slide_in_left, R.anim.framework_slide_out_right);
    }

    public void finishActivityWithVerticalAnim() {
        finish();
        overridePendingTransition(0, R.anim.framework_slide_out_bottom);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
