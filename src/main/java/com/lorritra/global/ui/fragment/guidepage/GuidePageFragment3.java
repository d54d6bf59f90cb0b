/*
 * A guide page that slides its image and two text lines in from the right when its host calls
 * startAnimation, and exposes a skip button whose listener the host supplies. The image is sized
 * to a square from the screen height each time the view is built. A flag records that the
 * animation has played, so a rebuilt view shows its content straight away rather than leaving it
 * hidden.
 */
package com.lorritra.global.ui.fragment.guidepage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;

public class GuidePageFragment3 extends Fragment implements AnimationGuidePage {

    TextView tvSkip;
    TextView tv1;
    TextView tv2;
    ImageView ivImage;
    private View.OnClickListener clickSkipListener;
    private boolean hasPlayAnimation = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_page_3, container, false);
        tvSkip = view.findViewById(R.id.tv_skip);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        ivImage = view.findViewById(R.id.iv_image);

        // The image becomes a square whose side is 46% of the screen height: a height of 2000
        // gives 920, and the cast drops any fraction.
        double screenHeight = AppUtils.getScreenHeight();
        int size = (int)(screenHeight * 0.46);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        ivImage.setLayoutParams(layoutParams);
        tvSkip.setOnClickListener(clickSkipListener);
        // Before the first animation the parts start invisible so they only appear as they slide
        // in.
        if (!hasPlayAnimation) {
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            ivImage.setVisibility(View.INVISIBLE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    /**
     * Needs the views from onCreateView, since ivImage is used directly. The image moves at once;
     * each text line is posted to start 250 ms later, and both use the same delay, so they move
     * together.
     */
    @Override
    public void startAnimation() {
        this.hasPlayAnimation = true;
        ivImage.setVisibility(View.VISIBLE);
        ivImage.startAnimation(createAnimation());
        new Handler().postDelayed(() -> {
            tv1.setVisibility(View.VISIBLE);
            tv1.startAnimation(createAnimation());
        },250);
        new Handler().postDelayed(() -> {
            tv2.setVisibility(View.VISIBLE);
            tv2.startAnimation(createAnimation());
        },250);
    }

    /**
     * The listener is kept so onCreateView can attach it when the view is built later; if the view
     * already exists it is attached now.
     */
    @Override
    public void onClickSkip(View.OnClickListener listener) {
        clickSkipListener = listener;
        if(tvSkip != null) {
            tvSkip.setOnClickListener(clickSkipListener);
        }
    }

    /**
     * Shifts a view from one parent width to the right of its place back to its own position over
     * 250 ms, with no vertical movement; the overshoot interpolator carries it slightly past its
     * place before it settles.
     */
    private TranslateAnimation createAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, 
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, .0f); 
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        return translateAnimation;
    }
}
