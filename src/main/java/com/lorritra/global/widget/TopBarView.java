package com.lorritra.global.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.global.R;

/**
 * 页面顶部标题栏：左边返回(点击关闭当前页面)，中间标题，右边文字按钮 tv_right 或图标区 fl_right(默认隐藏)
 */
public class TopBarView extends RelativeLayout {

    private final View iv_back;
    private final ImageView iv_goback;
    private final TextView tv_cancel;
    private final TextView tv_title;
    private final TextView tv_right;
    private final FrameLayout fl_right;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_top_bar, this);
        iv_back = findViewById(R.id.iv_back);
        iv_goback = findViewById(R.id.iv_goback);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        fl_right = findViewById(R.id.fl_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
        tv_title.setText(a.getText(R.styleable.TopBarView_widgetTitle));
        a.recycle();
        iv_back.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishActivityWithAnim();
            } else if (activity != null) {
                activity.finish();
            }
        });
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public View getIv_back() {
        return iv_back;
    }

    public ImageView getIv_goback() {
        return iv_goback;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public FrameLayout getFl_right() {
        return fl_right;
    }
}
