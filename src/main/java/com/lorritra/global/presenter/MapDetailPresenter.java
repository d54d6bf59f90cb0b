/*
 * Slides a LinearLayout panel in or out with the popwindows_anim_left and popwindows_anim_right
 * animations and keeps an ImageView's selected state in step with it. The MapDetailActivity passed
 * to the constructor supplies the Context for loading the animations.
 */
package com.lorritra.global.presenter;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.ui.activity.MapDetailActivity;

public class MapDetailPresenter extends BasePresenter<MapDetailActivity> {
    public MapDetailPresenter(MapDetailActivity view) {
        this.view = view;
    }

    public void animRight(ImageView img, LinearLayout lay) {
        // The selection clears 200 ms later on a Handler bound to the calling thread's Looper, so
        // the method must be called from a thread with a Looper, such as the UI thread.
        new Handler().postDelayed(() -> img.setSelected(false), 200);
        Animation operatingAnim = AnimationUtils.loadAnimation(this.view, R.anim.popwindows_anim_right);
        lay.startAnimation(operatingAnim);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the panel's layout space after it slides out, so the layout does
                // not shift.
                lay.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void animLeft(ImageView img, LinearLayout lay) {
        // The image is selected at once, unlike animRight's delayed clearing; the panel becomes
        // VISIBLE only when the animation ends.
        img.setSelected(true);
        Animation operatingAnim = AnimationUtils.loadAnimation(this.view, R.anim.popwindows_anim_left);
        lay.startAnimation(operatingAnim);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lay.setVisibility(View.VISIBLE);
            }
        });
    }

}
