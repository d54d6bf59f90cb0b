/*
 * Searches contacts as text is typed, shows at most a fixed number of matches, and opens a chat
 * for a tapped match found in the local contact store. The text watcher resets the display limit
 * and asks the presenter to search. onLoad copies the result into contactsList, then copies the
 * first showContactsSize entries into contactsDisplayData through getMaxContactsDisplayData.
 * contactsDisplayData is handed to the adapter once and refilled in place. The category rows, such
 * as files, pictures and dates, only show a toast with their label.
 */
package com.lorritra.global.ui.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.SearchContactsBean;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.SearchContactsPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.SearchContactsAdapter;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupChatRecordActivity extends BaseMvpActivity<SearchContactsPresenter> implements LoadCallBack {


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

    LinearLayoutManager linearLayoutManager;

    SearchContactsAdapter mSearchContactsAdapter;

    public static final String LL_SEARCH = "ll_Search";
    public static final String IV_SEARCH = "iv_Search";
    public static final String TV_SEARCH = "tv_Search";

    /**
     * Full result of the last search; contactsDisplayData holds only its leading entries.
     */
    private List<SearchContactsBean> contactsList;
    private List<SearchContactsBean> contactsDisplayData;
    /**
     * Default display cap, copied into showContactsSize at start and on every text change.
     */
    private static int size = 3;
    /**
     * Limit applied by onLoad when copying results into contactsDisplayData.
     */
    private int showContactsSize = size;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_group_chat_records;
    }

    @Override
    public SearchContactsPresenter setPresenter() {
        return new SearchContactsPresenter(this);
    }

    @Override
    public void initData() {
        contactsList = new ArrayList<>();
        contactsDisplayData = new ArrayList<>();
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        initSearchResultListView();
        initTransition();
    }

    /**
     * The adapter is built over contactsDisplayData, so initData must already have created that
     * list.
     */
    private void initSearchResultListView() {
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSearchContactsAdapter = new SearchContactsAdapter(contactsDisplayData);
        mRvSearchList.setLayoutManager(linearLayoutManager);
        mRvSearchList.setAdapter(mSearchContactsAdapter);
    }

    private void initTransition() {
        // Shared-element naming is skipped before Lollipop; on newer versions, the enter
        // transition is held until the names are set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        postponeEnterTransition();
        ViewCompat.setTransitionName(mClSearch, LL_SEARCH);
        ViewCompat.setTransitionName(mIvSearch, IV_SEARCH);
        ViewCompat.setTransitionName(mEtSearchText, TV_SEARCH);
        startPostponedEnterTransition();
    }

    @Override
    public void initListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Removed on the first end so focus is requested only once; the delayed null
                    // check covers fields already cleared by unbind.
                    getWindow().getSharedElementEnterTransition().removeListener(this);
                    if (null != mEtSearchText) {
                        mEtSearchText.postDelayed(() -> {
                            if (null != mEtSearchText) {
                                mEtSearchText.requestFocus();
                                openKeyboard(mEtSearchText);
                            }
                        }, 200);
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
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputContent = editable.toString();
                // The cap is restored before each search, so every new query shows at most size
                // rows.
                showContactsSize = size;
                mIvClear.setVisibility(StringUtils.isNotBlank(inputContent) ? View.VISIBLE : View.GONE);
                presenter.searchContacts(inputContent);
            }
        });
        mSearchContactsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row's id is looked up as a friend id in the local repository; if no contact
            // matches, the tap does nothing.
            SearchContactsBean searchContactsBean = contactsDisplayData.get(position);
            ContactDBBean contact = LocalRepository.getInstance().getContactByFriendId(searchContactsBean.id);
            if (null != contact) {
                ContentBean contentBean = ObjUtil.convert(contact);
                AppRouterUtil.toChatActivity(mActivity, contentBean);
            }
        });
    }

    /**
     * Only cancel and clear change anything; the six category rows each show just a toast with
     * their label string.
     */
    @OnClick({R.id.bt_cancel, R.id.iv_clear, R.id.ll_files, R.id.ll_pic, R.id.ll_music, R.id.ll_link, R.id.ll_date, R.id.ll_group_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // From Lollipop on, a back press plays the return transition; older versions use
                // the base class's exit animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            case R.id.iv_clear:
                mEtSearchText.setText("");
                break;
            case R.id.ll_files:
                ToastUtils.show(getString(R.string.chat_msg_file));
                break;
            case R.id.ll_pic:
                ToastUtils.show(getString(R.string.group_inner_search_by_media));
                break;
            case R.id.ll_link:
                ToastUtils.show(getString(R.string.search_link));
                break;
            case R.id.ll_music:
                ToastUtils.show(getString(R.string.search_music));
                break;
            case R.id.ll_date:
                ToastUtils.show(getString(R.string.group_inner_search_type_date));
                break;
            case R.id.ll_group_search:
                ToastUtils.show(getString(R.string.search_number_of_group));
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoad(Object common) {
        // The cast is unchecked, so the presenter's result must be a List of SearchContactsBean
        // for the later reads to work.
        List<SearchContactsBean> searchContactsBeans = (List<SearchContactsBean>) common;
        // A null result and an empty result both empty contactsList, so the display ends up empty
        // too.
        if (null == searchContactsBeans || searchContactsBeans.isEmpty()) {
            contactsList.clear();
        } else {
            contactsList.clear();
            contactsList.addAll(searchContactsBeans);
        }
        contactsDisplayData.clear();
        // With the default cap of 3, a five-contact result shows contacts 0, 1 and 2, and a
        // two-contact result shows both.
        contactsDisplayData.addAll(getMaxContactsDisplayData(contactsList, showContactsSize));
        mSearchContactsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the first min(maxSize, list size) entries in order. For example,
     * size 5 with maxSize 3 gives realSize 3. A maxSize of zero or less yields an empty list,
     * because the loop never runs.
     */
    private List<SearchContactsBean> getMaxContactsDisplayData(List<SearchContactsBean> contactsBeans, int maxSize) {
        List<SearchContactsBean> displayContactsBeans = new ArrayList<>();
        int realSize = maxSize >= contactsBeans.size() ? contactsBeans.size() : maxSize;
        for (int i = 0; i < realSize; i++) {
            displayContactsBeans.add(contactsBeans.get(i));
        }
        return displayContactsBeans;
    }

    @Override
    public void onLoadFail(String error) {

    }
}
