package com.lorritra.global.ui.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.ui.fragment.guidepage.AnimationGuidePage;
import com.lorritra.global.ui.fragment.guidepage.GuidePageFragment3;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，只显示一次；翻到哪页播放哪页的动画，跳过后进入主页或登录页
 */
public class GuidePageActivity extends BaseMvpActivity {

    private final List<Fragment> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        CacheAppData.getInstance().keepBoolean("ShowGuidePageActivity", false);
        pages.add(new GuidePageFragment3());
        for (Fragment page : pages) {
            ((AnimationGuidePage) page).onClickSkip(v -> skip());
        }
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        ViewPager vpGuide = findViewById(R.id.vp_guide);
        vpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((AnimationGuidePage) pages.get(position)).startAnimation();
            }
        });
        vpGuide.post(() -> ((AnimationGuidePage) pages.get(0)).startAnimation());
    }

    @Override
    public void onBackPressed() {
    }

    private void skip() {
        Intent intent;
        if (WeTalkCacheUtil.isLogin()) {
            intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("notificationRawData", getIntent().getStringExtra("notificationRawData"));
        } else {
            intent = new Intent(mContext, LoginManager.getLoginActivityClass());
            intent.putExtra("isFirst", true);
        }
        startActivityWithAnim(intent);
        finish();
    }
}
