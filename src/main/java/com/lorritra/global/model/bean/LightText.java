package com.lorritra.global.model.bean;

import java.io.Serializable;

/**
 * 带高亮区间的文字 [start, end)
 */
public class LightText implements Serializable {

    private final String text;
    private final int start;
    private final int end;

    public LightText(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public boolean isLightWorkable() {
        return text != null && start >= 0 && start < end && end <= text.length();
    }

    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
