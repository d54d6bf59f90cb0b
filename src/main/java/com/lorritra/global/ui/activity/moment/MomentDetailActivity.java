/*
 * Shows one moment (a feed post) as a scrolling list. The list starts with a header card, then
 * shows either the post's comments or its likes, picked by a tab bar. A bottom bar takes new
 * comments, optionally aimed at one user through an @-mention span. Screen state lives in the
 * shared `data` and `momentCardViewBean` fields. `initData` fills them from the intent. `onLoad`
 * replaces them with each presenter result, and the comment, like and delete callbacks patch them.
 * Each of these paths then redraws the title, card, both tab bars and the list in that order.
 * Scroll, footer and touch callbacks re-measure on-screen positions to set the title bar's alpha,
 * show or hide the docked tab bar, and play or stop the card's video.
 */
package com.lorritra.global.ui.activity.moment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.DialogUtil;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.KeyBoardUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.emoji.EmojiEditText;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.framework.view.selectedview.AltUserSpan;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.MomentChangeEvent;
import com.lorritra.global.manager.MomentVoiceManager;
import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.moment.MomentAttachmentVoListBean;
import com.lorritra.global.model.bean.moment.MomentCardViewBean;
import com.lorritra.global.model.bean.moment.MomentCommentVoListBean;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.model.bean.moment.OnMomentVideoCallBack;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.MomentDetailPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.MapDetailActivity;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.ui.adapter.MomentDetailAdapter2;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.MomentCardView;
import com.lorritra.global.widget.MomentDetailIndicatorBar;
import com.lorritra.global.widget.imagevideo.CustomPreViewUI;
import com.lorritra.global.widget.imagevideo.ViewerHelper;
import com.lorritra.imui.commons.models.MLocation;
import com.lorritra.imui.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoadCallBack so detail requests report back through onLoad and onLoadFail. The public
 * methods further down take the results of comment, like, delete, ignore and complaint actions and
 * redraw from the patched data.
 */
public class MomentDetailActivity extends BaseMvpActivity<MomentDetailPresenter> implements LoadCallBack<MomentDetailBean> {

    /**
     * Intent extra keys read in initData. When a MomentDetailBean extra is present, its id
     * replaces the MOMENT_ID extra as the id used for every later reload.
     */
    public static final String MOMENT_ID = "Moment_id";
    public static final String COMMENT_ID = "comment_id";
    public static final String MOMENT_DETAIL_BEAN = "MomentDetailBean";

    /**
     * Placeholder row inflated on first use and reused. isEmptyOnShow records whether it is
     * currently attached as the adapter footer, so it is added and removed at most once per
     * change.
     */
    private View empty;
    private boolean isEmptyOnShow;

    @BindView(R.id.rl_bottom)
    LinearLayout mRlBottom;
    @BindView(R.id.et_sendmessage)
    EmojiEditText mEt_message;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLl_title;
    @BindView(R.id.moment_avatar)
    RoundedImageView mMomentAvatar;//底部评论区回复人员头像
    @BindView(R.id.user_avatar)
    RoundedImageView mUserAvatar;//标题的头像
    @BindView(R.id.rvComment)
    RecyclerView mRvComment;
    @BindView(R.id.fl_prise)
    View fl_prise;//点赞动画布局
    @BindView(R.id.fl_send)
    View flSend;//评论布局
    @BindView(R.id.indicator_bar)
    MomentDetailIndicatorBar dockIndicatorBar;//吸顶区
    /**
     * Copy of the tab bar inside the scrolling header. dockIndicatorBar is a fixed copy shown once
     * this one scrolls above the list. updateIndicatorBar always writes both so they never
     * disagree.
     */
    private MomentDetailIndicatorBar indicatorBar;//列表显示区

    @BindView(R.id.iv_prise)
    LottieAnimationView iv_prise;//点赞动画

    @BindView(R.id.tv_send)
    TextView mTvSend;

    private MomentDetailAdapter2 mAdapter2;

    private LinearLayout mHeaderView;
    private MomentCardView mCardView;

    /**
     * 0 means the comments tab and 1 the likes tab; updateListView treats any non-zero value as
     * likes.
     */
    private int indicatorPosition;// 指示器上的位置
    /**
     * The same list object given to the adapter in initView. updateListView refills it in place
     * with clear/addAll and then notifies that adapter, so reassigning this field would stop list
     * updates.
     */
    private List<Object> mListData;// 评论列表或者点赞列表的数据

    /**
     * Null until the first onLoad when the activity is opened with only an id.
     */
    private MomentDetailBean data;// 当前朋友圈详情数据

    /**
     * Built once in initData, even around a null bean, and kept current with setContentBean
     * whenever data changes.
     */
    private MomentCardViewBean momentCardViewBean;// 卡片视图的数据

    private boolean reqIsComment;// 是否直接进入评论
    /**
     * Read once in onLoad to scroll to a target comment, then cleared so later refreshes keep the
     * user's scroll position.
     */
    private String defaultToCommitID; //默认要定位到的评论id
    private String reqMomentId;
    private String reqCommitID;
    private MomentDetailBean reqMomentDetailBean;//传入的朋友圈数据


    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    public MomentDetailPresenter setPresenter() {
        return new MomentDetailPresenter(this);
    }

