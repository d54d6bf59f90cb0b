package com.lorritra.imui.utils;

import android.text.TextUtils;

import com.lorritra.framework.view.selectedview.IntentRange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 事件文本里用 [用户id] 标出的用户
 */
public class UserSpannableUtil {

    private static final Pattern USER_PATTERN = Pattern.compile("(?<=\\[)[^\\[\\]]+(?=\\])");

    /**
     * @return 每个 [用户id] 中用户id的位置(不含方括号)
     */
    public static List<IntentRange> findAllUser(CharSequence text) {
        List<IntentRange> ranges = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            Matcher m = USER_PATTERN.matcher(text);
            while (m.find()) {
                ranges.add(new IntentRange(m.start(), m.end()));
            }
        }
        return ranges;
    }
}
