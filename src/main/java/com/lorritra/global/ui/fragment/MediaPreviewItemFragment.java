/*
 * Shows one chat media message, an image or a video, inside a preview page hosted by
 * MediaPreviewActivity. A local path is shown directly; a remote URL is first looked up in a
 * per-channel cache folder and downloaded there if missing. initData reads the message and borrows
 * the activity's shared play icon, seek bar and time labels. initView then picks the file, and
 * either it or the download's Completed callback calls setImageUrl or setVideoUrl. Video state is
 * shared through isPause, the activity's shouldStart flag and a Handler that polls the playback
 * position every 300 ms. Static helpers copy a file into the album folder and register it with the
 * media store.
 */
package com.lorritra.global.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.utils.AlbumNotifyHelper;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.manager.listener.OnCallStatusChange;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.MediaPreviewActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.imui.messages.ViewHolderController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.RxDownloadKt;
import zlc.season.rxdownload4.downloader.DefaultDispatcher;
import zlc.season.rxdownload4.manager.BasicTaskLimitation;
import zlc.season.rxdownload4.manager.Completed;
import zlc.season.rxdownload4.manager.Deleted;
import zlc.season.rxdownload4.manager.Downloading;
import zlc.season.rxdownload4.manager.EmptyNotification;
import zlc.season.rxdownload4.manager.Failed;
import zlc.season.rxdownload4.manager.Paused;
import zlc.season.rxdownload4.manager.Pending;
import zlc.season.rxdownload4.manager.RxDownloadManagerKt;
import zlc.season.rxdownload4.manager.Started;
import zlc.season.rxdownload4.manager.TaskManager;
import zlc.season.rxdownload4.recorder.RoomRecorder;
import zlc.season.rxdownload4.request.RequestImpl;
import zlc.season.rxdownload4.storage.SimpleStorage;
import zlc.season.rxdownload4.task.Task;
import zlc.season.rxdownload4.validator.SimpleValidator;
import zlc.season.rxdownload4.watcher.WatcherImpl;

public class MediaPreviewItemFragment extends BaseMvpFragment {

    private static final String TAG = "MediaPreviewItemFragment";

    private static final String ARGS_ITEM = "args_item";

