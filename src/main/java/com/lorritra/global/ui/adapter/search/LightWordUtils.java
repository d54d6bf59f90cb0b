package com.lorritra.global.ui.adapter.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.lorritra.global.R;
import com.lorritra.global.model.bean.LightText;

/**
 * 把 LightText 的 [start, end) 区间着色（搜索关键字高亮）
 */
public class LightWordUtils {

    public static SpannableString createLightWord(Context context, LightText lightText) {
        return createLightWord(context, lightText, R.color.c_29C449);
    }

    public static SpannableString createLightWord(Context context, LightText lightText, @ColorRes int colorRes) {
        if (lightText == null || lightText.getText() == null) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(lightText.getText());
        if (lightText.isLightWorkable()) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                    lightText.getStart(), lightText.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
