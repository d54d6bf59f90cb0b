package com.lorritra.global.widget.imagevideo;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.utils.GetFileUrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏翻页预览图片和视频(图片可缩放，点一下关闭；视频点一下播放/暂停)，底部按钮由 CustomPreViewUI 决定
 */
public enum ViewerHelper {
    INSTANCE;

    public Dialog provideImageViewerBuilder(Context context, MyMessage current, List<MyMessage> list) {
        return provideImageViewerBuilder(context, current, list, new CustomPreViewUI());
    }

    public Dialog provideImageViewerBuilder(Context context, MyMessage current, List<MyMessage> list, CustomPreViewUI ui) {
        List<MyMessage> items = new ArrayList<>(list);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ViewPager2 pager = new ViewPager2(context);
        PageAdapter adapter = new PageAdapter(items, dialog);
        pager.setAdapter(adapter);
        pager.setCurrentItem(Math.max(0, items.indexOf(current)), false);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(ui.createBar(context, dialog, items, pager), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * 媒体来源：本地文件存在时用本地文件，否则用网络地址
     */
    static String mediaSource(MyMessage message) {
        String path = message.getMessage();
        if (path == null || path.startsWith("http") || new File(path).exists()) {
            return path;
        }
        return GetFileUrlUtil.getFileUrl(path);
    }

    static boolean isVideo(MyMessage message) {
        return message.getType() == ChatType.VIDEO_CHAT.getValue();
    }

    private static class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<MyMessage> items;
        private final Dialog dialog;

        PageAdapter(List<MyMessage> items, Dialog dialog) {
            this.items = items;
            this.dialog = dialog;
        }

        @Override
        public int getItemViewType(int position) {
            return isVideo(items.get(position)) ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewType == 1) {
                page.addView(new VideoView(parent.getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                PhotoView photoView = new PhotoView(parent.getContext());
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setOnPhotoTapListener((view, x, y) -> dialog.dismiss());
                page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String source = mediaSource(items.get(position));
            View view = ((FrameLayout) holder.itemView).getChildAt(0);
            if (view instanceof VideoView) {
                VideoView videoView = (VideoView) view;
                videoView.setVideoURI(Uri.parse(source));
                videoView.seekTo(1);
                holder.itemView.setOnClickListener(v -> {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                });
            } else {
                PhotoView photoView = (PhotoView) view;
                Glide.with(photoView).load(source).into(photoView);
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            View view = ((FrameLayout) holder.itemView).getChildAt(0);
            if (view instanceof VideoView) {
                ((VideoView) view).stopPlayback();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
