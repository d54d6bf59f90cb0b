/*
 * Lists the conversations the presenter derives from a user-info object passed in the intent, each
 * wrapped for the adapter, under a header that opens a search screen. initData builds the adapter
 * and, when the intent carries user info, passes it to the presenter; the resulting conversations
 * arrive in onLoad, which refills dataList and the title count. initData must run before initView
 * and initListener, because both use the adapter it creates.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.SelectedWrapper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.presenter.CommonGroupPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.GroupListAdapter;
import com.lorritra.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class CommonGroupActivity extends BaseMvpActivity<CommonGroupPresenter> implements LoadCallBack<List<BCConversation>> {
    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;

    private MUserInfo mUserInfo;
    private List<BCConversation> bcData;
    /**
     * Adapter data: each conversation wrapped in a SelectedWrapper, in the same order as bcData.
     */
    private List<SelectedWrapper<BCConversation>> dataList;
    private GroupListAdapter mAdapter;
    private LinearLayout mHeaderView;

    /**
     * When not blank, item clicks pass this message id to the chat they open, and the header
     * passes it on to the search screen.
     */
    private String mForwardMessageId;

    @Override
    public CommonGroupPresenter setPresenter(){
        return new CommonGroupPresenter(this);
    }

    @Override
    public void initData() {
        dataList = new ArrayList<>();
        bcData = new ArrayList<>();
        mAdapter = new GroupListAdapter(dataList);
        mUserInfo = (MUserInfo) getIntent().getSerializableExtra("common_group_label");
        if(mUserInfo != null){
            presenter.convertData(mUserInfo);
        }
    }

    @Override
    public void initView() {
        // The initial count comes from the user info's channel list, or 0 if either is missing;
        // onLoad later replaces it with the loaded list size.
        int size = 0;
        if(mUserInfo != null && mUserInfo.getChatChannelDtoList() != null){
            size = mUserInfo.getChatChannelDtoList().size();
        }
        topBarView.getTv_title().setText(getString(R.string.common_group)+"("+size+")");
        initHeaderSearchBar();
        initListContent();
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_saved_group_list;
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.item_content_view:
                    // With a message to forward, the application is first told to exit back to
                    // before the chat screen, using ChatActivity's simple name, and then a new
                    // chat screen is started.
                    if (StringUtils.isNotBlank(mForwardMessageId)) {
                        AppUtils.getApplication().exitToActivityBefore(ChatActivity.class.getSimpleName());
                    }
                    Intent i = new Intent();
                    i.setClass(mContext,ChatActivity.class);
                    if (StringUtils.isNotBlank(mForwardMessageId)) {
                        i.putExtra("BC_forward", mForwardMessageId);
                    }
                    i.putExtra("BCConversation",dataList.get(position).getItem());
                    startActivityWithAnim(i);
                    break;
            }
        });
    }

    @Override
    public void onLoad(List<BCConversation> list){
        // A null list leaves the current items and the title unchanged.
        if(list != null){
            // Both lists are cleared before refilling, so repeated loads replace the contents
            // instead of appending duplicates.
            dataList.clear();
            bcData.clear();
            bcData.addAll(list);
            for (BCConversation b : list){
                dataList.add(new SelectedWrapper<>(b));
            }
            mAdapter.notifyDataSetChanged();
            topBarView.getTv_title().setText(getString(R.string.common_group)+"("+list.size()+")");
        }
    }

    public void initHeaderSearchBar(){
        mHeaderView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_list_head,null);
        mAdapter.addHeaderView(mHeaderView);
        mHeaderView.setOnClickListener(view -> {
            Intent i = new Intent();
            i.setClass(mContext,CommonGroupSearchActivity.class);
            i.putExtra("BC_forward", mForwardMessageId);
            i.putExtra("common_group_label",mUserInfo);
            // On API 21 and above, the header, its icon and its text view carry the search
            // screen's transition names for its search bar, icon and edit text, so they animate
            // into place; older versions get the plain start animation.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Pair<View, String> ll_Search = Pair.create(view, CommonGroupSearchActivity.LL_SEARCH);
                View iv_search = view.findViewById(R.id.iv_search);
                View tv_search = view.findViewById(R.id.tv_search);
                Pair<View, String> iv_Search = Pair.create(iv_search, CommonGroupSearchActivity.IV_SEARCH);
                Pair<View, String> tv_Search = Pair.create(tv_search, CommonGroupSearchActivity.TV_SEARCH);
                startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                        ll_Search, iv_Search,tv_Search).toBundle());
                overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
            } else {
                startActivityWithAnim(i);
            }
        });
    }

    private void initListContent(){
        mRvChatList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // Tells RecyclerView that content changes do not change the list's own size, so it can
        // skip relaying out the list itself on updates.
        mRvChatList.setHasFixedSize(true);
        mRvChatList.setAdapter(mAdapter);
    }

    @Override
    public void onLoadFail(String error){

    }
}
