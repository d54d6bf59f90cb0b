package com.lorritra.framework.utils;

public class TextColorUtil {

    /**
     * 指定字号和颜色（如 "#ADAFB3"、"red"）的 HTML 文本
     */
    public static String getColorTextHtml(int size, String color, String text) {
        return "<font size=\"" + size + "\" color=\"" + color + "\">" + text + "</font>";
    }

    /**
     * 用颜色资源着色的 HTML 文本
     */
    public static String getColorTextHtml(int colorRes, String text) {
        int color = AppUtils.getApplication().getResources().getColor(colorRes);
        return "<font color=\"" + String.format("#%06X", color & 0xFFFFFF) + "\">" + text + "</font>";
    }
}
