/*
 * Lets the user pick contacts, and when sharing also groups, from an alphabetically indexed and
 * searchable list, then acts on the picks. Depending on the launch extras, the picks are used to
 * send a shared message, returned to the caller as a list, used to open a single chat or create a
 * group, or added to an existing group. initData reads the extras and initView sets the pick limit
 * and adapters; initListener wires the toggles, search and removal, and loadData asks the
 * presenter, which answers through onLoad. mMUsers holds every contact and is filled in place,
 * while mSelected holds the picks in order and feeds the round-avatar strip. Each toggle keeps the
 * item's checked flag and mSelected in step, then calls numbers() to refresh the bottom bar.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.onActivityForResult.OnActivityForResultUtils;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.framework.utils.IOSEditDialogUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.InviteApplyResponse;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.CreateGourpPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.creategrouptips.CreateGroupTipsActivity;
import com.lorritra.global.ui.activity.share.SharedContactActivity;
import com.lorritra.global.ui.adapter.CreateGroupChatAdapter;
import com.lorritra.global.ui.adapter.RoundViewAdapter;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.IOSSelectConfDialogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateGroupChatActivity extends BaseMvpActivity<CreateGourpPresenter> implements LoadCallBack {
    /**
     * Intent extra keys shared with callers and with the group-card picker; the last constant is
     * the request code used when opening that picker.
     */
    public static final String GROUP_PARTICIPANTS = "GROUP_PARTICIPANTS";
    public static final String IS_ADD_GROUP_PARTICIPANTS_PAGE = "IS_ADD_GROUP_PARTICIPANTS_PAGE";
    public static final String IS_ADD_GROUP_PARTICIPANTS_NEED_REASON = "IS_ADD_GROUP_PARTICIPANTS_NEED_REASON";
    public static final String MULTIPLE_CHOICE_LIST = "multiple_choice_list";
    public static final String SHARED_CARD_HAS_NUMBER = "shared_card_has_number";
    public static final String SHARED_CARD_INCLUDE_GROUP = "shared_card_include_group";
    public static final int SHARED_CARD_INCLUDE_GROUP_REQUEST = 1011;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Full contact list in the order given by the presenter; it is cleared and refilled in place,
     * never replaced while the screen is open, so the list given to the adapter and decoration
     * stays current.
     */
    private List<ContentBean> mMUsers;
    /**
     * Current picks in pick order; this same list backs the avatar strip. Items of type 1 are
     * contacts, and other items stand for groups, matched against selectGroup by private channel
     * id.
     */
    List<ContentBean> mSelected;
    private List<ParticipantChannel> mParticipantChannelList;
    @BindView(R.id.tv_cancels)
    TextView mTvCancels;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_search)
    LinearLayout mLl_search;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_chat_search)
    LinearLayout llChatSearch;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.add_number)
    TextView mAddNumber;
    @BindView(R.id.iv_search)
    View mLvSearch;
    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;
    @BindView(R.id.rl_roundview)
    RecyclerView rlRounds;
    @BindView(R.id.hint_no_contacts)
    View vHintNoContacts;

    private LinearLayoutManager mManager;
    private LinearLayoutManager hManager;
    private CreateGroupChatAdapter mAdapter;
    RoundViewAdapter hAdapter;
    private SuspensionDecoration mDecoration;
    private MyMessage mShareMessage;
    /**
     * Conversations the caller already chose, read only in multi-choice share mode; they count
     * against the limit and their contacts are shown translucent.
     */
    private List<BCConversation> hasSelectBC;
    /**
     * Groups chosen in the group-card picker; they are merged into the outgoing conversation list
     * on confirm.
     */
    List<BCConversation> selectGroup;
    /**
     * True while a search result is shown; adapter positions then index the filtered list rather
     * than mMUsers.
     */
    private boolean isNewData = false;
    private boolean isMultipleChoice = false;
    private String mChannelId;
    private boolean isAddGroupParticipantsPage;
    private boolean isAddGroupParticipantsNeedReason;

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    @BindView(R.id.indexBarGroup)
    ViewGroup indexBarGroup;
    /**
     * Upper bound on mSelected size when adding a pick; removing a pick is never limited.
     */
    private int maxNums;
    private int logoWidth = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group_chat;
    }

    @Override
    public CreateGourpPresenter setPresenter() {
        return new CreateGourpPresenter(this);
    }

    @Override
    public void initData() {

        mMUsers = new ArrayList<>();
        mSelected = new ArrayList<>();
        mShareMessage = (MyMessage) getIntent().getSerializableExtra("Share_Message");
        isMultipleChoice = getIntent().getBooleanExtra("is_multiple_choice", false);
        // Outside multi-choice mode hasSelectBC stays null, and every later use checks for that.
        if (isMultipleChoice)
            hasSelectBC = (List<BCConversation>) getIntent().getSerializableExtra("has_selected_bc");
        selectGroup = new ArrayList<>();
        mChannelId = getIntent().getStringExtra("ChannelId");
        isAddGroupParticipantsPage = getIntent().getBooleanExtra(
                IS_ADD_GROUP_PARTICIPANTS_PAGE,
                false
        );
        // Defaults to true, so the invite-reason dialog is shown unless the caller passes false.
        isAddGroupParticipantsNeedReason = getIntent().getBooleanExtra(
                IS_ADD_GROUP_PARTICIPANTS_NEED_REASON,
                true
        );
        // May be null when the caller passes no participants; filterGroupParticipant checks this
        // before use.
        mParticipantChannelList = (List<ParticipantChannel>) getIntent().getSerializableExtra(GROUP_PARTICIPANTS);
    }

    @Override
    public void initView() {
        if (isAddGroupParticipantsPage) {
            mTitle.setText(R.string.select_contacts);
        }
        if (mShareMessage != null) {
            mTitle.setText(R.string.select_contacts);
            tvConfirm.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            // Example: if the caller already chose 3 conversations, the limit is 9 - 3 = 6 new
            // picks.
            if (isMultipleChoice)
                maxNums = 9 - (hasSelectBC != null ? hasSelectBC.size() : 0);
            else
                maxNums = 9;
        } else {
            // Creating a group allows 39 picks.
            maxNums=39;
            tvConfirm.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
        }
        // Applied last, so the add-participants page always gets 40, whatever the share branch
        // set.
        if (isAddGroupParticipantsPage) {
            maxNums = 40;
        }
        mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        hManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlRounds.setLayoutManager(hManager);

        hAdapter = new RoundViewAdapter(mSelected);
        rlRounds.setAdapter(hAdapter);
        // The decoration draws the floating letter headers from the list it is given; setmDatas
        // swaps that list when search starts or ends.
        mDecoration = new SuspensionDecoration(mContext, mMUsers, mIndexBar);
        mDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(mDecoration);
        // Pressing the index bar shows the letter in mTvSideBarHint and scrolls mManager to that
        // section.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setIndexSpace(AppUtils.dip2px(8));
        mAdapter = new CreateGroupChatAdapter(mMUsers);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Row clicks: the message icon opens a temporary-friend chat, the row toggles a pick, and
        // the choose-group row opens a group picker.
        mAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_msg) {
                Intent intent = new Intent();
                intent.setClass(mContext, TemporaryFriendActivity.class);
                startActivityWithAnim(intent);
            } else if (viewId == R.id.sml_item) {
                CheckBox2 mCheckBox = view.findViewById(R.id.cb_add);
                // The adapter must have set a Boolean tag on the checkbox, because the cast
                // unboxes it.
                boolean tag = (boolean) mCheckBox.getTag();
                ContentBean mContentBean;
                if (isNewData) { //如果新产生的数据，过滤后。我们重新找数据从原数据集合中。否则角标不一致。
                    // indexOf relies on ContentBean equality, so the checked state is set on the
                    // object in mMUsers and survives when the search is cleared.
                    mContentBean = mMUsers.get(mMUsers.indexOf((ContentBean) (adapter.getItem(position))));
                } else {
                    mContentBean = mMUsers.get(position);
                }
                // Translucent rows are people already in the group or already chosen by the
                // caller; they cannot be toggled.
                if (mContentBean.isLucency()) return;
                tag = !tag;
                // Example: with maxNums 9 and 9 picks, a tenth tap changes nothing and shows a
                // toast, with the share or group wording depending on mode.
                if (tag) {
                    //新加入,主动添加，小于 maxNums 方可
                    if (mSelected.size()<maxNums) {
                        mCheckBox.setTag(tag);
                        mCheckBox.setChecked(tag, true);
                        mContentBean.setChecked(tag);
                        if (mContentBean.isChecked()) {
                            mSelected.add(mContentBean);
                        } else {
                            mSelected.remove(mContentBean);
                        }
                    } else {
                        if (mShareMessage != null) {
                            ToastUtils.show(getResources().getString(R.string.max_select_nine_bc));
                        } else {
                            ToastUtils.show(getResources().getString(R.string.create_group_max_tips));
                        }
                    }
                } else {  //去选。方才减一
                    mCheckBox.setTag(tag);
                    mCheckBox.setChecked(tag, true);
                    mContentBean.setChecked(tag);
                    if (mContentBean.isChecked()) {
                        mSelected.add(mContentBean);
                    } else {
                        mSelected.remove(mContentBean);
                    }
                }
                // Refresh the bottom bar and avatar strip, then scroll the strip to the newest
                // pick.
                numbers();
                hAdapter.notifyDataSetChanged();
                rlRounds.scrollToPosition(mSelected.size() - 1);
                // Clearing the text after a pick fires afterTextChanged, which restores the full
                // list.
                if (isNewData) {
                    tvSearch.setText("");
                }
            } else if (viewId == R.id.ll_choose_group) {
                Intent intent = new Intent();
                if (mShareMessage != null) {
                    // Share mode passes the groups already chosen and the current pick count to
                    // the picker; CreateGroupChatActivityClosure handles the result.
                    intent.setClass(mContext, SelectGroupCardActivity.class);
                    intent.putExtra(SHARED_CARD_INCLUDE_GROUP, (Serializable) selectGroup);
                    intent.putExtra(SHARED_CARD_HAS_NUMBER, mSelected.size());
                    OnActivityForResultUtils.startActivityForResult(mActivity, SHARED_CARD_INCLUDE_GROUP_REQUEST, intent,
                            new CreateGroupChatActivityClosure(this));
                } else {
                    intent.setClass(mContext, GroupListActivity.class);
                    startActivityWithAnim(intent);
                }
            }
        }));
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The index bar is hidden only for non-blank text, but the search below runs for
                // any non-empty text, including spaces alone.
                if (s.toString().trim().isEmpty()) {
                    mIndexBar.setVisibility(View.VISIBLE);
                } else {
                    mIndexBar.setVisibility(View.INVISIBLE);
                }
                if (!s.toString().isEmpty()) {
                    List<ContentBean> contentBeans = presenter.searchFriendToGroup(s.toString(), mMUsers);
                    // The empty hint is decided from the search result before the header row is
                    // inserted.
                    vHintNoContacts.setVisibility(EmptyUtil.isEmpty(contentBeans) ? View.VISIBLE : View.INVISIBLE);
                    if (!isAddGroupParticipantsPage) {
                        // Outside the add-participants page, a type-1 header row with a search
                        // glyph tag is pinned at index 0 of the result.
                        ContentBean search = new ContentBean();
                        search.setTargetUserName("-_-!");
                        search.setBaseIndexTag("\uD83D\uDD0D");
                        search.setItemType(1);
                        search.setTop(true);
                        contentBeans.add(0, search);
                    }
                    if (contentBeans != null) {
                        isNewData = true;
                        mDecoration.setmDatas(contentBeans);
                        mAdapter.setNewData(contentBeans);
                    }
                } else {
                    vHintNoContacts.setVisibility(View.INVISIBLE);
                    // Resets each item's keyword so the full list shows without search state;
                    // getKeyWord must not return null.
                    for (ContentBean value : mMUsers) {
                        if (!value.getKeyWord().isEmpty()) {
                            value.setKeyWord("");
                        }
                    }
                    isNewData = false;
                    mDecoration.setmDatas(mMUsers);
                    mAdapter.setNewData(mMUsers);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Backspace in an empty search box works in two steps: the first press only marks the last
        // pick as selected, and the second press removes it.
        tvSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && TextUtils.isEmpty(tvSearch.getText().toString()) && mSelected.size() > 0) {
                if (!mSelected.get(mSelected.size() - 1).isSelected()) {
                    mSelected.get(mSelected.size() - 1).setSelected(true);
                } else if (mSelected.get(mSelected.size() - 1).getType() == 1) {
                    // The pick must be present in mMUsers, because indexOf returning -1 would make
                    // get throw.
                    int index = mMUsers.indexOf(mSelected.get(mSelected.size() - 1));
                    mMUsers.get(index).setChecked(false);
                    mMUsers.get(index).setSelected(false);
                    mSelected.remove(mMUsers.get(index));
                    numbers();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A group pick is removed from selectGroup by comparing channel ids with the
                    // pick's private channel.
                    Iterator<BCConversation> iterator = selectGroup.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next().getChannelId(), mSelected.get(mSelected.size() - 1).getPrivateChannel().getId())) {
                            iterator.remove();
                        }
                    }
                    mSelected.remove(mSelected.size() - 1);
                }
                hAdapter.notifyDataSetChanged();
            }
            // Returning false lets the key event still reach the EditText.
            return false;
        });

        // Tapping an avatar in the strip removes that pick: a contact is unchecked in mMUsers by
        // equality, and a group is dropped from selectGroup by channel id.
        hAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            if (view.getId() == R.id.riv_header) {
                if (mSelected.get(position).getType() == 1) {
                    for (ContentBean u : mMUsers) {
                        if (u.equals(mSelected.get(position))) {
                            u.setChecked(false);
                        }
                    }
                } else {
                    Iterator<BCConversation> iterator = selectGroup.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals(iterator.next().getChannelId(), mSelected.get(position).getPrivateChannel().getId())) {
                            iterator.remove();
                        }
                    }
                }
                mSelected.remove(position);
                numbers();
                mAdapter.notifyDataSetChanged();
                hAdapter.notifyDataSetChanged();
            }
        }));
    }


    @Override
    public void loadData() {
        // Runs before any data arrives, with mSelected empty, so the confirm controls start
        // disabled.
        numbers();
        presenter.getContactsFromDB();
    }

    @Override
    public void onLoad(Object result) {
        // The presenter reports two kinds of result: a contact list, or a conversation to open.
        if (result instanceof List) {
            List<ContentBean> contentBeans = (List<ContentBean>) result;
            mMUsers.clear();
            mMUsers.addAll(contentBeans);
            if (isAddGroupParticipantsPage) {
                // Drops the first row of the presenter's list; the multi-choice share branch below
                // drops it the same way.
                mMUsers.remove(0);
            }
            if (mShareMessage != null && isMultipleChoice && hasSelectBC != null && !hasSelectBC.isEmpty()) {
                mMUsers.remove(0);  //不显示新建群组
                // Marks a friend translucent when its target user id matches a conversation the
                // caller already chose; getTargetUser must not be null here.
                for (ContentBean friend : mMUsers) {
                    for (BCConversation bc : hasSelectBC) {
                        if (friend.getTargetUser().getId().equals(bc.getTargetUserId())) {
                            friend.setLucency(true);
                        }
                    }
                }
            }
            // Runs after the list is filled, so contacts already in the group cannot be picked.
            filterGroupParticipant();
            mAdapter.notifyDataSetChanged();
            mIndexBar.setmSourceDatas(mMUsers);
            mDecoration.setmDatas(mMUsers);
        } else if (result instanceof BCConversation) {
            BCConversation conversation = (BCConversation) result;
            Intent intent = new Intent();
            intent.setClass(mContext, ChatActivity.class);
            intent.putExtra("BCConversation", conversation);
            startActivityWithAnim(intent);
            finish();
        }
    }

    @Override
    public void onLoadFail(String result) {

    }

    /**
     * Each contact is compared with every participant by target user id; the first match marks it
     * translucent and stops the inner loop. Nothing changes if either list is null or empty.
     */
    private void filterGroupParticipant() {
        if (mMUsers != null && !mMUsers.isEmpty()
                && mParticipantChannelList != null && !mParticipantChannelList.isEmpty()) {
            for (ContentBean contentBean : mMUsers) {
                for (ParticipantChannel pc : mParticipantChannelList) {
                    if (!TextUtils.isEmpty(contentBean.getTargetUserId())
                            && contentBean.getTargetUserId().equals(pc.getUserId())) {
                        contentBean.setLucency(true);
                        break;
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_cancels, R.id.tv_confirm, R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:
                finishActivityWithAnim();
                break;
            case R.id.ll_bottom:
            // The header confirm button and the bottom bar lead to the same handling; the mode
            // decides what happens.
            case R.id.tv_confirm:
                if (mShareMessage != null) {
                    // Single share: builds one conversation per contact pick, adds the chosen
                    // groups, and asks for confirmation before sending.
                    if (!isMultipleChoice) {
                        List<BCConversation> conversations = new ArrayList<>();
                        for (ContentBean m : mSelected) {
                            if (m.getType() == 1) {
                                BCConversation conversation = new BCConversation();
                                conversation.setType(1);
                                if (m.getTargetUser() != null) {
                                    conversation.setImageId(m.getTargetUser().getPhotoFileId());
                                    conversation.setTitle(m.getTargetUser().getDisplayName(""));
                                    conversation.setTargetUserId(m.getTargetUser().getId());
                                    if (m.getPrivateChannel() != null) {
                                        // A contact without a private channel gets no channel id
                                        // here.
                                        conversation.setChannelId(m.getPrivateChannel().getId());
                                    }
                                }
                                conversations.add(conversation);
                            }
                        }
                        if (selectGroup != null && !selectGroup.isEmpty()) {
                            conversations.addAll(selectGroup);
                        }
                        IOSSelectConfDialogUtil.showAlert(mContext, conversations, mShareMessage.getShareText(), mShareMessage.getType(), (dialog, positive) -> {
                            if (positive) {
                                if (mShareMessage == null) return;
                                // The same message object is reused, and its channel, timestamp
                                // and temporary key are reset before each send.
                                for (BCConversation bc : conversations) {
                                    mShareMessage.setChannelId(bc.getChannelId());
                                    Timestamp date = new Timestamp(System.currentTimeMillis());
                                    mShareMessage.setCreatedAt(date);
                                    mShareMessage.setTempKeyByNetTime();
                                    ChatManger.getInstance().sendMsg(mShareMessage);
                                }
                                // RESULT_OK tells the caller the share went out.
                                setResult(RESULT_OK);
                                finish();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }, true);
                    } else {
                        List<BCConversation> conversations = new ArrayList<>();
                        for (ContentBean m : mSelected) {
                            if (m.getType() == 1) {
                                BCConversation conversation = new BCConversation();
                                conversation.setType(1);
                                if (m.getTargetUser() != null) {
                                    conversation.setImageId(m.getTargetUser().getPhotoFileId());
                                    conversation.setTitle(m.getTargetUser().getDisplayName(""));
                                    conversation.setTargetUserId(m.getTargetUser().getId());
                                    if (m.getPrivateChannel() != null) {
                                        // Only contacts with a private channel get a ChannelBean
                                        // carrying their photo as thumbnail.
                                        ChannelBean channelBean = new ChannelBean();
                                        channelBean.setThumbnailId(m.getTargetUser().getPhotoFileId());
                                        conversation.setChannel(channelBean);
                                        conversation.setChannelId(m.getPrivateChannel().getId());
                                    }
                                }
                                conversations.add(conversation);
                            }
                        }
                        if (selectGroup != null && !selectGroup.isEmpty()) {
                            conversations.addAll(selectGroup);
                        }
                        Intent intent = new Intent(mActivity, SharedContactActivity.class);
                        intent.putExtra(MULTIPLE_CHOICE_LIST, (Serializable) conversations);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    if (isAddGroupParticipantsPage) {
                        onClickAddGroupParticipants();
                    } else {
                        onClickCreateGroup();
                    }
                }

                break;
        }
    }

    /**
     * The count comes from checked flags in mMUsers, not mSelected: 0 shows a toast, 1 opens a
     * direct chat with that contact, and 2 or more create a group.
     */
    private void onClickCreateGroup() {
        int checkedCount = getCheckedCount();
        if (checkedCount == 0) {
            ToastUtils.show(getString(R.string.you_not_add_friend));
        } else if (checkedCount == 1) {
            for (ContentBean contentBean : mMUsers)
                if (contentBean.isChecked()) {
                    AppRouterUtil.toChatActivity(mActivity, contentBean);
                    finish();
                    break;
                }
        } else {
            // The whole contact list is passed, so the checked flags on its items carry the
            // selection.
            presenter.createGroup(mMUsers);
        }
    }

    private void onClickAddGroupParticipants() {
        // When a reason is required, the typed text goes with the request; Cancel only closes the
        // dialog.
        if (isAddGroupParticipantsNeedReason) {
            IOSEditDialogUtil.showAlert(
                    CreateGroupChatActivity.this,
                    "",
                    getString(R.string.tips_group_chat_invite),
                    getResources().getString(R.string.dialog_cancel),
                    getResources().getString(R.string.dialog_confirm),
                    (dialog, positive, inputText) -> {
                        dialog.dismiss();
                        if (positive) {
                            presenter.addGroupParticipants(mChannelId, mMUsers, inputText);
                        }
                    },
                    true
            );
        } else {
            presenter.addGroupParticipants(mChannelId, mMUsers, "");
        }
    }

    private int getCheckedCount() {
        int count = 0;
        for (ContentBean contentBean : mMUsers) {
            if (contentBean.isChecked()) count++;
        }
        return count;
    }

    /**
     * Confirm is enabled and the count badge replaces the search icon only while something is
     * picked.
     */
    final void numbers() {
        if (mSelected.size() > 0) {
            mLlBottom.setEnabled(true);
            tvConfirm.setEnabled(true);
            tvConfirm.setTextColor(getResources().getColor(R.color.c_29C449));
            mTvDelete.setTextColor(getResources().getColor(R.color.c_333333));
            mAddNumber.setVisibility(View.VISIBLE);
            mLvSearch.setVisibility(View.GONE);
            mAddNumber.setText(mSelected.size() + "");
            // Example: the seventh pick fixes the strip width at screen width minus 91dp and
            // removes the search box's start margin so the strip scrolls; six or fewer use
            // wrap_content and a 20dp margin.
            if (mSelected.size() > 6) {
                ViewGroup.LayoutParams params = rlRounds.getLayoutParams();
                params.width = AppUtils.getScreenWidth() - AppUtils.dip2px(91);
                rlRounds.setLayoutParams(params);
                LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                chatParams.setMarginStart(AppUtils.dip2px(0));
                llChatSearch.setLayoutParams(chatParams);
            } else {
                ViewGroup.LayoutParams params = rlRounds.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                chatParams.setMarginStart(AppUtils.dip2px(20));
                llChatSearch.setLayoutParams(chatParams);
            }

        } else {
            mLlBottom.setEnabled(false);
            tvConfirm.setEnabled(false);
            tvConfirm.setTextColor(getResources().getColor(R.color.c_ADAFB3));
            mTvDelete.setTextColor(getResources().getColor(R.color.c_ADAFB3));
            mAddNumber.setVisibility(View.GONE);
            mLvSearch.setVisibility(View.VISIBLE);
            mAddNumber.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Both lists are emptied and released after the base teardown.
        super.onDestroy();
        mSelected.clear();
        mMUsers.clear();
        mSelected = null;
        mMUsers = null;
    }

    public void addGroupParticipantsSuccess(InviteApplyResponse response, ParticipantListDto participantListDto) {
        // Status 3 means the members were added at once: an edit event keyed by the first
        // participant's channel id is posted on RxBus and the screen closes. If the participant
        // data is missing, the screen stays open.
        if (response.getStatus() == 3) {
            if (participantListDto != null
                    && participantListDto.participants != null
                    && participantListDto.participants.get(0) != null) {
                GroupInfoEditEvent event = new GroupInfoEditEvent(participantListDto.participants.get(0).getChannelId());
                event.addGroupMember = true;
                event.participantListDto = participantListDto;
                RxBus.getInstance().post(event);
                finish();
            }
        } else {
            // Any other status means the request waits for a group manager's approval.
            ToastUtils.show(getString(R.string.wait_for_group_manager_validation));
            finish();
        }
    }

    public void addGroupParticipantsFails(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * The presenter found groups with the same members; their ids and conversations go to
     * CreateGroupTipsActivity in a bundle under "data", and this screen closes.
     */
    public void hasSameMemberGroup(List<BCConversation> hasSameMemberGroupList, List<String> selectedIdList) {
        Intent intent = new Intent(mContext, CreateGroupTipsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userIds", (Serializable) selectedIdList);
        bundle.putSerializable("conversations", (Serializable) hasSameMemberGroupList);
        intent.putExtra("data", bundle);
        startActivity(intent);
        finish();
    }
}
