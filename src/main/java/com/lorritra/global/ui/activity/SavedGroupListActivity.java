/*
 * Lists the user's saved groups in a RecyclerView, with a search header above the list and a
 * footer that shows the group count. loadData asks the presenter for the local list and then for
 * the network list, and results arrive in onLoad, which refills mMUsers, switches between the list
 * and the empty page, and updates the footer. Two RxBus subscriptions keep the list current while
 * the screen is open: group edits are applied in place to the matching conversation, and deleted
 * or missing channels cause a full reload. initView and initListener both use mAdapter, so
 * initData, which creates it, must run before them.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.bean.SelectedWrapper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.SavedGroupListPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.GroupListAdapter;
import com.lorritra.global.widget.TopBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SavedGroupListActivity extends BaseMvpActivity<SavedGroupListPresenter> implements LoadCallBack<List<BCConversation>> {

    @BindView(R.id.topBar)
    TopBarView topBarView;

    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;

    @BindView(R.id.no_data_page)
    View noDataPage;

    private LinearLayout mHeaderView;

    /**
     * This is the same list instance passed to the adapter at construction; onLoad and the event
     * handlers change it in place and then call notifyDataSetChanged.
     */
    private List<SelectedWrapper<BCConversation>> mMUsers;
    private GroupListAdapter mAdapter;
    private TextView groupCountFooter;

    @Override
    public SavedGroupListPresenter setPresenter() {
        // Passes this activity, which implements LoadCallBack, to the presenter, and that is how
        // onLoad and onLoadFail are reached.
        return new SavedGroupListPresenter(this);
    }

    @Override
    public void initData() {
        mMUsers = new ArrayList<>();
        mAdapter = new GroupListAdapter(mMUsers);
    }

    @Override
    public void initView() {
        initHeaderSearchBar();
        initListContent();
        // The footer is inflated once without a parent and reused; onLoad adds it to the adapter
        // only when there are groups.
        groupCountFooter = (TextView) LayoutInflater.from(mContext).inflate(R.layout.contact_list_footer, null);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_content_view:
                    Intent intent = new Intent();
                    intent.setClass(mContext, ChatActivity.class);
                    // The position is used directly as an index into mMUsers to get the
                    // conversation that is passed to ChatActivity.
                    intent.putExtra("BCConversation", mMUsers.get(position).getItem());
                    startActivityWithAnim(intent);
                    break;
            }
        });

        //刷新GroupList，Setting界面的RxBus事件
        addDisposable(RxBus.getInstance().toObservable(GroupInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupInfoEditEvent -> {
                    // A thumbnail change is applied only when the group is in the list, has a
                    // channel and is not a message archive; otherwise the event does nothing here.
                    if (groupInfoEditEvent.isEditChannelThumbnailSucess) {
                        BCConversation _item = findBCConversationInList(groupInfoEditEvent.channelId);
                        if (_item != null && _item.getChannel() != null && !_item.isMessageArchive()) {
                            //更新频道信息
                            _item.getChannel().setThumbnailId(groupInfoEditEvent.newChannelThumbnail);
                            //刷新对应群组头像
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    if (groupInfoEditEvent.isEditChannelNameSucess) {
                        BCConversation _item = findBCConversationInList(groupInfoEditEvent.channelId);
                        // The title and the channel name are both set so the row shows the new
                        // name even when the conversation has no channel object.
                        if (_item != null && !_item.isMessageArchive()) {
                            //更新频道信息
                            _item.setTitle(groupInfoEditEvent.newChannelName);
                            if (_item.getChannel() != null) {
                                _item.getChannel().setName(groupInfoEditEvent.newChannelName);
                            }
                            //刷新对应群组名字
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    if (groupInfoEditEvent.isDeleteLeaveGroupSucess) {
                        BCConversation _item = findBCConversationInList(groupInfoEditEvent.channelId);
                        // The row is found by reference equality with the looked-up item, and only
                        // the first match is removed, so a group id shown twice would leave one
                        // row behind.
                        if (_item != null && !_item.isMessageArchive()) {
                            for (int i = 0; i < mMUsers.size(); i++) {
                                if (mMUsers.get(i).getItem() == _item) {
                                    mMUsers.remove(i);
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    if (groupInfoEditEvent.updateRemark) {
                        BCConversation _item = findBCConversationInList(groupInfoEditEvent.channelId);
                        // Unlike the other cases, a remark update does not check isMessageArchive;
                        // it needs only a channel with a participant.
                        if (_item != null && _item.getChannel() != null && _item.getChannel().getParticipant() != null) {
                            _item.getChannel().getParticipant().setGroupNameNotes(groupInfoEditEvent.remark);
                            //刷新对应群组名字
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));

        //刷新GroupList的RxBus事件
        addDisposable(RxBus.getInstance().toObservable(ConversationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConversationEvent>() {
                    @Override
                    public void accept(ConversationEvent event) throws Exception {
                        // A delete reloads the whole list with an empty query rather than removing
                        // one row here.
                        if (event.isDelete) {
                            //重新加载群组列表
                            presenter.searchTempList("");
                        } else if (event.conversation != null) {
                            String cid = event.conversation.getChannelId();
                            // A conversation whose channel id is not blank but has no local
                            // channel any more also triggers a reload; a blank id is ignored.
                            if (StringUtils.isNotBlank(cid)
                                    && LocalRepository.getInstance().getChannelByChannelId(cid) == null) {
                                //本地已无该频道，重新加载群组列表
                                presenter.searchTempList("");
                            }
                        }
                    }
                }));
    }

    /**
     * Scans in list order and returns the first conversation whose channel id is not blank and
     * equals channelId, or null; a null channelId never matches because equals returns false.
     */
    private BCConversation findBCConversationInList(String channelId) {
        BCConversation conversation = null;
        for (int i = 0; i < mMUsers.size(); i++) {
            BCConversation bcConversation = mMUsers.get(i).getItem();
            if (bcConversation != null && StringUtils.isNotBlank(bcConversation.getChannelId()) && bcConversation.getChannelId().equals(channelId)) {
                conversation = bcConversation;
                break;
            }
        }
        return conversation;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_saved_group_list;
    }

    @Override
    public void onLoad(List<BCConversation> data) {
        // Null and empty data both show the empty page and hide the list.
        if (data == null || data.isEmpty()) {
            noDataPage.setVisibility(View.VISIBLE);
            mRvChatList.setVisibility(View.GONE);
        } else {
            noDataPage.setVisibility(View.GONE);
            mRvChatList.setVisibility(View.VISIBLE);
        }
        // The old rows are cleared even when data is null, so a null result also empties the list.
        mMUsers.clear();

        if (data != null) {
            for (BCConversation datum : data) {
                mMUsers.add(new SelectedWrapper<BCConversation>(datum));
            }
        }

        //初始化底部群组统计
        int count = mMUsers.size();
        // For 3 groups the footer text is the string resource formatted with "3"; with no groups
        // the footer is emptied and removed.
        if (count > 0) {
            String totalCount = String.valueOf(count);
            String str = getString(R.string.footer_saved_group_list);
            String footerTitle = String.format(str, totalCount);
            groupCountFooter.setText(footerTitle);

            // Removing before adding keeps a single footer when onLoad runs more than once, as it
            // does after the local load and again after the network load.
            mAdapter.removeFooterView(groupCountFooter);
            mAdapter.addFooterView(groupCountFooter);
        } else {
            groupCountFooter.setText("");
            mAdapter.removeFooterView(groupCountFooter);
        }
        //更新群组列表
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The local search runs first so saved groups can show before the network request returns.
     */
    @Override
    public void loadData() {
        //先展示本地数据
        presenter.searchTempList("");
        //同步保存群组列表
        presenter.getGroupListFormNet();
    }

    /**
     * Load failures are ignored here, so the list keeps whatever it last showed.
     */
    @Override
    public void onLoadFail(String msg) {
    }

    /**
     * 上方搜索框
     */
    public void initHeaderSearchBar() {
        // The header is added to the adapter before initListContent attaches the adapter to the
        // RecyclerView.
        mHeaderView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_list_head, null);
        mAdapter.addHeaderView(mHeaderView);
        mHeaderView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(mContext, SearchSavedGroupChatActivity.class);
            // On Lollipop and later the header, search icon and search text are paired with
            // transition names for a shared-element transition; older versions use the plain
            // animated start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Pair rovViewPair = Pair.create(v, "ll_Search");
                View searchIcon = v.findViewById(R.id.iv_search);
                View searchName = v.findViewById(R.id.tv_search);
                Pair iconViewPair = Pair.create(searchIcon, "iv_Search");
                Pair nameViewPair = Pair.create(searchName, "tv_Search");

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, rovViewPair, iconViewPair, nameViewPair);
                startActivity(intent, options.toBundle());
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                startActivityWithAnim(intent);
            }
        });
    }

    private void initListContent() {
        mRvChatList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Fixed size is declared for the RecyclerView, so changes to its content are assumed not
        // to change its own size.
        mRvChatList.setHasFixedSize(true);
        mRvChatList.setAdapter(mAdapter);
    }
}
