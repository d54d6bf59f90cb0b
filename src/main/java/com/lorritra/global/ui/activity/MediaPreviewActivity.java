package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.adapter.MediaPreviewPagerAdapter;
import com.lorritra.global.ui.fragment.MediaPreviewItemFragment;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话里的图片、视频大图浏览：左右翻页，下载、转发、删除，视频进度条。
 * 参数 ChannelId、message_localId（打开时显示的那条）
 */
public class MediaPreviewActivity extends BaseMvpActivity<BasePresenter> implements OnFragmentInteractionListener {

    PreviewViewPager mPager;
    RelativeLayout rootView;
    ImageView mButtonDelete;
    LinearLayout mOriginalLayout;
    TextView mSize;
    ImageView mButtonDownload;
    ConstraintLayout mBottomToolbar;
    LinearLayout mTopToolbar;
    TextView mChatName;
    TextView mImageTime;
    SeekBar mVideoSeekBar;
    TextView mVideoNowTime;
    TextView mVideoTotalTime;
    LinearLayout mLlProgress;
    ImageView mIvPlay;
    ImageView mForwardView;
    public boolean shouldStart;

    private String mChannelId;
    private final List<MyMessage> messages = new ArrayList<>();
    private MediaPreviewPagerAdapter mAdapter;
    private int mCurrentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_preview;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
        String localId = getIntent().getStringExtra("message_localId");
        for (MyMessageDB db : LocalRepository.getInstance().getImageAndVideoMessageDBList(mChannelId)) {
            MyMessage message = ObjUtil.convert(db);
            if (message.getLocalId().equals(localId)) {
                mCurrentPosition = messages.size();
            }
            messages.add(message);
        }
        shouldStart = !messages.isEmpty() && isVideo(mCurrentPosition);
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        mOriginalLayout.setVisibility(View.GONE);
        BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(mChannelId);
        if (conversationDB != null) {
            BCConversation conversation = ObjUtil.convert(conversationDB);
            mChatName.setText(BCConversation.isGroup(conversation) ? GroupHelper.getGroupDisplayName(mChannelId) : conversation.getTitle());
        }
        mAdapter = new MediaPreviewPagerAdapter(getSupportFragmentManager(), messages);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(mCurrentPosition);
        showPage(mCurrentPosition);
    }

    @Override
    public void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mCurrentPosition) {
                    currentFragment().pauseResetView();
                    mCurrentPosition = position;
                    currentFragment().resumeResetView();
                }
                showPage(position);
            }
        });
    }

    private boolean isVideo(int position) {
        return messages.get(position).getType() == ChatType.VIDEO_CHAT.getValue();
    }

    private MediaPreviewItemFragment currentFragment() {
        return (MediaPreviewItemFragment) mAdapter.getFragment(mCurrentPosition);
    }

    private void showPage(int position) {
        if (messages.isEmpty()) {
            return;
        }
        mImageTime.setText(String.valueOf(TimeSwitchUtils.formatConversationTime(messages.get(position).getCreatedAtLong())));
        mLlProgress.setVisibility(isVideo(position) ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finishActivityWithAnim();
                break;
            case R.id.button_download:
                currentFragment().downLoad(this);
                break;
            case R.id.iv_play:
                currentFragment().playVideo();
                break;
            case R.id.forward_view:
                AppRouterUtil.toForwardActivity(this, Collections.singletonList(messages.get(mCurrentPosition).getLocalId()));
                break;
            case R.id.button_delete:
                IOSDialogUtil.showAlert(this, null, getString(R.string.really_delete_message), getString(R.string.cancel),
                        (dialog, which) -> dialog.dismiss(), getString(R.string.ok),
                        (dialog, which) -> deleteMessage(messages.get(mCurrentPosition)), true);
                break;
            default:
                break;
        }
    }

    /**
     * 删除当前这条（未同步到服务器的只删本地），删完关闭页面
     */
    private void deleteMessage(MyMessage message) {
        List<String> localIds = Collections.singletonList(message.getLocalId());
        Observable<Boolean> request = message.getId() == null || message.getId().isEmpty()
                ? Observable.just(true)
                : MessageApiFactory.getInstance().deleteMessage(mChannelId, Collections.singletonList(message.getId()), 1).map(map -> true);
        request.doOnNext(ok -> LocalRepository.getInstance().deleteMessageDBList(localIds))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean data) {
                        finishActivityWithAnim();
                    }
                });
    }

    @Override
    public void onClick() {
        int visibility = mTopToolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mTopToolbar.setVisibility(visibility);
        mBottomToolbar.setVisibility(visibility);
    }

    public ImageView getIvPlay() {
        return mIvPlay;
    }

    public SeekBar getVideoSeekBar() {
        return mVideoSeekBar;
    }

    public TextView getVideoNowTime() {
        return mVideoNowTime;
    }

    public TextView getVideoTotalTime() {
        return mVideoTotalTime;
    }
}
