package com.lorritra.global.ui.fragment.collection;

import android.widget.VideoView;

import com.lorritra.global.R;
import com.lorritra.global.manager.CollectionManager;

/**
 * 收藏的视频（已下载到本地）播放
 */
public class ForwardVideoFragment extends ForwardPreviewFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forward_video;
    }

    @Override
    public void initView() {
        String path = CollectionManager.getCollectVideoPath(requireArguments().getString("COLLECTION_ID"), requireArguments().getString("VIDEO_URL"));
        VideoView videoView = requireView().findViewById(R.id.video_view);
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ((VideoView) requireView().findViewById(R.id.video_view)).pause();
    }
}
