package com.lorritra.global.ui.activity.moment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.event.model.NetWorkStateEvent;
import com.lorritra.global.event.model.RemarkLikeEvent;
import com.lorritra.global.presenter.MomentRemarkAndLikePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.fragment.moments.MomentLikeFragment;
import com.lorritra.global.ui.fragment.moments.MomentRemarkFragment;
import com.lorritra.global.widget.DotView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MomentRemarkAndLikeActivity extends BaseMvpActivity<MomentRemarkAndLikePresenter> implements LoadCallBack {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tl_remark_like)
    TabLayout tlRemarkLike;
    @BindView(R.id.vp_remark_like)
    ViewPager vpRemarkLike;
    private MyAdapter adapter;
    private List<BaseMvpFragment> list;
    private String[] titles = new String[2];
    private Integer[] titlesCount = new Integer[2];
    public Integer unreadRemark;
    public Integer unreadLike;
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_remark_and_like;
    }

    @Override
    public void initData() {
        titles[0] = getString(R.string.moment_remark);
        titles[1] = getString(R.string.moment_like);
        list = new ArrayList<>();
        list.add(new MomentRemarkFragment());
        list.add(new MomentLikeFragment());
    }

    @Override
    public void initView() {
        adapter = new MyAdapter(getSupportFragmentManager());
        vpRemarkLike.setAdapter(adapter);
        // 将TabLayout和ViewPager关联起来
        tlRemarkLike.setupWithViewPager(vpRemarkLike);
        // 给Tabs设置自定义视图
        for (int i = 0; i < tlRemarkLike.getTabCount(); i++) {
            tlRemarkLike.getTabAt(i).setCustomView(adapter.getTabView(i));
        }

    }


    @Override
    public void initListener() {
        iv_back.setOnClickListener(v -> finishActivityWithAnim());
        addDisposable(RxBus.getInstance().toObservable(RemarkLikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remarkLikeEvent -> {
                    if (remarkLikeEvent.getNewLikeInfo) {
                        loadData();
                    }
                    if (remarkLikeEvent.getNewRemarkInfo) {
                        loadData();
                    }
                    if (remarkLikeEvent.hasGetNewRemarkInfo) {
                        loadData();
                    }
                    if (remarkLikeEvent.hasGetNewLikeInfo) {
                        loadData();
                    }
                }));
        addDisposable(RxBus.getInstance().toObservable(NetWorkStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkStateEvent -> {
                    switch (networkStateEvent.netWorkState) {
                        case WIFI:
                        case GPRS:
                            loadData();
                            break;
                        default:
                            break;
                    }
                }));
    }

    @Override
    public MomentRemarkAndLikePresenter setPresenter() {
        return new MomentRemarkAndLikePresenter(this);
    }

    @Override
    public void onLoad(Object datas) {

    }

    @Override
    public void onLoadFail(String msg) {
        for (int i = 0; i < tlRemarkLike.getTabCount(); i++) {
            View customView = tlRemarkLike.getTabAt(i).getCustomView();
            DotView tvRemarkLikeNews = customView.findViewById(R.id.tv_news_count);
            tvRemarkLikeNews.setVisibility(View.INVISIBLE);
        }
        ToastUtils.show(msg);
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.getUnreadMoment();
    }

    public void getUnread(Map datas) {
        if (datas != null) {
            unreadRemark = (Integer) datas.get("commentUnreadCount");
            unreadLike = (Integer) datas.get("thumbUnreadCount");
            titlesCount[0] = unreadRemark;
            titlesCount[1] = unreadLike;
            for (int i = 0; i < tlRemarkLike.getTabCount(); i++) {
                View customView = tlRemarkLike.getTabAt(i).getCustomView();
                DotView tvRemarkLikeNews = customView.findViewById(R.id.tv_news_count);
                tvRemarkLikeNews.setVisibility(View.VISIBLE);
                tvRemarkLikeNews.setUnReadCount99(titlesCount[i]);
            }
            if (isFirst) {
                isFirst = false;
                if (unreadRemark == 0 && unreadLike > 0) {
                    vpRemarkLike.setCurrentItem(1);
                }
            }
        }
    }


    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        public View getTabView(int position) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_custom, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_tab_title);
            tv.setText(titles[position]);
            return v;
        }
    }
}
