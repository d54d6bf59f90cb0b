package com.lorritra.framework.view.emoji;

import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.view.emoji.emoji.BaseEmoji;
import com.lorritra.framework.view.emoji.emoji.NzEmojiType;
import com.lorritra.framework.view.emoji.ios.IosEmojiProvider;
import com.lorritra.framework.view.emoji.ios.NzEmoji;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理：安装字符表情表并把文本里的表情换成 EmojiSpan；给出内置图片表情和表情包的本地路径
 * (内置表情由 NzEmojiManager 释放到 表情目录/emoji，表情包解压到 表情目录/shop/表情包id)
 */
public final class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    private BaseEmoji[] mNzEmojiList = new BaseEmoji[0];
    private Pattern mEmojiPattern;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public static void install(IosEmojiProvider provider) {
        NzEmoji[] emojis = provider.getEmojis();
        List<String> unicodes = new ArrayList<>();
        for (NzEmoji emoji : emojis) {
            unicodes.add(emoji.getUnicode());
        }
        //长的在前，多码点表情整体匹配
        Collections.sort(unicodes, (o1, o2) -> o2.length() - o1.length());
        StringBuilder regex = new StringBuilder();
        for (String unicode : unicodes) {
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(unicode));
        }
        INSTANCE.mEmojiPattern = Pattern.compile(regex.toString());
        INSTANCE.mNzEmojiList = emojis;
    }

    public BaseEmoji[] getNzEmojiList() {
        return mNzEmojiList;
    }

    //把文本里表情表中的字符换成按 emojiSize 绘制的 EmojiSpan
    public void replaceWithImages(Spannable text, float emojiSize) {
        if (text == null || mEmojiPattern == null) {
            return;
        }
        for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = mEmojiPattern.matcher(text);
        while (matcher.find()) {
            text.setSpan(new EmojiSpan(emojiSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    //内置图片表情文件路径
    public String getNzEmojiPath(String fileName) {
        return new File(new File(FilePathUtil.getDownloadEmojiFolder(), "emoji"), fileName).getAbsolutePath();
    }

    //互动表情(猜拳/骰子/硬币，id 对应 NZ-Emoji-3-00id)第 num 个结果的小图
    public String getSmallNzEmojiPathByIdAndNum(int id, int num) {
        return getNzEmojiPath(String.format(Locale.US, "NZ-Emoji-%d-%03d-%d.png",
                NzEmojiType.Emoji_Interaction.getValue(), id, num));
    }

    public String getShopEmojiPackageFolder(String emojiPackageId) {
        return new File(new File(FilePathUtil.getDownloadEmojiFolder(), "shop"), emojiPackageId).getAbsolutePath();
    }

    //表情包(stickerId)里某个图片 url 对应的本地文件
    public String getShopEmojiPathByStickerIdId(String stickerId, String url) {
        if (TextUtils.isEmpty(stickerId) || TextUtils.isEmpty(url)) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? null : new File(getShopEmojiPackageFolder(stickerId), name).getAbsolutePath();
    }
}
