/*
 * Runs a hold-to-talk voice recorder: a long press starts BCVoiceRecorder, and dispatchTouchEvent
 * then follows the finger so a release over the left area discards, over the right area locks
 * recording, and elsewhere stops and sends. During recording the recorder feeds amplitudes through
 * micImageHandler to RecordCircle2, the timer strip counts, a screen-dim wake lock is held and
 * RecordStatusEvent is posted on RxBus. Every way of ending zeroes the amplitude, restores idle UI
 * through updateInitUI, then calls discardRecording or stopRecoding. setLl_record_time must be
 * called before recording starts, because the start and stop paths use the views it looks up.
 */
package com.lorritra.global.widget.im.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.lorritra.global.event.model.PlayStatusEvent;
import com.lorritra.global.event.model.RecordStatusEvent;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TimerText2;
import com.lorritra.global.widget.im.BCChatInputMenu;
import com.lorritra.global.widget.im.voice.BCVoiceRecorder;

import java.io.File;
import java.util.UUID;

public class RecordLayout extends FrameLayout {

    /**
     * Receiver of finished voice messages; while it is unset, onSend drops them.
     */
    private BCChatInputMenu chatInput;

    protected Context mContext;
    /**
     * Screen-dim wake lock created in init. It is acquired for the length of a recording and
     * released on stop, on discard or when starting fails.
     */
    protected PowerManager.WakeLock wakeLock;
    /**
     * Created once in initView with micImageHandler, so amplitude updates reach this view through
     * that handler.
     */
    private BCVoiceRecorder voiceRecorder;
    private CircleScaleButton mLock_bnt;
    private CircleScaleButton mCancel_bnt;
    private CircleScaleButton mRecord_bnt;
    private ConstraintLayout mLeft_rect;
    private ConstraintLayout mRight_rect;
    private TextView mRecord_cancel;
    private FrameLayout mBtn_send;
    /**
     * Null when the inflating context is not a BaseActivity; the long press then never starts
     * recording.
     */
    protected BaseActivity mActivity;

    private TextView mRecord_bt_des;
    private TextView mCancel_bnt_des;
    private TextView mLock_bnt_des;
    private RecordCircle2 mRecordCircle;


    /**
     * Set when the finger is released over the right area. It stops dispatchTouchEvent from
     * treating later touches as the end of the hold; stopRecoding and discardRecording clear it.
     */
    private boolean isLock;
    private LinearLayout ll_record_time;
    private TimerText2 mRecord_time;

    public void setChatInput(BCChatInputMenu chatInputMenu) {
        this.chatInput = chatInputMenu;
    }

    /**
     * Wires the timer strip that lives outside this layout. Its cancel button discards, while its
     * send button and the timer's end callback stop and send. Each handler zeroes the amplitude
     * and restores idle UI before ending the recording.
     */
    public void setLl_record_time(LinearLayout ll_record_time) {
        this.ll_record_time = ll_record_time;
        mRecord_time = ll_record_time.findViewById(R.id.record_time);
        ImageView mRecord_dot = ll_record_time.findViewById(R.id.record_dot);
        mRecord_cancel = ll_record_time.findViewById(R.id.record_cancel);
        mBtn_send = ll_record_time.findViewById(R.id.btn_send);
        mRecord_time.setRecord_dot(mRecord_dot);
        mRecord_cancel.setOnClickListener(v -> {
            mRecordCircle.setAmplitude(0);
            updateInitUI();
            discardRecording();
        });
        mBtn_send.setOnClickListener(v -> {

            mRecordCircle.setAmplitude(0);
            updateInitUI();
            stopRecoding();
        });
        mRecord_time.setOnRecordEndListener(v -> {

            mRecordCircle.setAmplitude(0);
            updateInitUI();
            stopRecoding();

        });
    }


