/*
 * Lets the user pick one chat or several and send the contact passed in the intent to each as a
 * card message. Conversations fill allData and mBCConversationList through searchKeyWordSuccess,
 * and the search box filters allData into mBCConversationList, the list the vertical adapter
 * shows. In multiple-choice mode the picked conversations collect in multBCs, at most nine, which
 * the horizontal avatar list shows. Removing a pick, by backspace or by tapping its avatar, also
 * clears the check flag of the matching shown row. Sending builds one message per channel and
 * closes the screen once the confirm dialog reports OK.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.onActivityForResult.OnActivityForResultCallback;
import com.lorritra.framework.onActivityForResult.OnActivityForResultUtils;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.SharedContactPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.RoundViewGroupAdapter;
import com.lorritra.global.ui.adapter.SharedContactAdapter;
import com.lorritra.global.utils.IOSSelectConfDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The LoadCallBack handlers here are empty, so loaded data reaches the lists only through
 * searchKeyWordSuccess.
 */
public class SharedContactActivity extends BaseMvpActivity<SharedContactPresenter> implements LoadCallBack {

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
     * Request code passed to OnActivityForResultUtils when the group picker is opened from
     * ll_choose_group.
     */
    public static final int GET_SHARED_BY_CONTACT_OK = 1012;
    /**
     * Intent keys: the first is read in initData, and all three are forwarded to
     * CreateGroupChatActivity so it can continue in the same mode with the same picks.
     */
    public static final String NEED_SHARED_INFO = "need_shared_info";
    public static final String IS_MULTIPLE_CHOICE = "is_multiple_choice";
    public static final String HAS_SELECTED_BC = "has_selected_bc";

    private MUserInfo sharedUser;
    private SharedContactAdapter mAdapter;
    private RoundViewGroupAdapter hAdapter;
    /**
     * Rows the adapter shows. mAdapter keeps this same instance, so the list is only ever cleared
     * and refilled, never reassigned, followed by a notify call.
     */
    private List<BCConversation> mBCConversationList;
    /**
     * Full unfiltered result of the last load, which every search filters from scratch.
     */
    private List<BCConversation> allData;
    /**
     * Picked conversations in pick order. hAdapter keeps this instance and loadData hands it to
     * the presenter, so it too is changed only in place.
     */
    private List<BCConversation> multBCs;

    /**
     * False shows single-pick rows, where a row tap sends at once; true shows check boxes and the
     * avatar strip.
     */
    private boolean isMultipleChoice = false;

    /**
     * Footer shown when a non-empty search finds nothing. It is inflated once in initView and
     * added or removed as needed.
     */
    private View searchResultEmpty;

    @Override
    public SharedContactPresenter setPresenter() {
        return new SharedContactPresenter(this);
    }

