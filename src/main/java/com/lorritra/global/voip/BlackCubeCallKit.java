/*
 * Entry point that validates the caller's context, token and user id, then builds the SDK once
 * behind a lazily created singleton. The private constructor initialises the shared context,
 * socket, RTC engine, heartbeat, core and VoIP service in that order and keeps the returned
 * CallService. Later init calls rebuild nothing; they post the new configuration as a signal
 * instead. Each init that gets past the checks ends by asking the engine to re-invite when no call
 * is in progress.
 */
package com.lorritra.global.voip;

import android.content.Context;
import android.text.TextUtils;

import com.lorritra.global.voip.api.CallService;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.utils.ContextUtils;
import com.lorritra.global.voip.utils.VoIPUtils;

public final class BlackCubeCallKit {

  private static volatile BlackCubeCallKit mInstance;
  private CallService service;

  private BlackCubeCallKit(BlackCubeConfigure configure) {
    ContextUtils.initialize(configure.getApplication());
    BlackCubeSocket.init(configure);
    BlackCubeRTCEngine.init(configure);
    BlackCubeHeartbeat.init();
    BlackCubeCore.init();
    service = BlackCubeVoIPService.init(configure);
  }

  /**
   * 获得上下文、token和用户ID就可以初始化
   */
  public static void init(Context context, String token, String userId) {
    if (VoIPUtils.checkNotNull(context, "上下文不可以为空！")) {
      return;
    }
    if (VoIPUtils.checkArgument(TextUtils.isEmpty(token), "token不可以为空！")) {
      return;
    }
    if (VoIPUtils.checkArgument(TextUtils.isEmpty(userId), "userId不可以为空！")) {
      return;
    }
    // Double-checked locking on the volatile field makes concurrent first calls construct only one
    // instance.
    if (mInstance == null) {
      synchronized (BlackCubeCallKit.class) {
        if (mInstance == null) {
          mInstance = new BlackCubeCallKit(BlackCubeConfigure.build(context, token, userId));
        }
      }
    } else {
      BlackCubeSignalCenter
          .postSignal(BlackCubeSignalCenter.SIGNAL_UPDATE_SDK_CONFIGURE,
              BlackCubeConfigure.build(context, token, userId));
    }
    if (!getCallService().isCalling()) {
      BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_REINVITE);
    }
  }

  /**
   * Throws IllegalArgumentException until init has set the instance; isInit reports whether that
   * has happened.
   */
  public static CallService getCallService() {
    if (mInstance == null) {
      throw new IllegalArgumentException("请先使用BlackCubeCallKit.init()函数进行初始化操作");
    }
    return mInstance.service;
  }

  /**
   * 判断是否被初始化
   */
  public static boolean isInit() {
    return mInstance != null;
  }

  public static void setLogEnable(boolean isDebug) {
    Constant.LOG_ENABLE = isDebug;
  }

}
