/*
 * Shows a person's profile page, either for another user or for the signed-in user, along with the
 * actions around it: sending a message, adding a friend, voice calls, muting, clearing history
 * and, inside a private chat, the burn-after-read settings. initData reads the entry screen and
 * the user from the intent. initView sets isSelf and draws what it can. loadData needs that isSelf
 * value and either refreshes from local storage or asks NewFriendInfoPresenter. Public methods
 * such as onRequestLoad, onScanCodeRequestLoad and addFriendSuccess take loaded results. Every
 * path ends in updateUserView, which reads the shared fields mMUserInfo, isSelf and is_private.
 * RxBus subscriptions keep the page in step with friend, block-list and destruct changes made
 * elsewhere.
 */
package com.lorritra.global.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.switchView.SwitchView;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.DestructEvent;
import com.lorritra.global.event.model.ExitPrivateChatEvent;
import com.lorritra.global.event.model.FriendAddEvent;
import com.lorritra.global.event.model.FriendDeleteEvent;
import com.lorritra.global.event.model.FriendInfoEvent;
import com.lorritra.global.event.model.RefreshParticipantEvent;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.ChatContactDto;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.ResponseResult;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.NewFriendInfoPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.moment.MomentUserPageActivity;
import com.lorritra.global.ui.activity.search.singlechat.SingleChatActivity;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.InfoScrollView;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.TopBarView;
import com.lorritra.global.widget.imagevideo.CustomPreViewUI;
import com.lorritra.global.widget.imagevideo.ViewerHelper;
import com.lorritra.global.widget.seekbar.BubbleSeekBar;
import com.github.iielse.imageviewer.demo.core.viewer.TransitionViewsRef;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 他人信息 也包括群内的
 */
public class NewFriendInfoActivity extends BaseMvpActivity<NewFriendInfoPresenter> implements LoadCallBack {

    /**
     * Its selected state mirrors the channel's needClick flag in updateReadDestroyUI, and tapping
     * it asks the presenter for needClick true. mAutoDestroy below shows and requests the opposite
     * value.
     */
    @BindView(R.id.iv_clicked_destroy)
    ImageView mClickedDestroy;
    @BindView(R.id.iv_auto_destroy)
    ImageView mAutoDestroy;
    /**
     * Slider with positions 0 to 10. Each position maps to a destruct type code through
     * progressToType, and back through typeToProgressTo.
     */
    @BindView(R.id.destroy_time_seekBar)
    BubbleSeekBar mDestroy_time_seekBar;

    /**
     * The avatar image. initView also stores it in the "page_main" transition map under
     * mImageViewTag, the same key the avatar preview in onViewClicked carries.
     */
    @BindView(R.id.iv_avatar)
    View zoomHeaderView;

    /**
     * Header container handed to InfoScrollView as its pull-zoom view. nameView below becomes its
     * name view, and the top bar becomes its header view.
     */
    @BindView(R.id.lay_header)
    View prefixView;

    @BindView(R.id.tv_name)
    View nameView;

    @BindView(R.id.destroy_switch)
    SwitchView mDestroySwitch;

    @BindView(R.id.isl_content_list)
    InfoScrollView infoScrollView;

    @BindView(R.id.topBar)
    TopBarView topBarView;

    @BindView(R.id.pb_loading)
    ProgressBar progressBar;

    @BindView(R.id.tv_first)
    TextView tvFirst;

    @BindView(R.id.tv_second)
    TextView tvSecond;

    @BindView(R.id.tv_third)
    TextView tvThird;

    /**
     * Visible only after checkUserIsAddList(true); hidden again by checkUserIsAddList(false).
     */
    @BindView(R.id.tv_chat_block)
    TextView tvChatBlock;
    @BindView(R.id.tv_phone_num_label)
    TextView tvPhoneNumLabel;

    @BindView(R.id.tv_email_label)
    TextView tvEmailLabel;

    @BindView(R.id.v_divider)
    View vDivider;

    @BindView(R.id.tv_email)
    TextView tvEmail;


    /**
     * Holds "+code number" written by setPhoneUI, or the no_time string when setPhoneAndEmail
     * receives a null user.
     */
    @BindView(R.id.tv_phone_alert)
    TextView mTvPhoneAlert;


    // 好友选项
    @BindView(R.id.ll_friend_send)
    LinearLayout llFriendSend;
    /**
     * Hidden as a whole for the signed-in user in updateSelfUserView.
     */
    @BindView(R.id.ll_functional_zone)
    LinearLayout llFunctionalZone;
    @BindView(R.id.ll_fund_chat_record)
    LinearLayout llFundChatRecord;
    @BindView(R.id.ll_secret_create)
    LinearLayout llSecretCreate;
    @BindView(R.id.ll_voice_phone)
    LinearLayout llVoicePhone;
    @BindView(R.id.ll_add_friend)
    LinearLayout llAddFriend;
    @BindView(R.id.ll_ring_setting)
    LinearLayout llRingSetting;
    @BindView(R.id.ll_moment_home)
    LinearLayout ll_moment_home;
    // 手机号容器
    @BindView(R.id.ll_container_phone)
    LinearLayout llContainerPhone;

    /**
     * Its visibility is written by setChatChannel, by updateUserView (friend or not) and by
     * updateSelfUserView, and the last of these calls decides it.
     */
    @BindView(R.id.ll_clean_history)
    LinearLayout mLlCleanHistory;

    /**
     * Intent extra keys. USER_INFO and CHANNEL are read in initData and passed on again to
     * FriendInfoMoreActivity from the top bar button.
     */
    public static final String USER_INFO = "UserInfo";
    public static final String CHANNEL = "Channel";
    public static final String FRIEND_AVATAR_URL = "friend_avatar_url";
    public static final String IS_PRIVATE = "is_private";
    public static final String SCAN_QRID = "QrId";

    /**
     * Created lazily on the first call attempt in callFriend.
     */
    private RxPermissions mRxPermissions;
    /**
     * The whole burn-after-read section. Only initView's private branch shows it, and an
     * ExitPrivateChatEvent for the same channel hides it again.
     */
    @BindView(R.id.ss_burn_after_read)
    LinearLayout mSsBurnAfterRead;

    @BindView(R.id.tv_destroy_time)
    TextView mTv_destroy_time;
    @BindView(R.id.ll_read_destroy_des)
    LinearLayout mll_read_destroy_des;
    @BindView(R.id.ll_phone)
    LinearLayout llPhoneContainer;


    /**
     * Channel of the private chat, read only when the IS_PRIVATE extra is true. When a session is
     * found, the session's own channel object replaces it. The seek bar, switch and icon listeners
     * dereference it without a null check, and they sit inside the section that initView shows
     * only when this field is non-null.
     */
    private ChannelBean mChannelBean;

    private boolean isFromContact = false;

    /**
     * Name of the opening screen, taken from the "intentFrom" extra. initView, loadData and
     * several click handlers branch on it.
     */
    private String intentFrom = "";

