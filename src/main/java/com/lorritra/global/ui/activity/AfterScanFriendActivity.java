/*
 * Shows the profile of a user found through a scanned QR id and lets the viewer add them as a
 * friend, open a chat, or start a phone or audio call. initData reads the QR id from the intent,
 * and loadData asks the presenter (built with this activity as its LoadCallBack) for the user.
 * Results are handled in onLoad in two stages: a ScanUserInfo sets mMUserInfo and mBcConversation,
 * then an MUserInfo's contact fields are merged into mMUserInfo. The click handlers read this
 * shared state, and updateUserView redraws the screen from mMUserInfo. RxBus events for friend
 * info changes and friend deletions refresh the screen while it is open, and onDestroy drops those
 * subscriptions.
 */
package com.lorritra.global.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.ContactEvent;
import com.lorritra.global.event.model.FriendDeleteEvent;
import com.lorritra.global.event.model.FriendInfoEvent;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.AfterScanPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.TopBarView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 扫描二维码添加好友
 */
public class AfterScanFriendActivity extends BaseMvpActivity<AfterScanPresenter> implements LoadCallBack {
    /**
     * Intent extra key under which the caller passes the scanned QR id; read once in initData.
     */
    public static final String SCAN_QRID = "QrId";
    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.ll_send_msg)
    SettingList mLlSendMsg;
    @BindView(R.id.ll_add_friend)
    SettingList mLlAddFriend;
    @BindView(R.id.tv_nick_name)
    TextView nickName;
    @BindView(R.id.tv_phone_num)
    TextView phoneNum;
    @BindView(R.id.tv_phone_alert)
    TextView mTvPhoneAlert;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_userId)
    TextView mTvUserId;
    /**
     * Empty until initData replaces it with the intent extra.
     */
    private String mQrId = "";
    /**
     * User currently shown, set by onLoad or by a FriendInfoEvent; every click path that uses it
     * checks it for null first.
     */
    private MUserInfo mMUserInfo;
    private RxPermissions mRxPermissions;
    /**
     * Response of the last successful add-friend call with type 1; the send-message path builds a
     * conversation from its private channel when onLoad produced none.
     */
    private ContentBean mInfo;
    /**
     * Conversation handed to ChatActivity; built in onLoad from the server channel or the local
     * contact record, or later by the send-message click paths.
     */
    private BCConversation mBcConversation;
    /**
     * Source value sent with every addFriend request from this screen.
     */
    private String addedFrom = "QR_CODE";
    private KProgressHUD progressHUD;
    /**
     * Holds both RxBus subscriptions so onDestroy can dispose them together.
     */
    private final CompositeDisposable mBusDisposables = new CompositeDisposable();

    @Override
    public AfterScanPresenter setPresenter() {
        return new AfterScanPresenter(this);
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and that null is then what
        // loadData passes to the presenter.
        mQrId = getIntent().getStringExtra(SCAN_QRID);
    }

    @Override
    public void initView() {
        // Shows the inner view of the send-message row; the add-friend row's visibility is set
        // later by updateUserView.
        mLlSendMsg.getViewById().setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        // Replaces the whole shown user with the event's user and redraws; observeOn main thread
        // is needed because updateUserView touches views.
        mBusDisposables.add(RxBus.getInstance().toObservable(FriendInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(friendInfoEvent ->{
                    mMUserInfo = friendInfoEvent.user;
                    updateUserView();
                }));
        // After a friend deletion, reloads from the QR id so the friend state and buttons refresh;
        // skipped while no user has been loaded yet.
        mBusDisposables.add(RxBus.getInstance().toObservable(FriendDeleteEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            if (mMUserInfo != null) {
                loadData();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Disposes the subscriptions so events posted after destruction no longer reach this
        // activity's views.
        mBusDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void loadData() {
        // Starts the load chain from the QR id; its result is handled by onLoad as a ScanUserInfo.
        presenter.getUserInfoFormQrId(mQrId);
    }

    @Override
    public void onLoad(Object data) {
        // First stage: the scan result replaces mMUserInfo completely and decides how
        // mBcConversation is built.
        if (data instanceof ScanUserInfo) {
            ScanUserInfo userInfo = (ScanUserInfo) data;
            mMUserInfo = userInfo.getUser();

            ChannelBean channelBean = userInfo.getChannel();
            // A channel from the server is used directly, with title, image and public user taken
            // from the scanned user.
            if (channelBean != null) {
                //channel不为空说明 已经有channel
                mBcConversation = new BCConversation();
                mBcConversation.setTitle(mMUserInfo.getDisplayName(""));
                mBcConversation.setImageUrl(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                mBcConversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                mBcConversation.setChannelId(channelBean.getId());
                mBcConversation.setChannel(channelBean);
                mBcConversation.setPublicUser(mMUserInfo);
                // The conversation's userId is the signed-in person's id read from the cache.
                mBcConversation.setUserId(WeTalkCacheUtil.readPersonID());
            }else {
                // Without a server channel, falls back to the locally stored contact for this user
                // id; if there is none, mBcConversation keeps its previous value, possibly null.
                ContactDBBean contactByFriendId = LocalRepository.getInstance().getContactByFriendId(mMUserInfo.getId());
                if (contactByFriendId != null) {
                    ContentBean contentBean = ObjUtil.convert(contactByFriendId);
                    mBcConversation = new BCConversation();
                    mBcConversation.setTitle(contentBean.getTargetUserName());
                    mBcConversation.setImageUrl(GetFileUrlUtil.getFileUrl(contentBean.getTargetUser().getPhotoFileId()));
                    mBcConversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                    // The channel id is set only when the contact has a private channel, while
                    // setChannel below stores it even when null.
                    if (contentBean.getPrivateChannel() != null) {
                        mBcConversation.setChannelId(contentBean.getPrivateChannel().getId());
                    }
                    ChannelBean channel = contentBean.getPrivateChannel();
                    mBcConversation.setChannel(channel);
                    mBcConversation.setPublicUser(contentBean.getTargetUser());
                    mBcConversation.setUserId(WeTalkCacheUtil.readPersonID());
                }
            }

            // Second stage: asks the presenter for this user's contact details, handled in the
            // MUserInfo branch below.
            presenter.updateContactInfo(mMUserInfo.getId());
        }
        // Copies only the listed contact fields onto the existing user, so friend state and photo
        // from the scan are kept; if no user is loaded yet, the data is dropped.
        if (data instanceof MUserInfo){
            // 合并联系人详细信息到当前用户
            MUserInfo userInfo = (MUserInfo) data;
            if (mMUserInfo != null) {
                mMUserInfo.setPhoneCode(userInfo.getPhoneCode());
                mMUserInfo.setPhone(userInfo.getPhone());
                mMUserInfo.setNickname(userInfo.getNickname());
                mMUserInfo.setShowPhone(userInfo.isShowPhone());
                mMUserInfo.setContactNumber(userInfo.getContactNumber());
                mMUserInfo.setGender(userInfo.getGender());
                mMUserInfo.setChatContactDto(userInfo.getChatContactDto());
            }
        }
        // Runs for both stages and for any other data type; it does nothing while mMUserInfo is
        // null.
        updateUserView();
    }

    /**
     * Failures are ignored and the screen keeps whatever it last showed.
     */
    @Override
    public void onLoadFail(String msg) {
    }

    /**
     * One handler serves all four clickable views; the bindings are wired in
     * AfterScanFriendActivity_ViewBinding.
     */
    @OnClick({R.id.ll_add_friend, R.id.ll_send_msg, R.id.sl_common_groups, R.id.tv_phone_alert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_friend:
                if (mMUserInfo == null) {
                    break;
                }
                // The HUD is shown before the request and dismissed in both onSuccess and onFail.
                progressHUD = ProgressHUD.show(mActivity);
                // The third argument is 1 here and 2 in the send-message path; the returned
                // ContentBean is kept in mInfo for later chat setup.
                ContactApiFactory.getInstance().addFriend(addedFrom, mMUserInfo.getId(), 1, null)
                        .compose(RxSchedulerUtils::toSimpleSingle)
                        .subscribe(new ResponseSubscriber<ContentBean>() {

                            @Override
                            protected void onSuccess(ContentBean contentBean) {
                                progressHUD.dismiss();
                                ToastUtils.show(getString(R.string.have_add_opposite_friend));
                                mInfo = contentBean;
                                // Hides the add row at once, then reloads so isFriend and the
                                // other views refresh, and posts ContactEvent so contact listeners
                                // update.
                                mLlAddFriend.setVisibility(View.GONE);
                                loadData();
                                RxBus.getInstance().post(new ContactEvent());
                            }


                            @Override
                            protected void onFail(String message) {
                                progressHUD.dismiss();
                                ToastUtils.show(message);

                            }
                        });
                break;
            case R.id.ll_send_msg:
                if (mMUserInfo == null) {
                    break;
                }
                // An existing friend opens the chat directly with whatever conversation is
                // available.
                if (mMUserInfo.isFriend()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ChatActivity.class);
                    // Builds a conversation from the add-friend response only when onLoad did not
                    // already create one and that response has a private channel.
                    if (mBcConversation == null && mInfo != null) {
                        ChannelBean privateChannel = mInfo.getPrivateChannel();
                        if (privateChannel != null) {
                            mBcConversation = new BCConversation();
                            mBcConversation.setTitle(mMUserInfo.getDisplayName(""));
                            mBcConversation.setImageUrl(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                            mBcConversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                            mBcConversation.setChannelId(privateChannel.getId());
                            mBcConversation.setChannel(privateChannel);
                            mBcConversation.setPublicUser(mMUserInfo);
                            mBcConversation.setUserId(WeTalkCacheUtil.readPersonID());
                        }
                    }
                    intent.putExtra("BCConversation", mBcConversation);
                    startActivityWithAnim(intent);
                } else {
                    // Not a friend yet: calls addFriend with type 2 and, on success, opens the
                    // chat using the returned private channel.
                    progressHUD = ProgressHUD.show(mActivity);
                    ContactApiFactory.getInstance().addFriend(addedFrom, mMUserInfo.getId(), 2, null)
                            .compose(RxSchedulerUtils::toSimpleSingle)
                            .subscribe(new ResponseSubscriber<ContentBean>() {

                                @Override
                                protected void onSuccess(ContentBean contentBean) {
                                    progressHUD.dismiss();
                                    ChannelBean privateChannel = contentBean.getPrivateChannel();
                                    if (privateChannel != null) {
                                        mBcConversation = new BCConversation();
                                        mBcConversation.setTitle(mMUserInfo.getDisplayName(""));
                                        mBcConversation.setImageUrl(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                                        mBcConversation.setImageId(GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()));
                                        mBcConversation.setChannelId(privateChannel.getId());
                                        mBcConversation.setChannel(privateChannel);
                                        mBcConversation.setPublicUser(mMUserInfo);
                                        mBcConversation.setUserId(WeTalkCacheUtil.readPersonID());
                                    }
                                    // The chat opens only when a conversation exists, either just
                                    // built or left from onLoad; otherwise the user stays on this
                                    // screen.
                                    if (mBcConversation != null) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, ChatActivity.class);
                                        intent.putExtra("BCConversation", mBcConversation);
                                        startActivityWithAnim(intent);
                                    }
                                    // Contact listeners are notified even when no chat was opened.
                                    RxBus.getInstance().post(new ContactEvent());

                                }


                                @Override
                                protected void onFail(String message) {
                                    progressHUD.dismiss();
                                    ToastUtils.show(message);

                                }
                            });
                }
                break;
            case R.id.sl_common_groups:
                // The common-groups row only shows a toast.
                ToastUtils.show(getString(R.string.have_commit_info));
                break;
            case R.id.tv_phone_alert:
                // Call options appear only when a phone number is known and the shown user is not
                // the signed-in user.
                if (mMUserInfo != null && mMUserInfo.getPhone() != null && !MUserInfo.isSameUser(WeTalkCacheUtil.readUserInfo(), mMUserInfo)){
                    // A hidden phone number blocks calling with a toast; return leaves the handler
                    // without reaching the break.
                    if (!(mMUserInfo.isShowPhone())){
                        ToastUtils.show(getString(R.string.not_call_hide));
                        return;
                    }
                    List<String> dataList = new ArrayList<>();
                    dataList.add(getString(R.string.friend_yy));
                    dataList.add(getString(R.string.friend_do_phone));
                    // Sheet index 0 is friend_yy and 1 is friend_do_phone; index 1 dials "+" plus
                    // the contact number, e.g. 4412345 becomes "tel:+4412345", and any other index
                    // opens an audio call through openVideoCallActivity(1).
                    SheetDialogUtil.showTextTitleAlert(mContext, null, dataList, getString(R.string.cancel),
                            index ->{
                        if (index == 1){
                            callFriend("+"+mMUserInfo.getContactNumber());
                        }else {
                            openVideoCallActivity(1);
                        }
                    }, dialog -> dialog.dismiss());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws all profile views from mMUserInfo and does nothing when it is null, so it can run
     * before any load finishes.
     */
    private void updateUserView() {
        if (mMUserInfo != null) {
            GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(mMUserInfo.getPhotoFileId()), mIvAvatar, R.drawable.user_default_head);
            String name = mMUserInfo.getDisplayName("");
            // A blank display name falls back to the no_time string, as the user id does below.
            if (StringUtils.isBlank(name)) {
                name = getResources().getString(R.string.no_time);
            }
            Drawable drawable = null;
            // A gender icon is added only for a non-blank gender: "M" picks icon_gender_male, any
            // other non-blank value picks icon_gender_male_woman.
            if (StringUtils.isNotBlank(mMUserInfo.getGender())){
                if (!"M".equals(mMUserInfo.getGender())){
                    drawable = getResources().getDrawable(R.drawable.icon_gender_male_woman);
                }else {
                    drawable = getResources().getDrawable(R.drawable.icon_gender_male);
                }
            }
            if (drawable == null){
                mTvName.setText(name);
            }else {
                // Bounds must be set, since a drawable with empty bounds draws nothing inside the
                // ImageSpan.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The image replaces the four placeholder characters after the name; for name
                // "Ann", text is "Ann " with length 4, the string is "Ann icon", and the span
                // covers indexes 4 to 8.
                String text = name+" ";
                int iEnd = text.length();
                final SpannableString spannableString = new SpannableString(text + "icon");
                spannableString.setSpan(imageSpan, iEnd, iEnd+ 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvName.setText(spannableString);
            }
            nickName.setText(mMUserInfo.getNickname());
            String userName = mMUserInfo.getUsername();
            if (StringUtils.isBlank(userName)) {
                userName = getResources().getString(R.string.no_time);
            }
            // Shows the username after a "bc-ID: " prefix.
            mTvUserId.setText("bc-ID: "+userName);
            // Phone views show only when isShowPhone is true; the text is "+" code, space, phone,
            // e.g. code 44 and phone 12345 give "+44 12345".
            if (!mMUserInfo.isShowPhone()){
                mTvPhoneAlert.setVisibility(View.GONE);
                phoneNum.setVisibility(View.GONE);
            }else {
                mTvPhoneAlert.setVisibility(View.VISIBLE);
                phoneNum.setVisibility(View.VISIBLE);
                mTvPhoneAlert.setText("+"+mMUserInfo.getPhoneCode()+" "+mMUserInfo.getPhone());
            }
            // A friend gets a green edit button that opens EditFriendNickNameActivity with the
            // current user and has the add row hidden; a non-friend gets no right button and a
            // visible add row. The listener is set again on each redraw, replacing the previous
            // one.
            if (mMUserInfo.isFriend()) {
                mTopBar.getTv_right().setTextColor(getResources().getColor(R.color.c_29C449));
                mTopBar.getTv_right().setVisibility(View.VISIBLE);
                mTopBar.getTv_right().setText(R.string.friend_edit);
                mLlAddFriend.setVisibility(View.GONE);
                mTopBar.getTv_right().setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mActivity,EditFriendNickNameActivity.class);
                    intent.putExtra("UserInfo",mMUserInfo);
                    startActivityWithAnim(intent);
                });
            } else {
                mTopBar.getTv_right().setVisibility(View.GONE);
                mTopBar.getTv_right().setText("");
                mLlAddFriend.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_friend;
    }
    /**
     * 拨打电话
     */
    private void callFriend(String contactNumber) {
        // A new RxPermissions is created on each call and kept in the field, which
        // openVideoCallActivity reuses.
        mRxPermissions = new RxPermissions(this);
        // Already granted dials at once; otherwise the permission is requested and the number is
        // dialled only if granted, while a denial does nothing.
        if (mRxPermissions.isGranted(android.Manifest.permission.CALL_PHONE)) {
            telPhone(contactNumber);
        } else {
            mRxPermissions.request(android.Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> {
                        if (granted) {
                            telPhone(contactNumber);
                        }
                    });
        }
    }

    private void telPhone(String contactNumber) {
        Intent intent = new Intent();
        // ACTION_CALL places the call without a dialer screen, which is why CALL_PHONE is checked
        // first.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + contactNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * type 0 starts a video call and any other value an audio call; the only caller here passes 1,
     * so it is always audio.
     */
    private void openVideoCallActivity(int type) {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        // RxPermissions emits true only when both camera and audio are granted.
        mRxPermissions.request(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (granted) {
                TokboxBean tokboxbean = new TokboxBean();
                if (type == 0){
                    tokboxbean.setType("VIDEO");
                }else {
                    tokboxbean.setType("AUDIO");
                }
                tokboxbean.setUserName(mMUserInfo.getDisplayName(""));
                tokboxbean.setPhotoFileId(mMUserInfo.getPhotoFileId());
                // The channel id is filled in only when both the contact info and its channel are
                // present.
                if (mMUserInfo.getChatContactDto() != null && mMUserInfo.getChatContactDto().getChatChannelDto() != null){
                    tokboxbean.setChannelId(mMUserInfo.getChatContactDto().getChatChannelDto().getId());
                }
                AppRouterUtil.toVideoCallActivity(mActivity,tokboxbean);
            } else {
                // On denial, a dialog offers to open the system permission settings for this app.
                IOSDialogUtil.showAlert(mContext, getResources().getString(R.string.not_get_camera),
                        getString(R.string.get_camera),
                        getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                        }, getString(R.string.open), (dialog, which) -> {
                            String sdk = android.os.Build.VERSION.SDK; // SDK号
                            String model = android.os.Build.MODEL; // 手机型号
                            String release = android.os.Build.VERSION.RELEASE; // android系统版本号
                            String brand = Build.BRAND;//手机厂商
                            // The lowercased device brand chooses a vendor permission screen; any
                            // other brand gets the app details page.
                            if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                                gotoMiuiPermission();
                            } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                                gotoMeizuPermission();
                            } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                                gotoHuaweiPermission();
                            } else {
                                startActivity(getAppDetailSettingIntent());
                            }
                            dialog.dismiss();
                        }, false);

            }
        });
    }

    /**
     * 跳转到miui的权限管理页面
     */
    private void gotoMiuiPermission() {
        // Tries two MIUI permission editor activities in turn, since startActivity throws when the
        // named component is missing, and ends at the app details page.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", getPackageName());
            startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", getPackageName());
                startActivity(localIntent);
            } catch (Exception e1) { // 否则跳转到应用详情
                startActivity(getAppDetailSettingIntent());
            }
        }
    }

    /**
     * 华为的权限管理页面
     */
    private void gotoHuaweiPermission() {
        // Opens the Huawei permission manager, falling back to app details if it cannot be
        // started.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(getAppDetailSettingIntent());
        }
    }

    /**
     * 魅族的权限管理系统
     */
    private void gotoMeizuPermission() {
        // Opens the Meizu app security screen, falling back to app details if it cannot be
        // started.
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.lorritra.global");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(getAppDetailSettingIntent());
        }
    }

    /**
     * 获取应用详情
     */
    private Intent getAppDetailSettingIntent() {
        // Builds an intent for this app's system details page, started in a new task.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the details page is reached through APPLICATION_DETAILS_SETTINGS with a
        // package URI for this app.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }
}
