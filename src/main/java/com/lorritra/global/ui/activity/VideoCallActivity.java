package com.lorritra.global.ui.activity;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.manager.listener.OnCallStatusChange;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.voip.BlackCubeCallKit;
import com.lorritra.global.voip.api.CallSession;
import com.lorritra.global.voip.api.CallState;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Locale;

/**
 * 通话页：发起、接听、挂断，静音、免提、视频转语音；显示对方和通话状态、时长（媒体由 VoIP 引擎处理，这里不显示画面）
 */
public class VideoCallActivity extends BaseMvpActivity<BasePresenter> implements OnCallStatusChange {

    private static final String TYPE_VIDEO = "VIDEO";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::updateState;
    private TokboxBean mBean;
    private long mInCallSince;
    private boolean mMute;
    private boolean mSpeaker;

    private TextView tvState;
    private TextView tvType;
    private View tvAccept;
    private View tvToVoice;
    private TextView tvMute;
    private TextView tvSpeaker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_call;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mBean = JSONUtil.toBean(getIntent().getStringExtra(AppRouterUtil.TOKBOX_BEAN), TokboxBean.class);
        if (mBean == null) {
            mBean = CallManager.getInstance().getTokboxBean();
        }
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        if (mBean == null) {
            finish();
            return;
        }
        tvState = findViewById(R.id.tv_state);
        tvType = findViewById(R.id.tv_type);
        tvAccept = findViewById(R.id.tv_accept);
        tvToVoice = findViewById(R.id.tv_to_voice);
        tvMute = findViewById(R.id.tv_mute);
        tvSpeaker = findViewById(R.id.tv_speaker);
        String name = mBean.getUserName();
        String photo = mBean.getPhotoFileId();
        BCConversationDB db = LocalRepository.getInstance().getConversationByID(mBean.getChannelId());
        if (StringUtils.isBlank(name) && db != null) {
            BCConversation conversation = ObjUtil.convert(db);
            name = conversation.getTitle();
            photo = conversation.getImageId();
        }
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(photo), (ImageView) findViewById(R.id.iv_avatar), R.drawable.icon_default_avatar);
        updateState();
    }

    @Override
    public void initListener() {
        if (mBean == null) {
            return;
        }
        CallManager.getInstance().setCallStatusListener(this, this);
        findViewById(R.id.tv_hangup).setOnClickListener(v -> hangUp());
        tvAccept.setOnClickListener(v -> withPermissions(() -> CallManager.getInstance().acceptCall()));
        tvToVoice.setOnClickListener(v -> CallManager.getInstance().onChangedVoiceCall());
        tvMute.setOnClickListener(v -> {
            mMute = !mMute;
            BlackCubeCallKit.getCallService().setEnableLocalAudio(!mMute);
            updateState();
        });
        tvSpeaker.setOnClickListener(v -> {
            mSpeaker = !mSpeaker;
            BlackCubeCallKit.getCallService().setEnableSpeakerphone(mSpeaker);
            updateState();
        });
    }

    @Override
    public void loadData() {
        if (mBean != null && CallManager.getInstance().getTokboxBean() == null && BlackCubeCallKit.isInit()) {
            // 没有进行中的通话：由本页发起
            withPermissions(() -> {
                CallManager.getInstance().startCall(mBean);
                updateState();
            });
        }
    }

    private void withPermissions(Runnable action) {
        String[] permissions = TYPE_VIDEO.equals(mBean.getType())
                ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.RECORD_AUDIO};
        addDisposable(new RxPermissions(this).request(permissions).subscribe(granted -> {
            if (granted) {
                action.run();
            } else {
                hangUp();
            }
        }, Throwable::printStackTrace));
    }

    private void hangUp() {
        CallSession session = CallManager.getInstance().getSession();
        // 先通知服务器：挂断信号会立即清掉 CallManager 里的当前通话
        CallManager.getInstance().disconnectOpentok(0);
        if (session != null) {
            if (session.getCallState() == CallState.Invited) {
                BlackCubeCallKit.getCallService().rejectCall();
            } else {
                BlackCubeCallKit.getCallService().terminateCall();
            }
        }
        finish();
    }

    /**
     * 按通话状态显示文字和按钮，通话中每秒刷新时长
     */
    private void updateState() {
        mHandler.removeCallbacks(mTick);
        CallSession session = CallManager.getInstance().getSession();
        CallState state = session == null ? CallState.Calling : session.getCallState();
        boolean video = TYPE_VIDEO.equals(mBean.getType());
        boolean inCall = state == CallState.Connected || state == CallState.InCall;
        tvType.setText(video ? R.string.chat_msg_vcalls : R.string.chat_msg_calls);
        tvAccept.setVisibility(state == CallState.Invited ? View.VISIBLE : View.GONE);
        tvToVoice.setVisibility(video && inCall ? View.VISIBLE : View.GONE);
        tvMute.setVisibility(inCall ? View.VISIBLE : View.GONE);
        tvSpeaker.setVisibility(inCall ? View.VISIBLE : View.GONE);
        tvMute.setText(mMute ? R.string.call_unmute : R.string.call_mute);
        tvSpeaker.setText(mSpeaker ? R.string.call_speaker_off : R.string.call_speaker_on);
        if (inCall) {
            if (mInCallSince == 0) {
                mInCallSince = session.getStartTime() > 0 ? session.getStartTime() : System.currentTimeMillis();
            }
            long seconds = (System.currentTimeMillis() - mInCallSince) / 1000;
            tvState.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            mHandler.postDelayed(mTick, 1000);
        } else if (state == CallState.Invited) {
            tvState.setText(R.string.call_state_incoming);
        } else if (state == CallState.Connecting) {
            tvState.setText(R.string.call_state_connecting);
        } else {
            tvState.setText(R.string.call_state_calling);
        }
    }

    @Override
    public void onBackPressed() {
        // 通话中不能返回，只能挂断
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }

    @Override
    public void onCallReceived() {
        updateState();
    }

    @Override
    public void onSessionConnected() {
        updateState();
    }

    @Override
    public void onStreamConnected() {
        updateState();
    }

    @Override
    public void onStartVoice() {
        updateState();
    }

    @Override
    public void onChangedVoice() {
        // 只在转为语音时通知；此时 VoIP 服务可能还没切换会话的媒体类型（信号的观察者顺序不定）
        mBean.setType("AUDIO");
        updateState();
    }

    @Override
    public void onOtherAccept() {
        updateState();
    }

    @Override
    public void onStreamDisConnected() {
        finish();
    }

    @Override
    public void disconnectOpentok() {
        finish();
    }
}