    /**
     * Reads the intent and seeds all list and card state before any view work. Nothing here
     * touches views.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();

        reqIsComment = intent.getBooleanExtra(MomentActivity.COMMENT, false);
        reqMomentId = intent.getStringExtra(MOMENT_ID);
        reqCommitID = intent.getStringExtra(COMMENT_ID);
        // When a full bean is passed, its id wins over the plain MOMENT_ID extra. This keeps later
        // refresh, ignore and delete calls aimed at the post actually shown.
        reqMomentDetailBean = (MomentDetailBean) intent.getSerializableExtra(MOMENT_DETAIL_BEAN);
        if (reqMomentDetailBean != null) {
            reqMomentId = String.valueOf(reqMomentDetailBean.getId());
        }
        data = reqMomentDetailBean;
        momentCardViewBean = new MomentCardViewBean(data);
        momentCardViewBean.setExpand(true);// 全文显示
        // Marks the card as waiting for the network; onLoad sets this back to false.
        momentCardViewBean.setPreLoading(true);// 准备开始加载

        indicatorPosition = 0;// 指示器默认为0

        mListData = new ArrayList<>();
        // Shows the passed bean's comments immediately, so the list is not blank while the detail
        // request is in flight.
        if (data != null && data.getMomentCommentVoList() != null) {
            mListData.addAll(data.getMomentCommentVoList());
        }

        defaultToCommitID = reqCommitID;//默认显示到指定评论
    }


    /**
     * Builds the list with the card as its header and sizes it above the input bar. It then draws
     * title, card and tabs from whatever initData produced.
     */
    @Override
    public void initView() {
        // Detail 页的列表的数据布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvComment.setLayoutManager(manager);
        mRvComment.setHasFixedSize(true);
        mAdapter2 = new MomentDetailAdapter2(mListData);
        mRvComment.setAdapter(mAdapter2);

        // Inflated without a parent and added as the adapter header. Adapter positions are
        // therefore one higher than mListData indices, which is why onLoad and onPriseCallBack add
        // 1.
        mHeaderView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.moment_card_view, null);
        mHeaderView.findViewById(R.id.ivMore).setVisibility(View.GONE);
        mAdapter2.addHeaderView(mHeaderView);
        mCardView = mHeaderView.findViewById(R.id.itemHeader);
        mCardView.initFrame(findViewById(R.id.root_view));
        indicatorBar = mHeaderView.findViewById(R.id.indicator_bar);//列表布局
        mObjects.add(mRlBottom);

