package com.lorritra.framework.view.floatUtil;

public interface IFloatWindow {
    boolean isShowing();
}
