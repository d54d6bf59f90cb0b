package com.lorritra.global.ui.activity.moment;

import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.MomentChangeEvent;
import com.lorritra.global.event.model.RemarkLikeEvent;
import com.lorritra.global.manager.LocationManager;
import com.lorritra.global.model.api.moment.MomentApiFactory;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.model.bean.moment.MomentListBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.widget.DotView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 朋友圈：按时间倒序的动态列表（下拉刷新，上拉加载更早的），发动态，评论/点赞通知入口
 */
public class MomentActivity extends BaseMvpActivity<BasePresenter> {

    /**
     * 打开动态详情时是否直接评论
     */
    public static final String COMMENT = "comment";
    private static final int PAGE_SIZE = 20;

    private final List<MomentDetailBean> datas = new ArrayList<>();
    private SmartRefreshLayout srlMoment;
    private DotView tvNotice;
    private MomentCardAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment;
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
        srlMoment = findViewById(R.id.smartRefreshLayout);
        tvNotice = findViewById(R.id.tv_notice);
        RecyclerView rvMoment = findViewById(R.id.rvComment);
        rvMoment.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MomentCardAdapter(this, rvMoment, datas);
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_moment, rvMoment, false));
        rvMoment.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.fl_goback).setOnClickListener(v -> finishActivityWithAnim());
        findViewById(R.id.ivListPostMoment).setOnClickListener(v ->
                startActivityWithVerticalAnim(new Intent(mContext, CreateMomentActivity.class)));
        findViewById(R.id.ll_notice).setOnClickListener(v ->
                startActivityWithAnim(new Intent(mContext, MomentRemarkAndLikeActivity.class)));
        srlMoment.setOnRefreshListener(layout -> loadMoments(0));
        srlMoment.setOnLoadMoreListener(layout -> loadMoments(datas.isEmpty() ? 0 : datas.get(datas.size() - 1).getId()));
        addDisposable(RxBus.getInstance().toObservable(MomentChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMomentChanged, Throwable::printStackTrace));
        addDisposable(RxBus.getInstance().toObservable(RemarkLikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadUnread(), Throwable::printStackTrace));
    }

    @Override
    public void loadData() {
        loadMoments(0);
        loadUnread();
    }

    /**
     * @param beforeId 0 时取最新一页，否则取此 id 之前的一页
     */
    private void loadMoments(int beforeId) {
        Location location = LocationManager.getInstence(this).getLast(new Criteria());
        double latitude = location == null ? 0 : location.getLatitude();
        double longitude = location == null ? 0 : location.getLongitude();
        MomentApiFactory.getInstance().queryMomentList(latitude, longitude, beforeId, 0, PAGE_SIZE)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MomentListBean>() {
                    @Override
                    protected void onSuccess(MomentListBean bean) {
                        List<MomentDetailBean> list = bean.getMoments() == null || bean.getMoments().getContent() == null
                                ? new ArrayList<>() : bean.getMoments().getContent();
                        if (beforeId == 0) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        srlMoment.finishRefresh();
                        if (list.size() < PAGE_SIZE) {
                            srlMoment.finishLoadMoreWithNoMoreData();
                        } else {
                            srlMoment.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        srlMoment.finishRefresh();
                        srlMoment.finishLoadMore();
                    }
                });
    }

    /**
     * 未读的评论与点赞数
     */
    private void loadUnread() {
        MomentApiFactory.getInstance().getUnreadMoment()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map<String, Integer>>() {
                    @Override
                    protected void onSuccess(Map<String, Integer> data) {
                        Integer comments = data.get("commentUnreadCount");
                        Integer thumbs = data.get("thumbUnreadCount");
                        tvNotice.setUnReadCount99((comments == null ? 0 : comments) + (thumbs == null ? 0 : thumbs));
                    }
                });
    }

    /**
     * 详情页里删除/屏蔽的动态移出列表，评论变化的重新取一次，发表了新动态时刷新列表
     */
    private void onMomentChanged(MomentChangeEvent event) {
        if (event.momentId == 0 && event.isRefresh) {
            // 新发表的动态：重新取最新一页
            loadMoments(0);
            return;
        }
        int index = mAdapter.indexOf(event.momentId);
        if (index < 0) {
            return;
        }
        if (event.isDelete) {
            datas.remove(index);
            mAdapter.notifyDataSetChanged();
        } else if (event.isRefresh) {
            MomentApiFactory.getInstance().getMomentDetail(String.valueOf(event.momentId))
                    .compose(RxSchedulerUtils::toSimpleSingle)
                    .subscribe(new ResponseSubscriber<MomentDetailBean>() {
                        @Override
                        protected void onSuccess(MomentDetailBean detail) {
                            int i = mAdapter.indexOf(detail.getId());
                            if (i >= 0) {
                                datas.set(i, detail);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    });
        }
    }
}
