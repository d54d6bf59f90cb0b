/*
 * Hands out one process-wide VoIPSocket, built on the first call from a parameter map. Inside the
 * package com.lorritra.global it first tries IMStompSocket so the existing connection is shared;
 * in any other package, or if that construction throws, it falls back to a VoIPStompSocket that
 * opens its own connection from the URL, token and user id parameters.
 */
package com.lorritra.global.voip.socket;

import android.app.Application;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.Constant;
import com.lorritra.global.voip.proto.stomp.packet.Packet;
import com.lorritra.global.voip.utils.VoIPUtils;

import java.util.Map;

public class VoIPStompSocketFactory {

    private static VoIPSocket mVoIPSocket;

    @SuppressWarnings("unchecked")
    public static VoIPSocket getSocket(Map parameters) {
        if (mVoIPSocket == null) {
            synchronized (VoIPStompSocketFactory.class) {
                if (mVoIPSocket == null) {
                    mVoIPSocket = createVoIPSocket(parameters);
                }
            }
        }
        return mVoIPSocket;
    }

    @SuppressWarnings("unchecked")
    private static VoIPSocket createVoIPSocket(Map params) {
        Application application = (Application) params.get("PARAM_APPLICATION");
        // A true result means the application is missing, so null is returned.
        boolean isNull = VoIPUtils.checkNotNull(application, "Application cannot be null");
        VoIPSocket<Packet> socket = null;
        if (isNull) {
            return null;
        }
        if (Constant.LOG_ENABLE) {
            LogUtil.d("BCVoIP", "application id(" + application.getPackageName() + ")");
        }
        if (application.getPackageName().equals("com.lorritra.global")) {
            try {
                socket = new IMStompSocket();
            } catch (Exception e) {
                if (Constant.LOG_ENABLE) {
                    LogUtil.d("BCVoIP", "get imsocket failed!");
                    LogUtil.d("BCVoIP", e.getMessage());
                }
            }
        }
        if (socket != null) {
            return socket;
        }
        // All three entries must be present, since calling toString on a missing one throws
        // NullPointerException.
        return new VoIPStompSocket(params.get("PARAM_SOCKET_URL").toString(),
                params.get("PARAM_TOKEN").toString(),
                params.get("PARAM_USER_ID").toString());
    }
}
