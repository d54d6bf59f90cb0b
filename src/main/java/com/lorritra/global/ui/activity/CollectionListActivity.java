package com.lorritra.global.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.CollectionEvent;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.presenter.CollectionListPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.CollectionListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 收藏（旧版）：分类入口、搜索、全部收藏；点开详情，长按删除
 */
public class CollectionListActivity extends BaseMvpActivity<CollectionListPresenter> implements LoadCallBack<List<CollectItemBean>> {

    private static final int[] SUB_LIST_IDS = {R.id.tv_sub_pic, R.id.tv_sub_voice, R.id.tv_sub_records, R.id.tv_sub_location, R.id.tv_sub_file};

    private final List<CollectItemBean> datas = new ArrayList<>();
    private CollectionListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_list;
    }

    @Override
    public CollectionListPresenter setPresenter() {
        return new CollectionListPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rl_collect_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectionListAdapter(datas);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        for (int i = 0; i < SUB_LIST_IDS.length; i++) {
            int listType = i + 1;
            findViewById(SUB_LIST_IDS[i]).setOnClickListener(v -> {
                Intent intent = new Intent(this, CollectionSubListActivity.class);
                intent.putExtra("collection_list_type", listType);
                startActivityWithAnim(intent);
            });
        }
        findViewById(R.id.ll_search).setOnClickListener(v -> startActivityWithAnim(new Intent(this, CollectionSearchActivity.class)));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_container) {
                Intent intent = new Intent(this, CollectionDetailsActivity.class);
                intent.putExtra("collection_item_id", datas.get(position).getId());
                startActivityWithAnim(intent);
            }
        });
        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            CollectItemBean item = datas.get(position);
            IOSDialogUtil.showAlert(this, null, getString(R.string.really_delete_message), getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss(), getString(R.string.ok),
                    (dialog, which) -> presenter.deleteCollection(Collections.singletonList(item.getId()), item), true);
            return true;
        });
        addDisposable(RxBus.getInstance().toObservable(CollectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.needUpdateCollectionList) {
                        presenter.getCollectionLocal();
                    }
                }));
    }

    @Override
    public void loadData() {
        presenter.getCollectionList();
    }

    @Override
    public void onLoad(List<CollectItemBean> data) {
        datas.clear();
        datas.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail(String msg) {
    }

    public void deleteCollection(CollectItemBean item) {
        datas.remove(item);
        mAdapter.notifyDataSetChanged();
    }
}
