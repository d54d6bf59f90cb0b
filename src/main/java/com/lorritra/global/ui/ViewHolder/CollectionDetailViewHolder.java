/*
 * Binds one saved collection item into a list row: author name, creation date, an optional reply
 * preview or forward label, and a body chosen by the row's view type (text, picture, voice, video,
 * location or file). Voice bodies need a local audio file, so downLoadVoice looks for one in the
 * collection folder, then in the chat message folder, and otherwise downloads it through
 * S3UploadManager. When a path is ready, setVoiceUI reads the duration and bytes on an IO thread
 * and then updates the waveform, length label and width on the main thread. The mBoundBean field
 * lets download callbacks that arrive after the holder was rebound to another item drop their
 * results.
 */
package com.lorritra.global.ui.ViewHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.model.AitInfo;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileMsgTypeUtil;
import com.lorritra.framework.utils.FileSizeUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.emoji.EmojiTextView;
import com.lorritra.global.R;
import com.lorritra.global.manager.CollectionManager;
import com.lorritra.global.manager.S3UploadManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.imui.commons.models.AltInfo;
import com.lorritra.imui.commons.models.MLocation;
import com.lorritra.imui.view.SeekBarWaveformView;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CollectionDetailViewHolder extends BaseViewHolder {

    /**
     * Operation returned by the most recent S3 download started from downLoadVoice; the success
     * callback calls cancel on it.
     */
    private StorageDownloadFileOperation<?> mTaskManager = null;

    /**
     * Voice length in whole seconds, already clamped to at most 60 by setVoiceUI, which
     * setWareWidth turns into the waveform width.
     */
    private int mDuration;

    /**
     * Bean most recently passed to downLoadVoice; download callbacks compare against it so a
     * recycled holder ignores results for an item it no longer shows.
     */
    private CollectionDetailBean mBoundBean;

    /**
     * Context of the item view, used for resources, strings and Glide, and checked in setVoiceUI
     * to skip updates once a BaseActivity is finishing.
     */
    private final Context mContext;

    public CollectionDetailViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * Fills the row from a CollectionDetailBean; the object must be that type or the cast throws.
     * Header fields are set first, then the style-specific reply or forward area, then the body
     * chosen by getItemViewType.
     */
    @Override
    public void onBindPosition(int position, Object object) {
        CollectionDetailBean bean = (CollectionDetailBean) object;


        // A blank user name leaves whatever text the name view already holds.
        if (StringUtils.isNotBlank(bean.getUserName())) {
            setText(R.id.tv_name, bean.getUserName());
        }

        Date date = new Date(bean.getCreatedAtLong());
        // Pattern gives month-day and a 12-hour clock, for example 03-07 02:15, with US locale
        // digits.
        final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm", Locale.US);
        setText(R.id.tv_date, sdf.format(date));

        // Style 2 shows a reply preview parsed from the altInfo JSON; style 3 shows a forward
        // label. Other styles touch neither area.
        if (bean.getStyle() == 2) {
            setGone(R.id.ll_reply_container, true);
            if (StringUtils.isNotBlank(bean.getAltInfo())) {

                AltInfo altInfo = (AltInfo) JSONUtil.toBean(bean.getAltInfo(), new TypeToken<AltInfo>() {
                }.getType());

                if (altInfo != null) {
                    if (altInfo.getUser() != null && StringUtils.isNotBlank(altInfo.getUser().getNickname())) {
                        setText(R.id.tv_reply_name, altInfo.getUser().getNickname());
                    }
                    // Type 1 shows the quoted text with mentions resolved; types 4 to 7 show a
                    // fixed localized label with a 12dp type icon drawn left of it; type 9 shows
                    // the file icon with the quoted message text. Any other type leaves the reply
                    // message view as it was.
                    switch (altInfo.getType()) {
                        case 1:
                            setText(R.id.tv_reply_message, replaceAit(altInfo.getMessage(),bean));
                            break;
                        case 4:
                            EmojiTextView imgTv = (EmojiTextView) getView(R.id.tv_reply_message);
                            Drawable imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_picture);
                            // Bounds must be set explicitly because setCompoundDrawables, unlike
                            // the intrinsic-bounds variant, draws nothing for a drawable without
                            // bounds.
                            imgDrawable.setBounds(0, 0, AppUtils.dip2px(12), AppUtils.dip2px(12));
                            imgTv.setCompoundDrawables(imgDrawable, null, null, null);
                            imgTv.setText(mContext.getString(R.string.chat_msg_pic));
                            break;
                        case 5:
                            EmojiTextView localTv = (EmojiTextView) getView(R.id.tv_reply_message);
                            Drawable localDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_location);
                            localDrawable.setBounds(0, 0, AppUtils.dip2px(12), AppUtils.dip2px(12));
                            localTv.setCompoundDrawables(localDrawable, null, null, null);
                            localTv.setText(mContext.getString(R.string.chat_msg_location));
                            break;
                        case 6:{
                            EmojiTextView videoTv = (EmojiTextView) getView(R.id.tv_reply_message);
                            Drawable videoDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_video);
                            videoDrawable.setBounds(0, 0, AppUtils.dip2px(12), AppUtils.dip2px(12));
                            videoTv.setCompoundDrawables(videoDrawable, null, null, null);
                            videoTv.setText(mContext.getString(R.string.chat_msg_video));
                        }
                            break;
                        case 7:
                            EmojiTextView voiceTv = (EmojiTextView) getView(R.id.tv_reply_message);
                            Drawable voiceDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_voice);
                            voiceDrawable.setBounds(0, 0, AppUtils.dip2px(12), AppUtils.dip2px(12));
                            voiceTv.setCompoundDrawables(voiceDrawable, null, null, null);
                            voiceTv.setText(mContext.getString(R.string.chat_msg_voice));
                            break;
                        case 9:
                            EmojiTextView fileTv = (EmojiTextView) getView(R.id.tv_reply_message);
                            Drawable fileDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_file);
                            fileDrawable.setBounds(0, 0, AppUtils.dip2px(12), AppUtils.dip2px(12));
                            fileTv.setCompoundDrawables(fileDrawable, null, null, null);
                            fileTv.setText(altInfo.getMessage());
                            break;
                    }
                }
            }
        }else if (bean.getStyle() == 3) {
            setGone(R.id.tv_forward, true);
            if (StringUtils.isNotBlank(bean.getForwardedUserId())) {

                // Looks up the forwarding user in the local database by id; if no record or no
                // nickname is found, the label text is not set.
                MUserInfo userInfo =ObjUtil.convert(LocalRepository.getInstance().getMUserInfoDB(bean.getForwardedUserId()));

                if (userInfo!= null&&  StringUtils.isNotBlank(userInfo.getNickName())){
                    setText(R.id.tv_forward,mContext.getString(R.string.forward_from)+userInfo.getNickName());
                }
            }
        }

        switch (getItemViewType()) {
            case 1:
                setText(R.id.tv_text, bean.getMessage());
                break;
            case 2:
                ImageView imageView = (ImageView) getView(R.id.iv_pic);
                // The bean is stored as the view tag so the click handler registered below can get
                // the item back from the clicked image.
                imageView.setTag(bean);
                GlideUtils.loadRoundTransform(mContext, bean.getMessage(), imageView, 4, R.color.white);
                addOnClickListener(R.id.iv_pic);
                if (StringUtils.isNotBlank(bean.getAddedMessage())){
                    setGone(R.id.tv_add_text,true);
                    setText(R.id.tv_add_text,bean.getAddedMessage());
                }
                break;
            case 3:
                SeekBarWaveformView mVoiceIv = (SeekBarWaveformView) getView(R.id.aurora_iv_msgitem_voice_anim);
                TextView mLengthTv = (TextView) getView(R.id.aurora_tv_voice_length);

                mVoiceIv.setInnerColor(mContext.getResources().getColor(R.color.c_4D000000));
                mVoiceIv.setOuterColor(
                        mContext.getResources().getColor(R.color.aurora_msg_date_text_color));
                // Starts resolving the audio file before the waveform is reset below; setVoiceUI
                // always delivers its result later through the main-thread scheduler, so this
                // reset cannot overwrite it.
                downLoadVoice(getView(R.id.ll_voice_box), bean, mVoiceIv, mLengthTv, bean.getMessage());

                ViewGroup.LayoutParams waveLp = mVoiceIv.getLayoutParams();
                // Starting width of 30dp matches the 10-second minimum that setWareWidth applies.
                waveLp.width = AppUtils.dip2px(3) * 10;
                mVoiceIv.setWaveform(new byte[]{});
                mVoiceIv.setLayoutParams(waveLp);

                break;
            case 4:
                ImageView ivVideo = (ImageView) getView(R.id.iv_pic);
                ivVideo.setTag(bean);
                setGone(R.id.iv_play_icon, true);
                if (StringUtils.isNotBlank(bean.getMessage())) {
                    GlideUtils.loadRoundTransform(mContext, bean.getMessage(), ivVideo, 4, R.color.white);
                }
                addOnClickListener(R.id.iv_pic);
                if (StringUtils.isNotBlank(bean.getAddedMessage())){
                    setGone(R.id.tv_add_text,true);
                    setText(R.id.tv_add_text,bean.getAddedMessage());
                }
                break;
            case 5:
                if (StringUtils.isNotBlank(bean.getMessage())) {
                    // The message holds location JSON; only its address is shown, and parse
                    // failure leaves the name view unchanged.
                    MLocation location = JSONUtil.toBean(bean.getMessage(), MLocation.class);

                    if (location != null) {
                        setText(R.id.tv_location_name, location.getAddress());
                    }
                }
                addOnClickListener(R.id.ll_location);
                break;
            case 6:
                String name = bean.getFileName();
                int fileTypeImg;
                // Maps the category code from FileMsgTypeUtil for the file name to an icon; any
                // code outside 1 to 8 uses the unknown-file icon.
                switch (FileMsgTypeUtil.getFileMsgType(name)) {
                    case 1:
                        fileTypeImg = R.drawable.chat_file_excel;
                        break;
                    case 2:
                        fileTypeImg = R.drawable.chat_file_ppt;
                        break;
                    case 3:
                        fileTypeImg = R.drawable.chat_file_word;
                        break;
                    case 4:
                        fileTypeImg = R.drawable.chat_file_txt;

                        break;
                    case 5:
                        fileTypeImg = R.drawable.chat_file_pdf;

                        break;
                    case 6:
                        fileTypeImg = R.drawable.chat_file_pic;

                        break;
                    case 7:
                        fileTypeImg = R.drawable.chat_file_music;

                        break;
                    case 8:
                        fileTypeImg = R.drawable.chat_file_voideo;

                        break;
                    default:
                        fileTypeImg = R.drawable.chat_file_unknown;
                }

                setImageResource(R.id.iv_file_icon, fileTypeImg);

                TextView tvFileName = (TextView) getView(R.id.tv_file_name);
                tvFileName.setText(name);
                // Formats the raw size in bytes into a readable string through FileSizeUtil.
                setText(R.id.tv_file_size, FileSizeUtil.formatFileSize(bean.getFileSize()));
                addOnClickListener(R.id.ll_file_box);
                break;
        }
    }


    /**
     * Resolves a playable local file for a voice item and shows it. The box stays disabled until a
     * file is ready; a blank sound value leaves it disabled with the waveform visible and empty. A
     * value that does not start with http is treated as a local path and used directly.
     */
    private void downLoadVoice(View view, CollectionDetailBean bean, SeekBarWaveformView mVoiceIv, TextView mLengthTv, String sound) {
        // Disabled first so the box cannot be tapped while the file may still be missing.
        view.setEnabled(false);
        mBoundBean = bean;
        view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        mVoiceIv.setVisibility(View.VISIBLE);
        mLengthTv.setVisibility(View.VISIBLE);
        if (StringUtils.isNotBlank(sound)) {
            // 云端地址
            if (StringUtils.isNotBlank(sound) && sound.startsWith("http")) {
                // 在收藏path的语音文件
                String collectSoundPath = CollectionManager.getCollectSoundPath(bean.getCollectionId(), sound);

                // Stays true unless the chat-folder copy succeeds; it decides whether a network
                // download is needed.
                boolean isAdd = true;
                File collectFile = new File(collectSoundPath);

                // An empty file counts as missing, so a zero-length leftover from an earlier
                // attempt is fetched again.
                if (collectFile.exists() && collectFile.length() > 0) {
                    view.setEnabled(true);
                    setVoiceUI(collectSoundPath, mVoiceIv, mLengthTv);
                } else {
                    // While fetching, the loading view replaces the waveform and length label.
                    LinearLayout llLoading = view.findViewById(R.id.ll_loading);
                    llLoading.setVisibility(View.VISIBLE);
                    SeekBarWaveformView aurora_iv_msgitem_voice_anim = view.findViewById(R.id.aurora_iv_msgitem_voice_anim);
                    TextView aurora_tv_voice_length = view.findViewById(R.id.aurora_tv_voice_length);
                    aurora_iv_msgitem_voice_anim.setVisibility(View.GONE);
                    aurora_tv_voice_length.setVisibility(View.GONE);


                    // 在im模块查找是否存了，存了就去使用
                    MyMessageDB oneMessageDB = LocalRepository.getInstance().getOneMessageDBByLocalId(bean.getTempKey() + bean.getUserId());
                    // Reuses the audio from the matching chat message, looked up by local id
                    // tempKey plus userId, if that file exists and is not empty.
                    if (oneMessageDB != null) {
                        String msgSoundPath = ChatManger.getMsgSoundPath(oneMessageDB.getChannelId(), oneMessageDB.getMessage());
                        File msgFile = new File(msgSoundPath);
                        if (msgFile.exists() && msgFile.length() > 0) {
                            try {
                                // On IOException the catch runs, isAdd stays true and the code
                                // falls through to the download.
                                FileUtil.copyFile(msgSoundPath, collectSoundPath);
                                isAdd = false;
                                view.setEnabled(true);
                                llLoading.setVisibility(View.GONE);
                                aurora_iv_msgitem_voice_anim.setVisibility(View.VISIBLE);
                                aurora_tv_voice_length.setVisibility(View.VISIBLE);
                                setVoiceUI(collectSoundPath, mVoiceIv, mLengthTv);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (isAdd) {
                        MyMessage myMessage = new MyMessage();
                        myMessage.setType(bean.getType());
                        myMessage.setChannelId(bean.getChannelId());
                        // Builds the storage key from a message carrying only the bean's type and
                        // channel, the bean's user id and the uuid taken from the sound URL.
                        String transferKey = S3UploadManager.getInstance().getTransferKey(myMessage, bean.getUserId(), GetFileUrlUtil.getS3uuid(sound));
                        mTaskManager = S3UploadManager.getInstance().s3DownloadFile(transferKey, collectFile, new MyResultListener<StorageDownloadFileResult>() {
                            @Override
                            public void onResult(StorageDownloadFileResult result) {
                                // Drops the result if the holder was rebound to another bean while
                                // downloading.
                                if (mBoundBean != bean) return;
                                mTaskManager.cancel();
                                view.setEnabled(true);
                                llLoading.setVisibility(View.GONE);
                                aurora_iv_msgitem_voice_anim.setVisibility(View.VISIBLE);
                                aurora_tv_voice_length.setVisibility(View.VISIBLE);

                                setVoiceUI(collectSoundPath, mVoiceIv, mLengthTv);
                            }

                            @Override
                            public void onError(StorageException error) {
                                // On failure the waveform returns but the box stays disabled,
                                // since no usable file exists.
                                if (mBoundBean != bean) return;
                                llLoading.setVisibility(View.GONE);
                                aurora_iv_msgitem_voice_anim.setVisibility(View.VISIBLE);
                                aurora_tv_voice_length.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onProgressChanged(long bytesCurrent, long bytesTotal, int percentDone) {

                            }
                        });
                    }
                }
            } else {
                view.setEnabled(true);
                setVoiceUI(sound, mVoiceIv, mLengthTv);
            }
        }
    }


    /**
     * Reads the voice duration and file bytes off the main thread, then shows them. Duration in
     * seconds is milliseconds divided by 1000 plus one, capped at 60: 4500 ms gives 4 + 1 = 5, and
     * 61000 ms gives 62, shown as 60. A blank path uses 10 seconds. Errors from either stage are
     * only printed.
     */
    private void setVoiceUI(String collectSoundPath, SeekBarWaveformView mVoiceIv, TextView mLengthTv) {

        Single.create(emitter -> {
            Map<String, Object> map = new HashMap<>();
            int duration;
            if (StringUtils.isNotBlank(collectSoundPath)) {
                // The cast applies to the long before the division, so this is integer division on
                // milliseconds; a duration of 0 from a failed read still gives 1 second.
                duration = ((int) getAudioFileVoiceTime(collectSoundPath) / 1000) + 1;
            } else {
                duration = 10;
            }

            map.put("duration", duration > 60 ? 60 : duration);
            // The raw file bytes feed the waveform drawing directly.
            map.put("byteArray", FileUtil.readFile(new File(collectSoundPath)));
            emitter.onSuccess(map);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {

            Map<String, Object> map = (Map<String, Object>) o;

            // A finishing activity means the views may be going away, so the result is discarded.
            if (mContext instanceof BaseActivity)
                if (((BaseActivity) mContext).isFinishing())
                    return;
            mDuration = (int) map.get("duration");
            mVoiceIv.setWaveform((byte[]) map.get("byteArray"));
            // Label is the seconds count followed by the localized seconds symbol, such as 5 plus
            // that symbol.
            String voiceStr = mDuration + mContext.getString(R.string.aurora_symbol_second);

            setWareWidth(mVoiceIv);
            mLengthTv.setText(voiceStr);
            mVoiceIv.setProgress(0);
        }, Throwable::printStackTrace);

    }

    /**
     * Sizes the waveform at 3dp per second, held between 10 and 60 seconds' worth: 4 seconds gives
     * 30dp, 25 gives 75dp, and 90 gives 180dp. The width is written into the existing layout
     * params and also returned.
     */
    private int setWareWidth(SeekBarWaveformView mVoiceIv) {
        int width;
        ViewGroup.LayoutParams params = mVoiceIv.getLayoutParams();

        if (mDuration < 10) {
            width = AppUtils.dip2px(3) * 10;
        } else if (mDuration > 60) {
            width = AppUtils.dip2px(3) * 60;
        } else {
            width = AppUtils.dip2px(3) * mDuration;
        }
        params.width = width;
        return width;
    }

    /**
     * Returns the audio length in milliseconds by synchronously preparing a MediaPlayer on the
     * path, so it blocks and is called from the IO thread in setVoiceUI. A null or empty path, or
     * any failure while setting the source or preparing, returns 0.
     */
    public long getAudioFileVoiceTime(String path) {
        long mediaPlayerDuration = 0;

        if (path == null || path.isEmpty()) {
            return mediaPlayerDuration;
        }

        MediaPlayer mp = new MediaPlayer();

        try {
            mp.setDataSource(path);
            mp.prepare();
            mediaPlayerDuration = mp.getDuration();
        } catch (Exception e) {

            e.printStackTrace();
        }

        // The player is released on every path; calling stop on a player that never prepared
        // throws IllegalStateException, which is caught here so reset and release still run only
        // when stop succeeded.
        try {
            mp.stop();
            mp.reset();
            mp.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        LogUtil.e("dd", " mediaPlayerDuration---" + mediaPlayerDuration);

        return mediaPlayerDuration;
    }


    private String replaceAit(String message, CollectionDetailBean bean) {
        if (StringUtils.isNotBlank(message)) {
            message = message.replace("[@*]", AppUtils.getApplication()
                            .getString(R.string.all))
                    .replace("(@*)", AppUtils.getApplication()
                            .getString(R.string.all));
            // Without a bean, or with no AitInfo members, only the all token is replaced and
            // per-user tokens stay as raw ids.
            if (bean != null){
                AitInfo aitInfo = bean.getAitInfo();
                if (aitInfo != null &&  aitInfo.getAitMembers()!=null){
                    if (aitInfo.getAitMembers().size() >0 ){
                        for (AitGroupUser user :aitInfo.getAitMembers()){
                            String userId = user.getUserId();
                            String userName = user.getUserName();
                            // Each replacement wraps the name in spaces, so a token already
                            // surrounded by spaces ends up with double spaces around the name.
                            message = message.replace("[@" + userId + "]",
                                            " @" + userName + " ")
                                    .replace("(@" + userId + ")",
                                            " @" + userName + " ");
                        }
                    }
                }
            }
        }
        return message;
    }

}
