/*
 * Exposes call control to the app and drives each call's state from STOMP signaling packets and
 * engine signals. Public methods build or look up the CallSession held by the BlackCubeCore
 * singleton and hand work to it. Decoders registered on the socket's VoIP client turn incoming
 * packets into engine calls or BlackCubeSignalCenter posts. didReceivedNotification then updates
 * the session's call state and notifies listeners. The shared mRTCConfig is written by
 * setRTCConfig, startPreview and incoming invites, and cleared when a finished session
 * disconnects. Instances come only from init, so signal observers are always registered.
 */
package com.lorritra.global.voip;

import android.telephony.TelephonyManager;
import android.view.SurfaceView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.PhoneCallEvent;
import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.voip.api.CallDirection;
import com.lorritra.global.voip.api.CallListener;
import com.lorritra.global.voip.api.CallService;
import com.lorritra.global.voip.api.CallSession;
import com.lorritra.global.voip.api.CallState;
import com.lorritra.global.voip.api.CameraSwitchCallback;
import com.lorritra.global.voip.api.ConnectionStateListener;
import com.lorritra.global.voip.api.HangupAction;
import com.lorritra.global.voip.api.Quality;
import com.lorritra.global.voip.api.RTCConfig;
import com.lorritra.global.voip.api.ReceivedCallListener;
import com.lorritra.global.voip.api.SessionProvider;
import com.lorritra.global.voip.api.Terminate;
import com.lorritra.global.voip.engine.Engine;
import com.lorritra.global.voip.engine.IceManager;
import com.lorritra.global.voip.engine.IceServer;
import com.lorritra.global.voip.proto.stomp.StompEvent;
import com.lorritra.global.voip.proto.stomp.VoIPProtoClient;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoAnswerDecoder;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoByeDecoder;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoCancelDecoder;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoCandidateDecoder;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoConnectedDecoder;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoConsultDecoder;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoInviteDecoder;
import com.lorritra.global.voip.proto.stomp.decoder.StompProtoTryReinviteDecoder;
import com.lorritra.global.voip.proto.stomp.packet.AnswerPacket;
import com.lorritra.global.voip.proto.stomp.packet.ByePacket;
import com.lorritra.global.voip.proto.stomp.packet.CancelPacket;
import com.lorritra.global.voip.proto.stomp.packet.CandidatePacket;
import com.lorritra.global.voip.proto.stomp.packet.ConsultPacket;
import com.lorritra.global.voip.proto.stomp.packet.InvitePacket;
import com.lorritra.global.voip.proto.stomp.packet.Packet;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;
import com.lorritra.global.voip.signal.Signal;
import com.lorritra.global.voip.utils.Timer;
import com.lorritra.global.voip.utils.VoIPUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Acts both as the public call API and as a signal observer; the private constructor forces
 * creation through init.
 */
final class BlackCubeVoIPService implements CallService, Signal {

    /**
     * Listeners for per-call events; the list is cleared when the engine disconnects after the
     * session reached End, so listeners must be added again for every call.
     */
    private List<CallListener> mCallListeners;

    /**
     * Connection quality listeners; unlike call listeners, this list is never cleared here, so its
     * entries outlive individual calls.
     */
    private List<ConnectionStateListener> mConnectionStateListeners;

    /**
     * Single listener for incoming invites; each set replaces the previous one, and null disables
     * the callback.
     */
    private ReceivedCallListener mReceivedCallListener;

    /**
     * Config shared by outgoing calls, previews and incoming calls; an incoming invite overwrites
     * it and a finished session's disconnect resets it to null, so a value from setRTCConfig lasts
     * only until one of those happens.
     */
    private RTCConfig mRTCConfig;

    /**
     * Supplies the user id and application context; replaced whenever SIGNAL_UPDATE_SDK_CONFIGURE
     * arrives, so later self-checks use the new user id.
     */
    private BlackCubeConfigure mConfigure;

