package com.lorritra.global.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.signal.Signal;

/**
 * 通话期间监听距离传感器：语音通话时贴近耳朵熄屏，离开亮屏
 */
public class CallSensorManager implements SensorEventListener, Signal {

    private static CallSensorManager instance;

    private final SensorManager mSensorManager;
    private final Sensor mProximity;
    private final PowerManager.WakeLock mWakeLock;

    private CallSensorManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "lorritra:call");
        BlackCubeSignalCenter.addObserver(this, BlackCubeSignalCenter.SIGNAL_CALL_CALLING);
        BlackCubeSignalCenter.addObserver(this, BlackCubeSignalCenter.SIGNAL_CALL_CONNECTED);
        BlackCubeSignalCenter.addObserver(this, BlackCubeSignalCenter.SIGNAL_CALL_HANGUP);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CallSensorManager(context.getApplicationContext());
        }
    }

    @Override
    public void didReceivedNotification(int signal, Object... args) {
        if (signal == BlackCubeSignalCenter.SIGNAL_CALL_HANGUP) {
            mSensorManager.unregisterListener(this);
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        } else if (mProximity != null) {
            mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean near = event.values[0] < event.sensor.getMaximumRange();
        if (near && !CallManager.getInstance().isVideo()) {
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 精度变化不影响近距离判断
    }
}
