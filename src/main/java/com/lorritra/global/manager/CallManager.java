package com.lorritra.global.manager;

import android.app.Activity;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.manager.listener.OnCallStatusChange;
import com.lorritra.global.model.api.p2p.P2PApiFactory;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.voip.BlackCubeCallKit;
import com.lorritra.global.voip.BlackCubeCore;
import com.lorritra.global.voip.api.CallService;
import com.lorritra.global.voip.api.CallSession;
import com.lorritra.global.voip.api.RTCConfig;
import com.lorritra.global.voip.proto.stomp.packet.ConsultPacket;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.signal.Signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的通话状态：当前通话（TokboxBean 与 VoIP 的 CallSession）和各页面的通话状态监听
 */
public class CallManager implements Signal {

    private static final String TYPE_VIDEO = "VIDEO", TYPE_AUDIO = "AUDIO";

    private static volatile CallManager instance;

    private final Map<OnCallStatusChange, Activity> mListeners = new LinkedHashMap<>();

    private TokboxBean mTokboxBean;

    private CallManager() {
        int[] signals = {
                BlackCubeSignalCenter.SIGNAL_CALL_INVITED,
                BlackCubeSignalCenter.SIGNAL_CALL_CONNECTED,
                BlackCubeSignalCenter.SIGNAL_ENGINE_JOINED,
                BlackCubeSignalCenter.SIGNAL_ENGINE_FIRST_PACKET_RECEIVED,
                BlackCubeSignalCenter.SIGNAL_CALL_CHANGE_MEDIA,
                BlackCubeSignalCenter.SIGNAL_CALL_HANGUP
        };
        for (int signal : signals) {
            BlackCubeSignalCenter.addObserver(this, signal);
        }
    }

    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    public TokboxBean getTokboxBean() {
        return mTokboxBean;
    }

    /**
     * 进行中的通话，没有通话时为 null
     */
    public CallSession getSession() {
        return BlackCubeCallKit.isInit() ? BlackCubeCore.getInstance().getSession() : null;
    }

    public boolean isVideo() {
        CallSession session = getSession();
        if (session != null && session.getRTCConfig() != null) {
            return session.getRTCConfig().getMediaType() == RTCConfig.MediaType.VIDEO;
        }
        return mTokboxBean != null && TYPE_VIDEO.equals(mTokboxBean.getType());
    }

    /**
     * 监听随 activity 销毁失效
     */
    public void setCallStatusListener(OnCallStatusChange listener, Activity activity) {
        mListeners.put(listener, activity);
    }

    /**
     * 通话页面发起通话
     */
    public void startCall(TokboxBean bean) {
        mTokboxBean = bean;
        bean.setSessionId(bean.getChannelId());
        CallService service = BlackCubeCallKit.getCallService();
        service.setRTCConfig(RTCConfig.builder()
                .mediaType(TYPE_VIDEO.equals(bean.getType()) ? RTCConfig.MediaType.VIDEO : RTCConfig.MediaType.AUDIO)
                .build());
        service.startCall(bean.getChannelId());
    }

    /**
     * 通话页面接听来电
     */
    public void acceptCall() {
        BlackCubeCallKit.getCallService().acceptCall();
    }

    /**
     * 有来电（或服务器上还有进行中的通话）：记下通话并打开通话页面
     */
    public void onCallReceived(TokboxBean bean) {
        mTokboxBean = bean;
        for (OnCallStatusChange listener : listeners()) {
            listener.onCallReceived();
        }
        Activity top = AppUtils.getApplication().getTopActivity();
        if (top instanceof BaseActivity) {
            AppRouterUtil.toVideoCallActivity((BaseActivity) top, bean);
        }
    }

    /**
     * 视频通话转语音，对方收到协商包后两端都切换
     */
    public void onChangedVoiceCall() {
        BlackCubeCallKit.getCallService().changeCallMediaType(RTCConfig.MediaType.AUDIO);
    }

    /**
     * 通知服务器挂断（disconnectType 为挂断原因，4 为退出登录），并结束本地的通话状态
     */
    public void disconnectOpentok(int disconnectType) {
        if (mTokboxBean != null && StringUtils.isNotBlank(mTokboxBean.getSessionId())) {
            P2PApiFactory.getInstance().disconnectOpentok(disconnectType, mTokboxBean.getSessionId())
                    .subscribe(result -> {
                    }, throwable -> LogUtil.e("disconnectOpentok: " + throwable.getMessage()));
        }
        onCallEnded();
    }

    @Override
    public void didReceivedNotification(int signal, Object... args) {
        switch (signal) {
            case BlackCubeSignalCenter.SIGNAL_CALL_INVITED:
                onCallReceived(toTokboxBean(BlackCubeCore.getInstance().getSession()));
                break;
            case BlackCubeSignalCenter.SIGNAL_CALL_CONNECTED:
                for (OnCallStatusChange listener : listeners()) {
                    listener.onSessionConnected();
                }
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_JOINED:
                for (OnCallStatusChange listener : listeners()) {
                    listener.onStreamConnected();
                }
                break;
            case BlackCubeSignalCenter.SIGNAL_ENGINE_FIRST_PACKET_RECEIVED:
                for (OnCallStatusChange listener : listeners()) {
                    listener.onStartVoice();
                }
                break;
            case BlackCubeSignalCenter.SIGNAL_CALL_CHANGE_MEDIA:
                if (mTokboxBean != null && TYPE_VIDEO.equals(mTokboxBean.getType())
                        && !((ConsultPacket) args[0]).isVideoEnable()) {
                    mTokboxBean.setType(TYPE_AUDIO);
                    for (OnCallStatusChange listener : listeners()) {
                        listener.onChangedVoice();
                    }
                }
                break;
            case BlackCubeSignalCenter.SIGNAL_CALL_HANGUP:
                onCallEnded();
                break;
            default:
                break;
        }
    }

    private void onCallEnded() {
        if (mTokboxBean == null) {
            return;
        }
        mTokboxBean = null;
        for (OnCallStatusChange listener : listeners()) {
            listener.onStreamDisConnected();
            listener.disconnectOpentok();
        }
    }

    private TokboxBean toTokboxBean(CallSession session) {
        TokboxBean bean = new TokboxBean();
        bean.setChannelId(session.getChannelId());
        bean.setSessionId(session.getChannelId());
        bean.setType(session.getRTCConfig().getMediaType() == RTCConfig.MediaType.VIDEO ? TYPE_VIDEO : TYPE_AUDIO);
        return bean;
    }

    private List<OnCallStatusChange> listeners() {
        Iterator<Map.Entry<OnCallStatusChange, Activity>> iterator = mListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().getValue();
            if (activity == null || activity.isDestroyed()) {
                iterator.remove();
            }
        }
        return new ArrayList<>(mListeners.keySet());
    }
}
