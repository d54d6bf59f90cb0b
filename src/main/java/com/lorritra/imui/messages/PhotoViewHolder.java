package com.lorritra.imui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.imui.R;
import com.lorritra.imui.commons.models.IMessage;

/**
 * 图片、视频(显示封面)、表情消息
 */
public class PhotoViewHolder<MESSAGE extends IMessage> extends ContentViewHolder<MESSAGE> {

    private static final int MAX_SIZE_DP = 150;

    private final ImageView mPhotoIv;

    public PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mPhotoIv = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.imui_msg_photo, mContent, false);
        mContent.addView(mPhotoIv);
    }

    @Override
    protected void onBindContent(MESSAGE message) {
        // 按原图宽高比缩到最长边 150dp，不知道宽高时用正方形
        int max = AppUtils.dip2px(MAX_SIZE_DP);
        int width = message.getFileWidth();
        int height = message.getFileHeight();
        ViewGroup.LayoutParams params = mPhotoIv.getLayoutParams();
        if (width > 0 && height > 0) {
            float scale = max / (float) Math.max(width, height);
            params.width = Math.round(width * scale);
            params.height = Math.round(height * scale);
        } else {
            params.width = max;
            params.height = max;
        }
        mPhotoIv.setLayoutParams(params);
        String path = StringUtils.isNotBlank(message.getThumbnail()) ? message.getThumbnail() : message.getMediaFilePath();
        mImageLoader.loadImage(mPhotoIv, path);
    }
}
