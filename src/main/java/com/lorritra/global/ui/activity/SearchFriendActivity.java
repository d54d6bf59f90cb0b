/*
 * Lets the user type a keyword, search for users through the presenter, and act on a result: open
 * a chat with an existing friend, add a new friend and open the returned private channel, or text
 * an invite to a number that has no account. Text edits drive what is shown. Each change hides the
 * result area, and a non-blank entry is then stored in mkeyword and echoed on the search button. A
 * search starts from the keyboard search action or from that button, and only when checkString
 * finds none of its listed characters. The presenter answers through onLoad, which refills
 * mMUsers, the list the adapter renders; an empty answer goes to userNotFound.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.callback.SimpleCallback0;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.ContactEvent;
import com.lorritra.global.model.api.contact.ContactApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.SearchContactsPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.SearchUserAdapter;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 搜索联系人
 */

public class SearchFriendActivity extends BaseMvpActivity<SearchContactsPresenter> implements LoadCallBack<List<MUserInfo>> {
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;
    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;
    @BindView(R.id.tv_show_search)
    TextView mTvShowSearch;
    @BindView(R.id.ll_not_search)
    LinearLayout mLlNotSearch;
    @BindView(R.id.tv_not_user)
    TextView mTvNotUser;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_search_btn)
    LinearLayout mLlSearchBtn;
    private SearchUserAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Same list instance handed to the adapter in initView, so results are cleared and refilled in
     * place and then announced with notifyDataSetChanged rather than replaced.
     */
    private List<MUserInfo> mMUsers;
    /**
     * Last non-blank text typed; set to "" when the field becomes blank, so a blank field cannot
     * start a search.
     */
    private String mkeyword;
    private MUserInfo userinfo;
    /**
     * Set at each search and read by the item click handler, where true rejects every click on the
     * results.
     */
    private boolean isTargetSelf = false;
    private RxPermissions mRxPermissions;

    @Override
    public SearchContactsPresenter setPresenter() {
        return new SearchContactsPresenter(this);
    }

    @Override
    public void initData() {
        mMUsers = new ArrayList<>();
        userinfo = WeTalkCacheUtil.readUserInfo();
        mRxPermissions = new RxPermissions(this);
    }

    @Override
    public void initView() {
        mManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvChatList.setLayoutManager(mManager);
        mRvChatList.setHasFixedSize(true);
        // The adapter wraps mMUsers directly, so later changes to that list are what it displays.
        mAdapter = new SearchUserAdapter(mMUsers);
        mRvChatList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires before afterTextChanged, so every edit first hides all result views and
                // afterTextChanged can then re-show the search button.
                upDataVisibility();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isBlank(s.toString())) {
                    mIvClear.setVisibility(View.GONE);
                    upDataVisibility();
                    // Clearing the keyword makes the keyboard search action return early for blank
                    // input.
                    mkeyword = "";
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    searchText(s.toString());
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索
                    if (StringUtils.isBlank(mkeyword))
                        return false;
                    // checkString returns true when a listed character is present, so the search
                    // runs only when it returns false; otherwise a hint toast is shown.
                    if (!checkString(mkeyword)) {
                        search();
                    } else {
                        ToastUtils.show(getString(R.string.tips_input_phone));
                    }
                    // The keyboard is hidden for any search action that reaches here, whether the
                    // search ran or was refused.
                    hideKeyboard(mEtSearch.getWindowToken());
                }
                return false;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (isTargetSelf) {
                    ToastUtils.showTextToast(getString(R.string.not_add_yourself));
                } else {
                    final MUserInfo mUserInfo = mAdapter.getData().get(position);
                    // isNotUser marks the placeholder entry built by userNotFound; real results
                    // are either friends or strangers to add.
                    if (!mUserInfo.isNotUser()) {
                        if (mUserInfo.isFriend()) {
                            // A friend opens a chat only when a matching contact is stored
                            // locally; otherwise the click does nothing.
                            ContactDBBean contactDBBean = LocalRepository.getInstance().getContactByFriendId(mUserInfo.getId());
                            if (contactDBBean != null) {
                                ContentBean contentBean = ObjUtil.convert(contactDBBean);
                                AppRouterUtil.toChatActivity(SearchFriendActivity.this.mActivity, contentBean);
                            }
                        } else {
                            KProgressHUD hud = ProgressHUD.show(mActivity);
                            // The lookup type sent with the request follows how the result was
                            // matched: "PHONE" for a phone match, "BC_ID" otherwise.
                            String type = mUserInfo.isPhone() ? "PHONE" : "BC_ID";
                            ContactApiFactory.getInstance().addFriend(type, mUserInfo.getId(), 2, mUserInfo.getDisplayName(""))
                                    .compose(RxSchedulerUtils::toSimpleSingle).subscribe(new ResponseSubscriber<ContentBean>() {
                                @Override
                                protected void onSuccess(ContentBean response) {
                                    // The progress dialog is dismissed in both onSuccess and
                                    // onFail, so neither outcome leaves it on screen.
                                    hud.dismiss();
                                    ChannelBean channelBean = response.getPrivateChannel();
                                    // A chat opens only when the response carries a private
                                    // channel, but the contact event is posted in either case.
                                    if (channelBean != null) {
                                        BCConversation bcConversation = new BCConversation();
                                        bcConversation.setTitle(mUserInfo.getDisplayName(""));
                                        bcConversation.setImageId(GetFileUrlUtil.getFileUrl(mUserInfo.getPhotoFileId()));
                                        bcConversation.setChannelId(channelBean.getId());
                                        bcConversation.setChannel(channelBean);
                                        bcConversation.setPublicUser(mUserInfo);
                                        bcConversation.setUserId(WeTalkCacheUtil.readPersonID());
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, ChatActivity.class);
                                        intent.putExtra("BCConversation", bcConversation);
                                        intent.putExtra("OPEN_KEY_BOARD", true);
                                        startActivityWithAnim(intent);
                                    }
                                    RxBus.getInstance().post(new ContactEvent());
                                }

                                @Override
                                protected void onFail(String message) {
                                    hud.dismiss();
                                    ToastUtils.show(message);
                                }
                            });
                        }
                    } else {
                        // For the placeholder entry, an SMS invite is sent containing the share
                        // URL; when no URL is cached, it is fetched first and the SMS is sent from
                        // the success callback.
                        String recommend;
                        if (StringUtils.isNotBlank(WeTalkCacheUtil.readShareUrl())) {
                            recommend = getResources().getString(R.string.ht_recommend, WeTalkCacheUtil.readShareUrl());
                            sendSMS(mUserInfo.getPhone(), recommend);
                        } else {
                            WeTalkCacheUtil.getShareUrl(new SimpleCallback0() {
                                @Override
                                public void onSuccess() {
                                    String recommend = getResources().getString(R.string.ht_recommend, WeTalkCacheUtil.readShareUrl());
                                    sendSMS(mUserInfo.getPhone(), recommend);
                                }
                            });
                        }
                    }
                }
            }

        });
    }

    /**
     * Hides all four result-area views; callers then show only the one that applies.
     */
    private void upDataVisibility() {
        mRvChatList.setVisibility(View.GONE);
        mLlNotSearch.setVisibility(View.GONE);
        mTvNotUser.setVisibility(View.GONE);
        mLlSearchBtn.setVisibility(View.GONE);
    }

    /**
     * Shows the search button labelled with the typed text and stores that text as the keyword the
     * next search will use.
     */
    private void searchText(String text) {
        mLlSearchBtn.setVisibility(View.VISIBLE);
        mTvName.setText(text);
        mkeyword = text;
    }

    /**
     * 搜索
     */
    private void search() {
        // Evaluated before the request is sent, so later clicks on these results are judged
        // against the keyword that was searched.
        isTargetSelf = isMyself();
        presenter.searchUser(mkeyword);
    }

    /**
     * Matches the keyword exactly against the signed-in user's contact number or username. Because
     * && binds tighter than ||, each null check guards only its own equals call; for example,
     * username "amy" and keyword "amy" give true.
     */
    private boolean isMyself() {
        return userinfo.getContactNumber() != null && userinfo.getContactNumber().equals(mkeyword) ||
                userinfo.getUsername() != null && userinfo.getUsername().equals(mkeyword);
    }

    @Override
    public void loadData() {
        if (null != mEtSearch) {
            // Focus and keyboard are requested 200 ms after loading; the null check covers a field
            // that is not bound.
            mEtSearch.postDelayed(() -> {
                mEtSearch.requestFocus();
                openKeyboard(mEtSearch);
            }, 200);
        }
    }

    @Override
    public void onLoad(List<MUserInfo> mUserInfos) {
        // The list is cleared and all panels hidden before the new results are added, so results
        // and panels from the previous search are not left behind.
        mMUsers.clear();
        upDataVisibility();
        mMUsers.addAll(mUserInfos);
        // A non-empty answer shows the list; an empty one is passed to userNotFound.
        if (mMUsers.size() != 0) {
            mRvChatList.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else {
            userNotFound();
        }
    }

    @Override
    public void onLoadFail(String msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friend;
    }


    @ClickGap(duration = 500)
    @OnClick({R.id.iv_clear, R.id.iv_logo, R.id.ll_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The logo is wired to this handler but does nothing.
            case R.id.iv_logo:
                break;
            case R.id.iv_clear:
                // Emptying the field triggers the text watcher, which hides the clear icon, hides
                // the results and resets mkeyword.
                mEtSearch.setText("");
                break;
            case R.id.ll_search_btn:
                if (!checkString(mkeyword)) {
                    search();
                } else {
                    ToastUtils.show(getString(R.string.tips_input_phone));
                }
                break;
        }
    }

    /**
     * Reads the current field text, not mkeyword. Text with a letter, an underscore or a Chinese
     * character shows the not-found panel, echoing the untrimmed text. Any other text is taken as
     * a phone number and becomes one placeholder row marked isNotUser, which the item click turns
     * into an SMS invite. For example, "amy_1" shows the panel and "12345" shows the placeholder
     * row.
     */
    public void userNotFound() {
        if (checkStringHasLetter(mEtSearch.getText().toString().trim())) {
            mLlNotSearch.setVisibility(View.VISIBLE);
            mTvShowSearch.setText(mEtSearch.getText().toString());
        } else if (isContainChinese(mEtSearch.getText().toString().trim())) {
            mLlNotSearch.setVisibility(View.VISIBLE);
            mTvShowSearch.setText(mEtSearch.getText().toString());
        } else {
            MUserInfo temp = new MUserInfo();
            temp.setNotUser(true);
            temp.setPhone(mEtSearch.getText().toString());
            mMUsers.clear();
            mMUsers.add(temp);
            mRvChatList.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void sendSMS(String phone, String msg) {
        // The smsto: URI addresses the message to the given number, and the sms_body extra
        // prefills its text.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        smsIntent.putExtra("sms_body", msg);
        try {
            // startActivity throws ActivityNotFoundException when no app handles the intent;
            // catching it only logs the trace and keeps the screen running.
            startActivity(smsIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 判断字符串是否含有特殊字符
     */
    private boolean checkString(String str) {
        // The pattern is compiled on every call and matches any single listed ASCII or full-width
        // punctuation character, or a newline, carriage return or tab.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        if (Pattern.compile(regEx).matcher(str).find()) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否含有字母或下划线
     */
    private boolean checkStringHasLetter(String str) {
        String regEx = "[A-Za-z_]";
        if (Pattern.compile(regEx).matcher(str).find()) {
            return true;
        }
        return false;

    }

    /**
     * 判断字符串是否含有汉字
     */
    public boolean isContainChinese(String str) {
        // The range spans the CJK Unified Ideographs block, so one such character anywhere gives
        // true.
        String regEx = "[\\u4e00-\\u9fa5]";
        if (Pattern.compile(regEx).matcher(str).find()) {
            return true;
        }
        return false;

    }

}
