/*
 * Search screen inside one group channel: each edit of the keyword asks the presenter to search
 * the channel, and matches fill a RecyclerView whose entries open the chat at the matching
 * message. While the query is blank, a row of shortcuts is shown instead; these open participant,
 * calendar, media and file pages for the same channel, each passed as the "ChannelId" extra.
 * Results arrive through LoadCallBack.onLoad, which copies them into sourceData, the list given to
 * the adapter at creation, and sets the no-match text.
 */
package com.lorritra.global.ui.activity.search.groupinner;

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
import com.lorritra.global.presenter.GroupInnerSearchPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.ChannelFileListActivity;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.adapter.search.GroupInnerSearchAdapter;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatContent;
import com.lorritra.global.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupInnerSearchActivity extends BaseMvpActivity<GroupInnerSearchPresenter> implements LoadCallBack {

    private String mChannelId;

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
     * The same list object is kept for the activity's whole life; searchSuccess refills it in
     * place instead of assigning a new list.
     */
    private List<Object> sourceData;
    private GroupInnerSearchAdapter adapter;

    @Override
    public GroupInnerSearchPresenter setPresenter() {
        return new GroupInnerSearchPresenter(this);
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
                String key = s.toString();
                ivClear.setVisibility(TextUtils.isEmpty(key.trim()) ? View.GONE : View.VISIBLE);
                // The search runs on every edit, including when the text becomes empty or only
                // spaces, and receives the untrimmed text; the trimmed text decides only what is
                // visible.
                presenter.searchKeyWord(mChannelId, key);

                // A blank query shows the shortcut row and hides both the results and the no-match
                // text. Otherwise the row is hidden and the list shown, while the no-match text is
                // left for searchSuccess to set.
                if (TextUtils.isEmpty(key.trim())) {
                    llSearchType.setVisibility(View.VISIBLE);
                    rvSearchList.setVisibility(View.INVISIBLE);
                    tvNoMatchResult.setVisibility(View.INVISIBLE);
                } else {
                    llSearchType.setVisibility(View.INVISIBLE);
                    rvSearchList.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setAdapterListener(new GroupInnerSearchAdapter.AdapterListener() {
            @Override
            public void onClickGroupInnerChatContent(GroupInnerChatContent groupInnerChatContent) {
                super.onClickGroupInnerChatContent(groupInnerChatContent);
                //点击进入会话，并且调整到当前消息
                BCConversationDB dbConversationDB = LocalRepository.getInstance().getConversationByID(groupInnerChatContent.getMyMessage().getChannelId());
                if (dbConversationDB != null) {
                    BCConversation conversation = ObjUtil.convert(dbConversationDB);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", conversation);
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID", groupInnerChatContent.getMyMessage().getLocalId());
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.bt_cancel, R.id.bt_participant, R.id.bt_date, R.id.btn_media, R.id.btn_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etSearchText.setText("");
                break;
            case R.id.bt_cancel:
                // On Lollipop and later the screen closes through the base back handling; older
                // versions use finishActivityWithAnim.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            case R.id.bt_participant:
                enterGroupParticipantListPage();
                break;
            case R.id.bt_date:
                enterCalendarPage();
                break;
            case R.id.btn_media:
                enterPicturePage();
                break;
            case R.id.btn_file:
                enterFilePage();
                break;
        }
    }

    /**
     * @des 群成员列表
     */
    private void enterGroupParticipantListPage() {
        Intent intent = new Intent(GroupInnerSearchActivity.this, GroupParticipantListActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }

    /**
     * @des 日历界面
     */
    private void enterCalendarPage() {
        Intent intent = new Intent(GroupInnerSearchActivity.this, GroupDateSearchActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }

    /**
     * @des 图片、视频界面
     */
    private void enterPicturePage() {
        Intent intent = new Intent(GroupInnerSearchActivity.this, GroupPictureSearchActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }

    /**
     * @des 文件界面
     */
    private void enterFilePage() {
        Intent intent = new Intent(GroupInnerSearchActivity.this, ChannelFileListActivity.class);
        intent.putExtra("ChannelId", mChannelId);
        startActivityWithAnim(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_inner_search;
    }

    @Override
    public void onLoad(Object msg) {
        // Casts the payload to List<Object>; a payload that is not a List throws
        // ClassCastException here.
        searchSuccess((List<Object>) msg);
    }

    @Override
    public void onLoadFail(String msg) {
    }

    public void searchSuccess(List<Object> result) {
        sourceData.clear();
        sourceData.addAll(result);
        adapter.notifyDataSetChanged();

        // Reads the field's current text, not the query that produced these results, so a result
        // arriving after the field was cleared never shows the no-match text.
        if(!TextUtils.isEmpty(etSearchText.getText().toString().trim())) {
            if(sourceData.isEmpty()){
                tvNoMatchResult.setVisibility(View.VISIBLE);
            }else{
                tvNoMatchResult.setVisibility(View.INVISIBLE);
            }
        }else{
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }
}
