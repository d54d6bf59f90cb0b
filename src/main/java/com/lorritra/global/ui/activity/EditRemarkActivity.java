/*
 * Edits the remark name the user keeps for one contact. The contact arrives as a serialized
 * MUserInfo in the "UserInfo" extra; initView shows its avatar, nickname and any existing remark.
 * The text watcher filters input and enables the save button only when the text differs from the
 * starting remark, noting whether the remark is being cleared. Saving goes through
 * EditRemarkPresenter, and modifyFriendInfoSucess writes the new remark into the in-memory user,
 * the stored JSON contact record and UserCache, then posts a FriendInfoEvent and closes.
 */
package com.lorritra.global.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.FriendInfoEvent;
import com.lorritra.global.model.bean.ChatContactDto;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.cache.user.UserCache;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.EditRemarkPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.EditTextUtils;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.NameFilter;
import com.google.gson.reflect.TypeToken;

public class EditRemarkActivity extends BaseMvpActivity<EditRemarkPresenter> implements LoadCallBack {
    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_edit_input)
    EditText etEditInput;
    /**
     * The save click and modifyFriendInfoSucess dereference it, so the activity expects the extra
     * to be set.
     */
    private MUserInfo mUserInfo;
    /**
     * Remark at start, or empty; the watcher compares each edit against it to decide whether
     * saving is enabled.
     */
    private String remark = "";
    /**
     * Set by the watcher when an existing remark is erased to blank; modifyFriendInfoSucess then
     * clears the revise flag and remark instead of storing a new name, and resets it.
     */
    private boolean isDeleteMark = false;
    private final NameFilter nameFilter = new NameFilter(20);

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_remark;
    }

    @Override
    public EditRemarkPresenter setPresenter() {
        return new EditRemarkPresenter(this);
    }

    @Override
    public void initData() {
        mUserInfo = (MUserInfo) getIntent().getSerializableExtra("UserInfo");
    }

    @Override
    public void initView() {
        if (mUserInfo != null) {
            GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(mUserInfo.getPhotoFileId()), mIvAvatar, R.drawable.user_default_head);
            tvName.setText(mUserInfo.getNickname());
            if (mUserInfo.hasRemark()) {
                // remark keeps the starting value that the watcher compares against.
                remark = mUserInfo.getChatContactDto().getTargetUserName();
                etEditInput.setText(mUserInfo.getChatContactDto().getTargetUserName());
            } else {
                etEditInput.setHint(getString(R.string.set_remark));
            }
        }

    }

    @Override
    public void initListener() {
        tvCancels.setOnClickListener(view -> {
            finishActivityWithAnim();
        });
        etEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the filtered text rather than the raw edit when deciding the button
                // state.
                String result = EditTextUtils.filterAndUpdateText(s.toString(), nameFilter, etEditInput).first;

                // Example: no remark, type "Al" gives enabled; start with "Al" and erase to ""
                // gives enabled with isDeleteMark true; retyping back to exactly "Al" gives
                // disabled; blank text with no starting remark stays disabled.
                if (StringUtils.isBlank(remark) && StringUtils.isNotBlank(result)) {
                    tvFunction.setSelected(true);
                } else if (StringUtils.isNotBlank(remark) && !remark.equals(result)) {
                    if (StringUtils.isBlank(result)) {
                        isDeleteMark = true;
                    } else {
                        isDeleteMark = false;
                    }
                    tvFunction.setSelected(true);
                } else {
                    tvFunction.setSelected(false);
                }
            }
        });

        tvFunction.setOnClickListener(view -> {
            // The selected state doubles as the enabled flag, so clicks while unselected do
            // nothing.
            if (tvFunction.isSelected()) {
                presenter.modifyFriendInfo(mUserInfo.getId(), etEditInput.getText().toString().trim(), null);
            }
        });
    }

    @Override
    public void loadData() {

    }

    public void modifyFriendInfoSucess() {
        // The local row is read first; the branches below read its JSON contact field.
        MUserInfoDB mUserInfoDB = LocalRepository.getInstance().getMUserInfoDB(mUserInfo.getId());
        // With no contact object in memory, one is rebuilt from the stored JSON so the name can be
        // set on it.
        if (mUserInfo.getChatContactDto() != null) {
            mUserInfo.getChatContactDto().setTargetUserName(etEditInput.getText().toString());
        } else {
            mUserInfo.setChatContactDto(JSONUtil.toBean(mUserInfoDB.getChatContactDto(), ChatContactDto.class));
        }
        mUserInfo.getChatContactDto().setTargetUserName(etEditInput.getText().toString());
        // Clearing path sets the revise flag false and empties the remark; the other path sets the
        // flag true and stores the field text as the remark.
        if (isDeleteMark) {
            mUserInfo.getChatContactDto().setReviseFlag(false);
            // The stored JSON is rewritten only when it is present and parses; otherwise only the
            // in-memory user and cache change.
            if (StringUtils.isNotBlank(mUserInfoDB.getChatContactDto())) {
                ChatContactDto chatContactDto = JSONUtil.toBean(mUserInfoDB.getChatContactDto(), new TypeToken<ChatContactDto>() {
                }.getType());
                if (chatContactDto != null) {
                    chatContactDto.setTargetUserName(etEditInput.getText().toString());
                    chatContactDto.setReviseFlag(false);
                    mUserInfoDB.setChatContactDto(JSONUtil.toJson(chatContactDto));
                    LocalRepository.getInstance().saveMUserInfoDB(mUserInfoDB);
                }
            }
            isDeleteMark = false;
            mUserInfo.setRemark("");
        } else {
            mUserInfo.getChatContactDto().setReviseFlag(true);
            if (StringUtils.isNotBlank(mUserInfoDB.getChatContactDto())) {
                ChatContactDto chatContactDto = JSONUtil.toBean(mUserInfoDB.getChatContactDto(), new TypeToken<ChatContactDto>() {
                }.getType());
                if (chatContactDto != null) {
                    chatContactDto.setTargetUserName(etEditInput.getText().toString());
                    chatContactDto.setReviseFlag(true);
                    mUserInfoDB.setChatContactDto(JSONUtil.toJson(chatContactDto));
                    LocalRepository.getInstance().saveMUserInfoDB(mUserInfoDB);
                }
            }

            mUserInfo.setRemark(etEditInput.getText().toString());
        }
        // Cache and event carry the same updated MUserInfo; isUpdateRemarkName tells listeners the
        // remark is what changed.
        UserCache.getInstance().save(mUserInfo);
        FriendInfoEvent friendInfoEvent = new FriendInfoEvent(mUserInfo);
        friendInfoEvent.isUpdateRemarkName = true;
        RxBus.getInstance().post(friendInfoEvent);
        finishActivityWithAnim();

    }

    @Override
    public void onLoad(Object entity) {

    }

    @Override
    public void onLoadFail(String msg) {

    }
}
