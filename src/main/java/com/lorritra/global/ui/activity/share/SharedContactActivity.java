/*
 * Lets the user pick one or several existing chats and send them the message passed in through the
 * intent. loadData asks the presenter for all sessions, and each edit of the search field asks it
 * for matching ones; searchKeyWordSuccess refills sourceData in place for SearchAdapter.
 * checkedConversations is the shared selection: SearchAdapter rows tick their checkbox from it,
 * and RoundViewGroupAdapter draws it as a horizontal chip row. In single mode a tap opens a
 * confirm dialog and sends to that one chat. In multiple mode taps toggle rows (at most nine), and
 * the title-bar button sends to all of them; a group-creation screen can add further chats to the
 * selection.
 */
package com.lorritra.global.ui.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.onActivityForResult.OnActivityForResultCallback;
import com.lorritra.framework.onActivityForResult.OnActivityForResultUtils;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.activity.CreateGroupChatActivity;
import com.lorritra.global.ui.activity.forward.RecentChatContract;
import com.lorritra.global.ui.activity.forward.RecentChatPresenter;
import com.lorritra.global.ui.adapter.RoundViewGroupAdapter;
import com.lorritra.global.ui.adapter.search.SearchAdapter;
import com.lorritra.global.ui.adapter.search.bean.content.BaseSearchResult;
import com.lorritra.global.utils.IOSSelectConfDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从通讯录分享
 */

public class SharedContactActivity extends BaseMvpActivity<RecentChatPresenter> implements RecentChatContract.View {

