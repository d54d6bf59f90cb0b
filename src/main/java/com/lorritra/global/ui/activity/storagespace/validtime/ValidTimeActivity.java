package com.lorritra.global.ui.activity.storagespace.validtime;

import android.widget.RadioGroup;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.ui.activity.storagespace.CacheValidType;
import com.lorritra.global.utils.WeTalkCacheUtil;

/**
 * 缓存保留时长：3 天、7 天、1 个月、永久
 */
public class ValidTimeActivity extends BaseMvpActivity<BasePresenter> {

    private static final int[] OPTION_IDS = {R.id.rb_three_day, R.id.rb_seven_day, R.id.rb_one_month, R.id.rb_forever};

    @Override
    public int getLayoutId() {
        return R.layout.activity_valid_time;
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
        RadioGroup group = findViewById(R.id.rg_valid_time);
        group.check(OPTION_IDS[CacheValidType.parse(WeTalkCacheUtil.getCacheValid()).ordinal()]);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < OPTION_IDS.length; i++) {
                if (OPTION_IDS[i] == checkedId) {
                    WeTalkCacheUtil.putCacheValid(CacheValidType.values()[i].name());
                }
            }
        });
    }
}
