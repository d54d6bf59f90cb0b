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
    private static final int[] CLICK_IDS = {R.id.ivClose, R.id.tvPost, R.id.momentVoiceView, R.id.videoContainer,
            R.id.ivDeleteVoice, R.id.ivDeleteVideo, R.id.ivLocationCross, R.id.ivLocation, R.id.tvLocation};

    private CreateMomentActivity target;
    private final View[] clickViews = new View[CLICK_IDS.length];

    public CreateMomentActivity_ViewBinding(CreateMomentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateMomentActivity_ViewBinding(final CreateMomentActivity target, View source) {
        this.target = target;

        target.page_root = Utils.findRequiredView(source, R.id.page_root, "field 'page_root'");
        target.emojiEditText = Utils.findRequiredViewAsType(source, R.id.etMomentText, "field 'emojiEditText'", EmojiEditText.class);
        target.tvContentCountLimit = Utils.findRequiredViewAsType(source, R.id.tvContentCountLimit, "field 'tvContentCountLimit'", TextView.class);
        target.rvPics = Utils.findRequiredViewAsType(source, R.id.rvPics, "field 'rvPics'", RecyclerView.class);
        target.flVideo = Utils.findRequiredView(source, R.id.flVideo, "field 'flVideo'");
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
        target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
        target.ivDeleteVideo = Utils.findRequiredViewAsType(source, R.id.ivDeleteVideo, "field 'ivDeleteVideo'", ImageView.class);
        target.ivDeleteVoice = Utils.findRequiredViewAsType(source, R.id.ivDeleteVoice, "field 'ivDeleteVoice'", ImageView.class);
        target.momentVoiceView = Utils.findRequiredViewAsType(source, R.id.momentVoiceView, "field 'momentVoiceView'", MomentVoiceView.class);
        target.momentCreateTypeBar = Utils.findRequiredViewAsType(source, R.id.momentCreateTypeBar, "field 'momentCreateTypeBar'", MomentCreateTypeBar.class);
        target.momentRecordLayout = Utils.findRequiredViewAsType(source, R.id.momentRecordLayout, "field 'momentRecordLayout'", MomentRecordLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
        target.ivLocationCross = Utils.findRequiredViewAsType(source, R.id.ivLocationCross, "field 'ivLocationCross'", ImageView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'tvPost'", TextView.class);
        target.llLocationBar = Utils.findRequiredView(source, R.id.llLocationBar, "field 'llLocationBar'");
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        CreateMomentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
