/*
 * Renders a collected voice message row and controls its playback through the shared
 * ViewHolderController player. convert draws each row from its VoiceViewModel flags (playing and
 * 2x speed) and attaches click listeners. A play click toggles playback in setViewData, which
 * replaces the player's callbacks with ones tied to this row, then clears the playing flag of
 * every other voice item so only the clicked one can stay playing. State is shared between the row
 * views, the model flags and the single player.
 */
package com.lorritra.global.ui.activity.collect.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseBinder;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.activity.collect.voice.VoiceViewModel;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.imui.messages.ViewHolderController;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Locale;

public class VoiceBinder extends BaseBinder<VoiceViewModel> {

    @Override
    public void convert(@NotNull BaseViewHolder holder, VoiceViewModel data) {
        MyMessage myMessage = data.getMyMessage();
        String fromId = myMessage.getFromUser().getId();
        // parseTime turns the stored duration into "mm:ss".
        String duration = parseTime(data.getDuration());

        holder.setText(R.id.user_name_tv, UserHelper.getDisplayName(fromId));
        holder.setText(R.id.duration_tv, duration);
        holder.setText(R.id.date_tv, data.getSendDate());

        ImageView ivAvatar = holder.getView(R.id.avatar_iv);
        String url = GetFileUrlUtil.getFileUrl(UserHelper.getAvatar(fromId));
        GlideUtils.load(mContext, url, ivAvatar, R.drawable.icon_default_avatar);

        ImageView ivPlay = holder.getView(R.id.iv_play);
        ImageView ivPlay2x = holder.getView(R.id.iv_play2x);
        ProgressBar pb = holder.getView(R.id.pb_voice_position);

        ivPlay.setSelected(data.isPlaying());
        // A row that is not playing has its 2x flag and progress reset, so a recycled holder does
        // not keep stale playback state from an earlier item.
        if (data.isPlaying()) {
            ivPlay2x.setVisibility(View.VISIBLE);
            ivPlay2x.setSelected(data.isIs2xSpeed());
        } else {
            ivPlay2x.setSelected(false);
            ivPlay2x.setVisibility(View.GONE);
            data.setIs2xSpeed(false);
            pb.setProgress(0);
        }

        initListener(holder, data, myMessage);
    }

    private void initListener(BaseViewHolder holder, VoiceViewModel data, MyMessage message) {
        ImageView ivPlay = holder.getView(R.id.iv_play);
        ImageView ivPlay2x = holder.getView(R.id.iv_play2x);

        ivPlay.setOnClickListener(v -> {
            // While a call session exists, playback is refused, and the toast says whether a video
            // call or an audio call is blocking it.
            if (CallManager.getInstance().getSession() != null) {
                if (CallManager.getInstance().isVideo()) {
                    ToastUtils.show(ivPlay.getResources().getString(R.string.calling_video_disable));
                    return;
                }
                ToastUtils.show(ivPlay.getResources().getString(R.string.calling_audio_disable));
                return;
            }

            // Messages with status 999 are ignored.
            if (message.getStatus() == 999) {
                LogUtil.e("发送中的消息");
                return;
            }

            String mediaFilePath = message.getMediaFilePath();
            // Without a local media file there is nothing to play, so the click only logs.
            if (StringUtils.isBlank(mediaFilePath)) {
                LogUtil.e("未下载完成");
                return;
            }

            // Any current playback is stopped first, so tapping a new row switches the audio;
            // tapping the row that is playing stops it.
            ViewHolderController.getInstance().stopVoice();

            // The new state is the opposite of the icon's selected state, so the same button both
            // starts and stops.
            setViewData(!ivPlay.isSelected(), data, holder, message);

            // Other items still marked playing are reset and rebound with notifyItemChanged, which
            // sends them back through convert to hide their 2x button and zero their progress.
            List<Object> datum = getAdapter().getData();

            for (int i = 0; i < datum.size(); i++) {
                Object o = datum.get(i);
                if (o instanceof VoiceViewModel) {
                    VoiceViewModel viewModel = (VoiceViewModel) o;
                    if (viewModel != data) {
                        if (viewModel.isPlaying()) {
                            viewModel.setPlaying(false);
                            viewModel.setIs2xSpeed(false);
                            getAdapter().notifyItemChanged(i);
                        }
                    }
                }
            }
        });

        ivPlay2x.setOnClickListener(v -> {
            // Flips the 2x state, stores it in the model so rebinding keeps it, and applies the
            // speed right away.
            ivPlay2x.setSelected(!ivPlay2x.isSelected());
            data.setIs2xSpeed(ivPlay2x.isSelected());
            setPlaySpeed(ivPlay2x.isSelected());
        });

    }

