package com.lorritra.global.ui.fragment.moments;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.RemarkLikeEvent;
import com.lorritra.global.model.api.moment.MomentApiFactory;
import com.lorritra.global.model.bean.moment.MomentCommentVoListBean;
import com.lorritra.global.model.bean.moment.RemarkAndLikeContainer;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.moment.MomentDetailActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 我的动态收到的评论：最新的一页（取后即为已读），上拉加载更早的，点一条进动态详情
 */
public class MomentRemarkFragment extends BaseMvpFragment<BasePresenter> {

    protected static final int PAGE_SIZE = 20;
    protected static final String SORT = "id,desc";

    private final List<MomentCommentVoListBean> datas = new ArrayList<>();
    private SmartRefreshLayout srlList;
    private BaseQuickAdapter<MomentCommentVoListBean, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_remark_like;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mAdapter = new BaseQuickAdapter<MomentCommentVoListBean, BaseViewHolder>(R.layout.item_moment_remark_like, datas) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, MomentCommentVoListBean item) {
                GlideUtils.load(mContext, item.getUser() == null ? null : GetFileUrlUtil.getFileUrl(item.getUser().getPhotoFileId()),
                        holder.getView(R.id.iv_avatar), R.drawable.icon_default_avatar);
                holder.setText(R.id.tv_name, item.getUser() == null ? "" : item.getUser().getDisplayName());
                holder.setText(R.id.tv_content, rowText(item));
            }
        };
    }

    @Override
    public void initView() {
        View root = getView();
        srlList = root.findViewById(R.id.smartRefreshLayout);
        RecyclerView rvList = root.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MomentCommentVoListBean item = datas.get(position);
            Intent intent = new Intent(mContext, MomentDetailActivity.class);
            intent.putExtra(MomentDetailActivity.MOMENT_ID, String.valueOf(item.getMomentId()));
            openDetail(intent, item);
            startActivityWithAnim(intent);
        });
        srlList.setOnRefreshListener(layout -> load(newList(), true));
        srlList.setOnLoadMoreListener(layout -> load(beforeList(datas.isEmpty() ? "0"
                : String.valueOf(datas.get(datas.size() - 1).getId())), false));
        addDisposable(RxBus.getInstance().toObservable(RemarkLikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (hasNew(event)) {
                        load(newList(), true);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void loadData() {
        load(newList(), true);
    }

    private void load(Observable<RemarkAndLikeContainer> request, boolean isNew) {
        request.compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<RemarkAndLikeContainer>() {
                    @Override
                    protected void onSuccess(RemarkAndLikeContainer container) {
                        List<MomentCommentVoListBean> list = container.getContent() == null ? new ArrayList<>() : container.getContent();
                        if (isNew) {
                            datas.clear();
                            // 最新的已取到，通知页面重新统计未读
                            RxBus.getInstance().post(readEvent());
                        }
                        datas.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        srlList.finishRefresh();
                        if (list.size() < PAGE_SIZE) {
                            srlList.finishLoadMoreWithNoMoreData();
                        } else {
                            srlList.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        srlList.finishRefresh();
                        srlList.finishLoadMore();
                    }
                });
    }

    protected Observable<RemarkAndLikeContainer> newList() {
        return MomentApiFactory.getInstance().getNewRemarkList();
    }

    protected Observable<RemarkAndLikeContainer> beforeList(String id) {
        return MomentApiFactory.getInstance().getListBefore(id, 0, PAGE_SIZE, SORT);
    }

    protected CharSequence rowText(MomentCommentVoListBean item) {
        return item.getContent();
    }

    protected void openDetail(Intent intent, MomentCommentVoListBean item) {
        intent.putExtra(MomentDetailActivity.COMMENT_ID, String.valueOf(item.getId()));
    }

    protected boolean hasNew(RemarkLikeEvent event) {
        return event.getNewRemarkInfo;
    }

    protected RemarkLikeEvent readEvent() {
        RemarkLikeEvent event = new RemarkLikeEvent();
        event.hasGetNewRemarkInfo = true;
        return event;
    }
}