    @Override
    public void initData() {
        sharedUser = (MUserInfo) getIntent().getSerializableExtra(NEED_SHARED_INFO);

        mBCConversationList = new ArrayList<>();
        allData = new ArrayList<>();
        multBCs = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new SharedContactAdapter(this.mBCConversationList);
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rlRounds.setLayoutManager(linearLayoutManager1);
        hAdapter = new RoundViewGroupAdapter(multBCs);
        rlRounds.setAdapter(hAdapter);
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
        // Inflated with no parent so it can be attached later as the adapter footer.
        searchResultEmpty = getLayoutInflater().inflate(R.layout.item_text, null);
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
                String key = s.toString();
                // The search always runs over allData, not over the rows currently shown, so
                // deleting characters widens the result again.
                List<BCConversation> strings = presenter.searchTarget(key, allData, isMultipleChoice);
                mBCConversationList.clear();
                // On no match, any keyword left on a row is reset to "" so that no stale highlight
                // survives into the next refill.
                if(strings==null || strings.isEmpty()) {
                    for (BCConversation bcConversation : allData) {
                        if (!bcConversation.getKeyWord().isEmpty()) {
                            bcConversation.setKeyWord("");
                        }
                    }
                    // An empty key restores every row. A non-empty key with no hits leaves the
                    // list empty and shows the footer instead.
                    if(key.isEmpty()){
                        //搜索文本为空
                        mAdapter.removeAllFooterView();
                        mBCConversationList.addAll(allData);
                    }else {
                        //搜索无结果
                        mAdapter.removeAllFooterView();
                        mAdapter.addFooterView(searchResultEmpty);
                    }
                }else {
                    // Footers are removed in every branch before the list is refilled, so the
                    // empty-result footer is never added twice.
                    mAdapter.removeAllFooterView();
                    mBCConversationList.addAll(strings);
                }
                mAdapter.notifyDataSetChanged();
            }
        });


        // cb_add is a tap on the box itself and sml_item is a tap on the whole row. Both keep the
        // row's check flag and multBCs in step.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.cb_add:
                    if (isMultipleChoice) {
                        // A CheckBox has already flipped when its click is delivered, so isChecked
                        // here is the state the user just chose.
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            // The limit is nine. With nine picked, a tenth tap reverts the row's
                            // flag and toasts, and the notify call redraws the box unchecked.
                            if (multBCs.size() < 9) {
                                mBCConversationList.get(position).setCheckBox(true);
                                multBCs.add(mBCConversationList.get(position));
                            } else {
                                mBCConversationList.get(position).setCheckBox(false);
                                ToastUtils.show(getString(R.string.max_select_nine_bc));
                                mAdapter.notifyDataSetChanged();
                            }
                            // Scrolls the avatar strip to its last entry so a newly added pick
                            // stays in view.
                            rlRounds.scrollToPosition(multBCs.size() - 1);
                        } else {
                            mBCConversationList.get(position).setCheckBox(false);

                            if (multBCs != null) {
                                // Matches by channel id, not by object, and drops every entry with
                                // that id.
                                Iterator<BCConversation> iterator = multBCs.iterator();
                                while (iterator.hasNext()) {
                                    BCConversation bcConversation = iterator.next();
                                    if (bcConversation.getChannelId().equals(mBCConversationList.get(position).getChannelId())) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        // Each change to multBCs is followed by numbers() to re-lay out the strip
                        // and search box, then by a redraw of the avatars.
                        numbers();
                        hAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.sml_item:
                    // In single mode a row tap asks for confirmation, then sends the card to that
                    // one chat only.
                    if (!isMultipleChoice) {
                        List<BCConversation> list = new ArrayList<>();
                        list.add(mBCConversationList.get(position));

                        // The nickname labels the dialog, and the arguments 10 and true are passed
                        // through unchanged.
                        IOSSelectConfDialogUtil.showAlert(mContext, list, sharedUser.getNickname(), 10, (dialog, isOk) -> {
                            if (isOk) {
                                for (BCConversation bcConversation : list) {
                                    MyMessage accountMessage = new MyMessage();
                                    accountMessage.setOriginal(false);
                                    // The card body is the shared user serialized to JSON, and it
                                    // is re-serialized for each target.
                                    String toJSON = JSONUtil.toJSON(sharedUser);
                                    accountMessage.setMessage(toJSON);
                                    accountMessage.setType(ChatType.Card_CHAT.getValue());
                                    accountMessage.setUser(WeTalkCacheUtil.readUserInfo());
                                    accountMessage.setChannelId(bcConversation.getChannelId());
                                    accountMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                                    // Temporary key made from the current milliseconds times 1000;
                                    // for example, 1234 ms gives "1234000".
                                    accountMessage.setTempKey(String.valueOf(System.currentTimeMillis() * 1000));
                                    ChatManger.getInstance().sendMsg(accountMessage);
                                }
                                dialog.dismiss();
                                // Closes right after the sends are handed to ChatManger, without
                                // waiting for delivery.
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        }, true);
                    } else {
                        // A row tap has not touched the box, so the test is the reverse of the
                        // cb_add case: unchecked means add, and the box is checked by hand.
                        CheckBox checkBox = view.findViewById(R.id.cb_add);
                        if (!checkBox.isChecked()) {
                            if (multBCs.size() < 9) {
                                checkBox.setChecked(true);
                                mBCConversationList.get(position).setCheckBox(true);
                                multBCs.add(mBCConversationList.get(position));
                            } else {
                                mBCConversationList.get(position).setCheckBox(false);
                                ToastUtils.show(getString(R.string.max_select_nine_bc));
                                mAdapter.notifyDataSetChanged();
                            }
                            rlRounds.scrollToPosition(multBCs.size() - 1);
                        } else {
                            mBCConversationList.get(position).setCheckBox(false);
                            checkBox.setChecked(false);

                            if (multBCs != null) {
                                Iterator<BCConversation> iterator = multBCs.iterator();
                                while (iterator.hasNext()) {
                                    BCConversation bcConversation = iterator.next();
                                    if (bcConversation.getChannelId().equals(mBCConversationList.get(position).getChannelId())) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        numbers();
                        hAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        });

        // Tapping an avatar unchecks the matching shown row, then removes the pick by its position
        // in multBCs.
        hAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.riv_header:
                    for (BCConversation bc : mBCConversationList) {
                        if (bc.getChannelId().equals(multBCs.get(position).getChannelId())) {
                            int indexOf = mBCConversationList.indexOf(bc);
                            mBCConversationList.get(indexOf).setCheckBox(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // Removed only after the loop, because the loop reads multBCs.get(position) to
                    // find the channel.
                    multBCs.remove(position);
                    numbers();
                    hAdapter.notifyDataSetChanged();
                    break;
            }
        });

        mEtSearchText.setOnKeyListener((v, keyCode, event) -> {
            /*
             * 回删键的键值是67
             * KeyEvent.ACTION_DOWN是按键被按下，执行一次
             * KeyEvent.ACTION_UP是按键抬起，执行一次
             * KeyEvent.ACTION_MULTIPLE是一直按着，会重复执行，直到抬起
             * 所以按键有两个状态:按下和抬起，所以一次事件会执行两次，所以加上event.getAction() == KeyEvent.ACTION_DOWN，防止重复执行
             */
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Backspace in an empty search box works in two steps. The first press marks the
                // last pick as selected, and the second removes it and unchecks its row.
                if (multBCs.size() > 0 && mEtSearchText.getText().length() == 0) {
                    if (!multBCs.get(multBCs.size() - 1).isSelected()) {
                        multBCs.get(multBCs.size() - 1).setSelected(true);
                    } else {
                        for (BCConversation bc : mBCConversationList) {
                            if (bc.getChannelId().equals(multBCs.get(multBCs.size() - 1).getChannelId())) {
                                int indexOf = mBCConversationList.indexOf(bc);
                                mBCConversationList.get(indexOf).setCheckBox(false);
                                mBCConversationList.get(indexOf).setSelected(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        multBCs.remove(multBCs.size() - 1);
                        numbers();
                    }
                    hAdapter.notifyDataSetChanged();
                }
            }
            // Returns false so the EditText still handles the key itself, including normal
            // deletion while text is present.
            return false;
        });
    }

    @Override
    public void loadData() {
        // The first load uses an empty key and passes the current mode and picks along.
        presenter.getChatListFromDBbyKey("", isMultipleChoice, this.multBCs);
    }

    @Override
    public void onLoad(Object t) {

    }

    @Override
    public void onLoadFail(String errMsg) {

    }

    /**
     * ll_choose_group opens the group picker, tv_cancels closes or leaves multiple mode, and
     * tv_multiple_choice enters multiple mode or sends.
     */
    @OnClick({R.id.ll_choose_group, R.id.tv_cancels, R.id.tv_multiple_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_group:
                Intent intent = new Intent();
                intent.setClass(mContext, CreateGroupChatActivity.class);
                intent.putExtra(NEED_SHARED_INFO, sharedUser);
                intent.putExtra(IS_MULTIPLE_CHOICE, isMultipleChoice);
                // The cast is needed for putExtra. The instance is an ArrayList, which is
                // Serializable.
                intent.putExtra(HAS_SELECTED_BC, (Serializable) this.multBCs);

                OnActivityForResultUtils.startActivityForResult(mActivity, GET_SHARED_BY_CONTACT_OK, intent, new OnActivityForResultCallback() {
                    @Override
                    public void result(Integer requestCode, Intent data) {

                    }

                    @Override
                    public void success(Integer requestCode, Intent data) {
                        if(requestCode != Activity.RESULT_OK){
                            return;
                        }
                        if (isMultipleChoice) {
                            // In multiple mode, picks returned under "multiple_choice_list" are
                            // appended to multBCs, and shown rows with the same channel id are
                            // checked.
                            List<BCConversation> serializableExtra = (List<BCConversation>) data.getSerializableExtra("multiple_choice_list");
                            if (serializableExtra != null && !serializableExtra.isEmpty()) {
                                multBCs.addAll(serializableExtra);
                                for (BCConversation bc : mBCConversationList) {
                                    for (BCConversation multBc : serializableExtra) {
                                        if (bc.getChannelId().equals(multBc.getChannelId())) {
                                            bc.setCheckBox(true);
                                        }
                                    }
                                }
                                numbers();
                                hAdapter.notifyDataSetChanged();
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // In single mode the picker's result ends this screen too.
                            finish();
                        }
                    }

                    @Override
                    public void cancel(Intent data) {

                    }
                });
                break;

            // In multiple mode, cancel drops all picks, hides the strip and strips check boxes
            // from the rows. In single mode it closes the screen.
            case R.id.tv_cancels:
                if (isMultipleChoice) {
                    isMultipleChoice = false;
                    tvTitle.setText(R.string.choice_one_chat);
                    tvMultipleChoice.setText(R.string.multiple_choice);

                    multBCs.clear();
                    numbers();
                    rlRounds.setVisibility(View.GONE);
                    if (mBCConversationList != null && !mBCConversationList.isEmpty()) {
                        for (BCConversation bc : mBCConversationList) {
                            bc.setHasCheckBox(false);
                            bc.setSelected(false);
                            bc.setCheckBox(false);
                        }
                    } else {
                        // With no rows the method returns before the notify call, but the mode and
                        // titles have already switched.
                        return;
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                break;

            // The first tap turns on multiple mode and shows check boxes. Once in that mode, the
            // same button sends to every pick after confirmation.
            case R.id.tv_multiple_choice:
                if (!isMultipleChoice) {
                    isMultipleChoice = true;
                    tvTitle.setText(R.string.choice_multiple_chat);
                    tvMultipleChoice.setText(R.string.me_top_rtitle);
                    rlRounds.setVisibility(View.VISIBLE);
                    if (mBCConversationList != null && !mBCConversationList.isEmpty()) {
                        for (BCConversation bc : mBCConversationList) {
                            bc.setHasCheckBox(true);
                        }
                    } else {
                        return;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A send with no picks is ignored, and no dialog opens.
                    if (multBCs == null || multBCs.isEmpty()) {
                        return;
                    }

                    // This dialog is labelled with the display name, where the single-pick path
                    // uses the nickname.
                    IOSSelectConfDialogUtil.showAlert(mContext, multBCs, sharedUser.getDisplayName(), 10, (dialog, isOk) -> {
                        if (isOk) {
                            for (BCConversation bcConversation : multBCs) {
                                MyMessage accountMessage = new MyMessage();
                                accountMessage.setOriginal(false);
                                String toJSON = JSONUtil.toJSON(sharedUser);
                                accountMessage.setMessage(toJSON);
                                accountMessage.setType(ChatType.Card_CHAT.getValue());
                                accountMessage.setUser(WeTalkCacheUtil.readUserInfo());
                                accountMessage.setChannelId(bcConversation.getChannelId());
                                accountMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                                accountMessage.setTempKey(String.valueOf(System.currentTimeMillis() * 1000));
                                ChatManger.getInstance().sendMsg(accountMessage);
                            }
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }, true);

                }

                break;
        }
    }

    /**
     * Replaces both the full set and the shown rows with the given list, so any later search
     * filters this new set.
     */
    public void searchKeyWordSuccess(List<BCConversation> search) {
        mBCConversationList.clear();
        allData.clear();
        allData.addAll(search);
        mBCConversationList.addAll(search);
        mAdapter.notifyDataSetChanged();
    }

    public void searchKeyWordFail(String message , String code) {

    }

    /**
     * 根据已选会话数量调整头像列表和搜索框布局
     */
    private void numbers() {
        // Any pick hides the search icon. With seven or more picks, for example seven, the strip
        // is fixed at screen width minus 91dp and the search box loses its start margin.
        if (multBCs.size() > 0) {
            mLvSearch.setVisibility(View.GONE);
            if (multBCs.size() > 6) {
                ViewGroup.LayoutParams params = rlRounds.getLayoutParams();
                params.width = AppUtils.getScreenWidth() - AppUtils.dip2px(91);
                rlRounds.setLayoutParams(params);

                LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                chatParams.setMarginStart(AppUtils.dip2px(0));
                llChatSearch.setLayoutParams(chatParams);
            } else {
                // With one to six picks the strip wraps its avatars and the search box keeps a
                // 20dp start margin.
                rlRounds.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

                LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                chatParams.setMarginStart(AppUtils.dip2px(20));
                llChatSearch.setLayoutParams(chatParams);
            }
        } else {
            // With no picks only the icon comes back, and the strip width and margin stay as last
            // set.
            mLvSearch.setVisibility(View.VISIBLE);
        }
    }
}
