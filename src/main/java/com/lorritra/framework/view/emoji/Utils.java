package com.lorritra.framework.view.emoji;

import android.text.Editable;
import android.widget.EditText;

import com.lorritra.framework.view.emoji.emoji.Emoji;

public final class Utils {

    private Utils() {
    }

    //把表情字符插入到光标处(有选中文字时替换选中的部分)
    public static void input(EditText editText, Emoji emoji) {
        if (editText == null || emoji == null) {
            return;
        }
        String unicode = emoji.getUnicode();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        if (start < 0) {
            text.append(unicode);
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), unicode);
        }
    }
}