    /**
     * Takes the amplitude from msg.what. Negative values are ignored and leave the circle as it
     * is, while 0 is the value the rest of the class uses to reset it.
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int amplitudeDb = msg.what;
            if (amplitudeDb < 0) {
                return;
            }
            mRecordCircle.setAmplitude(amplitudeDb);

        }
    };

    public RecordLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, 0);
    }


    /**
     * The views must be found before listeners are attached to them, so initView runs before
     * initListener, and both run after layout_record_voice is inflated into this layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        this.mContext = context;
        if (context instanceof BaseActivity) {
            this.mActivity = (BaseActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_record_voice, this);
        initView();
        initListener();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "lorriTra");
    }

    private void initView() {
        mRecord_bnt = findViewById(R.id.record_bt);
        mRecord_bnt.setHapticFeedbackEnabled(true);
        mRecordCircle = findViewById(R.id.recordCircle);
        mRecordCircle.setAmplitude(0);
        // The null check keeps a single recorder per view.
        if (voiceRecorder == null) {
            voiceRecorder = new BCVoiceRecorder(micImageHandler);
        }
        mCancel_bnt = findViewById(R.id.cancel_bnt);
        mLock_bnt = findViewById(R.id.lock_bnt);
        mLeft_rect = findViewById(R.id.left_rect);
        mRight_rect = findViewById(R.id.right_rect);
        mRecord_bt_des = findViewById(R.id.record_bt_des);
        mLock_bnt_des = findViewById(R.id.lock_bnt_des);
        mCancel_bnt_des = findViewById(R.id.cancel_bnt_des);
        updateInitUI();

    }


    private void initListener() {

        // Starts only when nothing is recording and no call session exists; during a call a toast
        // names the call type instead. Returning true consumes the press, so the record button's
        // click listener does not also fire on the same release and stop the recording at once.
        mRecord_bnt.setOnLongClickListener(v -> {
            if (voiceRecorder.isRecording()) {
                return false;
            }
            if (CallManager.getInstance().getSession() != null) {
                if (CallManager.getInstance().isVideo()) {
                    ToastUtils.show(mContext.getResources().getString(R.string.calling_video_disable));
                } else {
                    ToastUtils.show(mContext.getResources().getString(R.string.calling_audio_disable));
                }
                return false;
            }
            mRecord_bnt.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            // Without an activity or record permission nothing starts, yet the press is still
            // consumed.
            if (mActivity != null && PermissionUtil.verifyRecordAudioPermission(mActivity)) {
                RxBus.getInstance().post(new PlayStatusEvent(true));
                mCancel_bnt.setVisibility(View.VISIBLE);
                mLock_bnt.setVisibility(View.VISIBLE);
                startRecording();
                updateRecordBnt(true, false);
            }
            return true;
        });

        mCancel_bnt.setOnClickListener(v -> {
            mRecordCircle.setAmplitude(0);
            updateInitUI();
            discardRecording();
        });

        // Outside a recording a click does nothing; during one, for example after locking, it
        // stops and sends.
        mRecord_bnt.setOnClickListener(v -> {
            if (voiceRecorder.isRecording()) {
                mRecordCircle.setAmplitude(0);
                updateInitUI();
                stopRecoding();
            }
        });

    }


    /**
     * Checks every touch while an unlocked recording runs, then always passes the event on through
     * super so child views keep their normal handling. Bounds come from
     * getLeft/getTop/getRight/getBottom, which are positions within each view's parent, and are
     * compared with the event's coordinates in this layout.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (voiceRecorder.isRecording() && !isLock) {
            Rect recordRect = new Rect(mRecord_bnt.getLeft(), mRecord_bnt.getTop(), mRecord_bnt.getRight(), mRecord_bnt.getBottom());
            Rect rightRect = new Rect(mRight_rect.getLeft(), mRight_rect.getTop(), mRight_rect.getRight(), mRight_rect.getBottom());
            Rect leftRect = new Rect(mLeft_rect.getLeft(), mLeft_rect.getTop(), mLeft_rect.getRight(), mLeft_rect.getBottom());
            int pointX = (int) event.getX();
            int pointY = (int) event.getY();
            // Release rules: inside the record button it sends; outside it, the left area
            // discards, the right area locks, and anywhere else sends. Example: with the record
            // button at (100,200)-(300,400), a release at (50,300) lies outside it; if the left
            // area contains that point, discardRecording runs.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                mRecordCircle.setAmplitude(0);
                if (!recordRect.contains(pointX, pointY)) {
                    if (leftRect.contains(pointX, pointY)) {
                        updateInitUI();
                        discardRecording();
                    } else if (rightRect.contains(pointX, pointY)) {
                        // Locking keeps the recorder running. From here the recording ends only
                        // through a record button click, the cancel or send buttons, or the timer
                        // end.
                        isLock = true;
                        updateLockUI();
                    } else {
                        updateInitUI();
                        stopRecoding();
                    }
                } else {
                    updateInitUI();
                    stopRecoding();
                }

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!recordRect.contains(pointX, pointY)) {
                    if (leftRect.contains(pointX, pointY)) {
                        updateCancelBnt(true);
                        updateLockBnt(false);
                        updateRecordBnt(false, false);
                    } else if (rightRect.contains(pointX, pointY)) {
                        updateCancelBnt(false);
                        updateLockBnt(true);
                        updateRecordBnt(false, false);
                    } else {
                        updateCancelBnt(false);
                        updateLockBnt(false);
                        updateRecordBnt(false, true);
                    }
                } else {
                    updateCancelBnt(false);
                    updateLockBnt(false);
                    updateRecordBnt(true, false);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Idle state: both side buttons are shrunk and hidden, and the record button is at normal
     * scale with the press-to-speak hint.
     */
    public void updateInitUI() {
        updateCancelBnt(false);
        updateLockBnt(false);
        updateRecordBnt(false, false);
        mCancel_bnt.setVisibility(View.GONE);
        mLock_bnt.setVisibility(View.GONE);
        mRecord_bt_des.setVisibility(View.VISIBLE);
        mRecord_bt_des.setText(getResources().getString(R.string.press_speak));

    }

