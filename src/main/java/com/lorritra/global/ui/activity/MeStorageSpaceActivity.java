/*
 * Shows cache usage for each conversation. loadData asks the presenter to compute the sizes, and
 * the presenter answers through computeCacheSizeSuccess or computeCacheSizeFail. Both hide the
 * computing view, show the result view and clear the clean-cache row's description. On success the
 * rows are copied into sourceData, which the adapter was built on, and the adapter is notified.
 * initView creates the list and the adapter, so it has to run before initListener and before any
 * result arrives.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.presenter.MeStorageSpacePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.me.MeStorageSpaceAdapter;
import com.lorritra.global.ui.adapter.me.bean.ConversationSize;
import com.lorritra.global.widget.SettingList;

import java.util.ArrayList;
import java.util.List;

public class MeStorageSpaceActivity extends BaseMvpActivity<MeStorageSpacePresenter> implements LoadCallBack {

    @BindView(R.id.sl_cache_life)
    SettingList slCacheLife;

    @BindView(R.id.compute_cache_size_page)
    View compute_cache_size_page;
    @BindView(R.id.cache_size_page)
    View cache_size_page;
    @BindView(R.id.sl_clean_cache)
    SettingList slCleanCache;
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;

    /**
     * Filled in place and never reassigned, so the instance handed to the adapter in initView is
     * always the one that gets updated. It is typed as Object to match the adapter's list.
     */
    private List<Object> sourceData;
    private MeStorageSpaceAdapter meStorageSpaceAdapter;

    @Override
    public MeStorageSpacePresenter setPresenter() {
        return new MeStorageSpacePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_storage_space;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        sourceData = new ArrayList<>();
        meStorageSpaceAdapter = new MeStorageSpaceAdapter(sourceData);
        // A LinearLayoutManager built with only a context lays the rows out vertically.
        rvConversation.setLayoutManager(new LinearLayoutManager(rvConversation.getContext()));
        rvConversation.setAdapter(meStorageSpaceAdapter);
    }

    @Override
    public void initListener() {
        meStorageSpaceAdapter.setAdapterListener(new MeStorageSpaceAdapter.AdapterListener() {
            @Override
            public void onClickItemConversationSize(ConversationSize conversationSize) {
                super.onClickItemConversationSize(conversationSize);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Starts the computation after the base class has done its own loading. The outcome comes
        // back through the two computeCacheSize methods below.
        presenter.computeCacheSize();
    }

    @Override
    public void onLoad(Object object) {

    }

    @Override
    public void onLoadFail(String errorMsg) {

    }

    public void computeCacheSizeSuccess(List<ConversationSize> conversationSizes) {
        // INVISIBLE hides the computing view but keeps its space in the layout, while the result
        // view is made visible.
        compute_cache_size_page.setVisibility(View.INVISIBLE);
        cache_size_page.setVisibility(View.VISIBLE);
        // Empties the description on the clean-cache row once computing has finished.
        slCleanCache.setLanguageDes("");
        // Clear followed by addAll means a second success replaces the rows instead of appending
        // to them. An empty result leaves the list empty.
        sourceData.clear();
        sourceData.addAll(conversationSizes);
        meStorageSpaceAdapter.notifyDataSetChanged();
    }

    /**
     * A failure switches the same views, but the list keeps whatever rows it already held.
     */
    public void computeCacheSizeFail(String errorMsg) {
        compute_cache_size_page.setVisibility(View.INVISIBLE);
        cache_size_page.setVisibility(View.VISIBLE);
        slCleanCache.setLanguageDes("");
    }
}
