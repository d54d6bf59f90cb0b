/*
 * Lets the user pick one contact by filtering a list loaded locally. loadData asks the presenter
 * for contacts from the database, and onLoad stores them in allDatas. Each edit of the text runs
 * presenter.searchFriendToGroup over allDatas and refills searchDatas, which the adapter shares.
 * When a search finds nothing, a footer view is shown. Tapping a result returns its target user in
 * the "selected_contact_result" extra with RESULT_OK and finishes, so a caller that started this
 * screen for a result receives the choice.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.presenter.SearchContactPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.SearchContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchContactActivity extends BaseMvpActivity<SearchContactPresenter> implements LoadCallBack<List<ContentBean>> {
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

    LinearLayoutManager linearLayoutManager;   //布局管理器
    SearchContactAdapter mAdapter;//搜索列表adapter
    /**
     * searchDatas is the adapter's backing list and is only changed in place. allDatas is the full
     * pool every search runs over.
     */
    private List<ContentBean> searchDatas, allDatas;//searchDatas 搜索结果 allDatas:所有的联系人
    public static final String LL_SEARCH = "ll_Search";
    public static final String IV_SEARCH = "iv_Search";
    public static final String TV_SEARCH = "tv_Search";
    public static final int SEARCH_CONTACT = 1010;
    /**
     * Footer shown when a search matches nothing; it is inflated in initView.
     */
    private View searchResultEmpty;


    @Override
    public SearchContactPresenter setPresenter() {
        return new SearchContactPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friends_application;
    }


    /**
     * Builds the adapter and attaches it to mRvSearchList here, so the views must already be bound
     * when initData runs.
     */
    @Override
    public void initData() {
        searchDatas = new ArrayList<>();
        allDatas = new ArrayList<>();

        mAdapter = new SearchContactAdapter(searchDatas);
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvSearchList.setLayoutManager(linearLayoutManager);
        mRvSearchList.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        initTransition();
        // Inflated without a parent because it is only ever attached through the adapter's footer
        // calls.
        searchResultEmpty = getLayoutInflater().inflate(R.layout.item_text, null);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Contacts are loaded only once. Until onLoad delivers them, allDatas is empty and any
        // search falls into the no-match branch.
        presenter.getContactsFromDB();

    }

    @Override
    public void initListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().addListener(
                    new android.transition.Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(android.transition.Transition transition) {

                        }

                        @Override
                        public void onTransitionEnd(android.transition.Transition transition) {
                            getWindow().getSharedElementEnterTransition().removeListener(this);
                            if (mEtSearchText != null) {
                                mEtSearchText.postDelayed(() -> {
                                    if (mEtSearchText != null) {
                                        mEtSearchText.requestFocus();
                                        openKeyboard(mEtSearchText);
                                    }
                                }, 200);
                            }
                        }

                        @Override
                        public void onTransitionCancel(android.transition.Transition transition) {

                        }

                        @Override
                        public void onTransitionPause(android.transition.Transition transition) {

                        }

                        @Override
                        public void onTransitionResume(android.transition.Transition transition) {

                        }
                    });
        }
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text runs a search; empty text clears the results and resets each
                // contact's keyword instead.
                if (!editable.toString().isEmpty()) {
                    List<ContentBean> resultList = presenter.searchFriendToGroup(
                            editable.toString(), allDatas);
                    searchDatas.clear();
                    if (resultList == null || resultList.isEmpty()) {
                        // Removing before adding keeps a single footer when several edits in a row
                        // find nothing.
                        if (searchResultEmpty != null) {
                            mAdapter.removeFooterView(searchResultEmpty);
                            mAdapter.addFooterView(searchResultEmpty);
                        }
                    } else {
                        mAdapter.removeFooterView(searchResultEmpty);
                        searchDatas.addAll(resultList);
                    }
                } else {
                    searchDatas.clear();
                    // Clears any keyword left on contacts by earlier searches, so the full pool
                    // starts fresh for the next one.
                    for (ContentBean contact : allDatas) {
                        if (!contact.getKeyWord().isEmpty()) {
                            contact.setKeyWord("");
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // position indexes searchDatas, the adapter's list; only the target user goes back to
            // the caller, not the whole ContentBean.
            intent.putExtra("selected_contact_result", searchDatas.get(position).getTargetUser());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

    }

    @Override
    public void onLoad(List<ContentBean> data) {
        // Replaces the pool rather than appending to it, so a repeated load does not duplicate
        // contacts.
        allDatas.clear();
        allDatas.addAll(data);
    }

    @Override
    public void onLoadFail(String errorMessage) {

    }

    @OnClick({R.id.iv_clear, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // setText("") also triggers the watcher's empty-text branch, which resets keywords;
            // the list is cleared here as well.
            case R.id.iv_clear:
                mEtSearchText.setText("");
                searchDatas.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_cancel:
                // On Lollipop and later this goes through onBackPressed so the shared-element
                // return transition can run; older versions use finishActivityWithAnim.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SearchContactActivity.super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            default:
                break;
        }
    }

    //进入过度动画
    private void initTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android 5.0
            postponeEnterTransition();
            ViewCompat.setTransitionName(mClSearch, LL_SEARCH);
            ViewCompat.setTransitionName(mIvSearch, IV_SEARCH);
            ViewCompat.setTransitionName(mEtSearchText, TV_SEARCH);
            startPostponedEnterTransition();
        }
    }
}
