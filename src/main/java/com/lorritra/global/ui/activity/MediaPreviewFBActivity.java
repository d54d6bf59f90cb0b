/*
 * Shows a swipeable preview of the images and videos passed in the intent, lets the user delete
 * the current one, and returns the remaining list as the activity result. initData reads the list,
 * the start position and a label from the intent. initView then sets the title and the adapter,
 * and the page listener keeps the title and the fragments' paused or resumed state in step with
 * the selected page. mCurrentPosition is shared by the page listener, the delete handler and
 * onResume as the index into datas. On Lollipop and later, both the back button and deleting the
 * last item go through onBackPressed, which returns datas under PREVIEW_MOD_DATA.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.ui.adapter.MediaPreviewFBPagerAdapter;
import com.lorritra.global.ui.fragment.feedback.MediaPreviewFeedbackFrgment;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class MediaPreviewFBActivity extends BaseMvpActivity implements OnFragmentInteractionListener {

    /**
     * Transition name that initTransition gives the pager.
     */
    public static final String PULL_IMAGE = "pull_image";
    /**
     * Result extra key under which onBackPressed returns the list, with any deletions applied.
     */
    public static final String PREVIEW_MOD_DATA = "preview_mod_data";
    @BindView(R.id.pager)
    PreviewViewPager previewViewPager;

    @BindView(R.id.button_back)
    FrameLayout buttonBack;

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @BindView(R.id.chat_name)
    TextView chatName;

    /**
     * Items from the intent. Deletions remove entries from this same list, and it is what gets
     * returned as the result.
     */
    private List<Item> datas;
    /**
     * Index of the page shown. It starts at the intent value (0 by default) and changes in
     * onPageSelected and after a deletion.
     */
    private int mCurrentPosition;

    private MediaPreviewFBPagerAdapter mAdapter;

    /**
     * Non-blank when the intent carried a ComplaintCommitActivity extra. It selects the chat
     * wording over the feedback wording for the title.
     */
    private String intentLabel = "";

    /**
     * Set to true in initView only when the starting item is a video.
     */
    public boolean shouldStart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_preview_fb;
    }

    @Override
    public void initData() {

        // No check follows. initView indexes this list at once, so the caller must pass a
        // non-empty list under has_select_data and a current_position within its range.
        datas = getIntent().getParcelableArrayListExtra("has_select_data");
        mCurrentPosition = getIntent().getIntExtra("current_position", 0);
        intentLabel = getIntent().getStringExtra("ComplaintCommitActivity");
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        // The title depends first on video or picture, then on the label: the chat string when
        // intentLabel is non-blank, otherwise the feedback string. For example, a video opened
        // without the label shows feed_back_video_tips.
        if (datas.get(mCurrentPosition).isVideo()) {
            if (StringUtils.isNotBlank(intentLabel)) {
                chatName.setText(R.string.chat_msg_video);
            } else {
                chatName.setText(R.string.feed_back_video_tips);
            }
            shouldStart = true;

        } else {
            if (StringUtils.isNotBlank(intentLabel)) {
                chatName.setText(R.string.chat_msg_pic);
            } else {
                chatName.setText(R.string.feed_back_pic_tips);
            }
        }
        mAdapter = new MediaPreviewFBPagerAdapter(getSupportFragmentManager(), datas);
        previewViewPager.setAdapter(mAdapter);
        previewViewPager.setCurrentItem(mCurrentPosition);
        initTransition();
    }

    @Override
    public void initListener() {
        previewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                MediaPreviewFBPagerAdapter adapter = (MediaPreviewFBPagerAdapter) previewViewPager.getAdapter();

                // Same title rule as initView, applied to the newly selected page.
                if (datas.get(position).isVideo()) {
                    if (StringUtils.isNotBlank(intentLabel)) {
                        chatName.setText(R.string.chat_msg_video);
                    } else {
                        chatName.setText(R.string.feed_back_video_tips);
                    }

                } else {
                    if (StringUtils.isNotBlank(intentLabel)) {
                        chatName.setText(R.string.chat_msg_pic);
                    } else {
                        chatName.setText(R.string.feed_back_pic_tips);
                    }
                }
                // Runs only when the page really changes. The fragment for the new position is
                // resumed and the one for the old position paused. For example, swiping from 2 to
                // 3 resumes page 3 and pauses page 2.
                if (mCurrentPosition != -1) {
                    if (mCurrentPosition != position) {
                        MediaPreviewFeedbackFrgment newFragment = (MediaPreviewFeedbackFrgment) adapter.instantiateItem(previewViewPager, position);
                        newFragment.resumeResetView();
                        MediaPreviewFeedbackFrgment oldFragment = (MediaPreviewFeedbackFrgment) adapter.instantiateItem(previewViewPager, mCurrentPosition);
                        oldFragment.pauseResetView();
                    }
                }
                // Recorded after the old fragment is handled, because that lookup needs the
                // previous index.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick() {

    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }


    @OnClick({R.id.iv_delete, R.id.button_back})
    @ClickGap(duration = 500)
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_delete:
                String msg = "";
                // Any item that is not an image gets the video wording in the confirmation text.
                if (datas.get(mCurrentPosition).isImage()) {
                    msg = getString(R.string.feed_back_delete_pic_tip);
                } else {
                    msg = getString(R.string.feed_back_delete_video_tip);
                }
                IOSDialogUtil.showAlert(mContext, "", msg, getString(R.string.cancel),
                        (dialog, which) -> {
                            dialog.dismiss();
                        }
                        , getString(R.string.complaint_notice_dialog_posstr), (dialog, which) -> {
                            // The fragment is fetched before the removal, while mCurrentPosition
                            // still points at the item being deleted.
                            MediaPreviewFeedbackFrgment oldFragment = (MediaPreviewFeedbackFrgment) ((MediaPreviewFBPagerAdapter) previewViewPager.getAdapter()).instantiateItem(previewViewPager, mCurrentPosition);
                            datas.remove(mCurrentPosition);
                            // Deleting the only remaining item closes the screen. On Lollipop and
                            // later this goes through onBackPressed, so the empty list is still
                            // returned as the result.
                            if (datas.isEmpty()) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    onBackPressed();
                                } else {
                                    finishActivityWithAnim();
                                }
                            } else {
                                // If the removed item was last in the list, the index steps back
                                // one. For example, with 3 items at index 2, removal leaves size
                                // 2, so the index becomes 1. Otherwise the next item moves into
                                // the same index.
                                if (datas.size() == mCurrentPosition) {
                                    mCurrentPosition--;
                                }
                                mAdapter.removeFragment(oldFragment);
                                mAdapter.notifyDataSetChanged();
                                // onResume is called here to resume the fragment now at
                                // mCurrentPosition.
                                onResume();
                            }
                            dialog.dismiss();
                        }
                        , true);
                break;
            case R.id.button_back:
                // Only Lollipop and later go through onBackPressed here; older versions use
                // finishActivityWithAnim.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
        }
    }

    /**
     * Names the pager PULL_IMAGE between postponing and restarting the enter transition. This runs
     * only on Lollipop and later, where these transition calls exist.
     */
    private void initTransition() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(previewViewPager, PULL_IMAGE);
            startPostponedEnterTransition();
        }
    }


    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.setClass(this, FeedbackActivity.class);
        // The cast holds because datas came from getParcelableArrayListExtra, which returns an
        // ArrayList.
        intent.putParcelableArrayListExtra(PREVIEW_MOD_DATA, (ArrayList<? extends Parcelable>) datas);
        setResult(RESULT_OK, intent);
        finish();
        // The fade animation replaces the default exit animation after finish.
        mActivity.overridePendingTransition(R.anim.screen_alpha_in, R.anim.screen_alpha);
    }


    @Override
    public void onResume() {

        super.onResume();

        // mAdapter stays null until initView runs, so this guard covers a resume before that.
        // getFragment can also yield null, which is checked below.
        if (mAdapter != null && previewViewPager != null) {
            MediaPreviewFeedbackFrgment oldFragment = (MediaPreviewFeedbackFrgment) mAdapter.getFragment(mCurrentPosition);
            if (oldFragment != null) {
                oldFragment.resumeResetView();
            }
        }
    }

}
