package com.lorritra.global.model.bean;

import android.text.TextUtils;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.ui.adapter.me.bean.WarningToneOption;

/**
 * 新消息提示音: 选中的提示音存于 CacheAppData "news_warning_tone"(res/raw 下的文件名)
 */
public class NewsWarningToneData {

    public static final String KEY_SELECTED = "news_warning_tone";
    private static final String DEFAULT_SOUND = "new_message";

    public WarningToneOption getSelectedOption() {
        String soundFileName = CacheAppData.getInstance().read(KEY_SELECTED);
        return TextUtils.isEmpty(soundFileName) ? null : createOption(soundFileName);
    }

    public WarningToneOption getDefault() {
        return createOption(DEFAULT_SOUND);
    }

    private WarningToneOption createOption(String soundFileName) {
        WarningToneOption option = new WarningToneOption();
        option.soundFileName = soundFileName;
        return option;
    }
}
