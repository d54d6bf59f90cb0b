/*
 * Binds collected chat-message records to rows of a multi-type list, choosing one of four row
 * layouts per record type. The constructor registers nine view types. Then convert fills the
 * common header (source name, date, click targets) before branching on the holder's view type to
 * fill the body: single text, picture, voice, video, location, file, picture plus text, video plus
 * text, or a merged-forward preview. Picture and video rows try a cached local file from
 * CollectionManager first, then an embedded base64 thumbnail, then the remote URL. Text goes
 * through replaceAit to turn mention tokens into names, then through setLightText to color matches
 * of the record's search key.
 */
package com.lorritra.global.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.model.AitInfo;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileMsgTypeUtil;
import com.lorritra.framework.utils.FileSizeUtil;
import com.lorritra.framework.utils.ImageUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.TimeSwitchUtils;
import com.lorritra.framework.view.emoji.EmojiTextView;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.manager.CollectionManager;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.widget.SearchKey;
import com.lorritra.imui.commons.models.MLocation;

import java.io.File;
import java.util.List;

/**
 * Rows come from CollectItemBean records, and each record's collect details hold the individual
 * messages that are shown inside the row.
 */
public class CollectionListAdapter extends BaseMultiItemQuickAdapter<CollectItemBean, BaseViewHolder> {
    /**
     * Registers each view type with its layout: types 1, 3 and 5 share the single-item layout; 2,
     * 4, 7 and 8 share the image layout; 6 uses the file layout; and 9 uses the multi layout.
     * Because layouts are shared, each branch of convert toggles the views that its type does not
     * use.
     */
    public CollectionListAdapter(List<CollectItemBean> data) {
        super(data);
        addItemType(1, R.layout.item_collect_list_single_item);
        addItemType(2, R.layout.item_collect_list_image_item);
        addItemType(3, R.layout.item_collect_list_single_item);
        addItemType(4, R.layout.item_collect_list_image_item);
        addItemType(5, R.layout.item_collect_list_single_item);
        addItemType(6, R.layout.item_collect_list_file_item);
        addItemType(7, R.layout.item_collect_list_image_item);
        addItemType(8, R.layout.item_collect_list_image_item);
        addItemType(9, R.layout.item_collect_list_multi_item);
    }

