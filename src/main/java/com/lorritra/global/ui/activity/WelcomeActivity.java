/*
 * Runs a welcome screen that plays a staged entrance animation and, on the next button, moves to
 * the guide pages, the main screen or login. initData must run before any click, since
 * onViewClicked and skip use the flag and the notification payload it reads. The payload is handed
 * unchanged to whichever screen comes next. Back presses are ignored, so the screen is left only
 * through the next button, while the policy and agreement links open web pages on top.
 */
package com.lorritra.global.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.EaseCubicInterpolator;
import com.lorritra.global.utils.WeTalkCacheUtil;

public class WelcomeActivity extends BaseMvpActivity {
    @BindView(R.id.icon)
    LottieAnimationView icon;
    @BindView(R.id.welcomes)
    View welcomes;
    @BindView(R.id.slogan)
    View slogan;
    @BindView(R.id.bt_next)
    View next;
    /**
     * Read from cache under "ShowGuidePageActivity"; true when never stored.
     */
    private boolean showGuidePageActivity;
    /**
     * Notification payload from the launching intent, possibly null.
     */
    private String notificationRawData;

    
    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @
    Override
    public void initData() {
        showGuidePageActivity = CacheAppData.getInstance().readBoolean("ShowGuidePageActivity", true);
        notificationRawData = getIntent().getStringExtra("notificationRawData");
        // Stores false under "ShowWelcomeActivity" as soon as the screen's data is read.
        CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        animatePage();
    }

    private void animatePage() {
        // These three views start invisible so they do not show before their delayed animations.
        welcomes.setVisibility(View.INVISIBLE);
        slogan.setVisibility(View.INVISIBLE);
        next.setVisibility(View.INVISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(500);
        AnimationSet welcomesAnim = getWidgetAnimation();
        AnimationSet sloganAnim = getWidgetAnimation();
        AnimationSet nextAnim = getWidgetAnimation();
        // The icon is drawn at 1.3 times size, fades in over 500 ms and starts its Lottie playback
        // at once.
        icon.setScaleX(1.3f);
        icon.setScaleY(1.3f);
        icon.startAnimation(anim);
        icon.playAnimation();

        // Reveals are staggered at 500, 750 and 1250 ms; each checks for null because unbind sets
        // these fields to null.
        new Handler().postDelayed(() -> {
            if (welcomes != null) {
                welcomes.setVisibility(View.VISIBLE);
                welcomes.startAnimation(welcomesAnim);
            }
        }, 500);
        new Handler().postDelayed(() -> {
            if (slogan != null) {
                slogan.setVisibility(View.VISIBLE);
                slogan.startAnimation(sloganAnim);
            }
        }, 750);
        new Handler().postDelayed(() -> {
            if (next != null) {
                next.setVisibility(View.VISIBLE);
                next.startAnimation(nextAnim);
            }
        }, 1250);
    }

    /**
     * A new set per call gives each view its own instance; it fades in while sliding up 52 pixels
     * into place, with the 1000 ms set duration applied to both parts.
     */
    private AnimationSet getWidgetAnimation() {
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        TranslateAnimation transAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 52,
                Animation.ABSOLUTE, 0);
        transAnim.setInterpolator(new EaseCubicInterpolator(0.4f, 0.0f, 0.2f, 1f));
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(anim);
        animSet.addAnimation(transAnim);
        animSet.setDuration(1000);
        return animSet;
    }

    @OnClick({R.id.tv_policy, R.id.tv_agreement, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                {
                    // Pulses the button to 1.1 scale and back over 250 ms; the activity finishes
                    // right after starting it.
                    ObjectAnimator animX = ObjectAnimator.ofFloat(next, "scaleX", 1, 1.1f, 1);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(next, "scaleY", 1, 1.1f, 1);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(animX, animY);
                    set.setDuration(250);
                    set.start();

                    if (showGuidePageActivity) {
                        Intent intent = new Intent(mContext, GuidePageActivity.class);
                        intent.putExtra("notificationRawData", notificationRawData);
                        startActivity(intent);
                        overridePendingTransition(R.anim.screen_alpha_in, R.anim.screen_alpha);
                        finish();
                    } else {
                        skip();
                    }
                }
                break;
            case R.id.tv_agreement:
                AppRouterUtil.toWebActivity(this, getResources().getString(R.string.user_agreement), AppManager.getAgreement()
                );
                break;
            case R.id.tv_policy:
                AppRouterUtil.toWebActivity(this, getResources().getString(R.string.tv_policy), AppManager.getPolicy());
                break;
        }
    }

    private void skip() {
        // Logged-in users go to MainActivity with the payload, others to the login screen with
        // isFirst true; this activity finishes either way.
        if (WeTalkCacheUtil.isLogin()) {
            Intent it = new Intent();
            it.setClass(mContext, MainActivity.class);
            it.putExtra("notificationRawData", notificationRawData);
            startActivityWithAnim(it);
        } else {
            Intent it = new Intent(mContext, LoginManager.getLoginActivityClass());
            it.putExtra("isFirst", true);
            startActivityWithAnim(it);
        }
        finish();
    }
}
