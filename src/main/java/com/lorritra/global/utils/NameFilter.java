package com.lorritra.global.utils;

import android.util.Pair;

/**
 * 名称输入过滤：去掉换行，按字符(码点)数截断到最大长度
 */
public class NameFilter {

    private final int maxNameLength;

    public NameFilter(int maxNameLength) {
        this.maxNameLength = maxNameLength;
    }

    public int getMaxNameLength() {
        return maxNameLength;
    }

    /**
     * @return first 过滤后的文本，second 其字符数
     */
    public Pair<String, Integer> filterTextCount(String text) {
        if (text == null) {
            return new Pair<>("", 0);
        }
        String result = text.replace("\r", "").replace("\n", "");
        int count = result.codePointCount(0, result.length());
        if (count > maxNameLength) {
            result = result.substring(0, result.offsetByCodePoints(0, maxNameLength));
            count = maxNameLength;
        }
        return new Pair<>(result, count);
    }
}
