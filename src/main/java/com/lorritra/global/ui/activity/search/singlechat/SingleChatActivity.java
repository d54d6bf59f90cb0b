/*
 * A search screen inside one channel. Each edit of the search box sends the channel id and raw
 * text to the presenter. Results return through onLoad to searchSuccess, which refreshes the list
 * and decides whether the no-match text shows. A blank box shows the date, media and file
 * shortcuts in place of the results. Each shortcut opens another screen for the same channel.
 * Tapping a result opens ChatActivity scrolled to that message.
 */
package com.lorritra.global.ui.activity.search.singlechat;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.SingleChatSearchPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.ChannelFileListActivity;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.search.groupinner.GroupDateSearchActivity;
import com.lorritra.global.ui.activity.search.groupinner.GroupPictureSearchActivity;
import com.lorritra.global.ui.adapter.search.GroupInnerSearchAdapter;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatContent;
import com.lorritra.global.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleChatActivity extends BaseMvpActivity<SingleChatSearchPresenter> implements LoadCallBack {

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.tv_no_match_result)
    TextView tvNoMatchResult;

    /**
     * Read once in initData from the "ChannelId" extra and reused for every search and shortcut.
     */
    private String mChannelId;

    /**
     * Created in initSearchResultListView and then only cleared and refilled, so it stays the list
     * handed to GroupInnerSearchAdapter; initView must run before initListener, which sets that
     * adapter's listener.
     */
    private List<Object> sourceData;
    private GroupInnerSearchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_chat;
    }

    @Override
    public SingleChatSearchPresenter setPresenter() {
        return new SingleChatSearchPresenter(this);
    }

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
    }

    @Override
    public void initView() {
        setTitleBarPadding(llTop);
        initSearchResultListView();
    }

    private void initSearchResultListView() {
        sourceData = new ArrayList<>();
        adapter = new GroupInnerSearchAdapter(sourceData);
        rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
        rvSearchList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed text is sent to the presenter, while the blank check below uses
                // the trimmed text, so a keyword of only spaces is searched but still shows the
                // shortcuts.
                String mKeyWord = s.toString();
                // visibility is true when the trimmed keyword is empty, and it then hides the
                // clear button.
                boolean visibility = TextUtils.isEmpty(mKeyWord.trim());
                ivClear.setVisibility(visibility ? View.GONE : View.VISIBLE);
                // A search is sent even for an empty keyword, so clearing the box also triggers a
                // presenter call.
                presenter.searchKeyWord(mChannelId, mKeyWord);
                // In the blank case the no-match text is hidden here. Otherwise its state is left
                // to searchSuccess when results arrive.
                if (visibility) {
                    llSearchType.setVisibility(View.VISIBLE);
                    rvSearchList.setVisibility(View.INVISIBLE);
                    tvNoMatchResult.setVisibility(View.INVISIBLE);
                } else {
                    llSearchType.setVisibility(View.INVISIBLE);
                    rvSearchList.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setAdapterListener(new GroupInnerSearchAdapter.AdapterListener(){
            @Override
            public void onClickGroupInnerChatContent(GroupInnerChatContent groupInnerChatContent) {
                super.onClickGroupInnerChatContent(groupInnerChatContent);
                BCConversationDB conversation = LocalRepository.getInstance().getConversationByID(groupInnerChatContent.getMyMessage().getChannelId());
                if (null != conversation) {
                    BCConversation conversation1 = ObjUtil.convert(conversation);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", conversation1);
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID",groupInnerChatContent.getMyMessage().getLocalId());
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    @Override
    public void onLoadFail(String msg) {

    }

    @Override
    public void onLoad(Object o) {
        // The presenter is expected to deliver a List; its rows go to the adapter unchanged.
        List<Object> searchResults = (List<Object>) o;
        searchSuccess(searchResults);
    }

    public void searchSuccess(List<Object> searchResults) {
        sourceData.clear();
        sourceData.addAll(searchResults);
        adapter.notifyDataSetChanged();
        // The current box text is read when results arrive, not when the search was sent. For
        // "abc" with zero results the no-match text shows, but if the box was cleared before a
        // late empty result arrives it stays hidden.
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && sourceData.isEmpty()) {
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.bt_cancel, R.id.iv_clear, R.id.bt_date, R.id.btn_media, R.id.btn_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // On API 21 and above the back press goes through the normal back handling; below
                // that the activity finishes through finishActivityWithAnim.
                if (Build.VERSION.SDK_INT >= 21) { //版本号不小于21,使用5.0的方法
                    super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides the clear button, shows
                // the shortcuts and sends an empty search.
                etSearchText.setText("");
                break;
            case R.id.bt_date:
                enterCalendarPage();
                break;
            case R.id.btn_media:
                //media
                enterPicturePage();
                break;
            case R.id.btn_file:
                //file
                enterFilePage();
                break;
        }
    }

    /**
     * Each shortcut page gets the channel under the same "ChannelId" extra key this screen read
     * its own channel from.
     */
    private void enterCalendarPage() {
        Intent intent = new Intent(this, GroupDateSearchActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }

    private void enterPicturePage() {
        Intent intent = new Intent(this, GroupPictureSearchActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }

    private void enterFilePage() {
        Intent intent = new Intent(this, ChannelFileListActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }
}
