/*
 * Shows and edits a group's management settings: invite confirmation, search by group id,
 * administrators, mute-all, hidden member info, a message self-destruct timer, transfer and
 * disband. initData reads the starting state from Intent extras. initView pushes that state into
 * the bound widgets and shows or hides rows by role. initListener stops the switches toggling on
 * their own and subscribes to GroupInfoEditEvent on RxBus to refresh mute state and admin avatars
 * from LocalRepository. Clicks reach onViewClicked, which either opens another activity or calls
 * GroupManagePresenter, whose success callbacks update the widget and post a GroupInfoEditEvent
 * for this channel.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.GroupManagePresenter;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理
 */
public class GroupManagementActivity extends BaseMvpActivity<GroupManagePresenter> implements GroupManagePresenter.Listener {

    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.ss_confirm)
    SettingSwitch mSsConfirm;
    @BindView(R.id.ss_find_group_by_group_id)
    SettingSwitch mSsFindGroupByGroupId;
    @BindView(R.id.ll_group_admin)
    LinearLayout mLlGroupAdmin;
    @BindView(R.id.ll_group_admin_head)
    LinearLayout mLlGroupAdminHead;
    @BindView(R.id.tv_no_admin)
    TextView mTvNoAdmin;
    @BindView(R.id.sl_group_shutup)
    SettingList mSlGroupShutup;
    @BindView(R.id.ss_hide_member_information)
    SettingSwitch mSsHideMemberInformation;
    @BindView(R.id.sl_automatic_clearance)
    SettingList mSlAutomaticClearance;
    @BindView(R.id.sl_group_transfer)
    SettingList mSlGroupTransfer;
    /**
     * Bound as a plain View, because only its visibility and its click are used.
     */
    @BindView(R.id.sl_group_dissolve)
    View mSlGroupDissolve;

    /**
     * Used as the mute row's description while mDisableSendMsg is true; an empty string is shown
     * otherwise.
     */
    @BindString(R.string.group_shutup_all)
    String textGroupShutupAll;

    private String mChannelId;
    private boolean mOpenInviteAudit;
    private boolean mFindGroupByGroupNum;
    private boolean mDisableSendMsg;
    private boolean mHidePersonalInfo;
    private boolean mDestruct;
    /**
     * -1 when self-destruct is off; otherwise a code that destructTypeToText turns into a label
     * (11, 12 or 10), and any other value shows an empty description.
     */
    private int mDestructType;
    /**
     * Read from the GroupMemberRoles extra with default 2; initView acts only on 0 and 1.
     */
    private int mGroupMemberRoles;
    /**
     * Member list from the Participants extra; on an admin-update event it is cleared and refilled
     * in place, and it stays the source for the avatar row.
     */
    private List<ParticipantChannel> participantChannels;

    @Override
    public GroupManagePresenter setPresenter() {
        return new GroupManagePresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void initData() {
        // A missing ChannelId extra leaves null, and the event handler then ignores every event
        // because of its blank check.
        mChannelId = getIntent().getStringExtra("ChannelId");
        mOpenInviteAudit = getIntent().getBooleanExtra("OpenInviteAudit", false);
        mFindGroupByGroupNum = getIntent().getBooleanExtra("FindGroupByGroupNum", false);
        mDisableSendMsg = getIntent().getBooleanExtra("DisableSendMsg", false);
        mHidePersonalInfo = getIntent().getBooleanExtra("HidePersonalInfo", false);
        mDestruct = getIntent().getBooleanExtra("Destruct", false);
        // DestructType is read only when Destruct is true, so a type sent with Destruct false
        // still shows as -1 (closed).
        if (!mDestruct) {
            mDestructType = -1;
        } else {
            mDestructType = getIntent().getIntExtra("DestructType", -1);
        }

        mGroupMemberRoles = getIntent().getIntExtra("GroupMemberRoles", 2);
        // Unchecked cast of a Serializable extra; a missing extra leaves null, which
        // getAdministratorAvatarList treats as no admins.
        participantChannels = (List<ParticipantChannel>) getIntent().getSerializableExtra("Participants");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        mSsConfirm.setChecked(mOpenInviteAudit);
        mSsFindGroupByGroupId.setChecked(mFindGroupByGroupNum);
        // At most 5 admin avatars are drawn here and again after admin updates.
        updateAdministratorHead(getAdministratorAvatarList(participantChannels), 5);
        mSlGroupShutup.setLanguageDes(mDisableSendMsg ? textGroupShutupAll : "");
        mSsHideMemberInformation.setChecked(mHidePersonalInfo);
        mSlAutomaticClearance.setLanguageDes(destructTypeToText(mDestructType));

        // 根据当前用户的角色进行不同处理
        if (mGroupMemberRoles == 0) {
            // Role 0 shows the admin, transfer and dissolve rows and role 1 hides them; any other
            // value, including the default 2, keeps the visibility set in the layout.
            mLlGroupAdmin.setVisibility(View.VISIBLE);
            mSlGroupTransfer.setVisibility(View.VISIBLE);
            mSlGroupDissolve.setVisibility(View.VISIBLE);
        } else if (mGroupMemberRoles == 1) {
            mLlGroupAdmin.setVisibility(View.GONE);
            mSlGroupTransfer.setVisibility(View.GONE);
            mSlGroupDissolve.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the avatar strip from scratch on each call, so repeated calls never stack old
     * images; a null or empty list clears the strip and shows the no-admin text instead.
     */
    private void updateAdministratorHead(List<String> urls, int max) {
        if (urls == null || urls.isEmpty()) {
            mLlGroupAdminHead.removeAllViews();
            mTvNoAdmin.setVisibility(View.VISIBLE);
            return;
        }

        mLlGroupAdminHead.removeAllViews();
        mTvNoAdmin.setVisibility(View.GONE);

        // Example: 7 urls with max 5 give total 5, so only the first five are drawn.
        int total = Math.min(urls.size(), max);
        for (int i = 0; i < total; i++) {
            String url = urls.get(i);
            RoundedImageView imageView = new RoundedImageView(this);
            // A 24dp square with a 12dp corner radius, so each avatar is drawn as a circle.
            imageView.setCornerRadius(AppUtils.dip2px(12));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dip2px(24), AppUtils.dip2px(24));
            // Every avatar but the last gets a -6dp end margin so neighbours overlap; 5 avatars
            // give 4 overlaps and a strip 5*24 - 4*6 = 96dp wide.
            if (i < total - 1) {
                layoutParams.setMarginEnd(AppUtils.dip2px(-6));
            }
            imageView.setLayoutParams(layoutParams);
            mLlGroupAdminHead.addView(imageView);
            // The stored photo file id is turned into a URL by GetFileUrlUtil before loading, with
            // the default avatar drawable passed along.
            GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(url), imageView, R.drawable.icon_default_avatar);
        }
    }

    /**
     * Collects the photo file ids of members that are admins but not owners, in list order; a
     * member flagged as both is skipped, and admins without user info are left out. Returns an
     * empty list, never null.
     */
    public List<String> getAdministratorAvatarList(List<ParticipantChannel> participantChannels) {
        List<String> list = new ArrayList<>();
        if (participantChannels == null || participantChannels.isEmpty()) {
            return list;
        }

        for (ParticipantChannel p : participantChannels) {
            if (p.isOwner()) {
                continue;
            }
            if (p.isAdmin()) {
                MUserInfo userInfo = p.getUser();
                if (userInfo != null) {
                    list.add(userInfo.getPhotoFileId());
                }
            }

        }
        return list;
    }

    @Override
    public void initListener() {
        // The switches are made non-toggling so a tap only reaches onViewClicked; their checked
        // state changes only in the presenter success callbacks.
        mSsConfirm.setSwitchEnable(false);
        mSsFindGroupByGroupId.setSwitchEnable(false);
        mSsHideMemberInformation.setSwitchEnable(false);

        // Delivered on the main thread because the handler updates views; the subscription is
        // handed to addDisposable from the base class.
        addDisposable(RxBus.getInstance().toObservable(GroupInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupInfoEditEvent -> {
                    // Events with a blank local channel id or another channel's id are dropped;
                    // events this activity posts itself carry its own channel id and pass.
                    if (!StringUtils.isNotBlank(mChannelId)) {
                        return;
                    }

                    if (!mChannelId.equals(groupInfoEditEvent.channelId)) {
                        return;
                    }


                    // Mute state is re-read from the locally stored conversation rather than from
                    // the event; a channel disableSendMsg of 1 means mute-all, and any other value
                    // clears the description.
                    BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(mChannelId);
                    if (conversationDB != null) {
                        BCConversation conversation = ObjUtil.convert(conversationDB);
                        if (conversation.getChannel() != null) {
                            mDisableSendMsg = conversation.getChannel().getDisableSendMsg() == 1;
                            mSlGroupShutup.setLanguageDes(mDisableSendMsg ? textGroupShutupAll : "");
                        }
                    }

                    // Only events flagged updateAdmin reload the local group user list and rebuild
                    // the avatar strip.
                    if (groupInfoEditEvent.updateAdmin) {

                        List<ParticipantChannelDB> list = LocalRepository.getInstance()
                                .getGroupUserList(mChannelId);
                        participantChannels.clear();

                        for (ParticipantChannelDB b : list) {
                            participantChannels.add(ObjUtil.convert(b));
                        }

                        updateAdministratorHead(getAdministratorAvatarList(participantChannels), 5);
                    }
                }));


    }

    @OnClick({R.id.ss_confirm, R.id.ss_find_group_by_group_id, R.id.ll_group_admin,
            R.id.sl_group_shutup, R.id.ss_hide_member_information,
            R.id.sl_automatic_clearance, R.id.sl_group_transfer, R.id.sl_group_dissolve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ss_confirm:
                // Asks for the opposite of what the switch shows now; the switch itself flips only
                // in setInviteConfirmSuccess.
                presenter.switchInviteConfirm(mChannelId, !mSsConfirm.isChecked());
                break;
            case R.id.ss_find_group_by_group_id:
                presenter.allowSearchByGroupId(mChannelId, !mSsFindGroupByGroupId.isChecked());
                break;
            case R.id.ll_group_admin:
                // Only the channel id is passed, and no activity result is requested.
                Intent administratorIntent = new Intent(mContext, GroupAdministratorActivity.class);
                administratorIntent.putExtra("ChannelId", mChannelId);
                startActivity(administratorIntent);
                break;
            case R.id.sl_group_shutup:
                Intent shutupIntent = new Intent(this, GroupShutupActivity.class);
                shutupIntent.putExtra("ChannelId", mChannelId);
                shutupIntent.putExtra("DisableSendMsg", mDisableSendMsg);
                startActivity(shutupIntent);
                break;
            case R.id.ss_hide_member_information:
                presenter.hidePersonalInfo(mChannelId, !mSsHideMemberInformation.isChecked());
                break;
            case R.id.sl_automatic_clearance:
                // 自动销毁功能时间 可选的列表
                List<String> actions = new ArrayList<>();
                // HTML font-wrapped labels whose order must match the index switch below: 0 close,
                // 1 seven days, 2 three days, 3 24 hours.
                actions.add("<font size=\"10\" color=\"black\">" +
                        mContext.getResources().getString(R.string.close) +
                        "</font>");
                actions.add("<font size=\"10\" color=\"black\">" +
                        mContext.getResources().getString(R.string.seven_day) +
                        "</font>");
                actions.add("<font size=\"10\" color=\"black\">" +
                        3 + mContext.getResources().getString(R.string.day_a) +
                        "</font>");
                actions.add("<font size=\"10\" color=\"black\">" +
                        24 + mContext.getResources().getString(R.string.hour) +
                        "</font>");
                SheetDialogUtil.showTextTitleAlert(mContext,
                        mContext.getResources().getString(R.string.Message_Self_Destruct_title),
                        actions,
                        getString(R.string.cancel),
                        (index) -> {
                            // Each index sends the code that destructTypeToText reads back: close
                            // sends false with -1, and 11, 12 and 10 are seven days, three days
                            // and 24 hours; any other index sends nothing.
                            switch (index) {
                                case 0:
                                    presenter.setAutomaticClearance(mChannelId, false, -1);
                                    break;
                                case 1:
                                    presenter.setAutomaticClearance(mChannelId, true, 11);
                                    break;
                                case 2:
                                    presenter.setAutomaticClearance(mChannelId, true, 12);
                                    break;
                                case 3:
                                    presenter.setAutomaticClearance(mChannelId, true, 10);
                                    break;
                            }
                        },
                        (d) -> {
                            // Cancel only dismisses the dialog.
                            d.dismiss();
                        });
                break;
            case R.id.sl_group_transfer:
                Intent transferIntent = new Intent(this, GroupTransferActivity.class);
                transferIntent.putExtra("ChannelId", mChannelId);
                transferIntent.putExtra("TRANSFER_GROUP", true);
                transferIntent.putExtra("EXIT_GROUP", false);
                startActivity(transferIntent);
                break;
            case R.id.sl_group_dissolve:
                // 1.群主点击解散群组弹窗出现
                List<String> strActions = new ArrayList<>();
                // A single red option; choosing it calls disbandGroup whatever index is reported,
                // with no further confirmation.
                strActions.add("<font size=\"10\" color=\"red\">" +
                        getString(R.string.group_disband_dialog_content) +
                        "</font>");
                SheetDialogUtil.showTextTitleAlert(mContext,
                        getString(R.string.group_disband_dialog_title),
                        strActions,
                        getString(R.string.cancel),
                        (index) -> {
                            presenter.disbandGroup(mChannelId);
                        }, (d) -> {
                            d.dismiss();
                        });
                break;
        }
    }

    @Override
    public void onLoad(Object obj) {

    }

    @Override
    public void onLoadFail(String message) {

    }

    @Override
    public void setInviteConfirmSuccess() {
        // Flips the switch instead of setting a passed value, so each success undoes exactly one
        // click's inversion; the new state is then copied into the event.
        mSsConfirm.setChecked(!mSsConfirm.isChecked());
        GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(mChannelId);
        groupInfoEditEvent.isChangedOpenInviteAudit = true;
        groupInfoEditEvent.isOpenInviteAudit = mSsConfirm.isChecked();
        RxBus.getInstance().post(groupInfoEditEvent);
    }

    @Override
    public void setInviteConfirmFail() {

    }

    @Override
    public void allowSearchByGroupIdSuccess(boolean isChecked) {
        // Unlike the invite switch, the confirmed value comes from the presenter, and the event
        // carries only the channel id.
        mSsFindGroupByGroupId.setChecked(isChecked);
        RxBus.getInstance().post(new GroupInfoEditEvent(mChannelId));
    }

    @Override
    public void allowSearchByGroupIdFail() {

    }

    @Override
    public void disbandGroupSuccess() {

        // 解散群后直接退出当前群
        ConversationEvent event = new ConversationEvent(new BCConversation());
        // The event holds an empty conversation; the deletion itself is described by isDelete and
        // by deletedChannelIds holding only this channel id.
        event.isDelete = true;
        event.deletedChannelIds = new ArrayList<>();
        event.deletedChannelIds.add(mChannelId);
        RxBus.getInstance().post(event);
        // 本地不做数据清理处理

        AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
    }

    @Override
    public void disbandGroupFail() {

    }

    @Override
    public void setAutomaticClearanceSuccess(boolean isChecked, int destructType) {
        // The label comes from the destructType passed back, not from the dialog index;
        // mDestructType itself is left unchanged.
        mSlAutomaticClearance.setLanguageDes(destructTypeToText(destructType));
        GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(mChannelId);
        groupInfoEditEvent.isSetAutomaticClearance = true;
        RxBus.getInstance().post(groupInfoEditEvent);
    }

    /**
     * Maps destruct codes to the row's label: -1 close, 11 seven days, 12 three days, 10 24 hours;
     * any other code yields an empty string.
     */
    private String destructTypeToText(int destructType) {
        String languageDes = "";
        switch (destructType) {
            case -1:
                languageDes = mContext.getResources().getString(R.string.close);
                break;
            case 11:
                languageDes = mContext.getResources().getString(R.string.seven_day);
                break;
            case 12:
                // int + String concatenates as text, so the label is "3" directly followed by the
                // day_a string with no space; the 24-hour case works the same way.
                languageDes = 3 + mContext.getResources().getString(R.string.day_a);
                break;
            case 10:
                languageDes = 24 + mContext.getResources().getString(R.string.hour);
                break;
        }
        return languageDes;
    }

    @Override
    public void hidePersonalInfoSuccess(boolean isChecked) {
        // Sets the confirmed value from the presenter, then notifies with a bare event for this
        // channel.
        mSsHideMemberInformation.setChecked(isChecked);
        RxBus.getInstance().post(new GroupInfoEditEvent(mChannelId));
    }

    @Override
    public void hidePersonalInfoFail() {

    }

    @Override
    public void setAutomaticClearanceFail() {

    }
}
