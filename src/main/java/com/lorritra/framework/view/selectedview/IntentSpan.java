/*
 * Clickable link span. On a click it reads the exact characters it covers and passes them to
 * EmojiTextView.onUrlClick. It is drawn in a fixed colour with no underline and no background.
 */
package com.lorritra.framework.view.selectedview;

import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lorritra.framework.view.emoji.EmojiTextView;

public class IntentSpan extends ClickableSpan {

    @Override
    public void onClick(View view) {
        try {
            // Any failure here, such as a non-TextView host or text that is not Spanned, is caught
            // and printed, so the click has no effect.
            Spanned s = (Spanned) ((TextView) view).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            String spanStr = s.subSequence(start, end).toString();
            if(view instanceof EmojiTextView){
                ((EmojiTextView)view).onUrlClick(spanStr);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#34A3FF"));
        ds.setUnderlineText(false);
        ds.bgColor = 0;
    }
}
