package com.lorritra.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.framework.utils.AppUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 邮箱输入框下方的补全建议：按输入内容与常用邮箱后缀(随国家不同)列出完整邮箱，点击回调 SelectedListener
 */
public class EmailAutoCompleteSpinner extends LinearLayout {

    private static final int MAX_ITEMS = 5;
    private static final List<String> SUFFIX_CN = Arrays.asList("qq.com", "163.com", "126.com", "sina.com", "gmail.com", "outlook.com");
    private static final List<String> SUFFIX_DEFAULT = Arrays.asList("gmail.com", "yahoo.com", "outlook.com", "hotmail.com", "icloud.com");

    public interface SelectedListener {
        void selected(String text);
    }

    private List<String> suffixes = SUFFIX_DEFAULT;
    private SelectedListener selectedListener;

    public EmailAutoCompleteSpinner(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
    }

    /**
     * @param countryCode 国家数字代码（ISO 3166-1，如缅甸 104、中国 156）
     */
    public void initEmailSuffix(Context context, String countryCode) {
        suffixes = "156".equals(countryCode) ? SUFFIX_CN : SUFFIX_DEFAULT;
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setRealTimeText(String text) {
        removeAllViews();
        String input = text == null ? "" : text.trim();
        int at = input.indexOf('@');
        if (!input.isEmpty() && at != 0) {
            String name = at > 0 ? input.substring(0, at) : input;
            String typedSuffix = at > 0 ? input.substring(at + 1).toLowerCase(Locale.ROOT) : "";
            for (String suffix : suffixes) {
                if (getChildCount() < MAX_ITEMS && suffix.startsWith(typedSuffix) && !suffix.equals(typedSuffix)) {
                    addItem(name + "@" + suffix);
                }
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void addItem(String email) {
        TextView item = new TextView(getContext());
        item.setText(email);
        item.setTextSize(15);
        item.setTextColor(Color.parseColor("#191919"));
        item.setPadding(AppUtils.dip2px(16), AppUtils.dip2px(10), AppUtils.dip2px(16), AppUtils.dip2px(10));
        item.setOnClickListener(v -> {
            setVisibility(GONE);
            if (selectedListener != null) {
                selectedListener.selected(email);
            }
        });
        addView(item);
    }
}
