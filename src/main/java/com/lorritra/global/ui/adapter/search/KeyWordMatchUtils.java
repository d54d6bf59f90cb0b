/*
 * Finds search text inside a string and returns the hit as a LightText holding the string with a
 * start and an exclusive end index, by a plain case-insensitive match or by a pinyin match. The
 * pinyin path searches the initials first and the full pinyin second, then maps the hit back to
 * positions in src. Both public methods return null on empty src or no match.
 */
package com.lorritra.global.ui.adapter.search;

import android.text.TextUtils;
import android.util.Pair;

import com.lorritra.framework.utils.PinYinUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.model.bean.LightText;

import java.util.ArrayList;
import java.util.List;

public class KeyWordMatchUtils {

    public static LightText matchText(String text, String src) {
        if (TextUtils.isEmpty(src)) return null;
        int index = StringUtils.indexOfIgnoreCase(src, text);
        // The end is exclusive: text "bc" in "abcd" is found at 1, giving 1 to 3.
        return (index > -1) ? new LightText(src, index, index + text.length()) : null;
    }

    public static LightText matchTextPy(String text, String src) {
        if (TextUtils.isEmpty(src))
            return null;

        Pair<Integer, Integer> part = matchPY(text, src);
        if (part == null)
            return null;

        // matchPY returns inclusive positions, so 1 is added to give the exclusive end that
        // matchText also uses.
        return new LightText(src, part.first, part.second + 1);
    }

    private static Pair<Integer, Integer> matchPY(String text, String src) {
        try {
            final int LEN = src.length();
            StringBuilder sbTotalPinyin = new StringBuilder(); //全拼字符串
            StringBuilder sbPinyinInitials = new StringBuilder(); //拼音首字母字符串
            List<Pair<Integer, Integer>> listPinyinPos = new ArrayList<>();//字与拼音的映射

            int vnIdx = 0;
            // Indexed by position among characters with non-blank pinyin; other characters are
            // skipped, so this maps those positions back to indexes in src.
            int[] mapForvnPos = new int[LEN]; //拼音已为key,value为字的位置
            for (int i = 0; i < LEN; i++) {
                char ch = src.charAt(i);
                String strPinyin = PinYinUtil.getPinyin(ch);
                if (strPinyin.trim().length() > 0) {
                    listPinyinPos.add(new Pair<>(sbTotalPinyin.length(), sbTotalPinyin.length() + strPinyin.length()));
                    sbTotalPinyin.append(strPinyin);
                    sbPinyinInitials.append(strPinyin.charAt(0));
                    mapForvnPos[vnIdx++] = i;
                }
            }
            int nPosInPinyinInitials = StringUtils.indexOfIgnoreCase(sbPinyinInitials.toString(), text);//在拼音首字母字符串中的位置
            if (nPosInPinyinInitials > -1)// 首字母命中
            {
                int spos = nPosInPinyinInitials;
                int epos = spos + text.length() - 1;
                // Initials hold one letter per kept character, so the hit maps straight to
                // characters: with initials "zg" and text "g", spos and epos are both 1.
                return new Pair<>(mapForvnPos[spos], mapForvnPos[epos]);
            } else {
                int nPosInPinyin = StringUtils.indexOfIgnoreCase(sbTotalPinyin.toString(), text);
                if (nPosInPinyin > -1)// 拼音全拼命中
                {
                    int spos = nPosInPinyin;
                    int epos = spos + text.length() - 1;
                    int word_spos = -1;//命中文字起始位置
                    int word_epos = -1;//命中文字结束位置
                    // Finds the spans holding spos and epos: for "zhongguo" with spans [0,5) and
                    // [5,8), text "ongg" gives spos 2 in span 0 and epos 5 in span 1.
                    for (int k = 0; k < listPinyinPos.size(); k++) {
                        Pair<Integer, Integer> ii = listPinyinPos.get(k);

                        if (spos < ii.second && spos >= ii.first) {
                            word_spos = k;
                        }

                        if (epos < ii.second && epos >= ii.first) {
                            word_epos = k;
                            break;
                        }
                    }
                    return new Pair<>(mapForvnPos[word_spos], mapForvnPos[word_epos]);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the method falls through to return null, the same
            // result as no match.
            e.printStackTrace();
        }

        return null;
    }
}
