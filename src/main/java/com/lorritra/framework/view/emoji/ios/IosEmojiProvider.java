package com.lorritra.framework.view.emoji.ios;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符表情表：面部表情、手势和几个常用符号(不带图片，按字符绘制)
 */
public class IosEmojiProvider {
    //连续码点区间 [from, to]
    private static final int[][] RANGES = {
            {0x1F600, 0x1F64F},
            {0x1F910, 0x1F92F},
            {0x1F446, 0x1F450},
    };
    private static final int[][] SINGLES = {
            {0x2764, 0xFE0F}, {0x1F494}, {0x1F440}, {0x1F525}, {0x1F389}, {0x1F4AF},
    };

    public NzEmoji[] getEmojis() {
        List<NzEmoji> emojis = new ArrayList<>();
        for (int[] range : RANGES) {
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                emojis.add(new NzEmoji(codePoint));
            }
        }
        for (int[] codePoints : SINGLES) {
            emojis.add(new NzEmoji(codePoints));
        }
        return emojis.toArray(new NzEmoji[0]);
    }
}
