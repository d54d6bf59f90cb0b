package com.lorritra.framework.view.emoji.ios;

import com.lorritra.framework.view.emoji.emoji.Emoji;

/**
 * IosEmojiProvider 表里的字符表情
 */
public class NzEmoji extends Emoji {

    public NzEmoji(int... codePoints) {
        super(codePoints);
    }
}
