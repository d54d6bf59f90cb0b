/*
 * Shows a single user's avatar or a group avatar in a zoomable view and lets the user save the
 * shown image to the photo album. initData picks the image from intent extras and recolours the
 * top bar. The download button first goes through a storage-permission check. Once permission is
 * held, realDownLoad writes the bitmap the view currently holds to an album file, inserts it into
 * the media store and scans it. The load callbacks are empty.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AlbumNotifyHelper;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.ImageUtil;
import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.utils.PermissionsSettingUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.presenter.CenterPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.widget.TopBarView;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PreviewAvatarActivity extends BaseMvpActivity<CenterPresenter> implements LoadCallBack {

    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.pv_avatar_view)
    PhotoView mIvAvatar;

    /**
     * Single avatar path from the "avatar" extra; when it is non-blank it takes priority over
     * mAvatarList.
     */
    private String mAvatar;
    /**
     * Member avatar paths from the "AvatarList" extra, used only when mAvatar is blank.
     */
    private List<String> mAvatarList;

    @Override
    public CenterPresenter setPresenter() {
        return new CenterPresenter(this);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        mAvatar = intent.getStringExtra("avatar");
        // The extra is expected to be a serializable List of String; a null list is handled below.
        mAvatarList = (List<String>) intent.getSerializableExtra("AvatarList");
        mTopBar.getTv_title().setTextColor(getResources().getColor(R.color.c_FFFFFF));
        mTopBar.getIv_goback().setImageDrawable(getResources().getDrawable(R.drawable.icon_goback_white));

        if (StringUtils.isNotBlank(mAvatar)) {
            GlideUtils.load(mContext, mAvatar, mIvAvatar, R.drawable.icon_default_avatar);
        } else {
            // With no list either, it loads the URL built from an empty path, with the group
            // default as placeholder, and stops.
            if (mAvatarList == null || mAvatarList.isEmpty()) {
                GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(""), mIvAvatar, R.drawable.icon_group_default);
                return;
            }
            //单个人群聊
            if (mAvatarList.size() == 1) {
                // One member: that member's avatar is shown directly.
                GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(mAvatarList.get(0)), mIvAvatar, R.drawable.icon_group_default);
            } else {
                // Several members: a placeholder load comes first, then GroupInfoUtil builds the
                // group avatar from the whole list into the same view, passing 240.
                GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(""), mIvAvatar, R.drawable.icon_group_default);
                GroupInfoUtil.loadGroupAvatar(mContext, mAvatarList, mIvAvatar, 240);
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_avatar;
    }


    @OnClick({R.id.button_download})
    @ClickGap(duration = 500L)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_download:
                downLoad();
                break;
        }
    }

    /**
     * Saves at once when storage permission is already held. Otherwise it registers a callback
     * with request code 1 that saves when permission is granted, or on denial shows a dialog
     * offering to open the permission settings.
     */
    public void downLoad() {
        if (PermissionUtil.verifyStoragePermissions(AppUtils.getApplication().getTopActivity(), true)) {
            realDownLoad();
        } else {
            PermissionUtil.registerPermissionsCallBack(new PermissionUtil.onRequestPermissionsResultCallbacks() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAll) {
                    realDownLoad();
                }
                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAll) {
                    // The dialog and the settings intent use the app's current top activity, the
                    // same one passed to the permission check.
                    Activity activity = AppUtils.getApplication().getTopActivity();
                    IOSDialogUtil.showAlert(
                            activity,
                            activity.getResources().getString(R.string.no_permission_storage),
                            activity.getString(R.string.get_camera),
                            activity.getString(R.string.cancel),
                            (dialog, which) -> {
                                dialog.dismiss();
                            },
                            activity.getString(R.string.open),
                            (dialog, which) -> {
                                // 跳转到设置界面去打开对应的权限
                                String brand = Build.BRAND;
                                if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                                    PermissionsSettingUtils.gotoMiuiPermission(activity);
                                } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                                    PermissionsSettingUtils.gotoMeizuPermission(activity);
                                } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                                    PermissionsSettingUtils.gotoHuaweiPermission(activity);
                                } else {
                                    activity.startActivity(PermissionsSettingUtils.getAppDetailSettingIntent(activity));
                                }
                                dialog.dismiss();
                            },false);
                }
            }, 1);
        }
    }

    /**
     * Requires the PhotoView's drawable to be a BitmapDrawable, as the cast below assumes, so the
     * image should already be loaded.
     */
    public void realDownLoad() {
        // 构造file路径
        String path = AlbumNotifyHelper.getAlbumPicturePath().getAbsolutePath();
        Drawable drawable = mIvAvatar.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ImageUtil.BitmapToFile(bitmap, path);
        AlbumNotifyHelper.insertImageToMediaStore(mActivity, path, System.currentTimeMillis(), bitmap.getWidth(), bitmap.getHeight());
        AlbumNotifyHelper.scanFile(mActivity, path);
        ToastUtils.show(mActivity.getString(R.string.had_saved_album));

    }

    @Override
    public void onLoad(Object content) {

    }

    @Override
    public void onLoadFail(String message) {

    }
}