    /**
     * Builds the service, which already registers decoders and the phone-state subscription, then
     * subscribes it to every signal that didReceivedNotification handles; a signal left out of
     * this list would never reach that method.
     */
    public static BlackCubeVoIPService init(BlackCubeConfigure configure) {
        BlackCubeVoIPService service = new BlackCubeVoIPService(configure);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_ENGINE_CONNECTING);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_ENGINE_CONNECTED);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_ENGINE_DISCONNECTED);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_ENGINE_JOINED);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_ENGINE_FIRST_PACKET_RECEIVED);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_CALL_HANGUP);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_CALL_CALLING);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_CALL_INVITED);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_CALL_INCALL);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_CALL_CONNECTING);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_CALL_CONNECTED);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_SESSION_UPDATE_HANGUP_ACTION);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_LOCAL_PREVIEW);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_THROW_EXCEPTION);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_CALL_CHANGE_MEDIA);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_UPDATE_SDK_CONFIGURE);
        BlackCubeSignalCenter.addObserver(service, BlackCubeSignalCenter.SIGNAL_ENGINE_QUALITY_STATES);

        return service;
    }

    /**
     * Runs the decoder registration and the system phone-call subscription once for each
     * constructed instance.
     */
    private BlackCubeVoIPService(BlackCubeConfigure configure) {
        this.mConfigure = configure;
        this.mCallListeners = new ArrayList<>();
        this.mConnectionStateListeners = new ArrayList<>();
        initDecoder();
        initPhoneCallListener();
    }

    /**
     * A listener already present is removed and appended again, so duplicates never occur and a
     * re-added listener moves to the end of the notification order; null is logged and ignored.
     */
    @Override
    public void addCallListener(CallListener listener) {
        if (mCallListeners == null || listener == null) {
            if (Constant.LOG_ENABLE)
                LogUtil.d("BCVoIP","被添加的listener为空！");
            return;
        }
        if (this.mCallListeners.contains(listener)) {
            this.mCallListeners.remove(listener);
        }
        this.mCallListeners.add(listener);
    }

    /**
     * Stops at the first equal entry and breaks at once, since continuing a for-each after
     * removing from the ArrayList would throw ConcurrentModificationException.
     */
    @Override
    public void removeCallListener(CallListener listener) {
        if (mCallListeners == null || listener == null) {
            return;
        }
        for (CallListener callListener : mCallListeners) {
            if (callListener.equals(listener)) {
                mCallListeners.remove(callListener);
                break;
            }
        }

    }

    @Override
    public void setReceivedCallListener(ReceivedCallListener listener) {
        this.mReceivedCallListener = listener;
    }

    /**
     * Builds an outgoing P2P session with this user as caller, using the stored RTCConfig or
     * RTCConfig.getDefaultConfig() when none is set; the core starts the call only after
     * VoIPUtils.checkCallPermission passes.
     */
    @Override
    public void startCall(String channel) {
        CallSession session = BlackCubeCore.getInstance().obtainSession();
        session.setChannelId(channel);
        session.setCallDirection(CallDirection.Outgoing);
        session.setCaller(mConfigure.getUserId());
        session.setSessionProvider(SessionProvider.P2P);
        session.setRTCConfig(mRTCConfig == null ? RTCConfig.getDefaultConfig() : mRTCConfig);

        if (VoIPUtils.checkCallPermission(mConfigure.getApplication(), session)) {
            BlackCubeCore.getInstance().startCall(session);
        }
    }

    /**
     * Only a session in the Incoming direction can be accepted; no session or an outgoing one is
     * logged and ignored, and the permission check must still pass.
     */
    @Override
    public void acceptCall() {
        CallSession session = BlackCubeCore.getInstance().getSession();
        if (session == null) {
            LogUtil.e("BCVoIP","当前沒有可以被接听的通话");
            return;
        }
        if (session != null && session.getCallDirection() != CallDirection.Incoming) {
            LogUtil.e("BCVoIP","当前沒有可以被接听的通话");
            return;
        }

        if (VoIPUtils.checkCallPermission(mConfigure.getApplication(), session)) {
            BlackCubeCore.getInstance().acceptCall();
        }
    }

    /**
     * Rejecting uses the core's argument-less hang-up, while terminateCall passes a Terminate
     * reason and true.
     */
    @Override
    public void rejectCall() {
        BlackCubeCore.getInstance().hangUpCall();
    }

    @Override
    public void terminateCall() {
        terminateCall(Terminate.DEFAULT);
    }

    @Override
    public void terminateCall(Terminate reason) {
        BlackCubeCore.getInstance().hangUpCall(reason, true);
    }


    /**
     * Only switching down to audio is supported: null and VIDEO are dropped, and any other media
     * type goes to the core.
     */
    @Override
    public void changeCallMediaType(RTCConfig.MediaType mediaType) {
        if (mediaType == null) {
            return;
        }
        if (mediaType == RTCConfig.MediaType.VIDEO) {
            LogUtil.e("BCVoIP","当前仅支持视频切换音频");
            return;
        }

        BlackCubeCore.getInstance().changeCallMediaType(mediaType);
    }

    /**
     * Stored for the next startCall or startPreview; an incoming invite or the end of a session
     * replaces it.
     */
    @Override
    public void setRTCConfig(RTCConfig config) {
        this.mRTCConfig = config;
    }

    @Override
    public void switchCamera(CameraSwitchCallback callback) {
        BlackCubeCore.getInstance().switchCamera(callback);
    }

    @Override
    public void setEnableLocalAudio(boolean enable) {
        BlackCubeCore.getInstance().setEnableLocalAudio(enable);
    }

    @Override
    public void setEnableLocalVideo(boolean enable) {
        BlackCubeCore.getInstance().setEnableLocalVideo(enable);
    }

    @Override
    public void setEnableSpeakerphone(boolean enable) {
        BlackCubeCore.getInstance().setEnableSpeakerphone(enable);
    }

    /**
     * Forwards the start lifecycle event only while the core has an engine; without one it does
     * nothing.
     */
    @Override
    public void onStart() {
        Engine engine = BlackCubeCore.getInstance().getEngine();
        if (engine != null) {
            engine.onStart();
        }
    }

    /**
     * Forwards the stop lifecycle event only while an engine exists.
     */
    @Override
    public void onStop() {
        Engine engine = BlackCubeCore.getInstance().getEngine();
        if (engine != null) {
            engine.onStop();
        }
    }

    /**
     * True whenever the core holds a session in any call state, including Invited, because only
     * presence is checked.
     */
    @Override
    public boolean isCalling() {
        return BlackCubeCore.getInstance().getSession() != null;
    }

    @Override
    public boolean isMute() {
        return BlackCubeCore.getInstance().isMute();
    }

    @Override
    public void addConnectionStateListener(ConnectionStateListener listener) {
        if (mConnectionStateListeners.contains(listener)) {
            return;
        }
        mConnectionStateListeners.add(listener);
    }

    /**
     * Null is ignored; removing an absent listener leaves the list unchanged.
     */
    @Override
    public void removeConnectionStateListener(ConnectionStateListener listener) {
        if (listener == null) {
            return;
        }
        mConnectionStateListeners.remove(listener);
    }

    /**
     * Returns early once the engine already has a local view. Otherwise it resolves the config: a
     * stored config wins over the session's own, so with stored M and session config C the session
     * is switched to M. With nothing stored, C is adopted into mRTCConfig and kept for later
     * calls. When neither exists, the preview is refused with guidance in the log.
     */
    @Override
    public void startPreview(CallSession session) {
        if (session == null) {
            LogUtil.e("BCVoIP","若要启动预览必须使用非空的session");
            return;
        }
        Engine engine = BlackCubeCore.getInstance().getEngine();
        if (engine != null) {
            if (engine.getLocalView() != null) {
                LogUtil.d("BCVoIP","预览画面已被创建");
                return;
            }
        }
        if (mRTCConfig == null && session.getRTCConfig() == null) {
            LogUtil.e("BCVoIP","启动预览时发生错误，必须要配置一个可用RTCConfig,你可以通过以下方式设置RTCConfig");
            LogUtil.e("BCVoIP","1、BlackCubeCallKit.getCallService().setRTCConfig()");
            LogUtil.e("BCVoIP","2、CallSession.obtainSession(config)");
            return;
        }
        if (mRTCConfig == null && session.getRTCConfig() != null) {
            mRTCConfig = session.getRTCConfig();
        }
        session.setRTCConfig(mRTCConfig);
        if (VoIPUtils.checkCallPermission(mConfigure.getApplication(), session)) {
            BlackCubeCore.getInstance().startPreview(session);
        }
    }

    /**
     * Registers one decoder per STOMP event group; each delegate converts its packet into an
     * engine action or a signal post, and those signals come back through didReceivedNotification.
     */
    private void initDecoder() {
        VoIPProtoClient client = BlackCubeSocket.getInstance().getVoIPProtoClient();

        StompProtoInviteDecoder stompProtoInviteDecoder = new StompProtoInviteDecoder(new StompProtoInviteDecoder.StompProtoInviteDelegate() {
            @Override
            public void onInviteNotify(InvitePacket invite) {
                // An invite whose sender is this user is the echo of our own outgoing call, so it
                // only marks the call as Calling and creates no session.
                if (verifyPacketIsSelf(invite)) {
                    BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_CALLING);
                } else {
                    // Any other invite starts an incoming session with the remote sender as caller
                    // and this user as callee.
                    CallSession session = BlackCubeCore.getInstance().obtainSession();
                    session.setChannelId(invite.getChannelId());
                    session.setCaller(invite.getFrom());
                    session.setCallee(mConfigure.getUserId());
                    session.setSessionProvider(SessionProvider.P2P);
                    session.setCallDirection(CallDirection.Incoming);
                    List<IceServer> iceServers = null;
                    try {
                        // The invite carries its ICE servers as JSON; a parse failure is only
                        // logged, so the fallback below still applies.
                        iceServers = JSONUtil.toBean(invite.getIces(), new TypeToken<List<IceServer>>() {
                        }.getType());
                    } catch (Exception e) {
                        LogUtil.e("parse ices failed:" + e.getMessage());
                    }
                    // A null or empty server list falls back to IceManager.DEFAULT_ICES.
                    if (iceServers == null || (iceServers != null && iceServers.isEmpty())) {
                        iceServers = IceManager.DEFAULT_ICES;
                    }
                    // The incoming call replaces the shared config, discarding any earlier
                    // setRTCConfig value; the invite's video flag chooses VIDEO or AUDIO.
                    mRTCConfig = RTCConfig.builder()
                            .ice(iceServers)
                            .mediaType(invite.isVideo() ? RTCConfig.MediaType.VIDEO : RTCConfig.MediaType.AUDIO)
                            .build();

                    session.setRTCConfig(mRTCConfig);

                    // The offer SDP goes to the engine before INVITED is posted, so the remote
                    // description is in place by the time the received-call listener can accept.
                    Engine engine = BlackCubeCore.getInstance().getEngine();
                    engine.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm("offer"), invite.getSdp()));
                    BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_INVITED);
                }
            }

            @Override
            public void onInviteSync(InvitePacket invite) {

            }

            @Override
            public void onAck(ChatSocketBean chatSocketBean) {
                LogUtil.e("BCVoIP","Invite onAck: ");
            }
        });

        client.registerDecoder(StompEvent.getInviteGroupEvent(), stompProtoInviteDecoder);

        StompProtoAnswerDecoder stompProtoAnswerDecoder = new StompProtoAnswerDecoder(new StompProtoAnswerDecoder.StompProtoAnswerDelegate() {
            @Override
            public void onAnswerNotify(AnswerPacket answer) {
                // Our own answer echoed back is ignored; only the remote side's answer advances
                // the call.
                if (verifyPacketIsSelf(answer)) {
                    return;
                }

                // This timer is ended when the engine reports CONNECTED, measuring
                // answer-to-connected time.
                Timer.begin("Session_connect");
                Engine engine = BlackCubeCore.getInstance().getEngine();
                // Without an engine the answer is dropped and no CONNECTING state is posted.
                if (engine != null) {
                    engine.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm("answer"), answer.getSdp()));
                    BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_CONNECTING);
                }
            }

            @Override
            public void onAnswerSync(AnswerPacket answer) {

            }

            @Override
            public void onAck(ChatSocketBean chatSocketBean) {

            }
        });

        client.registerDecoder(StompEvent.getAnswerGroupEvent(), stompProtoAnswerDecoder);

        StompProtoCancelDecoder stompProtoCancelDecoder = new StompProtoCancelDecoder(new StompProtoCancelDecoder.StompProtoCancelDelegate() {
            @Override
            public void onCancelNotify(CancelPacket cancel) {
                // Our own cancel echo is ignored; a remote cancel hangs up through the core with
                // false.
                if (verifyPacketIsSelf(cancel)) {
                    return;
                }
                BlackCubeCore.getInstance().hangUpCall(false);
            }

            @Override
            public void onCancelSync(CancelPacket cancel) {

            }

            // A cancel issued by the server is reported as a HANGUPBYSERVICE error carrying the
            // server's reason; the THROW_EXCEPTION handling then ends the session, notifies
            // onError and hangs up.
            @Override
            public void onCancelByService(CancelPacket cancel) {
                LogUtil.d("BCVoIP","received cancel command by service");
                BlackCubeSignalCenter.postSignal(
                        BlackCubeSignalCenter.SIGNAL_THROW_EXCEPTION,
                        BlackCubeError.th(
                                BlackCubeError.ErrorCode.HANGUPBYSERVICE,
                                cancel.getReason()
                        )
                );
            }


            @Override
            public void onAck(ChatSocketBean chatSocketBean) {

            }
        });

        client.registerDecoder(StompEvent.getCancelGroupEvent(), stompProtoCancelDecoder);

        StompProtoByeDecoder stompProtoByeDecoder = new StompProtoByeDecoder(new StompProtoByeDecoder.StompProtoByeDelegate() {
            @Override
            public void onByeNotify(ByePacket bye) {
                // Our own bye echo is ignored; a remote bye hangs up through the core with false,
                // the same way a remote cancel does.
                if (verifyPacketIsSelf(bye)) {
                    return;
                }
                BlackCubeCore.getInstance().hangUpCall(false);
            }

            @Override
            public void onByeSync(ByePacket bye) {

            }

            // A server-issued bye takes the same error path as a server-issued cancel, with the
            // bye's reason.
            @Override
            public void onByeByService(ByePacket bye) {
                LogUtil.d("BCVoIP","received bye command by service");
                BlackCubeSignalCenter.postSignal(
                        BlackCubeSignalCenter.SIGNAL_THROW_EXCEPTION,
                        BlackCubeError.th(
                                BlackCubeError.ErrorCode.HANGUPBYSERVICE,
                                bye.getReason()
                        )
                );
            }

            @Override
            public void onAck(ChatSocketBean chatSocketBean) {

            }
        });

        client.registerDecoder(StompEvent.getByeGroupEvent(), stompProtoByeDecoder);

        StompProtoCandidateDecoder stompProtoCandidateDecoder = new StompProtoCandidateDecoder(new StompProtoCandidateDecoder.StompProtoCandidateDelegate() {
            @Override
            public void onCandidateNotify(CandidatePacket candidate) {
                // Candidates apply only while an engine exists; there is no self-check here, and
                // each candidate JSON is parsed into a WebRTC IceCandidate before it is added.
                Engine engine = BlackCubeCore.getInstance().getEngine();
                if (engine != null) {
                    IceCandidate iceCandidate = JSONUtil.toBean(candidate.getCandidate(), IceCandidate.class);
                    engine.addRemoteIceCandidate(iceCandidate);
                }
            }
        });

        client.registerDecoder(StompEvent.getCandidateGroupEvent(), stompProtoCandidateDecoder);

        StompProtoConsultDecoder stompProtoConsultDecoder = new StompProtoConsultDecoder(new StompProtoConsultDecoder.StompProtoConsultDelegate() {
            @Override
            public void onConsultNotify(ConsultPacket consult) {
                // Remote consult packets are forwarded with the packet as the signal argument,
                // which the CHANGE_MEDIA branch reads as args[0].
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_CHANGE_MEDIA, consult);

            }

            @Override
            public void onConsultSync(ConsultPacket consult) {
                // Synced consult packets take the same path, so a media change is applied
                // whichever way it arrives.
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_CHANGE_MEDIA, consult);
            }

            @Override
            public void onAck(ChatSocketBean chatSocketBean) {

            }
        });

        client.registerDecoder(StompEvent.getConsultGroupEvent(), stompProtoConsultDecoder);

        // Registered only to receive acknowledgements, which are not acted on.
        StompProtoTryReinviteDecoder stompProtoTryReinviteDecoder = new StompProtoTryReinviteDecoder(
                new StompProtoTryReinviteDecoder.StompProtoTryReinviteDelegate() {
                    @Override
                    public void onAck(ChatSocketBean chatSocketBean) {

                    }
                });

        client.registerDecoder(StompEvent.getTryReinviteGroupEvent(), stompProtoTryReinviteDecoder);


        StompProtoConnectedDecoder stompProtoConnectedDecoder = new StompProtoConnectedDecoder(
                new StompProtoConnectedDecoder.StompProtoConnectedDelegate() {

                    // A connected sync starts the heartbeat, as the connected ack below does, so
                    // the heartbeat begins on whichever one arrives.
                    @Override
                    public void onConnectedSync(Packet notify) {
                        if (Constant.LOG_ENABLE)
                            LogUtil.d("BCVoIP","received connectd sync");
                        BlackCubeHeartbeat.subscribe();
                    }

                    @Override
                    public void onAck(ChatSocketBean chatSocketBean) {
                        if (Constant.LOG_ENABLE)
                            LogUtil.d("BCVoIP","received connectd ack");
                        BlackCubeHeartbeat.subscribe();
                    }
                }
        );

        client.registerDecoder(StompEvent.getConnectedGroupEvent(), stompProtoConnectedDecoder);
    }

    /**
     * Compares the sender with the current configured user id.
     */
    private boolean verifyPacketIsSelf(Packet packet) {
        return packet.getFrom().equals(mConfigure.getUserId());
    }

    /**
     * A configuration update is applied even when no call exists; every other signal is ignored
     * without a session, which is why the branches below call getSession without null checks.
     */
    @Override
    public void didReceivedNotification(int signal, Object... args) {
        if (signal == BlackCubeSignalCenter.SIGNAL_UPDATE_SDK_CONFIGURE) {
            this.mConfigure = (BlackCubeConfigure) args[0];
        }

        CallSession session = BlackCubeCore.getInstance().getSession();
        if (session == null) {
            return;
        }

        // Listeners get a copy of the session plus the remote view of the engine that belongs to
        // the live session.
        if (signal == BlackCubeSignalCenter.SIGNAL_ENGINE_JOINED) {
            for (CallListener listener : mCallListeners) {
                listener.onRemoteJoined(
                        BlackCubeCore.getInstance().getCopySession(),
                        BlackCubeRTCEngine.getEngine(
                                BlackCubeCore.getInstance().getSession()
                        ).getRemoteView()
                );
            }

        } else if (signal == BlackCubeSignalCenter.SIGNAL_ENGINE_CONNECTED) {
            // Ends both connection timers. An incoming call also posts SEND_CONNECTED with the
            // session. CONNECTED then stamps the start time and sets Connected, and INCALL sets
            // InCall.
            Timer.end("RTCEngine_peer_connect");
            Timer.end("Session_connect");
            CallSession session1 = BlackCubeCore.getInstance().getSession();
            if (session1.getCallDirection() == CallDirection.Incoming) {
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_ENGINE_SEND_CONNECTED, session1);
            }
            BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_CONNECTED);
            BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_CALL_INCALL);
            for (CallListener listener : mCallListeners) {
                listener.onCallConnected(
                        BlackCubeCore.getInstance().getCopySession(),
                        BlackCubeRTCEngine.getEngine(
                                BlackCubeCore.getInstance().getSession()
                        ).getLocalView()
                );
            }
        } else if (signal == BlackCubeSignalCenter.SIGNAL_ENGINE_FIRST_PACKET_RECEIVED) {
            // args[0] carries the media type of the first received packet; listeners are skipped
            // when no remote view exists yet.
            SurfaceView remote = getRenderSurfaceView(false);
            if (remote == null) {
                if (Constant.LOG_ENABLE)
                    LogUtil.d("BCVoIP","get remoteview is null");
                return;
            }
            for (CallListener listener : mCallListeners) {
                listener.onCallFirstPacketReceived((RTCConfig.MediaType) args[0], remote);
            }
        } else if (signal == BlackCubeSignalCenter.SIGNAL_ENGINE_CONNECTING) {
            // Starts the peer-connection timer that the CONNECTED branch ends.
            Timer.begin("RTCEngine_peer_connect");
        } else if (signal == BlackCubeSignalCenter.SIGNAL_ENGINE_DISCONNECTED) {
            // A disconnect after the session reached End is the normal teardown: listeners are
            // told, then cleared, the shared config is reset and the session released. A
            // disconnect in any other state is treated as a SESSIONDISCONNECTED error, which ends
            // the call through the THROW_EXCEPTION path.
            if (BlackCubeCore.getInstance().getSession().getCallState() == CallState.End) {
                for (CallListener listener : mCallListeners) {
                    listener.onCallDisconnected(BlackCubeCore.getInstance().getCopySession());
                }
                mCallListeners.clear();
                mRTCConfig = null;
                BlackCubeCore.getInstance().releaseSession();
            } else {
                BlackCubeSignalCenter.postSignal(BlackCubeSignalCenter.SIGNAL_THROW_EXCEPTION, BlackCubeError.th(BlackCubeError.ErrorCode.SESSIONDISCONNECTED));
            }
        } else if (signal == BlackCubeSignalCenter.SIGNAL_CALL_HANGUP) {
            // Hang-up only marks End and stamps the end time; cleanup waits for
            // ENGINE_DISCONNECTED, which checks for this End state.
            BlackCubeCore.getInstance().getSession().setCallState(CallState.End);
            BlackCubeCore.getInstance().getSession().setEndTime(System.currentTimeMillis());
        } else if (signal == BlackCubeSignalCenter.SIGNAL_CALL_CALLING) {
            // Set when our own invite echoes back; listeners receive the engine's local view so
            // they can show the caller's preview.
            BlackCubeCore.getInstance().getSession().setCallState(CallState.Calling);
            for (CallListener listener : mCallListeners) {
                listener.onCallOutgoing(BlackCubeCore.getInstance().getCopySession(), BlackCubeCore.getInstance().getEngine().getLocalView());
            }
        } else if (signal == BlackCubeSignalCenter.SIGNAL_CALL_INVITED) {
            // Unlike the other callbacks, the received-call listener gets the live session object
            // rather than a copy.
            CallSession session1 = BlackCubeCore.getInstance().getSession();
            session1.setCallState(CallState.Invited);
            if (mReceivedCallListener != null) {
                mReceivedCallListener.onReceivedCall(session1);
            }
        } else if (signal == BlackCubeSignalCenter.SIGNAL_CALL_INCALL) {
            BlackCubeCore.getInstance().getSession().setCallState(CallState.InCall);
        } else if (signal == BlackCubeSignalCenter.SIGNAL_CALL_CONNECTING) {
            BlackCubeCore.getInstance().getSession().setCallState(CallState.Connecting);
            for (CallListener listener : mCallListeners) {
                listener.onCallConnecting(BlackCubeCore.getInstance().getCopySession(), BlackCubeCore.getInstance().getEngine().getLocalView());
            }
        } else if (signal == BlackCubeSignalCenter.SIGNAL_CALL_CONNECTED) {
            // The start time is stamped here, so for a connected call the duration is end time
            // minus this value.
            BlackCubeCore.getInstance().getSession().setStartTime(System.currentTimeMillis());
            BlackCubeCore.getInstance().getSession().setCallState(CallState.Connected);
        } else if (signal == BlackCubeSignalCenter.SIGNAL_SESSION_UPDATE_HANGUP_ACTION) {
            // args[0] is expected to be a HangupAction stored on the session for later reporting.
            BlackCubeCore.getInstance().getSession().setHangUpAction((HangupAction) args[0]);
        } else if (signal == BlackCubeSignalCenter.SIGNAL_LOCAL_PREVIEW) {
            // Local preview is reported only once the engine has a local view.
            SurfaceView local = getRenderSurfaceView(true);
            if (local == null) {
                if (Constant.LOG_ENABLE)
                    LogUtil.d("BCVoIP","get localview is null");
                return;
            }
            for (CallListener listener : mCallListeners) {
                listener.onLocalPreview(BlackCubeCore.getInstance().getCopySession(), local);
            }
        } else if (signal == BlackCubeSignalCenter.SIGNAL_THROW_EXCEPTION) {
            // Errors without an argument are ignored, and so is any error once the session is
            // already End, so a call is reported failed at most once.
            if (args == null || (args != null && args.length == 0)) {
                return;
            }
            if (BlackCubeCore.getInstance().getSession().getCallState() == CallState.End) {
                return;
            }
            // End is set before listeners are notified and the core hangs up, so any further error
            // raised during that hang-up returns early at the check above.
            BlackCubeCore.getInstance().getSession().setCallState(CallState.End);
            BlackCubeCore.getInstance().getSession().setEndTime(System.currentTimeMillis());

            BlackCubeError e = (BlackCubeError) args[0];
            LogUtil.e("BCVoIP",e.toString());
            for (CallListener listener : mCallListeners) {
                listener.onError(BlackCubeCore.getInstance().getCopySession(), e);
            }
            BlackCubeCore.getInstance().hangUpCall(true);
        } else if (signal == BlackCubeSignalCenter.SIGNAL_CALL_CHANGE_MEDIA) {
            // In an audio call the consult's audio flag turns local audio on or off. In a video
            // call only a consult with video disabled switches the engine to voice and fires
            // onCallChangedVoice; one with video enabled changes nothing.
            CallSession session1 = BlackCubeCore.getInstance().getSession();
            ConsultPacket consultPacket = (ConsultPacket) args[0];
            if (session1.getRTCConfig().getMediaType() == RTCConfig.MediaType.AUDIO) {
                BlackCubeCore.getInstance().setEnableLocalAudio(consultPacket.isAudioEnable());
            } else if (!consultPacket.isVideoEnable()) {
                BlackCubeCore.getInstance().getEngine().switchVoiceConnection();
                for (CallListener listener : this.mCallListeners)
                    listener.onCallChangedVoice(BlackCubeCore.getInstance().getCopySession());
            }
        } else if (signal == BlackCubeSignalCenter.SIGNAL_ENGINE_QUALITY_STATES) {
            // args[0] is the Quality value forwarded to each connection listener.
            for (ConnectionStateListener listener : mConnectionStateListeners) {
                listener.onConnectQualityStateChange((Quality) args[0]);
            }
        }
    }

    /**
     * Returns null when there is no engine; otherwise returns the local or remote view, which may
     * itself be null before rendering starts.
     */
    private SurfaceView getRenderSurfaceView(boolean local) {
        Engine engine = BlackCubeCore.getInstance().getEngine();
        if (engine == null) {
            if (Constant.LOG_ENABLE)
                LogUtil.d("BCVoIP","Engine is null");
            return null;
        }
        return local ? engine.getLocalView() : engine.getRemoteView();
    }

    /**
     * Listens for system phone-state events from RxBus on the main thread and ends an active VoIP
     * call only when a system call goes off-hook.
     */
    private void initPhoneCallListener() {
        RxBus.getInstance().toObservable(PhoneCallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PhoneCallEvent>() {
                    @Override
                    public void accept(PhoneCallEvent phoneCallEvent) throws Exception {
                        LogUtil.i("系统电话来了: " + phoneCallEvent.state);
                        // Without a session there is nothing to end; idle and ringing states are
                        // logged but otherwise ignored below, so a system call that only rings
                        // leaves the VoIP call running.
                        if (!isCalling()) {
                            return;
                        }

                        // A system call going off-hook ends the current VoIP call
                        switch (phoneCallEvent.state) {
                            case TelephonyManager.CALL_STATE_IDLE:
                                break;
                            case TelephonyManager.CALL_STATE_RINGING:
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                terminateCall();
                                break;
                        }

                    }
                });
    }
}
