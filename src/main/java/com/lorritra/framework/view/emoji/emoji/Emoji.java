package com.lorritra.framework.view.emoji.emoji;

/**
 * 字符表情：用系统字体直接画 unicode 字符，没有图片文件
 */
public class Emoji extends BaseEmoji {
    private String unicode;

    public Emoji(int... codePoints) {
        unicode = new String(codePoints, 0, codePoints.length);
    }

    public String getUnicode() {
        return unicode;
    }

    @Override
    public int getType() {
        return NzEmojiType.Emoji_Nz.getValue();
    }

    @Override
    public String getSmallImagePath() {
        return null;
    }

    @Override
    public String getBigImagePath() {
        return null;
    }
}
