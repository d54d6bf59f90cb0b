package com.lorritra.global.ui.fragment.collection;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;

/**
 * 转发收藏弹窗里点开的内容预览，关闭键通知弹窗移除本页
 */
abstract class ForwardPreviewFragment extends BaseMvpFragment<BasePresenter> {

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        requireView().findViewById(R.id.iv_close_icon).setOnClickListener(v -> RxBus.getInstance().post("close_fragment"));
    }

    @Override
    public void loadData() {
    }
}
