/*
 * Shows a reusable popup that previews one emoji above its anchor view. Callers set the emoji and
 * the anchor, then call show(), which inflates the layout and builds the PopupWindow only on the
 * first call and reuses them afterwards. Only NZEmoji instances get an image, loaded from the raw
 * resource named by their code. The popup is placed using the anchor's screen position from
 * locateView, and the context must be a BaseActivity for the image load.
 */
package com.lorritra.global.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.glide.svg.GlideToVectorAndSvg;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.framework.view.emoji.emoji.BaseEmoji;
import com.lorritra.global.widget.im.emoji.NZEmoji;

/**
 * 表情popupwindow，点击表情显示当前点击的表情
 */
public class EmojiPopupWindow {


    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mPopView;
    //保存控制位置的变量
    private View mAnchorView;

    // 要显示在popupwindow上的表情
    private BaseEmoji mEmoji;
    public EmojiPopupWindow(Context context) {
        if (context == null) throw new IllegalArgumentException("context can not be null");

        this.mContext = context;
    }

    public void setEmoji(BaseEmoji emoji) {
        this.mEmoji = emoji;
    }

    public void setAnchorView(View view) {
        this.mAnchorView = view;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * popupwindow 【表情】的显示
     */
    public void show() {
        // show() requires an anchor. The emoji may be null, in which case no new image is loaded
        // and the view keeps whatever it showed before.
        if (mAnchorView == null) throw new IllegalArgumentException("PopupWindow show location view can  not be null");
        if (mPopupWindow == null) {
            // 加载PopupWindow视图
            mPopView = View.inflate(mContext, R.layout.popup_window_emoji, null);
        }
        ImageView iv = (ImageView) mPopView.findViewById(R.id.iv_emoji);

        //加载svg表情图片
        if (mEmoji instanceof NZEmoji) {
            // The raw resource is looked up by the name from getNz_code(); getIdentifier returns 0
            // when no such resource exists.
            int resourceId = mContext.getResources().
                    getIdentifier(((NZEmoji) mEmoji).getNz_code(), "raw", mContext.getPackageName());
            Uri resourceUri = Uri.parse("android.resource://"
                    + mContext.getPackageName() + "/" + resourceId);
            // The cast fails with ClassCastException if the context is not a BaseActivity.
            GlideToVectorAndSvg.justLoadImage((BaseActivity) mContext, resourceUri, iv);
        }

        // Window settings are applied only once. Outside-touchable, focusable and a transparent
        // background together let a tap outside dismiss the popup.
        if (mPopupWindow == null) {
            //popupwindow显示的布局
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //控制焦点外关闭（外部点击可以关闭）
            mPopupWindow.setOutsideTouchable(true);
            //控制popupwindow的焦点是否能够获取
            mPopupWindow.setFocusable(true);
            //设置popupwindow背景为透明
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                    (Bitmap) null));
        }
        //获取view所在屏幕的位置
        Rect rect = locateView(mAnchorView);
        // If the anchor's position cannot be read, the popup is not shown. For an anchor at left
        // 200 and top 900 that is 100 wide and 80 high, x starts at 250 and y at 980 before
        // dip2px(50) and dip2px(146) are subtracted.
        if (rect != null) {
            //锚点视图宽度的一半
            int xOff = rect.left + mAnchorView.getWidth() / 2;
            //锚点视图的全部高度
            int yOff = rect.top + mAnchorView.getHeight();
            //减去固定偏移量得到弹窗的位置
            xOff -= AppUtils.dip2px(50);
            yOff -= AppUtils.dip2px(146 ) ;

            //popupwindow位置
            mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, xOff, yOff);
        }
    }

    /**
     * Returns the view's screen rectangle, built from getLocationOnScreen plus its current width
     * and height. Returns null for a null view or when the lookup throws NullPointerException.
     */
    public Rect locateView(View v) {
        if (v == null)
            return null;
        int[] loc_int = new int[2];
        try {
            //获取view所在屏幕的位置
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }
}
