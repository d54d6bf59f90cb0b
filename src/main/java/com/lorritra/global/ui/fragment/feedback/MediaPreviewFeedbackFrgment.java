package com.lorritra.global.ui.fragment.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.ui.activity.MediaPreviewFBActivity;
import com.zhihu.matisse.internal.entity.Item;

/**
 * 反馈/投诉所选图片或视频的预览页：图片可缩放，视频点播放键播放
 */
public class MediaPreviewFeedbackFrgment extends BaseMvpFragment<BasePresenter> {

    private static final String ARG_ITEM = "item";

    VideoView mVideoView;
    PhotoView mImageView;
    ImageView mVideoPlayButton;
    CirclePercentView mCpProgress;

    private Item mItem;

    /**
     * The Item is passed as a Parcelable argument, so it survives fragment recreation.
     */
    public static BaseMvpFragment newInstance(Item item) {
        MediaPreviewFeedbackFrgment fragment = new MediaPreviewFeedbackFrgment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_preview_feedback;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // requireArguments throws if the fragment was not created through newInstance.
        mItem = requireArguments().getParcelable(ARG_ITEM);
    }

    @Override
    public void initView() {
        // The progress view is never shown on this page.
        mCpProgress.setVisibility(View.GONE);
        boolean video = mItem.isVideo();
        mImageView.setVisibility(video ? View.GONE : View.VISIBLE);
        mVideoView.setVisibility(video ? View.VISIBLE : View.GONE);
        mVideoPlayButton.setVisibility(video ? View.VISIBLE : View.GONE);
        // 播放键下的字随播放键显示、隐藏
        View word = requireView().findViewById(R.id.tv_video_play);
        // This runs on every layout pass, copying the play button's visibility onto the label
        // below it.
        mVideoPlayButton.getViewTreeObserver().addOnGlobalLayoutListener(() -> word.setVisibility(mVideoPlayButton.getVisibility()));
        if (video) {
            mVideoView.setVideoURI(mItem.uri);
        } else {
            Glide.with(this).load(mItem.uri).into(mImageView);
        }
    }

    @Override
    public void initListener() {
        mVideoPlayButton.setOnClickListener(v -> {
            mVideoPlayButton.setVisibility(View.GONE);
            mVideoView.start();
        });
        // The play button comes back when playback ends.
        mVideoView.setOnCompletionListener(mp -> mVideoPlayButton.setVisibility(View.VISIBLE));
        // 打开时停在视频上(MediaPreviewFBActivity.shouldStart)：准备好就播放
        mVideoView.setOnPreparedListener(mp -> {
            // shouldStart is cleared on first use, so only the first prepared video starts by
            // itself.
            if (getActivity() instanceof MediaPreviewFBActivity && ((MediaPreviewFBActivity) getActivity()).shouldStart) {
                ((MediaPreviewFBActivity) getActivity()).shouldStart = false;
                mVideoPlayButton.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
    }

    @Override
    public void loadData() {
    }

    /**
     * 翻到本页：视频回到开头，显示播放键
     */
    public void resumeResetView() {
        // The null check covers calls before views are bound; image pages are left untouched.
        if (mVideoView != null && mItem.isVideo()) {
            mVideoView.seekTo(0);
            mVideoPlayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 离开本页：暂停视频
     */
    public void pauseResetView() {
        if (mVideoView != null && mItem.isVideo()) {
            // Pausing keeps the position; resumeResetView rewinds it to 0 later.
            mVideoView.pause();
            mVideoPlayButton.setVisibility(View.VISIBLE);
        }
    }
}
