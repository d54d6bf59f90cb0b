/*
 * Shows one file attachment full screen, taken either from a chat message or from a collected
 * item. The intent carries a message local id or a collection local id, and initData turns it into
 * a MyMessage, a local File and a numeric file type. initView then uses that type to pick one of
 * four things: show an image, set up an audio player, set up a video player, or pass the file to
 * an office viewer and close. Video and audio playback share mMediaPlayer and isPause with a
 * handler that polls every 300 ms to move the seek bar and the time labels. A call listener can
 * mute playback, and the toolbar can save the file to the album, forward it, open it in another
 * app, or delete the message on the server and locally.
 */
package com.lorritra.global.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AlbumNotifyHelper;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileMsgTypeUtil;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.TextColorUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.manager.CollectionManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.manager.listener.OnCallStatusChange;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.MessageRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.network.errorcode.HttpCodeResult;
import com.lorritra.global.presenter.FeedbackPresenter;
import com.lorritra.global.ui.ViewHolder.CollectViewHolderController;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.IdentityRecognitionUtils;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;
import com.lorritra.imui.commons.models.CollectChatBean;
import com.lorritra.imui.messages.ViewHolderController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only the collection path of initData can call finish() before the file type is set, and the
 * fields that initView and the click handlers read are all filled in by initData, so initData has
 * to run first.
 */
