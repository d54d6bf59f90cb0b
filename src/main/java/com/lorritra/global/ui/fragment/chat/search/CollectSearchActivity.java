/*
 * Shows the chat messages that matched a search keyword, both passed in through the launching
 * intent, in the reverse of the order they arrived in, with the keyword as the page title.
 * initData must run before initView, because the adapter is built over the list it reads. initView
 * must run before initListener, because the click listener is attached to that adapter. Tapping a
 * result looks up its conversation by channel id and opens the chat at that message.
 */
package com.lorritra.global.ui.fragment.chat.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.widget.TopBarView;

import java.util.Collections;
import java.util.List;

public class CollectSearchActivity extends BaseMvpActivity {
    String keyword;
    List<Object> sourceData;
    CollectSearchAdapter mAdapter;

    @BindView(R.id.title_bar)
    TopBarView topBarView;
    @BindView(R.id.result_rv)
    RecyclerView mRecyclerView;



    @Override
    public void initData() {
        keyword = getIntent().getStringExtra("keyword");
        // The extra must be present, because the reverse on the next line throws
        // NullPointerException on a null list.
        sourceData = (List<Object>) getIntent().getSerializableExtra("search-data");
        // Reverses in place, and the adapter later wraps this same list, so a passed order [a, b,
        // c] is displayed as c, b, a.
        Collections.reverse(sourceData);
    }

    @Override
    public void initView() {
        mAdapter = new CollectSearchAdapter(sourceData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The toolbar title shows the search keyword rather than a fixed string.
        topBarView.getTv_title().setText(keyword);
        topBarView.getIv_goback().setImageResource(R.drawable.icon_common_page_close);
    }

    @Override
    public void initListener() {
        // Only CollectSearchResult items react to a tap; any other item type in the list is
        // ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object object = mAdapter.getItem(position);
            if (object instanceof CollectSearchResult) {
                MyMessage message = ((CollectSearchResult) object).getMessage();
                // When no local session exists for the channel, the lookup gives null and the tap
                // does nothing.
                BCConversation bcConversation = SessionHelper.getSession(message.getChannelId());
                if (bcConversation != null) {
                    // Passing the message's local id lets the chat screen be opened at the matched
                    // message rather than only at the conversation.
                    AppRouterUtil.toChatActivity(mActivity, bcConversation, message.getMsgLocalId());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_search;
    }

    @Override
    public BasePresenter setPresenter() {
        // This page has no presenter; all its data comes from the intent.
        return null;
    }

}
