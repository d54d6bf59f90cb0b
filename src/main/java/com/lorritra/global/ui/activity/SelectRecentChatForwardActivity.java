/*
 * Lets the user pick a recent conversation to forward messages to. loadData asks the presenter for
 * conversations with an empty key. searchKeyWordSuccess keeps that unfiltered result in allBC, and
 * every edit to the search box asks the presenter to filter allBC by the new text. Each result
 * replaces the rows shown by the adapter. When a single message id was passed in, tapping a row
 * finishes the chat, web, media and file screens, and this one, then opens ChatActivity with the
 * conversation and both forwarding extras. The group option passes the same extras to
 * ForwardCreateChatActivity.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.presenter.SelectRecentChatPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.SelectRecentChatAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectRecentChatForwardActivity extends BaseMvpActivity<SelectRecentChatPresenter> implements LoadCallBack<List<BCConversation>> {

    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.nsl_content)
    NestedScrollView mNslContent;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;


    /**
     * Rows currently shown. It is the same instance given to the adapter, so click positions index
     * straight into it.
     */
    private List<BCConversation> mBCConversationList;
    /**
     * The unfiltered conversation list, refreshed only by blank-key results. Every search filters
     * from here.
     */
    private List<BCConversation> allBC;
    private SelectRecentChatAdapter mAdapter;
    /**
     * Read from the BC_FORWARD_LIST extra. It is null when that extra is absent, and it is passed
     * on unchanged.
     */
    private List<String> mForwardMessageIdList;//多选转发
    /**
     * Read from the BC_forward extra. A row tap does anything only when this is not blank.
     */
    private String mForwardMessageId;//逐发

    @Override
    public SelectRecentChatPresenter setPresenter() {
        return new SelectRecentChatPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_recent_forward;
    }

    @Override
    public void initData() {
        // Both lists are created here because initView hands mBCConversationList to the adapter.
        mBCConversationList = new ArrayList<>();
        allBC = new ArrayList<>();
        // swipe back from the bottom edge
        mSwipeBackLayout.setEdgeTrackingEnabled(8);
        Intent intent = getIntent();
        mForwardMessageId = intent.getStringExtra("BC_forward");
        mForwardMessageIdList = (List<String>) intent.getSerializableExtra("BC_FORWARD_LIST");
    }

    @Override
    public void initView() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // SOFT_INPUT_ADJUST_NOTHING lets the keyboard cover the window instead of resizing it. The
        // attributes are written back only when the mode actually changes.
        if (attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            getWindow().setAttributes(attributes);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so that mNslContent, which contains the list, does the
        // scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new SelectRecentChatAdapter(mBCConversationList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // The clear icon shows only for non-blank text. Every change, including clearing
                // to empty, runs the filter again over allBC.
                mIvClear.setVisibility(StringUtils.isNotBlank(key) ? View.VISIBLE : View.GONE);
                presenter.getTargetBCByKeyFromList(allBC, key);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps onto mBCConversationList because the adapter displays that
                // same list.
                BCConversation bcConversation = mBCConversationList.get(position);
                switch (view.getId()) {
                    case R.id.sml_item:
                        // If only the merged-forward list was passed and no single id, tapping a
                        // row does nothing.
                        if (StringUtils.isNotBlank(mForwardMessageId)) {
                            List<Activity> activitys = AppUtils.getApplication().activitys;
                            for (Activity activity : activitys) {
                                if ((activity instanceof ChatActivity || activity instanceof WebActivity ||
                                        activity instanceof MediaPreviewActivity || activity instanceof FileUnExistOrUnKnowActivity
                                        || activity instanceof FileExistAndKnowActivity)) {
                                    activity.finish();
                                }
                            }
                            // This screen is finished before ChatActivity starts, so leaving the
                            // chat does not come back here.
                            finish();
                            // The new ChatActivity receives the chosen conversation and both
                            // forwarding extras, under the same keys they were read from.
                            Intent intent = new Intent();
                            Class<?> clazz = ChatActivity.class;
                            intent.setClass(mContext, clazz);
                            intent.putExtra("BCConversation", bcConversation);
                            intent.putExtra("BC_forward", mForwardMessageId);//逐个转发
                            intent.putExtra("BC_FORWARD_LIST", (Serializable) mForwardMessageIdList);//合并转发
                            startActivityWithAnim(intent);
                        }
                        break;
                }
            }
        });
        mNslContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The divider appears once the content has scrolled down from the top. For
                // example, a scrollY of 1 shows it and 0 hides it.
                if (scrollY > 0) {
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // An empty key asks for every conversation. searchKeyWordSuccess then stores that result
        // as the base list in allBC.
        presenter.getChatListFromDBbyKey("");
    }


    @Override
    public void onLoad(List<BCConversation> conversations) {

    }

    @Override
    public void onLoadFail(String errorMsg) {
    }

    public void searchKeyWordSuccess(String keyWord, List<BCConversation> list) {
        // Only blank-key results replace allBC, so a filtered result never shrinks the list that
        // later searches start from.
        if (StringUtils.isBlank(keyWord)) {//无关键值
            allBC.clear();
            allBC.addAll(list);
        }
        // Updated in place because the adapter holds this same list instance.
        mBCConversationList.clear();
        mBCConversationList.addAll(list);
        mAdapter.setKeyWord(keyWord);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the rows stay as they were, and only the adapter's key is updated.
     */
    public void searchKeyWordFail(String keyWord, String errorMsg) {
        mAdapter.setKeyWord(keyWord);
    }

    @OnClick({R.id.iv_clear, R.id.tv_cancels, R.id.ll_choose_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:
                back();
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides the clear icon and
                // searches again with an empty key.
                mEtSearchText.setText("");
                break;
            case R.id.ll_choose_group:
                // Unlike a row tap, choosing a group leaves this screen open underneath.
                Intent intent = new Intent();
                Class<?> clazz = ForwardCreateChatActivity.class;
                intent.setClass(mContext, clazz);
                intent.putExtra("BC_forward", mForwardMessageId);//逐个转发
                intent.putExtra("BC_FORWARD_LIST", (Serializable) mForwardMessageIdList);//合并转发
                startActivityWithAnim(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the back button through back() so that leaving uses the slide-out animation.
        back();
    }

    public void back() {
        finish();
        // Called right after finish, this makes the screen slide out to the bottom while the
        // screen underneath holds still.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

}
