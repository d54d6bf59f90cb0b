/*
 * Shows a group channel's announcement and lets a user with edit permission rewrite and publish
 * it. initData reads the channel id, permission flag and current text from intent extras. initView
 * uses them to set the top bar's edit state, the field's focusability and hint. The listeners keep
 * these and the bar's data-ready flag in step as the user toggles editing or types. Publishing
 * goes through a confirmation dialog, then encrypts and sends the text, updates the locally stored
 * channel, posts a GroupInfoEditEvent on RxBus and closes the screen.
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
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.ContactPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.widget.GroupAnnouncementTopBarView;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

public class GroupAnnouncementActivity extends BaseMvpActivity<ContactPresenter> implements LoadCallBack {

    @BindView(R.id.topBar)
    GroupAnnouncementTopBarView topBar;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindString(R.string.group_announcement_hint1) String group_announcement_hint1;
    @BindString(R.string.group_announcement_hint2) String group_announcement_hint2;

    /**
     * Both come from intent extras, so groupAnnouncement is null when the caller gives no text;
     * initView treats null the same as blank.
     */
    private String mChannelId, groupAnnouncement;
    /**
     * Defaults to false when the extra is absent, which keeps the screen read-only.
     */
    private boolean editPermissions;

    @Override
    public ContactPresenter setPresenter(){
        return new ContactPresenter(this);
    }

    @Override
    public void initData(){
        mChannelId = getIntent().getStringExtra("ChannelId");
        editPermissions = getIntent().getBooleanExtra("EditPermissions", false);
        groupAnnouncement = getIntent().getStringExtra("GroupAnnouncement");

    }

    @Override
    public void initView(){
        mEtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mEtContent.setText(groupAnnouncement);

        if(editPermissions) {
            topBar.setEditPermissions(true);
            // With permission and a null or whitespace-only announcement such as "  ", the screen
            // opens straight in edit mode; with existing text it opens in view mode and the bar
            // toggles editing.
            if (groupAnnouncement == null || groupAnnouncement.trim().isEmpty()) {
                topBar.setEditState(true);
                // The 200 ms delay postpones focusing and showing the keyboard; the null check
                // skips the work if the field reference has been cleared by then.
                mEtContent.postDelayed(()->{
                    if(mEtContent != null){
                        mEtContent.requestFocus();
                        // The caret goes to 0 because the text is blank on this path.
                        mEtContent.setSelection(0);
                        openKeyboard(mEtContent);
                    }
                },200);
            }else{
                topBar.setEditState(false);
            }
        }else{
            topBar.setEditPermissions(false);
            topBar.setEditState(false);
        }

        // Focusability follows the bar's edit state, so in view mode the field cannot take focus
        // or raise the keyboard.
        if(topBar.isEditState()){
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
        }else{
            mEtContent.setFocusable(false);
            mEtContent.setFocusableInTouchMode(false);
        }

        if(TextUtils.isEmpty(mEtContent.getText().toString().trim()))
        {
            // On blank text the hint is group_announcement_hint2 while editing and
            // group_announcement_hint1 while viewing, and the bar is told there is no data to
            // publish.
            mEtContent.setHint(topBar.isEditState()? group_announcement_hint2: group_announcement_hint1);
            topBar.setEditDataReady(false);
        }else{
            topBar.setEditDataReady(true);
        }
    }

    @Override
    public void initListener(){
        topBar.setListener(new GroupAnnouncementTopBarView.EventListener(){
            @Override
            public void onClickBack(){
                finishActivityWithAnim();
            }

            @Override
            public void onClickDoneEdit(){
                // Whitespace-only content does nothing here, so no confirmation dialog appears.
                if(mEtContent.getText().toString().trim().isEmpty()) return;

                IOSDialogUtil.showAlert(mContext, null, getResources().getString(R.string.ok_notify), getResources().getString(R.string.cancel),
                        (dialog, which) -> { dialog.dismiss(); }, getResources().getString(R.string.ok1),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // The untrimmed text is sent with a "[@*]" prefix, so "Hi " becomes
                            // "[@*]Hi ".
                            setGroupAnnouncement(mChannelId, "[@*]" + mEtContent.getText().toString());
                        }, false);
            }

            @Override
            public void onEditStateChanged(boolean editState){
                // The editState argument drives focusability so that typing matches the bar's
                // mode.
                mEtContent.setFocusable(editState);
                mEtContent.setFocusableInTouchMode(editState);
                if(editState) {
                    mEtContent.postDelayed(()->{
                        if(mEtContent != null){
                            mEtContent.requestFocus();
                            // The caret goes to the end so that existing text is extended rather
                            // than overwritten.
                            mEtContent.setSelection(mEtContent.getText().length());
                            openKeyboard(mEtContent);
                        }
                    },200);
                }

                if(TextUtils.isEmpty(mEtContent.getText().toString().trim()))
                {
                    // The hint is picked from topBar.isEditState() rather than from the editState
                    // argument.
                    mEtContent.setHint(topBar.isEditState()?group_announcement_hint2:group_announcement_hint1);
                }
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The bar's done action is marked ready only while the trimmed text is non-empty.
                topBar.setEditDataReady(!editable.toString().trim().isEmpty());
            }
        });
    }

    /**
     * A progress HUD is shown, the text is encrypted with the channel id and sent through
     * editChannelDescription. The HUD is dismissed on both success and failure.
     */
    private void setGroupAnnouncement(String channelId, String announcement){
        KProgressHUD progressHUD = ProgressHUD.show(this);
        String msg = MessageHelper.encryptMsg(announcement,channelId);
        GroupApiFactory.getInstance().editChannelDescription(channelId,msg)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean data) {

                       progressHUD.dismiss();
                       ToastUtils.showImageToast(getString(R.string.published));
                       topBar.setEditState(false);
                       // The local record gets the unencrypted announcement, prefix included. If
                       // no record exists for the channel, nothing is saved.
                       ChannelBeanDB channelBeanDB=LocalRepository.getInstance().getChannelByChannelId(channelId);
                        if(channelBeanDB!=null){
                            channelBeanDB.setDescription(announcement);
                            LocalRepository.getInstance().saveChannel(channelBeanDB);
                        }
                        // The event carries the channel id and the new text so that subscribers on
                        // RxBus can refresh their copy.
                        GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(channelId);
                        groupInfoEditEvent.updateAnnouncement = true;
                        groupInfoEditEvent.announcement = announcement;
                        RxBus.getInstance().post(groupInfoEditEvent);

                        GroupAnnouncementActivity.this.finishActivityWithAnim();
                    }

                    @Override
                    protected void onFail(String err) {
                        // The parent failure handling runs first. The screen stays open in its
                        // current edit state, so the user can try to publish again.
                        super.onFail(err);
                        progressHUD.dismiss();
                    }
                });
    }

    /**
     * These methods have empty bodies because this screen's data comes from the intent and
     * publishing calls the API directly rather than going through the presenter.
     */
    @Override
    public void loadData(){ }

    @Override
    public void onLoad(Object obj){ }

    @Override
    public int getLayoutId(){ return R.layout.activity_group_announcement; }

    @Override
    public void onLoadFail(String err){ }
}