    /**
     * Views are bound by ButterKnife from the layout; clicks on tv_cancels, tv_multiple_choice and
     * ll_choose_group go to onViewClicked.
     */
    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_multiple_choice)
    TextView tvMultipleChoice;
    @BindView(R.id.tv_setting_title)
    TextView tvSettingTitle;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.rl_roundview)
    RecyclerView rlRounds;
    @BindView(R.id.iv_search)
    View mLvSearch;
    @BindView(R.id.ll_chat_search)
    LinearLayout llChatSearch;

    /**
     * 是否处于多选模式
     */
    private boolean isMultipleChoice = false;
    /**
     * Holds the previous search text so that clearing the field still triggers one query, which
     * restores the unfiltered results.
     */
    private String lastSearchKey;
    /**
     * Backing list handed to SearchAdapter by reference, so it is changed in place and never
     * replaced; only its BaseSearchResult entries are treated as selectable rows.
     */
    private List<Object> sourceData;
    private SearchAdapter mAdapter;
    /**
     * Selection in tap order, shared by reference with hAdapter; backspace on an empty search
     * field acts on its last entry.
     */
    private List<BCConversation> checkedConversations;
    private RoundViewGroupAdapter hAdapter;
    /**
     * Footer inflated once in initView and reused whenever a result set comes back empty.
     */
    private View searchResultEmpty;
    /**
     * A single message object that is reused for every target: its channel id, time and temp key
     * are overwritten before each send.
     */
    private MyMessage mShareMessage;
    public static final String Share_Message = "Share_Message";
    public static final String IS_MULTIPLE_CHOICE = "is_multiple_choice";
    public static final String HAS_SELECTED_BC = "has_selected_bc";
    /**
     * Request code used when starting CreateGroupChatActivity for a result.
     */
    public static final int GET_SHARED_BY_CONTACT_OK = 1012;

    @Override
    public RecentChatPresenter setPresenter() {
        return new RecentChatPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_contact;
    }

    @Override
    public void initView() {
        tvMultipleChoice.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.choice_one_chat);
        tvCancels.setText(R.string.close);
        tvSettingTitle.setText(R.string.choice_from_contact);
        tvMultipleChoice.setText(R.string.multiple_choice);
        // In single mode this button is always drawn selected; in multiple mode its selected state
        // tracks whether anything is checked.
        tvMultipleChoice.setSelected(true);
        // Inflated without a parent because it is only ever attached as the adapter footer.
        searchResultEmpty = getLayoutInflater().inflate(R.layout.item_text, null);
    }

    @Override
    public void initData() {
        Intent in = getIntent();
        // The extra may be missing; when present the message is stamped with the current user's id
        // before any send.
        mShareMessage = (MyMessage) in.getSerializableExtra(Share_Message);
        if (mShareMessage != null) {
            mShareMessage.setUserId(WeTalkCacheUtil.readPersonID());
        }
        // Both lists must exist before the adapters are built, because each adapter keeps the very
        // list it is given.
        checkedConversations = new ArrayList<>();
        sourceData = new ArrayList<>();
        mAdapter = new SearchAdapter(sourceData);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);//true:从下开始往上摆放）
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager hLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlRounds.setLayoutManager(hLayoutManager);
        hAdapter = new RoundViewGroupAdapter(checkedConversations);
        rlRounds.setAdapter(hAdapter);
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
                String searchKey = s.toString();
                // Queries when either the new or the previous text is non-blank. For example, ""
                // to "a" queries, "a" to "" queries again to restore the full list, and "" to " "
                // does not.
                if (StringUtils.isNotBlank(searchKey) || StringUtils.isNotBlank(lastSearchKey)) {
                    presenter.querySessionByKey(searchKey);
                }
                // Updated after the check so that the comparison above always sees the previous
                // value.
                lastSearchKey = searchKey;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseSearchResult result = (BaseSearchResult) (mAdapter.getItem(position));
            BCConversation bcConversation = result.bcConversation;
            if (isMultipleChoice) {
                // In multiple mode the row's own checkbox is read to decide between add and
                // remove.
                CheckBox checkBox = view.findViewById(R.id.cb_add);
                if (!checkBox.isChecked()) {
                    // Caps the selection at nine: with nine already checked, a tenth tap only
                    // shows a toast.
                    if (checkedConversations.size() < 9) {
                        checkBox.setChecked(true);
                        addChecked(result);
                    } else {
                        ToastUtils.show(getString(R.string.max_select_nine_bc));
                    }
                } else {
                    checkBox.setChecked(false);
                    removeChecked(result);
                }
            } else {
                // Wraps the single choice in a list so the dialog and the send loop take the same
                // shape as the multiple-choice path.
                List<BCConversation> list = new ArrayList<>();
                list.add(bcConversation);
                IOSSelectConfDialogUtil.showAlert(mContext, list, mShareMessage.getShareText(), mShareMessage.getType(), (di, p) -> {
                    // When the dialog reports true the message is sent and the screen closes;
                    // otherwise only the dialog is dismissed.
                    if (p) {
                        if (mShareMessage == null) {
                            return;
                        }
                        for (BCConversation x : list) {
                            mShareMessage.setChannelId(x.getChannelId());
                            // Each target gets a fresh timestamp and temp key. The message is then
                            // passed to the socket manager and to the chat manager in that order.
                            Timestamp ts = new Timestamp(System.currentTimeMillis());
                            mShareMessage.setCreatedAt(ts);
                            mShareMessage.setTempKeyByNetTime();
                            mShareMessage.setNeedPlay(true);
                            mShareMessage.setStatus(999);
                            StompWebSocketManger.getInstance().handleMessage(mShareMessage);
                            ChatManger.getInstance().sendMsg(mShareMessage);
                        }
                        di.dismiss();
                        finish();
                    } else {
                        di.dismiss();
                    }
                }, true);
            }
        });
        // Tapping a chip's avatar unselects it through the BCConversation overload, which finds
        // the matching list row by channel id.
        hAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.riv_header) {
                BCConversation conversation = hAdapter.getItem(position);
                removeChecked(conversation);
            }
        });
        // Backspace on an empty search field works in two steps: the first press marks the last
        // chip as selected, and a second press removes it.
        mEtSearchText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only acts when the field is empty, so normal text deletion is unaffected.
                if (checkedConversations.size() > 0 && mEtSearchText.getText().length() == 0) {
                    BCConversation conversation = checkedConversations.get(checkedConversations.size() - 1);
                    if (!conversation.isSelected()) {
                        conversation.setSelected(true);
                        hAdapter.notifyDataSetChanged();
                    } else {
                        removeChecked(conversation);
                    }
                }
            }
            // Returning false lets the EditText still handle the key itself.
            return false;
        });
    }

    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void onLoadFail(String msg) {

    }

    @Override
    public void loadData() {
        presenter.queryAllSession();
    }

    @Override
    public void searchKeyWordSuccess(String key, List<Object> sessionList) {
        // Clears and refills in place so SearchAdapter keeps seeing the same list instance.
        sourceData.clear();
        sourceData.addAll(sessionList);
        // The footer is removed first so that repeated empty results never stack more than one
        // empty view.
        mAdapter.removeAllFooterView();
        if (sourceData.isEmpty()) {
            mAdapter.addFooterView(searchResultEmpty);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the row checked and appends its conversation as a chip. setSelected(false) keeps a new
     * chip unhighlighted, so backspace must first highlight it. It then resizes the chip row and
     * scrolls to the newest chip.
     */
    private void addChecked(BaseSearchResult result) {
        BCConversation conversation = result.bcConversation;
        result.isCheckBox = true;
        conversation.setSelected(false);
        checkedConversations.add(conversation);
        numbers();
        hAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        tvMultipleChoice.setSelected(checkedConversations.size() > 0);
        rlRounds.scrollToPosition(checkedConversations.size() - 1);
    }

    /**
     * Overload for a list row: clears the row's tick, then drops its conversation from the
     * selection and refreshes the chip row and the button state.
     */
    private void removeChecked(BaseSearchResult result) {
        result.isCheckBox = false;
        mAdapter.notifyDataSetChanged();
        BCConversation conversation = result.bcConversation;
        conversation.setSelected(false);
        // Removal relies on BCConversation equality; anything not in the list is ignored.
        checkedConversations.remove(conversation);
        numbers();
        hAdapter.notifyDataSetChanged();
        tvMultipleChoice.setSelected(checkedConversations.size() > 0);
    }

    /**
     * Overload for a chip: its row may not be in the current search results, so the row tick is
     * cleared only when getData finds it.
     */
    private void removeChecked(BCConversation conversation) {
        BaseSearchResult result = getData(conversation.getChannelId());
        if (result != null) {
            result.isCheckBox = false;
            mAdapter.notifyDataSetChanged();
        }
        conversation.setSelected(false);
        checkedConversations.remove(conversation);
        numbers();
        hAdapter.notifyDataSetChanged();
        tvMultipleChoice.setSelected(checkedConversations.size() > 0);
    }

    @OnClick({R.id.tv_cancels, R.id.tv_multiple_choice, R.id.ll_choose_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /**
             * 取消
             */
            case R.id.tv_cancels:
                //多选取消操作
                if (isMultipleChoice) {
                    // Leaving multiple mode clears the whole selection, restores the single-mode
                    // labels, and strips checkboxes and ticks from every current row.
                    isMultipleChoice = false;
                    tvTitle.setText(R.string.choice_one_chat);
                    tvMultipleChoice.setText(R.string.multiple_choice);
                    tvCancels.setText(R.string.close);
                    rlRounds.setVisibility(View.GONE);
                    tvMultipleChoice.setSelected(true);
                    checkedConversations.clear();
                    // Called after clearing, with zero chips, so the search icon shows again.
                    numbers();
                    for (Object t : sourceData) {
                        if (t instanceof BaseSearchResult) {
                            BaseSearchResult result = (BaseSearchResult) t;
                            result.isHasCheckBox = false;
                            result.isCheckBox = false;
                            result.bcConversation.setSelected(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    //单选取消操作
                    finish();
                }
                break;
            /**
             * 多选
             */
            case R.id.tv_multiple_choice:
                if (!isMultipleChoice) {
                    // Entering multiple mode switches labels, shows the chip row and gives every
                    // current row a checkbox.
                    isMultipleChoice = true;
                    tvCancels.setText(R.string.cancel);
                    tvTitle.setText(R.string.choice_multiple_chat);
                    tvMultipleChoice.setText(R.string.me_top_rtitle);
                    tvMultipleChoice.setSelected(checkedConversations.size() > 0);
                    rlRounds.setVisibility(View.VISIBLE);
                    for (Object t : sourceData) {
                        if (t instanceof BaseSearchResult) {
                            BaseSearchResult result = (BaseSearchResult) t;
                            result.isHasCheckBox = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {//执行多选操作
                    // With nothing checked the button does nothing.
                    List<BCConversation> list = checkedConversations;
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Same confirm-and-send flow as a single tap, but looping over every checked
                    // conversation.
                    IOSSelectConfDialogUtil.showAlert(mContext, checkedConversations, mShareMessage.getShareText(), mShareMessage.getType(), (di, p) -> {
                        if (p) {
                            if (mShareMessage == null) {
                                return;
                            }
                            for (BCConversation x : checkedConversations) {
                                mShareMessage.setChannelId(x.getChannelId());
                                Timestamp ts = new Timestamp(System.currentTimeMillis());
                                mShareMessage.setCreatedAt(ts);
                                mShareMessage.setTempKeyByNetTime();
                                mShareMessage.setNeedPlay(true);
                                mShareMessage.setStatus(999);
                                StompWebSocketManger.getInstance().handleMessage(mShareMessage);
                                ChatManger.getInstance().sendMsg(mShareMessage);
                            }
                            di.dismiss();
                            finish();
                        } else {
                            di.dismiss();
                        }
                    }, true);
                }
                break;
            /**
             * 创建群聊
             */
            case R.id.ll_choose_group:
                Intent intent = new Intent();
                intent.setClass(mContext, CreateGroupChatActivity.class);
                // Passes the message, the current mode and the current selection; the selection
                // goes as a Serializable extra.
                intent.putExtra(Share_Message, mShareMessage);
                intent.putExtra(IS_MULTIPLE_CHOICE, isMultipleChoice);
                intent.putExtra(HAS_SELECTED_BC, (Serializable) checkedConversations);
                OnActivityForResultUtils.startActivityForResult(mActivity, GET_SHARED_BY_CONTACT_OK, intent, new OnActivityForResultCallback() {
                    @Override
                    public void result(Integer requestCode, Intent data) {

                    }

                    @Override
                    public void success(Integer requestCode, Intent data) {
                        if (requestCode != Activity.RESULT_OK) {
                            return;
                        }
                        if (isMultipleChoice) {
                            // In multiple mode the chats returned under "multiple_choice_list" are
                            // appended to the selection. Rows whose channel id matches any
                            // selected chat are then ticked.
                            List<BCConversation> list = (List<BCConversation>) data.getSerializableExtra("multiple_choice_list");
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            checkedConversations.addAll(list);
                            // Indexes the visible rows by channel id so each selected chat needs
                            // one lookup instead of a scan of sourceData.
                            Map<String, BaseSearchResult> map = new HashMap<>();
                            for (Object t : sourceData) {
                                if (t instanceof BaseSearchResult) {
                                    BaseSearchResult result = (BaseSearchResult) t;
                                    map.put(result.bcConversation.getChannelId(), result);
                                }
                            }
                            for (BCConversation x : checkedConversations) {
                                BaseSearchResult result = map.get(x.getChannelId());
                                if (result != null) {
                                    result.isCheckBox = true;
                                }
                            }
                            numbers();
                            hAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // In single mode a successful return closes this screen as well.
                            finish();
                        }
                    }

                    @Override
                    public void cancel(Intent data) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Linear scan of sourceData that returns the first row with an equal channel id, or null when
     * none is listed.
     */
    private BaseSearchResult getData(String channelId) {
        for (Object t : sourceData) {
            if (t instanceof BaseSearchResult) {
                BaseSearchResult result = (BaseSearchResult) t;
                if (result.bcConversation.getChannelId().equals(channelId)) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Sizes the chip row against the search box. With more than six chips the row is fixed at the
     * screen width minus 91dp and the search margin drops to 0. With one to six it wraps its
     * content beside a 20dp margin. The search icon is hidden while any chip exists and shown at
     * zero, when width and margin are left as they were.
     */
    private void numbers() {
        if (checkedConversations.size() > 0) {
            if (checkedConversations.size() > 6) {
                ViewGroup.LayoutParams layoutParams = rlRounds.getLayoutParams();
                layoutParams.width = AppUtils.getScreenWidth() - AppUtils.dip2px(91);
                rlRounds.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                layoutParams1.setMarginStart(AppUtils.dip2px(0));
                llChatSearch.setLayoutParams(layoutParams1);
            } else {
                rlRounds.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                layoutParams1.setMarginStart(AppUtils.dip2px(20));
                llChatSearch.setLayoutParams(layoutParams1);
            }
            mLvSearch.setVisibility(View.GONE);
        } else {
            mLvSearch.setVisibility(View.VISIBLE);
        }
    }
}
