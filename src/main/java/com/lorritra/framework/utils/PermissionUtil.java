package com.lorritra.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：verifyXxx() 检查权限，缺少时（需要申请的话）按固定请求码申请；
 * 结果由 BaseActivity 转到 onRequestPermissionsResult()，回调给用 registerPermissionsCallBack() 登记的监听
 */
public class PermissionUtil {

    /**
     * Each permission group has its own code so a result reaches the callback registered for that
     * group.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_LOCATION = 3;
    private static final int REQUEST_RECORD_AUDIO = 4;

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * One callback per request code; registering again for a code replaces the earlier one.
     */
    private static final SparseArray<onRequestPermissionsResultCallbacks> callbacks = new SparseArray<>();

    public static void registerPermissionsCallBack(onRequestPermissionsResultCallbacks callback, int requestCode) {
        callbacks.put(requestCode, callback);
    }

    public static boolean verifyStoragePermissions(Activity activity, boolean request) {
        return verify(activity, STORAGE, REQUEST_STORAGE, request);
    }

    public static boolean verifyCameraPermission(Activity activity) {
        return verify(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA, true);
    }

    public static boolean verifyLocationPermissions(Activity activity) {
        return verifyLocationPermissions(activity, true);
    }

    public static boolean verifyLocationPermissions(Activity activity, boolean request) {
        return verify(activity, LOCATION, REQUEST_LOCATION, request);
    }

    public static boolean verifyRecordAudioPermission(Activity activity) {
        return verify(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO, true);
    }

    /**
     * Check only; this never opens a permission request.
     */
    public static boolean hasContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when every permission is held. Only the missing ones are requested, so the
     * result lists just those.
     */
    private static boolean verify(Activity activity, String[] permissions, int requestCode, boolean request) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (request) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result whose code has no registered callback is dropped.
        onRequestPermissionsResultCallbacks callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before dispatch, so a callback fires once and must be registered again before
        // the next request.
        callbacks.remove(requestCode);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // An empty result goes to onPermissionsDenied with an empty list and isAllDenied true.
        if (denied.isEmpty() && !granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted, true);
        } else {
            // On a partial grant only the denied list is passed, with isAllDenied false.
            callback.onPermissionsDenied(requestCode, denied, granted.isEmpty());
        }
    }

    public interface onRequestPermissionsResultCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted);

        void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied);
    }
}
