package com.lorritra.global.utils;

import android.util.Pair;
import android.widget.EditText;

/**
 * 输入框内容过滤
 */
public class EditTextUtils {

    /**
     * 按 filter 过滤文本，内容有变化时写回输入框并把光标移到末尾
     */
    public static Pair<String, Integer> filterAndUpdateText(String text, NameFilter filter, EditText editText) {
        Pair<String, Integer> result = filter.filterTextCount(text);
        if (!result.first.equals(text)) {
            editText.setText(result.first);
            editText.setSelection(result.first.length());
        }
        return result;
    }
}
