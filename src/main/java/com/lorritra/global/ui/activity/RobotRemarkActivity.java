/*
 * Shows a robot's remark in a text box and, when the caller grants edit rights, lets the user
 * change it and submit it. The intent extras read in initData drive initView, which sets the top
 * bar's edit state, the box's focusability, the hint and whether the done action is ready. Top bar
 * callbacks switch focus and the keyboard on and off and send non-blank text to the presenter. A
 * text watcher keeps the done action's readiness in step with the content. The page closes only
 * when a RobotEvent flagged modifyRobotRemark arrives on the RxBus, because onLoad and onLoadFail
 * do nothing.
 */
package com.lorritra.global.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.RobotEvent;
import com.lorritra.global.presenter.RobotSettingPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.widget.GroupAnnouncementTopBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 机器人备注页
 * */
public class RobotRemarkActivity extends BaseMvpActivity<RobotSettingPresenter> implements LoadCallBack {

    @BindView(R.id.topBar)
    GroupAnnouncementTopBarView topBar;
    @BindView(R.id.et_content)
    EditText mEtContent;

    @BindString(R.string.robot_remark_hint1)
    String group_announcement_hint1;
    @BindString(R.string.robot_remark_hint2)
    String group_announcement_hint2;

    /**
     * Is false unless the caller passes EditPermissions as true; without it initView forces the
     * non-edit state and the box can't take focus.
     */
    private boolean editPermissions;
    private String mRobotId;
    /**
     * Is null when the extra is absent; initView treats null and whitespace-only text alike as "no
     * remark".
     */
    private String robotRemark;


    @Override
    public RobotSettingPresenter setPresenter() {
        return new RobotSettingPresenter(this);
    }

    @Override
    public void initData() {
        mRobotId = getIntent().getStringExtra("RobotId");
        editPermissions = getIntent().getBooleanExtra("EditPermissions", false);
        robotRemark = getIntent().getStringExtra("RobotRemark");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Lets a remark longer than the box scroll inside it.
        mEtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mEtContent.setText(robotRemark);
        if (editPermissions) {
            topBar.setEditPermissions(true);
            // With edit rights and a blank remark, the page opens straight in edit mode. Focus and
            // the keyboard wait 200 ms, and the null check covers the field being cleared by
            // unbind before the post runs.
            if (robotRemark == null || robotRemark.trim().isEmpty()) {
                topBar.setEditState(true);
                mEtContent.postDelayed(() -> {
                    if (mEtContent != null) {
                        mEtContent.requestFocus();
                        // The cursor goes to 0 because the text here is blank.
                        mEtContent.setSelection(0);
                        openKeyboard(mEtContent);
                    }
                }, 200);
            } else {
                topBar.setEditState(false);
            }
        } else {
            topBar.setEditPermissions(false);
            topBar.setEditState(false);
        }
        // Focusability follows the top bar's state, so in read-only mode the box can't raise the
        // keyboard.
        if (topBar.isEditState()) {
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
        } else {
            mEtContent.setFocusable(false);
            mEtContent.setFocusableInTouchMode(false);
        }
        // For example, a remark of "  " trims to empty: the hint shows (hint2 in edit mode, hint1
        // otherwise) and the done action is marked not ready.
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            mEtContent.setHint(topBar.isEditState() ? group_announcement_hint2 : group_announcement_hint1);
            topBar.setEditDataReady(false);
        } else {
            topBar.setEditDataReady(true);
        }
    }

    @Override
    public void initListener() {
        topBar.setListener(new GroupAnnouncementTopBarView.EventListener() {
            @Override
            public void onEditStateChanged(boolean isEditing) {
                mEtContent.setFocusable(isEditing);
                mEtContent.setFocusableInTouchMode(isEditing);
                if (isEditing) {
                    mEtContent.postDelayed(() -> {
                        if (mEtContent != null) {
                            mEtContent.requestFocus();
                            // Puts the cursor after any existing text so that editing resumes at
                            // the end.
                            mEtContent.setSelection(mEtContent.getText().length());
                            openKeyboard(mEtContent);
                        }
                    }, 200);
                }
                // The hint is refreshed only for blank content, because non-blank text hides it
                // anyway.
                if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    mEtContent.setHint(topBar.isEditState() ? group_announcement_hint2 : group_announcement_hint1);
                }
            }

            @Override
            public void onClickBack() {
                finishActivityWithAnim();
            }

            @Override
            public void onClickDoneEdit() {
                // Whitespace-only input is ignored and edit mode stays on; non-blank input is sent
                // untrimmed, and the view then leaves edit mode.
                if (!mEtContent.getText().toString().trim().isEmpty()) {
                    setRobotRemark(mRobotId, mEtContent.getText().toString());
                    topBar.setEditState(false);
                }
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, so the done action is ready exactly when the trimmed
                // text is non-empty.
                topBar.setEditDataReady(!editable.toString().trim().isEmpty());
            }
        });
        // Observed on the main thread because finish() must run there.
        addDisposable(RxBus.getInstance().toObservable(RobotEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(robotEvent -> {
                    if (robotEvent.modifyRobotRemark) {
                        finish();
                    }
                }));
    }

    private void setRobotRemark(String robotId, String robotRemark) {
        presenter.modifyRobotRemark(robotId, robotRemark);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_robot_remark;
    }

    @Override
    public void onLoad(Object result) {

    }

    @Override
    public void onLoadFail(String msg) {

    }


}