    /**
     * Message code for the UIhandle polling loop; messages with any other code are ignored.
     */
    public static final int UPDATE_UI = 1;

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.image_view)
    PhotoView mImageView;

    @BindView(R.id.video_play_button)
    ImageView mVideoPlayButton;

    @BindView(R.id.cp_progress)
    CirclePercentView mCpProgress;

    private MyMessage mItem;

    private OnFragmentInteractionListener mListener;

    private TaskManager mTaskManager;
    /**
     * The file on screen: either the message's own path or its cache path. It is also the download
     * target and the source that downLoad copies from. It stays null until initView runs with a
     * message.
     */
    private File file = null;
    private ImageView mIvPlay;
    private SeekBar mSeekBar;
    private TextView mNowTime;
    private TextView mTotalTime;
    /**
     * Captured in the prepared callback and null until then; it is used to mute or unmute the
     * video around calls.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * When true, the polling loop stops updating and does not reschedule itself. It is set by the
     * pause paths and cleared whenever playback starts.
     */
    public boolean isPause = false;
    public View mRooView;
    private MediaPreviewActivity mMediaPreviewActivity;

    /**
     * The message travels as a Serializable argument, so a re-created fragment can read it back in
     * initData.
     */
    public static MediaPreviewItemFragment newInstance(MyMessage item) {
        MediaPreviewItemFragment fragment = new MediaPreviewItemFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }


    public MediaPreviewItemFragment() {
    }


    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_item2;
    }

    @Override
    public void initData() {
        mItem = (MyMessage) getArguments().getSerializable(ARGS_ITEM);
        // If the host is not a MediaPreviewActivity, this field stays null, and the next lines
        // dereference it, so that host is required.
        if (mActivity instanceof MediaPreviewActivity) {
            mMediaPreviewActivity = (MediaPreviewActivity) mActivity;
        }
        mIvPlay = mMediaPreviewActivity.getIvPlay();
        mSeekBar = mMediaPreviewActivity.getVideoSeekBar();
        mNowTime = mMediaPreviewActivity.getVideoNowTime();
        mTotalTime = mMediaPreviewActivity.getVideoTotalTime();

        ViewHolderController.getInstance().setAudioPlayByEarPhone(0, mContext);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Without a message, nothing is loaded and the views keep their layout state.
        if (mItem == null) {
            return;
        }
        mCpProgress.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        String mediaFilePath = mItem.getMediaFilePath();
        if (!mediaFilePath.startsWith("http")) {
            file = new File(mediaFilePath);
            if (mItem.getType() == ChatType.VIDEO_CHAT.getValue()) {
                setVideoUrl();
            } else {
                setImageUrl();
            }
        } else {
            if (mItem.getType() == ChatType.VIDEO_CHAT.getValue()) {
                // The cache path is the video folder, then the channel id, then getS3uuid of the
                // URL. The same URL in the same channel therefore maps to the same file, and
                // reopening it skips the download.
                file = new File(FilePathUtil.getDownloadVideoFolder() + "/" + mItem.getChannelId() + "/" + GetFileUrlUtil.getS3uuid(mediaFilePath));
                // A zero-length file counts as not cached, so an empty leftover from an
                // interrupted download is fetched again.
                if (file.exists() && file.length() > 0) {
                    setVideoUrl();
                } else {
                    startDownLoad(mediaFilePath);
                }
            } else {
                file = new File(FilePathUtil.getDownloadPictureFolder() + "/" + mItem.getChannelId() + "/" + GetFileUrlUtil.getS3uuid(mediaFilePath));
                if (file.exists() && file.length() > 0) {
                    setImageUrl();
                } else {
                    startDownLoad(mediaFilePath);
                }
            }
        }

    }

    /**
     * Forwards taps on the photo to the host listener. It reads the bitmap's pixel size from the
     * file to size the Glide request.
     */
    private void setImageUrl() {
        mVideoPlayButton.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        Point point = PhotoMetadataUtils.getBitmapSize(uri, getActivity());

        // Originals load at half their decoded size with low priority; others load at full size
        // with high priority. For example, a 4000x3000 original is requested at 2000x1500.
        if (mItem.isOriginal()) {
            Glide.with(mContext)
                    .load(uri)
                    .apply(new RequestOptions().override(point.x / 2, point.y / 2).priority(Priority.LOW).fitCenter())
                    .into(mImageView);
        } else {
            Glide.with(mContext)
                    .load(uri)
                    .apply(new RequestOptions().override(point.x, point.y).priority(Priority.HIGH).fitCenter())
                    .into(mImageView);
        }
    }

    /**
     * Glide draws a frame of the video file into the image view over the VideoView, sized by the
     * message's width and height, with the play button shown. Playback starts on its own only if
     * the activity's shouldStart is set when the player is prepared.
     */
    private void setVideoUrl() {
        mVideoPlayButton.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(file)
                .apply(new RequestOptions().override(mItem.getFileWidth(), mItem.getFileHeight()).priority(Priority.HIGH).fitCenter())
                .into(mImageView);
        mVideoView.setVideoPath(file.getAbsolutePath());
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mVideoView.stopPlayback();
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
        mVideoView.setOnPreparedListener(mMediaPlayer -> {
            this.mMediaPlayer = mMediaPlayer;
            // During a call session the video starts muted; playVideo restores the volume only
            // when no session exists.
            if (CallManager.getInstance().getSession() != null) {
                mMediaPlayer.setVolume(0, 0);
            }
            if (mMediaPreviewActivity.shouldStart) {
                mVideoPlayButton.setVisibility(View.GONE);
                mImageView.setVisibility(View.GONE);
                mIvPlay.setImageResource(R.drawable.icon_stop);
                mVideoView.requestFocus();
                mVideoView.start();
                // The flag is cleared after one automatic start, so later prepared callbacks stay
                // idle until the activity sets it again.
                mMediaPreviewActivity.shouldStart = false;
                isPause = false;
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 300);
            }
        });
    }

    /**
     * Each UPDATE_UI message sets the seek bar's max to the duration and refreshes both time
     * labels. While the video is playing, it also moves the bar to the current position and
     * reschedules itself after 300 ms. The loop therefore ends by itself once playback stops. The
     * Handler is bound to the looper of the thread that creates the fragment.
     */
    private Handler UIhandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                // A message that arrives while paused is dropped without rescheduling, which ends
                // the loop.
                if (mVideoView != null && !isPause) {
                    int current = mVideoView.getCurrentPosition();
                    int duration = mVideoView.getDuration();
                    mSeekBar.setMax(duration);
                    if (mVideoView.isPlaying()) {
                        mSeekBar.setProgress(current);
                        UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 300);
                    }
                    updateTime(mNowTime, current);
                    updateTime(mTotalTime, duration);
                }
            }
        }
    };


    /**
     * Shows the progress ring at 0% and builds a download task that writes the URL into file's
     * parent folder under file's name. The 1024 * 1024 * 5L argument is 5 MiB. Status callbacks
     * drive the ring and, on Completed, display the media.
     */
    private void startDownLoad(String s3Url) {
        mCpProgress.setVisibility(View.VISIBLE);
        mCpProgress.setPercentData(100, 0);
        mTaskManager = RxDownloadManagerKt.manager(new Task(s3Url, file.getName(), file.getName(), file.getParent(), ""), RxDownloadKt.getRANGE_CHECK_HEADER(), 3, 1024 * 1024 * 5L, DefaultDispatcher.INSTANCE, SimpleValidator.INSTANCE, SimpleStorage.INSTANCE, RequestImpl.INSTANCE, WatcherImpl.INSTANCE, EmptyNotification.INSTANCE, new RoomRecorder(), BasicTaskLimitation.Companion.of(1));
        // File.length() is also 0 for a missing file, so on every path from initView the manager's
        // earlier task for this URL is deleted before subscribing.
        if (file.length() == 0) {
            RxDownloadManagerKt.delete(mTaskManager);
        }
        RxDownloadManagerKt.subscribe(mTaskManager, status -> {
            // Statuses that arrive after the host starts finishing are ignored; the cast assumes
            // the context is a BaseActivity.
            if (mContext != null && !((BaseActivity) mContext).isFinishing()) {
                if (mCpProgress == null) {
                    // The callback is a Kotlin function type, so the Java lambda returns null for
                    // its Unit result.
                    return null;
                }
                Progress progress = status.getProgress();
                long totalSize = progress.getTotalSize();
                long downloadSize = progress.getDownloadSize();
                if (status instanceof Started || status instanceof Downloading) {
                    //加载开始
                    LogUtil.i(TAG, "Progress：" + downloadSize + "/TotalSize：" + totalSize);
                    // A total of 0 means the size is not known yet, so the ring keeps its previous
                    // percentage.
                    if (totalSize != 0) {
                        mCpProgress.setPercentData(totalSize, downloadSize);
                    }
                } else if (status instanceof Paused) {
                    //加载暂停
                    LogUtil.i(TAG, "加载暂停");
                } else if (status instanceof Pending) {
                    LogUtil.i(TAG, "加载列队中 等待中");
                    //加载等待
                } else if (status instanceof Completed) {
                    //加载完成
                    mCpProgress.setVisibility(View.GONE);
                    // The finished manager reference is dropped here, and the media is shown with
                    // the same type check as in initView.
                    mTaskManager = null;
                    if (mItem.getType() == ChatType.VIDEO_CHAT.getValue()) {
                        setVideoUrl();
                    } else {
                        setImageUrl();
                    }
                } else if (status instanceof Failed) {
                    LogUtil.i(TAG, "加载失败");
                    //加载失败
                    mCpProgress.setVisibility(View.GONE);

                } else if (status instanceof Deleted) {
                    //加载删除
                    LogUtil.i(TAG, "加载删除");
                    // Failed and Deleted only hide the ring and leave the media area empty.
                    mCpProgress.setVisibility(View.GONE);
                }
            }
            return null;
        });
        // The task is started after subscribing, so the first statuses reach the callback.
        RxDownloadManagerKt.start(mTaskManager);
    }


    @Override
    public void initListener() {
        // When playback finishes, the shared controls go back to the idle state: play icon,
        // visible play button and seek bar at 0.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIvPlay.setImageResource(R.drawable.icon_play);
                mVideoPlayButton.setVisibility(View.VISIBLE);
                mSeekBar.setProgress(0);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (mVideoView != null) {
                    mVideoView.seekTo(progress);
                }
            }
        });
        // Registers with CallManager for this activity. An incoming call mutes a playing video,
        // and a disconnect repeats the earphone setting call from initData.
        CallManager.getInstance().setCallStatusListener(new OnCallStatusChange() {
            @Override
            public void onSessionConnected() {
            }

            @Override
            public void onCallReceived() {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    try {
                        mMediaPlayer.setVolume(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStartVoice() {
            }

            @Override
            public void disconnectOpentok() {
                ViewHolderController.getInstance().setAudioPlayByEarPhone(0, mContext);
            }

            @Override
            public void onStreamConnected() {
            }

            @Override
            public void onStreamDisConnected() {
            }

            @Override
            public void onChangedVoice() {
            }

            @Override
            public void onOtherAccept() {
            }

        }, mActivity);
    }

    /**
     * Acts only when the video view is visible and the file is non-empty. It then hides the
     * thumbnail and play button, resumes and starts playback, and restarts polling.
     */
    public void resumeResetView() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            if (file != null && file.exists() && file.length() > 0) {
                mVideoPlayButton.setVisibility(View.GONE);
                mImageView.setVisibility(View.GONE);
                mIvPlay.setImageResource(R.drawable.icon_stop);
                mVideoView.resume();
                mVideoView.start();
                isPause = false;
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 300);
            }
        }
    }

    public void pauseResetView() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            // isPause is set before stopping, so a pending polling tick exits instead of reading
            // the stopped player.
            isPause = true;
            mVideoView.pause();
            mSeekBar.setProgress(0);
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only if the host implements the interface; otherwise taps do
        // nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Taps on the video view go to the host listener; the play button toggles playback.
     */
    @OnClick({R.id.video_view, R.id.video_play_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_view:
                if (mListener != null) {
                    mListener.onClick();
                }
                break;
            case R.id.video_play_button:
                playVideo();
                break;
        }
    }

    /**
     * Copies the current file to a new timestamped album file and registers it with the media
     * store. Videos use the message's dimensions and the VideoView's duration. The file is then
     * scanned and a toast is shown. An IOException from the copy or the insert shows the failure
     * toast instead.
     */
    public void downLoad(Context context) {

        String savePath = null;
        if (mItem.getType() == ChatType.VIDEO_CHAT.getValue()) {
            savePath = getAlbumVideoPath().getAbsolutePath();
        } else {
            savePath = getAlbumPicturePath().getAbsolutePath();
        }
        try {
            FileUtil.copyFile(file.getAbsolutePath(), savePath);
            if (mItem.getType() == ChatType.VIDEO_CHAT.getValue()) {
                AlbumNotifyHelper.insertVideoToMediaStore(mContext, savePath, System.currentTimeMillis(), mItem.getFileWidth(), mItem.getFileHeight(), mVideoView.getDuration());
            } else {
                AlbumNotifyHelper.insertImageToMediaStore(mContext, savePath, System.currentTimeMillis(), mItem.getFileWidth(), mItem.getFileHeight());
            }
            AlbumNotifyHelper.scanFile(mContext, savePath);
            ToastUtils.show(getString(R.string.had_saved_album));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.save_fail));
        }
    }

    /**
     * Same copy and registration as the instance version, but without a scan or toast. Videos get
     * a fixed duration of 8000L, and errors are only printed.
     */
    public static void downLoad(Context context, MyMessage item, File file) {

        String savePath = null;
        if (item.getType() == ChatType.VIDEO_CHAT.getValue()) {
            savePath = getAlbumVideoPath().getAbsolutePath();
        } else {
            savePath = getAlbumPicturePath().getAbsolutePath();
        }
        try {
            FileUtil.copyFile(file.getAbsolutePath(), savePath);
            if (item.getType() == ChatType.VIDEO_CHAT.getValue()) {
                AlbumNotifyHelper.insertVideoToMediaStore(context, savePath, System.currentTimeMillis(), item.getFileWidth(), item.getFileHeight(), 8000L);
            } else {
                AlbumNotifyHelper.insertImageToMediaStore(context, savePath, System.currentTimeMillis(), item.getFileWidth(), item.getFileHeight());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a random offset of 1–1000 ms to the current time and formats it to the millisecond. For
     * example, 12:00:00.000 plus 250 gives IMG_<yyyyMMdd>_120000_250.jpg, which lowers the chance
     * that two saves share a name. Returns null if anything throws.
     */
    public static File getAlbumPicturePath() {
        try {
            File root = FilePathUtil.getAlbumFolder();
            SecureRandom random = new SecureRandom();
            Date date = new Date();
            date.setTime(System.currentTimeMillis() + random.nextInt(1000) + 1);
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(date);
            return new File(root, "IMG_" + fileName + ".jpg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same naming scheme as getAlbumPicturePath, with the VID_ prefix and the .mp4 extension.
     */
    public static File getAlbumVideoPath() {
        try {
            File root = FilePathUtil.getAlbumFolder();
            SecureRandom random = new SecureRandom();
            Date date = new Date();
            date.setTime(System.currentTimeMillis() + random.nextInt(1000) + 1);
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(date);
            return new File(root, "VID_" + fileName + ".mp4");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills a media store row for an mp4 file, with the taken, modified and added dates all set to
     * timestamp. The size is read from the file when this is called.
     */
    public static ContentValues getVideoContentValues(long duration, File file, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp);
        values.put(MediaStore.Video.Media.DATE_ADDED, timestamp);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        return values;
    }

    /**
     * Only the stored copy gets the original flag set to 0; mItem in memory keeps its old value.
     * The given view is then hidden.
     */
    public void original(View mOriginal) {
        MyMessageDB convert = ObjUtil.convert(mItem);
        convert.setOriginal(0);
        LocalRepository.getInstance().saveOneMessageDB(convert);
        mOriginal.setVisibility(View.GONE);
    }

    /**
     * Toggles between pause and play, keeping the shared icon, the overlay button and the polling
     * loop in step with the player state.
     */
    public void playVideo() {
        if (CallManager.getInstance().getSession() == null && mMediaPlayer != null) {
            mMediaPlayer.setVolume(1, 1);
        }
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
     * Converts milliseconds to mm:ss, or to hh:mm:ss once an hour is reached. For example, 3725000
     * ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05".
     */
    private void updateTime(TextView textView, int time) {
        int sec = time / 1000;
        int hour = sec / (60 * 60);
        int min = (sec % (60 * 60)) / 60;
        int second = sec % 60;
        if (hour == 0) {
            textView.setText(String.format(Locale.US, "%02d:%02d", min, second));
        } else {
            textView.setText(String.format(Locale.US, "%02d:%02d:%02d", hour, min, second));
        }

    }
}
