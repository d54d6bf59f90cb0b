/*
 * Lets the user pick saved group chats from a checkable list, shows the chosen ones in a
 * horizontal strip, and returns them together with the groups the caller passed in. hasSelectNum
 * starts at the count the caller supplies and goes up or down with each pick. Any pick that would
 * bring it to 10 is undone with a toast. The list tap, strip tap and delete-key handlers keep
 * datas, selectDatas, each item's check flag and the counter in step by matching channel ids.
 * Typing reruns a presenter search, and searchKeyWordSuccess replaces the rows.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.presenter.SelectGroupCardPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.RoundViewGroupAdapter;
import com.lorritra.global.ui.adapter.SelectGroupCardAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectGroupCardActivity extends BaseMvpActivity<SelectGroupCardPresenter> implements LoadCallBack<List<BCConversation>> {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.ll_chat_search)
    LinearLayout llChatSearch;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.tv_search)
    EditText tvSearch;

    /**
     * Count of chosen groups, starting from "shared_card_has_number", so earlier picks count
     * toward the limit of nine.
     */
    private int hasSelectNum;

    private List<BCConversation> datas;
    private List<BCConversation> selectDatas;
    /**
     * Groups the caller already holds. Search results mark them as selected, and confirm appends
     * them to the result.
     */
    private List<BCConversation> hasData;
    private SelectGroupCardAdapter mAdapter;
    private RoundViewGroupAdapter hAdapter;
    private View searchResultEmpty;

    @BindView(R.id.indexBarGroup)
    LinearLayout indexBarGroup;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.rl_roundview)
    RecyclerView rlRoundview;

    @BindView(R.id.rv_create_list)
    RecyclerView rvCreateList;

    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group_chat;
    }

    @Override
    public SelectGroupCardPresenter setPresenter() {
        return new SelectGroupCardPresenter(this);
    }

    @Override
    public void initData() {
        // Unchecked cast of the caller's list; getSerializableExtra returns null when the extra is
        // absent.
        hasData = (List<BCConversation>) getIntent().getSerializableExtra("shared_card_include_group");
        hasSelectNum = getIntent().getIntExtra("shared_card_has_number", 0);
        datas = new ArrayList<>();
        selectDatas = new ArrayList<>();
        mAdapter = new SelectGroupCardAdapter(datas);
        hAdapter = new RoundViewGroupAdapter(selectDatas);
    }

    @Override
    public void initView() {
        // Reuses the create-group-chat layout. It hides the bottom bar and the index widgets and
        // shows a confirm button in their place.
        llBottom.setVisibility(View.GONE);
        indexBarGroup.setVisibility(View.GONE);
        tvSideBarHint.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.select_group_chat));
        tvConfirm.setText(getString(R.string.me_top_rtitle));

        rvCreateList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvCreateList.setAdapter(mAdapter);

        rlRoundview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlRoundview.setAdapter(hAdapter);
        // 创建查询空的View
        searchResultEmpty = getLayoutInflater().inflate(R.layout.item_text, null);
        ((TextView) searchResultEmpty.findViewById(R.id.tips_text)).setText(getString(R.string.there_no_group));
    }

    @Override
    public void initListener() {

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.cb_add) {
                final CheckBox cbAdd = (CheckBox) view;
                // By the time this listener runs, the box has already been toggled by the tap, so
                // isChecked reports the new state.
                if (cbAdd.isChecked()) {
                    // The counter is raised first and then tested. With 8 chosen, the next pick
                    // makes 9 and is kept; one more makes 10, so it is lowered back to 9 and the
                    // box is unchecked.
                    hasSelectNum++;
                    if (hasSelectNum < 10) {
                        datas.get(position).setCheckBox(true);
                        selectDatas.add(datas.get(position));
                    } else {
                        hasSelectNum--;
                        cbAdd.setChecked(false);
                        ToastUtils.show(getResources().getString(R.string.max_select_nine_bc));
                    }
                } else {
                    hasSelectNum--;
                    datas.get(position).setCheckBox(false);
                    if (selectDatas != null) {
                        // Removes every strip entry with this channel id; going through the
                        // iterator lets removal happen while looping.
                        Iterator<BCConversation> iterator = selectDatas.iterator();
                        while (iterator.hasNext()) {
                            BCConversation next = iterator.next();
                            if (next.getChannelId().equals(datas.get(position).getChannelId())) {
                                iterator.remove();
                            }
                        }
                    }
                }

                hAdapter.notifyDataSetChanged();
            } else if (id == R.id.sml_item) {
                CheckBox checkBox = view.findViewById(R.id.cb_add);
                if (!checkBox.isChecked()){
                    hasSelectNum++;
                    if (hasSelectNum < 10) {
                        checkBox.setChecked(true);
                        datas.get(position).setCheckBox(true);
                        selectDatas.add(datas.get(position));
                    } else {
                        hasSelectNum--;
                        checkBox.setChecked(false);
                        ToastUtils.show(getResources().getString(R.string.max_select_nine_bc));

                    }
                } else {
                    hasSelectNum--;
                    checkBox.setChecked(false);
                    datas.get(position).setCheckBox(false);
                    if (selectDatas != null) {
                        Iterator<BCConversation> iterator = selectDatas.iterator();
                        while (iterator.hasNext()) {
                            BCConversation next = iterator.next();
                            if (next.getChannelId().equals(datas.get(position).getChannelId())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                hAdapter.notifyDataSetChanged();
            }
        });

        /*删除已选择的*/
        hAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.riv_header) {
                for (BCConversation item: datas) {
                    // Finds the list row with the strip item's channel id and clears its check
                    // flag before the strip entry is removed.
                    if (item.getChannelId().equals(selectDatas.get(position).getChannelId())) {
                        datas.get(datas.indexOf(item)).setCheckBox(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                hasSelectNum--;
                selectDatas.remove(position);
                // Adjusts the strip width and the search box margin for the new number of chosen
                // groups.
                numbers();
                hAdapter.notifyDataSetChanged();
            }
        });

        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = s.toString();
                // Every edit, including clearing the field, reruns the search and passes the
                // current selection along.
                presenter.searchTempList(keyWord, selectDatas);
            }
        });

        // 实现监听
        tvSearch.setOnKeyListener((view, keyCode, event) -> {
            // Backspace on an empty field deletes in two steps. The first press marks the last
            // chosen group as selected; a second press unchecks its row and removes it from the
            // strip.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (selectDatas.size() > 0 && tvSearch.getText().length() == 0) {
                    if (!selectDatas.get(selectDatas.size() - 1).isSelected()) {
                        selectDatas.get(selectDatas.size() - 1).setSelected(true);
                        hAdapter.notifyDataSetChanged();
                    } else {
                        for (BCConversation item: datas) {
                            if (item.getChannelId().equals(selectDatas.get(selectDatas.size() - 1).getChannelId())) {
                                int indexOf = datas.indexOf(item);
                                datas.get(indexOf).setCheckBox(false);
                                datas.get(indexOf).setSelected(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        hasSelectNum--;
                        selectDatas.remove(selectDatas.size() - 1);
                        numbers();
                        hAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Returning false lets the EditText still handle the key itself.
            return false;
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.getAllGroupSaved(selectDatas);
    }

    @Override
    public void onLoad(List<BCConversation> bodyList) {

    }

    @Override
    public void onLoadFail(String error) {

    }



    @OnClick({R.id.tv_cancels, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:
                SelectGroupCardActivity.this.finish();
                break;
            case R.id.tv_confirm:
                // Confirm does nothing until at least one group has been picked on this screen.
                if (!selectDatas.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(this, CreateGroupChatActivity.class);
                    // The caller's groups are appended to selectDatas itself, so the result lists
                    // new picks first and the earlier groups after them.
                    selectDatas.addAll(hasData);
                    intent.putExtra("shared_card_include_group", (Serializable) selectDatas);
                    setResult(Activity.RESULT_OK, intent);
                    SelectGroupCardActivity.this.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears datas and marks each result whose channel id appears in hasData as selected. It then
     * shows the empty footer only when there are no results, adds the results, and passes the
     * keyword to the adapter before refreshing.
     */
    public void searchKeyWordSuccess(String keyWord, List<BCConversation> dateList) {
        datas.clear();
        if (hasData != null && !hasData.isEmpty()) {
            for (BCConversation allData: dateList) {
                // The loop variable hides the hasData field, so inside the loop hasData is a
                // single element.
                for (BCConversation hasData: hasData) {
                    if (allData.getChannelId().equals(hasData.getChannelId())) {
                        allData.setSelected(true);
                    }
                }
            }
        }
        // Existing footers are removed in both branches, so the empty view is never added twice.
        if (dateList.isEmpty()) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(searchResultEmpty);
        } else {
            mAdapter.removeAllFooterView();
        }
        datas.addAll(dateList);
        mAdapter.setKeyWord(keyWord);
        mAdapter.notifyDataSetChanged();
    }

    public void searchKeyWordFail(String keyword, String errorMsg) {
        mAdapter.setKeyWord(keyword);
    }

    /**
     * With any group chosen, the search icon is hidden. Above six chosen, the strip width is fixed
     * at screen width minus 91dp and the search box loses its start margin. Otherwise the strip's
     * width is set to wrap content and the margin is 20dp.
     */
    private void numbers() {
        if (selectDatas.size() > 0) {
            ivSearch.setVisibility(View.GONE);

            if (selectDatas.size() > 6) {
                ViewGroup.LayoutParams layoutParams = rlRoundview.getLayoutParams();
                layoutParams.width = AppUtils.getScreenWidth() - AppUtils.dip2px(91);
                rlRoundview.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                layoutParams1.setMarginStart(AppUtils.dip2px(0));
                llChatSearch.setLayoutParams(layoutParams1);
            } else {
                ViewGroup.LayoutParams layoutParams = rlRoundview.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                layoutParams1.setMarginStart(AppUtils.dip2px(20));
                llChatSearch.setLayoutParams(layoutParams1);
            }

        } else {
            ivSearch.setVisibility(View.VISIBLE);
        }
    }
}
