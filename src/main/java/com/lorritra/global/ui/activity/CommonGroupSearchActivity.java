/*
 * Searches, as the user types, the conversations derived from a user-info object. Matches are
 * shown with the keyword passed to the adapter, and a footer appears when nothing matches.
 * initData creates the source and result lists and the adapter, then asks the presenter to convert
 * the intent's user info, and onLoad fills srcList. Each text change passes the keyword and
 * srcList to the presenter, and searchKeyWordSuccess replaces the visible results. The search bar
 * arrives through a shared-element transition, after which the edit text gets focus and the
 * keyboard opens.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.presenter.CommonGroupSearchPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.CommonGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonGroupSearchActivity extends BaseMvpActivity<CommonGroupSearchPresenter> implements LoadCallBack<List<BCConversation>> {

    /**
     * Transition names shared with CommonGroupActivity's header: its container, icon and text view
     * map to mClSearch, mIvSearch and mEtSearchText here.
     */
    public static final String LL_SEARCH = "ll_Search";
    public static final String IV_SEARCH = "iv_Search";
    public static final String TV_SEARCH = "tv_Search";

    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;

    private CommonGroupAdapter mAdapter;
    /**
     * Full list the presenter searches; filled only by onLoad.
     */
    private List<BCConversation> srcList;
    private List<BCConversation> searchResult;
    private View searchResultEmpty;

    private MUserInfo mUserInfo;

    @Override
    public CommonGroupSearchPresenter setPresenter(){
        return new CommonGroupSearchPresenter(this);
    }

    @Override
    public void initData() {
        searchResult = new ArrayList<>();
        srcList = new ArrayList<>();
        // The adapter is built on searchResult, so it starts empty and shows only search matches,
        // never srcList directly.
        mAdapter = new CommonGroupAdapter(searchResult);
        mUserInfo = (MUserInfo) getIntent().getSerializableExtra("common_group_label");
        if(mUserInfo != null){
            presenter.convertData(mUserInfo);
        }
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        initTransition();

        mRvSearchList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRvSearchList.setAdapter(mAdapter);

        // Footer for an empty result, inflated once and reused across searches.
        searchResultEmpty = getLayoutInflater().inflate(R.layout.item_text,null);
        TextView tips = searchResultEmpty.findViewById(R.id.tips_text);
        tips.setText(getString(R.string.there_no_group));
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_search_friends_application;
    }

    @Override
    public void initListener() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener removes itself, so the focus and keyboard step runs only once,
                    // after the first enter transition.
                    getWindow().getSharedElementEnterTransition().removeListener(this);
                    if(mEtSearchText != null){
                        // The null checks cover the field being cleared by unbinding if the screen
                        // closes before or during the 200 ms delay.
                        mEtSearchText.postDelayed(() -> {
                            if(mEtSearchText != null) {
                                mEtSearchText.requestFocus();
                                openKeyboard(mEtSearchText);
                            }
                        },200);
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyWord = editable.toString();
                // Blank or whitespace-only text skips the presenter and empties the results
                // directly, resetting the adapter's keyword.
                if(StringUtils.isNotBlank(keyWord)){
                    presenter.searchTempList(keyWord, srcList);
                }else {
                    searchResult.clear();
                    mAdapter.setKeyWord("");
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.sml_item:
                    Intent i = new Intent();
                    i.setClass(mContext, ChatActivity.class);
                    // Position indexes searchResult, the list the adapter was built on.
                    i.putExtra("BCConversation", searchResult.get(position));
                    startActivityWithAnim(i);
                    break;
            }
        });
    }

    @Override
    public void onLoad(List<BCConversation> bcConversations){
        srcList.clear();
        srcList.addAll(bcConversations);
        // Only srcList changed, so the visible results stay as they were until the next text
        // change triggers a search.
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Replaces the visible results and the adapter's keyword. Footers are removed first each time,
     * so repeated empty searches show one empty-result footer, not several.
     */
    public void searchKeyWordSuccess(String keyWord, List<BCConversation> result) {
        searchResult.clear();
        if(result.isEmpty()){
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(searchResultEmpty);
        }else {
            mAdapter.removeAllFooterView();
        }
        searchResult.addAll(result);
        mAdapter.setKeyWord(keyWord);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * On failure only the keyword is updated, and the previous results stay in the list.
     */
    public void searchKeyWordFail(String keyWord, String errorStr) {
        mAdapter.setKeyWord(keyWord);
    }

    @Override
    public void onLoadFail(String error){

    }

    @OnClick({R.id.iv_clear, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged with an empty string, which empties the
                // results.
                mEtSearchText.setText("");
                break;
            case R.id.bt_cancel:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // Leaves the exit to back handling, which in the platform Activity on API 21
                    // and above finishes after the shared-element return transition, so the search
                    // bar animates back into the previous screen's header.
                    super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            default:
                break;
        }
    }

    private void initTransition() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Names are set while the enter transition is postponed, so the framework can pair
            // these views with the calling screen's shared elements before the transition starts.
            postponeEnterTransition();
            ViewCompat.setTransitionName(mClSearch, LL_SEARCH);
            ViewCompat.setTransitionName(mIvSearch, IV_SEARCH);
            ViewCompat.setTransitionName(mEtSearchText, TV_SEARCH);
            startPostponedEnterTransition();
        }
    }
}
