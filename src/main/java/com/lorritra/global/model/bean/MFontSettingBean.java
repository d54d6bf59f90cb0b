package com.lorritra.global.model.bean;

/**
 * 字体大小设置结果
 */
public class MFontSettingBean {
    private Object fontSize;

    public Object getFontSize() {
        return fontSize;
    }
}
