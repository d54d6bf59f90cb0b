package com.lorritra.global.widget.im.emoji;

import com.lorritra.framework.view.emoji.ios.NzEmoji;

/**
 * 用 svg 图片(res/raw 下名为 nz_code 的资源)显示的字符表情
 */
public class NZEmoji extends NzEmoji {

    private final String nz_code;

    public NZEmoji(String nz_code, int... codePoints) {
        super(codePoints);
        this.nz_code = nz_code;
    }

    public String getNz_code() {
        return nz_code;
    }
}
