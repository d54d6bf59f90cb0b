package com.lorritra.global.ui.fragment.guidepage;

import android.view.View;

/**
 * 引导页的一页：翻到时播放入场动画，"跳过"交给宿主
 */
public interface AnimationGuidePage {

    void startAnimation();

    void onClickSkip(View.OnClickListener listener);
}
