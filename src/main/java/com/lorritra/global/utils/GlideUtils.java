package com.lorritra.global.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorritra.framework.utils.AppUtils;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    public static void load(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * @param defaultRes 加载中与加载失败时显示的图
     */
    public static void load(Context context, Object model, ImageView imageView, int defaultRes) {
        Glide.with(context).load(model).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public static void load(Context context, Object model, ImageView imageView, Drawable placeholder) {
        Glide.with(context).load(model).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 圆角加载，加载失败时显示颜色
     *
     * @param radiusDp 圆角(dp)
     */
    public static void loadRoundTransform(Context context, Object model, ImageView imageView, int radiusDp, int colorRes) {
        round(Glide.with(context).load(model), radiusDp)
                .error(new ColorDrawable(ContextCompat.getColor(context, colorRes)))
                .into(imageView);
    }

    /**
     * 圆角加载，加载中与加载失败时显示颜色
     */
    public static void loadRoundTransformAddPH(Context context, Object model, ImageView imageView, int radiusDp, int colorRes) {
        ColorDrawable color = new ColorDrawable(ContextCompat.getColor(context, colorRes));
        round(Glide.with(context).load(model), radiusDp)
                .placeholder(color)
                .error(color)
                .into(imageView);
    }

    /**
     * 清除 Glide 磁盘缓存（耗时，放到子线程）
     */
    public static void clearCacheDiskSelf() {
        new Thread(() -> Glide.get(AppUtils.getApplication()).clearDiskCache()).start();
    }

    private static RequestBuilder<Drawable> round(RequestBuilder<Drawable> builder, int radiusDp) {
        if (radiusDp > 0) {
            return builder.transform(new CenterCrop(), new RoundedCorners(AppUtils.dip2px(radiusDp)));
        }
        return builder.centerCrop();
    }
}
