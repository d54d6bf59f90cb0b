package com.lorritra.framework.glide.svg;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideToVectorAndSvg {

    /**
     * 直接加载图片(资源/文件/网络 uri)到 ImageView
     */
    public static void justLoadImage(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
