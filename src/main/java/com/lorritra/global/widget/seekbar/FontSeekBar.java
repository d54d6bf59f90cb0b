package com.lorritra.global.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 字体大小设置的档位拖动条：0 到 LEVEL_COUNT - 1 档(与 FontResizeView 的档位一致)，默认选中标准档
 */
public class FontSeekBar extends AppCompatSeekBar {

    public static final int LEVEL_COUNT = 6;
    public static final int LEVEL_STANDARD = 2;

    public FontSeekBar(Context context) {
        this(context, null);
    }

    public FontSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(LEVEL_COUNT - 1);
        setProgress(LEVEL_STANDARD);
    }
}
