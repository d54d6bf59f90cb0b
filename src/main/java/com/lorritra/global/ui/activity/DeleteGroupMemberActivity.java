/*
 * Lets the user pick members of a group channel and remove them from it. Participants arrive in
 * the launching intent and are wrapped as FriendApplication rows, with the owner always left out
 * and admins left out unless the current user is the owner. The rows sit in two lists that share
 * the same objects: mRawMUsers is the full set, and its checked flags drive the count badge and
 * the deletion; mMUsers is the search-filtered view given to the adapter. Tapping a row toggles
 * its check and mirrors it into the avatar search bar. The bottom bar sends the checked ids to the
 * server, deletes those members locally, re-queries the member list, prunes the checked rows and
 * posts a GroupInfoEditEvent before returning to the group member screen.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.FriendApplication;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.ContactPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.GroupDeleteAdapter;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.AvatarSearchView;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 移除群成员
 */
public class DeleteGroupMemberActivity extends BaseMvpActivity<ContactPresenter> implements LoadCallBack {
    /**
     * Builds the presenter around this activity, which is also its LoadCallBack; the callback
     * methods at the end of the class are empty.
     */
    @Override
    public ContactPresenter setPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_agroup_member;
    }


    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.avatar_search_view)
    AvatarSearchView avatarSearchView;
    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;
    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;

    @BindView(R.id.tv_cancels)
    TextView mTvCancels;
    @BindView(R.id.ll_top)
    FrameLayout mLlTop;

    @BindView(R.id.fl_bottom)
    LinearLayout mFlBottom;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.add_number)
    TextView mAddNumber;

    private MUserInfo userinfo;//个人数据

    private LinearLayoutManager mManager;
    private GroupDeleteAdapter mAdapter;
    /**
     * Rows currently shown. After being handed to the adapter it is only cleared and refilled in
     * place, each time followed by notifyDataSetChanged.
     */
    private List<FriendApplication> mMUsers;
    /**
     * Every row that can be removed, regardless of the search word. Checked counts, the delete
     * button state and the deletion itself all read this list.
     */
    private List<FriendApplication> mRawMUsers;

    private String mChannelId;

    /**
     * Full participant list from the intent, including owner and admins; isSelfOwner scans it to
     * find the owner.
     */
    private List<ParticipantChannel> participantChannels;


    @Override
    public void initData() {
        this.userinfo = WeTalkCacheUtil.readUserInfo();

        this.mChannelId = getIntent().getStringExtra("ChannelId");
        // An absent extra gives null, which createActionableData turns into empty lists rather
        // than failing.
        participantChannels = (List<ParticipantChannel>) getIntent().getSerializableExtra("Participants");

        this.mRawMUsers = new ArrayList<>();
        this.mMUsers = new ArrayList<>();

        // Both lists receive the same row objects, so a check set through a filtered row is also
        // visible in the raw list.
        List<FriendApplication> newDatas = createActionableData(participantChannels);
        mRawMUsers.addAll(newDatas);
        mMUsers.addAll(newDatas);

    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        initHeader();


        mManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvChatList.setLayoutManager(mManager);
        mRvChatList.setHasFixedSize(true);
        // initView wraps mMUsers, so initData must already have created and filled it.
        mAdapter = new GroupDeleteAdapter(mMUsers);
        mAdapter.setChecked(true);
        mRvChatList.setAdapter(mAdapter);
    }

    public void initHeader() {
        this.avatarSearchView.setViewAdapter(new AvatarSearchView.ViewAdapter() {
            @Override
            public void removeItem(AvatarSearchView.ItemData item) {
                for (FriendApplication raw : mRawMUsers) {
                    if (item.getItemUUID().equals(raw.getExtraData().getParticipantUserId())) {
                        raw.setChecked(false);
                        break;
                    }
                }

                for (FriendApplication appLication : mMUsers) {
                    if (item.getItemUUID().equals(appLication.getExtraData().getParticipantUserId())) {
                        appLication.setChecked(false);
                        break;
                    }
                }

                updateCheckedNumbers();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChangeSearchWord(String searchWord) {
                // A blank or whitespace-only word restores the full list.
                if (searchWord.trim().isEmpty()) {
                    mMUsers.clear();
                    mMUsers.addAll(mRawMUsers);
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                mMUsers.clear();
                for (FriendApplication appLication : mRawMUsers) {
                    // Case-sensitive substring match on the user name, e.g. "an" matches "Dan" but
                    // not "ANNA"; rows without extra data or a name never match.
                    if (appLication.getExtraData() != null && appLication.getExtraData().getUserName() != null && appLication.getExtraData().getUserName().contains(searchWord)) {
                        mMUsers.add(appLication);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void initListener() {
        // The list is static, so pull-to-refresh and load-more finish at once without fetching.
        mRefreshChatContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshChatContent.finishRefresh();

            }
        });
        mRefreshChatContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshChatContent.finishLoadMore();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.root:
                        // The position is used as an index into mMUsers, the filtered list, not
                        // the raw one.
                        CheckBox cb_add = view.findViewById(R.id.cb_add);
                        cb_add.setChecked(!cb_add.isChecked());
                        mMUsers.get(position).setChecked(cb_add.isChecked());

                        // Both values are computed over mRawMUsers, so checked rows hidden by the
                        // search still count.
                        mTvDelete.setEnabled(haveChecked());
                        updateCheckedNumbers();

                        ParticipantChannel information = mMUsers.get(position).getExtraData();
                        if (cb_add.isChecked()) {
                            // Keeps the avatar bar in step with the checkbox: checking adds the
                            // member's chip, unchecking removes it.
                            avatarSearchView.addItem(information);
                        } else {
                            avatarSearchView.removeItem(information);
                        }

                        break;
                    case R.id.fl_msg:
                        ParticipantChannel Information = mMUsers.get(position).getExtraData();
                        Intent intent = new Intent(mContext, NewFriendInfoActivity.class);
                        intent.putExtra("intentFrom", GroupMemberActivity.class.getSimpleName());
                        intent.putExtra("UserInfo", Information.getUser());
                        startActivityWithAnim(intent);
                        break;

                }
            }
        });

    }

    @OnClick({R.id.tv_cancels, R.id.fl_bottom})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_cancels:
                finishActivityWithAnim();
                break;
            case R.id.fl_bottom:
                // Taps on the bottom bar do nothing while no row is checked.
                if (haveChecked())
                    deleteGroupMember();
                break;
            default:
                break;
        }
    }

    /**
     * Drops every checked row from both lists. After a removal i is stepped back so the element
     * that shifted into slot i is not skipped: with [A checked, B checked, C], A is removed, i
     * returns to 0, B is removed, and only C remains.
     */
    private void deleted() {
        for (int i = 0; i < mRawMUsers.size(); i++) {
            FriendApplication appLication = mRawMUsers.get(i);

            if (appLication.isChecked()) {
                mRawMUsers.remove(i);
                mMUsers.remove(appLication);
                --i;
            }
        }
    }

    /**
     * Stops at the first checked row in the raw list.
     */
    private boolean haveChecked() {
        for (FriendApplication appLication : this.mRawMUsers) {
            if (appLication.isChecked())
                return true;
        }
        return false;
    }

    /**
     * Shows the number of checked raw rows in the badge, e.g. three checked gives "3"; at zero the
     * badge is hidden and emptied.
     */
    private void updateCheckedNumbers() {
        int checkedNumbers = 0;

        for (FriendApplication appLication : this.mRawMUsers) {
            if (appLication.isChecked()) checkedNumbers++;
        }


        if (checkedNumbers > 0) {
            mAddNumber.setVisibility(View.VISIBLE);
            mAddNumber.setText(checkedNumbers + "");
        } else {
            mAddNumber.setVisibility(View.GONE);
            mAddNumber.setText("");
        }
    }

    /*删除群成员*/
    private void deleteGroupMember() {
        if (this.mRawMUsers == null || this.mRawMUsers.isEmpty()) return;

        // Collected from the raw list, so rows hidden by the current search are deleted too.
        List<FriendApplication> checkedList = new ArrayList<>();

        for (FriendApplication appLication : this.mRawMUsers) {
            if (appLication.isChecked())
                checkedList.add(appLication);
        }

        deleteGroupMember(checkedList);
    }

    /*
    * 将群成员列表转成参数 userid
    * */
    private void deleteGroupMember(List<FriendApplication> checkedList) {
        // The HUD is shown only after the empty check, so an empty selection never shows one.
        if (checkedList == null || checkedList.isEmpty()) return;

        KProgressHUD hud = ProgressHUD.show(this);

        List<ParticipantChannel> localGroupUserList = new ArrayList<>();
        List<String> checkedParticipantIds = new ArrayList<>();

        for (FriendApplication appLication : checkedList) {
            ParticipantChannel information = appLication.getExtraData();
            // Rows lacking a participant, user or user id are left out of both the server request
            // and the local delete.
            if (information==null || information.getUser()==null || information.getUser().getId()==null) continue;

            checkedParticipantIds.add(information.getUser().getId());
            localGroupUserList.add(information);
        }

        // The local delete runs inside flatMap, so it happens only after the server call emits a
        // result; a failed request leaves local data as it was.
        GroupApiFactory.getInstance().removeGroupParticipants(mChannelId, checkedParticipantIds)
                .flatMap(stringStringMap -> {
                    LocalRepository.getInstance().deleteGroupMember(localGroupUserList);
                    return RxSchedulerUtils.createData(stringStringMap);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        hud.dismiss();
                        // Rows stay checked until this reload succeeds and calls deleted().
                        getGroupMemberList(mChannelId);
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        hud.dismiss();

                        // On failure the checks are kept so the user can retry; only the button
                        // state and badge are recomputed.
                        mTvDelete.setEnabled(haveChecked());
                        updateCheckedNumbers();
                    }
                });
    }

    /*
    * 1、获取群成员列表数据
    * 2、更新群成员列表，并通知页面刷新群成员页面
    * */
    private void getGroupMemberList(String channel_id) {
        // Saves the server's participant list locally, then rebuilds the result from the local
        // store for this channel, so the event carries what is stored after the deletion.
        KProgressHUD hud = ProgressHUD.show(this);

        GroupApiFactory.getInstance().queryGroupMembers(channel_id)
                .flatMap(model -> {
                    if (model != null && model.participants != null) {
                        List<ParticipantChannel> groupUserList1 = model.participants;
                        LocalRepository.getInstance().saveAllGroupUser(groupUserList1);
                    }

                    List<ParticipantChannel> groupUserList = new ArrayList<>();
                    for (ParticipantChannelDB db : LocalRepository.getInstance().getGroupUserList(channel_id)) {
                        groupUserList.add(ObjUtil.convert(db));
                    }

                    ParticipantListDto result = new ParticipantListDto();
                    result.participants = groupUserList;

                    return RxSchedulerUtils.createData(result);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ParticipantListDto>() {
                    @Override
                    protected void onSuccess(ParticipantListDto data) {
                        hud.dismiss();
                        // Pruning happens here rather than after the removal call, so the list
                        // changes only once the refreshed members are loaded.
                        deleted();
                        mAdapter.notifyDataSetChanged();

                        mTvDelete.setEnabled(haveChecked());
                        updateCheckedNumbers();

                        // The channel id for the event is taken from the first participant; when
                        // the list is empty or its first entry is null, no event is posted and the
                        // screen stays open.
                        if (data!=null && data.participants!=null && !data.participants.isEmpty() && data.participants.get(0)!=null) {
                            GroupInfoEditEvent event = new GroupInfoEditEvent(data.participants.get(0).getChannelId());
                            event.deleteGroupMember = true;
                            event.participantListDto = data;
                            RxBus.getInstance().post(event);

                            // Passes GroupMemberActivity's simple name to the application's
                            // exitToActivity after listeners have been notified.
                            AppUtils.getApplication().exitToActivity(GroupMemberActivity.class.getSimpleName());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);

                        hud.dismiss();
                    }
                });
    }

    /**
     * Wraps participants as rows of item type 0. With owner O, admin A and member M, a user who is
     * O gets rows A and M, and anyone else gets only M.
     */
    private List<FriendApplication> createActionableData(List<ParticipantChannel> queryChannelBeans) {
        List<FriendApplication> newDatas = new ArrayList<>();

        if (queryChannelBeans==null || queryChannelBeans.isEmpty()) return newDatas;

        boolean isSelfOwner = isSelfOwner();
        for (ParticipantChannel participantChannel : queryChannelBeans) {
            if (participantChannel.isOwner()) continue;
            if (!isSelfOwner && participantChannel.isAdmin()) continue;

            FriendApplication appLication = new FriendApplication();
            appLication.setItemType(0);
            appLication.setExtraData(participantChannel);

            newDatas.add(appLication);
        }

        return newDatas;
    }

    private boolean isSelfOwner() {
        // The first owner found decides the result by comparing its user id with the cached person
        // id; with no owner the result is false. Only reached after createActionableData has
        // checked that this list is not null.
        for (ParticipantChannel participantChannel : participantChannels) {
            if (participantChannel.isOwner()) {
                return TextUtils.equals(participantChannel.getUserId(), WeTalkCacheUtil.readPersonID());
            }
        }

        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void onLoadFail(String msg) {

    }
}
