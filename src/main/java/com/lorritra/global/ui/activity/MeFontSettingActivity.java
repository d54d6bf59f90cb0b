package com.lorritra.global.ui.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lorritra.framework.view.BubbleLayout;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.MFontSettingBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TopBarView;
import com.lorritra.global.widget.seekbar.FontSeekBar;

/**
 * 字体大小：6 档(14sp 起每档 2sp)，预览气泡随之变化，档位存本地并同步服务器
 */
public class MeFontSettingActivity extends BaseMvpActivity<BasePresenter> {

    private static final String FONT_SIZE_GRADE = "font_size_grade";
    private static final int MAX_GRADE = 5;

    TopBarView mTopBar;
    FontSeekBar font_seek_bar;
    BubbleLayout bubbleLayout1;
    BubbleLayout bubbleLayout2;
    BubbleLayout bubbleLayout3;
    TextView text1;
    TextView text2;
    TextView text3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_font_setting;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        int grade = WeTalkCacheUtil.readInt(FONT_SIZE_GRADE, 1);
        font_seek_bar.setMax(MAX_GRADE);
        font_seek_bar.setProgress(grade);
        showFontSize(grade);
    }

    @Override
    public void initListener() {
        font_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showFontSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                WeTalkCacheUtil.keepInt(FONT_SIZE_GRADE, seekBar.getProgress());
                UserApiFactory.getInstance().changeFontSetting(fontSize(seekBar.getProgress()))
                        .compose(RxSchedulerUtils::toSimpleSingle)
                        .subscribe(new ResponseSubscriber<MFontSettingBean>() {
                            @Override
                            protected void onSuccess(MFontSettingBean data) {
                            }
                        });
            }
        });
    }

    private static float fontSize(int grade) {
        return 14f + grade * 2f;
    }

    private void showFontSize(int grade) {
        for (TextView text : new TextView[]{text1, text2, text3}) {
            text.setTextSize(fontSize(grade));
        }
    }
}
