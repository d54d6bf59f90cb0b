package com.lorritra.imui.messages;

import android.content.Context;
import android.view.View;

/**
 * 消息列表的样式(尺寸为 px，文字大小为 sp)和多选状态
 */
public class MessageListStyle {

    private final float mDensity;
    private boolean mEnableChoice;

    public MessageListStyle(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    private int dp(int value) {
        return Math.round(value * mDensity);
    }

    public boolean isEnableChoice() {
        return mEnableChoice;
    }

    public void setEnableChoice(boolean enableChoice) {
        mEnableChoice = enableChoice;
    }

    public float getDateTextSize() {
        return 12;
    }

    public int getDateTextColor() {
        return 0xFF8C8C8C;
    }

    public int getDatePaddingLeft() {
        return dp(8);
    }

    public int getDatePaddingTop() {
        return dp(4);
    }

    public int getDatePaddingRight() {
        return dp(8);
    }

    public int getDatePaddingBottom() {
        return dp(4);
    }

    public int getDateBgCornerRadius() {
        return dp(4);
    }

    public int getDateBgColor() {
        return 0x0D000000;
    }

    public int getSendBubblePaddingLeft() {
        return dp(10);
    }

    public int getSendBubblePaddingTop() {
        return dp(8);
    }

    public int getSendBubblePaddingRight() {
        return dp(12);
    }

    public int getSendBubblePaddingBottom() {
        return dp(8);
    }

    public int getReceiveBubblePaddingLeft() {
        return dp(12);
    }

    public int getReceiveBubblePaddingTop() {
        return dp(8);
    }

    public int getReceiveBubblePaddingRight() {
        return dp(10);
    }

    public int getReceiveBubblePaddingBottom() {
        return dp(8);
    }

    public float getDisplayNameTextSize() {
        return 12;
    }

    public int getDisplayNameTextColor() {
        return 0xFF8C8C8C;
    }

    public int getDisplayNamePaddingLeft() {
        return 0;
    }

    public int getDisplayNamePaddingTop() {
        return 0;
    }

    public int getDisplayNamePaddingRight() {
        return 0;
    }

    public int getDisplayNamePaddingBottom() {
        return dp(2);
    }

    public int getDisplayNameEmsNumber() {
        return 10;
    }

    public int getAvatarWidth() {
        return dp(40);
    }

    public int getAvatarHeight() {
        return dp(40);
    }

    public int getAvatarRadius() {
        return dp(20);
    }

    /**
     * @return 接收方头像和名字的可见性
     */
    public int getAvatarIsDisplay() {
        return View.VISIBLE;
    }
}
