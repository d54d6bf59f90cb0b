/*
 * Lets a user pick group members to promote to admin. loadData asks the presenter for the group's
 * members, and getCommonGroupMemberSuccess turns them into GroupAdminCandidates held in mRawMUsers
 * (every row) and mMUsers (the rows the adapter shows, narrowed by search). Tapping a candidate
 * toggles it, mirrors it as a chip in AvatarSearchView and updates the count badge.
 * updateCheckedNumbers dims the unchecked rows once the limit is reached. The bottom bar sends the
 * checked ids to the admin API, marks them as admins in local storage, posts a GroupInfoEditEvent
 * and closes. initView needs the lists from initData, and initListener needs mAdapter from
 * initView.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.GroupAdminCandidates;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.GroupAdminAddPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.GroupAdminAddAdapter;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.AvatarSearchView;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupAdminAddActivity extends BaseMvpActivity<GroupAdminAddPresenter>  implements LoadCallBack {

    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;
    @BindView(R.id.ll_top)
    FrameLayout mLlTop;
    @BindView(R.id.avatar_search_view)
    AvatarSearchView avatarSearchView;
    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;
    @BindView(R.id.tv_cancels)
    TextView mTvCancels;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.fl_bottom)
    LinearLayout mFlBottom;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.add_number)
    TextView mAddNumber;

    /**
     * Read from the "ChannelId" extra; it is passed unchanged to the member query, the search and
     * the addAdmin request.
     */
    private String mChannelId;
    /**
     * Stays null until the member list arrives, so a search typed before that passes null to the
     * presenter.
     */
    private List<ParticipantChannel> participantChannelList;
    /**
     * Full candidate list that holds the checked state; counts, the submit list and chip removal
     * all scan this list, not the filtered one.
     */
    private List<GroupAdminCandidates> mRawMUsers;
    /**
     * The adapter is built on this list, so it is only changed in place (clear/addAll/add) and
     * then followed by notifyDataSetChanged.
     */
    private List<GroupAdminCandidates> mMUsers;
    private GroupAdminAddAdapter mAdapter;
    /**
     * Count from the previous updateCheckedNumbers call, used to spot the moment the count crosses
     * maxSelectedNum in either direction.
     */
    private int lastCheckedNumbers = 0;
    /**
     * How many more admins may be picked: 5 minus the existing admins, set in
     * createActionableData; 0 when there are no members.
     */
    private int maxSelectedNum = 0;

    @Override
    public GroupAdminAddPresenter setPresenter() {
        return new GroupAdminAddPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_admin_add;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mChannelId = intent.getStringExtra("ChannelId");
        mRawMUsers = new ArrayList<>();
        mMUsers = new ArrayList<>();
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);

        initHeader();

        mAdapter = new GroupAdminAddAdapter(mMUsers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRvChatList.setLayoutManager(layoutManager);
        mRvChatList.setHasFixedSize(true);
        mRvChatList.setAdapter(mAdapter);
    }

    public void initHeader() {
        avatarSearchView.setViewAdapter(new AvatarSearchView.ViewAdapter() {
            @Override
            public void removeItem(AvatarSearchView.ItemData itemData) {
                // Finds the candidate whose participant user id matches the removed chip's UUID
                // and unchecks it; existing admins are matched too, but nothing changes for them.
                for (GroupAdminCandidates candidates : mRawMUsers) {
                    if (itemData.getItemUUID().equals(candidates.getExtraData().getParticipantUserId())) {
                        if (candidates.isCandidates()){
                            // 候选对象
                            candidates.setCandidatesChecked(false);
                        }
                        break;
                    }
                }
                updateCheckedNumbers();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChangeSearchWord(String key) {
                // A blank key restores the full list: search results are cleared on the rows that
                // were shown, and mMUsers is refilled from mRawMUsers in original order.
                if (key.trim().isEmpty()) {
                    for (GroupAdminCandidates cnt : mMUsers) {
                        cnt.setSearchResult(null);
                    }
                    mMUsers.clear();
                    mMUsers.addAll(mRawMUsers);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // A non-blank key is handed to the presenter, and the matches come back through
                // onQueryParticipantByKeySuccess.
                presenter.queryParticipantByKey(participantChannelList, mChannelId, key);
            }
        });
    }

    @Override
    public void initListener() {
        mRefreshChatContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both pull gestures end at once without loading anything, since the whole member
                // list is fetched once in loadData.
                mRefreshChatContent.finishRefresh();//传入false表示刷新失败
            }
        });
        mRefreshChatContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshChatContent.finishLoadMore();//传入false表示加载失败
            }
        });

        mAdapter.setEventListener(new GroupAdminAddAdapter.EventListener() {
            @Override
            public void onClickItem(View view, GroupAdminCandidates item) {
                // Rows for existing admins are not candidates and ignore taps.
                if (!item.isCandidates()) {
                    return;
                }

                CheckBox2 checkBox2 = view.findViewById(R.id.cb_add);
                // The row's checkbox is flipped first and its new state is copied into the item,
                // so the view and the model stay equal even under a filtered list.
                checkBox2.setChecked(!checkBox2.isChecked(),true);
                item.setCandidatesChecked(checkBox2.isChecked());
                mTvDelete.setEnabled(haveChecked());

                // This handler does not refuse a tap past the limit; updateCheckedNumbers only
                // updates the badge and the dimming.
                updateCheckedNumbers();

                ParticipantChannel channel = item.getExtraData();
                if (checkBox2.isChecked()) {
                    avatarSearchView.addItem(channel);
                } else {
                    avatarSearchView.removeItem(channel);
                }
            }

            @Override
            public void onClickInfoIcon(View view, GroupAdminCandidates groupAdminCandidates) {
                ParticipantChannel participantChannel = groupAdminCandidates.getExtraData();

                // Opens the member's profile, tagging the source with GroupMemberActivity's simple
                // name and passing the member's user object.
                Intent i = new Intent(mContext, NewFriendInfoActivity.class);
                i.putExtra("intentFrom", GroupMemberActivity.class.getSimpleName());
                i.putExtra("UserInfo", participantChannel.getUser());//转到用户信息界面
                startActivityWithAnim(i);
            }
        });
    }

    @Override
    public void loadData() {
        presenter.getCommonGroupMember(mChannelId);//获取通码群组的成员
    }

    /**
     * Appends rather than replaces, so if this ran twice every member would appear twice in both
     * lists.
     */
    public void getCommonGroupMemberSuccess(List<ParticipantChannel> data) {
        participantChannelList = data;
        List<GroupAdminCandidates> result = createActionableData(data);
        mRawMUsers.addAll(result);
        mMUsers.addAll(mRawMUsers);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the shown list from mRawMUsers in its own order, keeping only rows whose user has a
     * result. Example: raw [A, B, C] with results for C and A shows [A, C], each with its result
     * attached. Rows with no extra data are skipped.
     */
    public void onQueryParticipantByKeySuccess(List<GroupParticipantSearchResult> data) {
        mMUsers.clear();
        for (GroupAdminCandidates item : mRawMUsers) {
            if (item.getExtraData() == null) {
                continue;
            }
            GroupParticipantSearchResult result = getGroupParticipantSearchResult(data, item.getExtraData().getUser());
            if (result != null) {
                item.setSearchResult(result);
                mMUsers.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by user id that returns the first match; it returns null for an empty result
     * list or a missing user.
     */
    private GroupParticipantSearchResult getGroupParticipantSearchResult(List<GroupParticipantSearchResult> data, MUserInfo target) {
        if (data.isEmpty() || target == null) {
            return null;
        }

        GroupParticipantSearchResult result = null;
        for (GroupParticipantSearchResult r : data) {
            if (r.getTargetUserId().equals(target.getId())) {
                result = r;
                break;
            }
        }
        return result;
    }

    @OnClick({R.id.fl_bottom, R.id.tv_cancels})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_bottom:
                // With nothing checked, a tap on the bottom bar does nothing; checked rows hidden
                // by the current search still count.
                if (haveChecked()){
                    addGroupAdmin();
                }
                break;
            case R.id.tv_cancels:
                finishActivityWithAnim();
                break;
            default:
                break;
        }
    }


    private boolean haveChecked() {
        // Scans the full list, so a checked candidate that the search has hidden still enables the
        // button.
        for (GroupAdminCandidates candidates : mRawMUsers) {
            if (candidates.isCandidates() && candidates.isCandidatesChecked()) {
                return true;
            }
        }
        return false;
    }

    private void updateCheckedNumbers() {
        int newCheckedNumbers = 0;
        for (GroupAdminCandidates candidates : mRawMUsers) {
            if (candidates.isCandidates() && candidates.isCandidatesChecked()) {
                newCheckedNumbers += 1;
            }
        }

        // 更新已选人数
        if (newCheckedNumbers > 0) {
            // The badge shows the number of checked candidates and is hidden at zero, so clearing
            // the last check removes it.
            mAddNumber.setVisibility(View.VISIBLE);
            String text = "" + newCheckedNumbers;
            mAddNumber.setText(text);
        } else {
            mAddNumber.setVisibility(View.GONE);
            mAddNumber.setText("");
        }

        // 更新半透明状态
        if (lastCheckedNumbers < maxSelectedNum && newCheckedNumbers >= maxSelectedNum) {
            // Runs only when the count rises to the limit. Example: two existing admins give a
            // limit of 3, and going from 2 to 3 checks dims every unchecked candidate. With a
            // limit of 0 or less, neither this branch nor the next one can fire.
            for (GroupAdminCandidates candidates : mRawMUsers) {
                if (candidates.isCandidates() && !candidates.isCandidatesChecked()) {
                    candidates.setCandidatesLucency(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Runs only when the count drops back below the limit, for example from 3 to 2, and clears
        // the dimming on unchecked candidates.
        if (lastCheckedNumbers >= maxSelectedNum && newCheckedNumbers < maxSelectedNum) {
            for (GroupAdminCandidates candidates : mRawMUsers) {
                if (candidates.isCandidates() && !candidates.isCandidatesChecked()) {
                    candidates.setCandidatesLucency(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        // 刷新最后的选中数
        lastCheckedNumbers = newCheckedNumbers;
    }

    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void onLoadFail(String err) {

    }

    private void addGroupAdmin() {
        // Collects checked candidates from the full list, so picks made under an earlier search
        // are included.
        List<GroupAdminCandidates> currentCheckList = new ArrayList<>();
        for (GroupAdminCandidates candidates : mRawMUsers) {
            if (candidates.isCandidates() && candidates.isCandidatesChecked()) {
                currentCheckList.add(candidates);
            }
        }
        addGroupAdmin(currentCheckList);
    }

    private void addGroupAdmin(List<GroupAdminCandidates> currentCheckList) {
        if (currentCheckList == null || currentCheckList.isEmpty()) {
            return;
        }
        // The progress dialog is dismissed in both onSuccess and onFail.
        final KProgressHUD progressHUD = ProgressHUD.show(this);
        List<String> userIds = new ArrayList<>();
        for (GroupAdminCandidates gac : currentCheckList) {
            ParticipantChannel c = gac.getExtraData();
            // Entries missing a channel, user or id are skipped; if every entry is skipped, the
            // request is still sent with an empty id list.
            if (c != null && c.getUser() != null && c.getUser().getId() != null) {
                userIds.add(c.getUser().getId());
            }
        }
        // The server call runs first, and flatMap updates local storage only after it emits, so a
        // failed request leaves local admin flags unchanged.
        GroupApiFactory.getInstance().addAdmin(mChannelId, userIds)
                .flatMap(new Function<Map, ObservableSource<Map>>() {
                    @Override
                    public ObservableSource<Map> apply(Map map) throws Exception {
                        // 更新本地管理员
                        List<ParticipantChannel> channels = new ArrayList<>();
                        // Cross-matches the stored group rows with the sent ids. Each match is
                        // converted, flagged admin and saved in one batch. Example: stored rows
                        // for users 1, 2, 3 and sent ids [3, 1] save rows 1 and 3 as admins.
                        List<ParticipantChannelDB> channelDBS = LocalRepository.getInstance().getGroupUserList(mChannelId);
                        for (ParticipantChannelDB channelDB : channelDBS) {
                            for (String uid : userIds) {
                                if (uid.equals(channelDB.getUserId())) {
                                    ParticipantChannel c = ObjUtil.convert(channelDB);
                                    c.setAdmin(true);
                                    channels.add(c);
                                }
                            }
                        }
                        LocalRepository.getInstance().saveAllGroupUser(channels);
                        // The server response map is passed on unchanged to the subscriber.
                        return RxSchedulerUtils.createData(map);
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map bean) {
                        progressHUD.dismiss();

                        // The event carries the channel id and the updateAdmin flag for RxBus
                        // subscribers, and is posted before this screen closes.
                        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
                        event.updateAdmin = true;
                        RxBus.getInstance().post(event);

                        GroupAdminAddActivity.this.finishActivityWithAnim();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The screen stays open with the selections intact, so the user can try
                        // again.
                        super.onFail(msg);
                        progressHUD.dismiss();
                    }
                });
    }

    /**
     * Builds one row per member except the owner. Existing admins become fixed, non-selectable
     * rows, and each one lowers the limit by one. Example: 1 owner, 2 admins and 4 members give 6
     * rows and a limit of 3.
     */
    private List<GroupAdminCandidates> createActionableData(List<ParticipantChannel> data) {
        List<GroupAdminCandidates> result = new ArrayList<>();
        // Null or empty input gives no rows and a limit of 0.
        if (data == null || data.isEmpty()) {
            maxSelectedNum = 0;
            return result;
        }

        // 最大添加数量
        maxSelectedNum = 5;

        GroupAdminCandidates candidates;
        for (ParticipantChannel channel : data) {
            if (channel.isOwner()) {
                continue;
            }
            candidates = new GroupAdminCandidates();
            // With more than five admins the limit goes negative, and updateCheckedNumbers then
            // never dims rows.
            if (channel.isAdmin()) {
                maxSelectedNum--;
                candidates.setAdmin(true);
                candidates.setAdminChecked(true);
                candidates.setCandidates(false);
                candidates.setCandidatesChecked(false);
                candidates.setCandidatesLucency(false);
            } else {
                candidates.setAdmin(false);
                candidates.setAdminChecked(false);
                candidates.setCandidates(true);
                candidates.setCandidatesChecked(false);
                candidates.setCandidatesLucency(false);
            }
            candidates.setExtraData(channel);
            result.add(candidates);
        }
        return result;
    }

}
