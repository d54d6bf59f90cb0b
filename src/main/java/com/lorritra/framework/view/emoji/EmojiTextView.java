package com.lorritra.framework.view.emoji;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.view.selectedview.AltUserSpan;
import com.lorritra.framework.view.selectedview.CustomLinkMovementMethod;
import com.lorritra.framework.view.selectedview.IntentSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息文本：表情字符按表情尺寸绘制；setAltUses 之后文本里的 [@用户id] 显示成 " @名字 "(AltUserSpan)；
 * 网址可点击(IntentSpan)，点击用浏览器打开
 */
public class EmojiTextView extends AppCompatTextView {
    private static final Pattern AIT_PATTERN = Pattern.compile("\\[@([^\\]]+)\\]");

    private List<AitGroupUser> mAltUses;

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //下一次 setText 时用来替换 [@用户id] 的 @ 成员
    public void setAltUses(List<AitGroupUser> altUses) {
        mAltUses = altUses;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        boolean clickable = replaceAltUsers(builder);
        clickable |= addUrlSpans(builder);
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        EmojiManager.getInstance().replaceWithImages(builder, fm.descent - fm.ascent);
        if (clickable) {
            setMovementMethod(CustomLinkMovementMethod.getInstance());
        }
        super.setText(builder, BufferType.SPANNABLE);
    }

    //点击了文本里的网址
    public void onUrlClick(String url) {
        String target = url.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? url : "http://" + url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // 没有能打开网址的应用
        }
    }

    //点击了 @成员：只做按下高亮(AltUserSpan)，不打开别的页面
    public void onClickUserImageSpan(AitGroupUser user) {
    }

    private boolean replaceAltUsers(SpannableStringBuilder builder) {
        if (mAltUses == null || mAltUses.isEmpty()) {
            return false;
        }
        boolean replaced = false;
        Matcher matcher = AIT_PATTERN.matcher(builder);
        int from = 0;
        while (from <= builder.length() && matcher.find(from)) {
            int start = matcher.start();
            int end = matcher.end();
            AitGroupUser user = findAltUser(matcher.group(1));
            if (user == null || TextUtils.isEmpty(user.getUserName())) {
                from = end;
                continue;
            }
            String name = " @" + user.getUserName() + " ";
            builder.replace(start, end, name);
            builder.setSpan(new AltUserSpan(getContext(), user), start, start + name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = start + name.length();
            replaced = true;
        }
        return replaced;
    }

    private AitGroupUser findAltUser(String userId) {
        for (AitGroupUser user : mAltUses) {
            if (TextUtils.equals(userId, user.getUserId())) {
                return user;
            }
        }
        return null;
    }

    private boolean addUrlSpans(SpannableStringBuilder builder) {
        boolean found = false;
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new IntentSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        return found;
    }
}