    /**
     * The user being shown. Every load path and event replaces or updates this object and then
     * calls updateUserView.
     */
    private MUserInfo mMUserInfo;
    /**
     * Result of a successful addFriend. It is the channel fallback after the contact channel in
     * openVideoCallActivity, and the last fallback in enterChatActivity.
     */
    private ContentBean mInfo;
    /**
     * Set only by onScanCodeRequestLoad. Its channel is the first choice when enterChatActivity
     * has no contact channel.
     */
    private ScanUserInfo mscanUserInfo;
    private BCConversation session;
    private boolean is_private = false;   // 阅后即焚
    private String mQrId = "";
    private String avatarUrl;   //头像
    /**
     * Written by setChatChannel. It is true only when the user carries a ChatContactDto with a
     * ChatChannelDto, and it selects the branch in enterChatActivity.
     */
    private boolean isHasChannel = false;  //用来判断启动会话的
    /**
     * Set when "send message" first has to add the user; addFriendSuccess then opens the chat.
     */
    private boolean isCanToChat = false;    //是否可以发送消息
    /**
     * Copied from the conversation found in updateUserView. If none is found it keeps its previous
     * value. It drives both the mute icon and the value the ring-setting click sends, which is its
     * inverse.
     */
    private boolean isMuteNotify = false;   // 免打扰
    /**
     * Only the voice-call click in a private chat sets this to true, and nothing in this class
     * resets it. Once set, later voice-call taps in a private chat open no call.
     */
    private boolean needSetGrayPhone = false;

