package com.lorritra.global.ui.fragment.feedback;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;

/**
 * 反馈第 3 步：提交成功
 */
public class FeedbackResultFragment extends BaseMvpFragment<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_result;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        requireView().findViewById(R.id.bt_done).setOnClickListener(v -> mActivity.finish());
    }

    @Override
    public void loadData() {
    }
}
