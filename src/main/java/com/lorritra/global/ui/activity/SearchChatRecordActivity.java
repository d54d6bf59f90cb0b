/*
 * Runs a search screen that sends each edit of the search text to the presenter and shows what
 * comes back as a short list of at most three contacts or groups. afterTextChanged resets the cap
 * and calls presenter.searchContacts. The results return through onLoad, which stores the full set
 * in contactsList and copies the first showContactsSize entries into contactsDisplayData.
 * contactsDisplayData is the same list the adapter holds, so it is cleared and refilled in place.
 * Tapping a child view in a row looks the contact up in LocalRepository and opens a chat with it.
 * After the shared-element enter transition ends, the text field gets focus and the keyboard
 * opens.
 */
package com.lorritra.global.ui.activity;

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

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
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

public class SearchChatRecordActivity extends BaseMvpActivity<SearchContactsPresenter> implements LoadCallBack {
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;

    /**
     * The adapter is built around this exact list, so it is only ever cleared and refilled, never
     * reassigned; assigning a new list would leave the adapter showing stale rows.
     */
    private List<SearchContactsBean> contactsDisplayData;//用来显示的联系人，包括群组
    /**
     * Holds every result from the latest onLoad; only its first showContactsSize entries are ever
     * displayed.
     */
    private List<SearchContactsBean> contactsList;//联系人，包括群组
    LinearLayoutManager linearLayoutManager;   //布局管理器
    SearchContactsAdapter mSearchContactsAdapter;//搜索列表adapter
    /**
     * The shared-element pairing only works if the launching screen uses these same transition
     * names on its matching views.
     */
    public static final String LL_SEARCH = "ll_Search";
    public static final String IV_SEARCH = "iv_Search";
    public static final String TV_SEARCH = "tv_Search";
    /**
     * Default display cap. afterTextChanged copies it back into showContactsSize on every edit, so
     * with 5 matches only 3 rows appear.
     */
    private static int size=3;
    private int showContactsSize = size;//显示联系人或者群组最大数的个数

    @Override
    public SearchContactsPresenter setPresenter() {
        return new SearchContactsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_chat_records;
    }

    /**
     * Nothing is fetched up front; the list stays empty until the text changes and the presenter
     * answers through onLoad.
     */
    @Override
    public void loadData() {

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
     * Wraps contactsDisplayData in the adapter, so initData must already have created that list;
     * otherwise the adapter would get null.
     */
    private void initSearchResultListView() {
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mSearchContactsAdapter = new SearchContactsAdapter(contactsDisplayData);
        mRvSearchList.setLayoutManager(linearLayoutManager);
        mRvSearchList.setAdapter(mSearchContactsAdapter);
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

    @Override
    public void initListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs only once per launch: the listener removes itself when the transition ends, so
            // a later transition on this window does not refocus the field.
            getWindow().getSharedElementEnterTransition().addListener(
                    new android.transition.Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(android.transition.Transition transition) {

                        }

                        @Override
                        public void onTransitionEnd(android.transition.Transition transition) {
                            getWindow().getSharedElementEnterTransition().removeListener(this);
                            if (mEtSearchText != null) {
                                // The 200 ms delay lets the transition settle before the keyboard
                                // opens. The field is checked again inside the task because
                                // unbinding the views sets mEtSearchText to null, and that can
                                // happen while the task is still pending.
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
                // The keyword goes to the presenter even when it is empty or blank; only the clear
                // icon depends on StringUtils.isNotBlank.
                String keyword = editable.toString();
                //重置一些变量
                showContactsSize = size;
                mIvClear.setVisibility(StringUtils.isNotBlank(keyword) ? View.VISIBLE : View.GONE);
                presenter.searchContacts(keyword);
            }
        });

        mSearchContactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes contactsDisplayData, the adapter's own list. If no local
                // contact matches the id, the tap does nothing.
                SearchContactsBean searchContactsBean = contactsDisplayData.get(position);
                ContactDBBean contactByFriendId = LocalRepository.getInstance().getContactByFriendId(searchContactsBean.id);
                if (contactByFriendId != null) {
                    ContentBean convert = ObjUtil.convert(contactByFriendId);
                    AppRouterUtil.toChatActivity(mActivity, convert);
                }


            }
        });
    }

    @Override
    public void onLoad(Object data) {
        // The callback is raw, so the payload is cast without a check. A null or empty result
        // still clears contactsList, so the shown list empties instead of keeping old matches.
        List<SearchContactsBean> dataList = (List<SearchContactsBean>) data;
        if (dataList != null && !dataList.isEmpty()) {
            contactsList.clear();
            contactsList.addAll(dataList);
        } else contactsList.clear();
        contactsDisplayData.clear();
        // The cap is read here, so it is the value in effect when the result arrives that limits
        // the rows.
        contactsDisplayData.addAll(getMaxContactsDisplayData(contactsList, showContactsSize));
        mSearchContactsAdapter.notifyDataSetChanged();
    }


    /**
     * Copies the first min(size, list size) entries into a new list. For example, 5 results with
     * size 3 copy indices 0–2, and 2 results copy both. An empty input gives an empty list.
     */
    private List<SearchContactsBean> getMaxContactsDisplayData(List<SearchContactsBean> contactsSearchBean, final int size) {
        List<SearchContactsBean> data = new ArrayList<>();
        int length = contactsSearchBean.size() > size ? size : contactsSearchBean.size();
        for (int i = 0; i < length; i++) {
            data.add(contactsSearchBean.get(i));
        }
        return data;
    }

    /**
     * Clearing the text fires afterTextChanged, which hides the clear icon and searches with an
     * empty keyword. On Lollipop and later, cancel goes through onBackPressed so the
     * shared-element return transition can run; older versions use finishActivityWithAnim.
     */
    @OnClick({R.id.iv_clear, R.id.bt_cancel, R.id.ll_cantact,R.id.ll_group, R.id.ll_record, R.id.ll_chanel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mEtSearchText.setText("");
                break;
            case R.id.bt_cancel:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SearchChatRecordActivity.super.onBackPressed();
                } else {
                    finishActivityWithAnim();
                }
                break;
            case R.id.ll_cantact:
                ToastUtils.show(getString(R.string.contact));
                break;
            case R.id.ll_group:
                ToastUtils.show(getString(R.string.group));
                break;
            default:
                break;
        }
    }

    /**
     * On failure the current list is left unchanged and nothing is shown to the user.
     */
    @Override
    public void onLoadFail(String errorMessage) {

    }


}