    /**
     * Source label passed to presenter.addFriend: "GROUP", "QR_CODE", "NEARBY", or the
     * "from_label" extra. The send-message click falls back to "GROUP" when it is blank.
     */
    private String sourceFrom = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friend_info;
    }

    @Override
    public NewFriendInfoPresenter setPresenter() {
        return new NewFriendInfoPresenter(this);
    }

    @Override
    public void initData() {
        // In a private chat, the intent's channel is only used to find a session. SessionHelper is
        // tried first, then ChatManger's current conversation. When a session turns up, its
        // channel replaces the copy from the intent, so the destruct flags come from the session.
        is_private = getIntent().getBooleanExtra(IS_PRIVATE, false);
        if (is_private) {   // 阅后即焚
            mChannelBean = (ChannelBean) getIntent().getSerializableExtra(CHANNEL);
            if (mChannelBean != null) {
                session = SessionHelper.getSession(mChannelBean.getId());
                if (session == null) {
                    session = ChatManger.getInstance().getCurrentConversation();
                }
                if (session != null) {
                    mChannelBean = session.getChannel();
                }
            }
        }
        //区分跳入详情页的入口
        intentFrom = getIntent().getStringExtra("intentFrom");
        // Entry screens pass the user differently. The QR scanner passes only a QR id, so
        // mMUserInfo stays null until onScanCodeRequestLoad. Every other known entry passes a
        // serialized MUserInfo and runs setChatChannel at once. An unknown entry is only logged.
        switch (intentFrom) {
            case "ChatActivity":
                mMUserInfo = (MUserInfo) getIntent().getSerializableExtra(USER_INFO);
                final String stringExtra = getIntent().getStringExtra("from_label");
                if (StringUtils.isNotBlank(stringExtra)) {
                    sourceFrom = stringExtra;
                }
                setChatChannel();
                break;
            case "GroupMemberActivity":
                sourceFrom = "GROUP";
                mMUserInfo = (MUserInfo) getIntent().getSerializableExtra(USER_INFO);
                setChatChannel();
                break;
            case "QRCodeScanActivity":
                mQrId = getIntent().getStringExtra(SCAN_QRID);
                sourceFrom = "QR_CODE";
                break;
            // Moment and nearby entries share the "NEARBY" add-friend source.
            case "moment":
                sourceFrom = "NEARBY";
                mMUserInfo = (MUserInfo) getIntent().getSerializableExtra(USER_INFO);
                setChatChannel();
                break;
            case "NearbyFragment":
                sourceFrom = "NEARBY";
                mMUserInfo = (MUserInfo) getIntent().getSerializableExtra(USER_INFO);
                setChatChannel();
                break;
            default:
                LogUtil.e("未知信息");
                break;
        }
        // The friend flag that arrived in the extra is overwritten from the local friend list, so
        // it reflects UserHelper at the moment the page opens.
        if (mMUserInfo != null) {
            boolean isFriend = UserHelper.isMyFriend(mMUserInfo.getId());
            mMUserInfo.setFriend(isFriend);
        }
    }

    @Override
    public void initView() {
        //修改topbar
        topBarView.getFl_right().setVisibility(View.VISIBLE);
        topBarView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topBarView.getTv_title().setTypeface(Typeface.DEFAULT_BOLD);
        // The title stays invisible at first. The top bar is handed to InfoScrollView as its
        // header view, together with the zoom and name views.
        topBarView.getTv_title().setVisibility(View.INVISIBLE);
        infoScrollView.setPullZoomView(prefixView);
        infoScrollView.setZoomHeaderView(zoomHeaderView);
        infoScrollView.setNameView(nameView);
        infoScrollView.setHeaderView(topBarView);
        infoScrollView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        int i;
        // The burn-after-read controls appear only in a private chat whose session status is 10.
        // The slider gets 11 positions, 0 to 10 in ten sections, and starts at the position for
        // the channel's destruct type. A type that maps to position 0 starts at 8 here, which is
        // also where typeToProgressTo puts any code it does not know.
        if (is_private && mChannelBean != null && session != null && session.getStatus() == 10) {
            i = typeToProgressTo(mChannelBean.getDestructType());
            //进度为0时默认取8
            if (i == 0) i = 8;
            mDestroy_time_seekBar.getConfigBuilder()
                    .min(0)
                    .max(10)
                    .progress(i)
                    .sectionCount(10)
                    .trackColor(ContextCompat.getColor(mActivity, R.color.c_787880))
                    .trackSize(2)
                    .secondTrackColor(ContextCompat.getColor(mActivity, R.color.c_29C449))
                    .secondTrackSize(2)
                    .thumbColor(ContextCompat.getColor(mActivity, R.color.white))
                    .seekStepSection()
                    .bubbleColor(ContextCompat.getColor(mActivity, R.color.c_29C449))
                    .bubbleTextSize(18)
                    .thumbRadius(12)
                    .thumbRadiusOnDragging(12)
                    .build();
            // After the slider is built, updateReadDestroyUI sets the switch, the two icons, the
            // time text and the slider position from mChannelBean.
            mSsBurnAfterRead.setVisibility(View.VISIBLE);
            mDestroySwitch.setSwitchEnable(false);
            //阅后即焚状态
            updateReadDestroyUI();
        } else {
            mSsBurnAfterRead.setVisibility(View.GONE);
        }
        //区分跳入详情页的入口
        switch (intentFrom) {
            // isSelf is decided here by comparing the shown user with the cached own user.
            // loadData branches on this value, so this has to run first. The QR entry leaves
            // isSelf false until onScanCodeRequestLoad.
            case "ChatActivity":
                isSelf = MUserInfo.isSameUser(WeTalkCacheUtil.readUserInfo(), mMUserInfo);
                // For a stranger opened from a chat, the "from_label" extra is read again as the
                // add-friend source.
                if (!isSelf) {
                    if (!mMUserInfo.isFriend()) {
                        final String stringExtra = getIntent().getStringExtra("from_label");
                        if (StringUtils.isNotBlank(stringExtra)) {
                            sourceFrom = stringExtra;
                        }
                    }
                }
                updateUserView();
                break;
            case "GroupMemberActivity":
                sourceFrom = "GROUP";
                isSelf = MUserInfo.isSameUser(WeTalkCacheUtil.readUserInfo(), mMUserInfo);
                updateUserView();
                break;
            case "QRCodeScanActivity":
                sourceFrom = "QR_CODE";
                break;
            case "moment":
                sourceFrom = "NEARBY";
                isSelf = MUserInfo.isSameUser(WeTalkCacheUtil.readUserInfo(), mMUserInfo);
                updateUserView();
                break;
            case "NearbyFragment":
                sourceFrom = "NEARBY";
                isSelf = MUserInfo.isSameUser(WeTalkCacheUtil.readUserInfo(), mMUserInfo);
                updateUserView();
                break;
            default:
                LogUtil.e("未知信息");
                break;
        }

        // The current time serves as the key for the avatar view in the shared "page_main"
        // transition map. onViewClicked gives the preview message the same key as createdAt, and
        // onDestroy removes the entry by it.
        mImageViewTag = System.currentTimeMillis();
        TransitionViewsRef.INSTANCE
                .provideTransitionViewsRef("page_main")
                .put(mImageViewTag, (ImageView) zoomHeaderView);
    }

    @Override
    public void initListener() {
        // The top bar's right button opens FriendInfoMoreActivity with the same user and channel.
        // updateSelfUserView hides this button for the signed-in user.
        topBarView.getFl_right().setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra(USER_INFO, mMUserInfo);
            intent.putExtra(CHANNEL, mChannelBean);
            intent.setClass(mActivity, FriendInfoMoreActivity.class);
            startActivityWithAnim(intent);
        });
        //删除好友事件
        addDisposable(RxBus.getInstance().toObservable(FriendDeleteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // After a friend is deleted, the remark flag and remark name are cleared, so
                    // initAvatarInfBar falls back to the nickname and the add-friend button comes
                    // back. Any FriendDeleteEvent triggers this; the event's contents are not
                    // read.
                    if (mMUserInfo != null) {
                        //删除好友后刷新页面
                        mMUserInfo.setFriend(false);
                        final ChatContactDto chatContactDto = mMUserInfo.getChatContactDto();
                        if (chatContactDto != null) {
                            chatContactDto.setReviseFlag(false);
                            chatContactDto.setTargetUserName("");
                        }
                        updateUserView();
                    }
                }));

        addDisposable(RxBus.getInstance().toObservable(FriendInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The event's user replaces mMUserInfo wholesale, friend flag included.
                    mMUserInfo = event.user;
                    updateUserView();
                }));

        //设置进度条变化的监听
        mDestroy_time_seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The time label follows every progress change. A server request is sent only when
                // the change came from the user, the thumb is no longer being dragged, and the new
                // type differs from the channel's. For example, letting go at position 2 sends
                // type 13 unless the channel already has 13.
                if (mChannelBean == null)
                    return;

                String text = String.format(Locale.US, getString(R.string.message_miss_after), mChannelBean.getDestructTime(progressToType(progress)));
                mTv_destroy_time.setText(text);
                if (!bubbleSeekBar.isThumbOnDragging && fromUser) {
                    //避免重复请求
                    if (mChannelBean.getDestructType() != progressToType(progress)) {
                        presenter.editDestructTime(mChannelBean.getId(), progressToType(progress));
                    }
                    LogUtil.e("onProgressChanged" + progress);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        addDisposable(RxBus.getInstance().toObservable(DestructEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Only destruct changes on this same channel whose user id differs from this
                    // user's person id are applied. Changes carrying this user's id are skipped
                    // here.
                    if (is_private && mChannelBean != null && !event.mDestructBean.getUserId()
                            .equals(WeTalkCacheUtil.readPersonID()) && event.mDestructBean.getChannel().getId()
                            .equals(mChannelBean.getId())) {
                        onChannelChanged(event.mDestructBean.getChannel());
                    }
                }));
        addDisposable(RxBus.getInstance().toObservable(ExitPrivateChatEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Ending the private chat on this channel hides the burn-after-read section.
                    // Messages for other channels are ignored.
                    MyMessage str = event.mMessage;
                    if (mChannelBean != null) {
                        if (mChannelBean.getId().equals(str.getChannelId())) {
                            mSsBurnAfterRead.setVisibility(View.GONE);
                        }
                    }
                }));


        addDisposable(RxBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> {
                    // Either of these two string events queries the block list again for the shown
                    // user.
                    if ("black_list_change_event".equals(str) || "remove_some_black_list".equals(str)) {
                        presenter.getBlackList(mMUserInfo);
                    }
                }));

        // The switch sends the inverse of the channel's current destruct flag. The auto icon
        // requests needClick false and the click icon requests true. The page then waits for
        // onChannelChanged or a redraw to reflect the result.
        mDestroySwitch.setOnClickListener(v -> presenter.destructSwitch(mChannelBean.getId(), !mChannelBean.isDestruct()));
        mAutoDestroy.setOnClickListener(v -> presenter.needClickSwitch(mChannelBean.getId(), false));
        mClickedDestroy.setOnClickListener(v -> presenter.needClickSwitch(mChannelBean.getId(), true));
    }

    @Override
    public void loadData() {
        //检查用户信息是否需要更新，包括好友状态
        //可能从二维码进入，在二维码处理
        switch (intentFrom) {
            // The signed-in user is reloaded from the local repository and shown at once. For
            // anyone else the presenter checks the server, and the page stays behind the progress
            // bar until a result arrives.
            case "ChatActivity":
                if (isSelf) {
                    //从本地更新
                    mMUserInfo = UserRepository.getInstance().queryUserById(mMUserInfo.getId());
                    updateUserView();
                    infoScrollView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    presenter.checkUserChange(mMUserInfo.getId(), null);
                }
                break;
            case "GroupMemberActivity":
                if (isSelf) {
                    mMUserInfo = UserRepository.getInstance().queryUserById(mMUserInfo.getId());
                    updateUserView();
                    infoScrollView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    presenter.checkUserChange(mMUserInfo.getId(), null);
                }
                break;
            case "QRCodeScanActivity":
                // A QR entry always goes to the server, because only the QR id is known;
                // onScanCodeRequestLoad takes the user.
                presenter.getUserInfoFormQrId(mQrId);
                break;
            case "moment":
                // For moment and nearby entries, initView has already drawn the user. A friend
                // just reveals the content, while a stranger is checked again through the
                // presenter.
                if (isSelf) {
                    updateUserView();
                    infoScrollView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (UserHelper.isMyFriend(mMUserInfo.getId())) {
                        infoScrollView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } else {//不好友，要申请查询
                        presenter.checkUserChange(mMUserInfo.getId(), null);
                    }
                }
                break;
            case "NearbyFragment":
                if (isSelf) {
                    updateUserView();
                    infoScrollView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (UserHelper.isMyFriend(mMUserInfo.getId())) {
                        infoScrollView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } else {//不好友，要申请查询
                        presenter.checkUserChange(mMUserInfo.getId(), null);
                    }
                }
                break;
            default:
                LogUtil.e("未知信息");
                break;
        }
    }

    /**
     * 检查是否屏蔽
     *
     * @param isAdd
     */
    public void checkUserIsAddList(boolean isAdd) {
        // true shows the blocked label and false hides it.
        if (isAdd) {//屏蔽
            tvChatBlock.setVisibility(View.VISIBLE);
        } else {//取消屏蔽
            tvChatBlock.setVisibility(View.GONE);
        }
    }

    public void setMuteFail() {

    }

    /**
     * Receives a conversation and flips its mute flag locally. The new value is copied onto the
     * matching conversation in ChatManger's list if there is one, saved to the local repository,
     * and then the page is redrawn.
     */
    public void setMuteSuccess(BCConversation conversation) {
        BCConversation bcConversation = ChatManger.getInstance().getConversationFromList(conversation.getChannelId());
        conversation.setMuteNotifications(!conversation.isMuteNotifications());
        boolean isNotify = conversation.isMuteNotifications();
        if (bcConversation != null) {
            bcConversation.setMuteNotifications(isNotify);
        }
        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation, false));
        updateUserView();
    }

    private static final String TYPE_VIDEO = "VIDEO", TYPE_AUDIO = "AUDIO";

    /**
     * Type 0 starts a video call and any other value an audio call; this class only passes 1.
     */
    private void openVideoCallActivity(int type) {
        TokboxBean tokboxBean = new TokboxBean();
        if (type == 0) {
            tokboxBean.setType(TYPE_VIDEO);
        } else {
            tokboxBean.setType(TYPE_AUDIO);
        }
        tokboxBean.setUserName(mMUserInfo.getDisplayName(""));  // 对方的备注
        tokboxBean.setPhotoFileId(mMUserInfo.getPhotoFileId());
        //从BCConversation进来的 直接用channelid就好

        if (is_private) {
            // The channel id is tried in this order: the private channel, the user's contact
            // channel, the channel returned by addFriend, then the locally stored contact's
            // private channel.
            tokboxBean.setChannelId(mChannelBean.getId());
        } else {
            if (mMUserInfo.getChatContactDto() != null && mMUserInfo.getChatContactDto().getChatChannelDto() != null) {
                tokboxBean.setChannelId(mMUserInfo.getChatContactDto().getChatChannelDto().getId());
            } else if (this.mInfo != null && this.mInfo.getPrivateChannel() != null) {
                tokboxBean.setChannelId(this.mInfo.getPrivateChannel().getId());
            } else {
                final ContactDBBean contactDb = LocalRepository.getInstance().getContactByFriendId(mMUserInfo.getId());
                if (contactDb != null) {
                    final ContentBean contentBean = ObjUtil.convert(contactDb);
                    if (contentBean != null) {
                        if (contentBean.getPrivateChannel() != null) {
                            tokboxBean.setChannelId(contentBean.getPrivateChannel().getId());
                        }
                    }
                }
            }
        }
        // When every source is missing, the id stays blank and no call screen opens.
        if (StringUtils.isNotBlank(tokboxBean.getChannelId()))
            AppRouterUtil.toVideoCallActivity(mActivity, tokboxBean);
    }

    private void callFriend(String number) {
        // Calls directly when CALL_PHONE is already granted. Otherwise it asks for the permission
        // and calls only if it is granted; a denial does nothing.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        if (mRxPermissions.isGranted(Manifest.permission.CALL_PHONE)) {
            telPhone(number);
        } else {
            mRxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            telPhone(number);
                        }
                    });
        }
    }

    /**
     * 跳到电话
     *
     * @param con 电话号码
     */
    private void telPhone(String con) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // callFriend secures CALL_PHONE before reaching here.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + con);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * 扫描生成二维码获取的联系人
     *
     * @param info
     */
    public void onScanCodeRequestLoad(ScanUserInfo info) {
        // Takes the user resolved from a QR id. It keeps the whole scan result so
        // enterChatActivity can use its channel, and it computes isSelf because initView skipped
        // that for the QR entry.
        infoScrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        mscanUserInfo = info;
        mMUserInfo = info.getUser();
        isSelf = MUserInfo.isSameUser(WeTalkCacheUtil.readUserInfo(), mMUserInfo);
        //获取会话
        setChatChannel();
        updateUserView();
    }

    /**
     * 网络校验的结果
     *
     * @param user
     */
    public void onRequestLoad(boolean isSelf, MUserInfo user) {
        // Takes the result of the server check. The isSelf passed in overrides the value initView
        // computed.
        this.isSelf = isSelf;
        infoScrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        mMUserInfo = user;
        //获取会话
        setChatChannel();
        updateUserView();
    }

    /**
     * 设置会话
     */
    private void setChatChannel() {
        // A channel counts as known only when both the contact DTO and its channel DTO exist. The
        // clear-history row follows the same test, and a null user counts as unknown.
        if (mMUserInfo != null) {
            if (mMUserInfo.getChatContactDto() != null && mMUserInfo.getChatContactDto().getChatChannelDto() != null) {
                mLlCleanHistory.setVisibility(View.VISIBLE);
                isHasChannel = true;
            } else {
                mLlCleanHistory.setVisibility(View.GONE);
                isHasChannel = false;
            }
        } else {
            mLlCleanHistory.setVisibility(View.GONE);
            isHasChannel = false;
        }
    }

    /**
     * 频道切换
     *
     * @param channelBean
     */
    public void onChannelChanged(ChannelBean channelBean) {
        // Only the three destruct fields are copied, into the existing mChannelBean rather than a
        // new object. The slider, switch and icon listeners all read that one instance.
        mChannelBean.setDestruct(channelBean.isDestruct());
        mChannelBean.setNeedClick(channelBean.isNeedClick());
        mChannelBean.setDestructType(channelBean.getDestructType());
        updateReadDestroyUI();
    }

    /**
     * True when the shown user is the signed-in user. It is set in initView, onScanCodeRequestLoad
     * and onRequestLoad, and read by loadData, setPhoneAndEmail and the phone click.
     */
    private boolean isSelf;

    /**
     * 根据数据刷新页面
     */
    private void updateUserView() {
        // Central redraw reached from every load path and event. It always reveals the content,
        // then switches to the self layout or the other-user layout.
        infoScrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        if (isSelf) {
            updateSelfUserView();
        } else {
            initAvatarInfBar();

            llFriendSend.setVisibility(View.VISIBLE);
            llRingSetting.setVisibility(View.VISIBLE);
            // The mute state comes from ChatManger's current conversation, unless that
            // conversation's channel has type 2, the same type initAvatarInfBar checks. In that
            // case, or when there is no current conversation, the stored conversation with this
            // user is used. The ring row is shown only when some conversation was found.
            BCConversation bcConversation = ChatManger.getInstance().getCurrentConversation();
            if (bcConversation != null && bcConversation.getChannel() != null && bcConversation.getChannel().getType() == 2) {
                bcConversation = null;
            }
            if (bcConversation == null) {
                BCConversationDB bcConversationDB = LocalRepository.getInstance().getConversationByUserId(mMUserInfo.getId());
                if (bcConversationDB != null) {
                    bcConversation = ObjUtil.convert(bcConversationDB);
                }
            }
            if (bcConversation != null) {
                isMuteNotify = bcConversation.isMuteNotifications();
                llRingSetting.setVisibility(View.VISIBLE);
            } else {
                llRingSetting.setVisibility(View.GONE);
            }
            ImageView ivMute = (ImageView) llRingSetting.findViewById(R.id.iv_mute);
            TextView tvMute = (TextView) llRingSetting.findViewById(R.id.tv_mute);
            if (isMuteNotify) {
                ivMute.setImageResource(R.drawable.icon_ring_not);
                tvMute.setText(R.string.chat_list_item_mute_cancel);
            } else {
                ivMute.setImageResource(R.drawable.icon_ring);
                tvMute.setText(R.string.video_mute);
            }

            // Friend status swaps between the add-friend button and the friend-only actions:
            // private chat, voice call, chat record and clear history.
            if (mMUserInfo != null && mMUserInfo.isFriend()) {//是好友
                llAddFriend.setVisibility(View.GONE);
                llSecretCreate.setVisibility(View.VISIBLE);
                llVoicePhone.setVisibility(View.VISIBLE);
                llFundChatRecord.setVisibility(View.VISIBLE);
                mLlCleanHistory.setVisibility(View.VISIBLE);
            } else {//不是好友
                llAddFriend.setVisibility(View.VISIBLE);
                llSecretCreate.setVisibility(View.GONE);
                llVoicePhone.setVisibility(View.GONE);
                llFundChatRecord.setVisibility(View.GONE);
                mLlCleanHistory.setVisibility(View.GONE);
            }
            setPhoneAndEmail(mMUserInfo);

            // The block state is queried again on every redraw of another user, just as it is on
            // the two block-list string events.
            presenter.getBlackList(mMUserInfo);
        }
    }

    /**
     * 自己身份的信息初始化
     */
    private void updateSelfUserView() {
        // For the signed-in user, the more button, function zone, chat record and clear history
        // are hidden. The send row stays visible only inside a private chat.
        topBarView.getFl_right().setVisibility(View.GONE);
        initAvatarInfBar();
        setPhoneAndEmail(mMUserInfo);
        //判断发送按钮
        if (!is_private) {
            llFriendSend.setVisibility(View.GONE);
        }
        //隐藏其他非名称，号头像之外的东西,留页面空底
        llFunctionalZone.setVisibility(View.GONE);
        llFundChatRecord.setVisibility(View.GONE);
        mLlCleanHistory.setVisibility(View.GONE);
    }

    /**
     * 名字部分的初始化
     */
    private void initAvatarInfBar() {
        // The name shown is the remark when the user is a friend with a ChatContactDto whose
        // reviseFlag is set; tvSecond then shows the registered nickname. Otherwise only the
        // nickname is shown. The two branches call different getters, getNickName and getNickname.
        String bcId = getBcId(mMUserInfo);

        avatarUrl = mMUserInfo.getPhotoFileId();
        int sex = getGenderResource(mMUserInfo);  // 性别
        GlideUtils.load(mContext, avatarUrl, ((ImageView) zoomHeaderView), R.drawable.user_default_head);

        String realName;
        String text = "";
        if (mMUserInfo.getChatContactDto() != null && mMUserInfo.isFriend() && mMUserInfo.getChatContactDto().getReviseFlag()) {
            realName = mMUserInfo.getChatContactDto().getTargetUserName();
            text = realName;
            ((TextView) nameView).setText(text);
            tvSecond.setVisibility(View.VISIBLE);
            tvSecond.setText(getString(R.string.register_name) + ":" + mMUserInfo.getNickName());
        } else {
            realName = mMUserInfo.getNickname();
            text = realName;
            ((TextView) nameView).setText(text);
            tvSecond.setVisibility(View.GONE);
        }
        // 群成员变量
        if (ChatManger.getInstance().mCurrentConversation != null
                && ChatManger.getInstance().mCurrentConversation.getChannel() != null
                && ChatManger.getInstance().mCurrentConversation.getChannel().getType() == 2) {
            // This runs when the current conversation's channel has type 2. If the local
            // participant record has reviseFlag 1 and a name, that name goes into tvThird. The
            // header keeps the remark or nickname, because realName is reassigned but text is not.
            // The presenter is then asked to refresh this participant.
            String curChannelId = ChatManger.getInstance().mCurrentConversation.getChannelId();
            if (StringUtils.isNotBlank(curChannelId)) {
                String currentUserId = mMUserInfo.getId();
                ParticipantChannelDB db = LocalRepository.getInstance().getGroupUserByChannelIdAndUserId(curChannelId, currentUserId);
                if (db != null) {
                    ParticipantChannel user = ObjUtil.convert(db);
                    if (user.getReviseFlag() == 1 && StringUtils.isNotBlank(user.getUserName())) {
                        realName = user.getUserName();
                        tvThird.setVisibility(View.VISIBLE);
                        tvThird.setText(getString(R.string.group_nick_name) + ":" + realName);
                    }
                    presenter.refreshParticipant(curChannelId, currentUserId);
                }
            }
        } else {
            tvThird.setVisibility(View.GONE);
        }
        // The username is shown after its label; a blank or missing username hides the row.
        if (StringUtils.isNotBlank(bcId)) {
            tvFirst.setVisibility(View.VISIBLE);
            tvFirst.setText(getString(R.string.friend_search_username_i) + bcId);
        } else {
            tvFirst.setVisibility(View.GONE);
        }


        // A non-blank gender other than "M" gets the second icon, and a blank gender gets no icon.
        Drawable drawable = null;
        if (StringUtils.isNotBlank(mMUserInfo.getGender())) {
            if (!"M".equals(mMUserInfo.getGender())) {
                drawable = getResources().getDrawable(R.drawable.icon_gender_male_woman);
            } else {
                drawable = getResources().getDrawable(R.drawable.icon_gender_male);
            }
        }

        TextView title = topBarView.getTv_title();
        if (drawable == null) {   // 设置性别图标
            ((TextView) nameView).setText(text);
            title.setText(text);
        } else {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 16dp
            // square first.
            drawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
            ((TextView) nameView).setText(text);
            ((TextView) nameView).setCompoundDrawables(null, null, drawable, null);
            title.setText(text);

        }
    }

    /**
     * 阅后即焚UI显示
     */
    private void updateReadDestroyUI() {
        // Everything here reads mChannelBean, so callers such as initView and onChannelChanged
        // update that object before calling.
        if (mChannelBean.isDestruct()) {
            mll_read_destroy_des.setVisibility(View.VISIBLE);
        } else {
            mll_read_destroy_des.setVisibility(View.GONE);
        }
        mDestroySwitch.setChecked(mChannelBean.isDestruct());
        mAutoDestroy.setSelected(!mChannelBean.isNeedClick());
        mClickedDestroy.setSelected(mChannelBean.isNeedClick());
        String text = String.format(Locale.US, getString(R.string.message_miss_after), mChannelBean.getDestructTime());
        mTv_destroy_time.setText(text);
        // The slider moves to the position for the current type, using typeToProgressTo without
        // initView's adjustment, so type 1 lands at position 0 here.
        mDestroy_time_seekBar.setProgress(typeToProgressTo(mChannelBean.getDestructType()));
    }

    /**
     * Falls back to the no_time string when the user is null or the display name is blank.
     */
    private String getDisplayName(MUserInfo user) {
        String receName = "";
        if (user != null) {
            receName = user.getDisplayName("");
        }
        if (StringUtils.isBlank(receName)) {
            receName = getResources().getString(R.string.no_time);
        }
        return receName;
    }

    /**
     * Returns the username, or an empty string for a null user.
     */
    private String getBcId(MUserInfo user) {
        String bcId = "";
        if (user != null) {
            bcId = user.getUsername();
        }
        return bcId;
    }

    /**
     * Returns -1 when there is no user or no gender. A non-blank value other than "M" selects the
     * woman icon.
     */
    private int getGenderResource(MUserInfo user) {
        if (user == null)
            return -1;
        if (StringUtils.isNotBlank(user.getGender())) {
            if (!"M".equals(user.getGender())) {
                return R.drawable.icon_gender_male_woman;
            }
            return R.drawable.icon_gender_male;
        }
        return -1;
    }

    /**
     * Same fallback as getDisplayName, applied to the nickname.
     */
    private String getNickName(MUserInfo user) {
        String name = "";
        if (user != null) {
            name = user.getNickName();
        }
        if (StringUtils.isBlank(name)) {
            name = getResources().getString(R.string.no_time);
        }
        return name;
    }

    @OnClick({R.id.ll_friend_send, R.id.ll_fund_chat_record, R.id.ll_secret_create, R.id.ll_add_friend,
            R.id.ll_ring_setting, R.id.ll_clean_history, R.id.ll_voice_phone, R.id.ll_moment_home,
            R.id.iv_avatar, R.id.ll_phone, R.id.ll_email})
    @ClickGap(duration = 500L)
    public void onViewClicked(View view) {
        // Of the click cases, only the moment home case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The preview is a one-item image list whose createdAt carries mImageViewTag, the
                // key under which initView stored the avatar view. Deleting and sharing are off;
                // downloading is on.
                if (StringUtils.isNotBlank(avatarUrl)) {
                    final String url = mMUserInfo == null ? "" : GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId());
                    MyMessage message = new MyMessage();
                    message.setLoadNet(true);
                    message.setType(ChatType.IMAGE_CHAT.getValue());
                    message.setMessage(url);
                    message.setCreatedAt(String.valueOf(mImageViewTag));
                    List<MyMessage> list = new ArrayList<>();

                    list.add(message);
                    CustomPreViewUI customUi = new CustomPreViewUI();
                    customUi.setCanDelete(false);
                    customUi.setCanDownLoad(true);
                    customUi.setCanShare(false);
                    ViewerHelper.INSTANCE.provideImageViewerBuilder(mActivity, message, list, customUi).show();
                }
                break;
            case R.id.ll_clean_history:  // 清空聊天记录
                // The sheet has a single item, so the callback ignores the index and any selection
                // clears. The channel is the private channel in a private chat, else the contact
                // channel, else an empty string.
                if (SheetDialogUtil.isShowing()) return;
                List<String> titles = new ArrayList<>();
                titles.add("<font size=\"10\" color=\"red\">" + getString(R.string.clean_history) + "</font>");
                SheetDialogUtil.showTextTitleAlert(mActivity, null, titles, getResources().getString(R.string.cancel),
                        index -> clearChatMessages(is_private ? mChannelBean.getId() : (mMUserInfo.getChatContactDto() != null && mMUserInfo.getChatContactDto().getChatChannelDto() != null) ? mMUserInfo.getChatContactDto().getChatChannelDto().getId() : ""),
                        DialogInterface::dismiss);
                break;
            case R.id.ll_add_friend:  // 添加为好友
                // Analytics events are posted per entry screen. Type 1 marks the explicit add, so
                // addFriendSuccess shows a toast, marks the user as a friend and redraws.
                if ("NearbyFragment".equals(intentFrom)) {
                    AnalysisEvent.post("near_userInfo_addFriend");
                }
                if ("moment".equals(intentFrom)) {
                    AnalysisEvent.post("moment_userInfo_addFriend");
                }
                presenter.addFriend(mMUserInfo, 1, sourceFrom);
                break;
            case R.id.ll_friend_send:   // 发送消息
                if (mMUserInfo == null) return;
                if ("NearbyFragment".equals(intentFrom)) {
                    AnalysisEvent.post("near_userInfo_goChat");
                }
                if ("moment".equals(intentFrom)) {
                    AnalysisEvent.post("moment_userInfo_goChat");
                }
                // A friend opens the chat directly. A stranger is first added with type 2 and
                // isCanToChat is set, so addFriendSuccess opens the chat afterwards.
                boolean isFriend = UserHelper.isMyFriend(mMUserInfo.getId());
                if (isFriend) {
                    enterChatActivity();
                } else {
                    isCanToChat = true;
                    if (StringUtils.isBlank(sourceFrom)) {
                        sourceFrom = "GROUP";
                    }
                    presenter.addFriend(mMUserInfo, 2, sourceFrom);
                }
                break;
            case R.id.ll_fund_chat_record:   // 查看聊天记录
                viewChatHistory();
                break;
            case R.id.ll_ring_setting:    // 设置免打扰
                // Same conversation lookup as updateUserView. The request asks for the inverse of
                // the last mute state shown, and nothing is sent when no conversation exists.
                final BCConversation cur = ChatManger.getInstance().getCurrentConversation();
                BCConversation conv = (cur != null && cur.getChannel() != null && cur.getChannel().getType() == 2) ? null : cur;
                if (conv == null) {
                    BCConversationDB bcConversationDB = LocalRepository.getInstance().getConversationByUserId(mMUserInfo.getId());
                    if (bcConversationDB != null) {
                        conv = ObjUtil.convert(bcConversationDB);
                    }
                }
                if (conv != null)
                    presenter.setMute(conv.getChannelId(), !isMuteNotify, conv);
                break;
            case R.id.ll_secret_create:   // 创建密聊
                if (mMUserInfo != null) {
                    presenter.createPrivateChat(mMUserInfo);
                }
                break;
            case R.id.ll_voice_phone:  // 发起语音电话
                if (is_private) {
                    // In a private chat the call is blocked in three cases: the stored
                    // conversation is missing, its status is 14, or ChatManger.IsOffLine24Hours is
                    // true for its channel. The return skips the normal call path below.
                    BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(mChannelBean.getId());
                    if (conversationDB != null) {
                        if (conversationDB.getStatus() == 14) {
                            needSetGrayPhone = true;
                        }
                        if (ChatManger.getInstance().IsOffLine24Hours(conversationDB.getChannelId())) {
                            needSetGrayPhone = true;
                        }
                    } else {
                        needSetGrayPhone = true;
                    }
                    if (!needSetGrayPhone)
                        openVideoCallActivity(1);
                    return;
                }
                openVideoCallActivity(1);
                break;
            case R.id.ll_moment_home:  // 动态
                intent.setClass(mContext, MomentUserPageActivity.class);
                intent.putExtra("userId", mMUserInfo.getId());
                startActivityWithAnim(intent);
                if ("NearbyFragment".equals(intentFrom)) {
                    AnalysisEvent.post("near_userInfo_momentHome");
                }
                break;
            case R.id.ll_phone:  // 拨打电话
                if (isSelf) return;
                if (SheetDialogUtil.isShowing()) return;
                List<String> phone = new ArrayList<>();
                phone.add(getString(R.string.friend_do_phone));
                SheetDialogUtil.showTextTitleAlert(mContext, null, phone, getString(R.string.cancel),
                        index -> {
                            if (index == 0) {
                                // The stored contact number is dialled with a "+" in front of it.
                                callFriend("+" + mMUserInfo.getContactNumber());
                            }
                        },
                        DialogInterface::dismiss);
                break;
            case R.id.ll_email:  // 复制邮箱
                // The sheet title is the email itself. Its only item copies the email to the
                // clipboard as plain text.
                if (StringUtils.isBlank(mMUserInfo.getEmail())) return;
                if (SheetDialogUtil.isShowing()) return;
                List<String> email = new ArrayList<>();
                email.add(getString(R.string.copy_email));
                SheetDialogUtil.showTextTitleAlert(mContext, mMUserInfo.getEmail(), email, getString(R.string.cancel),
                        index -> {
                            if (index == 0) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("email text", mMUserInfo.getEmail());
                                if (cmb != null) {
                                    cmb.setPrimaryClip(clip);
                                }
                            }
                        },
                        DialogInterface::dismiss);
                break;
        }
    }

    /**
     * 进入聊天页
     */
    private void enterChatActivity() {
        if (mMUserInfo == null) {
            return;
        }

        //根据是否有channelid
        BCConversation conversation;
        // Builds the conversation handed to ChatActivity by trying sources in order. With a known
        // contact channel, the stored conversation is reused and retitled, or a new one is built
        // from the contact channel when none is stored. Otherwise the QR scan channel is tried,
        // then the locally stored contact, then the addFriend result. If none applies, an empty
        // BCConversation is still passed on.
        if (isHasChannel) {
            if ((mMUserInfo.getChatContactDto() != null && mMUserInfo.getChatContactDto().getChatChannelDto() != null)
            ) {
                BCConversationDB db = LocalRepository.getInstance().getConversationByID(mMUserInfo.getChatContactDto().getChatChannelDto().getId());
                // A stored row without a channel is treated like no stored conversation.
                if (db == null || db.getChannel() == null) {
                    conversation = new BCConversation();
                    conversation.setTitle(mMUserInfo.getDisplayName(""));
                    conversation.setImageUrl(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                    conversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                    conversation.setChannelId(mMUserInfo.getChatContactDto().getChatChannelDto().getId());
                    conversation.setChannel(mMUserInfo.getChatContactDto().getChatChannelDto());
                    conversation.setPublicUser(mMUserInfo);
                } else {
                    conversation = ObjUtil.convert(db);
                    conversation.setTitle(mMUserInfo.getDisplayName(""));
                }
            } else {
                conversation = new BCConversation();
                ChannelBean channelBean = mscanUserInfo == null ? null : mscanUserInfo.getChannel();
                if (channelBean != null) {   // 二维码进来
                    conversation.setTitle(mMUserInfo.getDisplayName(""));
                    conversation.setImageUrl(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                    conversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                    conversation.setChannelId(channelBean.getId());
                    conversation.setChannel(channelBean);
                    conversation.setPublicUser(mMUserInfo);
                } else {   // 从本地联系人获取
                    ContactDBBean db = LocalRepository.getInstance().getContactByFriendId(mMUserInfo.getId());
                    if (db != null) {
                        ContentBean bean = ObjUtil.convert(db);
                        // Title, avatar URL, channel and public user come from the stored contact
                        // record, while the image id still uses the shown user's photo.
                        conversation.setTitle(bean.getTargetUserName());
                        conversation.setImageUrl(GetFileUrlUtil.getFileUrl(bean.getTargetUser().getPhotoFileId()));
                        conversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                        conversation.setChannelId(bean.getPrivateChannel().getId());
                        conversation.setChannel(bean.getPrivateChannel());
                        conversation.setPublicUser(bean.getTargetUser());
                    } else {   // 使用加好友返回的信息
                        if (mInfo != null) {
                            conversation.setTitle(mMUserInfo.getDisplayName(""));
                            conversation.setImageUrl(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                            conversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                            conversation.setChannelId(mInfo.getPrivateChannel().getId());
                            conversation.setChannel(mInfo.getPrivateChannel());
                            conversation.setPublicUser(mMUserInfo);
                        }
                    }
                }
            }
        } else {
            // Without a known contact channel, the same three fallbacks as the inner else branch
            // above are used.
            conversation = new BCConversation();
            ChannelBean channelBean = mscanUserInfo == null ? null : mscanUserInfo.getChannel();
            if (channelBean != null) {   // 二维码进来
                conversation.setTitle(mMUserInfo.getDisplayName(""));
                conversation.setImageUrl(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                conversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                conversation.setChannelId(channelBean.getId());
                conversation.setChannel(channelBean);
                conversation.setPublicUser(mMUserInfo);
            } else {   // 从本地联系人获取
                ContactDBBean db = LocalRepository.getInstance().getContactByFriendId(mMUserInfo.getId());
                if (db != null) {
                    ContentBean bean = ObjUtil.convert(db);
                    conversation.setTitle(bean.getTargetUserName());
                    conversation.setImageUrl(GetFileUrlUtil.getFileUrl(bean.getTargetUser().getPhotoFileId()));
                    conversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                    conversation.setChannelId(bean.getPrivateChannel().getId());
                    conversation.setChannel(bean.getPrivateChannel());
                    conversation.setPublicUser(bean.getTargetUser());
                } else {   // 使用加好友返回的信息
                    if (mInfo != null) {
                        conversation.setTitle(mMUserInfo.getDisplayName(""));
                        conversation.setImageUrl(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                        conversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                        conversation.setChannelId(mInfo.getPrivateChannel().getId());
                        conversation.setChannel(mInfo.getPrivateChannel());
                        conversation.setPublicUser(mMUserInfo);
                    }
                }
            }
        }

        //转接
        Intent chatIntent = new Intent();
        chatIntent.setClass(mContext, ChatActivity.class);
        chatIntent.putExtra("BCConversation", conversation);
        startActivityWithAnim(chatIntent);
    }

    /**
     * 查看聊天记录
     */
    public void viewChatHistory() {
        String channelId;
        // In a private chat the private channel is used. Otherwise a missing contact channel means
        // no history page opens.
        if (is_private) {
            if (mChannelBean == null)
                return;
            channelId = mChannelBean.getId();
        } else {
            if (mMUserInfo.getChatContactDto() != null && mMUserInfo.getChatContactDto().getChatChannelDto() != null) {
                channelId = mMUserInfo.getChatContactDto().getChatChannelDto().getId();
            } else {
                channelId = "";
            }
            if (TextUtils.isEmpty(channelId)) return;
        }
        Intent intent = new Intent(mContext, SingleChatActivity.class);
        intent.putExtra("ChannelId", channelId);
        startActivityWithAnim(intent);
    }

    public void addFriendSuccess(ContentBean bean, int type) {
        // Within this class, type 1 comes from the add-friend button and type 2 from the
        // send-message button. Only type 1 shows a toast, fills a missing ChatContactDto from the
        // result, marks the user as a friend, redraws and broadcasts FriendAddEvent. Type 2 leaves
        // the user marked as not a friend. Either way the result stays in mInfo for channel
        // lookups.
        if (type != 2) {
            ToastUtils.show(getString(R.string.add_friend_success));
        }
        mInfo = bean;
        if (type != 2) {
            if (mMUserInfo.getChatContactDto() == null && bean.getTargetUser() != null) {
                mMUserInfo.setChatContactDto(bean.getTargetUser().getChatContactDto());    // 设置没有的chatContactDto
            }
            mMUserInfo.setFriend(true);  //标识为好友，更新页面
            updateUserView();
            RxBus.getInstance().post(new FriendAddEvent());
        } else {   // 空聊天界面还原
            mMUserInfo.setFriend(false);
        }

        // Set only by the send-message click for a stranger.
        if (isCanToChat) {// 进入会话
            enterChatActivity();
        }
    }

    /**
     * 清空聊天记录
     *
     * @param channelId 会话ID
     */
    private void clearChatMessages(String channelId) {
        // The server clears the channel first, and the local message rows and chat files are
        // removed inside flatMap before the success callback runs. On success, a ConversationEvent
        // flagged isClear with this channel id tells other pages, and this page closes. On failure
        // the dialog closes and the message is shown.
        KProgressHUD waitDialog = ProgressHUD.show(this);
        MessageApiFactory.getInstance()
                .clearMessageByChannelId(channelId)
                .flatMap(baseResponse -> {
                    LocalRepository.getInstance().deleteAllMessageDBByChannelId(channelId);
                    FileUtil.deleteChatFileByChannelId(channelId);
                    return RxSchedulerUtils.createData(baseResponse);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ResponseResult>() {
                    @Override
                    protected void onSuccess(ResponseResult t) {
                        waitDialog.dismiss();
                        //通知会话页面清空
                        ConversationEvent event = new ConversationEvent(new BCConversation());
                        event.isClear = true;
                        event.channelId = channelId;
                        event.conversation.setChannelId(channelId);
                        RxBus.getInstance().post(event);
                        finishActivityWithAnim();
                    }

                    @Override
                    protected void onFail(String message) {
                        waitDialog.dismiss();
                        ToastUtils.show(message);
                    }
                });
    }

    @Override
    public void onLoad(Object t) {

    }

    @Override
    public void onLoadFail(String msg) {

    }

    //创建私聊回调成功，通道信息
    public void onCreatePrivateChat(ChannelBean channelBean, MUserInfo currentUserInfo) {
        AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
        // Builds a conversation from the newly created channel, named and pictured after the given
        // user, then opens ChatActivity with it and finishes this page.
        channelBean.setName(currentUserInfo.getMyDisplayName());
        channelBean.setThumbnailId(currentUserInfo.getPhotoFileId());
        BCConversation bcConversation = new BCConversation();
        bcConversation.setTitle(channelBean.getName());
        bcConversation.setImageId(channelBean.getThumbnailId());
        bcConversation.setChannelId(channelBean.getId());
        bcConversation.setChannel(channelBean);
        bcConversation.setPublicUser(currentUserInfo);
        bcConversation.setType(channelBean.getType());
        // Status 10 is the value initView checks before showing the burn-after-read controls.
        bcConversation.setStatus(10);


        //转接
        Intent intent = new Intent();
        intent.setClass(mContext, ChatActivity.class);
        intent.putExtra("BCConversation", bcConversation);
        startActivityWithAnim(intent);
        this.finish();
    }

    /**
     * For the signed-in user, phone and email are shown whenever present. For others they also
     * need isShowPhone or isShowEmail. When neither flag is set, the whole contact container is
     * hidden.
     */
    private void setPhoneAndEmail(MUserInfo contentBean) {
        //显示设置
        if (contentBean == null) {
            mTvPhoneAlert.setText(R.string.no_time);
            return;
        }
        if (isSelf) {
            //自己的

            if (StringUtils.isNotBlank(contentBean.getPhoneCode()) &&
                    StringUtils.isNotBlank(contentBean.getPhone())) {
                llPhoneContainer.setVisibility(View.VISIBLE);
                setPhoneUI(contentBean);
            } else llPhoneContainer.setVisibility(View.GONE);


            if (StringUtils.isNotBlank(contentBean.getEmail())) {
                setEmailUI(contentBean);
            }
        } else {
            //别人的
            if (contentBean.isShowPhone() || contentBean.isShowEmail()) {
                if (contentBean.isShowPhone() &&
                        StringUtils.isNotBlank(contentBean.getPhoneCode()) &&
                        StringUtils.isNotBlank(contentBean.getPhone())) {
                    llPhoneContainer.setVisibility(View.VISIBLE);
                    setPhoneUI(contentBean);
                } else llPhoneContainer.setVisibility(View.GONE);


                if (contentBean.isShowEmail() && StringUtils.isNotBlank(contentBean.getEmail())) {
                    setEmailUI(contentBean);
                }
            } else {
                llContainerPhone.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Reveals the container and the email rows. The divider appears only when a phone line is also
     * shown, using the same isShowPhone, code and number test.
     */
    private void setEmailUI(MUserInfo contentBean) {
        //显示
        llContainerPhone.setVisibility(View.VISIBLE);
        tvEmail.setVisibility(View.VISIBLE);
        tvEmailLabel.setVisibility(View.VISIBLE);

        if (contentBean.isShowPhone() &&
                StringUtils.isNotBlank(contentBean.getPhoneCode()) &&
                StringUtils.isNotBlank(contentBean.getPhone())) {
            vDivider.setVisibility(View.VISIBLE);
        } else vDivider.setVisibility(View.GONE);
        tvEmail.setText(contentBean.getEmail());
    }

    /**
     * Formats "+code number"; for example, code "1" and phone "5550100" give "+1 5550100".
     */
    private void setPhoneUI(MUserInfo contentBean) {
        String phonePrefix = contentBean.getPhoneCode();
        String phone = contentBean.getPhone();
        llContainerPhone.setVisibility(View.VISIBLE);


        //电话展示出来
        String content = "+" + phonePrefix + " " + phone;
        mTvPhoneAlert.setText(content);
    }

    /**
     * Key of the avatar's entry in the transition map; initView sets it and onDestroy removes by
     * it.
     */
    private long mImageViewTag;

    /**
     * Updates the group nickname text when the refreshed participant has reviseFlag 1 and a name,
     * but does not make the row visible itself. Otherwise the row is hidden. The participant is
     * then rebroadcast as a RefreshParticipantEvent.
     */
    public void onRefreshParticipant(ParticipantChannel participantChannel) {
        if (participantChannel == null) return;
        //成员变更
        if (participantChannel.getReviseFlag() == 1
                && StringUtils.isNotBlank(participantChannel.getUserName())) {
            tvThird.setText(getString(R.string.group_nick_name) + ":" + participantChannel.getUserName());
        } else {
            tvThird.setVisibility(View.GONE);
        }
        RxBus.getInstance().post(new RefreshParticipantEvent(participantChannel));
    }


    @Override
    protected void onDestroy() {
        // The transition entry is removed with the same key it was stored under; otherwise the
        // shared map would keep holding this page's ImageView.
        super.onDestroy();
        //移除过渡视图引用
        TransitionViewsRef.INSTANCE.provideTransitionViewsRef("page_main").remove(mImageViewTag);
    }

    /**
     * Maps slider positions 0 to 10 to destruct type codes. Positions 2, 6 and 7 give 13, 14 and
     * 15, while the other positions give 1, 2, 3, 4, 5, 6, 7 and 10 in ascending order. Any other
     * position gives 8.
     */
    public int progressToType(int progress) {
        int type;
        switch (progress) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 13;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 6:
                type = 14;
                break;
            case 7:
                type = 15;
                break;
            case 8:
                type = 6;
                break;
            case 9:
                type = 7;
                break;
            case 10:
                type = 10;
                break;
            default:
                type = 8;
                break;
        }
        return type;
    }

    /**
     * Inverse of progressToType for the eleven codes it produces, so
     * typeToProgressTo(progressToType(p)) equals p for every p from 0 to 10; for example 2 goes to
     * 13 and back to 2. Any other code, including 8, gives position 8, which progressToType turns
     * into 6.
     */
    public int typeToProgressTo(int type) {
        int i;
        switch (type) {
            case 1:
                i = 0;
                break;
            case 2:
                i = 1;
                break;
            case 3:
                i = 3;
                break;
            case 4:
                i = 4;
                break;
            case 5:
                i = 5;
                break;
            case 6:
                i = 8;
                break;
            case 7:
                i = 9;
                break;
            case 10:
                i = 10;
                break;
            case 13:
                i = 2;
                break;
            case 14:
                i = 6;
                break;
            case 15:
                i = 7;
                break;

            default:
                i = 8;
                break;
        }
        return i;
    }
}
