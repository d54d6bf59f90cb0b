/*
 * Lets the user choose a font size with a slider view and previews it on a sample text view.
 * initView applies the slider's current size to the preview, shows the top bar's right-hand text,
 * and restores the slider to the grade saved under "font_size_grade". Each slider change updates
 * the preview text and size, saves the new grade and passes the size to the presenter. The data
 * and load callbacks have empty bodies.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorritra.framework.view.FontResizeView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.presenter.FontResizePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TopBarView;

public class FontResizeActivity extends BaseMvpActivity<FontResizePresenter> implements LoadCallBack {
    @BindView(R.id.tb_title)
    TopBarView mTbTitle;
    @BindView(R.id.text_view)
    TextView mTextView;
    @BindView(R.id.font_resize_view)
    FontResizeView mFontResizeView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_font_resize;
    }

    @Override
    public void initData() {

    }

    @Override
    public FontResizePresenter setPresenter() {
        return new FontResizePresenter(this);
    }

    @Override
    public void initView() {
        // The slider's own current size seeds the preview, so the text starts at whatever the
        // slider reports before any grade is restored.
        float defaultTextSize = mFontResizeView.getFontSize();
        //设置默认字体大小
        mTextView.setTextSize(defaultTextSize);
        mTextView.setText(getString(R.string.now_font_size) + mFontResizeView.getFontSize() + "sp");

        TextView tvRight = mTbTitle.getTv_right();
        tvRight.setText(getResources().getString(R.string.me_top_rtitle));
        tvRight.setTextColor(getResources().getColor(R.color.selector_font_commit));
        tvRight.setVisibility(View.VISIBLE);

        // The saved grade is shifted by one before it reaches the slider; when nothing is stored
        // the read returns 1, so the slider is set to grade 2.
        int level = WeTalkCacheUtil.readInt("font_size_grade", 1);
        mFontResizeView.setSliderGrade(level + 1);
    }

    @Override
    public void initListener() {
        mFontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChange(float fontSize, int grade) {
                mTextView.setTextSize(fontSize);
                mTextView.setText(getString(R.string.now_font_size) + fontSize + "sp");

                // The grade is saved exactly as the listener reports it, while the restore in
                // initView adds one to it.
                WeTalkCacheUtil.keepInt("font_size_grade", grade);
                presenter.settingFontResize(fontSize);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void onLoadFail(String msg) {

    }
}
