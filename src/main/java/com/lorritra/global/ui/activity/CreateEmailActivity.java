/*
 * Lets the user build a list of up to ten invite recipients as selectable entries in a
 * RecyclerView, then sends them through CreateEmailPresenter. initData reads the share_json extra
 * for a url and a text. initView fills the email title and body from a shortened link, a cached
 * share url or a freshly fetched one. initListener wires the keyboard, the text watcher, the send
 * icon and entry taps. These handlers share the datas list with the adapter, the isInput flag that
 * gates adding, and the send icon's selected state, which also serves as the enabled flag for
 * sending.
 */
package com.lorritra.global.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.util.json.JsonUtils;
import com.lorritra.framework.base.callback.CommonCallback1;
import com.lorritra.framework.base.callback.SimpleCallback0;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.presenter.CreateEmailPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.EmailListAdapter;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateEmailActivity extends BaseMvpActivity<CreateEmailPresenter> implements LoadCallBack {
    @BindView(R.id.fl_top)
    FrameLayout frameLayout;
    @BindView(R.id.rl_email_to)
    RecyclerView recyclerView;
    @BindView(R.id.et_input_email)
    EditText etInputEmail;
    @BindView(R.id.iv_send_email)
    ImageView sendImage;
    @BindView(R.id.et_email_title)
    TextView etEmailTitle;
    @BindView(R.id.et_email_area)
    TextView etEmailArea;
    /**
     * Shared with the adapter; every change is followed by notifyDataSetChanged so the displayed
     * entries stay in step.
     */
    private List<EmailInfo> datas;
    private EmailListAdapter adapter;
    private LinearLayoutManager mManager;
    private boolean isInput = true;//控制输入邮箱个数
    private String mShareUrl;
    private String mShareText;

    @Override
    public CreateEmailPresenter setPresenter() {
        return new CreateEmailPresenter(this);
    }

    /**
     * Must run before initView and initListener, which use the adapter and mShareUrl created here.
     */
    @Override
    public void initData() {
        datas = new ArrayList<>();
        adapter = new EmailListAdapter(datas);
        String json = getIntent().getStringExtra("share_json");
        // A null map leaves both share fields null, which sends initView to the cached-url
        // branches.
        Map<String, String> map = JsonUtils.jsonToMap(json);
        if (map != null) {
            mShareUrl = map.get("url");
            mShareText = map.get("text");
        }
    }

    @Override
    public void initView() {
        // The body has three sources. A passed url is shortened asynchronously. Otherwise a cached
        // share url is formatted into R.string.ht_recommend. Otherwise the url is fetched first
        // and read back from the cache in the callback.
        if (StringUtils.isNotBlank(mShareUrl)) {
            WeTalkCacheUtil.getShareUrl(mShareUrl, new CommonCallback1<String>() {
                @Override
                public void onSuccess(String shortUrl) {
                    // The callback may arrive after the screen has closed, so it returns early
                    // when the activity is gone or the short url is blank. Example: text "Join: "
                    // and short url "abc" give the body "Join: abc。".
                    if (!StringUtils.isNotBlank(shortUrl) || mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    String shareUrl = mShareText + shortUrl + "。";
                    etEmailArea.setText(shareUrl);
                    etEmailTitle.setText(getString(R.string.ht_recommend_title));
                }

                @Override
                public void onError(int code, String msg) {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    ToastUtils.show(mContext.getString(R.string.network_ex));
                }
            });
        } else if (StringUtils.isNotBlank(WeTalkCacheUtil.readShareUrl())) {
            String shareUrl = getResources().getString(R.string.ht_recommend, WeTalkCacheUtil.readShareUrl());
            etEmailArea.setText(shareUrl);
            etEmailTitle.setText(getString(R.string.ht_recommend_title));
        } else {
            WeTalkCacheUtil.getShareUrl(new SimpleCallback0() {
                @Override
                public void onSuccess() {
                    String shareUrl = getResources().getString(R.string.ht_recommend, WeTalkCacheUtil.readShareUrl());
                    etEmailArea.setText(shareUrl);
                    etEmailTitle.setText(getString(R.string.ht_recommend_title));
                }
            });
        }
        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initListener() {
        // Returns false for delete, so the EditText still handles that key, but returns true for
        // enter, consuming it.
        etInputEmail.setOnKeyListener((v, keyCode, event) -> {
            // Deleting on an empty input takes two presses: the first marks the last entry
            // selected, the second removes it. Example: with entries [a, b] and b unselected, the
            // first delete selects b and the second leaves [a].
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && etInputEmail.getText().toString().isEmpty() && datas.size() > 0) {
                    if (datas.get(datas.size() - 1).isSelected) {
                        datas.remove(datas.size() - 1);
                    } else {
                        datas.get(datas.size() - 1).setSelected(true);
                    }
                    // Removing an entry reopens input once the list drops below ten, undoing the
                    // lock set in beforeTextChanged.
                    if (datas.size() < 10) {
                        isInput = true;
                    }
                    if (datas.size() > 0) {
                        sendImage.setSelected(true);
                    } else {
                        sendImage.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // This branch does not check the event action, so it runs for both the down and the up
            // event of a key press. After a successful add, the second pass finds the input
            // already cleared.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String emailStr = etInputEmail.getText().toString();
                if (!emailStr.isEmpty()) {
                    if (isInput) {
                        // An invalid address stays in the field with no message; only a valid one
                        // becomes an entry and clears the input.
                        if (StringUtils.isEmail(emailStr)) {
                            EmailInfo info = new EmailInfo();
                            info.setEmailAddress(emailStr);
                            info.setSelected(false);
                            datas.add(info);
                            etInputEmail.setText("");
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.show(getString(R.string.tips_reciver_limit));
                    }
                    if (datas.size() > 0) {
                        sendImage.setSelected(true);
                    } else {
                        sendImage.setSelected(false);
                    }
                }
                // Enter also clears any selection, which cancels a pending two-step delete.
                if (datas.size() > 0) {
                    for (EmailInfo info : datas) {
                        info.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();

                }
                return true;
            }
            return false;
        });

        etInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checked before each edit, including the setText("") that follows an add.
                // Example: adding the tenth address clears the field, this check sees size 10,
                // locks input and shows the limit toast.
                if (datas.size() == 10) {
                    isInput = false;
                    ToastUtils.show(getString(R.string.tips_reciver_limit));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sending is enabled while the input has text or at least one entry exists.
                if (s.toString().isEmpty() && datas.size() == 0) {
                    sendImage.setSelected(false);
                } else {
                    sendImage.setSelected(true);
                }
            }
        });
        sendImage.setOnClickListener(v -> {
            // The selected state is the enable flag, so clicks on an unselected icon do nothing.
            if (sendImage.isSelected()) {
                // 点击下一步发送邀请
                AnalysisEvent.post("invite_email_nextBtn");
                // Four cases, by entries and typed text. Neither asks for a recipient. Entries
                // only are sent as they are. Text only is validated, added and sent. With both,
                // the text is added first unless the list is already full.
                if (datas.size() == 0 && etInputEmail.getText().toString().isEmpty()) {
                    ToastUtils.show(getString(R.string.add_revicer));
                } else if (datas.size() > 0 && etInputEmail.getText().toString().isEmpty()) {
                    presenter.sendInviteByEmail(datas);
                } else if (datas.size() == 0 && !etInputEmail.getText().toString().isEmpty()) {
                    String emailStr = etInputEmail.getText().toString();
                    if (!StringUtils.isEmail(emailStr)) {
                        ToastUtils.show(getString(R.string.tips_add_reciver));
                    } else {
                        EmailInfo info = new EmailInfo();
                        info.setEmailAddress(emailStr);
                        info.setSelected(false);
                        datas.add(info);
                        adapter.notifyDataSetChanged();
                        etInputEmail.setText("");
                        presenter.sendInviteByEmail(datas);
                    }
                } else if (datas.size() > 0 && !etInputEmail.getText().toString().isEmpty()) {
                    // At ten entries the typed text is ignored and the existing ten are sent.
                    if (datas.size() == 10) {
                        presenter.sendInviteByEmail(datas);
                    } else {
                        String emailStr = etInputEmail.getText().toString();
                        if (!StringUtils.isEmail(emailStr)) {
                            ToastUtils.show(getString(R.string.tips_add_reciver));
                        } else {
                            EmailInfo info = new EmailInfo();
                            info.setEmailAddress(emailStr);
                            info.setSelected(false);
                            datas.add(info);
                            adapter.notifyDataSetChanged();
                            etInputEmail.setText("");
                            presenter.sendInviteByEmail(datas);
                        }
                    }
                }
            }
        });
        // Tapping an entry removes it if it is already selected; otherwise it becomes the only
        // selected entry, matching the two-step delete from the keyboard.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_email_to:
                    if (datas.get(position).isSelected) {
                        datas.remove(position);
                    } else {
                        for (int i = 0; i < datas.size(); i++) {
                            if (position == i) {
                                datas.get(i).setSelected(true);
                            } else {
                                datas.get(i).setSelected(false);
                            }
                        }
                    }
                    if (datas.size() < 10) {
                        isInput = true;
                    }
                    if (datas.size() > 0) {
                        sendImage.setSelected(true);
                    } else {
                        sendImage.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_email;
    }

    /**
     * Only a non-empty recipient list triggers the confirmation; typed but unadded text is
     * discarded without asking.
     */
    @OnClick({R.id.tv_cancels})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:
                if (datas.isEmpty()) {
                    finishActivityWithAnim();
                } else {
                    IOSDialogUtil.showAlert(this, null, getResources().getString(R.string.go_out_invite_by_email), getResources().getString(R.string.cancel),
                            (dialog, which) -> dialog.dismiss(), getResources().getString(R.string.ok), (dialog, which) -> {
                                dialog.dismiss();
                                finishActivityWithAnim();
                            }, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both LoadCallBack methods are empty, so any result delivered through them has no effect on
     * this screen.
     */
    @Override
    public void onLoad(Object response) {

    }

    @Override
    public void onLoadFail(String msg) {

    }

    /**
     * A non-static inner class, so each entry holds a reference to the activity. The activity
     * reads isSelected directly as well as through the accessors.
     */
    public class EmailInfo {
        private String emailAddress;
        private boolean isSelected = false;

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
