/*
 * Shows a group chat's details screen for the channel id passed in the intent, reading a view bean
 * from GroupChatInformationViewModel and drawing it into the header, mute control, announcement,
 * name, nickname, member avatars and robot avatars. The view model is built in initData and wired
 * to listeners in initListener. loadData first draws the stored data and then asks for a network
 * reload. Later changes come back through the view model listener or through RxBus events that
 * trigger reloads. Owner or administrator status decides which rows are editable or visible and
 * what the click handlers allow. Most click handlers open other activities with extras copied from
 * the current bean, while avatar upload and history clearing run here behind a progress overlay.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.event.model.RefreshParticipantEvent;
import com.lorritra.global.event.model.RobotEvent;
import com.lorritra.global.manager.Photo.PhotoManger;
import com.lorritra.global.manager.S3UploadManager;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.ResponseResult;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.viewmodel.GroupChatInformationViewBean;
import com.lorritra.global.model.viewmodel.GroupChatInformationViewModel;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.search.groupinner.GroupInnerSearchActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.widget.InfoScrollView;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.TopBarView;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Supplies no presenter; the view model holds the screen's state, and the activity only renders it
 * and forwards user actions.
 */
public class GroupDetailsActivity extends BaseMvpActivity {
    @BindView(R.id.topBar)
    TopBarView topBarView;

    /**
     * Cap on member avatars drawn in the members row; robots use a separate cap of 6, passed in
     * updatePageView.
     */
    private final int maxGroupMemberAvatar = 3;
    @BindView(R.id.lay_header)
    View prefixView;
    @BindView(R.id.iv_group_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_group_name)
    TextView mTvName;
    @BindView(R.id.tv_group_member_count)
    TextView mTvGroupMemberCount;
    @BindColor(R.color.c_29C449)
    int c_29C449;
    /**
     * Placeholder text used in three places: the announcement for editors, the group name when it
     * is compound, and an empty group nickname.
     */
    @BindString(R.string.group_nitify_no)
    String textNotSet;
    /**
     * Shown in place of the announcement to members who cannot edit it, when none is set.
     */
    @BindString(R.string.group_no_bulletin)
    String textNobulletin;
    @BindView(R.id.iv_mute)
    ImageView mIvMute;
    @BindView(R.id.tv_mute)
    TextView mTvMute;
    @BindView(R.id.tv_announcement)
    TextView mTvAnnouncement;
    @BindView(R.id.iv_icon_status1)
    ImageView mIvIconStatus1;
    @BindView(R.id.sl_group_name)
    SettingList mSlGroupName;
    @BindView(R.id.ll_members_head)
    LinearLayout mLlMembersHead;
    @BindView(R.id.sl_group_nickname)
    SettingList mSlGroupNickname;
    @BindView(R.id.sl_group_management)
    SettingList mSlGroupManagement;
    @BindView(R.id.ll_robots_head)
    LinearLayout mLlRobotsList;
    @BindView(R.id.tv_to_add_robot)
    TextView mTvToAddRobot;
    @BindView(R.id.ll_group_number)
    View llGroupNumber;
    @BindView(R.id.tv_group_number)
    TextView tvGroupNumber;
    @BindView(R.id.tv_group_number_head)
    TextView tvGroupNumberHead;
    @BindView(R.id.isl_content_list)
    InfoScrollView infoScrollView;
    @BindView(R.id.ll_robots_list)
    View llRobotsList;
    @BindView(R.id.ll_send_message)
    ViewGroup llSendMessage;
    @BindView(R.id.ll_ring_setting)
    ViewGroup llRingSetting;
    @BindView(R.id.ll_group_qr)
    ViewGroup llGroupQr;

