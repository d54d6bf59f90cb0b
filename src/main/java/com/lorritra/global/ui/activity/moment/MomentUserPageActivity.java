package com.lorritra.global.ui.activity.moment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.MomentChangeEvent;
import com.lorritra.global.model.api.moment.MomentApiFactory;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.model.bean.moment.MomentHomepageBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * 某人的动态主页（extra userId）：他发的动态，分页加载；自己的主页可以发动态
 */
public class MomentUserPageActivity extends BaseMvpActivity<BasePresenter> {

    /**
     * A page shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    TextView mTvTitle;
    RecyclerView mRvComment;
    SmartRefreshLayout mSmartRefreshLayout;
    ImageView ivListPostMoment;

    private final List<MomentDetailBean> datas = new ArrayList<>();
    private MomentCardAdapter mAdapter;
    private String userId;
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_user_page;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initView() {
        mRvComment.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MomentCardAdapter(this, mRvComment, datas);
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_moment, mRvComment, false));
        mRvComment.setAdapter(mAdapter);
        // Post buttons appear only on the user's own page; a missing userId counts as someone
        // else's page.
        boolean isSelf = userId != null && userId.equals(WeTalkCacheUtil.readPersonID());
        ivListPostMoment.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_post_moment).setVisibility(isSelf ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        ivListPostMoment.setOnClickListener(v -> startActivityWithVerticalAnim(new Intent(mContext, CreateMomentActivity.class)));
        mSmartRefreshLayout.setOnRefreshListener(layout -> loadPage(0));
        // Load more asks for the page after the last one loaded. page only advances on success, so
        // a failed load more retries the same index.
        mSmartRefreshLayout.setOnLoadMoreListener(layout -> loadPage(page + 1));
        // 详情页里删除/屏蔽的动态移出列表，评论变化或发表了新动态时重新取第一页
        addDisposable(RxBus.getInstance().toObservable(MomentChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // indexOf returns -1 when the moment is not in the list. A delete is then
                    // ignored, unless isRefresh is also set.
                    int index = mAdapter.indexOf(event.momentId);
                    if (event.isDelete && index >= 0) {
                        datas.remove(index);
                        mAdapter.notifyDataSetChanged();
                    } else if (event.isRefresh) {
                        loadPage(0);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void loadData() {
        loadPage(0);
    }

    private void loadPage(int pageIndex) {
        MomentApiFactory.getInstance().getMomentHomepage(userId, pageIndex, PAGE_SIZE)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MomentHomepageBean>() {
                    @Override
                    protected void onSuccess(MomentHomepageBean bean) {
                        if (bean.getUser() != null) {
                            mTvTitle.setText(bean.getUser().getDisplayName());
                        }
                        // Null moments or null content count as an empty page.
                        List<MomentDetailBean> list = bean.getMoments() == null || bean.getMoments().getContent() == null
                                ? new ArrayList<>() : bean.getMoments().getContent();
                        page = pageIndex;
                        // Page 0 replaces the list; later pages are appended.
                        if (pageIndex == 0) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                        // Fewer than PAGE_SIZE items, for example 7 of 20, stops load more. An
                        // exactly full last page allows one more request, which comes back empty.
                        if (list.size() < PAGE_SIZE) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // Both refresh and load more are finished, because the failed call may
                        // have been either one.
                        super.onFail(message);
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }
                });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_goback) {
            finishActivityWithAnim();
        }
    }
}
