/*
 * Shows a robot's settings: avatar, name, remark, push and signature switches, webhook address and
 * API key. Each tap goes to a dialog, a sub-page or a presenter call. The RobotBean passed in the
 * intent fills the views through updateView. After that, any RobotEvent that flags a change
 * reloads the robot from LocalRepository by id and redraws, and a removeRobot event closes the
 * page. A new avatar goes from the photo callback, through a local copy and an S3 upload, to
 * presenter.modifyRobotLogo. Switch taps send the opposite of the shown state to the presenter
 * instead of flipping the switch, so the screen changes only after a refresh.
 */
package com.lorritra.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.RobotEvent;
import com.lorritra.global.manager.Photo.PhotoInterface;
import com.lorritra.global.manager.Photo.PhotoManger;
import com.lorritra.global.manager.S3UploadManager;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.dbmodel.robot.RobotBeanDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.RobotSettingPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.widget.BriefInfoBar;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 机器人设置页
 */
public class RobotSettingActivity extends BaseMvpActivity<RobotSettingPresenter> implements LoadCallBack {

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.iv_edit_avatar)
    ImageView ivEditAvatar;
    @BindView(R.id.sl_robot_name)
    SettingList slRobotName;
    @BindView(R.id.bib_remark)
    BriefInfoBar bibRemark;
    @BindView(R.id.tv_robot_name)
    TextView tvRobotName;
    @BindView(R.id.ss_push_notification)
    SettingSwitch ssPushNotification;
    @BindView(R.id.ss_signature)
    SettingSwitch ssSignature;
    @BindView(R.id.bib_webhook_address)
    BriefInfoBar bibWebhookAddress;
    @BindView(R.id.bib_apiKey)
    BriefInfoBar bibApiKey;
    @BindView(R.id.ss_conf_spec)
    SettingList ssConfSpec;

    private PhotoManger mPhotoManger;
    /**
     * Holds the current robot. It comes from the intent, is replaced on each successful refresh,
     * and its id keys every presenter call and sub-page.
     */
    private RobotBean robotBean;
    /**
     * An optional file from the caller, drawn into the avatar before updateView loads the logo URL
     * into the same view.
     */
    private File localAvatarFile;


    @Override
    public RobotSettingPresenter setPresenter() {
        return new RobotSettingPresenter(this);
    }

    @Override
    public void initData() {
        robotBean = (RobotBean) getIntent().getSerializableExtra("RobotBean");
        localAvatarFile = (File) getIntent().getSerializableExtra("LocalAvatarFile");
        mPhotoManger = PhotoManger.getInstance();
    }

    @Override
    public void initView() {
        // Both switches are disabled. Their checked state is set only from robotBean in
        // updateView, and taps are routed to the presenter in onViewClicked.
        ssPushNotification.setSwitchEnable(false);
        ssSignature.setSwitchEnable(false);
        // The local file is used only if it exists and is non-empty.
        if (localAvatarFile != null && localAvatarFile.exists() && localAvatarFile.length() > 0) {
            GlideUtils.load(mContext, localAvatarFile, rivAvatar, R.drawable.icon_default_avatar);
        }
        updateView(robotBean);
    }

    @Override
    public void initListener() {
        // Registers on the shared PhotoManger instance; each file taken or picked there is
        // uploaded as the new avatar.
        PhotoManger.getInstance().registerPhotoCallBack(new PhotoInterface() {
            @Override
            public void onFile(File file) {
                String imgPath = file.getPath();
                uploadAvatar(imgPath);
            }
        });
        addDisposable(RxBus.getInstance().toObservable(RobotEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(robotEvent -> {
                    // Any of these seven change flags reloads the robot by id. The removeRobot
                    // check is separate, so a single event could both refresh the page and close
                    // it.
                    if (robotEvent.modifyRobotLogo || robotEvent.modifyRobotName || robotEvent.modifyRobotRemark
                            || robotEvent.modifyRobotPushStatus || robotEvent.modifySignatureProtectStatus
                            || robotEvent.resetWebhookAddress || robotEvent.resetApiKey) {
                        refreshRobotInfo(robotBean.getId());
                    }
                    if (robotEvent.removeRobot) {
                        finish();
                    }
                }));
    }

    private void refreshRobotInfo(String robotId) {
        Single.create(new SingleOnSubscribe<RobotBean>() {
            @Override
            public void subscribe(SingleEmitter<RobotBean> emitter) throws Exception {
                // Looks up the stored robot by id; a missing row gives null.
                RobotBeanDB robotBeanDB = LocalRepository.getInstance().getGroupRobotBy(robotId);
                RobotBean robotBean;
                if (robotBeanDB != null) {
                    robotBean = ObjUtil.convert(robotBeanDB);
                } else {
                    robotBean = null;
                }
                emitter.onSuccess(robotBean);
            }
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new SingleObserver<RobotBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RobotBean robotBean) {
                        // Replaces the field before redrawing so that later taps use the reloaded
                        // data.
                        RobotSettingActivity.this.robotBean = robotBean;
                        updateView(robotBean);
                    }

                    // Errors are dropped; the views keep their previous values.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void uploadAvatar(String path) {
        File file = new File(path);
        uploadFile(file);
    }

    /**
     * Copies the chosen image to a new name under the download picture folder's userPhoto
     * directory, deletes the source, and uploads the copy to the user avatar S3 path. The progress
     * HUD is dismissed on success, on upload error and on copy failure.
     */
    private void uploadFile(File file) {
        KProgressHUD progressHUD = ProgressHUD.show(mContext);
        // A random UUID keeps each copy's name unique. The ".jpg" suffix is added whatever the
        // source format.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String path = FilePathUtil.getDownloadPictureFolder() + "/userPhoto/" + fileName;
        try {
            FileUtil.copyFile(file.getAbsolutePath(), path);
            // Runs only after copyFile returns. If copying throws, the catch skips the delete and
            // the source file stays.
            FileUtil.deleteFile(file);
            file = new File(path);
            S3UploadManager.getInstance().s3UploadFile(fileName, S3UploadManager.getInstance().getUserAvatarS3Path(), file, new MyResultListener<StorageUploadFileResult>() {

                @Override
                public void onResult(StorageUploadFileResult result) {
                    progressHUD.dismiss();
                    // The uploaded object's key is turned into a URL, and the presenter stores it
                    // as the robot logo. The presenter null check skips this when the presenter is
                    // gone.
                    String picture = result.getKey();
                    if (presenter != null) {
                        String logoUrl = GetFileUrlUtil.getFileUrl(picture);
                        presenter.modifyRobotLogo(robotBean.getId(), logoUrl);
                    }
                }

                @Override
                public void onError(StorageException error) {
                    progressHUD.dismiss();
                }
            });
        } catch (IOException e) {
            progressHUD.dismiss();
            e.printStackTrace();
            ToastUtils.show(getString(R.string.load_fail));
        }
    }

    /**
     * Redraws every row from one bean; accessKey feeds the webhook row, not the API key row.
     */
    private void updateView(RobotBean robotBean) {
        updateAvatarBar(robotBean.getRobotLogo());
        updateNameBar(robotBean.getRobotName());
        updateRemarkBar(robotBean.getRobotRemark());
        updateRobotNameBar(robotBean.getRobotName());
        // pushStatus 0 means off; 1, or any other non-zero value, means on.
        updatePushNotificationBar(robotBean.getPushStatus() != 0);
        updateSignatureBar(robotBean.isNeedSign());
        updateWebhookAddressBar(robotBean.getAccessKey());
        updateApiKey(robotBean.getApiKey());
    }

    private void updateAvatarBar(String logoUrl) {
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(logoUrl), rivAvatar, R.drawable.icon_default_avatar);
    }

    private void updateNameBar(String robotName) {
        tvRobotName.setText(robotName);
    }

    private void updateRemarkBar(String robotRemark) {
        if (TextUtils.isEmpty(robotRemark)) {
            bibRemark.setItemInfo(getResources().getString(R.string.is_not_set));
        } else {
            bibRemark.setItemInfo(robotRemark);
        }
    }

    private void updateRobotNameBar(String robotName) {
        slRobotName.setLanguageDes(robotName);
    }

    private void updatePushNotificationBar(boolean pushNotification) {
        ssPushNotification.setChecked(pushNotification);
    }

    private void updateSignatureBar(boolean signature) {
        ssSignature.setChecked(signature);
        // The API key row is shown only while signature protection is on.
        bibApiKey.setVisibility(signature ? View.VISIBLE : View.GONE);
    }

    private void updateWebhookAddressBar(String webhookAddress) {
        String urlPrefix = AppManager.getBaseUrl();
        // The result is the base URL + "api/robot/public/send?access_key=" + key. No slash is
        // inserted, so the base must end with "/".
        bibWebhookAddress.setItemInfo(urlPrefix + "api/robot/public/send?access_key=" + webhookAddress);
    }

    private void updateApiKey(String apiKey) {
        bibApiKey.setItemInfo(apiKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_robot_setting;
    }

    @ClickGap(duration = 500L)
    @OnClick({R.id.iv_edit_avatar, R.id.riv_avatar, R.id.sl_robot_name, R.id.ss_push_notification, R.id.ss_signature,
            R.id.bib_webhook_address, R.id.bib_apiKey, R.id.ll_remove_robot, R.id.ss_conf_spec, R.id.bib_remark})
    public void onViewClicked(View view) {
        // The avatar image and its edit icon share one case, so both open the same dialog.
        switch (view.getId()) {
            case R.id.iv_edit_avatar:
            case R.id.riv_avatar:
                showAvatarSettingDialog();
                break;
            case R.id.sl_robot_name:
                enterEditRobotNamePage();
                break;
            case R.id.bib_remark:
                enterEditRobotRemarkPage();
                break;
            case R.id.ss_push_notification:
                // Sends the inverse of the shown state, so a checked switch sends false. The
                // switch updates only when the refreshed bean comes back through updateView.
                presenter.modifyRobotPushStatus(robotBean.getId(), !ssPushNotification.isChecked());
                break;
            case R.id.ss_signature:
                presenter.modifySignatureProtectStatus(robotBean.getId(), !ssSignature.isChecked());
                break;
            case R.id.bib_webhook_address:
                showWebhookAddressToolDialog();
                break;
            case R.id.bib_apiKey:
                showApiKeyToolDialog();
                break;
            case R.id.ll_remove_robot:
                showRemoveRobotDialog();
                break;
            case R.id.ss_conf_spec:
                enterRobotConfSpecPage();
                break;
        }
    }

    private void showAvatarSettingDialog() {
        // If storage permission is held, the dialog opens at once. Otherwise a callback with
        // request code 1 opens it after the grant, or shows a toast on denial.
        boolean hasPermission = PermissionUtil.verifyStoragePermissions(this, true);
        if (hasPermission) {
            setAvatar();
        } else {
            PermissionUtil.registerPermissionsCallBack(new PermissionUtil.onRequestPermissionsResultCallbacks() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms, boolean arePermissionsGranted) {
                    setAvatar();
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms, boolean areAllPermissionsGranted) {
                    ToastUtils.show(getString(R.string.no_permission_storage));
                }
            }, 1);
        }
    }

    private void setAvatar() {
        List<String> content = new ArrayList<>();
        content.add(getString(R.string.take_camera));
        content.add(getString(R.string.take_Album));
        SheetDialogUtil.showTextTitleAlert(mContext, null, content, getString(R.string.cancel),
                new SheetDialogUtil.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int position) {
                        // Positions match the order in which items were added to content: 0 is the
                        // camera, 1 is the album.
                        if (0 == position) {
                            //打开相机
                            PermissionUtil.registerPermissionsCallBack(new PermissionUtil.onRequestPermissionsResultCallbacks() {

                                @Override
                                public void onPermissionsGranted(int i, List<String> list, boolean b) {
                                    // Rechecks camera permission after a grant under request code
                                    // 2 before opening the camera.
                                    if (PermissionUtil.verifyCameraPermission(mActivity)) {
                                        mPhotoManger.openCamera(mActivity, true);
                                    }
                                }

                                @Override
                                public void onPermissionsDenied(int i, List<String> list, boolean b) {
                                    ToastUtils.show(getString(R.string.no_permission_camera));
                                }
                            }, 2);
                            // The callback above covers a later grant; this direct check opens the
                            // camera right away when permission is already held.
                            if (PermissionUtil.verifyCameraPermission(mActivity)) {
                                mPhotoManger.openCamera(mActivity, true);
                            }
                        } else if (1 == position) {
                            //打开相册
                            mPhotoManger.openAlbum(mActivity, true);
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void enterEditRobotNamePage() {
        Intent intent = new Intent(mContext, RobotNameEditActivity.class);
        intent.putExtra("RobotId", robotBean.getId());
        intent.putExtra("DisplayName", robotBean.getRobotName());
        startActivityWithAnim(intent);
    }

    private void enterEditRobotRemarkPage() {
        Intent intent = new Intent(mContext, RobotRemarkActivity.class);
        intent.putExtra("RobotId", robotBean.getId());
        // This page always grants edit rights to the remark page. The remark is passed as is and
        // may be null.
        intent.putExtra("EditPermissions", true);
        intent.putExtra("RobotRemark", robotBean.getRobotRemark());
        startActivityWithAnim(intent);
    }

    private void enterRobotConfSpecPage() {
        // Opens the configuration spec in the in-app web page at a fixed address.
        AppRouterUtil.toWebActivity(this, getResources().getString(R.string.conf_spec), "https://www.chatapp.example/RobotState.html");
    }

    /**
     * 展示重置Webhook地址工具弹窗
     */
    private void showWebhookAddressToolDialog() {
        String title = getString(R.string.webhook_address_dialog_title);

        //tool弹窗项目
        List<String> listTools = new ArrayList<>();

        // Items are HTML-styled strings: the copy action is black and the reset action is red.
        // Their list order fixes the positions 0 and 1 used below.
        String item1 = "<font size=\"10\" color=\"black\">" + getString(R.string.webhook_address_dialog_item1) + "</font>";
        listTools.add(item1);
        String item2 = "<font size=\"10\" color=\"red\">" + getString(R.string.webhook_address_dialog_item2) + "</font>";
        listTools.add(item2);
        SheetDialogUtil.showTextTitleAlert(mActivity, title, listTools, getResources().getString(R.string.cancel), position -> {
            // Copies the row's displayed text, which is the full webhook URL rather than the bare
            // access key.
            if (position == 0) {
                // 复制
                if (StringUtils.copyText(mContext, bibWebhookAddress.getItemInfo())) {
                    ToastUtils.show(getResources().getString(R.string.copy_success));
                }
            } else if (position == 1) {
                // 重置
                presenter.resetWebhookAddress(robotBean.getId());
            }
        }, dialog -> {
            dialog.dismiss();
        });
    }

    /**
     * 展示重置钥匙工具弹窗
     */
    private void showApiKeyToolDialog() {
        String title = getString(R.string.safe_key_dialog_title);

        //tool弹窗项目
        List<String> listTools = new ArrayList<>();

        String item1 = "<font size=\"10\" color=\"black\">" + getString(R.string.safe_key_dialog_item1) + "</font>";
        listTools.add(item1);
        String item2 = "<font size=\"10\" color=\"red\">" + getString(R.string.safe_key_dialog_item2) + "</font>";
        listTools.add(item2);
        // Position 0 copies the displayed API key; position 1 asks the presenter to reset it, and
        // the new key arrives through a RobotEvent refresh.
        SheetDialogUtil.showTextTitleAlert(mActivity, title, listTools, getResources().getString(R.string.cancel), position -> {
            if (position == 0) {
                // 复制
                if (StringUtils.copyText(mContext, bibApiKey.getItemInfo())) {
                    ToastUtils.show(getResources().getString(R.string.copy_success));
                }
            } else if (position == 1) {
                // 重置
                presenter.resetApiKey(robotBean.getId());
            }
        }, dialog -> {
            dialog.dismiss();
        });
    }

    /**
     * 删除机器人
     */
    private void showRemoveRobotDialog() {
        // 底部弹框项目
        List<String> itemList = new ArrayList<String>();
        String sDelete = "<font size=\"10\" color=\"red\">" + getString(R.string.confirm_remove) + "</font>";
        itemList.add(sDelete);
        // Fills the robot's name into the title's format string.
        String tips = String.format(getString(R.string.remove_robot_dialog_title), robotBean.getRobotName());
        SheetDialogUtil.showTextTitleAlert(mActivity, tips, itemList, getResources().getString(R.string.cancel), position -> {
            // There is only one item, so any item click removes the robot; cancelling just
            // dismisses the dialog.
            presenter.removeRobot(robotBean.getId());
        }, dialog -> {
            dialog.dismiss();
        });
    }

    /**
     * Presenter results are not handled here; the view changes only through RobotEvent refreshes.
     */
    @Override
    public void onLoad(Object result) {

    }

    @Override
    public void onLoadFail(String msg) {

    }


}
