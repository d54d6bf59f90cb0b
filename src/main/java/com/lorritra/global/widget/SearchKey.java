package com.lorritra.global.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 搜索结果中高亮关键字
 */
public class SearchKey {

    /**
     * 把 text 中 [start, end) 的文字设为 color
     */
    public static SpannableString lightText(int color, String text, int start, int end) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        start = Math.max(0, start);
        end = Math.min(span.length(), end);
        if (start < end) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 把 text 中所有与 keyword 相同(忽略大小写)的文字设为 color
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.isEmpty()) {
            return span;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerKey, index + keyword.length());
        }
        return span;
    }
}
