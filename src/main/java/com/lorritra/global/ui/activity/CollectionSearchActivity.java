/*
 * Runs a live search over the user's collected items. Each edit of the search box goes to the
 * presenter, and the results come back through onLoad, where they replace the shown list in place.
 * On API 21 and above the search bar arrives through a shared-element enter transition, and focus
 * and the soft keyboard are given only after that transition ends. When the screen is started with
 * a conversation in the "BC_LIST" extra, tapping a result forwards it to that conversation;
 * otherwise the tap opens the item's detail screen.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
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
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.presenter.CollectionSearchPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.CollectionListAdapter;
import com.lorritra.global.utils.AppRouterUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionSearchActivity extends BaseMvpActivity<CollectionSearchPresenter> implements LoadCallBack<List<CollectItemBean>> {

    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.tv_no_match_result)
    TextView tvNoMatchResult;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.cl_search)
    LinearLayout clSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    private CollectionListAdapter mAdapter;
    //转场动画参数
    public static final String LL_SEARCH = "ll_Search";
    public static final String IV_SEARCH = "iv_Search";
    public static final String TV_SEARCH = "tv_Search";

    /**
     * Backing list for mAdapter. It is only cleared and refilled, never reassigned after initData,
     * so the adapter keeps reading the same list object.
     */
    private List<CollectItemBean> searchData;
    /**
     * Forwarding target. It is null when the "BC_LIST" extra is absent, and in that case item taps
     * open the detail screen instead of forwarding.
     */
    private BCConversation bcConversation;

    @Override
    public CollectionSearchPresenter setPresenter() {
        return new CollectionSearchPresenter(this);
    }

    @Override
    public void initData() {
        searchData = new ArrayList<>();
        bcConversation = (BCConversation) getIntent().getSerializableExtra("BC_LIST");
    }

    @Override
    public void initView() {
        llSearchType.setVisibility(View.INVISIBLE);
        setTitleBarPadding(llTop);
        // Must run after the views are bound, because it tags the search bar views with transition
        // names.
        initTransition();
        rvSearchList.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new CollectionListAdapter(searchData);
        rvSearchList.setLayoutManager(linearLayoutManager);
        rvSearchList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Waits for the shared element to finish moving, so the keyboard does not open over a
            // search bar that is still animating.
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    //动画结束后获取焦点并弹出软键盘
                    getWindow().getSharedElementEnterTransition().removeListener(this);
                    // Removing the listener first makes this run once per entry. Both null checks
                    // guard against the bindings being cleared, which nulls etSearchText, before
                    // the transition ends or before the 200 ms delay runs.
                    if (etSearchText != null) {
                        etSearchText.postDelayed(() -> {
                            if (etSearchText != null) {
                                etSearchText.requestFocus();
                                openKeyboard(etSearchText);
                            }
                        },200L);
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
                // The clear icon follows the trimmed text, so a box holding only spaces keeps it
                // hidden. The search itself is decided by StringUtils.isNotBlank on the raw text,
                // and the untrimmed key is what gets sent.
                mIvClear.setVisibility(TextUtils.isEmpty(key.trim()) ? View.GONE : View.VISIBLE);
                if (StringUtils.isNotBlank(key)) {
                    presenter.searchByKey(key);
                } else {
                    // An emptied box shows no results rather than all items, and no request is
                    // made.
                    searchData.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // The position indexes searchData directly, so this relies on the adapter showing that
        // same list in the same order.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(bcConversation != null){
                //转发
                AppRouterUtil.toForwardCollectionFragment(this, bcConversation,searchData.get(position).getId(),"");
            }else{
                Intent intent = new Intent(this, CollectionDetailsActivity.class);
                intent.putExtra("collection_item_id",searchData.get(position).getId());
                startActivityWithAnim(intent);
            }
        });
    }

    @Override
    public void onLoad(List<CollectItemBean> collectItemBeans) {
        // A null result leaves the current list unchanged, while an empty list clears it.
        if(collectItemBeans != null){
            searchData.clear();
            searchData.addAll(collectItemBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Postponing and then starting again at once lets the names be set before the framework pairs
     * shared elements by name. Below API 21 nothing is done.
     */
    private void initTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(clSearch, LL_SEARCH);
            ViewCompat.setTransitionName(ivSearch, IV_SEARCH);
            ViewCompat.setTransitionName(etSearchText, TV_SEARCH);
            startPostponedEnterTransition();
        }
    }

    @OnClick({R.id.iv_clear, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.bt_cancel:
                // On API 21 and above the close goes through the back-press path, so a
                // shared-element return can play. Older versions finish with this app's own exit
                // animation.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    super.onBackPressed();
                }else{
                    finishActivityWithAnim();
                }
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides this icon and empties the
                // list.
                etSearchText.setText("");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comprehensive_search;
    }

    @Override
    public void onLoadFail(String msg) {

    }
}