    private void setViewData(boolean playing, VoiceViewModel data, BaseViewHolder holder, MyMessage message) {
        ImageView ivPlay = holder.getView(R.id.iv_play);
        ImageView ivPlay2x = holder.getView(R.id.iv_play2x);
        ivPlay.setSelected(playing);
        if (playing) {
            ivPlay2x.setVisibility(View.VISIBLE);
            ViewHolderController.getInstance().playVoice(message, message.getMediaFilePath());
        } else {
            ivPlay2x.setVisibility(View.GONE);
            ViewHolderController.getInstance().stopVoice();
        }

        // Callbacks are registered again on both start and stop, because the player holds only one
        // set and the last row to register owns it.
        setPlayListener(holder, data, message);
        data.setPlaying(playing);
    }

    /**
     * 播放监听
     */
    private void setPlayListener(BaseViewHolder holder, VoiceViewModel data, MyMessage message) {
        String msgId = message.getMsgLocalId();
        ImageView ivPlay = holder.getView(R.id.iv_play);
        ImageView ivPlay2x = holder.getView(R.id.iv_play2x);
        ProgressBar pb = holder.getView(R.id.pb_voice_position);

        // After the player is prepared, the speed is applied again 100 ms later on the UI thread
        // using the current 2x selection, so a restarted clip keeps the chosen speed.
        ViewHolderController.getInstance().setOnPreparedListener(() -> UIHandler.run(() -> setPlaySpeed(ivPlay2x.isSelected()), 100L));

        // The tag marks which message this bar belongs to; the player callbacks act only while the
        // tag still holds this message's local id, and it changes when setPlayListener runs for
        // another message on the same holder.
        pb.setTag(msgId);
        ViewHolderController.getInstance().setOnCurrentPositionListener(progress -> {
            if (TextUtils.equals(msgId, (CharSequence) pb.getTag())) {
                // Progress is scaled to the 0 to 100 range, for example 0.374 gives 37.4, which
                // rounds to 37.
                pb.setProgress(Math.round(progress * 100.0f));
            }
        });

        // On completion the row and its model are set back to the idle state, matching what
        // convert draws for a row that is not playing.
        ViewHolderController.getInstance().setOnCompletionListener(() -> {
            if (TextUtils.equals(msgId, (CharSequence) pb.getTag())) {
                ViewHolderController.getInstance().stopVoice();

                ivPlay.setSelected(false);
                ivPlay2x.setSelected(false);
                ivPlay2x.setVisibility(View.GONE);
                data.setPlaying(false);
                data.setIs2xSpeed(false);
                pb.setProgress(0);
            }
        });
    }

    /**
     * Only two speeds are used: 2.0 when the 2x button is on and 1.0 otherwise.
     */
    private void setPlaySpeed(boolean is2xSpeed) {
        if (is2xSpeed) {
            ViewHolderController.getInstance().changePlayerSpeed(2.0f);
        } else {
            ViewHolderController.getInstance().changePlayerSpeed(1.0f);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Treats duration as seconds and drops whole hours, for example 3725 gives 125 / 60 = 2
     * minutes and 3725 % 60 = 5 seconds, which shows as "02:05".
     */
    private String parseTime(long duration) {
        int minute = (int) (duration % 3600 / 60);
        int second = (int) (duration % 60);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_collect_voice;
    }
}