    /**
     * Locked state: the side buttons are shrunk but stay visible, the record button plays its send
     * animation, and the hint changes to click-to-send.
     */
    public void updateLockUI() {
        updateCancelBnt(false);
        updateLockBnt(false);
        updateRecordBnt(false, false);
        mRecord_bnt.playSendAnimation();
        mLock_bnt.updateLockUI();
        mRecord_bt_des.setVisibility(View.VISIBLE);
        mRecord_bt_des.setText(getResources().getString(R.string.click_send));

    }


    /**
     * enlarge takes effect only when move is false, and move wins by showing the active
     * background. With both false the button returns to normal and the hint hides. (true,false) is
     * used while the finger is on the button, and (false,true) once it has left without reaching a
     * side area.
     */
    public void updateRecordBnt(boolean enlarge, boolean move) {
        if (enlarge && !move) {

            mRecord_bnt.updateBntScale(true);
            mRecord_bt_des.setVisibility(View.VISIBLE);
            mRecord_bt_des.setText(getResources().getString(R.string.release_send));

        } else if (move) {
            mRecord_bnt.updateBntScale(false);
            mRecord_bnt.setBackgroundActive(true);
            mRecord_bt_des.setVisibility(View.VISIBLE);
            mRecord_bt_des.setText(getResources().getString(R.string.release_send));

        } else {
            mRecord_bnt.updateBntScale(false);
            mRecord_bnt.setBackgroundActive(false);
            mRecord_bt_des.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Shows the cancel caption only while the button is enlarged; updateLockBnt does the same for
     * the lock caption.
     */
    public void updateCancelBnt(boolean enlarge) {
        mCancel_bnt.updateBntScale(enlarge);
        if (enlarge) {
            mCancel_bnt_des.setVisibility(View.VISIBLE);
        } else {
            mCancel_bnt_des.setVisibility(View.INVISIBLE);
        }
    }

    public void updateLockBnt(boolean enlarge) {
        mLock_bnt.updateBntScale(enlarge);
        if (enlarge) {
            mLock_bnt_des.setVisibility(View.VISIBLE);
        } else {
            mLock_bnt_des.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 长按说话
     */

    public void startRecording() {
        // The status event, timer strip and wake lock are set up before the recorder starts. If
        // startRecording throws, the catch posts the false event, releases the wake lock and
        // discards the recorder state.
        try {
            RxBus.getInstance().post(new RecordStatusEvent(true));
            ll_record_time.setVisibility(View.VISIBLE);
            mBtn_send.setVisibility(View.GONE);
            mRecord_cancel.setVisibility(View.GONE);
            mRecord_time.startTimer();
            wakeLock.acquire();
            voiceRecorder.startRecording(mContext);


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Voice  failed");
            RxBus.getInstance().post(new RecordStatusEvent(false));
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (voiceRecorder != null) {
                voiceRecorder.discardRecording();
            }

        }
    }

    /**
     * Cancels without sending: it clears the lock flag, hides and stops the timer, and releases
     * the wake lock if held. It discards only while the recorder still reports recording, and
     * exceptions from the discard are printed and swallowed.
     */
    public void discardRecording() {
        RxBus.getInstance().post(new RecordStatusEvent(false));
        LogUtil.e("discardRecording");
        isLock = false;
        ll_record_time.setVisibility(View.GONE);
        mRecord_time.stopTimer();
        // Releasing an unheld reference-counted wake lock throws, so the release is guarded by
        // isHeld.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a recording and sends it. State and UI are reset first, then
     * BCVoiceRecorder.stopRecoding returns a length that becomes the message's file size.
     */
    public void stopRecoding() {
        RxBus.getInstance().post(new RecordStatusEvent(false));
        isLock = false;
        ll_record_time.setVisibility(View.GONE);

        mRecord_time.stopTimer();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        long length = voiceRecorder.stopRecoding();
        LogUtil.e("stopRecoding" + length);
        // A message is built only when the length is positive and the recorder's file exists with
        // content. Its local media id is a random UUID plus .mp3, and the file path is the message
        // body.
        if (length > 0) {
            String file_path = getVoiceFilePath();
            File file1 = new File(file_path);
            if (file1.exists() && file1.length() > 0) {
                MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
                MyMessage MyMessage = new MyMessage();
                MyMessage.setLocalMediaId(UUID.randomUUID().toString() + ".mp3");
                MyMessage.setType(ChatType.AUDIO_CHAT.getValue());
                MyMessage.setUser(userInfo);
                MyMessage.setMessage(file_path);
                MyMessage.setFileSize(length);
                onSend(MyMessage);
            } else {
                // When the file is missing or empty, the too-short toast appears only if no call
                // session is active and PermissionUtil reports record permission.
                boolean permi = PermissionUtil.verifyRecordAudioPermission(mActivity);
                if (CallManager.getInstance().getSession() == null && permi) {
                    ToastUtils.show(mActivity.getResources().getString(R.string.video_size_must_than_one));
                }

            }
        } else {
            // A non-positive length gets the same toast under the same conditions, except when the
            // length equals 401.
            if (length != 401L) {
                boolean permi = PermissionUtil.verifyRecordAudioPermission(mActivity);
                if (CallManager.getInstance().getSession() == null && permi) {
                    ToastUtils.show(mActivity.getResources().getString(R.string.video_size_must_than_one));
                }
            }
        }
    }

    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    /**
     * Protected so subclasses can route messages elsewhere; without a chat input the message is
     * dropped.
     */
    protected void onSend(MyMessage message) {
        if (chatInput != null) {
            chatInput.onSend(message);
        }
    }

    /**
     * Discards an ongoing recording, locked or not, and restores the idle UI; it does nothing when
     * nothing is recording.
     */
    public void stopRecoverRecord() {
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            mRecordCircle.setAmplitude(0);
            updateInitUI();
            discardRecording();
        }
    }

    /**
     * Reports false while no recorder exists.
     */
    public boolean isRecording() {
        if (voiceRecorder != null) {
            return voiceRecorder.isRecording();
        }
        return false;
    }
}
