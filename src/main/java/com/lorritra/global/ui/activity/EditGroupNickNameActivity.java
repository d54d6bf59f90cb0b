/*
 * Lets the user change their own nickname inside one group channel. initData reads the channel id
 * and current name from the launching intent, then trims and length-filters the name before
 * initView shows it; a text watcher re-filters every edit. On finish, saveGroupNickName calls the
 * group API. After a response it updates the local group-member row and the stored conversation's
 * participant, posts a GroupInfoEditEvent on RxBus and closes. On failure it dismisses the
 * progress dialog and shows the error as a toast.
 */
package com.lorritra.global.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.ContactPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.EditTextUtils;
import com.lorritra.global.utils.NameFilter;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Map;

public class EditGroupNickNameActivity extends BaseMvpActivity<ContactPresenter> implements LoadCallBack {
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_cancels)
    TextView mTvCancels;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;

    /**
     * Taken from the "ChannelId" intent extra and passed unchanged to the API call and both local
     * lookups.
     */
    private String mChannelId;
    /**
     * Starting nickname after trimming and filtering; initView calls length() on it, so the filter
     * result must not be null.
     */
    private String mNickName;
    /**
     * The same instance serves initData and the text watcher, so the prefilled name and typed
     * input obey the same limit of 20 as NameFilter counts it.
     */
    private final NameFilter nameFilter = new NameFilter(20);

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_group_nickname;
    }

    @Override
    public ContactPresenter setPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    public void initData() {
        setTitleBarPadding(mLlTop);
        mChannelId = getIntent().getStringExtra("ChannelId");
        mNickName = getIntent().getStringExtra("NickName");
        mNickName = StringUtils.trim(mNickName);
        // Only the first value of the filter's result is kept, so a name longer than the limit is
        // shown already cut down.
        mNickName = nameFilter.filterTextCount(mNickName).first;
    }

    @Override
    public void initView() {
        mEtNickName.setText(mNickName);
        // Puts the cursor after the last character of the prefilled name.
        mEtNickName.setSelection(mNickName.length());
    }

    @Override
    public void initListener() {
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field itself is passed so the filtered text can be applied to it; the
                // returned value is not used here, unlike in EditRemarkActivity.
                EditTextUtils.filterAndUpdateText(s.toString(), nameFilter, mEtNickName);

            }
        });
    }

    /**
     * Required by the base class and LoadCallBack; the save path reports through its own
     * subscriber instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onLoad(Object entity) {

    }

    @Override
    public void onLoadFail(String msg) {

    }


    @OnClick({R.id.tv_cancels, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:
                finishActivityWithAnim();
                break;
            case R.id.tv_finish:
                // The raw field text is sent without the trim applied in initData, so spaces typed
                // at either end reach the server and local copies.
                String nickName = mEtNickName.getText().toString();
                saveGroupNickName(mChannelId, nickName);
                break;
        }
    }

    private void saveGroupNickName(String channelId, String currentNickName) {
        // Shown before the request and dismissed in both onSuccess and onFail.
        KProgressHUD progressHUD = ProgressHUD.show(this);
        GroupApiFactory.getInstance().editGroupNickName(channelId, currentNickName)
                .flatMap(response -> {
                    ParticipantChannelDB newPares = LocalRepository.getInstance().getGroupUserByChannelIdAndUserId(channelId, WeTalkCacheUtil.readPersonID());
                    // A missing member row is skipped; the conversation is still updated.
                    if (newPares != null) {
                        newPares.setUserName(currentNickName);
                        // The member row and the conversation participant get the same name and
                        // revise flag 1, keeping both local copies consistent.
                        newPares.setReviseFlag(1);
                        LocalRepository.getInstance().saveOneGroupUser(newPares);
                    }
                    BCConversationDB conversationDB =  LocalRepository.getInstance().getConversationByID(channelId);
                    if (conversationDB != null) {
                        // The row is converted to a bean so its nested participant can be edited,
                        // then converted back for saving; with no channel or participant it is
                        // saved unchanged.
                        BCConversation conversation = ObjUtil.convert(conversationDB);
                        if (conversation.getChannel() != null && conversation.getChannel().getParticipant() != null){
                            ParticipantChannel par = conversation.getChannel().getParticipant();
                            par.setUserName(currentNickName);
                            par.setReviseFlag(1);
                        }
                        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
                    }
                    // Re-emits the original API response so the subscriber still receives it.
                    return RxSchedulerUtils.createData(response);

                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map response) {
                        progressHUD.dismiss();
                        // The event carries the channel id, an updateNickName flag and the new
                        // name, so listeners can refresh just the nickname.
                        GroupInfoEditEvent event = new GroupInfoEditEvent(channelId);
                        event.updateNickName = true;
                        event.newNickName = currentNickName;
                        RxBus.getInstance().post(event);
                        finishActivityWithAnim();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        progressHUD.dismiss();
                        // Base failure handling runs before the toast.
                        super.onFail(errorMsg);
                        ToastUtils.show(errorMsg);
                    }
                });
    }

}
