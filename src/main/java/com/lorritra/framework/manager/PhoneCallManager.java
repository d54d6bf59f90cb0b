package com.lorritra.framework.manager;

import android.app.Application;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.PhoneCallEvent;

/**
 * 监听系统电话状态，通过 RxBus 发出 PhoneCallEvent
 */
public class PhoneCallManager {

    private static final PhoneCallManager instance = new PhoneCallManager();

    public static PhoneCallManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        tm.listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                RxBus.getInstance().post(new PhoneCallEvent(state));
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
