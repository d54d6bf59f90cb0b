package com.lorritra.framework.view.selectedview;

/**
 * 文本中一段区间 [start, end)
 */
public class IntentRange {
    public final int start;
    public final int end;

    public IntentRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
