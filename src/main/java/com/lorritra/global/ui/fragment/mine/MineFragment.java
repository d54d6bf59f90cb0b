/*
 * Shows the signed-in user's profile header and a menu of entries that open other screens. The
 * cached user read in initData fills the avatar, the name with a gender icon, and the username; a
 * UserInfoEvent from the RxBus later replaces that user and refreshes the same three views. The
 * scan entry first asks for the camera permission, and on refusal offers a dialog that sends the
 * user to a permission settings screen chosen by device brand, falling back to the app details
 * screen when a brand-specific launch throws.
 */
package com.lorritra.global.ui.fragment.mine;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.ui.activity.AboutActivity;
import com.lorritra.global.ui.activity.MyQRCodeActivity;
import com.lorritra.global.ui.activity.PrivacySettingsActivity;
import com.lorritra.global.ui.activity.QRCodeScanActivity;
import com.lorritra.global.ui.activity.SettingActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.MeItemView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MineFragment extends BaseMvpFragment {

    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_id)
    TextView mTextId;
    @BindView(R.id.me_personal)
    LinearLayout mMePersonal;
    @BindView(R.id.me_sao_qr)
    MeItemView mMeSaoQr;
    @BindView(R.id.me_myqr)
    MeItemView mMeMyqr;
    @BindView(R.id.me_favorite)
    MeItemView mMeFavorite;
    @BindView(R.id.me_privacy)
    MeItemView mMePrivacy;
    @BindView(R.id.me_setting)
    MeItemView mMeSetting;
    @BindView(R.id.me_about)
    MeItemView mMeAbout;

    /**
     * Current user shown in the header; null when the cache had none, in which case initView
     * leaves the header as laid out until an event arrives.
     */
    private MUserInfo userInfo;

    /**
     * Built from the host activity in initData and used by openQRCodeScan to request the camera.
     */
    private RxPermissions mRxPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * No presenter: this screen reads its data straight from the cache and the event bus.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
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
     * Refreshes all three header parts from userInfo, which must be non-null here.
     */
    private void upDataActivity() {
        updateAvatar();
        updateNameAndGender();
        updateBCID();
    }

    /**
     * Turns the user's photo file id into a URL for the avatar and passes the default avatar
     * drawable along with it.
     */
    private void updateAvatar() {
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(userInfo.getPhotoFileId()), mIvAvatar, R.drawable.icon_default_avatar);
    }

    /**
     * Shows the display name, or a fallback string when blank, followed by a gender icon drawn by
     * an ImageSpan over the placeholder word "icon" after a space: for the name "Ann" the text is
     * "Ann icon", nameLength is 4 and the span covers indexes 4 to 8. "M" picks the male icon, any
     * other non-blank gender the other icon, and a blank gender leaves plain text.
     */
    private void updateNameAndGender() {

        String name = userInfo.getDisplayName("");
        if (StringUtils.isBlank(name)) {
            name = getResources().getString(R.string.no_time);
        }
        String gender = "";
        Drawable drawable = null;
        if (StringUtils.isNotBlank(userInfo.getGender())) {
            if ("M".equals(userInfo.getGender())) {
                gender = "icon";
                drawable = getResources().getDrawable(R.drawable.icon_gender_male);
            } else {
                gender = "icon";
                drawable = getResources().getDrawable(R.drawable.icon_gender_male_woman);
            }
        }
        if (drawable == null) {
            mTextName.setText(name);
        } else {
            // An ImageSpan draws nothing visible unless the drawable has bounds, so they are set
            // to its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            int nameLength = (name + " ").length();
            SpannableString string = new SpannableString(name + " " + gender);
            string.setSpan(span, nameLength, nameLength + gender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextName.setText(string);
        }

    }

    /**
     * Shows the username on the ID line, using the same fallback string as the name when it is
     * blank.
     */
    private void updateBCID() {
        String userName = userInfo.getUsername();
        if (StringUtils.isBlank(userName)) {
            userName = getResources().getString(R.string.no_time);
        }
        mTextId.setText(userName);
    }


    @Override
    public void loadData() {

    }

    /**
     * Each UserInfoEvent replaces the held user and redraws the header on the main thread; the
     * subscription is handed to addDisposable rather than kept here.
     */
    @Override
    public void initListener() {
        addDisposable(RxBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoEvent>() {
                    @Override
                    public void accept(UserInfoEvent userInfoEvent) throws Exception {
                        userInfo = userInfoEvent.user;
                        upDataActivity();
                    }
                }));
    }

    @Override
    public void setTitleBarPadding() {

    }

    /**
     * One handler for every menu entry, dispatched on the clicked view's id; the favorite entry
     * only shows a toast, and an id with no case does nothing.
     */
    @OnClick({R.id.me_sao_qr, R.id.me_myqr, R.id.me_favorite, R.id.me_privacy, R.id.me_setting, R.id.me_about,R.id.me_personal})
    @ClickGap(duration = 500)
    public void onViewClicked(View view) {
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.me_sao_qr:
                openQRCodeScan();
                break;
            case R.id.me_myqr:
                mIntent.setClass(mContext, MyQRCodeActivity.class);
                startActivityWithAnim(mIntent);
                break;
            case R.id.me_favorite:
                ToastUtils.show(getString(R.string.me_favorite));
                break;
            case R.id.me_privacy:
                mIntent.setClass(mContext, PrivacySettingsActivity.class);
                startActivityWithAnim(mIntent);
                break;
            case R.id.me_setting:
                mIntent.setClass(mContext, SettingActivity.class);
                startActivityWithAnim(mIntent);
                break;
            case R.id.me_about:
                mIntent.setClass(mContext, AboutActivity.class);
                startActivityWithAnim(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The camera permission is requested on each tap of the scan entry; granting opens the
     * scanner, and refusal shows a dialog whose confirm button leads to a permission settings
     * screen.
     */
    private void openQRCodeScan() {
        mRxPermissions.request(Manifest.permission.CAMERA).subscribe(
                granted -> {
                    if (granted) {
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, QRCodeScanActivity.class);
                        startActivityWithAnim(mIntent);
                    } else {
                        IOSDialogUtil.showAlert(getContext(),
                                getContext().getResources().getString(R.string.not_get_camera),
                                getString(R.string.get_camera),
                                getString(R.string.cancel),
                                (dialogInterface, i) -> dialogInterface.dismiss(),
                                getString(R.string.open),
                                (dialogInterface, i) -> {
                                    String SDK_INT = android.os.Build.VERSION.SDK;    // 设备的sdk版本
                                    String model = android.os.Build.MODEL;    // 设备型号
                                    String release = android.os.Build.VERSION.RELEASE;    // 设备的系统版本
                                    String brand = Build.BRAND;
                                    // The brand is lowercased before matching, so any
                                    // capitalisation of a listed brand selects its vendor screen;
                                    // any other brand goes straight to the app details screen.
                                    if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                                        gotoMiuiPermission();
                                    } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                                        gotoMeizuPermission();
                                    } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                                        gotoHuaweiPermission();
                                    } else {
                                        startActivity(getAppDetailSettingIntent());
                                    }
                                    // The dialog is dismissed after the settings screen is
                                    // launched, whichever branch ran.
                                    dialogInterface.dismiss();
                                }, false);
                    }
                }
        );
    }

    /**
     * Tries two vendor permission-editor activities in turn, each given this app's package name;
     * only if both launches throw does it open the app details screen.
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
     * Opens a vendor permission manager in a new task; if that launch throws, the stack trace is
     * printed and the app details screen opens instead.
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
     * 魅族的适配
     */
    private void gotoMeizuPermission() {
        // Fires a vendor security action with the default category and a fixed package name extra;
        // a failed launch falls back to the app details screen.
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
     * @return 返回app应用程序详情的意图
     */
    private Intent getAppDetailSettingIntent() {
        // NEW_TASK lets the settings screen start in its own task. API 9 and above use the
        // standard application details action with a package URI built from this app's package
        // name; the other branch reaches the settings app's installed-app screen with the package
        // name as an extra.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
        }
        return intent;
    }


}
