package com.lorritra.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.TimeSwitchUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.manager.MomentVoiceManager;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.moment.MomentAttachmentVoListBean;
import com.lorritra.global.model.bean.moment.MomentCardViewBean;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.model.bean.moment.OnMomentVideoCallBack;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.mediahelper.MediaInfo;
import com.lorritra.imui.commons.models.MLocation;

import java.util.List;

/**
 * 一条动态的卡片：头像、名字、正文(长按复制)、图片九宫格/视频/语音、位置、时间。
 * 视频由 MomentCardViewBean 的 OnMomentVideoCallBack 控制静音自动播放；点击事件交给 SimpleEventListener
 */
public class MomentCardView extends LinearLayout {

    public static class SimpleEventListener {
        public void onClickAvatar() {
        }

        public void onImageClick(ImageView imageView, MomentAttachmentVoListBean folder, boolean isVideo) {
        }

        public void onClickLocation(MLocation location) {
        }
    }

    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_VOICE = 4;
    private static final int COLLAPSED_LINES = 6;

    private final ImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvContent;
    private final GridLayout glImages;
    private final FrameLayout flVideo;
    private final RoundedImageView ivVideo;
    private final VideoView vvVideo;
    private final MomentVoiceView voiceView;
    private final TextView tvLocation;
    private final TextView tvTime;
    private View frame;
    private SimpleEventListener listener = new SimpleEventListener();
    private PopupWindow copyPopup;
    private MediaInfo voiceInfo;

    private final MomentVoiceManager.EventListener voiceListener = new MomentVoiceManager.EventListener() {
        @Override
        public void onPositionChanged(MediaInfo info, int position) {
            if (info == voiceInfo && info.getTotalDuration() > 0) {
                voiceView.setProgress(position / (float) info.getTotalDuration());
            }
        }

        @Override
        public void onCompleted(MediaInfo info) {
            if (info == voiceInfo) {
                voiceView.setProgress(0f);
            }
        }
    };

    public MomentCardView(Context context) {
        this(context, null);
    }

