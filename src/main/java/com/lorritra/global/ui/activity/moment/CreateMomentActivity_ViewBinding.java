package com.lorritra.global.ui.activity.moment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.emoji.EmojiEditText;
import com.lorritra.global.R;
import com.lorritra.global.widget.MomentCreateTypeBar;
import com.lorritra.global.widget.MomentRecordLayout;
import com.lorritra.global.widget.MomentVoiceView;

public class CreateMomentActivity_ViewBinding implements Unbinder {
    private CreateMomentActivity target;

    private View viewIvClose;
    private View viewTvPost;
    private View viewMomentVoiceView;
    private View viewVideoContainer;
    private View viewIvDeleteVoice;
    private View viewIvDeleteVideo;
    private View viewIvLocationCross;
    private View viewIvLocation;
    private View viewTvLocation;

    public CreateMomentActivity_ViewBinding(CreateMomentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateMomentActivity_ViewBinding(final CreateMomentActivity target, View source) {
        this.target = target;

        View view;
        target.page_root = Utils.findRequiredView(source, R.id.page_root, "field 'page_root'");
        target.emojiEditText = Utils.findRequiredViewAsType(source, R.id.etMomentText, "field 'emojiEditText'", EmojiEditText.class);
        target.tvContentCountLimit = Utils.findRequiredViewAsType(source, R.id.tvContentCountLimit, "field 'tvContentCountLimit'", TextView.class);
        target.rvPics = Utils.findRequiredViewAsType(source, R.id.rvPics, "field 'rvPics'", RecyclerView.class);
        target.flVideo = Utils.findRequiredView(source, R.id.flVideo, "field 'flVideo'");
        view = Utils.findRequiredView(source, R.id.videoContainer, "field 'videoContainer' and method 'onViewClicked'");
        target.videoContainer = Utils.castView(view, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
        viewVideoContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivDeleteVideo, "field 'ivDeleteVideo' and method 'onViewClicked'");
        target.ivDeleteVideo = Utils.castView(view, R.id.ivDeleteVideo, "field 'ivDeleteVideo'", ImageView.class);
        viewIvDeleteVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDeleteVoice, "field 'ivDeleteVoice' and method 'onViewClicked'");
        target.ivDeleteVoice = Utils.castView(view, R.id.ivDeleteVoice, "field 'ivDeleteVoice'", ImageView.class);
        viewIvDeleteVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.momentVoiceView, "field 'momentVoiceView' and method 'onViewClicked'");
        target.momentVoiceView = Utils.castView(view, R.id.momentVoiceView, "field 'momentVoiceView'", MomentVoiceView.class);
        viewMomentVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.momentCreateTypeBar = Utils.findRequiredViewAsType(source, R.id.momentCreateTypeBar, "field 'momentCreateTypeBar'", MomentCreateTypeBar.class);
        target.momentRecordLayout = Utils.findRequiredViewAsType(source, R.id.momentRecordLayout, "field 'momentRecordLayout'", MomentRecordLayout.class);
        view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        viewTvLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onViewClicked'");
        target.ivLocation = Utils.castView(view, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
        viewIvLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLocationCross, "field 'ivLocationCross' and method 'onViewClicked'");
        target.ivLocationCross = Utils.castView(view, R.id.ivLocationCross, "field 'ivLocationCross'", ImageView.class);
        viewIvLocationCross = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPost, "field 'tvPost' and method 'onViewClicked'");
        target.tvPost = Utils.castView(view, R.id.tvPost, "field 'tvPost'", TextView.class);
        viewTvPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLocationBar = Utils.findRequiredView(source, R.id.llLocationBar, "field 'llLocationBar'");
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateMomentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.page_root = null;
        target.emojiEditText = null;
        target.tvContentCountLimit = null;
        target.rvPics = null;
        target.flVideo = null;
        target.videoContainer = null;
        target.llVoice = null;
        target.ivDeleteVideo = null;
        target.ivDeleteVoice = null;
        target.momentVoiceView = null;
        target.momentCreateTypeBar = null;
        target.momentRecordLayout = null;
        target.tvLocation = null;
        target.ivLocation = null;
        target.ivLocationCross = null;
        target.tvPost = null;
        target.llLocationBar = null;
        target.mRlBottom = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        viewTvPost.setOnClickListener(null);
        viewTvPost = null;

        viewMomentVoiceView.setOnClickListener(null);
        viewMomentVoiceView = null;

        viewVideoContainer.setOnClickListener(null);
        viewVideoContainer = null;

        viewIvDeleteVoice.setOnClickListener(null);
        viewIvDeleteVoice = null;

        viewIvDeleteVideo.setOnClickListener(null);
        viewIvDeleteVideo = null;

        viewIvLocationCross.setOnClickListener(null);
        viewIvLocationCross = null;

        viewIvLocation.setOnClickListener(null);
        viewIvLocation = null;

        viewTvLocation.setOnClickListener(null);
        viewTvLocation = null;
    }
}
