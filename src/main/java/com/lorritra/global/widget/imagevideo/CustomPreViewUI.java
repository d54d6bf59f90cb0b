package com.lorritra.global.widget.imagevideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.lorritra.framework.utils.AlbumNotifyHelper;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.MyMessage;

import java.io.File;
import java.util.List;

/**
 * 预览页底部的操作按钮：删除(通知 ImageVideoController)、保存到相册、分享，按需打开
 */
public class CustomPreViewUI {

    private boolean canDelete;
    private boolean canDownLoad;
    private boolean canShare;

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanDownLoad(boolean canDownLoad) {
        this.canDownLoad = canDownLoad;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    View createBar(Context context, Dialog dialog, List<MyMessage> items, ViewPager2 pager) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END);
        bar.setPadding(AppUtils.dip2px(8), AppUtils.dip2px(8), AppUtils.dip2px(8), AppUtils.dip2px(24));
        if (canDelete) {
            addButton(bar, R.string.widget_delete, v -> {
                int position = pager.getCurrentItem();
                if (position >= items.size()) {
                    return;
                }
                MyMessage removed = items.remove(position);
                pager.getAdapter().notifyItemRemoved(position);
                ImageVideoController.getInstance().onDelete(removed);
                if (items.isEmpty()) {
                    dialog.dismiss();
                }
            });
        }
        if (canDownLoad) {
            addButton(bar, R.string.widget_save, v -> save(context, items.get(pager.getCurrentItem())));
        }
        if (canShare) {
            addButton(bar, R.string.widget_share, v -> {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, ViewerHelper.mediaSource(items.get(pager.getCurrentItem())));
                context.startActivity(Intent.createChooser(intent, null));
            });
        }
        return bar;
    }

    private static void addButton(LinearLayout bar, int text, View.OnClickListener listener) {
        TextView button = new TextView(bar.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(15);
        button.setPadding(AppUtils.dip2px(16), AppUtils.dip2px(8), AppUtils.dip2px(16), AppUtils.dip2px(8));
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    /**
     * 下载(或取本地文件)后复制到相册目录并通知媒体库
     */
    private static void save(Context context, MyMessage message) {
        Context app = context.getApplicationContext();
        String source = ViewerHelper.mediaSource(message);
        String suffix = ViewerHelper.isVideo(message) ? ".mp4" : ".jpg";
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved;
            try {
                File file = Glide.with(app).downloadOnly().load(source).submit().get();
                File target = new File(FilePathUtil.getAlbumFolder(), System.currentTimeMillis() + suffix);
                FileUtil.copyFile(file.getAbsolutePath(), target.getAbsolutePath());
                AlbumNotifyHelper.scanFile(app, target.getAbsolutePath());
                saved = true;
            } catch (Exception e) {
                saved = false;
            }
            boolean result = saved;
            main.post(() -> ToastUtils.show(app.getString(result ? R.string.widget_saved : R.string.widget_save_failed)));
        }).start();
    }
}
