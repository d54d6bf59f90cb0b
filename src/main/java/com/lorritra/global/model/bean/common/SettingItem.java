/*
 * Plain display holder for one settings row, with a Drawable at each end and three text slots;
 * every field is public and may be null, since neither constructor checks anything.
 */
package com.lorritra.global.model.bean.common;

import android.graphics.drawable.Drawable;

public class SettingItem extends BaseBinderItem {
    public Drawable leftIcon;
    public Drawable rightIcon;

    public String leftContent;
    public String centerContent;
    public String rightContent;
    /**
     * Both overrides return a fixed false, independent of any field.
     */
    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public boolean isShowSuspension() {
        return false;
    }

    public SettingItem() {
    }

    public SettingItem(Drawable leftIcon, String leftContent, String centerContent, String rightContent, Drawable rightIcon) {
        this();
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftContent = leftContent;
        this.centerContent = centerContent;
        this.rightContent = rightContent;
    }
}
