/*
 * Shows the signed-in user's profile card and a list of settings entries, and sends each tap to
 * its screen. initData reads the cached user once, and upDataActivity paints it. Later
 * UserInfoEvent posts on RxBus replace that snapshot and repaint the card. All taps go through
 * onViewClicked: most open an activity directly, the scan entry first requests the camera
 * permission and, if refused, offers a route to a system permission screen. The favorite entry is
 * handed to MinePresenter, which replies through showLoading, hideLoading and
 * onCreateCollectSuccess.
 */
package com.lorritra.global.ui.fragment.mine;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.activity.AboutActivity;
import com.lorritra.global.ui.activity.MeBasicInfoActivity;
import com.lorritra.global.ui.activity.MeCommonSettingActivity;
import com.lorritra.global.ui.activity.MeDataStorageActivity;
import com.lorritra.global.ui.activity.MeNotificationSoundActivity;
import com.lorritra.global.ui.activity.MePrivacySafetyActivity;
import com.lorritra.global.ui.activity.MyQRCodeActivity;
import com.lorritra.global.ui.activity.QRCodeScanActivity;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.MeItemView;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Serves as the MineContract.View of the MinePresenter built in setPresenter; the presenter
 * reaches this fragment only through the contract callbacks at the bottom of the class.
 */
public class MineFragment2 extends BaseMvpFragment<MinePresenter> implements MineContract.View {


    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTextName;
    @BindView(R.id.tv_id)
    TextView mTextId;
    @BindView(R.id.ll_bcid_container)
    LinearLayout ll_bcid_container;
    /**
     * Its red dot is shown while the account has no password set; upDataActivity switches it on
     * every repaint.
     */
    @BindView(R.id.item_privacy_safety)
    MeItemView itemPrivacySafety;

    /**
     * Holds the HUD from the latest showLoading call so that hideLoading can dismiss it; null
     * until showLoading first runs.
     */
    private KProgressHUD progressHUD;

    /**
     * Snapshot of the current user; null when nothing is cached, and then the card keeps its
     * layout defaults until a UserInfoEvent supplies a user.
     */
    private MUserInfo userInfo;

