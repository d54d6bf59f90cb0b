package com.lorritra.framework.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音（ICU Han-Latin，去声调），非汉字原样保留
 */
public class PinYinUtil {

    private static Transliterator transliterator;

    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(getPinyin(text.charAt(i)));
        }
        return sb.toString();
    }

    public static synchronized String getPinyin(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return String.valueOf(c);
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(String.valueOf(c)).trim();
    }
}
