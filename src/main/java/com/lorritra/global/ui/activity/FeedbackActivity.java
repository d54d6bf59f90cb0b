/*
 * Runs a three-step feedback flow in one container: type choice, detail entry and result, shown
 * one at a time by setFragmentPosition. setCause switches the top bar between a cancel-only state
 * and back plus submit. Submit reads the detail fragment's text and picked images and sends them
 * through FeedbackPresenter. onLoad shows the result page and onLoadFail shows a toast. Back from
 * a started feedback asks for confirmation when hasDatas is true; confirming posts
 * FEEDBACK_EVENT_BACK on RxBus and returns to the first step.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.model.bean.FeedbackBean;
import com.lorritra.global.presenter.FeedbackPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.fragment.feedback.FeedbackDetailFragment;
import com.lorritra.global.ui.fragment.feedback.FeedbackResultFragment;
import com.lorritra.global.ui.fragment.feedback.FeedbackTypeFragment;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements LoadCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.tv_function)
    TextView tvFunction;

    /**
     * Order is fixed: 0 type, 1 detail (cast by index in onViewClicked), 2 result.
     */
    private List<BaseMvpFragment> mFragments;
    /**
     * Starts at 0, so the first setFragmentPosition(0) hides and then shows the same fragment.
     */
    private int lastIndex;
    private FeedbackType feedbackType;  //这里记录点击了那个key
    /**
     * The same list is passed to the presenter on every commit.
     */
    private List<String> hasUploadPic;




    public enum FeedbackType{
        CAUSE_NO,
        CAUSE_HAS,//处理中
        CAUSE_COMPLETE//完成
    }

    private FeedbackBean feedbackBean;
    private int fragmentPosition = 0;

    public boolean hasDatas = false; //主要用于物品还在编辑时 输入了文本信息

    /**
     * Posted on RxBus when the user confirms discarding entered feedback.
     */
    public static final String FEEDBACK_EVENT_BACK = "feedback_event_back";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedbck;
    }

    @Override
    public FeedbackPresenter setPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void initData() {
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        feedbackType = FeedbackType.CAUSE_NO;
        hasUploadPic = new ArrayList<>();
        mFragments = new ArrayList<>();
        mFragments.add(new FeedbackTypeFragment());
        mFragments.add(new FeedbackDetailFragment());
        mFragments.add(new FeedbackResultFragment());
        setFragmentPosition(0);
    }



    @Override
    public void initListener() {
        ivBack.setOnClickListener(view -> {
            if(hasDatas){
                IOSDialogUtil.showAlert(this, "", getString(R.string.feed_back_back_tips), getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                }, getString(R.string.feed_back_clear), (dialog, which) -> {
                    RxBus.getInstance().post(FEEDBACK_EVENT_BACK);
                    // After the clear event, return to step 0 and restore the cancel-only bar.
                    setFragmentPosition(0);
                    setCause(FeedbackType.CAUSE_NO);
                    dialog.dismiss();
                }, false);
            }else{
                setFragmentPosition(0);
                setCause(FeedbackType.CAUSE_NO);
            }
        });
    }


    @OnClick({R.id.tv_cancels, R.id.tv_function})
    @ClickGap(duration = 500)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:
                finish();
                break;
            case R.id.tv_function:
                // Submit acts only when setCommitStatus(true) has marked the button selected;
                // otherwise the click is ignored.
                if (tvFunction.isSelected()){
                    FeedbackDetailFragment fragment = (FeedbackDetailFragment) mFragments.get(1);
                    if(fragment != null) {
                        String text = fragment.getInputText();
                        List<Item> selects = fragment.getSelected();
                        // Without a chosen feedback item nothing is committed.
                        if(feedbackBean != null){
                            presenter.commitMixFeedback(feedbackBean.getId(), text, selects,hasUploadPic);
                        }
                    }
                }
                break;
        }
    }

    public void setFragmentPosition(int position){
        fragmentPosition = position;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment to = mFragments.get(position);
        // The outgoing fragment is read before lastIndex is overwritten; reversing these lines
        // would hide the new fragment.
        Fragment from = mFragments.get(lastIndex);
        lastIndex = position;

        ft.hide(from);
        // A fragment not yet added is first removed in its own transaction, then added to
        // list_page in the main one; commitAllowingStateLoss does not throw if state is already
        // saved.
        if (!to.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(to).commitAllowingStateLoss();
            ft.add(R.id.list_page, to);
        }
        ft.show(to);
        ft.commitAllowingStateLoss();
    }
    public int getFragmentPosition(){
        return fragmentPosition;
    }
    public void setFeedbackBean(FeedbackBean bean){
        feedbackBean = bean;
    }

    public FeedbackBean getFeedbackBean(){
        return feedbackBean;
    }
    public void setCause(FeedbackType key){
        feedbackType = key;
        // CAUSE_HAS and CAUSE_COMPLETE both show back and submit and hide cancel; only CAUSE_NO
        // shows cancel alone.
        if(feedbackType != FeedbackType.CAUSE_NO){
            tvCancels.setVisibility(View.GONE);
            tvFunction.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
        }else{
            tvCancels.setVisibility(View.VISIBLE);
            tvFunction.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
        }
    }

    public FeedbackType getCause(){
        return feedbackType;
    }

    public void setCommitStatus(boolean status){
        tvFunction.setSelected(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SelectionSpec is a shared singleton, so the empty-selection flag is reset here to keep
        // it from carrying into later pickers.
        if(SelectionSpec.getInstance().isCanSelectEmpty){
            SelectionSpec.getInstance().isCanSelectEmpty = false;
        }
    }

    @Override
    public void onLoad(Object data) {
        // Null data is ignored; a non-null result shows the result page at index 2 and hides all
        // three bar controls.
        if(data != null){
            setFragmentPosition(2);
            tvFunction.setVisibility(View.GONE);
            tvCancels.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFail(String reason) {
        ToastUtils.show(getString(R.string.commit_fail_reply));
    }



    @Override
    public void onBackPressed() {
        // On the first step or after completion, back closes the screen; otherwise it follows the
        // same confirm-or-reset path as the back icon.
        if(getCause() == FeedbackType.CAUSE_NO || getCause() == FeedbackType.CAUSE_COMPLETE){
            finish();
        }else{
             if(hasDatas){
                IOSDialogUtil.showAlert(this, "", getString(R.string.feed_back_back_tips), getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                }, getString(R.string.feed_back_clear), (dialog, which) -> {
                    RxBus.getInstance().post(FEEDBACK_EVENT_BACK);
                    setFragmentPosition(0);
                    setCause(FeedbackType.CAUSE_NO);
                    dialog.dismiss();
                }, false);
            }else{
                 setFragmentPosition(0);
                 setCause(FeedbackType.CAUSE_NO);
            }
        }
    }
}