        //只有第一次GlobalLayout时计算下
        mRlBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mRlBottom != null) {
                    mRlBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // 列表底边距设为底部输入区的高度
                    int measuredHeight = mRlBottom.getMeasuredHeight();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mSmartRefreshLayout.getLayoutParams();
                    // A margin equal to the bar height ends the refresh layout at the bar's top
                    // edge. For example, a 150 px bar gives a 150 px margin.
                    params.bottomMargin = measuredHeight;
                    mSmartRefreshLayout.setLayoutParams(params);
                }
            }
        });

        // 从评论入口进入时，自动弹出软键盘
        if (reqIsComment && mEt_message != null) {
            // Delayed 200 ms so focus and the keyboard request happen after the field is on
            // screen. The null check is repeated because the runnable runs later than this block.
            mEt_message.postDelayed(() -> {
                if (mEt_message != null) {
                    mEt_message.requestFocus();
                    openKeyboard(mEt_message);
                }
            }, 200);
        }

        /**
         * 1 设置 title
         * 2 设置 卡片
         * 3 设置指示器
         * */
        adjustTitle();
        // Draws the title and card from possibly null initial data; onLoad repeats the same
        // sequence with server data.
        updateTitle(data);

        updateMomentCardView(momentCardViewBean);
        adjustIndicatorBar();
        updateIndicatorBar(momentCardViewBean, indicatorPosition);

        // Disabled when the field holds an empty Editable. afterTextChanged keeps this in step
        // with later typing.
        mTvSend.setEnabled(mEt_message.getText() == null || mEt_message.getText().length() > 0);

        //发送消息头像
        MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
        // Avatar of the signed-in user read from cache, not of the post author, since it sits
        // beside the comment input.
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(userInfo.getPhotoFileId()), mMomentAvatar, R.drawable.icon_default_avatar);

        //初始点赞状态
        iv_prise.setProgress(data != null && data.isThumb() ? 1f : 0.0f);
    }


    /**
     * Shows the title bar fully once the card avatar's bottom edge passes under it, and hides it
     * otherwise, with no fade in between. For example, with 44 dp = 132 px and a 72 px status bar,
     * the limit is 204 px. An avatar at y 150 with height 120 ends at 270, so the title is hidden.
     * At y 50 it ends at 170 < 204, so the title is shown.
     */
    private void adjustTitle() {
        if (mLl_title != null) {
            RoundImageView avatar = mCardView.findViewById(R.id.ivAvatar);
            int[] location = new int[2];
            avatar.getLocationOnScreen(location);
            int height = avatar.getMeasuredHeight();
            int titleHeight = AppUtils.dip2px(44) + getStatusBarHeight();
            if (location[1] + height < titleHeight) {//小于标题栏高度，标题栏显示
                mLl_title.setAlpha(1f);
            } else {// 大于了刘海区域，隐藏titile区域
                mLl_title.setAlpha(0f);
            }
        }
    }

    /**
     * Falls back to empty text and an empty file id, drawn as the default avatar, when the bean or
     * its user is missing. The name comes from the card bean and the photo from the data field.
     */
    private void updateTitle(MomentDetailBean bean) {
        String desc = "";
        String fileId = "";
        if(bean!=null&&bean.getUser()!=null) {
            desc = momentCardViewBean.getName();
            fileId =  data.getUser().getPhotoFileId();
        }

        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(fileId), mUserAvatar, R.drawable.icon_default_avatar);
        mTvTitle.setText(desc);
    }

    /**
     * Passes the card bean to the card view, then starts its video callback if one is set.
     * updateVideo stops it later if the video is not fully visible.
     */
    private void updateMomentCardView(MomentCardViewBean moment) {
        mCardView.setData(moment, false);
        OnMomentVideoCallBack callBack = moment.getCallBack();
        if (callBack != null) {
            callBack.onStart();
        }
    }

    /**
     * Makes a sticky tab bar. While the in-list bar's screen y is above the refresh layout's top,
     * the docked copy shows. For example, list top 200 and bar y 180 gives VISIBLE. INVISIBLE
     * rather than GONE keeps the docked bar's space in the layout.
     */
    private void adjustIndicatorBar() {
        int[] refreshLocation = new int[2];
        mSmartRefreshLayout.getLocationOnScreen(refreshLocation);
        int y1 = refreshLocation[1];

        int[] barLocation = new int[2];
        indicatorBar.getLocationOnScreen(barLocation);
        int y2 = barLocation[1];

        if (y2 < y1) {
            dockIndicatorBar.setVisibility(View.VISIBLE);
        } else {
            dockIndicatorBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新指示区域
     */
    private void updateIndicatorBar(MomentCardViewBean cardViewBean, int indicatorPosition) {
        dockIndicatorBar.setCommentNum(cardViewBean.getDisplayCommentCount());
        dockIndicatorBar.setLikeNum(cardViewBean.getDisplayLikeCount());
        indicatorBar.setCommentNum(cardViewBean.getDisplayCommentCount());
        indicatorBar.setLikeNum(cardViewBean.getDisplayLikeCount());
        dockIndicatorBar.setIndicatorPosition(indicatorPosition);
        indicatorBar.setIndicatorPosition(indicatorPosition);
    }


    /**
     * Rebuilds the shared list from the chosen tab's data. A null moment or null sublist yields an
     * empty list, which brings up the placeholder footer before the full adapter refresh.
     */
    private void updateListView(MomentDetailBean moment, int indicatorPosition) {
        mListData.clear();
        if (indicatorPosition == 0) {// 刷新评论
            List<MomentCommentVoListBean> commentList = new ArrayList<>();
            if (moment != null && moment.getMomentCommentVoList() != null) {
                commentList = moment.getMomentCommentVoList();
            }
            mListData.addAll(commentList);
        } else {// 刷新点赞
            List<?> likeList = new ArrayList<>();
            if (moment != null && moment.getMomentThumbVoList() != null) {
                likeList = moment.getMomentThumbVoList();
            }
            mListData.addAll(likeList);
        }

        showEmptyListPlaceholderHint(indicatorPosition, mListData.isEmpty());
        mAdapter2.notifyDataSetChanged();
    }

    /**
     * The hint text follows the tab: 0 gives the comment prompt, 1 the no-likes text, and any
     * other value an empty string. Switching to likes with none adds the footer; switching back to
     * three comments removes it.
     */
    private void showEmptyListPlaceholderHint(int indicatorPosition, boolean showEmptyData) {
        if (empty == null) {
            empty = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_empty_moment, null);
            isEmptyOnShow = false;
        }

        TextView viewById = empty.findViewById(R.id.tv_empty_tips);
        if (indicatorPosition == 0) {
            viewById.setText(getString(R.string.share_comments));
        } else if (indicatorPosition == 1) {
            viewById.setText(getString(R.string.no_like));
        } else {
            viewById.setText("");
        }

        if (showEmptyData) {
            if (!isEmptyOnShow) {
                isEmptyOnShow = true;
                mAdapter2.addFooterView(empty);
            }
        } else {
            if (isEmptyOnShow) {
                isEmptyOnShow = false;
                mAdapter2.removeFooterView(empty);
            }
        }
    }


    @Override
    public void initListener() {
        initSmartRefreshLayoutListener();
        initMomentCardListener();
        initIndicatorListener();
        initAdapterListener();
        initEmojiEditTextListener();
        initKeyBoardListener();
    }

    /**
     * Pull-down refresh re-requests the whole detail; onLoad or onLoadFail stops the spinner.
     * Load-more is finished at once, so no further page is ever requested.
     */
    private void initSmartRefreshLayoutListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getMomentDetail(reqMomentId);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore();
            }
        });

        // Only onFooterMoving does work. While the footer is pulled, the title is rechecked on
        // every step and the video only once dragging has stopped.
        mSmartRefreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                adjustTitle();
                if (!isDragging) {//非拖拽状态时更新视频播放
                    updateVideo();
                }
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
        // Video play/stop and the title are re-evaluated only when scrolling settles. The docked
        // tab bar is rechecked on every scroll step so it switches exactly as the in-list bar
        // crosses the top.
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 空闲，停止滚动
                    adjustTitle();
                    updateVideo();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                adjustIndicatorBar();
            }
        });
    }


    private void initMomentCardListener() {

        mCardView.setEventListener(new MomentCardView.SimpleEventListener() {

            @Override
            public void onClickAvatar() {
                super.onClickAvatar();
                // Ignored until data is loaded, because the target user id comes from data.
                if (data != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MomentUserPageActivity.class);
                    intent.putExtra("userId", data.getUserId());
                    startActivityWithAnim(intent);
                }
            }

            // Builds a viewer page for every attachment of the post. All pages get the image or
            // video type of the tapped item. The tapped item is found by id; if no id matches, the
            // blank message created first is passed as the start item.
            @Override
            public void onImageClick(ImageView imageView, MomentAttachmentVoListBean folder, boolean isVideo) {
                MyMessage dispalyMessage = new MyMessage();
                List<MyMessage> messages = new ArrayList<>();

                for (MomentAttachmentVoListBean temp : data.getMomentAttachmentVoList()) {
                    MyMessage message = new MyMessage();
                    message.setLoadNet(true);
                    message.setMessage(temp.getPath());
                    message.setType(isVideo ? ChatType.VIDEO_CHAT.getValue() : ChatType.IMAGE_CHAT.getValue());
                    message.setId(temp.getId());
                    messages.add(message);
                    if (folder.getId().equals(temp.getId())) {
                        dispalyMessage = message;
                    }
                }


                CustomPreViewUI customPreViewUI = new CustomPreViewUI();
                // Preview allows download but not delete or share.
                customPreViewUI.setCanDelete(false);
                customPreViewUI.setCanDownLoad(true);
                customPreViewUI.setCanShare(false);
                ViewerHelper.INSTANCE.provideImageViewerBuilder((BaseActivity) mContext, dispalyMessage, messages, customPreViewUI)
                        .show();
            }

            @Override
            public void onClickLocation(MLocation location) {
                Intent intent = new Intent();
                intent.setClass(mContext, MapDetailActivity.class);
                intent.putExtra("location_info", location);
                startActivityWithAnim(intent);
            }
        });
    }

    /**
     * Both bars install the same handler on the shared indicatorPosition. A tap on the active tab
     * does nothing; otherwise both bars and the list are redrawn for the new tab.
     */
    private void initIndicatorListener() {
        dockIndicatorBar.setListener(new MomentDetailIndicatorBar.EventListener() {
            @Override
            public void selectedIndex(int index) {
                if (indicatorPosition == index) {return;}
                indicatorPosition = index;
                /**
                 * 更新指示器
                 * 更新列表
                 * */
                updateIndicatorBar(momentCardViewBean, indicatorPosition);
                updateListView(data, indicatorPosition);
            }
        });
        indicatorBar.setListener(new MomentDetailIndicatorBar.EventListener() {
            @Override
            public void selectedIndex(int index) {
                if (indicatorPosition == index) {return;}
                indicatorPosition = index;
                /**
                 * 更新指示器
                 * 更新列表
                 * */
                updateIndicatorBar(momentCardViewBean, indicatorPosition);
                updateListView(data, indicatorPosition);
            }
        });
    }

    private void initAdapterListener() {

        mAdapter2.setAdapterListener(new MomentDetailAdapter2.AdapterListener() {
            @Override
            public void onClickAvatar(String userId) {
                super.onClickAvatar(userId);
                Intent intent = new Intent();
                intent.setClass(mContext, MomentUserPageActivity.class);
                intent.putExtra("userId", userId);
                startActivityWithAnim(intent);
            }

            // When comment.isCommented() is true the presenter withdraws the thumb-up, otherwise
            // it gives one. onPriseCallBack then redraws that row.
            @Override
            public void onClickPraise(MomentCommentVoListBean comment) {
                super.onClickPraise(comment);
                if (comment.isCommented()) {
                    presenter.backoutThumbUp(comment);
                } else {
                    presenter.giveThumbUp(comment);
                }
            }

            @Override
            public void onClickCommentContent(MomentCommentVoListBean comment) {
                super.onClickCommentContent(comment);
                onClickComment(comment);
            }

            @Override
            public void onClickLikeItem(String userId) {
                super.onClickLikeItem(userId);
                Intent intent = new Intent();
                intent.setClass(mContext, MomentUserPageActivity.class);
                intent.putExtra("userId", userId);
                startActivityWithAnim(intent);
            }
        });

        // Looks up the row in mListData by the given position. Only comment rows open the action
        // sheet; like rows are ignored.
        mAdapter2.setOnItemClickListener((adapter, view, position) -> {
            Object obj = mListData.get(position);
            if (obj instanceof MomentCommentVoListBean) {
                onClickComment((MomentCommentVoListBean) obj);
            }
        });
    }

    private void initEmojiEditTextListener() {
        mEt_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before 1 and count 0 is a one-character delete. If a mention span now ends where
                // the character was removed, the whole span is removed too. For example,
                // backspacing the trailing space of " @Ann " leaves " @Ann", whose span ends at 5,
                // and the name is dropped. Only the first matching span is removed, because of the
                // break.
                if (before == 1 && count == 0) {
                    Editable etIText = mEt_message.getText();
                    //获取到EditText的全部Span
                    int length = etIText.length();
                    AltUserSpan[] spanArr = etIText.getSpans(0, length, AltUserSpan.class);
                    for (AltUserSpan span : spanArr) {
                        int endIndex = etIText.getSpanEnd(span);
                        // The endsWith test skips removal while the text still ends with the name
                        // plus its trailing space.
                        if (endIndex == start) {//光标左边有一个Span,整段删除
                            if (!s.toString().endsWith(span.getUserName() + " ")) {
                                int stIndex = etIText.getSpanStart(span);
                                etIText.delete(stIndex, endIndex);
                                break;
                            }

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvSend.setEnabled(s.length() > 0);
            }
        });
    }

    /**
     * Detects the soft keyboard by the gap between the root height and the visible frame's bottom,
     * in raw pixels. For example, root 2400 and bottom 2400 gives gap 0, treated as closed, so the
     * like button shows. Bottom 1500 gives gap 900, so the send button shows. The listener stays
     * registered and runs on every layout pass.
     */
    private void initKeyBoardListener() {
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                if (decorView.getRootView().getHeight() - rect.bottom < 200) {
                    flSend.setVisibility(View.GONE);
                    fl_prise.setVisibility(View.VISIBLE);
                } else {
                    flSend.setVisibility(View.VISIBLE);
                    fl_prise.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Plays the card video only while the header is the first visible row and the video lies
     * between the title bar and the screen bottom. For example, with a 204 px title limit and a
     * 2412 px screen limit, top 300 and height 600 end at 900, so it plays. Top 150 stops it. Any
     * exception is printed and swallowed so scroll callbacks keep running.
     */
    private void updateVideo() {
        try {
            RecyclerView.LayoutManager layoutmanager = mRvComment.getLayoutManager();
            if (!(layoutmanager instanceof LinearLayoutManager)) {
                return;
            }
            // No video on the card means no play or stop call at all.
            if (!momentCardViewBean.showVideo()) {
                return;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) layoutmanager;
            int position = layoutManager.findFirstVisibleItemPosition();
            // Once the header row has scrolled off, positions are no longer checked and the
            // playback state is left as it is.
            if (position != 0) {
                return;
            }

            RoundedImageView iv_video = mCardView.findViewById(R.id.ivVideo);
            int[] location = new int[2];
            iv_video.getLocationOnScreen(location);
            OnMomentVideoCallBack onMomentVideoCallBack = momentCardViewBean.getCallBack();


            int titleHeight = AppUtils.dip2px(44) + getStatusBarHeight();
            if (location[1] > titleHeight) {
                int height = iv_video.getMeasuredHeight();
                //屏幕高度+状态栏高度
                int screenHeight = AppUtils.getScreenHeight() + getStatusBarHeight();
                if (location[1] + height < screenHeight) {//完全播放
                    if (onMomentVideoCallBack != null) {onMomentVideoCallBack.onStart();}
                } else {//暂停
                    LogUtil.e("详情视频暂停");
                    if (onMomentVideoCallBack != null) {onMomentVideoCallBack.onStop();}
                }
            } else {
                LogUtil.e("详情视频暂停");
                if (onMomentVideoCallBack != null) {onMomentVideoCallBack.onStop();}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rechecks the title alpha on every move event before normal dispatch, so it tracks drags
     * before any scroll callback runs. The super result is always returned, so touch handling
     * itself is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            adjustTitle();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Calls clear on the shared MomentVoiceManager each time this screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MomentVoiceManager.getInstance().clear();
    }


    /**
     * Builds the comment action sheet with id 1 for reply and id 2 for delete. The post's author
     * gets both options for every comment. Other users get delete only on their own comments and
     * reply only elsewhere. Needs data loaded because it reads the post's user.
     */
    private void onClickComment(MomentCommentVoListBean comment) {
        List<DialogUtil.ListItem> items = new ArrayList<>();
        MUserInfo copyUserInfo = data.getUser();
        MUserInfo myUserInfo = WeTalkCacheUtil.readUserInfo();
        if (MUserInfo.isSameUser(copyUserInfo, myUserInfo)) {//是本人发布的动态
            items.add(new DialogUtil.ListItem(1, getString(R.string.moment_dialog_item_reply), R.color.c_333333));
            items.add(new DialogUtil.ListItem(2, getString(R.string.moment_dialog_item_delete), R.color.c_FF6058));
        } else {//对方发布的动态
            if (MUserInfo.isSameUser(comment.getUser(), myUserInfo)) {//是自己说的话: 針對自己的留言中進行刪除留言
                items.add(new DialogUtil.ListItem(1, getString(R.string.moment_dialog_item_reply), R.color.c_333333));
                items.add(new DialogUtil.ListItem(2, getString(R.string.moment_dialog_item_delete), R.color.c_FF6058));
            } else {//是对方说的话
                items.add(new DialogUtil.ListItem(1, getString(R.string.moment_dialog_item_reply), R.color.c_333333));
            }
        }

        // The comment text is the sheet title; action 1 and 2 map to the item ids above, and
        // cancel only dismisses.
        SheetDialogUtil.showTextTitleAlert(this, items, comment.getContent(), getString(R.string.cancel), action -> {
            if (action == 1) {
                replyComment(comment);
            }
            if (action == 2) {
                deleteComment(comment);
            }
        }, DialogInterface::dismiss);
    }


    /**
     * Puts a single @-mention of the comment's author at the start of the input. The locally
     * stored user record, when one exists, supplies the name instead of the user embedded in the
     * comment.
     */
    private void replyComment(MomentCommentVoListBean comment) {
        MUserInfo chatter = comment.getUser();
        if (StringUtils.isNotBlank(comment.getUserId())) {

            MUserInfoDB muserInfoDB = LocalRepository.getInstance().getMUserInfoDB(comment.getUserId());
            if (muserInfoDB != null) {
                chatter = ObjUtil.convert(muserInfoDB);
            }
        }

        AitGroupUser user = new AitGroupUser();
        user.setUserId(chatter.getId());
        user.setUserName(chatter.getMyDisplayName());


        Editable editText = mEt_message.getText();
        int length = editText.length();
        AltUserSpan[] altUserSpans = editText.getSpans(0, length, AltUserSpan.class);
        if (altUserSpans != null && altUserSpans.length > 0) {
            // Removes every earlier mention, so the input never holds more than the one added
            // below.
            for (AltUserSpan altUserSpan : altUserSpans) {//移除自己加的
                int stIndex = editText.getSpanStart(altUserSpan);
                int endIndex = editText.getSpanEnd(altUserSpan);
                editText.delete(stIndex, endIndex);
            }
        }

        //增加@的
        String content = " @" + user.getUserName() + " ";
        SpannableString richText = new SpannableString(content);
        //构造Span
        AltUserSpan altUserSpan = new AltUserSpan(mActivity, user);



        altUserSpan.setNormalTextColor(mContext.getResources().getColor(R.color.color_3329C449));//设置@文字颜色
        altUserSpan.setHeightPhoneAndUrl(true);

        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span. The span covers the
        // leading and trailing spaces too, so backspace removes it as one unit.
        richText.setSpan(altUserSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //在文本头部添加@内容
        editText.insert(0, richText);
        // For example, with "hi" already typed, replying to Ann gives " @Ann hi" and the cursor
        // ends at 8. The keyboard opens after 100 ms.
        mEt_message.setText(editText);
        //EditText定位到最后方便用户输入
        mEt_message.setSelection(editText.length());
        mEt_message.requestFocus();

        mEt_message.postDelayed(() -> openKeyboard(mEt_message), 100);
    }

    /**
     * Asks for confirmation; only the delete button sends the comment id to the presenter, and
     * cancel just dismisses.
     */
    private void deleteComment(MomentCommentVoListBean comment) {
        IOSDialogUtil.showAlert(mContext, "",
                getString(R.string.comments_delete_tips),
                getString(R.string.cancel), (di, i) -> di.dismiss(),
                getString(R.string.chat_list_item_delete), (di, i) -> {
                    di.dismiss();
                    presenter.deleteComment(comment.getId());
                }, false);
    }


    /**
     * First network load; the same id is reused by pull-to-refresh and onPriseMoment.
     */
    @Override
    public void loadData() {
        presenter.getMomentDetail(reqMomentId);
    }

    /**
     * Replaces the shown post with the server result and redraws title, card, tabs and list in the
     * same order initView used. The list is rebuilt for whichever tab is active.
     */
    @Override
    public void onLoad(MomentDetailBean bean) {
        this.data = bean;
        momentCardViewBean.setContentBean(bean);
        momentCardViewBean.setPreLoading(false);

        mSmartRefreshLayout.finishRefresh();
        adjustTitle();
        updateTitle(bean);
        updateMomentCardView(momentCardViewBean);
        updateIndicatorBar(momentCardViewBean, indicatorPosition);
        updateListView(bean, indicatorPosition);

        //根据最新的接口数据，判断点赞状态，更新动画
        if (iv_prise.getProgress() == 0f && bean != null && bean.isThumb()) {
            iv_prise.setProgress(1f);
        }
        if (iv_prise.getProgress() == 1f && bean != null && !bean.isThumb()) {
            iv_prise.setProgress(0f);
        }
        // One-time jump to the comment id passed in the intent. A match at comment index 3 scrolls
        // to adapter position 4 because of the header row. No match shows a toast. Either way the
        // target is cleared afterwards.
        if (StringUtils.isNotBlank(defaultToCommitID)) {
            int index = -1;
            List<MomentCommentVoListBean> momentCommentVoList = bean.getMomentCommentVoList();
            if (momentCommentVoList != null && !momentCommentVoList.isEmpty()) {
                for (MomentCommentVoListBean commentVoListBean : momentCommentVoList) {
                    if (String.valueOf(commentVoListBean.getId()).equals(defaultToCommitID)) {
                        index = momentCommentVoList.indexOf(commentVoListBean);
                        break;
                    }
                }
            }
            if (index == -1) {
                ToastUtils.show(getString(R.string.content_empty));
            } else {
                smoothMoveToPosition(mRvComment, index + 1);
            }
            defaultToCommitID = null;
        }

    }

    /**
     * Only stops the refresh spinner; the content already shown stays as it was.
     */
    @Override
    public void onLoadFail(String msg) {
        mSmartRefreshLayout.finishRefresh();
    }


    /**
     * Inserts the new comment at the head of the post's comments and sets the count to the list
     * size. It then redraws, scrolls to the top, clears and closes the input, and posts a
     * MomentChangeEvent with isRefresh so other screens can update the post.
     */
    public void onAddComment(MomentCommentVoListBean bean) {
        List<MomentCommentVoListBean> list = data.getMomentCommentVoList();
        if (list == null) {list = new ArrayList<>();}
        list.add(0, bean);
        data.setMomentCommentVoList(list);
        data.setCommentCount(list.size());
        momentCardViewBean.setContentBean(data);

        updateIndicatorBar(momentCardViewBean, indicatorPosition);
        updateListView(data, indicatorPosition);

        mRvComment.smoothScrollToPosition(0);//显示到上方

        //close IME
        mEt_message.setText("");
        KeyBoardUtils.closeKeyboard(mEt_message, mActivity);

        //更新moment列表数据的评论信息
        MomentChangeEvent momentChange = new MomentChangeEvent(Integer.valueOf(bean.getMomentId()));
        momentChange.isRefresh = true;
        RxBus.getInstance().post(momentChange);
    }

    /**
     * Posts a delete-flagged change so lists drop the ignored post, then closes this screen. A
     * blank id skips the event but still closes.
     */
    public void ignoreMomentSuccess(String momentId) {
        //屏蔽MOMENT成功后刷新MOMENT列表
        if (StringUtils.isNotBlank(momentId)) {
            MomentChangeEvent change = new MomentChangeEvent(Integer.valueOf(momentId));
            change.isDelete = true;    //对于全量刷新的列表,界面可删除对应项
            RxBus.getInstance().post(change);
        }
        finishActivityWithAnim();
    }

    /**
     * Removes the first comment with the matching id. The break ends the for-each right after
     * removal, which keeps the loop from advancing past a structural change. The count is
     * recomputed from the list size and the screen redrawn.
     */
    public void onDeleteComment(int commentId) {
        List<MomentCommentVoListBean> list = data.getMomentCommentVoList();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (MomentCommentVoListBean tmpBean : list) {
            if (tmpBean.getId() == commentId) {
                list.remove(tmpBean);
                break;
            }
        }
        data.setMomentCommentVoList(list);
        data.setCommentCount(list.size());
        momentCardViewBean.setContentBean(data);

        updateIndicatorBar(momentCardViewBean, indicatorPosition);
        updateListView(data, indicatorPosition);
    }

    /**
     * Adds 1 to step over the header row. A comment not in the list gives index -1, so row 0, the
     * header, is redrawn.
     */
    public void onPriseCallBack(MomentCommentVoListBean comment) {
        int index = mListData.indexOf(comment);
        mAdapter2.notifyItemChanged(index + 1);
    }

    /**
     * Toggles the post's own like through the presenter, which also receives the animation view
     * and card bean. Ignored before data is loaded.
     */
    public void clickPrise() {
        if (data == null) {return;}
        if (data.isThumb()) {
            presenter.backoutThumbUp(iv_prise, momentCardViewBean);
        } else {
            presenter.giveThumbUp(iv_prise, momentCardViewBean);
        }
    }

    /**
     * Does nothing for a null or empty list. The chosen action goes to the presenter as the
     * complaint type, together with the post id and author id.
     */
    public void showComplaintList(MomentDetailBean item, List<ComplaintTypeBean> complaintList) {
        if (complaintList == null || complaintList.isEmpty()) {
            return;
        }
        SheetDialogUtil.showMomentComplaintAlert(mContext, complaintList, action -> {
            ((MomentDetailPresenter) presenter).postMomentComplaint(String.valueOf(item.getId()), item.getUserId(), action);
        });

    }

    public void successComplaint() {
        ToastUtils.show(getString(R.string.complaint_success));
    }

    /**
     * Reloads the whole detail so counts, lists and the like animation are all reset from the
     * server in onLoad.
     */
    public void onPriseMoment(boolean isThumb) {
        presenter.getMomentDetail(reqMomentId);
    }

    @OnClick({R.id.fl_goback, R.id.fl_right, R.id.fl_send, R.id.fl_prise})
    @ClickGap
    public void onViewClicked(View view) {
        // Back sets RESULT_OK before the animated finish, the same as onBackPressed.
        switch (view.getId()) {
            case R.id.fl_goback:
                setResult(RESULT_OK);
                finishActivityWithAnim();
                break;
            case R.id.fl_right:
                onClickMore();
                break;
            case R.id.moment_avatar:
                break;
            case R.id.fl_prise:
                clickPrise();
                break;
            case R.id.fl_send:
                sendComment();
                break;
        }
    }

    /**
     * Replaces the default back handling without calling super, so the caller always gets
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finishActivityWithAnim();

    }

    /**
     * The post's author, matched by cached person id, gets forward (0) and delete (3). Others get
     * forward (0), ignore (1) and complaint (2). The switch keys on these ids, not on list order.
     */
    private void onClickMore() {
        if (data == null) {return;}
        List<DialogUtil.ListItem> items = new ArrayList<>();
        if (WeTalkCacheUtil.readPersonID().equals(data.getUserId())) {//是本人的消息
            items.add(new DialogUtil.ListItem(0, getString(R.string.shared_moment), R.drawable.icon_resport_moment));
            items.add(new DialogUtil.ListItem(3, "<font size=\"10\" color=\"red\">" + getString(R.string.delete_moment) + "</font>", R.drawable.icon_resport));
        } else {

            items.add(new DialogUtil.ListItem(0, getString(R.string.shared_moment), R.drawable.icon_resport_moment));
            items.add(new DialogUtil.ListItem(1, getString(R.string.moment_card_more_menue1), R.drawable.icon_moment_more_dialog_item_ignore));
            items.add(new DialogUtil.ListItem(2, getString(R.string.complaint_friend), R.drawable.icon_moment_more_dialog_item_report));
        }

        SheetDialogUtil.showIconTextLeftAlert(mContext, items, getString(R.string.cancel), action -> {
            switch (action) {
                case 0://转发
                    Intent intent = new Intent();
                    intent.setClass(mContext, SelectRecentChatForwardActivity.class);
                    // Forwards the post as JSON, along with this class's simple name, to the chat
                    // picker.
                    intent.putExtra("MomentDetailBean", JSONUtil.toJson(data));
                    intent.putExtra("activity_name", getClass().getSimpleName());
                    startActivity(intent);
                    break;
                case 3://删除
                    deleteMoment();
                    break;
                case 2://举报
                    reportMoment();
                    break;
                case 1://忽略屏蔽
                    ignoreMoment();
                    break;
            }
        }, DialogInterface::dismiss);
    }

    /**
     * Asks for confirmation before ignoring the post; ignoreMomentSuccess then closes the screen.
     */
    private void ignoreMoment() {
        IOSDialogUtil.showAlert(mActivity, "",
                getString(R.string.moment_ignore_des),
                getString(R.string.cancel),
                (DialogInterface di, int i) -> di.dismiss(),
                getString(R.string.moment_ignore),
                (DialogInterface di, int i) -> {
                    presenter.ignoreMoment(reqMomentId);
                    di.dismiss();
                }, false);
    }

    /**
     * Only requests the complaint types; showComplaintList displays them and sends the choice.
     */
    private void reportMoment() {
        presenter.getMomentComplaintTypes(data);

    }

    /**
     * Confirmation dialog; the numeric id is parsed only when non-blank, otherwise the dialog just
     * closes.
     */
    private void deleteMoment() {
        IOSDialogUtil.showAlert(mActivity, "",
                getString(R.string.moment_delete_tips),
                getString(R.string.cancel),
                (DialogInterface di, int i) -> di.dismiss(),
                getString(R.string.moment_dialog_item_delete),
                (DialogInterface di, int i) -> {
                    if (StringUtils.isNotBlank(reqMomentId)) {
                        presenter.deleteMoment(Integer.parseInt(reqMomentId));
                    }
                    di.dismiss();
                }, false);
    }

    private void sendComment() {
        if (isFastClick()) {
            return;
        }
        Editable etIText = mEt_message.getText();
        SpannableStringBuilder sb = new SpannableStringBuilder(etIText);

        if (StringUtils.isBlank(sb.toString())) {
            return;
        }
        // 处理@
        AltUserSpan[] mentionedSpans = sb.getSpans(0, sb.length(), AltUserSpan.class);
        String targetUserId = "";
        if (mentionedSpans != null && mentionedSpans.length > 0) {
            //多个仅取第一个,然后移除
            targetUserId = mentionedSpans[0].getAtPerson().getUserId();
            int startIndex = sb.getSpanStart(mentionedSpans[0]);
            int endIndex = sb.getSpanEnd(mentionedSpans[0]);
            sb.delete(startIndex, endIndex);
        }

        if (StringUtils.isNotBlank(sb.toString())) {
            if (sb.toString().length() < 300) {
                presenter.addComment(String.valueOf(data.getId()), sb.toString(), targetUserId);
            } else {
                ToastUtils.show(getString(R.string.commit_less_tips));
            }
        } else {
            ToastUtils.show(getString(R.string.content_tips));
        }
    }

    /**
     * Posts a delete-flagged change for the post id so lists can drop it, then closes this screen.
     */
    public void deleteMomentSuccess(int momentId) {
        //删除MOMENT成功后刷新MOMENT列表
        MomentChangeEvent change = new MomentChangeEvent(momentId);
        change.isDelete = true;    //对于全量刷新的列表,界面可删除对应项
        RxBus.getInstance().post(change);
        finishActivityWithAnim();

    }

    /**
     * Brings an adapter position to the list's top where possible. With rows 2 to 6 visible,
     * target 4 is child index 2, and the list scrolls by that child's top. A target outside the
     * visible range uses smoothScrollToPosition, which only scrolls until the row comes into view.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards against a child index that the visible children do not cover.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Passes taps outside the card on to the card view; skipped while the card has not been
     * created yet.
     */
    @Override
    public void onClickOtherView() {
        if (mCardView != null) {
            mCardView.onClickOtherView();
        }
    }

}