public class FileExistAndKnowActivity extends BaseMvpActivity {
    /**
     * Intent extra holding the chat message's local id. In collection mode it is instead the key
     * built as tempKey plus userId, used to find the entry inside a collected chat record.
     */
    public static final String MESSAGE_LOCALID = "message_localId";
    /**
     * Intent extra holding the collection local id. When it is non-blank the screen works in
     * collection mode: delete is hidden, and the message is rebuilt from collection data rather
     * than read from the message store.
     */
    public static final String COLLECTION_LOCALID = "collection_localId";
    /**
     * Player that the seek bar, the progress handler, the call listener and onDestroy all act on.
     * The video path fills it in from VideoView's prepared callback, and it stays null until then.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Shared pause flag: the progress handler stops rescheduling itself while this is true, and
     * onDestroy sets it to end polling.
     */
    public boolean isPause = false;
    /**
     * Message code the progress handler responds to; messages with any other code are ignored.
     */
    public static final int UPDATE_UI = 1;
    @BindView(R.id.rl_tbsView)
    RelativeLayout rl_tbsView;
    @BindView(R.id.image_view)
    PhotoView mImageView;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.video_now_time)
    TextView mNowTime;
    @BindView(R.id.video_total_time)
    TextView mTotalTime;
    @BindView(R.id.video_seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    @BindView(R.id.video_play_button)
    ImageView mVideoPlayButton;
    @BindView(R.id.top_toolbar)
    FrameLayout mTopToolbar;
    @BindView(R.id.bottom_toolbar)
    ConstraintLayout mBottomToolbar;
    @BindView(R.id.ll_des)
    LinearLayout mll_des;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.button_download)
    ImageView buttonDownload;
    @BindView(R.id.button_delete)
    ImageView buttonDelete;
    @BindView(R.id.forward_view)
    ImageView forwardView;
    /**
     * Local attachment file; its path comes from the chat attachment path or from the collection
     * attachment path, depending on the mode.
     */
    private File mFile;
    private MyMessage mMessage;
    /**
     * Numeric type from FileMsgTypeUtil. initView sends 1 to 5 to the office viewer, 6 to the
     * image view, 7 to audio and 8 to video; any other value leaves the layout untouched.
     */
    private int mFileType;
    /**
     * Tracks whether changeToolbar last slid the toolbars out, so the next call knows which way to
     * move them.
     */
    private boolean mIsToolbarHide;
    private String mCollectionLocalId;
    /**
     * Collection id passed to the forward screen; in the collection branch of initData it can come
     * from the local id with the detail id stripped off.
     */
    private String mCollectionId;

    /**
     * Polls the player while media plays. Each UPDATE_UI message sets the seek bar maximum to the
     * duration in milliseconds, moves the progress, refreshes both time labels, and queues the
     * next poll 300 ms later, but only while isPlaying() is true. A pause or completion therefore
     * ends the loop after one last label update.
     */
    private Handler UIhandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the tick if there is no player yet, if playback is paused, or if the activity
            // is finishing, which stops updates to views that are being torn down.
            if (msg.what == UPDATE_UI && mMediaPlayer != null && !isPause && !mActivity.isFinishing()) {
                try {
                    int current = mMediaPlayer.getCurrentPosition();
                    int total = mMediaPlayer.getDuration();

                    // The maximum is set again on every tick, so the seek bar range keeps up with
                    // the duration, and a seek position chosen by dragging is in milliseconds.
                    mSeekBar.setMax(total);
                    if (mMediaPlayer.isPlaying()) {
                        mSeekBar.setProgress(current);
                        UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 300);
                    }

                    updateTime(mNowTime, current);
                    updateTime(mTotalTime, total);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Writes a millisecond time into the label as mm:ss, or as HH:mm:ss once it reaches an hour.
     * For example, 3725000 ms becomes 3725 s, which is 1 h, 2 min and 5 s, giving "01:02:05",
     * while 65000 ms gives "01:05". The division truncates, so 999 ms shows as "00:00".
     */
    private void updateTime(TextView textView, int time) {
        time /= 1000;
        int hour = time / 3600;
        int minute = (time % 3600) / 60;
        int second = time % 60;
        String s = "";
        if (hour != 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            s = String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        } else {
            s = String.format(Locale.US, "%02d:%02d", minute, second);
        }
        textView.setText(s);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_exist;
    }

    @Override
    public FeedbackPresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The message id is read in both modes: in collection mode it is the key matched against
        // entries of the collected chat record.
        String localId = getIntent().getStringExtra(MESSAGE_LOCALID);

        mCollectionLocalId = getIntent().getStringExtra(COLLECTION_LOCALID);
        // With no collection id this is a plain chat message, loaded by local id, and its
        // attachment is looked up under the message's channel.
        if (StringUtils.isBlank(mCollectionLocalId)) {
            //不是收藏
            mMessage = MessageRepository.getInstance().queryMessageByLocalId(localId);
            mFile = new File(ChatManger.getMsgAttachPath(mMessage.getChannelId(), mMessage.getMessage()));
        } else {
            //是收藏
            CollectionDetailBean collectDetailByLocalId = LocalRepository.getInstance().getCollectDetailByLocalId(mCollectionLocalId);
            // If the collection store has no entry for this id, the code falls back to the chat
            // record currently held by CollectViewHolderController. That record's message JSON is
            // parsed into a list of collection details, and the entry whose tempKey plus userId
            // equals the message id is the one used.
            if (collectDetailByLocalId == null && null != CollectViewHolderController.getInstance().mMsgRecord) {
                CollectChatBean bean = JSONUtil.toBean(CollectViewHolderController.getInstance().mMsgRecord.getMessage(), CollectChatBean.class);
                if (bean != null) {
                    // The nested message is serialized back to JSON and parsed with a TypeToken,
                    // so that Gson builds a typed List of CollectionDetailBean.
                    List<CollectionDetailBean> myMessages = JSONUtil.toBean(JSONUtil.toJson(bean.getMessage()), new TypeToken<List<CollectionDetailBean>>() {
                    }.getType());
                    if (myMessages != null) {
                        for (CollectionDetailBean item:myMessages) {
                            if ((item.getTempKey() + item.getUserId()).equals(localId)) {
                                collectDetailByLocalId = item;
                                break;
                            }
                        }
                    }
                }

            }
            // If neither the store nor the fallback record gives an entry, the screen closes at
            // once and initView has nothing to show.
            if (collectDetailByLocalId == null) {
                finish();
                return;
            }
            mMessage = new MyMessage();
            mMessage.setChannelId(collectDetailByLocalId.getChannelId());
            mMessage.setType(collectDetailByLocalId.getType());
            mMessage.setCreatedAt(collectDetailByLocalId.getCreatedAt());
            mMessage.setFileName(collectDetailByLocalId.getFileName());
            mMessage.setTempKey(collectDetailByLocalId.getTempKey());
            mMessage.setUserId(collectDetailByLocalId.getUserId());
            mMessage.setMessage(collectDetailByLocalId.getMessage());
            mMessage.setFileSize(collectDetailByLocalId.getFileSize());
            // The local id is tempKey plus userId, the same key the fallback lookup matches, so
            // forwarding refers to the collected message by that key.
            mMessage.setLocalId(collectDetailByLocalId.getTempKey() + collectDetailByLocalId.getUserId());

            // If the entry has no collection id, one is taken from the collection local id by
            // removing the first match of the entry's id. For example, local id "42xyz" with entry
            // id 42 gives "xyz". replaceFirst reads its first argument as a regex, which is
            // harmless for digits only.
            if (StringUtils.isBlank(collectDetailByLocalId.getCollectionId()) && StringUtils.isNotBlank(mCollectionLocalId)) {
                mCollectionId = mCollectionLocalId.replaceFirst(String.valueOf(collectDetailByLocalId.getId()), "");
            } else {
                mCollectionId = collectDetailByLocalId.getCollectionId();
            }

            mFile = new File(CollectionManager.getCollectAttachPath(collectDetailByLocalId.getCollectionId(), mMessage.getMessage()));
        }


        // The type comes from the file name alone, not from the file's contents.
        mFileType = FileMsgTypeUtil.getFileMsgType(mMessage.getFileName());
    }

    @Override
    public void initView() {

        // Picks the display mode from the file type that initData set; an unknown type leaves the
        // default layout as it is.
        switch (mFileType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                setOfficeUrl();
                break;
            case 6:
                setImageUrl();
                break;
            case 7:
                setAudioUrl();
                break;
            case 8:
                setVideoUrl();
                break;
        }

        BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
        // Forward is hidden when the current conversation's channel type is 5. This reads the
        // current conversation, which may not be the one the message came from in collection mode.
        if (currentConversation != null && currentConversation.getChannel() != null && currentConversation.getChannel().getType() == 5) {
            forwardView.setVisibility(View.GONE);
        }
        //如果不为空，则是收藏，收藏也没有撤回等功能
        if (StringUtils.isNotBlank(mCollectionLocalId)) {
            buttonDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // When the video finishes, the play controls come back and the seek bar resets to 0. The
        // progress handler stops on its own because isPlaying() is then false.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIvPlay.setImageResource(R.drawable.icon_play);
                mVideoPlayButton.setVisibility(View.VISIBLE);
                mSeekBar.setProgress(0);

            }
        });
        //给seekBar增加滑动监听的监听器
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the user lets go, not on every progress change. The seek bar maximum
            // is the duration in milliseconds, so its progress can be passed straight to seekTo.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int temp = seekBar.getProgress();
                if (null != mMediaPlayer) {
                    mMediaPlayer.seekTo((int) temp);
                }
            }
        });
        registerCallStatusListener();
    }

    /**
     * Registers with CallManager so that an incoming call can silence playback and audio routing
     * goes back to normal after a disconnect.
     */
    private void registerCallStatusListener() {
        com.lorritra.global.manager.CallManager.getInstance().setCallStatusListener(new OnCallStatusChange() {
            @Override
            public void onSessionConnected() {

            }

            @Override
            public void onStartVoice() {

            }

            @Override
            public void onChangedVoice() {
                
            }

            @Override
            public void onCallReceived() {
                // Mutes the player rather than pausing it, so playback keeps its position;
                // playVideo and playVoice restore the volume on the next toggle if no session is
                // active.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    try {
                        mMediaPlayer.setVolume(0f, 0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onOtherAccept() {

            }

            @Override
            public void disconnectOpentok() {
                // Puts audio routing back to AudioManager.MODE_NORMAL once the call connection
                // ends, so playback is heard through the normal output again.
                ViewHolderController.getInstance().setAudioPlayByEarPhone(AudioManager.MODE_NORMAL, mContext);
            }

            @Override
            public void onStreamConnected() {

            }

            @Override
            public void onStreamDisConnected() {

            }
        }, mActivity);
    }

    /**
     * Office-type files are not shown here: the message is passed to the office web activity and
     * this activity finishes at once. The visibility changes only matter for the brief moment
     * before it closes.
     */
    private void setOfficeUrl() {
        mBottomToolbar.setVisibility(View.GONE);
        mLlProgress.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
        rl_tbsView.setVisibility(View.VISIBLE);

        AppRouterUtil.toOfficeWebActivity(this, mMessage);

        finish();
    }

    /**
     * Returns the text after the last dot, so "a.b.pdf" gives "pdf". With no dot, lastIndexOf
     * returns -1 and the whole string is returned.
     */
    private String parseFormat(String url) {
        return url.substring(url.lastIndexOf(".") + 1);
    }

    /**
     * Shows a still image in the zoomable PhotoView, and a tap on the photo shows or hides the
     * toolbars.
     */
    private void setImageUrl() {
        // 图片载入效果
        mLlProgress.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);

        mImageView.setVisibility(View.VISIBLE);
        mImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                changeToolbar();
            }
        });

        Uri uri = Uri.parse("file://" + mFile.getAbsolutePath());
        final Point point = PhotoMetadataUtils.getBitmapSize(uri, this);
        Glide.with(mContext).load(uri).apply(new RequestOptions().override(point.x, point.y).priority(Priority.HIGH).fitCenter()).into(mImageView);
    }

    /**
     * Video mode shows a thumbnail that Glide loads from the same file over the VideoView, until
     * playVideo hides it on the first start.
     */
    private void setVideoUrl() {
        mVideoPlayButton.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);

        Glide.with(mContext).load(mFile).into(mImageView);

        mVideoView.setVideoPath(mFile.getAbsolutePath());
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own; playback is simply stopped.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mVideoView.stopPlayback();
                return true;
            }
        });
        // The player handed in here is kept for seeking, polling and muting. If a call session is
        // active when preparation finishes, the video starts muted.
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            mMediaPlayer = mediaPlayer;
            if (null != CallManager.getInstance().getSession()) {
                mMediaPlayer.setVolume(0f, 0f);
            }
        });
    }

    /**
     * Sets up audio: only the file name is shown, with no preview and no save button. The player
     * reads the file through its descriptor and prepares it synchronously before the completion
     * listener is attached.
     */
    private void setAudioUrl() {
        buttonDownload.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        mll_des.setVisibility(View.VISIBLE);
        fileName.setText(mMessage.getFileName());
        MediaPlayer mediaPlayer = new MediaPlayer();
        //播放器相关操作
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return false;
            }
        });
        FileInputStream fis = null;
        try {
            try {
                File file = mFile;
                fis = new FileInputStream(file);
                // Setting the source from the descriptor lets the stream be closed in the finally
                // block once setup is done. An IOException from opening, setting the source or
                // preparing is logged, and the view stays in the audio layout.
                mediaPlayer.setDataSource(fis.getFD());
                ViewHolderController.getInstance().setAudioPlayByEarPhone(AudioManager.MODE_NORMAL, AppUtils.getApplication());
                //缓冲
                mediaPlayer.prepare();
                //处理回调事件
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mMediaPlayer = mediaPlayer;
                    }
                });
                //播放完成时的监听器
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        //回到开头
                        mediaPlayer.seekTo(0);
                        if (mIvPlay != null && mSeekBar != null) {
                            mIvPlay.setImageResource(R.drawable.icon_play);
                            mSeekBar.setProgress(0);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Toggles video playback. Full volume comes back only when no call session exists, so a video
     * muted during a call stays silent. Starting clears isPause and queues the first progress tick
     * after 300 ms, which the handler keeps repeating while the video plays.
     */
    public void playVideo() {
        if (null == CallManager.getInstance().getSession()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(1f, 1f);
            }
        }
        // The thumbnail ImageView sits on top of the VideoView and would hide the picture, so it
        // is hidden on any toggle.
        mImageView.setVisibility(View.GONE);
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            isPause = true;
            mIvPlay.setImageResource(R.drawable.icon_play);
            mVideoPlayButton.setVisibility(View.VISIBLE);
        } else {
            mVideoView.requestFocus();
            mVideoView.start();
            isPause = false;
            UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 300);
            mIvPlay.setImageResource(R.drawable.icon_stop);
            mVideoPlayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles audio playback. It does nothing until mMediaPlayer has been assigned, and it uses
     * the same volume and polling rules as playVideo.
     */
    public void playVoice() {
        if (mMediaPlayer != null) {
            if (null == CallManager.getInstance().getSession()) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setVolume(1f, 1f);
                }
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                isPause = true;
                mIvPlay.setImageResource(R.drawable.icon_play);
            } else {
                mMediaPlayer.start();
                isPause = false;
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 300);
                mIvPlay.setImageResource(R.drawable.icon_stop);
            }
        }
    }

    @OnClick({R.id.video_play_button, R.id.video_view, R.id.button_download, R.id.button_delete, R.id.button_back, R.id.forward_view, R.id.iv_play})
    @ClickGap(duration = 500L)
    public void onViewClicked(View view) {
        // The same play handler serves both the centre button and the toolbar icon, and the file
        // type decides between audio and video. For other types the click does nothing.
        switch (view.getId()) {
            case R.id.button_delete:
                delete();
                break;
            case R.id.button_download:
                downLoad();
                break;
            case R.id.button_back:
                finishActivityWithAnim();
                break;
            case R.id.video_play_button:
            case R.id.iv_play:
                if (mFileType == 7) {
                    playVoice();
                } else if (mFileType == 8) {
                    playVideo();
                }
                break;
            case R.id.forward_view:
                forward();
                break;
            case R.id.video_view:
                changeToolbar();
                break;
        }
    }

    /**
     * Shows a two-item sheet with a red cancel entry. Item 0 opens the recent-chat picker with the
     * collection id and the message local id as extras. Item 1 asks the system to open the file.
     */
    public void forward() {
        List<String> itemStrList = new ArrayList<>();
        itemStrList.add(getString(R.string.forward));
        itemStrList.add(getResources().getString(R.string.other_open_file));
        String cancelStr = "<font size=\"16\" color=\"red\">" + getResources().getString(R.string.cancel) + "</font>";
        SheetDialogUtil.showTextTitleAlert(mActivity, null, itemStrList, cancelStr, which -> {
            switch (which) {
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(mContext, SelectRecentChatForwardActivity.class);
                    intent.putExtra("collection_select", mCollectionId);
                    intent.putExtra("BC_forward", mMessage.getLocalId());
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                    break;
                case 1:
                    FileUtil.openFileBySystem(mFile);
                    break;
                case 2:
                    break;
            }


        }, dialog -> {
            dialog.dismiss();
        });
    }

    /**
     * Copies the file into the album folder with a new name, records it in the MediaStore (video
     * or image, using the message's stored width and height), and starts a media scan so the
     * gallery shows it. A failed copy shows the save_fail toast.
     */
    public void downLoad() {
        String savePath = "";
        if (mFileType == 6) {
            File file = getAlbumPicturePath();
            savePath = file.getAbsolutePath();
        } else if (mFileType == 8) {
            File file = getAlbumVideoPath();
            savePath = file.getAbsolutePath();
        }

        try {
            FileUtil.copyFile(mFile.getAbsolutePath(), savePath);

            if (mFileType == 8) {
                // The duration passed here is VideoView's current duration, which is only known
                // after the video has been prepared.
                AlbumNotifyHelper.insertVideoToMediaStore(mContext, savePath, System.currentTimeMillis(),
                        mMessage.getFileWidth(), mMessage.getFileHeight(), mVideoView.getDuration());
            } else if (mFileType == 6) {
                AlbumNotifyHelper.insertImageToMediaStore(mContext, savePath, System.currentTimeMillis(),
                        mMessage.getFileWidth(), mMessage.getFileHeight());
            }
            AlbumNotifyHelper.scanFile(mContext, savePath);
            ToastUtils.show(getString(R.string.had_saved_album));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.save_fail));
        }
    }

    /**
     * Builds the delete sheet from the current conversation and the message state. Before acting,
     * it checks the message store again, so a message already deleted or with status 0 (shown with
     * the org_msg_recall toast) is rejected with a toast.
     */
    public void delete() {
        // 收藏消息不能撤回删除
        String channelId;
        List<String> itemStrList ;
        BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
        // The group flag and channel id come from the current conversation, not from the message,
        // and they are captured before the sheet opens.
        boolean isGroupChannel = currentConversation.getChannel().getType() == 2;
        channelId = currentConversation.getChannelId();
        String title = getDeleteTitle(mMessage);
        itemStrList = getDeleteItem(currentConversation, mMessage);
        // This is built with the same helper and arguments as in getDeleteItem, so an equal string
        // means the user chose the only_from_me entry, wherever it sits in the list.
        String onlyFromMeItem = TextColorUtil.getColorTextHtml(10, "red",
                AppUtils.getApplication().getString(R.string.only_from_me));

        SheetDialogUtil.showTextTitleAlert(mActivity, title, itemStrList, getResources().getString(R.string.cancel),
                which -> {
                    MyMessage queryMessage = MessageRepository.getInstance().queryMessageByLocalId(mMessage.getLocalId());
                    if (queryMessage == null) {
                        ToastUtils.show(mContext.getResources().getString(R.string.org_msg_delete));
                        return;
                    }
                    if (queryMessage.getStatus() == 0) {
                        ToastUtils.show(mContext.getResources().getString(R.string.org_msg_recall));
                        return;
                    }
                    List<MyMessage> list = new ArrayList<>();
                    list.add(mMessage);
                    // Choosing deleteType: another member's message in a group always gets type 1.
                    // Otherwise the only_from_me entry gets 1, index 0 gets 2 and index 1 gets 1.
                    // For example, in a group with your own message the list is
                    // [delete_for_everyone, only_from_me], so index 0 gives 2 and index 1 gives 1.
                    // If the first entry was left out, the list is [only_from_me], and index 0
                    // matches the string check and gives 1.
                    if (isGroupChannel && !WeTalkCacheUtil.readPersonID().equals(mMessage.getUserId())) {
                        deleteMessage(channelId, list, 1);
                    } else if (onlyFromMeItem.equals(itemStrList.get(which))) {
                        deleteMessage(channelId, list, 1);
                    } else {
                        switch (which) {
                            case 0:
                                deleteMessage(channelId, list, 2);
                                break;
                            case 1:
                                deleteMessage(channelId, list, 1);
                                break;
                        }
                    }
                },
                DialogInterface::dismiss);
    }

    /**
     * The title defaults to select_delete_way. It switches to really_delete_message for a message
     * whose status is neither -1 nor 999 when it is another member's group message or belongs to a
     * private channel, which are the cases where getDeleteItem offers a single entry.
     */
    private String getDeleteTitle(MyMessage message) {
        Context context = AppUtils.getApplication();
        String title = TextColorUtil.getColorTextHtml(10, "#ADAFB3",
                context.getString(R.string.select_delete_way));

        if (message.getStatus() != -1 && message.getStatus() != 999) {
            if ((SessionHelper.isGroup(message.getChannelId())
                    && !WeTalkCacheUtil.readPersonID().equals(message.getUserId()))) {
                title = TextColorUtil.getColorTextHtml(10, "#ADAFB3",
                        context.getString(R.string.really_delete_message));
            } else if (SessionHelper.isPrivate(message.getChannelId())) {
                title = TextColorUtil.getColorTextHtml(10, "#ADAFB3",
                        context.getString(R.string.really_delete_message));
            }
        }
        return title;
    }

    /**
     * Returns the HTML-coloured sheet entries. Their order matters because delete() maps index 0
     * and index 1 to delete types: the optional everyone entry comes first and only_from_me comes
     * last.
     */
    private List<String> getDeleteItem(BCConversation currentConversation, MyMessage message) {
        Context context = AppUtils.getApplication();
        List<String> itemStrList = new ArrayList<>();
        if (message.getStatus() == -1 || message.getStatus() == 999) {
            // 正在发送和消息发送失败只能自己删除
            itemStrList.add(TextColorUtil.getColorTextHtml(10, "red",
                    context.getString(R.string.only_from_me)));
        } else if ((SessionHelper.isGroup(message.getChannelId())
                && !WeTalkCacheUtil.readPersonID().equals(message.getUserId()))) {
            // 群聊，非自己发送的消息只能自己删除
            itemStrList.add(TextColorUtil.getColorTextHtml(10, "red",
                    context.getString(R.string.chat_list_item_delete)));
        } else if (SessionHelper.isPrivate(message.getChannelId())) {
            // 单聊消息展示自己和对方都删除
            itemStrList.add(TextColorUtil.getColorTextHtml(10, "red",
                    String.format(Locale.US, context.getString(R.string.from_me_and_other_delete), SessionHelper.getDisplayName(currentConversation))));
        } else {
            // 互动表情、机器人会话和类型 80 的消息不能全员删除
            if (!NzEmojiManager.IsHudongEmoji(message) && !IdentityRecognitionUtils.isChatRobot(currentConversation) && message.getType() != 80) {
                String str = SessionHelper.isGroup(message.getChannelId())
                        ? context.getString(R.string.delete_for_everyone)
                        : String.format(Locale.US, context.getString(R.string.from_me_and_other_delete), SessionHelper.getDisplayName(currentConversation));
                itemStrList.add(TextColorUtil.getColorTextHtml(10, "red", str));
            }
            itemStrList.add(TextColorUtil.getColorTextHtml(10, "red",
                    context.getString(R.string.only_from_me)));
        }
        return itemStrList;
    }

    /**
     * Deletes messages and closes the viewer on success. Messages without a server id are only
     * removed from the local database on a background single. If any server id exists, the server
     * delete runs first, and the local rows are removed in flatMap only after the server call
     * succeeds. If it fails, the progress dialog closes, the error is shown, and the local rows
     * stay.
     */
    public void deleteMessage(String channelId, List<MyMessage> list, int deleteType) {
        KProgressHUD dialog = ProgressHUD.show(mActivity);
        List<String> idList = new ArrayList<>();
        List<String> localIdList = new ArrayList<>();

        for (MyMessage message : list) {
            // A message without a server id has never reached the server, so only its local id is
            // collected.
            if (!TextUtils.isEmpty(message.getId())) {
                idList.add(message.getId());
            }
            localIdList.add(message.getLocalId());
        }
        if (idList.size() == 0) {
            addDisposable(Single.create((SingleEmitter<String> singleEmitter) -> {
                LocalRepository.getInstance().deleteMessageDBList(localIdList);
                singleEmitter.onSuccess("100");
            }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(s -> {
                dialog.dismiss();
                // On Lollipop and later, leaving goes through onBackPressed; older versions use
                // the base activity's animated finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
            }));
        } else {
            MessageApiFactory.getInstance().deleteMessage(channelId, idList, deleteType).flatMap((HttpCodeResult result) -> {
                LocalRepository.getInstance().deleteMessageDBList(localIdList);
                return RxSchedulerUtils.createData(result);
            }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(new ResponseSubscriber<HttpCodeResult>() {
                @Override
                protected void onSuccess(HttpCodeResult result) {
                    dialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        FileExistAndKnowActivity.this.onBackPressed();
                    } else {
                        finishActivityWithAnim();
                    }
                }

                @Override
                protected void onFail(String message) {
                    dialog.dismiss();
                    com.lorritra.framework.utils.ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * Slides both toolbars by their measured heights. Hiding moves the top bar up and the bottom
     * bar down, and showing reverses both moves. translationYBy is relative, so the flag has to
     * stay in step with the real position or the bars will drift.
     */
    public void changeToolbar() {
        if (mIsToolbarHide) {
            mTopToolbar.animate()
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationYBy(mTopToolbar.getMeasuredHeight())
                    .start();
            mBottomToolbar.animate()
                    .translationYBy(-mBottomToolbar.getMeasuredHeight())
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .start();
        } else {
            mTopToolbar.animate()
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationYBy(-mTopToolbar.getMeasuredHeight())
                    .start();
            mBottomToolbar.animate()
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .translationYBy(mBottomToolbar.getMeasuredHeight())
                    .start();
        }
        mIsToolbarHide = !mIsToolbarHide;
    }

    /**
     * Builds a new JPEG path in the album folder named from a timestamp. A random offset of 1 to
     * 1000 ms is added first, so two saves in the same millisecond are likely to get different
     * names. Any exception gives null.
     */
    public static File getAlbumPicturePath() {
        try {
            File dir = FilePathUtil.getAlbumFolder();
            Date date = new Date();
            date.setTime(System.currentTimeMillis() + (new SecureRandom().nextInt(1000) + 1));
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(date);
            return new File(dir, "IMG_" + timeStamp + ".jpg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same naming as the picture path, but with a VID_ prefix and an .mp4 suffix.
     */
    public static File getAlbumVideoPath() {
        try {
            File dir = FilePathUtil.getAlbumFolder();
            Date date = new Date();
            date.setTime(System.currentTimeMillis() + (new SecureRandom().nextInt(1000) + 1));
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(date);
            return new File(dir, "VID_" + timeStamp + ".mp4");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Setting isPause stops the progress handler from rescheduling, and the player is then stopped
     * and released. Exceptions from a player in an invalid state are caught, so teardown always
     * finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPause = true;
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
