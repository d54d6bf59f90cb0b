package com.lorritra.framework.view.selectedview;

public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt);
}
