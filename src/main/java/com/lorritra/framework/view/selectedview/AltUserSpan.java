/*
 * An @-mention span for a group user shown in an EmojiTextView. A click passes the user to the
 * view. A press adds a temporary background over the mention, and a release removes every
 * background span from the text. CustomLinkMovementMethod drives these press and release
 * callbacks. When the text is redrawn, updateDrawState picks the text colour from the highlight
 * flag and the span background from the select flag.
 */
package com.lorritra.framework.view.selectedview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import com.lorritra.framework.R;
import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.view.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.Arrays;

public class AltUserSpan extends MyClickableSpan {

    /**
     * When true, updateDrawState paints the text in the resource colour instead of
     * normalTextColor.
     */
    private boolean isHeightPhoneAndUrl=false;

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    /**
     * Text colour used while isHeightPhoneAndUrl is false; setNormalTextColor replaces it, and the
     * change shows on the next redraw.
     */
    private int normalTextColor = Color.parseColor("#333333");
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * When true, updateDrawState fills this span's background; otherwise bgColor is set to 0,
     * which draws no background.
     */
    private boolean isSelect=false;
    protected Context context;
    /**
     * Stays null with the one-argument constructor, and onClick and onClickDown then do nothing.
     */
    protected AitGroupUser atPerson;

    public AltUserSpan(Context context) {
        this.context = context;
    }

    public AltUserSpan(Context context, AitGroupUser atPerson) {
        this.context = context;
        this.atPerson = atPerson;
    }

    public void setHeightPhoneAndUrl(boolean heightPhoneAndUrl) {
        isHeightPhoneAndUrl = heightPhoneAndUrl;
    }
    public void setAtPerson(AitGroupUser atPerson) {
        this.atPerson = atPerson;
    }
    /**
     * Reads atPerson directly, so atPerson must be set before this is called.
     */
    public String getUserName() {
        return atPerson.getUserName();


    }
    public AitGroupUser getAtPerson() {
        return atPerson;
    }
    @Override
    public void onClick(View widget) {
        // Only an EmojiTextView host receives the click; any other view ignores it.
        if (widget instanceof EmojiTextView) {
            if (null != atPerson) {
                ((EmojiTextView) widget).onClickUserImageSpan(atPerson);
            }
        }
    }

    @Override
    public void onClickUp(View widget) {
        if (widget instanceof EmojiTextView) {
            EmojiTextView tv = (EmojiTextView) widget;
            // The cast assumes the view holds Spannable text, which lets spans be removed and
            // added in place.
            Spannable spannable = (Spannable) tv.getText();
            int len = spannable.length();


            // Every BackgroundColorSpan across the whole text is removed, not only the one
            // onClickDown added, so any other background highlight in the same text is cleared as
            // well.
            BackgroundColorSpan[] backgroundSpans = spannable.getSpans(0, len, BackgroundColorSpan.class);
            if (null != backgroundSpans && backgroundSpans.length > 0) {
                for (BackgroundColorSpan backgroundSpan : backgroundSpans) {
                    spannable.removeSpan(backgroundSpan);
                }
            }
        }
    }

    @Override
    public void onClickDown(View widget) {
        if (widget instanceof EmojiTextView) {

            EmojiTextView tv = (EmojiTextView) widget;
            if (null == atPerson) {

            } else {
                Spannable spannable = (Spannable) tv.getText();
                int len = spannable.length();
                ArrayList<AltUserSpan> list =
                        new ArrayList<AltUserSpan>(Arrays.asList(spannable.getSpans(0, len, AltUserSpan.class)));


                int selects = list.indexOf(this);
                // The highlight starts at this span's start, but its length comes from the name
                // rather than the span end. For the name "Ann", the text " @Ann " has length 6, so
                // a start of 10 gives an end of 16.
                int start = spannable.getSpanStart(this);
                // highlight the " @name " mention while it is pressed
                String text = " @" + getUserName() + " ";
                int end = start + text.length();
                // SPAN_INCLUSIVE_INCLUSIVE lets the highlight grow if text is inserted at either
                // edge while it is shown.
                spannable.setSpan(new BackgroundColorSpan(AppUtils.getApplication().getResources().getColor(R.color.c_245D9FD6)),
                        start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // The base call applies the default link colour and underline, and the lines below
        // override both.
        super.updateDrawState(ds);
        if (isHeightPhoneAndUrl){
            ds.setColor(AppUtils.getApplication().getResources().getColor(R.color.c_E64086BF));
        }else {
            ds.setColor(normalTextColor);
        }

        ds.setUnderlineText(false);
        if (isSelect) {
            ds.bgColor =AppUtils.getApplication().getResources().getColor(R.color.c_E64086BF);
        } else {
            ds.bgColor = 0;
        }
    }






}