    /**
     * Called per visible row, possibly on a recycled holder, so every branch has to set or toggle
     * each view it relies on rather than assume the layout's defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, CollectItemBean item) {
        // The source remark wins over the source name; if both are blank the header shows an empty
        // string rather than null.
        String name = StringUtils.isNotBlank(item.getSourceRemark()) ? item.getSourceRemark() : StringUtils.isNotBlank(item.getSourceName()) ? item.getSourceName() : "";
        TextView tvName = (TextView) helper.getView(R.id.tv_item_name);
        // The header name is highlighted with the same search key as the body, so a search hit in
        // the sender's name is colored too.
        setLightText(tvName, name, item.getKey());
        helper.setText(R.id.tv_item_date, TimeSwitchUtils.newSwitchTime(item.getCreatedAtLong()));
        // Click and long click are both registered on the whole row container, so the host
        // receives them through the adapter's child-click callbacks.
        helper.addOnClickListener(R.id.ll_container);
        helper.addOnLongClickListener(R.id.ll_container);
        // Branches on the holder's view type, which is the type registered in the constructor, not
        // on a field read directly here.
        switch (helper.getItemViewType()) {
            case 1://单条消息文本
                // Text rows share the single-item layout with voice and location rows, so the icon
                // block used by those types is switched off here.
                helper.setGone(R.id.ll_container_icon, false);
                EmojiTextView emojiTextView = helper.getView(R.id.tv_single_text);
                // Caps the text width at the screen width minus 52 dp converted to pixels, so long
                // messages wrap inside the row instead of widening it.
                emojiTextView.setMaxWidth(AppUtils.getScreenWidth() - AppUtils.dip2px(52));
                // Only the first detail is shown; if its message is blank, replaceAit returns it
                // unchanged and the highlighted text is blank.
                if(item.getCollectDetails() != null && item.getCollectDetails().get(0) != null){
                    String content = replaceAit(item.getCollectDetails().get(0).getMessage(), item.getCollectDetails().get(0));
                    setLightText(emojiTextView, content, item.getKey());
                }
                break;
            case 2://单条消息图片
                // For a single picture the image-message container and the play icon are switched
                // off; the video branch below turns the play icon on in the same layout.
                helper.setGone(R.id.ll_image_message_container, false);
                helper.setGone(R.id.iv_play_icon, false);
                RoundedImageView roundedImageView = helper.getView(R.id.iv_image);
                if(item.getCollectDetails() != null && item.getCollectDetails().get(0) != null){
                    CollectionDetailBean bean = item.getCollectDetails().get(0);
                    String imgUrl = bean.getMessage();
                    // The cached path is derived from the record id and the image URL, so the same
                    // URL saved in two records maps to two cache files.
                    String path = CollectionManager.getCollectPicturePath(item.getId(), imgUrl);
                    File picFile = new File(path);
                    // A cached file of zero length is treated as absent and falls through to the
                    // thumbnail or the URL.
                    if (picFile.exists() && picFile.length() > 0) {
                        GlideUtils.load(mContext, path, roundedImageView);
                    } else if (StringUtils.isNotBlank(bean.getThumbnail())){
                        // The thumbnail is base64 image data; if decoding yields null, the view is
                        // left with whatever image it already had.
                        Bitmap bitmap = ImageUtil.base64ToBitmap(bean.getThumbnail());
                        if(bitmap != null) {
                            roundedImageView.setImageBitmap(bitmap);
                        }
                    } else {
                        // Last resort when there is neither a usable cached file nor a thumbnail:
                        // load straight from the message URL.
                        GlideUtils.load(mContext, imgUrl, roundedImageView);
                    }
                }
                break;
            case 3://单条消息语音
                // Voice rows show a type icon and a fixed voice label in place of the message
                // text.
                helper.setGone(R.id.tv_single_text, false);
                helper.setImageResource(R.id.iv_item_type_icon, R.drawable.type_search_music);
                helper.setText(R.id.tv_item_title, mContext.getString(R.string.chat_msg_voice));
                LinearLayout musicLl = helper.getView(R.id.ll_container_icon);
                // Clears any earlier request by children to stop the parent from intercepting
                // touches, so the row's parent can handle gestures again on this recycled holder.
                musicLl.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case 4://单条消息视频
                helper.setGone(R.id.ll_image_message_container, false);
                // Same image layout as the picture case, but with the play icon switched on to
                // mark the row as video.
                helper.setGone(R.id.iv_play_icon, true);
                RoundedImageView videoIv = helper.getView(R.id.iv_image);
                if(item.getCollectDetails() != null && item.getCollectDetails().get(0) != null) {
                    CollectionDetailBean bean = item.getCollectDetails().get(0);
                    String videoUrl = bean.getMessage();
                    String path = CollectionManager.getCollectVideoPath(item.getId(), videoUrl);
                    File videoFile = new File(path);
                    // Decoded before the branch because both the cached-file path and the
                    // thumbnail path use it; a blank or undecodable thumbnail gives null here.
                    Bitmap bitmap = ImageUtil.base64ToBitmap(bean.getThumbnail());
                    if (videoFile.exists() && videoFile.length() > 0) {
                        // When the cached video exists, Glide is still handed the video URL, along
                        // with the decoded thumbnail converted to a Drawable.
                        GlideUtils.load(mContext, videoUrl, videoIv, ImageUtil.BitmapToDrawable(bitmap, mContext));
                    } else if (StringUtils.isNotBlank(bean.getThumbnail())) {
                        if (bitmap != null) {
                            videoIv.setImageBitmap(bitmap);
                        }
                    } else {
                        // With no cached file and no thumbnail, the video URL is passed to Glide
                        // directly.
                        GlideUtils.load(mContext, videoUrl, videoIv);
                    }
                }
                break;
            case 5://单条消息定位
                // Location rows reuse the single-item layout, hiding the message text and showing
                // the place name in the title view.
                helper.setGone(R.id.tv_single_text, false);
                TextView addressTv = helper.getView(R.id.tv_item_title);
                LinearLayout locationLl = helper.getView(R.id.ll_container_icon);
                helper.setImageResource(R.id.iv_item_type_icon, R.drawable.type_search_location);
                if(item.getCollectDetails() != null && item.getCollectDetails().get(0) != null) {
                    // The detail's message is parsed as JSON into MLocation; if parsing returns
                    // null, the title keeps its previous text.
                    MLocation mLocation = JSONUtil.toBean(item.getCollectDetails().get(0).getMessage(), MLocation.class);
                    if (mLocation != null) {
                        if (StringUtils.isNotBlank(mLocation.getName())) {
                            setLightText(addressTv, mLocation.getName(), item.getKey());
                        } else {
                            addressTv.setText(mContext.getString(R.string.chat_msg_location));
                        }
                    }
                }
                // Same touch-interception reset as the voice row, applied to the location icon
                // block.
                locationLl.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case 6://单条消息文件
                // File rows read the first detail without the null check used by the other
                // single-message cases, so they rely on at least one detail being present.
                String filename = item.getCollectDetails().get(0).getFileName();
                int fileIconType = FileMsgTypeUtil.getFileMsgType(filename);
                int fileIcon;
                // Maps the file category from FileMsgTypeUtil to an icon. For example, a category
                // of 5 selects the PDF icon, and any value outside 1 to 8 selects the unknown-file
                // icon.
                switch (fileIconType) {
                    case 1:
                        fileIcon = R.drawable.chat_file_excel;
                        break;
                    case 2:
                        fileIcon = R.drawable.chat_file_ppt;
                        break;
                    case 3:
                        fileIcon = R.drawable.chat_file_word;
                        break;
                    case 4:
                        fileIcon = R.drawable.chat_file_txt;
                        break;
                    case 5:
                        fileIcon = R.drawable.chat_file_pdf;
                        break;
                    case 6:
                        fileIcon = R.drawable.chat_file_pic;
                        break;
                    case 7:
                        fileIcon = R.drawable.chat_file_music;
                        break;
                    case 8:
                        fileIcon = R.drawable.chat_file_voideo;
                        break;
                    default:
                        fileIcon = R.drawable.chat_file_unknown;
                        break;
                }
                helper.setImageResource(R.id.iv_file_icon, fileIcon);
                TextView fileNameTv = helper.getView(R.id.tv_item_file_title);
                setLightText(fileNameTv, filename, item.getKey());
                // The raw file size from the detail is turned into display text by FileSizeUtil
                // before it is set.
                String fileLength = FileSizeUtil.formatFileSize(item.getCollectDetails().get(0).getFileSize());
                helper.setText(R.id.tv_item_file_size, fileLength);
                helper.addOnClickListener(R.id.ll_container);
                break;
            case 7://多条消息，图片+文字
                // Rows of this type are several messages with a picture among them; the picture
                // fills the image slot and up to two other messages fill the text lines.
                helper.setGone(R.id.iv_play_icon, false);
                RoundedImageView roundedImageView2 = helper.getView(R.id.iv_image);
                int imagePosition = 0;
                // Every type-4 detail issues a load into the same image view, and imagePosition
                // ends up holding the index of the last picture found.
                for (CollectionDetailBean bean : item.getCollectDetails()) {
                    if (bean.getType() == 4) {
                        imagePosition = item.getCollectDetails().indexOf(bean);
                        String imgUrl = bean.getMessage();
                        String path = CollectionManager.getCollectPicturePath(item.getId(), imgUrl);
                        File picFile = new File(path);
                        if (picFile.exists() && picFile.length() > 0) {
                            GlideUtils.load(mContext, path, roundedImageView2);
                        } else if (StringUtils.isNotBlank(bean.getThumbnail())){
                            Bitmap bitmap = ImageUtil.base64ToBitmap(bean.getThumbnail());
                            if(bitmap != null) {
                                roundedImageView2.setImageBitmap(bitmap);
                            }
                        } else {
                            GlideUtils.load(mContext, imgUrl, roundedImageView2);
                        }
                    }
                }
                // Chooses the first text line. If the picture is not at index 0, line one shows
                // entry 0; otherwise it shows entry 1. For example, details [text, picture, text]
                // give imagePosition 1 and index1 0, while [picture, text, text] give 0 and 1.
                // With no picture at all, imagePosition stays 0, so entry 0 is skipped.
                int index1;
                if (imagePosition != 0) {
                    index1 = 0;
                } else {
                    index1 = 1;
                }
                // Reading index1 requires at least index1 + 1 details, which means two when the
                // picture is first.
                CollectionDetailBean bean2 = item.getCollectDetails().get(index1);
                String name2 = bean2.getUserName() + ":";
                TextView tvName2 = (TextView) helper.getView(R.id.tv_item_image_name);
                setLightText(tvName2, name2, item.getKey());
                // The title view in this layout serves as the message line, prefixed by the
                // sender's name shown just above it.
                EmojiTextView textMessage = helper.getView(R.id.tv_item_title);
                // Each non-text type shows a fixed label with a 16 dp type icon on the left; types
                // not listed here leave the line as it was on the recycled view.
                switch (bean2.getType()) {
                    case 1://文本
                        String text = bean2.getMessage();
                        if(StringUtils.isNotBlank(text)) {
                            String content = replaceAit(text, bean2);
                            setLightText(textMessage, content, item.getKey());
                        }
                        break;
                    case 7://语音
                        // setCompoundDrawables draws with the drawable's existing bounds, so the
                        // bounds must be set to 16 dp square first or the icon will not appear at
                        // the intended size.
                        Drawable audioDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_voice);
                        audioDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage.setCompoundDrawables(audioDrawable, null, null, null);
                        textMessage.setText(mContext.getString(R.string.chat_msg_voice));
                        break;
                    case 6://视频
                        Drawable videoDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_video);
                        videoDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage.setCompoundDrawables(videoDrawable, null, null, null);
                        textMessage.setText(mContext.getString(R.string.chat_msg_video));
                        break;
                    case 4://图片
                        Drawable picDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_picture);
                        picDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage.setCompoundDrawables(picDrawable, null, null, null);
                        textMessage.setText(mContext.getString(R.string.chat_msg_pic));
                        break;
                    case 5://定位
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_type_location);
                        drawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage.setCompoundDrawables(drawable, null, null, null);
                        textMessage.setText(mContext.getString(R.string.chat_msg_location));
                        break;
                    case 9://文件
                        Drawable fileDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_file);
                        fileDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage.setCompoundDrawables(fileDrawable, null, null, null);
                        // A blank file name leaves the text unchanged; otherwise the name is set
                        // and then highlighted against the search key.
                        if (StringUtils.isNotBlank(bean2.getFileName())) {
                            String fileName = bean2.getFileName();
                            textMessage.setText(fileName);
                            setLightText(textMessage, fileName, item.getKey());
                        }
                        break;
                }
                // A second text line is shown only when there are more than two details, for
                // instance picture plus two messages.
                if (item.getCollectDetails().size() > 2) {
                    // 跳过图片所在的位置
                    int fileIndex;
                    // Picks the entry after index1 and steps over the picture. For example, with
                    // [text, picture, text] index1 is 0 and imagePosition is 1, so fileIndex
                    // becomes 2; with [picture, text, text] index1 is 1, and 2 does not equal 0,
                    // so fileIndex is 2.
                    if (index1 + 1 == imagePosition) {
                        fileIndex = index1 + 2;
                    } else {
                        fileIndex = index1 + 1;
                    }
                    // The second name and message views are switched on here and off in the else
                    // branch, so a recycled row never shows a stale second line.
                    helper.setGone(R.id.tv_item_image_name2, true);
                    helper.setGone(R.id.tv_item_title2, true);
                    CollectionDetailBean bean = item.getCollectDetails().get(fileIndex);
                    name2 = bean.getUserName() + ":";
                    tvName2 = (TextView) helper.getView(R.id.tv_item_image_name2);
                    setLightText(tvName2, name2, item.getKey());
                    EmojiTextView textMessage2 = helper.getView(R.id.tv_item_title2);
                    // Same type-to-label mapping as the first line, applied to the second message
                    // view.
                    switch (bean.getType()) {
                        case 1://文本
                            String text = bean.getMessage();
                            if (StringUtils.isNotBlank(text)) {
                                String content = replaceAit(text, bean);
                                setLightText(textMessage2, content, item.getKey());
                            }
                            break;
                        case 7://语音
                            Drawable audioDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_voice);
                            audioDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2.setCompoundDrawables(audioDrawable, null, null, null);
                            textMessage2.setText(mContext.getString(R.string.chat_msg_voice));
                            break;
                        case 6://视频
                            Drawable videoDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_video);
                            videoDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2.setCompoundDrawables(videoDrawable, null, null, null);
                            textMessage2.setText(mContext.getString(R.string.chat_msg_video));
                            break;
                        case 4://图片
                            Drawable picDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_picture);
                            picDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2.setCompoundDrawables(picDrawable, null, null, null);
                            textMessage2.setText(mContext.getString(R.string.chat_msg_pic));
                            break;
                        case 5://定位
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_type_location);
                            drawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2.setCompoundDrawables(drawable, null, null, null);
                            textMessage2.setText(mContext.getString(R.string.chat_msg_location));
                            break;
                        case 9://文件
                            Drawable fileDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_file);
                            fileDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2.setCompoundDrawables(fileDrawable, null, null, null);
                            if (StringUtils.isNotBlank(bean.getFileName())) {
                                String fileName = bean.getFileName();
                                textMessage2.setText(fileName);
                                setLightText(textMessage2, fileName, item.getKey());
                            }
                            break;
                    }
                } else {
                    // Two or fewer details means only the image and one text line, so the second
                    // pair is switched off.
                    helper.setGone(R.id.tv_item_image_name2, false);
                    helper.setGone(R.id.tv_item_title2, false);
                }
                helper.addOnClickListener(R.id.ll_container);
                break;
            // Mirrors the picture-plus-text case, with the first type-6 detail replaced by the
            // last one and the cache path coming from the video cache.
            case 8://多条消息，视频+文字
                helper.setGone(R.id.iv_play_icon, true);
                RoundedImageView roundedImageView3 = helper.getView(R.id.iv_image);
                int videoIndex = 0;
                for (CollectionDetailBean bean : item.getCollectDetails()) {
                    // Each video entry loads into the same image view, and videoIndex keeps the
                    // index of the last one; when the cached file exists its local path is handed
                    // to Glide.
                    if (bean.getType() == 6) {
                        videoIndex = item.getCollectDetails().indexOf(bean);
                        String videoUrl = bean.getMessage();
                        String path3 = CollectionManager.getCollectVideoPath(item.getId(), videoUrl);
                        File videoFile = new File(path3);
                        if (videoFile.exists() && videoFile.length() > 0) {
                            GlideUtils.load(mContext, path3, roundedImageView3);
                        } else if (StringUtils.isNotBlank(bean.getThumbnail())){
                            Bitmap bitmap = ImageUtil.base64ToBitmap(bean.getThumbnail());
                            if(bitmap != null) {
                                roundedImageView3.setImageBitmap(bitmap);
                            }
                        } else {
                            GlideUtils.load(mContext, videoUrl, roundedImageView3);
                        }
                    }
                }
                // Same selection rule as index1: entry 0 unless the video sits there, in which
                // case entry 1, and a record with no video also starts at entry 1.
                int index1v;
                if (videoIndex != 0) {
                    index1v = 0;
                } else {
                    index1v = 1;
                }
                // Needs at least index1v + 1 details, just as the picture case does.
                CollectionDetailBean bean2b = item.getCollectDetails().get(index1v);
                String name2b = bean2b.getUserName() + ":";
                TextView tvName2b = (TextView) helper.getView(R.id.tv_item_image_name);
                setLightText(tvName2b, name2b, item.getKey());
                EmojiTextView textMessage2b = helper.getView(R.id.tv_item_title);
                // Same labels and 16 dp icons as the picture case; bounds are set before
                // setCompoundDrawables for the same reason.
                switch (bean2b.getType()) {
                    case 1://文本
                        String textb = bean2b.getMessage();
                        if (StringUtils.isNotBlank(textb)) {
                            String content = replaceAit(textb, bean2b);
                            setLightText(textMessage2b, content, item.getKey());
                        }
                        break;
                    case 7://语音
                        Drawable audioDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_voice);
                        audioDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage2b.setCompoundDrawables(audioDrawable, null, null, null);
                        textMessage2b.setText(mContext.getString(R.string.chat_msg_voice));
                        break;
                    case 6://视频
                        Drawable videoDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_video);
                        videoDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage2b.setCompoundDrawables(videoDrawable, null, null, null);
                        textMessage2b.setText(mContext.getString(R.string.chat_msg_video));
                        break;
                    case 4://图片
                        Drawable picDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_picture);
                        picDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage2b.setCompoundDrawables(picDrawable, null, null, null);
                        textMessage2b.setText(mContext.getString(R.string.chat_msg_pic));
                        break;
                    case 5://定位
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_type_location);
                        drawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage2b.setCompoundDrawables(drawable, null, null, null);
                        textMessage2b.setText(mContext.getString(R.string.chat_msg_location));
                        break;
                    case 9://文件
                        Drawable fileDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_file);
                        fileDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                        textMessage2b.setCompoundDrawables(fileDrawable, null, null, null);
                        if (StringUtils.isNotBlank(bean2b.getFileName())) {
                            String fileName = bean2b.getFileName();
                            textMessage2b.setText(fileName);
                            setLightText(textMessage2b, bean2b.getFileName(), item.getKey());
                        }
                        break;
                }
                // The second line appears only with more than two details and skips over the
                // video's index.
                if (item.getCollectDetails().size() > 2) {
                    // 跳过视频所在的位置
                    int fileIndex2v;
                    // For example, details [text, video, text] give index1v 0 and videoIndex 1, so
                    // the second line reads entry 2.
                    if (index1v + 1 == videoIndex) {
                        fileIndex2v = index1v + 2;
                    } else {
                        fileIndex2v = index1v + 1;
                    }
                    helper.setGone(R.id.tv_item_image_name2, true);
                    helper.setGone(R.id.tv_item_title2, true);
                    CollectionDetailBean bean = item.getCollectDetails().get(fileIndex2v);
                    name2b = bean.getUserName() + ":";
                    tvName2b = (TextView) helper.getView(R.id.tv_item_image_name2);
                    setLightText(tvName2b, name2b, item.getKey());
                    EmojiTextView textMessage2b2 = helper.getView(R.id.tv_item_title2);
                    switch (bean.getType()) {
                        case 1://文本
                            String textb2 = bean.getMessage();
                            if(StringUtils.isNotBlank(textb2)) {
                                String content = replaceAit(textb2, bean);
                                setLightText(textMessage2b2, content, item.getKey());
                            }
                            break;
                        case 7://语音
                            Drawable audioDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_voice);
                            audioDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2b2.setCompoundDrawables(audioDrawable, null, null, null);
                            textMessage2b2.setText(mContext.getString(R.string.chat_msg_voice));
                            break;
                        case 6://视频
                            Drawable videoDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_video);
                            videoDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2b2.setCompoundDrawables(videoDrawable, null, null, null);
                            textMessage2b2.setText(mContext.getString(R.string.chat_msg_video));
                            break;
                        case 4://图片
                            Drawable picDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_picture);
                            picDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2b2.setCompoundDrawables(picDrawable, null, null, null);
                            textMessage2b2.setText(mContext.getString(R.string.chat_msg_pic));
                            break;
                        case 5://定位
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_type_location);
                            drawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2b2.setCompoundDrawables(drawable, null, null, null);
                            textMessage2b2.setText(mContext.getString(R.string.chat_msg_location));
                            break;
                        case 9://文件
                            Drawable fileDrawable = mContext.getResources().getDrawable(R.drawable.icon_type_file);
                            fileDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
                            textMessage2b2.setCompoundDrawables(fileDrawable, null, null, null);
                            if (StringUtils.isNotBlank(bean.getFileName())) {
                                String fileName = bean.getFileName();
                                textMessage2b2.setText(fileName);
                                setLightText(textMessage2b2, fileName, item.getKey());
                            }
                            break;
                    }
                } else {
                    // Switched off so a recycled row that showed three details does not keep its
                    // second line.
                    helper.setGone(R.id.tv_item_image_name2, false);
                    helper.setGone(R.id.tv_item_title2, false);
                }
                helper.addOnClickListener(R.id.ll_container);
                break;
            // A merged-forward row previews the first two forwarded messages as lines a and b,
            // each with a sender name, an optional type icon and a title.
            case 9://合并转发
                // Entries 0 and 1 are read unconditionally, so this type relies on at least two
                // details.
                CollectionDetailBean beana = item.getCollectDetails().get(0);
                String namea = beana.getUserName() + ":";
                TextView tvNameA = helper.getView(R.id.tv_item_name_a);
                setLightText(tvNameA, namea, item.getKey());
                // Only text, voice, location and file entries set the line; any other type leaves
                // line a's icon and title as they were on the recycled view.
                switch (beana.getType()) {
                    case 1://文本
                        // Text entries hide the type icon so the message text sits flush after the
                        // name.
                        helper.setGone(R.id.iv_item_icon_a, false);
                        String mtexta = beana.getMessage();
                        if(StringUtils.isNotBlank(mtexta)) {
                            String content = replaceAit(mtexta, beana);
                            setLightText((EmojiTextView) helper.getView(R.id.tv_item_title_a), content, item.getKey());
                        }
                        break;
                    case 7://语音
                        // Voice shows the music-style icon with a fixed voice label; the order of
                        // setting the image and visibility does not matter here.
                        helper.setImageResource(R.id.iv_item_icon_a, R.drawable.type_search_music);
                        helper.setGone(R.id.iv_item_icon_a, true);
                        helper.setText(R.id.tv_item_title_a, mContext.getString(R.string.chat_msg_voice));
                        break;
                    case 5://定位
                        helper.setGone(R.id.iv_item_icon_a, true);
                        helper.setImageResource(R.id.iv_item_icon_a, R.drawable.type_search_location);
                        // As in the single location row, an unparseable message leaves the title
                        // untouched and a blank place name shows the generic label.
                        MLocation mLocationa = JSONUtil.toBean(beana.getMessage(), MLocation.class);
                        if (mLocationa != null) {
                            EmojiTextView addressTva = helper.getView(R.id.tv_item_title_a);
                            if (StringUtils.isNotBlank(mLocationa.getName())) {
                                setLightText(addressTva, mLocationa.getName(), item.getKey());
                            } else {
                                addressTva.setText(mContext.getString(R.string.chat_msg_location));
                            }
                        }
                        break;
                    case 9://文件
                        helper.setGone(R.id.iv_item_icon_a, true);
                        // File entries show the file icon and the highlighted file name; a blank
                        // name leaves the title as it was.
                        helper.setImageResource(R.id.iv_item_icon_a, R.drawable.type_search_file);
                        String filenamea = beana.getFileName();
                        if(StringUtils.isNotBlank(filenamea)) {
                            setLightText((EmojiTextView) helper.getView(R.id.tv_item_title_a), filenamea, item.getKey());
                        }
                        break;
                }
                // Line b repeats the same per-type handling for the second forwarded message.
                CollectionDetailBean beanb = item.getCollectDetails().get(1);
                String nameb = beanb.getUserName() + ":";
                TextView tvNameB = helper.getView(R.id.tv_item_name_b);
                setLightText(tvNameB, nameb, item.getKey());
                switch (beanb.getType()) {
                    case 1://文本
                        helper.setGone(R.id.iv_item_icon_b, false);
                        String mtextb = beanb.getMessage();
                        if(StringUtils.isNotBlank(mtextb)) {
                            String content = replaceAit(mtextb, beanb);
                            setLightText((EmojiTextView) helper.getView(R.id.tv_item_title_b), content, item.getKey());
                        }
                        break;
                    case 7://语音
                        helper.setImageResource(R.id.iv_item_icon_b, R.drawable.type_search_music);
                        helper.setGone(R.id.iv_item_icon_b, true);
                        helper.setText(R.id.tv_item_title_b, mContext.getString(R.string.chat_msg_voice));
                        break;
                    case 5://定位
                        helper.setGone(R.id.iv_item_icon_b, true);
                        helper.setImageResource(R.id.iv_item_icon_b, R.drawable.type_search_location);
                        MLocation mLocationb = JSONUtil.toBean(beanb.getMessage(), MLocation.class);
                        if (mLocationb != null) {
                            EmojiTextView addressTvb = helper.getView(R.id.tv_item_title_b);
                            if (StringUtils.isNotBlank(mLocationb.getName())) {
                                setLightText(addressTvb, mLocationb.getName(), item.getKey());
                            } else {
                                addressTvb.setText(mContext.getString(R.string.chat_msg_location));
                            }
                        }
                        break;
                    case 9://文件
                        helper.setGone(R.id.iv_item_icon_b, true);
                        helper.setImageResource(R.id.iv_item_icon_b, R.drawable.type_search_file);
                        String filenameb = beanb.getFileName();
                        if(StringUtils.isNotBlank(filenameb)) {
                            setLightText((EmojiTextView) helper.getView(R.id.tv_item_title_b), filenameb, item.getKey());
                        }
                        break;
                }
                // The container click is registered again here, after the row body has been
                // filled.
                helper.addOnClickListener(R.id.ll_container);
                break;
        }
    }

    /**
     * Applies search highlighting when the record has a non-blank key, coloring matches in the
     * content through SearchKey with the highlight color resource; a blank key sets the content as
     * plain text.
     */
    private void setLightText(TextView tv, String content, String key){
        if(StringUtils.isNotBlank(key)) {
            tv.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449), content, key));
        } else {
            tv.setText(content);
        }
    }

    /**
     * Expands mention tokens in a message into readable text. Blank or null content is returned as
     * is. Otherwise both the bracket and parenthesis forms of the everyone token become the
     * localized "all" string, and then each member's id token becomes their name.
     */
    private String replaceAit(String content, CollectionDetailBean bean) {
        if(StringUtils.isNotBlank(content)){
            // The everyone tokens are replaced before the per-member loop, so a member entry
            // cannot match them.
            content = content.replace("[@*]", AppUtils.getApplication().getString(R.string.all)).replace("(@*)", AppUtils.getApplication().getString(R.string.all));
            if(bean != null) {
                AitInfo aitInfo = bean.getAitInfo();
                // With no mention info or an empty member list, only the everyone replacement
                // applies.
                if(aitInfo != null && aitInfo.getAitMembers()!= null && aitInfo.getAitMembers().size() > 0) {
                    for(AitGroupUser user : aitInfo.getAitMembers()) {
                        String id = user.getUserId();
                        String name = user.getUserName();
                        // Each member's id token in either bracket form becomes " @name " with a
                        // space on both sides. For example, "hi [@42]" with member 42 named Ann
                        // becomes "hi  @Ann ", with two spaces before the @ because the original
                        // space is kept.
                        content = content.replace("[@" + id + "]", " @" + name + " ").replace("(@" + id + ")", " @" + name + " ");
                    }
                }
            }
        }
        // Returns the original reference unchanged when the content was blank, so callers can
        // receive null back.
        return content;
    }
}
