/*
 * Full-screen image viewer. initData reads the URL from the "friend_avatar_url" intent extra, and
 * initView loads it into the zoomable PhotoView with the default head drawable as fallback. A tap
 * on the surrounding container closes the screen.
 */
package com.lorritra.global.ui.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.utils.GlideUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class PreimageviewActivity extends BaseMvpActivity {
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.fl_photo_container)
    FrameLayout flPhotoContainer;

    private String avatarUrl;
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        avatarUrl = getIntent().getStringExtra("friend_avatar_url");
    }

    @Override
    public void initView() {
        // A blank or missing URL skips loading, leaving the view as the layout defines it.
        if (StringUtils.isNotBlank(avatarUrl)) {
            GlideUtils.load(mContext, avatarUrl, photoView, R.drawable.user_default_head);
        }
    }

    @Override
    public void initListener() {
       flPhotoContainer.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preimageview;
    }
}
