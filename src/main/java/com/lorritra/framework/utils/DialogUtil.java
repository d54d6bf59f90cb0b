package com.lorritra.framework.utils;

public class DialogUtil {

    /**
     * 列表弹窗的一项：点击回调的 action、文字（可含 HTML）、图标或文字颜色资源
     */
    public static class ListItem {

        public final int action;
        public final String text;
        public final int resId;

        public ListItem(int action, String text, int resId) {
            this.action = action;
            this.text = text;
            this.resId = resId;
        }
    }
}
