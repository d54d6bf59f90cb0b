package com.lorritra.global.voip.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.BlackCubeError;
import com.lorritra.global.voip.Constant;
import com.lorritra.global.voip.api.CallSession;
import com.lorritra.global.voip.api.RTCConfig;
import com.lorritra.global.voip.api.SessionProvider;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;

public final class VoIPUtils {

    private VoIPUtils() {
    }

    /**
     * @return true 表示 object 为空（已记录 message）
     */
    public static boolean checkNotNull(Object object, String message) {
        if (object == null) {
            LogUtil.e(Constant.TAG, message);
            return true;
        }
        return false;
    }

    /**
     * @return true 表示参数不合法（已记录 message）
     */
    public static boolean checkArgument(boolean illegal, String message) {
        if (illegal) {
            LogUtil.e(Constant.TAG, message);
        }
        return illegal;
    }

    /**
     * 通话必须有频道、通道类型和媒体配置
     */
    public static boolean verifyCallSessionLegal(CallSession session) {
        return session != null
                && !TextUtils.isEmpty(session.getChannelId())
                && session.getSessionProvider() != SessionProvider.UNKNOWN
                && session.getRTCConfig() != null;
    }

    /**
     * 检查麦克风（视频通话还有摄像头）权限，没有权限时抛出通话错误
     */
    public static boolean checkCallPermission(Context context, CallSession session) {
        if (!granted(context, Manifest.permission.RECORD_AUDIO)) {
            BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_THROW_EXCEPTION,
                    BlackCubeError.th(BlackCubeError.ErrorCode.PERMISSIONRECORDFAILED));
            return false;
        }
        if (session.getRTCConfig() != null
                && session.getRTCConfig().getMediaType() == RTCConfig.MediaType.VIDEO
                && !granted(context, Manifest.permission.CAMERA)) {
            BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_THROW_EXCEPTION,
                    BlackCubeError.th(BlackCubeError.ErrorCode.PERMISSIONCAMERAFAILED));
            return false;
        }
        return true;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