    public MomentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = AppUtils.dip2px(16);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.widget_moment_card, this);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvContent = findViewById(R.id.tvContent);
        glImages = findViewById(R.id.glImages);
        flVideo = findViewById(R.id.flVideo);
        ivVideo = findViewById(R.id.ivVideo);
        vvVideo = findViewById(R.id.vvVideo);
        voiceView = findViewById(R.id.voiceView);
        tvLocation = findViewById(R.id.tvLocation);
        tvTime = findViewById(R.id.tvTime);
        ivVideo.setCornerRadius(AppUtils.dip2px(4));
        ivAvatar.setOnClickListener(v -> listener.onClickAvatar());
        tvName.setOnClickListener(v -> listener.onClickAvatar());
        tvContent.setOnLongClickListener(v -> {
            showCopyPopup();
            return true;
        });
        voiceView.setOnClickListener(v -> voiceView.playVoice());
    }

    /**
     * 页面根布局，复制菜单显示在它上面
     */
    public void initFrame(View frame) {
        this.frame = frame;
    }

    public void setEventListener(SimpleEventListener listener) {
        this.listener = listener;
    }

    /**
     * @param fromList 在列表里时正文超过 6 行折叠(展开后全文)
     */
    public void setData(MomentCardViewBean bean, boolean fromList) {
        MomentDetailBean moment = bean.getContentBean();
        if (moment == null) {
            return;
        }
        MUserInfo user = moment.getUser();
        Glide.with(ivAvatar).load(user == null ? null : GetFileUrlUtil.getFileUrl(user.getPhotoFileId()))
                .placeholder(R.drawable.widget_avatar_placeholder).into(ivAvatar);
        tvName.setText(bean.getName());
        String content = moment.getContent();
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        tvContent.setText(content);
        tvContent.setMaxLines(fromList && !bean.isExpand() ? COLLAPSED_LINES : Integer.MAX_VALUE);
        tvTime.setText(TimeSwitchUtils.newSwitchTime(moment.getCreatedAtLong()));
        List<MomentAttachmentVoListBean> attachments = moment.getMomentAttachmentVoList();
        boolean hasAttachment = attachments != null && !attachments.isEmpty();
        setImages(moment.getType() == TYPE_IMAGE && hasAttachment ? attachments : null);
        setVideo(bean, moment.getType() == TYPE_VIDEO && hasAttachment ? attachments.get(0) : null);
        setVoice(moment.getType() == TYPE_VOICE && hasAttachment ? attachments.get(0) : null);
        setLocation(moment);
    }

    private void setImages(List<MomentAttachmentVoListBean> images) {
        glImages.removeAllViews();
        glImages.setVisibility(images == null ? GONE : VISIBLE);
        if (images == null) {
            return;
        }
        int size = AppUtils.dip2px(images.size() == 1 ? 180 : 88);
        int gap = AppUtils.dip2px(4);
        for (MomentAttachmentVoListBean image : images) {
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(AppUtils.dip2px(4));
            Glide.with(imageView).load(GetFileUrlUtil.getFileUrl(image.getPath())).into(imageView);
            imageView.setOnClickListener(v -> listener.onImageClick(imageView, image, false));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(0, 0, gap, gap);
            glImages.addView(imageView, lp);
        }
    }

    private void setVideo(MomentCardViewBean bean, MomentAttachmentVoListBean video) {
        flVideo.setVisibility(video == null ? GONE : VISIBLE);
        vvVideo.stopPlayback();
        vvVideo.setVisibility(GONE);
        if (video == null) {
            return;
        }
        String url = GetFileUrlUtil.getFileUrl(video.getPath());
        Glide.with(ivVideo).load(url).into(ivVideo);
        flVideo.setOnClickListener(v -> listener.onImageClick(ivVideo, video, true));
        bean.setCallBack(new OnMomentVideoCallBack() {
            @Override
            public void onStart() {
                if (vvVideo.isPlaying()) {
                    return;
                }
                vvVideo.setVisibility(VISIBLE);
                vvVideo.setOnPreparedListener(mp -> {
                    mp.setVolume(0f, 0f);
                    mp.setLooping(true);
                });
                vvVideo.setVideoURI(Uri.parse(url));
                vvVideo.start();
            }

            @Override
            public void onStop() {
                vvVideo.pause();
            }
        });
    }

    private void setVoice(MomentAttachmentVoListBean voice) {
        voiceView.setVisibility(voice == null ? GONE : VISIBLE);
        if (voice == null) {
            voiceInfo = null;
            return;
        }
        String url = GetFileUrlUtil.getFileUrl(voice.getPath());
        voiceInfo = new MediaInfo(voice.getId(), url, url);
        voiceView.setMediaInfo(voiceInfo);
        voiceView.setVoiceUI(url);
    }

    private void setLocation(MomentDetailBean moment) {
        String address = moment.getAddress();
        if (TextUtils.isEmpty(address) || StringUtils.isBlank(moment.getLatitude()) || StringUtils.isBlank(moment.getLongitude())) {
            tvLocation.setVisibility(GONE);
            return;
        }
        tvLocation.setVisibility(VISIBLE);
        tvLocation.setText(address);
        tvLocation.setOnClickListener(v -> {
            MLocation location = new MLocation();
            location.setAddress(address);
            location.setLatitude(Double.parseDouble(moment.getLatitude()));
            location.setLongitude(Double.parseDouble(moment.getLongitude()));
            listener.onClickLocation(location);
        });
    }

    private void showCopyPopup() {
        onClickOtherView();
        TextView copy = new TextView(getContext());
        copy.setText(R.string.widget_copy);
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(Color.parseColor("#4C4C4C"));
        copy.setPadding(AppUtils.dip2px(16), AppUtils.dip2px(8), AppUtils.dip2px(16), AppUtils.dip2px(8));
        copy.setOnClickListener(v -> {
            if (StringUtils.copyText(getContext(), tvContent.getText().toString())) {
                ToastUtils.show(getResources().getString(R.string.widget_copied));
            }
            onClickOtherView();
        });
        copyPopup = new PopupWindow(copy, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        copyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] location = new int[2];
        tvContent.getLocationInWindow(location);
        copyPopup.showAtLocation(frame != null ? frame : this, Gravity.TOP | Gravity.START,
                location[0], Math.max(0, location[1] - AppUtils.dip2px(40)));
    }

    /**
     * 点了卡片以外的地方：收起复制菜单
     */
    public void onClickOtherView() {
        if (copyPopup != null && copyPopup.isShowing()) {
            copyPopup.dismiss();
        }
        copyPopup = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MomentVoiceManager.getInstance().addEventListener(voiceListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        MomentVoiceManager.getInstance().removeEventListener(voiceListener);
        vvVideo.stopPlayback();
        onClickOtherView();
        super.onDetachedFromWindow();
    }
}
