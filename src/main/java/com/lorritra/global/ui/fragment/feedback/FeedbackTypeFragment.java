package com.lorritra.global.ui.fragment.feedback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.model.bean.FeedbackBean;
import com.lorritra.global.presenter.FeedbackTypePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈第 1 步：选择反馈类型
 */
public class FeedbackTypeFragment extends BaseMvpFragment<FeedbackTypePresenter> implements LoadCallBack<List<FeedbackBean>> {

    private final List<FeedbackBean> types = new ArrayList<>();
    private BaseQuickAdapter<FeedbackBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_type;
    }

    @Override
    public FeedbackTypePresenter setPresenter() {
        return new FeedbackTypePresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = requireView().findViewById(R.id.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<FeedbackBean, BaseViewHolder>(R.layout.item_text, types) {
            @Override
            protected void convert(BaseViewHolder holder, FeedbackBean item) {
                holder.setText(R.id.tips_text, item.getName());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            FeedbackActivity activity = (FeedbackActivity) mActivity;
            activity.setFeedbackBean(types.get(position));
            activity.setCause(FeedbackActivity.FeedbackType.CAUSE_HAS);
            activity.setFragmentPosition(1);
        });
    }

    @Override
    public void loadData() {
        presenter.getFeedbackList();
    }

    @Override
    public void onLoad(List<FeedbackBean> data) {
        types.clear();
        types.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail(String msg) {
    }
}