    /**
     * Created in initData from the host activity and used only when the scan entry is tapped.
     */
    private RxPermissions mRxPermissions;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine2;
    }

    @Override
    public MinePresenter setPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void setTitleBarPadding() {
    }

    @Override
    public void initData() {
        // The cache read may give null, which initView checks before painting.
        userInfo = WeTalkCacheUtil.readUserInfo();
        mRxPermissions = new RxPermissions(mActivity);
    }

    @Override
    public void initView() {
        if (userInfo != null) {
            upDataActivity();
        }
    }

    /**
     * Repaints the avatar, name, id and privacy red dot from userInfo and reads it without a null
     * check, so userInfo must already be set when this runs.
     */
    private void upDataActivity() {
        updateAvatar();
        updateNameAndGender();
        updateBCID();
        // Both branches are needed because the same view is repainted on every user update, so a
        // dot shown earlier must be hidden once a password exists.
        if (!userInfo.isPasswordSet()) {
            itemPrivacySafety.getIv_red_dot().setVisibility(View.VISIBLE);
        } else {
            itemPrivacySafety.getIv_red_dot().setVisibility(View.GONE);
        }
    }

    private void updateAvatar() {
        String photoId = userInfo.getPhotoFileId();
        // The stored value is a file id, so it is turned into a loadable URL first; the drawable
        // passed last is the default avatar handed to GlideUtils.
        photoId = GetFileUrlUtil.getFileUrl(photoId);
        GlideUtils.load(mContext, photoId, mIvAvatar, R.drawable.icon_default_avatar);
    }

    private void updateNameAndGender() {
        String nickname = userInfo.getNickName();
        // This uses isEmpty, so a nickname of only spaces is shown as it is, whereas updateBCID
        // uses isBlank and would replace such a value with the no_time string.
        if (StringUtils.isEmpty(nickname)) {
            nickname = getResources().getString(R.string.no_time);
        }
        mTextName.setText(nickname);
    }

    private void updateBCID() {
        // The id shown on the card is the account's username field.
        String bcid = userInfo.getUsername();
        if (StringUtils.isBlank(bcid)) {
            bcid = getResources().getString(R.string.no_time);
        }
        mTextId.setText(bcid);
    }

    @Override
    public void initListener() {
        //eventBus
        addDisposable(RxBus.getInstance()
                .toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoEvent -> {
                    // The event's user replaces the snapshot before repainting, so later reads of
                    // userInfo see the new data.
                    userInfo = userInfoEvent.user;
                    upDataActivity();
                }));
    }

    @ClickGap(duration = 500)
    @OnClick({R.id.v_info,
            R.id.item_data_storage, R.id.item_about, R.id.item_favorite, R.id.item_notification_voice, R.id.item_privacy_safety, R.id.item_universal, R.id.iv_my_qr_code, R.id.iv_scan_qr_code})
    public void onViewClicked(View view) {
        // The scan and favorite cases never start this intent: scanning builds its own after the
        // permission result, and favorites go through the presenter.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_scan_qr_code:
                openQRCodeScan();
                break;
            case R.id.iv_my_qr_code:
                intent.setClass(mContext, MyQRCodeActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.v_info:
                intent.setClass(mContext, MeBasicInfoActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.item_favorite:
                // Nothing opens here directly; the presenter finds or creates the collect
                // conversation and then calls onCreateCollectSuccess, which opens it.
                presenter.createCollectChat();
                break;
            case R.id.item_data_storage:
                intent.setClass(mContext, MeDataStorageActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.item_about:
                intent.setClass(mContext, AboutActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.item_notification_voice:
                intent.setClass(mContext, MeNotificationSoundActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.item_privacy_safety:
                intent.setClass(mContext, MePrivacySafetyActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.item_universal:
                intent.setClass(mContext, MeCommonSettingActivity.class);
                startActivityWithAnim(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Requests CAMERA on every tap of the scan entry; the subscriber gets true once the permission
     * is granted and false when it is refused.
     */
    private void openQRCodeScan() {
        mRxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, QRCodeScanActivity.class);
                        startActivityWithAnim(intent);
                    } else {
                        // On refusal, an alert offers cancel, which only dismisses it, or open,
                        // which leads to a settings screen where the camera permission can be
                        // granted.
                        String message = getContext().getResources().getString(R.string.not_get_camera);
                        IOSDialogUtil.showAlert(getContext(), message,
                                getString(R.string.get_camera),
                                getString(R.string.cancel),
                                (dialog, which) -> dialog.dismiss(),
                                getString(R.string.open),
                                (dialog, which) -> {
                                    String SystemVersion = Build.VERSION.SDK;
                                    String SystemModel = Build.MODEL;
                                    String SystemRelease = Build.VERSION.RELEASE;
                                    String SystemBrand = Build.BRAND;
                                    // Build.BRAND is lowercased before each comparison, so
                                    // mixed-case brand values still match; any brand not listed
                                    // gets the standard app details screen.
                                    if (TextUtils.equals(SystemBrand.toLowerCase(), "redmi") || TextUtils.equals(SystemBrand.toLowerCase(), "xiaomi")) {
                                        gotoMiuiPermission();
                                    } else if (TextUtils.equals(SystemBrand.toLowerCase(), "meizu")) {
                                        gotoMeizuPermission();
                                    } else if (TextUtils.equals(SystemBrand.toLowerCase(), "huawei") || TextUtils.equals(SystemBrand.toLowerCase(), "honor")) {
                                        gotoHuaweiPermission();
                                    } else {
                                        startActivity(getAppDetailSettingIntent());
                                    }
                                    // The dialog is dismissed after the settings screen has been
                                    // started, whichever branch ran.
                                    dialog.dismiss();
                                }, false);
                    }
                });
    }

    /**
     * Tries two class names of the same vendor permission editor in turn: if starting the first
     * throws, the second is tried, and if that also throws, the app details screen opens instead.
     */
    private void gotoMiuiPermission() {
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", getContext().getPackageName());
            getContext().startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", getContext().getPackageName());
                getContext().startActivity(localIntent);
            } catch (Exception e1) { // 否则跳转到应用详情
                startActivity(getAppDetailSettingIntent());
            }
        }
    }


    /**
     * Opens the vendor permission manager through an explicit component; any exception while
     * starting it, such as the component not existing on the device, falls back to the app details
     * screen.
     */
    private void gotoHuaweiPermission() {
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
     * Sends the vendor's app security action with the package name in the packageName extra; if
     * starting it throws, the app details screen is opened instead.
     */
    private void gotoMeizuPermission() {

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
     * 获取应用详情页面intent
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is set on the returned intent whichever API branch fills it in.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above, the platform application details action is used with a URI of the
        // form package:<this app's package name>; the branch below uses the older settings class
        // with the package name passed as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
        }
        return localIntent;

    }


    @Override
    public void loadData() {

    }

    @Override
    public void onLoad(List<MyMessage> messages) {

    }

    @Override
    public void onLoadFail(String errorMsg) {

    }

    @Override
    public void showLoading() {
        // Each call replaces the stored reference, so hideLoading dismisses only the newest HUD.
        progressHUD = ProgressHUD.show(mActivity);
    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading arriving before showLoading has ever run.
        if (progressHUD != null)
            progressHUD.dismiss();
    }

    @Override
    public void onCreateCollectSuccess(BCConversation conversation) {
        // The presenter calls this both when the collect conversation already exists locally and
        // after creating it.
        AppRouterUtil.toCollectChatActivity(mActivity, conversation);
    }

}
