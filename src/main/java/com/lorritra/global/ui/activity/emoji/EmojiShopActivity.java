/*
 * Shows the emoji package store as a vertical list and opens a package's detail screen when its
 * row is tapped. The presenter fills the list through onLoad, which replaces the contents of
 * emojiList in place; the adapter holds that same list, so rows and data stay in step. An
 * EmojiEvent posted on RxBus redraws one row or the whole list. initView must run before
 * initListener, because initListener uses the adapter that initView builds.
 */
package com.lorritra.global.ui.activity.emoji;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.EmojiEvent;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.emoji.EmojiShopAdapter;
import com.lorritra.global.widget.TopBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 表情商店
 */

public class EmojiShopActivity extends BaseMvpActivity<EmojiShopPresenter> implements LoadCallBack<List<EmojiPackageBean>> {
    /**
     * Shared with mAdapter, so it is only cleared and refilled, never reassigned; a new list
     * object would leave the adapter showing the old one.
     */
    private List<EmojiPackageBean> emojiList = new ArrayList<>();
    private EmojiShopAdapter mAdapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.topBar)
    TopBarView mTopBarView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emoji_shop;
    }

    @Override
    public EmojiShopPresenter setPresenter() {
        return new EmojiShopPresenter(this);
    }

    @Override
    public void initData() {
        // Swipe-to-go-back is turned off, leaving the right-hand text and the back key as the only
        // ways out, and both close with the same slide-out-bottom animation.
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        // INVISIBLE rather than GONE keeps the back icon's space, so the title bar's layout does
        // not shift.
        mTopBarView.getIv_back().setVisibility(View.INVISIBLE);
        TextView tv_right = mTopBarView.getTv_right();
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.me_top_rtitle));
        tv_right.setTextColor(getResources().getColor(R.color.c_voice_29C449));
        tv_right.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        });
        mAdapter = new EmojiShopAdapter(emojiList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked position indexes emojiList directly, which holds because the adapter
                // was built on this same list.
                EmojiPackageBean emojiPackageBean = emojiList.get(i);
                if (view.getId() == R.id.item_root) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, EmojiShopDetailActivity.class);
                    intent.putExtra("emoji_package", emojiPackageBean);
                    mActivity.startActivityWithAnim(intent);
                }
            }
        });

        addDisposable(RxBus.getInstance().toObservable(EmojiEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emojiEvent -> {
                    // A blank package id refreshes every row; otherwise only the row whose bean id
                    // matches is redrawn. For example, id p2 in [p1, p2, p3] redraws position 1,
                    // and an id that matches no row changes nothing.
                    if (StringUtils.isNotBlank(emojiEvent.emojiPackageId)) {
                        for (EmojiPackageBean bean : emojiList) {
                            if (emojiEvent.emojiPackageId.equals(bean.getId())) {
                                mAdapter.notifyItemChanged(emojiList.indexOf(bean));
                                break;
                            }
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                }));
    }

    @Override
    public void loadData() {
        presenter.getEmojiPackageList();

    }

    @Override
    public void onLoad(List<EmojiPackageBean> emojiPackageBeans) {
        // Cleared first so that a reload replaces the rows rather than appending to them.
        emojiList.clear();
        emojiList.addAll(emojiPackageBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail(String msg) {

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }
}
