/*
 * Shows a group chat's members in a five-column grid, followed by an add tile and, for the group's
 * owner or admins, a remove tile, and sends taps to profile, invite, removal and search screens.
 * initData reads the channel id, participant list and owner and invite-verification flags from the
 * launching intent and turns the participants into display rows. initView gives that same row list
 * to the adapter, so later changes edit it in place and then notify the adapter. initListener
 * wires the adapter callbacks and three RxBus subscriptions: group edits for this channel rebuild
 * every row, while remark-name updates and participant refreshes patch one matching row.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.FriendInfoEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.event.model.RefreshParticipantEvent;
import com.lorritra.global.model.bean.FriendApplication;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.LoginPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.GroupMemberAdapter;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TopBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * LoadCallBack is implemented with empty bodies; member data arrives through the intent and bus
 * events rather than through the presenter.
 */
public class GroupMemberActivity extends BaseMvpActivity<LoginPresenter> implements LoadCallBack {


    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.rv_group_member)
    RecyclerView mRvGroupMember;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    /**
     * Display rows shared with the adapter: item type 0 carries a participant in its extra data,
     * type 1 is the add tile and type 2 the remove tile.
     */
    private List<FriendApplication> mMemberList;
    private GroupMemberAdapter mAdapter;
    /**
     * Raw participant list; it is replaced whenever a matching add or delete event arrives and is
     * handed on to the invite, removal and search screens.
     */
    private List<ParticipantChannel> participantChannels;
    private MUserInfo userinfo;
    /**
     * Set by the launching screen; lets the viewer open hidden profiles and invite without giving
     * a reason.
     */
    private boolean isGroupOwner;
    private String mChannelId;
    /**
     * When true, a viewer who is not the group owner must give a reason when inviting.
     */
    private boolean isOpenInviteVerify;



    @Override
    public LoginPresenter setPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.active_group_member;
    }

    @Override
    public void initData() {
        userinfo = WeTalkCacheUtil.readUserInfo();
        mChannelId = getIntent().getStringExtra("ChannelId");
        // A missing extra yields null, which convertMemberDataToDisplayData turns into an empty
        // row list.
        participantChannels = (List<ParticipantChannel>) getIntent().getSerializableExtra("Participants");
        isGroupOwner = getIntent().getBooleanExtra("isGroupOwner", false);
        isOpenInviteVerify = getIntent().getBooleanExtra("isOpenInviteVerify", false);

        mMemberList = new ArrayList<>();
        // The conversion sorts participantChannels in place, so the field itself ends up
        // owner-first, then admins.
        mMemberList.addAll(convertMemberDataToDisplayData(participantChannels));
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        mRvGroupMember.setLayoutManager(gridLayoutManager);
        mRvGroupMember.setHasFixedSize(true);

        // The adapter keeps this list instance, so every later clear or addAll must be followed by
        // a notify call.
        mAdapter = new GroupMemberAdapter(mMemberList);
        mRvGroupMember.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setEventListener(new GroupMemberAdapter.EventListener() {
            @Override
            public void onClickParticipant(ParticipantChannel participant) {
                MUserInfo currentUserInfo = WeTalkCacheUtil.readUserInfo();
                // The local conversation for the participant's channel id supplies the
                // hide-personal-info flag; with no stored conversation, nothing is hidden.
                BCConversationDB channelDb = LocalRepository.getInstance().getConversationByID(participant.getChannelId());
                BCConversation conversation = null;
                if (channelDb != null){
                    conversation = ObjUtil.convert(channelDb);
                }
                // Here isOwner means the tapped participant is the current user, not that they own
                // the group.
                boolean isOwner = currentUserInfo != null && currentUserInfo.getId().equals(participant.getUserId());
                boolean isHide = conversation
                        != null && conversation.getChannel() != null
                        && conversation.getChannel().getHidePersonalInfo() == 1;

                // The restricted view opens only when all three conditions hold, e.g. a plain
                // member tapping someone else in a channel whose hidePersonalInfo is 1; tapping
                // yourself, or being the group owner, always opens the full profile.
                if (!isOwner && !isGroupOwner && isHide){
                    Intent intent = new Intent(mContext, FriendInfoBanViewActiviy.class);
                    intent.putExtra("UserInfo", participant.getUser());
                    startActivityWithAnim(intent);
                }else {
                    Intent intent = new Intent(mContext, NewFriendInfoActivity.class);
                    intent.putExtra("intentFrom", GroupMemberActivity.class.getSimpleName());
                    intent.putExtra("UserInfo", participant.getUser());
                    startActivityWithAnim(intent);
                }
            }

            @Override
            public void onClickAddParticipant() {
                Intent intent = new Intent(mContext, CreateGroupChatActivity.class);
                intent.putExtra("ChannelId", mChannelId);
                intent.putExtra("IS_ADD_GROUP_PARTICIPANTS_PAGE", true);

                // E.g. a group owner with verification on gets false, and a plain member with
                // verification on gets true.
                boolean isNeedReason = (!isGroupOwner && isOpenInviteVerify);
                intent.putExtra("IS_ADD_GROUP_PARTICIPANTS_NEED_REASON", isNeedReason);

                // The participant extra is added only when a list exists.
                if (participantChannels != null) {
                    intent.putExtra("GROUP_PARTICIPANTS", (Serializable) participantChannels);
                }

                startActivityWithAnim(intent);
            }

            @Override
            public void onClickRemoveParticipant() {
                Intent intent = new Intent(mContext, DeleteGroupMemberActivity.class);
                intent.putExtra("ChannelId", mChannelId);
                intent.putExtra("Participants", (Serializable) participantChannels);
                startActivityWithAnim(intent);
            }
        });

        addDisposable(RxBus.getInstance()
                .toObservable(GroupInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> {
                    // Events for other channels are ignored, and a null channel id ignores every
                    // event.
                    if (mChannelId == null || !mChannelId.equals(event.channelId)) {
                        return;
                    }
                    // Each handler checks its own flag, so an event carrying both flags rebuilds
                    // the rows twice with the same data.
                    handleDeleteGroupMemberResult(event);
                    handleAddGroupMemberResult(event);
                }));
        addDisposable(RxBus.getInstance().toObservable(FriendInfoEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> {
                handleUpdateMember(event);
            }));

        addDisposable(RxBus.getInstance()
                .toObservable(RefreshParticipantEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> {
                    if (mMemberList == null) {
                        return;
                    }
                    // The add and remove tiles carry no extra data and are skipped; the loop stops
                    // at the first row whose user id matches.
                    for (int ii = 0; ii < mMemberList.size(); ii++) {
                        FriendApplication data = mMemberList.get(ii);
                        ParticipantChannel participantChannel = data.getExtraData();
                        if (participantChannel != null){
                            if (event.participantChannel.getUser().getId().equals(participantChannel.getUserId())){
                                // The whole participant object is replaced, not just its user, and
                                // only that one grid cell is redrawn.
                                data.setExtraData(event.participantChannel);
                                mAdapter.notifyItemChanged(ii);
                                break;
                            }
                        }
                    }
                }));
    }

    /**
     * Empty, as are onLoad and onLoadFail: this screen makes no presenter requests.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void onLoadFail(String msg) {

    }

    @OnClick({R.id.ll_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_search){
            enterSearchParticipantPage();
        }
    }

    private void enterSearchParticipantPage() {
        Intent intent = new Intent();
        intent.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
        intent.putExtra("ComprehensiveSearchType", 1001);
        intent.putExtra("KeyWord", "");
        intent.putExtra("OPEN_KEY_BOARD", true);
        Bundle bundle = new Bundle();
        // The search screen gets its own ArrayList copy of the participants, so its changes do not
        // reach this screen's list.
        List<ParticipantChannel> list = new ArrayList<>();
        list.addAll(participantChannels);
        bundle.putSerializable("ParticipantList", (Serializable) list);
        bundle.putBoolean("isGroupOwner", isGroupOwner);
        intent.putExtras(bundle);
        startActivityWithAnim(intent);
    }
    private void handleUpdateMember(FriendInfoEvent event) {
        // Only remark-name updates are handled; the event's user replaces the user on the
        // participant with the same id.
        if (!event.isUpdateRemarkName) {
            return;
        }
        MUserInfo user = event != null
                && event.user != null ? event.user : null;
        if (user == null) {
            return;
        }
        if (mMemberList == null) {
            return;
        }

        // Stops at the first matching row and redraws only that cell.
        for (int ii = 0; ii < mMemberList.size(); ii++) {
            FriendApplication data = mMemberList.get(ii);
            ParticipantChannel participantChannel = data.getExtraData();
            if (participantChannel != null){
                if (user.getId().equals(participantChannel.getUserId())){
                    data.getExtraData().setUser(event.user);
                    mAdapter.notifyItemChanged(ii);
                    break;
                }
            }

        }
    }


    /**
     * Rebuilds every row from the event's existing-participant list; a null or empty participant
     * list leaves the grid as it is.
     */
    private void handleAddGroupMemberResult(GroupInfoEditEvent event) {
        if (!event.addGroupMember) {
            return;
        }

        if (event.participantListDto != null
                && event.participantListDto.participants != null
                && !event.participantListDto.participants.isEmpty()) {
            // The field is replaced before conversion so later invite, removal and search screens
            // receive the new list.
            participantChannels = event.participantListDto.getExistParticipantList();
            mMemberList.clear();
            mMemberList.addAll(convertMemberDataToDisplayData(participantChannels));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild as for additions, guarded by the delete flag instead.
     */
    private void handleDeleteGroupMemberResult(GroupInfoEditEvent event) {
        if (!event.deleteGroupMember) {
            return;
        }

        if (event.participantListDto != null
                && event.participantListDto.participants != null
                && !event.participantListDto.participants.isEmpty()) {
            participantChannels = event.participantListDto.getExistParticipantList();
            mMemberList.clear();
            mMemberList.addAll(convertMemberDataToDisplayData(participantChannels));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the rows: the sorted participants as type 0, then an add tile of type 1, then a
     * remove tile of type 2 only if the current user is in the list as owner or admin. A null or
     * empty input gives an empty list with no tiles at all.
     */
    private List<FriendApplication> convertMemberDataToDisplayData(List<ParticipantChannel> participantChannelList) {
       List<FriendApplication> dataList = new ArrayList<>();
        if (participantChannelList != null && !participantChannelList.isEmpty()) {
            ParticipantChannel owner = null;
            MUserInfo userinfo = WeTalkCacheUtil.readUserInfo();

            // Orders the owner first, then admins, then everyone else; equal ranks return 0, and
            // Collections.sort is stable, so each rank keeps its incoming order, e.g. [member A,
            // admin B, owner C, member D] becomes [C, B, A, D].
            Collections.sort(participantChannelList, new Comparator<ParticipantChannel>() {
                @Override
                public int compare(ParticipantChannel o1, ParticipantChannel o2) {

                    if (o1.isOwner() && !o2.isOwner()){
                        return -1;
                    }

                    if (!o1.isOwner() && o2.isOwner()){
                        return 1;
                    }

                    if (o1.isOwner() && o2.isOwner()){
                        return 0;
                    }

                    if (o1.isAdmin() && !o2.isAdmin()){
                        return -1;
                    }

                    if (!o1.isAdmin() && o2.isAdmin()){
                        return 1;
                    }

                    if (o1.isAdmin() && o2.isAdmin()){
                    }
                    return 0;
                }
            });


            for (ParticipantChannel pChannel : participantChannelList) {
                // Here owner holds the current user's own participant entry, taken from the first
                // match only.
                if(owner == null
                        && userinfo != null
                        && userinfo.getId().equals(pChannel.getUserId())){
                    owner = pChannel;
                }

                FriendApplication data = new FriendApplication();
                data.setItemType(0);
                data.setExtraData(pChannel);
                dataList.add(data);
            }

            FriendApplication data = new FriendApplication();
            data.setItemType(1);
            dataList.add(data);

            // E.g. an admin viewer gets [members..., add, remove], while a plain member gets
            // [members..., add].
            if (owner != null
                    && (owner.isOwner() || owner.isAdmin())){
                FriendApplication actionData = new FriendApplication();
                actionData.setItemType(2);
                dataList.add(actionData);
            }
        }
        return dataList;
    }

}
