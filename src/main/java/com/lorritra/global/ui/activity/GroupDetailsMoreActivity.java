/*
 * Shows a group's extra settings: the group remark, a switch for saving the group to the address
 * book, clearing chat history, filing a complaint, and deleting and leaving the group. initData
 * copies the launching intent's extras into fields, and initView and initListener then draw them
 * and wire the switch. initListener also subscribes to RxBus GroupInfoEditEvent so a remark edited
 * elsewhere refreshes the row. Each server call shows a progress HUD and dismisses it in both
 * outcomes. On success the activity posts RxBus events so other screens update, and clear and
 * leave first delete local data, then unwind the activity stack.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.ResponseResult;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;
import com.lorritra.global.widget.TopBarView;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements LoadCallBack and uses a null presenter, but every callback and loadData are empty, so
 * all work is done directly through the API factories.
 */
public class GroupDetailsMoreActivity extends BaseMvpActivity<BasePresenter> implements LoadCallBack {
    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.sl_group_remark)
    SettingList mSlGroupRemark;
    @BindView(R.id.sl_clean_history)
    SettingList mSlCleanHistory;
    @BindView(R.id.sl_complaint_friend)
    SettingList mSlComplaintFriend;
    @BindView(R.id.sl_confirm)
    SettingSwitch mSlConfirm;
    /**
     * Guards clearChatMessages and deleteAndLeaveGroup (empty means do nothing) and filters
     * incoming GroupInfoEditEvents; null when the extra is absent.
     */
    private String mChannelId;
    private boolean mIsGroupOwner;
    private String mGroupName;
    private List<String> mAvatarUrlList;
    private boolean mIsSaveAddressBook;
    private String mGroupRemark;

    @Override
    public void initData() {
        // The keys read here are the same ones editGroupRemark forwards, so the remark editor
        // receives this screen's channel, name, avatars and remark unchanged.
        mChannelId = getIntent().getStringExtra("ChannelId");
        mIsSaveAddressBook = getIntent().getBooleanExtra("IsSaveAddressBook", false);
        mIsGroupOwner = getIntent().getBooleanExtra("IsGroupOwner", false);
        mGroupName = getIntent().getStringExtra("GroupName");
        // Unchecked cast of a Serializable extra; the list is never read here, only passed on to
        // the remark editor, and is null when the extra is missing.
        mAvatarUrlList = (List<String>) getIntent().getSerializableExtra("AvatarUrlList");
        mGroupRemark = getIntent().getStringExtra("GroupRemark");
    }

    @Override
    public void initView() {
        mSlConfirm.setChecked(mIsSaveAddressBook);
        // The remark can be null when the caller sent no GroupRemark extra.
        setGroupRemark(mGroupRemark);
    }

    @Override
    public void initListener() {
        mSlConfirm.setOnSettingItemClickListener(new SettingSwitch.onSettingItemClickListener() {
            @Override
            public void onClick(View v, boolean isChecked) {
                setSaveAddressBook(isChecked);
            }
        });

        // Delivery is moved to the main thread because the consumer updates a view; the
        // subscription is handed to addDisposable instead of being kept in a field.
        addDisposable(RxBus.getInstance()
                .toObservable(GroupInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupInfoEditEvent>() {
                    @Override
                    public void accept(GroupInfoEditEvent event) throws Exception {
                        // Only remark edits for this exact channel apply; with a blank channel id
                        // every event is ignored. The GroupInfoEditEvent posted by
                        // setSaveAddressBook acts here only if its updateRemark flag is set.
                        if (StringUtils.isNotBlank(mChannelId)
                                && mChannelId.equals(event.channelId)
                                && event.updateRemark) {
                            // Keeping the field in sync means a later tap on the remark row hands
                            // the editor the newest remark, not the one from the intent.
                            mGroupRemark = event.remark;
                            setGroupRemark(mGroupRemark);
                        }
                    }
                })
        );
    }

    private void setGroupRemark(String groupRemark) {
        mSlGroupRemark.setLanguageDes(groupRemark);
    }

    private void setSaveAddressBook(boolean isChecked) {
        // The HUD is shown before the request and dismissed in whichever callback runs.
        KProgressHUD hud = ProgressHUD.show(this);
        GroupApiFactory.getInstance().setSaveAddressBook(mChannelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        hud.dismiss();

                        // The requested switch state reaches other listeners only through this
                        // event, with updateSaveAddressBookState marking which part of the group
                        // info changed.
                        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
                        event.updateSaveAddressBookState = true;
                        event.checkedSaveAddressBook = isChecked;
                        RxBus.getInstance().post(event);
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        // Unlike the clear and leave failures, this calls super.onFail and shows
                        // no toast of its own.
                        super.onFail(errMsg);
                        hud.dismiss();
                        // After a failed request the switch ends unchecked.
                        mSlConfirm.setChecked(false);
                    }
                });
    }

    @OnClick(R.id.sl_group_remark)
    public void editGroupRemark() {
        // The edited remark does not return as an activity result; this screen sees it only
        // through the GroupInfoEditEvent subscription.
        Intent intent = new Intent(mContext, GroupEditRemarkNameActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        intent.putExtra("GroupName", mGroupName);
        // The cast picks the Serializable overload of putExtra, since there is none for List.
        intent.putExtra("AvatarUrlList", (Serializable) mAvatarUrlList);
        intent.putExtra("GroupRemark", mGroupRemark);
        startActivityWithAnim(intent);
    }

    @OnClick(R.id.sl_complaint_friend)
    public void complaintGroup() {
        Intent intent = new Intent();
        intent.setClass(mContext, ComplaintActivity.class);
        intent.putExtra("complaint_type_by", 2); // 群
        intent.putExtra("complaint_channel", mChannelId); // 群聊频道
        startActivityWithAnim(intent);
    }

    @OnClick(R.id.sl_clean_history)
    public void showClearChatMessages() {
        // A single red HTML-styled item, so any selection in the sheet means "clear".
        List<String> strings = new ArrayList<>();
        strings.add("<font size=\"10\" color=\"red\">" + getString(R.string.clean_history) + "</font>");

        // Null title; the first callback gets the picked position, which is ignored, and the
        // second closes the sheet on cancel.
        SheetDialogUtil.showTextTitleAlert(mContext, null, strings, getString(R.string.cancel),
                position -> clearChatMessages(),
                dialog -> dialog.dismiss());
    }

    private void clearChatMessages() {
        // Returns before any HUD is shown, so nothing needs dismissing.
        if (TextUtils.isEmpty(mChannelId)) {
            return;
        }

        KProgressHUD hud = ProgressHUD.show(this);
        // flatMap runs only after the server call emits. Local messages and chat files are
        // therefore removed only once the server has cleared the channel, and an error skips the
        // cleanup and goes to onFail.
        MessageApiFactory.getInstance().clearMessageByChannelId(mChannelId)
                .flatMap(response -> {
                    LocalRepository.getInstance().deleteAllMessageDBByChannelId(mChannelId);
                    FileUtil.deleteChatFileByChannelId(mChannelId);
                    // Re-wraps the original response so the subscriber still receives the server's
                    // ResponseResult.
                    return RxSchedulerUtils.createData(response);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ResponseResult>() {
                    @Override
                    protected void onSuccess(ResponseResult data) {
                        hud.dismiss();
                        // The event carries a fresh BCConversation holding nothing but the channel
                        // id, with isClear telling listeners to empty that conversation.
                        ConversationEvent event = new ConversationEvent(new BCConversation());
                        event.isClear = true;
                        event.channelId = mChannelId;
                        event.conversation.setChannelId(mChannelId);
                        RxBus.getInstance().post(event);
                        //退出聊天页
                        AppUtils.getApplication().exitToActivity(ChatActivity.class.getSimpleName());
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        hud.dismiss();
                        ToastUtils.show(errMsg);
                    }
                });
    }

    @OnClick(R.id.ll_delete)
    public void showDeleteAndLeaveGroup() {
        // Membership is read from the local database, not the server.
        List<ParticipantChannelDB> members = LocalRepository.getInstance().getGroupUser4List(mChannelId);
        // An owner in a group of more than one member is offered only a transfer of ownership.
        // Example: an owner with 3 members gets the transfer sheet, while an owner alone (size 1),
        // any non-owner, or a null list gets the plain leave confirmation.
        if (mIsGroupOwner && members != null && members.size() > 1) {
            List<String> strings = new ArrayList<>();
            strings.add("<font size=\"10\" color=\"red\">" + getString(R.string.transfer_of_authority) + "</font>");
            SheetDialogUtil.showTextTitleAlert(mContext, getString(R.string.tips_transfer_of_authority), strings, getString(R.string.cancel),
                    position -> {
                        Intent intent = new Intent(this, GroupTransferActivity.class);
                        intent.putExtra("ChannelId", mChannelId);
                        // PageName names EditGroupInfoActivity rather than this activity;
                        // TRANSFER_GROUP and EXIT_GROUP are both set for the transfer screen.
                        intent.putExtra("PageName", EditGroupInfoActivity.class.getSimpleName());
                        intent.putExtra("TRANSFER_GROUP", true);
                        intent.putExtra("EXIT_GROUP", true);
                        startActivity(intent);
                    },
                    dialog -> dialog.dismiss());
        } else {
            List<String> strings = new ArrayList<>();
            strings.add("<font size=\"10\" color=\"red\">" + getString(R.string.ok) + "</font>");
            SheetDialogUtil.showTextTitleAlert(mContext, getString(R.string.tips_transfer_of_a), strings, getString(R.string.cancel),
                    position -> deleteAndLeaveGroup(),
                    dialog -> dialog.dismiss());
        }
    }

    /**
     * Public, and called from the confirmation sheet.
     */
    public void deleteAndLeaveGroup() {
        if (TextUtils.isEmpty(mChannelId)) {
            return;
        }

        KProgressHUD hud = ProgressHUD.show(this);
        GroupApiFactory.getInstance().leaveGroup(mChannelId)
                .flatMap(map -> {
                    LocalRepository.getInstance().deleteAllMessageDBByChannelId(mChannelId);
                    LocalRepository.getInstance().deleteGroupMember(mChannelId, WeTalkCacheUtil.readPersonID());
                    FileUtil.deleteChatFileByChannelId(mChannelId);
                    LocalRepository.getInstance().deleteChat(mChannelId);
                    LocalRepository.getInstance().deleteChannelByChannelId(mChannelId);
                    RxBus.getInstance().post(new AllUnReadNumChangedEvent());

                    return RxSchedulerUtils.createData(map);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        hud.dismiss();
                        ToastUtils.show(getString(R.string.tips_you_have_back_group));

                        // Listeners receive a one-element deletedChannelIds list; the same channel
                        // id also goes out on the separate EventBusUtil bus under
                        // "delete_session".
                        ConversationEvent event = new ConversationEvent(new BCConversation());
                        event.isDelete = true;
                        event.deletedChannelIds = new ArrayList<>();
                        event.deletedChannelIds.add(mChannelId);
                        RxBus.getInstance().post(event);
                        EventBusUtil.post("delete_session", mChannelId);
                        //退出聊天页
                        AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        hud.dismiss();
                        ToastUtils.show(errMsg);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.active_group_details_more;
    }

    @Override
    public BasePresenter setPresenter() {

        // No presenter is created, so loadData and the LoadCallBack methods below have nothing to
        // do.
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void onLoadFail(String error) {

    }
}
