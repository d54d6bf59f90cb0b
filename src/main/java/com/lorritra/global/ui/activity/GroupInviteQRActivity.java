/*
 * Shows a group reached through a scanned QR code or a link and lets the user ask to join it.
 * initData reads a ScanUserInfo and the isFromQrcode flag from the intent. loadData then either
 * shows a blocked page at once, for a QR scan of a group whose invite audit value is non-zero, or
 * asks the presenter for the group's brief information and, on the link path only, its audit
 * setting. The public updateJoinGroupPage and changeBnt take in those results. The flag changeBnt
 * stores decides whether tapping join sends at once or first collects a note in a dialog.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.IOSEditDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.presenter.GroupInviteQRPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;

import java.util.Locale;

public class GroupInviteQRActivity extends BaseMvpActivity<GroupInviteQRPresenter> implements LoadCallBack<ScanUserInfo> {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_main_message)
    TextView tvMainMessage;
    @BindView(R.id.tv_secondary_message)
    TextView tvSecondaryMessage;
    @BindView(R.id.tv_invite_button)
    TextView tvInviteButton;

    /**
     * loadData uses this and its channel without null checks, so it must be present; the join tap
     * returns quietly when it is null.
     */
    private ScanUserInfo mScanUserInfo;
    private boolean isFromQrcode=false;
    /**
     * Stays false until changeBnt(true); on the QR path loadData never requests the audit setting.
     */
    private boolean isOpenGroupAudit = false;

    @Override
    public GroupInviteQRPresenter setPresenter() {
        return new GroupInviteQRPresenter(this);
    }

    @Override
    public void initData() {
        mScanUserInfo = (ScanUserInfo) getIntent().getSerializableExtra("SCAN_RESULT");
        isFromQrcode = getIntent().getBooleanExtra("isFromQrcode",false);
    }

    @Override
    public void initView() {
        // On the link path the avatar shows from the start; updateJoinGroupPage shows it on both
        // paths.
        if (!isFromQrcode) {
            rivAvatar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoad(ScanUserInfo data) {

    }

    @Override
    public void onLoadFail(String msg) {
        // INVISIBLE hides the page content while keeping its space.
        llContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadData() {
        // Only a QR scan can reach the blocked page; a link always goes on to load information.
        if (isFromQrcode && mScanUserInfo.getChannel().getInviteAudit()!=0){ //ban scan
            changePageNotBan();
        }else {
            if (!isFromQrcode) {//only url
                presenter.getGroupInviteAudit(mScanUserInfo.getChannel().getId());
            }
            // Requested on both non-blocked paths.
            presenter.getGroupBriefInformation(mScanUserInfo.getChannel().getId());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_invite_qr;
    }

    @OnClick({R.id.tv_cancels, R.id.tv_invite_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:
                finish();
                break;
            case R.id.tv_invite_button:
                if (mScanUserInfo == null) {
                    return;
                }

                // With audit off, the join is sent with an empty note; with audit on, a dialog
                // asks first and its input becomes the note.
                if (!isOpenGroupAudit) {
                    presenter.confirmGroup(mScanUserInfo, "");
                }else {
                    IOSEditDialogUtil.showAlert(mContext, "",
                            getString(R.string.tips_apply_to_enter_group_chat),
                            getResources().getString(R.string.dialog_cancel),
                            getResources().getString(R.string.dialog_confirm),
                            (dialog, button1, input) -> {
                                // The dialog closes on either button; only confirm, where button1
                                // is true, sends the request.
                                dialog.dismiss();
                                if (button1) {
                                    presenter.confirmGroup(mScanUserInfo, input);
                                }
                            },
                            true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the audit setting; it only affects the next tap on the join button.
     */
    public void changeBnt(boolean status){
        isOpenGroupAudit = status;
    }

    /**
     * Turns the page into a notice: hides the join button so no request can be sent, and swaps
     * whatever was in flContainer for a failure icon.
     */
    private void changePageNotBan(){
        title.setText(R.string.prompt);
        tvSecondaryMessage.setVisibility(View.INVISIBLE);
        tvInviteButton.setVisibility(View.INVISIBLE);
        tvMainMessage.setText(R.string.group_need_confirm);
        flContainer.removeAllViews();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_chats_failed_hd);
        flContainer.addView(imageView);
    }

    public void updateJoinGroupPage(GroupInviteQRPresenter.GroupBriefInformation groupBriefInformation) {
        title.setText(R.string.invite_group_chat);
        tvSecondaryMessage.setVisibility(View.VISIBLE);
        tvInviteButton.setVisibility(View.VISIBLE);

        //群头像设置
        rivAvatar.setVisibility(View.VISIBLE);
        // Exactly one url loads that file; several use the channel thumbnail id as given if
        // non-blank, else a combined avatar from GroupInfoUtil; none passes an empty file id with
        // the default group drawable as placeholder.
        if (groupBriefInformation.avatarUrlList != null && !groupBriefInformation.avatarUrlList.isEmpty()) {
            if (groupBriefInformation.avatarUrlList.size() == 1) {
                GlideUtils.load(mContext,
                        GetFileUrlUtil.getFileUrl(groupBriefInformation.avatarUrlList.get(0)),
                        rivAvatar,
                        R.drawable.icon_group_default);
            } else {
                if(mScanUserInfo!=null && mScanUserInfo.getChannel()!=null
                        && StringUtils.isNotBlank(mScanUserInfo.getChannel().getThumbnailId())){
                    GlideUtils.load(mContext,
                            mScanUserInfo.getChannel().getThumbnailId(),
                            rivAvatar,
                            R.drawable.icon_group_default);
                }else{
                    GroupInfoUtil.loadGroupAvatar(mContext,
                            groupBriefInformation.avatarUrlList,
                            rivAvatar,144);
                }
            }
        } else {
            GlideUtils.load(mContext,
                    GetFileUrlUtil.getFileUrl(""),
                    rivAvatar,
                    R.drawable.icon_group_default);
        }

        //群名称,若没有群名称,用成员名称构造
        if(groupBriefInformation.isZuHeGroupName){
            // When isZuHeGroupName is set, a non-blank channel name from the scan replaces the
            // brief information's name; a blank result falls back to the group_list string.
            if(mScanUserInfo!=null && mScanUserInfo.getChannel()!=null
                    && StringUtils.isNotBlank(mScanUserInfo.getChannel().getName())){
                groupBriefInformation.groupName=mScanUserInfo.getChannel().getName();
            }
        }
        tvMainMessage.setText(StringUtils.isBlank(groupBriefInformation.groupName)?
                getString(R.string.group_list) :groupBriefInformation.groupName);

        //群成员
        tvSecondaryMessage.setText(String.format(Locale.US, getString(R.string.total_people),
                groupBriefInformation.groupMemberCount));
    }
}
