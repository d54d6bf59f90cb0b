package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.IOSEditDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.UserInfoEvent;
import com.lorritra.global.manager.Photo.PhotoManger;
import com.lorritra.global.manager.S3UploadManager;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.presenter.CenterPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.TopBarView;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

/**
 * 我的资料：头像、昵称、性别、ID、手机、邮箱，退出登录
 */
public class MeBasicInfoActivity extends BaseMvpActivity<CenterPresenter> implements LoadCallBack {

    TopBarView mTopBar;
    ImageView iv_avatar;
    SettingList item_name;
    SettingList item_sex;
    SettingList item_bcid;
    SettingList item_phone;
    SettingList item_email;
    String is_not_set;
    String textMan;
    String textWoman;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_basic_info;
    }

    @Override
    public CenterPresenter setPresenter() {
        return new CenterPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The cached user is shown first; later changes arrive through onLoad and UserInfoEvent.
        showUserInfo(WeTalkCacheUtil.readUserInfo());
    }

    @Override
    public void initListener() {
        // Events are moved to the main thread before views are touched; the subscription is kept
        // with addDisposable.
        addDisposable(RxBus.getInstance().toObservable(UserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> showUserInfo(event.user)));
        // Every photo PhotoManger reports, including one picked from the album opened in
        // onViewClicked, is uploaded as the new avatar.
        PhotoManger.getInstance().registerPhotoCallBack(photoFile -> uploadAvatar(photoFile.getPath()));
    }

    /**
     * 上传头像到 s3，再修改我的头像
     */
    private void uploadAvatar(String photoPath) {
        KProgressHUD progressHUD = ProgressHUD.show(this);
        // A random UUID name means two uploads never share a file name.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String path = FilePathUtil.getDownloadPictureFolder() + "/userPhoto/" + fileName;
        try {
            // The picked file is copied into the download picture folder, and the source is
            // deleted only after the copy succeeds. If the copy throws, the source is kept and the
            // catch closes the HUD.
            FileUtil.copyFile(photoPath, path);
            FileUtil.deleteFile(photoPath);
            S3UploadManager.getInstance().s3UploadFile(fileName, S3UploadManager.getInstance().getUserAvatarS3Path(), new File(path), new MyResultListener<StorageUploadFileResult>() {
                @Override
                public void onResult(StorageUploadFileResult result) {
                    progressHUD.dismiss();
                    // The avatar is changed only after the upload succeeds, using the URL built
                    // from the returned key.
                    presenter.changePhoto(GetFileUrlUtil.getFileUrl(result.getKey()));
                }

                @Override
                public void onError(StorageException error) {
                    // On upload failure the avatar stays unchanged and only a toast is shown.
                    progressHUD.dismiss();
                    ToastUtils.show(getString(R.string.load_fail));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // No upload callback will run after a copy failure, so the HUD must be dismissed here.
            progressHUD.dismiss();
            ToastUtils.show(getString(R.string.load_fail));
        }
    }

    private void showUserInfo(MUserInfo user) {
        // Null means nothing is cached yet; the screen is left as it is.
        if (user == null) {
            return;
        }
        GlideUtils.load(this, GetFileUrlUtil.getFileUrl(user.getPhotoFileId()), iv_avatar, R.drawable.icon_default_avatar);
        item_name.setLanguageDes(orNotSet(user.getNickName()));
        // Any non-blank gender other than "M" is shown as woman.
        item_sex.setLanguageDes(StringUtils.isBlank(user.getGender()) ? is_not_set : ("M".equals(user.getGender()) ? textMan : textWoman));
        item_bcid.setLanguageDes(orNotSet(user.getUsername()));
        // A phone number is shown as "+code number". For example, code 44 and phone 1234 give "+44
        // 1234". A blank phone shows not set even if a code exists.
        item_phone.setLanguageDes(StringUtils.isBlank(user.getPhone()) ? is_not_set : "+" + user.getPhoneCode() + " " + user.getPhone());
        item_email.setLanguageDes(orNotSet(user.getEmail()));
    }

    private String orNotSet(String text) {
        return StringUtils.isBlank(text) ? is_not_set : text;
    }

    public void onViewClicked(View view) {
        // This is read once per click, and the dialog callbacks below use this snapshot.
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        switch (view.getId()) {
            case R.id.item_avatar:
                SheetDialogUtil.showTextTitleAlert(this, null, Arrays.asList(getString(R.string.take_avatar),
                        getString(R.string.take_Album)), getString(R.string.cancel), index -> {
                    // Index 0 previews the current avatar, or passes an empty string when no user
                    // is cached; any other index opens the album.
                    if (index == 0) {
                        Intent intent = new Intent(this, PreviewAvatarActivity.class);
                        intent.putExtra("avatar", user == null ? "" : GetFileUrlUtil.getFileUrl(user.getPhotoFileId()));
                        startActivityWithAnim(intent);
                    } else {
                        PhotoManger.getInstance().openAlbum(this, true);
                    }
                }, dialog -> dialog.dismiss());
                break;
            case R.id.item_name:
                IOSEditDialogUtil.showAlert(this, getString(R.string.edit_nickname), null, getString(R.string.cancel),
                        getString(R.string.ok), (dialog, positive, input) -> {
                            // Blank input is ignored, and the nickname is sent trimmed.
                            if (positive && StringUtils.isNotBlank(input)) {
                                presenter.changeNickName(input.trim());
                            }
                        }, true);
                break;
            case R.id.item_sex:
                SheetDialogUtil.showTextTitleAlert(this, null, Arrays.asList(textMan, textWoman), getString(R.string.cancel),
                        index -> presenter.changeGender(index == 0 ? "M" : "F"), dialog -> dialog.dismiss());
                break;
            case R.id.item_bcid:
                IOSEditDialogUtil.showAlert(this, getString(R.string.edit_user_id), null, getString(R.string.cancel),
                        getString(R.string.ok), (dialog, positive, input) -> {
                            if (positive && StringUtils.isNotBlank(input)) {
                                // Blank input is ignored, and the ID is sent trimmed.
                                presenter.changeBcID(input.trim());
                            }
                        }, true);
                break;
            case R.id.item_phone:
                startActivityWithAnim(new Intent(this, PhoneSettingActivity.class));
                break;
            case R.id.item_email:
                startActivityWithAnim(new Intent(this, EmailSettingActivity.class));
                break;
            case R.id.ll_use_exit:
                IOSDialogUtil.showAlert(this, null, getString(R.string.logout_confirm), getString(R.string.cancel),
                        (dialog, which) -> dialog.dismiss(), getString(R.string.ok),
                        (dialog, which) -> WeTalkCacheUtil.loginOut(null), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad(Object data) {
        // This shows the cached copy rather than the returned data.
        showUserInfo(WeTalkCacheUtil.readUserInfo());
    }

    @Override
    public void onLoadFail(String msg) {
        ToastUtils.show(msg);
    }
}
