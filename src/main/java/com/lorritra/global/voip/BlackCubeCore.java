/*
 * Process-wide call controller that owns the current CallSession and turns call actions into
 * engine calls and signals on BlackCubeSignalCenter. Start, accept and hang-up first check the
 * session with VoIPUtils.verifyCallSessionLegal, post SIGNAL_UPDATE_SESSION, then act through the
 * engine BlackCubeRTCEngine picks for the session. The stored session is shared state: most
 * methods do nothing while it is null, and releaseSession clears it separately from releaseEngine.
 * getInstance returns null until init has run.
 */
package com.lorritra.global.voip;

import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.api.CallSession;
import com.lorritra.global.voip.api.CallState;
import com.lorritra.global.voip.api.CameraSwitchCallback;
import com.lorritra.global.voip.api.HangupAction;
import com.lorritra.global.voip.api.RTCConfig;
import com.lorritra.global.voip.api.SessionProvider;
import com.lorritra.global.voip.api.Terminate;
import com.lorritra.global.voip.engine.Engine;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.utils.VoIPUtils;

public final class BlackCubeCore {

  private volatile static com.lorritra.global.voip.BlackCubeCore mInstance;
  private CallSession session;

  /**
   * Stores the new session so later obtainSession calls reuse it.
   */
  private CallSession createSession() {
    session = CallSession.obtainSession();
    if (Constant.LOG_ENABLE) {
      LogUtil.d(Constant.TAG, "new session");
    }
    return session;
  }

  private BlackCubeCore() {
  }

  public static void init() {
    if (mInstance == null) {
      synchronized (com.lorritra.global.voip.BlackCubeCore.class) {
        if (mInstance == null) {
          mInstance = new com.lorritra.global.voip.BlackCubeCore();
        }
      }
    }
  }

  public static com.lorritra.global.voip.BlackCubeCore getInstance() {
    return mInstance;
  }

  /**
   * Lazily creates the session on first use, whereas getSession can return null.
   */
  public CallSession obtainSession() {
    return session == null ? createSession() : session;
  }

  public CallSession getSession() {
    return session;
  }

  public CallSession getCopySession() {
    return CallSession.obtainCopySession(session);
  }

  /**
   * Returns null when there is no session or its provider is SessionProvider.UNKNOWN; otherwise
   * the engine is chosen per session by BlackCubeRTCEngine.
   */
  public Engine getEngine() {
    if (getSession() != null) {
      if (getSession() == null
          || getSession().getSessionProvider() == SessionProvider.UNKNOWN) {
        return null;
      }
      return BlackCubeRTCEngine.getEngine(getSession());
    }
    return null;
  }

  /**
   * 发起或加入
   */
  public void startCall(CallSession callSession) {
    if (callSession == null && session == null) {
      return;
    }

    if (session == null || !session.equals(callSession)) {
      session = callSession;
    }

    if (VoIPUtils.verifyCallSessionLegal(callSession)) {
      postUpdateSessionSignal(callSession);
      getEngine().join(callSession);
    }
  }

  public void acceptCall() {
    if (session == null) {
      return;
    }

    if (VoIPUtils.verifyCallSessionLegal(session)) {
      postUpdateSessionSignal(session);
      getEngine().join(session);
    }
  }

  /**
   * Uses Terminate.DEFAULT and sends the hang-up to the other side.
   */
  public void hangUpCall() {
    hangUpCall(true);
  }

  public void hangUpCall(boolean isNeedSend) {
    hangUpCall(Terminate.DEFAULT, isNeedSend);
  }

  /**
   * The call state picks the ending: InCall or Connected ends as a bye, any other state as a
   * cancel. With isNeedSend true the hang-up action is recorded as BYE_ACK or CANCEL_ACK and a
   * send signal carrying the terminate reason follows; with false only BYE or CANCEL is recorded.
   * Both paths then post SIGNAL_CALL_HANGUP and release the engine, but the session reference
   * stays set.
   */
  public void hangUpCall(Terminate terminate, boolean isNeedSend) {
    if (session == null) {
      return;
    }
    if (VoIPUtils.verifyCallSessionLegal(session)) {
      postUpdateSessionSignal(session);
      if (session.getCallState() == CallState.InCall
          || session.getCallState() == CallState.Connected) {
        if (isNeedSend) {
          BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SESSION_UPDATE_HANGUP_ACTION,
              HangupAction.BYE_ACK);
          BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_BYE,
              terminate);
        } else {
          BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SESSION_UPDATE_HANGUP_ACTION,
              HangupAction.BYE);
        }
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_HANGUP);
      } else {
        if (isNeedSend) {
          BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SESSION_UPDATE_HANGUP_ACTION,
              HangupAction.CANCEL_ACK);
          BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_CANCEL,
              terminate);
        } else {
          BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_SESSION_UPDATE_HANGUP_ACTION,
              HangupAction.CANCEL);
        }
        BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_HANGUP);
      }
      releaseEngine();
    }
  }


  /**
   * Only a session whose current media type is not AUDIO can change: a video call switching to
   * audio posts SIGNAL_ENGINE_CHANGE_MEDIA, while an audio call returns early.
   */
  public void changeCallMediaType(RTCConfig.MediaType mediaType) {
    if (session == null) {
      return;
    }
    RTCConfig.MediaType oldMediaType = session.getRTCConfig().getMediaType();
    if (oldMediaType == RTCConfig.MediaType.AUDIO) {
      return;
    }
    postUpdateSessionSignal(session);
    BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_CHANGE_MEDIA, mediaType);
  }

  public void switchCamera(final CameraSwitchCallback cameraSwitchCallback) {
    if (session == null || getEngine() == null) {
      return;
    }
    getEngine().switchCamera(cameraSwitchCallback);
  }

  /**
   * Adopts the given session only when none is stored, yet previews through the engine chosen for
   * the argument.
   */
  public void startPreview(CallSession callSession) {
    if (callSession == null) {
      return;
    }
    if (session == null) {
      session = callSession;
    }
    BlackCubeRTCEngine.getEngine(callSession).startPreview(callSession);
  }

  public void setEnableLocalAudio(boolean enable) {
    if (session == null || getEngine() == null) {
      return;
    }
    getEngine().setEnableLocalAudio(enable);
  }

  public void setEnableLocalVideo(boolean enable) {
    if (session == null || getEngine() == null) {
      return;
    }
    getEngine().setEnableLocalVideo(enable);
  }

  public void setEnableSpeakerphone(boolean enable) {
    if (session == null || getEngine() == null) {
      return;
    }
    getEngine().setEnableSpeakerphone(enable);
  }

  /**
   * Reports false when there is no session instead of querying an engine.
   */
  public boolean isMute() {
    if (session == null) {
      return false;
    }
    return getEngine().isMute();
  }


  public void postUpdateSessionSignal(CallSession callSession) {
    if (callSession == null) {
      return;
    }
    BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_UPDATE_SESSION, callSession);
  }

  public void releaseEngine() {
    if (session == null) {
      return;
    }
    Engine engine = getEngine();
    if (engine == null) {
      return;
    }
    engine.release();
  }

  /**
   * Drops the session reference only; the engine is freed by releaseEngine, which hangUpCall
   * calls.
   */
  public void releaseSession() {
    session = null;
  }

}
