package com.lorritra.global.widget.popmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import com.lorritra.global.widget.PopupWindowList;

import java.util.List;

/**
 * 微信样式的长按菜单：一排操作项显示在被长按的 View 上方(放不下时在下方)，不超出限定区域 limitRect
 */
public class WeChatPopMenu {

    public interface EventListener {
        void OnDismiss();

        void OnOptionClickListener(PopupWindowList.PopupBean optionClick);
    }

    private final Context context;
    private List<PopupWindowList.PopupBean> options;
    private int invadeSize;
    private EventListener eventListener;
    private PopupWindowList popupWindow;

    public WeChatPopMenu(Context context) {
        this.context = context;
    }

    public void setOptionMenus(List<PopupWindowList.PopupBean> options) {
        this.options = options;
    }

    /**
     * 菜单压进 anchor 的距离
     */
    public void setInvadeSize(int invadeSize) {
        this.invadeSize = invadeSize;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public PopupWindowList getPopupWindow() {
        return popupWindow;
    }

    public void showMenu(Activity activity, View anchor, Rect limitRect) {
        if (activity.isFinishing() || options == null || options.isEmpty()) {
            return;
        }
        popupWindow = new PopupWindowList(context, options, bean -> {
            if (eventListener != null) {
                eventListener.OnOptionClickListener(bean);
            }
        });
        popupWindow.setOnDismissListener(() -> {
            if (eventListener != null) {
                eventListener.OnDismiss();
            }
        });
        int menuWidth = popupWindow.getContentView().getMeasuredWidth();
        int menuHeight = popupWindow.getContentView().getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int top = Math.max(location[1], limitRect.top);
        int bottom = Math.min(location[1] + anchor.getHeight(), limitRect.bottom);
        int y = top - menuHeight + invadeSize;
        if (y < limitRect.top) {
            y = bottom - invadeSize;
        }
        int x = location[0] + (anchor.getWidth() - menuWidth) / 2;
        x = Math.max(limitRect.left, Math.min(x, limitRect.right - menuWidth));
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
