/*
 * Shows the device's contacts in an alphabetically indexed list, lets the user pick up to ten of
 * them, and opens an SMS composer addressed to the picked numbers with an invitation text. The
 * presenter loads contacts into mMUsers through onLoad. That list feeds the main adapter, the
 * sticky-header decoration and the index bar, while mSelected feeds the horizontal avatar strip.
 * Selection lives in two places that must stay in step: each ContentBean's checked flag and its
 * membership in mSelected. Typing in the search box swaps the adapter to a filtered list and sets
 * isNewData; pressing the bottom bar builds the recipients from mSelected and resolves the share
 * link before sendSms runs.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.util.json.JsonUtils;
import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.callback.CommonCallback1;
import com.lorritra.framework.base.callback.SimpleCallback0;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.framework.view.checkbox.CheckBox2;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.network.RFNetUtil;
import com.lorritra.global.presenter.InviteBySMSPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.InviteBySMSAdapter;
import com.lorritra.global.ui.adapter.RoundViewAdapter;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.SharedUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 默认短信
 */
public class InviteBySMSActivity extends BaseMvpActivity<InviteBySMSPresenter> implements LoadCallBack<List<ContentBean>> {
    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;
    @BindView(R.id.tv_cancels)
    TextView mTvCancels;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.indexBarGroup)
    ViewGroup indexBarGroup;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//字母表排序
    private LinearLayoutManager mManager;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//Toast显示
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    private InviteBySMSAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    @BindView(R.id.add_number)
    TextView mAddNumber;//已邀请人数
    @BindView(R.id.rl_roundview)
    RecyclerView rlRounds;
    private LinearLayoutManager hManager;
    private RoundViewAdapter hAdapter;
    @BindView(R.id.ll_search)
    LinearLayout mLl_search;
    @BindView(R.id.iv_search)
    View mLvSearch;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.ll_chat_search)
    LinearLayout llChatSearch;

    /**
     * Full contact list. It is handed to the main adapter and decoration at setup, and onLoad
     * clears and refills it in place rather than assigning a new list.
     */
    private List<ContentBean> mMUsers;
    /**
     * Checked beans in click order. The avatar strip's adapter is built on this list, and the
     * delete key acts on its last entry. Item clicks keep it at ten entries or fewer.
     */
    private List<ContentBean> mSelected;//选中集合

    private RxPermissions mRxPermissions;

    // 是否正在显示搜索结果（此时列表位置与 mMUsers 不对应）
    private boolean isNewData = false;

    /**
     * Both are read from the share_json extra in initData and stay null when that extra does not
     * parse to a map. A non-blank mShareUrl switches the send path to resolving that URL and
     * appending it to mShareText.
     */
    private String mShareUrl, mShareText;
    @Override
    public InviteBySMSPresenter setPresenter() {
        return new InviteBySMSPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_by_sms;
    }

    @Override
    public void initData() {
        mMUsers = new ArrayList<>();
        mSelected = new ArrayList<>();  //选中集合
        mRxPermissions = new RxPermissions(this);
        // The same share_json extra is also forwarded unchanged when the email invite screen is
        // opened.
        String json = getIntent().getStringExtra("share_json");
        Map map = JsonUtils.jsonToMap(json);
        if (map != null) {
            mShareUrl = (String) map.get("url");
            mShareText = (String) map.get("text");
        }
    }

    @Override
    public void initView() {
        // This vertical manager is also handed to the index bar below, so both work on the same
        // list layout.
        mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        hManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlRounds.setLayoutManager(hManager);
        // The strip adapter is built on mSelected, so adding to or removing from mSelected
        // followed by notifyDataSetChanged is how avatars appear and vanish.
        hAdapter = new RoundViewAdapter(mSelected);
        rlRounds.setAdapter(hAdapter);
        //使用indexBar
        mDecoration = new SuspensionDecoration(mContext, mMUsers ,mIndexBar);
        //如果add了HeaderView，则Decoration也要设置对应数量
        mDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(mDecoration);
        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setIndexSpace(AppUtils.dip2px(8));

        mAdapter = new InviteBySMSAdapter(mMUsers);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setChecked(true);
        // The footer is inflated once and reused. The search watcher attaches it when a search
        // returns zero or one matches.
        if (footView == null) {
            footView = getLayoutInflater().inflate(R.layout.item_text, null);
        }
    }


    @Override
    public void initListener() {
        // 刷新头
        mRefreshChatContent.setOnRefreshListener(refreshLayout -> {
            mRefreshChatContent.finishRefresh();
        });

        //加载尾
        mRefreshChatContent.setOnLoadMoreListener(refreshLayout -> {
            mRefreshChatContent.finishLoadMore();
        });

        //添加好友
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {

                case R.id.tv_setting_title:
                    // 跳转邮箱邀请界面
                    AnalysisEvent.post("invite_emailBtn");
                    Intent intent = new Intent();
                    intent.setClass(mContext, CreateEmailActivity.class);
                    intent.putExtra("share_json", getIntent().getStringExtra("share_json"));
                    ((BaseActivity) mContext).startActivityWithAnim(intent);
                    return;

                case R.id.ll_share_facebook: {
                    // 创建 favebook 连接
                    AnalysisEvent.post("invite_facebookBtn");
                    // Nothing is shared when the network check fails. A blank mShareUrl falls back
                    // to the overload that takes no URL.
                    if (RFNetUtil.checkWebNet()) {
                        if (StringUtils.isNotBlank(mShareUrl)) {
                            SharedUtils.sharedUrl(mContext, mShareUrl);
                        } else {
                            SharedUtils.sharedUrl(mContext);//此处分享只分享网址
                        }
                    }
                    return;
                }
                case R.id.ll_add_friend:
                    // 点击Checkbox选中效果
                    CheckBox2 box = view.findViewById(R.id.cb_add);
                    // Below ten selections the box toggles freely. At ten, only unchecking is
                    // allowed, and a tap on an unchecked row shows a toast and leaves the box
                    // unchecked. For example, with 10 selected, tapping unchecked row X sets X's
                    // flag to false and calls mSelected.remove(X), which changes nothing because X
                    // is not in the list.
                    if (mSelected.size() < 10) {
                        box.setChecked(!box.isChecked(), true);
                    } else { // 超过十个选中人无法选中
                        if (box.isChecked()) {
                            box.setChecked(!box.isChecked(), true);
                        } else {
                            ToastUtils.show(getString(R.string.max_select_ten_friend));
                        }
                    }
                    // While searching, position indexes the filtered list, so the bean is found in
                    // mMUsers through indexOf, which relies on ContentBean equality. Otherwise the
                    // adapter shows mMUsers itself and position maps straight onto it.
                    if (isNewData){
                        mMUsers.get(mMUsers.indexOf(adapter.getItem(position))).setChecked(box.isChecked());  //点击选中曾经label
                        if (mMUsers.get(mMUsers.indexOf(adapter.getItem(position))).isChecked()) {
                            mSelected.add(mMUsers.get(mMUsers.indexOf(adapter.getItem(position))));   //添加头像
                        } else {
                            mSelected.remove(mMUsers.get(mMUsers.indexOf(adapter.getItem(position))));  //删除头像
                        }
                    }else {
                        mMUsers.get(position).setChecked(box.isChecked());  //点击选中曾经label
                        if (mMUsers.get(position).isChecked()) {
                            mSelected.add(mMUsers.get(position));   //添加头像
                        } else {
                            mSelected.remove(mMUsers.get(position));  //删除头像
                        }
                    }
                    // Update the counter and strip width first, then redraw the strip and scroll
                    // it to its last avatar so a newly added one is on screen.
                    numbers();
                    hAdapter.notifyDataSetChanged();
                    rlRounds.scrollToPosition(mSelected.size() - 1);  //新添加的圆形View默认跳出屏幕外部
                    break;
                case R.id.iv_msg://跳转聊天
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, TemporaryFriendActivity.class);
                    startActivityWithAnim(mIntent);
                    return;
            }
        });

        //点击删除选择的好友
        hAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.riv_header) {
                for (ContentBean bean : mMUsers) {
                    if (bean.equals(mSelected.get(position))) {
                        bean.setChecked(false);  //取消选中label
                    }
                }
                mSelected.remove(position);
                numbers();
                mAdapter.notifyDataSetChanged();
                hAdapter.notifyDataSetChanged();
            }
        });

        /**查询*/
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Non-empty text asks the presenter to filter mMUsers. A null result keeps the current
            // rows but still hides the index bar. Zero or one match shows the footer and hides the
            // bottom bar; INVISIBLE keeps its space in the layout. Empty text restores mMUsers,
            // blanks the keyWord and keyPhone values the search left on each bean, and brings back
            // the index bar and bottom bar.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()){
                    List<ContentBean> list = presenter.searchFriendToGroup(editable.toString(), mMUsers);
                    if (list != null){
                        if (list.isEmpty() || list.size() == 1){
                            mAdapter.removeAllFooterView();
                            mAdapter.addFooterView(footView);
                            mLlBottom.setVisibility(View.INVISIBLE);
                        }else {
                            mAdapter.removeAllFooterView();
                            mLlBottom.setVisibility(View.VISIBLE);
                        }
                        isNewData = true;
                        // Decoration and adapter are switched together so both work on the same
                        // list.
                        mDecoration.setmDatas(list);
                        mAdapter.setNewData(list);
                    }
                    indexBarGroup.setVisibility(View.INVISIBLE);
                }else {
                    mAdapter.removeAllFooterView();
                    mLlBottom.setVisibility(View.VISIBLE);
                    indexBarGroup.setVisibility(View.VISIBLE);
                    //不要忘了清除上次数据
                    for (ContentBean bean : mMUsers) {
                        if (!bean.getKeyWord().isEmpty()) bean.setKeyWord("");
                        if (!bean.getKeyPhone().isEmpty()) bean.setKeyPhone("");
                    }
                    isNewData = false;
                    mDecoration.setmDatas(mMUsers);
                    mAdapter.setNewData(mMUsers);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        //设置删除按钮事件
        tvSearch.setOnKeyListener((view, i, keyEvent) -> {
            //如果用户按下键是删除键码,并且已有选中的人
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // Acts only when the search box is empty and something is selected. The first
                // delete press just marks the last avatar as selected; a second press unchecks
                // that contact and removes it. For example, with A and B picked, the first press
                // marks B and the second leaves only A.
                if (mSelected.size() > 0 && tvSearch.getText().length() == 0) {
                    if (!mSelected.get(mSelected.size() - 1).isSelected()) {
                        mSelected.get(mSelected.size() - 1).setSelected(true);
                    } else {
                        int position = mMUsers.indexOf(mSelected.get(mSelected.size() - 1));
                        mMUsers.get(position).setChecked(false);  //取消选中label
                        mMUsers.get(position).setSelected(false);  //取消选中label
                        mSelected.remove(mMUsers.get(position));
                        numbers();
                        mAdapter.notifyDataSetChanged();
                    }
                    // The strip is redrawn in both branches so the marked state or the removal
                    // shows.
                    hAdapter.notifyDataSetChanged();
                }
            }
            // Returning false lets the EditText handle the key as well.
            return false;
        });
    }

    /**
     * Footer row used under search results of zero or one entries; created in initView.
     */
    private View footView;

    /**
     * Starts the contact query on the presenter, which was built with this activity as its
     * LoadCallBack.
     */
    @Override
    public void loadData() {
        //获取联系人
        presenter.getContactsPhone();
    }

    @Override
    public void onLoadFail(String msg) {

    }

    /**
     * Replaces mMUsers' contents in place, redraws the list, and then gives the same list to the
     * index bar and decoration so letters and headers match the rows.
     */
    @Override
    public void onLoad(List<ContentBean> list) {
        mMUsers.clear();
        mMUsers.addAll(list);
        mAdapter.notifyDataSetChanged();
        //设置原数据
        mIndexBar.setmSourceDatas(mMUsers);//设置数据
        mDecoration.setmDatas(mMUsers);
    }

    /**
     * The two views are wired to this method by InviteBySMSActivity_ViewBinding.
     */
    @OnClick({R.id.ll_bottom, R.id.tv_cancels})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:  //跳转退出
                finishActivityWithAnim();
                break;
            case R.id.ll_bottom:
                // 没有选中 > 无法点击
                if (!haveChecked()) return;
                AnalysisEvent.post("Invite_SMS_nextBtn");
                // Each selected contact adds its target user's phone, in selection order.
                List<String> contacts = new ArrayList<>();
                for (ContentBean c : mSelected) {
                    contacts.add(c.getTargetUser().getPhone());
                }
                // With a share URL from the extra, a progress HUD stays up while WeTalkCacheUtil
                // resolves it. The body is mShareText, then the resolved URL, then a full-width
                // stop. A blank result sends nothing. An error shows a toast unless the activity
                // is finishing.
                if (StringUtils.isNotBlank(mShareUrl)) {
                    KProgressHUD hud = ProgressHUD.show(view.getContext());
                    WeTalkCacheUtil.getShareUrl(mShareUrl, new CommonCallback1<String>() {
                        @Override
                        public void onSuccess(String shareUrl) {
                            hud.dismiss();
                            if(StringUtils.isNotBlank(shareUrl)) {
                                sendSms(mActivity, mShareText + shareUrl + "。", contacts);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            hud.dismiss();
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            ToastUtils.show(mContext.getString(R.string.network_ex));
                        }
                    });
                } else {
                    // Without an extra URL, a cached share URL is used directly in the
                    // ht_recommend string. If none is cached, it is fetched and then read back
                    // from the cache on success.
                    if (StringUtils.isNotBlank(WeTalkCacheUtil.readShareUrl())) {
                        String msg = getResources().getString(R.string.ht_recommend, WeTalkCacheUtil.readShareUrl());
                        sendSms(this, msg, contacts);
                    } else {
                        WeTalkCacheUtil.getShareUrl(new SimpleCallback0() {
                            @Override
                            public void onSuccess() {
                                String msg = getResources().getString(R.string.ht_recommend, WeTalkCacheUtil.readShareUrl());
                                sendSms(mActivity, msg, contacts);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 遍历选中
     *
     * @return
     */
    private boolean haveChecked() {
        // Returns true at the first bean in mMUsers whose checked flag is set. It returns false
        // for an empty list or when nothing is checked.
        boolean haveCheck = false;
        for (ContentBean bean : mMUsers) {
            if (bean.isChecked()) {
                haveCheck = true;
                return haveCheck;
            }
        }
        return haveCheck;
    }

    /**
     * Syncs the count label, the search icon and the strip width with mSelected's size. Zero hides
     * the count and shows the icon. Seven or more fixes the strip at screen width minus 91dp and
     * drops the search box margin to 0. One to six sets the strip width to wrap_content and the
     * margin to 20dp. For example, going from 6 to 7 selections switches to the fixed width.
     */
    private void numbers() {
        if (mSelected.size() > 0) {
            // 超过6个头像时收缩头像列表宽度
            mAddNumber.setVisibility(View.VISIBLE);
            mLvSearch.setVisibility(View.GONE);
            mAddNumber.setText(mSelected.size() + "");
            if (mSelected.size() > 6){
                // 头像收缩
                ViewGroup.LayoutParams params = rlRounds.getLayoutParams();
                params.width = AppUtils.getScreenWidth() - AppUtils.dip2px(91);
                rlRounds.setLayoutParams(params);
                LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                chatParams.setMarginStart(AppUtils.dip2px(0));
                llChatSearch.setLayoutParams(chatParams);
            }else {
                ViewGroup.LayoutParams params = rlRounds.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
                chatParams.setMarginStart(AppUtils.dip2px(20));
                llChatSearch.setLayoutParams(chatParams);
            }
        } else {
            mAddNumber.setVisibility(View.GONE);
            mLvSearch.setVisibility(View.VISIBLE);
            mAddNumber.setText("");
        }
    }

    /**
     * 默认短信发送
     * @param context
     * @param body 短信主体
     * @param recipients 接收人
     */
    private void sendSms(Context context, String body, List<String> recipients ) {
        // Samsung expects a comma rather than a semi-colon to separate the phone numbers.
        String separator = "Samsung".equalsIgnoreCase(Build.MANUFACTURER) ? "," : ";";
        // Recipients are joined with the separator chosen above, which is a comma for one device
        // maker and a semicolon otherwise. For example, [5551, 5552] gives smsto:5551;5552, and a
        // null or empty list gives a bare smsto: URI.
        Uri uri = Uri.parse("smsto:" + (recipients == null || recipients.isEmpty() ? "" : TextUtils.join(separator, recipients)));
        Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtra("sms_body", body);
        intent.setAction(Intent.ACTION_SENDTO);
        // On Android 4.4 and above the intent is pinned to the default SMS package when one is
        // set. Otherwise the package stays unset and the system resolves the handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String packageName = Telephony.Sms.getDefaultSmsPackage(context);
            if (packageName != null) {
                intent.setPackage(packageName);
            }
        }
        // Starting an activity from a non-Activity context needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Failures such as having no SMS handler are caught and only printed, so the user sees no
        // message.
        try {
            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}