    private PhotoManger mPhotoManger;
    /**
     * Channel id from the launching intent; it keys every view model call, local lookup and
     * child-screen extra, and it is null if the extra is absent.
     */
    private String mChannelId;
    private GroupChatInformationViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_details;
    }

    @Override
    public void initData() {
        // The shared PhotoManger instance; its photo callback is registered on the same singleton
        // in initListener.
        mPhotoManger = PhotoManger.getInstance();
        mChannelId = getIntent().getStringExtra("ChannelId");
        // Created here because initListener and loadData both use the view model and run after
        // this.
        viewModel = new GroupChatInformationViewModel(mChannelId);
    }

    @Override
    public void initView() {
        topBarView.getFl_right().setVisibility(View.VISIBLE);
        TextView tv_title = topBarView.getTv_title();
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        // The bold title starts hidden; the top bar and name view are handed to infoScrollView
        // below, so the title's later display is left to that view.
        tv_title.setVisibility(View.INVISIBLE);
        // Limits the announcement width to the screen width minus 40dp.
        mTvAnnouncement.setMaxWidth(AppUtils.getScreenWidth() - AppUtils.dip2px(40));

        // Gives the scroll view the header area, avatar, name view and top bar, which it uses for
        // its scrolling header behaviour.
        infoScrollView.setPullZoomView(prefixView);
        infoScrollView.setZoomHeaderView(mIvAvatar);
        infoScrollView.setNameView(mTvName);
        infoScrollView.setHeaderView(topBarView);
        // Splits the width left after 32dp of margins into three equal buttons. For example, if
        // the screen is 1080px and dip2px(16+8+8) returns 96, each button gets 984 / 3 = 328px.
        double w = (AppUtils.getScreenWidth() - AppUtils.dip2px(16+8+8)) / 3;
        ViewGroup.LayoutParams layoutParams = llSendMessage.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = llRingSetting.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = llGroupQr.getLayoutParams();
        layoutParams.width = (int) w;
        layoutParams1.width = (int) w;
        layoutParams2.width = (int) w;
        llSendMessage.setLayoutParams(layoutParams);
        llRingSetting.setLayoutParams(layoutParams);
        llGroupQr.setLayoutParams(layoutParams);
        
    }

    @Override
    public void initListener() {
        // The right top-bar button opens the extra settings screen with a snapshot of the current
        // bean, so that screen shows whatever was last loaded.
        topBarView.getFl_right().setOnClickListener(view -> {
            GroupChatInformationViewBean viewBean = viewModel.getData();
            Intent intent = new Intent(mContext, GroupDetailsMoreActivity.class);
            intent.putExtra("ChannelId", mChannelId);
            intent.putExtra("IsSaveAddressBook", viewBean.isSaveAddressBook());
            intent.putExtra("IsGroupOwner", viewBean.isGroupOwner());
            intent.putExtra("GroupName", viewBean.getGroupName());
            intent.putExtra("AvatarUrlList", (Serializable) viewBean.getAvatarUrlList());
            intent.putExtra("GroupRemark", viewBean.getGroupRemark());
            startActivityWithAnim(intent);
        });
        // Reloads from the server only when the edit event names this screen's channel. Events for
        // other groups are ignored, and so is every event while the channel id is blank.
        addDisposable(
                RxBus.getInstance()
                        .toObservable(GroupInfoEditEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            if (StringUtils.isNotBlank(mChannelId)
                                    && mChannelId.equals(event.channelId)) {
                                viewModel.loadData();
                            }
                        })
        );

        // Robot additions and removals call refreshData rather than loadData; any other RobotEvent
        // is ignored.
        addDisposable(RxBus.getInstance()
                .toObservable(RobotEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.addRobot || event.removeRobot) {
                        viewModel.refreshData();
                    }
                }));
        addDisposable(
                RxBus.getInstance()
                        .toObservable(RefreshParticipantEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            if (viewModel == null) {
                                return;
                            }
                            // Passes the event's participant channel straight through without
                            // comparing it to mChannelId, so any matching is left to the view
                            // model.
                            viewModel.refreshParticipant(event.participantChannel);
                        })
        );
        // PhotoManger reports a chosen photo file here, and the file goes straight to
        // uploadAvatar.
        PhotoManger.getInstance().registerPhotoCallBack(photoFile -> {
            uploadAvatar(photoFile.getPath());
        });
        // View model results arrive here: a full load redraws the whole page, and a successful
        // mute change redraws only the mute control.
        viewModel.setViewModelListener(new GroupChatInformationViewModel.ViewModelListener() {

            @Override
            public void loadData(GroupChatInformationViewBean viewBean) {
                updatePageView(viewBean);
            }

            @Override
            public void setGroupMute(boolean success) {
                if(success) {
                    GroupChatInformationViewBean viewBean = viewModel.getData();
                    // Reads the new state back from the view model's bean, so the icon flips only
                    // after success; a failure leaves the old icon in place.
                    setMuteAndStickState(viewBean.isMute(), viewBean.isStick());
                }
            }

            @Override
            public void changePhoto(boolean success) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view model after the base teardown; it was created in initData.
        viewModel.onDestroy();
    }

    @Override
    public void loadData() {
        // Whatever the view model returns from loadData comes back through the listener's loadData
        // callback and redraws the page again. With an empty channel id, only the stored view is
        // shown.
        super.loadData();
        // 展示数库中的数据
        updatePageView(viewModel.getData());
        // 拉取接口刷新数据
        if (!TextUtils.isEmpty(mChannelId)) {
            viewModel.loadData();
        }
    }

    /**
     * Redraws every section from one bean. Owner or administrator status gates editing of the
     * announcement and name, and the visibility of the management row and robot list. Up to 6
     * robot avatars and up to maxGroupMemberAvatar member avatars are shown.
     */
    public void updatePageView(GroupChatInformationViewBean viewBean) {
        setGroupInfoBar(viewBean.getAvatarUrlList(), viewBean.getGroupName(), viewBean.getGroupRemark(),
                String.valueOf(viewBean.getGroupMemberCount()), viewBean.getGroupId());
        setMuteAndStickState(viewBean.isMute(), viewBean.isStick());
        setAnnouncementBar((viewBean.isGroupOwner() || viewBean.isAdministrator()), viewBean.getGroupAnnouncement());
        setGroupName((viewBean.isGroupOwner() || viewBean.isAdministrator()), viewBean.isCompoundGroupName(), viewBean.getGroupName());
        setGroupMemberAvatar(viewBean.getMemberAvatarList(), maxGroupMemberAvatar);
        setGroupNickName(viewBean.getMyGroupNickName());
        mSlGroupManagement.setVisibility(
                (viewBean.isGroupOwner() || viewBean.isAdministrator()) ? View.VISIBLE : View.GONE);

        llRobotsList.setVisibility(
                (viewBean.isGroupOwner() || viewBean.isAdministrator()) ? View.VISIBLE : View.GONE);
        setGroupRobotAvatar(viewBean.getRobotAvatarList(), 6);
    }

    private void setGroupInfoBar(List<String> avatarUrlList, String groupName, String groupRemark, String groupMemberCount, String groupId) {
        // Loads the group avatar at 96dp square through GroupInfoUtil, which receives the whole
        // avatar URL list and the channel id.
        GroupInfoUtil.loadAvatar(mContext, mChannelId, avatarUrlList, mIvAvatar, AppUtils.dip2px(96), AppUtils.dip2px(96));
        // A non-empty remark wins over the group name, and whichever is chosen is trimmed. The top
        // bar title below copies this same text.
        mTvName.setText(!TextUtils.isEmpty(groupRemark) ? groupRemark.trim() : groupName.trim());
        mTvGroupMemberCount.setText(groupMemberCount);
        // INVISIBLE rather than GONE keeps the row's space when the group has no id.
        llGroupNumber.setVisibility(TextUtils.isEmpty(groupId) ? View.INVISIBLE: View.VISIBLE);
        tvGroupNumberHead.setText(getString(R.string.group_id) + ":");
        tvGroupNumber.setText(groupId);
        topBarView.getTv_title().setText(mTvName.getText().toString());
    }

    private void setMuteAndStickState(boolean isMute, boolean isStick) {
        // 免打扰
        if (isMute) {
            // When muted, the control offers to cancel mute; otherwise it offers to mute.
            mIvMute.setImageResource(R.drawable.icon_ring_not);
            mTvMute.setText(R.string.chat_list_item_mute_cancel);
        } else {
            mIvMute.setImageResource(R.drawable.icon_ring);
            mTvMute.setText(R.string.video_mute);
        }
    }

    /**
     * Editors always see the arrow icon, and the not-set placeholder when the announcement is
     * empty. Other members see the no-bulletin text with the icon hidden when it is empty, which
     * matches viewGroupAnnouncement ignoring their taps in that case.
     */
    private void setAnnouncementBar(boolean isEdit, String announcement) {
        if (isEdit) {
            if (StringUtils.isEmpty(announcement)) {
                mTvAnnouncement.setText(textNotSet);
            } else {
                mTvAnnouncement.setText(announcement);
            }
            mIvIconStatus1.setVisibility(View.VISIBLE);
        } else {
            if (StringUtils.isEmpty(announcement)) {
                mTvAnnouncement.setText(textNobulletin);
                mIvIconStatus1.setVisibility(View.GONE);
            } else {
                mTvAnnouncement.setText(announcement);
                mIvIconStatus1.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setGroupName(boolean isEdit, boolean isComposite, String groupName) {
        // setABoolean receives the edit permission. A compound name is displayed as not set, and
        // editGroupName likewise sends an empty GroupName in that case.
        mSlGroupName.setABoolean(isEdit);
        mSlGroupName.setLanguageDes(isComposite ? textNotSet : groupName);
    }

    private void setGroupMemberAvatar(List<String> memberAvatar, int maxNumber) {
        // Old avatars are removed first so repeated redraws do not stack up; a null list leaves
        // the row empty.
        mLlMembersHead.removeAllViews();
        if (memberAvatar == null) return;
        // At most maxNumber avatars are drawn, taken in list order.
        int iconNum = Math.min(memberAvatar.size(), maxNumber);
        for (int i = 0; i < iconNum; i++) {
            String url = memberAvatar.get(i);
            RoundedImageView iv = new RoundedImageView(this);
            iv.setCornerRadius(AppUtils.dip2px(12));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dip2px(24), AppUtils.dip2px(24));
            // Every avatar except the last gets a -6dp end margin so they overlap. With 3 avatars
            // of 24dp, the row spans 3 × 24 − 2 × 6 = 60dp.
            if (i < iconNum - 1) {
                params.setMarginEnd(AppUtils.dip2px(-6));
            }
            iv.setLayoutParams(params);
            mLlMembersHead.addView(iv);
            // 加载头像资源并裁剪圆角
            GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(url), iv, R.drawable.icon_default_avatar);
        }
    }
    private void setGroupNickName(String nickName) {
        // An empty or missing nickname shows the not-set placeholder.
        if (StringUtils.isEmpty(nickName)) {
            mSlGroupNickname.setLanguageDes(textNotSet);
        } else {
            mSlGroupNickname.setLanguageDes(nickName);
        }
    }

    private void setGroupRobotAvatar(List<String> robotAvatars, int maxNumber) {
        // The add prompt is hidden first and shown again only when there are no robot avatars, so
        // the prompt and the avatars never appear together.
        mTvToAddRobot.setVisibility(View.GONE);
        mLlRobotsList.removeAllViews();
        if (robotAvatars == null || robotAvatars.isEmpty()) {
            mTvToAddRobot.setVisibility(View.VISIBLE);
            return;
        }

        // Same overlapping layout as the member avatars. With the cap of 6 passed from
        // updatePageView, a full row spans 6 × 24 − 5 × 6 = 114dp.
        int iconNum = Math.min(robotAvatars.size(), maxNumber);
        for (int i = 0; i < iconNum; i++) {
            String url = robotAvatars.get(i);
            RoundedImageView iv = new RoundedImageView(this);
            iv.setCornerRadius(AppUtils.dip2px(12));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dip2px(24), AppUtils.dip2px(24));
            if (i < iconNum - 1) {
                params.setMarginEnd(AppUtils.dip2px(-6));
            }
            iv.setLayoutParams(params);
            mLlRobotsList.addView(iv);
            // 加载头像资源并裁剪圆角
            GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(url), iv, R.drawable.icon_default_avatar);
        }
    }

    @OnClick(R.id.iv_group_avatar)
    public void clickGroupAvatar() {
        GroupChatInformationViewBean viewBean = viewModel.getData();
        List<String> listItems = new ArrayList<>();
        // Owners and administrators get a sheet with camera and album choices, plus a preview
        // choice only when the avatar list has exactly one entry. Other members get no sheet: they
        // go straight to the preview in that single-avatar case, and nothing happens otherwise.
        if (viewBean.isGroupOwner() || viewBean.isAdministrator()) {
            if (viewBean.getAvatarUrlList().size() == 1) {
                listItems.add(getString(R.string.take_avatar));
            }
            listItems.add(getString(R.string.take_camera));
            listItems.add(getString(R.string.take_Album));
            SheetDialogUtil.showTextTitleAlert(mContext,
                    getString(R.string.group_avatar),
                    listItems,
                    getString(R.string.cancel),
                    new SheetDialogUtil.OnDialogItemClickListener() {
                        @Override
                        public void onDialogItemClick(int position) {
                            // The choice is matched by its text rather than its position, because
                            // the preview item shifts the others down when present. For example,
                            // with one avatar the camera item is at position 1; without the
                            // preview item it is at 0.
                            String selText = listItems.get(position);
                            if (getString(R.string.take_avatar).equals(selText)) {
                                enterPreviewAvatar();
                            } else if (getString(R.string.take_camera).equals(selText)) {
                                takeCamera();
                            } else if (getString(R.string.take_Album).equals(selText)) {
                                mPhotoManger.openAlbum(mActivity, true);
                            }
                        }
                    }, dialogInterface -> dialogInterface.dismiss());
        } else {
            if (viewBean.getAvatarUrlList().size() == 1) {
                enterPreviewAvatar();
            }
        }
    }

    /**
     * 群聊-群头像
     */
    private void enterPreviewAvatar() {
        Intent intent = new Intent();
        intent.setClass(mContext, PreviewAvatarActivity.class);
        // Passes the current avatar URL list; both callers reach this only when that list has
        // exactly one entry.
        intent.putExtra("AvatarList", (Serializable) viewModel.getData().getAvatarUrlList());
        startActivityWithAnim(intent);
    }

    /**
     * 调用相机
     */
    private void takeCamera() {
        // The callback, tied to request code 2, opens the camera once a grant is reported and the
        // camera check passes; a denial shows a toast. The direct check below opens the camera at
        // once when permission is already held.
        PermissionUtil.registerPermissionsCallBack(new PermissionUtil.onRequestPermissionsResultCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
                if (PermissionUtil.verifyCameraPermission(mActivity)) {
                    mPhotoManger.openCamera(mActivity, true);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
                ToastUtils.show(getString(R.string.no_permission_camera));
            }
        }, 2);

        if (PermissionUtil.verifyCameraPermission(mActivity)) {
            mPhotoManger.openCamera(mActivity, true);
        }
    }

    /**
     * 上传图片
     *
     * @param photoPath photoPath
     */
    private void uploadAvatar(String photoPath) {
        uploadFile(new File(photoPath));
    }

    private void uploadFile(File file) {
        // The overlay is dismissed on every exit path: upload success, upload error, or a failed
        // copy.
        KProgressHUD progressHUD = ProgressHUD.show(mContext);

        // s3上传头像
        String fileName = UUID.randomUUID().toString() + ".jpg";
        // The photo is copied into the userPhoto folder under a random UUID name, and that same
        // name is used for the upload, so repeated uploads get distinct names.
        String path = FilePathUtil.getDownloadPictureFolder() + "/userPhoto/" + fileName;

        try {
            FileUtil.copyFile(file.getAbsolutePath(), path);
            // The source is deleted only after the copy succeeds; if copyFile throws, the delete
            // is skipped and the catch below runs.
            FileUtil.deleteFile(file);
            S3UploadManager.getInstance().s3UploadFile(fileName, S3UploadManager.getInstance().getGroupAvatarS3Path(), new File(path), new MyResultListener<StorageUploadFileResult>() {
                @Override
                public void onResult(StorageUploadFileResult result) {
                    progressHUD.dismiss();
                    // The stored key is turned into a file URL and handed to the view model as the
                    // group's new avatar for this channel.
                    String key = result.getKey();
                    if (viewModel != null) {
                        viewModel.changePhoto(mContext, mChannelId, GetFileUrlUtil.getFileUrl(key));
                    }
                }

                @Override
                public void onError(StorageException error) {
                    progressHUD.dismiss();
                    ToastUtils.show(getResources().getString(R.string.load_fail));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            progressHUD.dismiss();
            ToastUtils.show(this.getResources().getString(R.string.load_fail));
        }
    }

    @OnClick(R.id.tv_group_number)
    public void onClickGroupNumber() {
        // Copies the displayed group id text through StringUtils.copyText. A missing or empty id
        // does nothing, and the toast appears only when the copy reports success.
        if (tvGroupNumber.getText() == null) {
            return;
        }
        String groupNum = tvGroupNumber.getText().toString();
        if (TextUtils.isEmpty(groupNum)) {
            return;
        }
        if (StringUtils.copyText(mContext, groupNum)) {
            ToastUtils.show(this.getResources().getString(R.string.group_num_copy_success));
        }
    }

    // 进入聊天室
    @OnClick(R.id.ll_send_message)
    public void enterChatActivity() {
        // Opens the chat only if the conversation exists in local storage; otherwise the tap does
        // nothing. The stored row is converted to a BCConversation for the intent.
        BCConversationDB model = LocalRepository.getInstance().getConversationByID(mChannelId);
        if (model != null) {
            BCConversation bcConversation = ObjUtil.convert(model);
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("BCConversation", bcConversation);
            startActivityWithAnim(intent);
        }
    }

    // 是否接收消息
    @OnClick(R.id.ll_ring_setting)
    public void switchMute() {
        // Requests the opposite of the cached mute state; the icon updates in the setGroupMute
        // callback only once the view model reports success.
        GroupChatInformationViewBean viewBean = viewModel.getData();
        viewModel.setGroupMute(mContext, mChannelId, !viewBean.isMute());
    }

    // 群二维码
    @OnClick(R.id.ll_group_qr)
    public void viewGroupQr() {
        GroupChatInformationViewBean viewBean = viewModel.getData();
        Intent intent = new Intent(mContext, GroupQRCodeActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        intent.putExtra("GroupName", viewBean.getGroupName());
        intent.putExtra("AvatarUrlList", (Serializable) viewBean.getAvatarUrlList());
        // GroupNumber carries the member count, not the group id.
        intent.putExtra("AllowInviteByQr", viewBean.isAllowGroupInvite());
        intent.putExtra("GroupNumber", viewBean.getGroupMemberCount());
        startActivityWithAnim(intent);
    }

    // 群公告
    @OnClick(R.id.ll_group_announcement)
    public void viewGroupAnnouncement() {
        GroupChatInformationViewBean viewBean = viewModel.getData();
        boolean isEditPermissions = viewBean.isGroupOwner() || viewBean.isAdministrator();
        // Non-editors cannot open an empty announcement, which matches the hidden arrow in
        // setAnnouncementBar.
        if (!isEditPermissions && TextUtils.isEmpty(viewBean.getGroupAnnouncement())) return;
        Intent intent = new Intent(mContext, GroupAnnouncementActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        intent.putExtra("EditPermissions", isEditPermissions);
        intent.putExtra("GroupAnnouncement", viewBean.getGroupAnnouncement());
        startActivityWithAnim(intent);
    }

    // 群名
    @OnClick(R.id.sl_group_name)
    public void editGroupName() {
        GroupChatInformationViewBean viewBean = viewModel.getData();
        boolean isEditPermissions = viewBean.isGroupOwner() || viewBean.isAdministrator();
        // Only owners and administrators may edit. A compound name is sent as an empty GroupName,
        // while DisplayGroupName keeps the name as shown.
        if (!isEditPermissions) return;
        Intent intent = new Intent(mContext, GroupNameEditActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        intent.putExtra("DisplayGroupName", viewBean.getGroupName());
        intent.putExtra("GroupName", viewBean.isCompoundGroupName()? "" : viewBean.getGroupName());
        intent.putExtra("AvatarUrlList", (Serializable) viewBean.getAvatarUrlList());
        startActivityWithAnim(intent);
    }

    // 群成员
    @OnClick(R.id.ll_group_head)
    public void viewGroupMembers() {
        GroupChatInformationViewBean viewBean = viewModel.getData();
        // An empty participant list opens nothing. Below, isGroupOwner is also true for
        // administrators, and invite verification is the inverse of allowing invites.
        if (viewBean.getParticipants().isEmpty()) {
            return;
        }
        Intent intent = new Intent(mContext, GroupMemberActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        intent.putExtra("Participants", (Serializable) viewBean.getParticipants());
        intent.putExtra("isGroupOwner", viewBean.isGroupOwner() || viewBean.isAdministrator());
        intent.putExtra("isOpenInviteVerify", !viewBean.isAllowGroupInvite());
        startActivityWithAnim(intent);
    }
    
    // 群昵称
    @OnClick(R.id.sl_group_nickname)
    public void editGroupNickname() {
        GroupChatInformationViewBean viewBean = viewModel.getData();
        Intent intent = new Intent(mContext, EditGroupNickNameActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        intent.putExtra("NickName", viewBean.getMyGroupNickName());
        startActivityWithAnim(intent);
    }

    // 搜索群聊天记录
    @OnClick(R.id.ll_chat_history_search)
    public void viewGroupChatHistory() {
        Intent intent = new Intent(mContext, GroupInnerSearchActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }

    // 群机器人
    @OnClick(R.id.ll_robots_list)
    public void viewRobotList() {
        // Opens the robot list screen; updatePageView shows this row only to owners and
        // administrators.
        GroupChatInformationViewBean viewBean = viewModel.getData();
        Intent intent = new Intent(mContext, GroupRobotActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        intent.putExtra("GroupDisplayName", viewBean.getGroupName());
        startActivityWithAnim(intent);
    }

    // 群管理
    @OnClick(R.id.sl_group_management)
    public void manageGroup() {
        GroupChatInformationViewBean viewBean = viewModel.getData();
        // Role code is 0 for owner and 1 for administrator. The owner check comes first, so a user
        // flagged as both counts as owner. Anyone else returns without opening, although
        // updatePageView already hides the row for them.
        int memberRole = 0;
        if (viewBean.isGroupOwner()) {
            memberRole = 0;
        } else if (viewBean.isAdministrator()) {
            memberRole = 1;
        } else {
            return;
        }
        Intent intent = new Intent(mContext, GroupManagementActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        intent.putExtra("OpenInviteAudit", !viewBean.isAllowGroupInvite());
        intent.putExtra("FindGroupByGroupNum", viewBean.isFindByGroupNum());
        intent.putExtra("DisableSendMsg", viewBean.isDisableSendMsg());
        intent.putExtra("HidePersonalInfo", viewBean.isHidePersonalInfo());
        intent.putExtra("Destruct", viewBean.isDestruct());
        intent.putExtra("DestructType", viewBean.getDestructType());
        intent.putExtra("GroupMemberRoles", memberRole);
        intent.putExtra("Participants", (Serializable) viewBean.getParticipants());
        startActivityWithAnim(intent);
    }

    // 聊天记录
    @OnClick(R.id.tv_clean_history)
    public void cleanHistory() {
        List<String> listItems = new ArrayList<>();
        // The single sheet item is HTML font markup that shows the clear-history text in red. Any
        // item tap runs the clear, since there is only one item.
        listItems.add("<font size=\"10\" color=\"red\">" + getString(R.string.clean_history) + "</font>");

        SheetDialogUtil.showTextTitleAlert(mContext,
                null,
                listItems,
                getString(R.string.cancel),
                position -> clearChatMessages(),
                dialogInterface -> dialogInterface.dismiss());
    }

    private void clearChatMessages() {
        KProgressHUD progressHUD = ProgressHUD.show(this);
        // Clears the server history first. Local messages and chat files are deleted in flatMap
        // only after the server call emits, so a failed request leaves local data untouched. The
        // original response is then re-emitted to the subscriber.
        MessageApiFactory.getInstance()
                .clearMessageByChannelId(mChannelId)
                .flatMap(rsp -> {
                    LocalRepository.getInstance().deleteAllMessageDBByChannelId(mChannelId);
                    FileUtil.deleteChatFileByChannelId(mChannelId);
                    return RxSchedulerUtils.createData(rsp);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ResponseResult>() {
                    @Override
                    protected void onSuccess(ResponseResult data) {
                        progressHUD.dismiss();
                        //清空会话列表未读数
                        ConversationEvent event = new ConversationEvent(new BCConversation());
                        // The event carries an empty conversation with only the channel id set,
                        // plus isClear, so listeners can tell which conversation to reset.
                        event.isClear = true;
                        event.channelId = mChannelId;
                        event.conversation.setChannelId(mChannelId);
                        RxBus.getInstance().post(event);
                        // 返回到聊天页面
                        AppUtils.getApplication().exitToActivity(ChatActivity.class.getSimpleName());
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        progressHUD.dismiss();
                        // On failure, the server's error message is shown and the local messages
                        // and files are still in place.
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
