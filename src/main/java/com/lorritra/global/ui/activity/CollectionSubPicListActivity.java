/*
 * Shows a user's collected items grouped by month in a vertical list, with an empty-state view
 * when no group is built. initData reads the conversation from the intent and creates the backing
 * list, initView hands both to the adapter, and loadData asks the presenter for data. dataHandle
 * then rebuilds the datas list in place and notifies the adapter, so initView must have run before
 * it.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.presenter.CollectionSubPicListPersenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.CollectionPicsAdapter;
import com.lorritra.global.widget.SearchNoResultView;
import com.lorritra.global.widget.TopBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CollectionSubPicListActivity extends BaseMvpActivity<CollectionSubPicListPersenter> implements LoadCallBack {

    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.rl_collect_list)
    RecyclerView rlCollectList;
    @BindView(R.id.mNoResultView)
    SearchNoResultView mNoResultView;

    /**
     * Passed to the adapter in initView; dataHandle clears and refills this same list instead of
     * assigning a new one.
     */
    List<CollectionPicBean> datas;
    CollectionPicsAdapter mAdapter;
    private BCConversation bcConversation;

    @Override
    public CollectionSubPicListPersenter setPresenter() {
        return new CollectionSubPicListPersenter(this);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        // Null if the intent lacks the extra; it is passed to the adapter unchanged.
        bcConversation = (BCConversation) getIntent().getSerializableExtra("BC_LIST");
    }

    @Override
    public void initView() {
        topBar.getTv_title().setText(getString(R.string.search_pic));

        LinearLayoutManager llm = new LinearLayoutManager(mContext);

        mAdapter = new CollectionPicsAdapter(datas,bcConversation);
        rlCollectList.setLayoutManager(llm);
        rlCollectList.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_sub_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.getDatas(1);
    }

    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void onLoadFail(String error) {

    }

    /**
     * Groups the collected items by month ("yyyy-MM"); chat records contribute only their
     * detail entries of type 4 or 6, other items their first detail.
     */
    public void dataHandle(List<CollectItemBean> list) {
        // Groups are kept in the order in which their month first appears; dateSet records which
        // month keys already have a group.
        List<CollectionPicBean> result = new ArrayList<>();
        Set<String> dateSet = new HashSet<>();
        for (CollectItemBean collectItemBean : list) {
            Date date = new Date(collectItemBean.getCreatedAtLong());
            // The month key uses the device's default time zone, so an item created near a month
            // boundary can land in a different month on another device.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.US);
            String format = sdf.format(date);
            // add returns true only for a month not seen before, which starts a new group; e.g.
            // items in months A, A, B give two groups, the first holding the details of both A
            // items.
            boolean b = dateSet.add(format);
            if (b) {
                CollectionPicBean collectionPicBean = new CollectionPicBean();
                List<CollectionDetailBean> listDatas = new ArrayList<>();
                // Chat records can contribute several details or none, so a group built only from
                // chat records without type 4 or 6 details still exists with an empty list.
                if (collectItemBean.isChatRecord()) {
                    List<CollectionDetailBean> details = collectItemBean.getCollectDetails();
                    for (CollectionDetailBean detail : details) {
                        int type = detail.getType();
                        if (type == 4 || type == 6) {
                            listDatas.add(detail);
                        }
                    }
                }else{
                    // Non-chat items contribute only their first detail, so an item with an empty
                    // detail list throws IndexOutOfBoundsException here.
                    listDatas.add(collectItemBean.getCollectDetails().get(0));
                }
                collectionPicBean.setDate(format);
                collectionPicBean.setDatas(listDatas);
                result.add(collectionPicBean);
            }else{
                // Month keys are unique in result, so exactly one group matches and receives the
                // details.
                for(CollectionPicBean newCollectionPicBean : result){
                    if(newCollectionPicBean.getDate().equals(format)){
                        if (collectItemBean.isChatRecord()) {
                            List<CollectionDetailBean> details = collectItemBean.getCollectDetails();
                            for (CollectionDetailBean detail : details) {
                                int type = detail.getType();
                                if (type == 4 || type == 6) {
                                    newCollectionPicBean.getDatas().add(detail);
                                }
                            }
                        }else{
                            newCollectionPicBean.getDatas().add(collectItemBean.getCollectDetails().get(0));
                        }
                    }
                }
            }
        }
        dateSet.clear();
        datas.clear();
        datas.addAll(result);
        mAdapter.notifyDataSetChanged();
        // An empty input list yields no groups and switches to the no-result view.
        if(result.isEmpty()){
            onEmptyDataView();
        }
    }

    private void onEmptyDataView() {
        rlCollectList.setVisibility(View.GONE);
        mNoResultView.setType(1);
    }

    /**
     * Inner non-static class, so each instance holds a reference to the enclosing activity.
     */
    public class CollectionPicBean {
        private String date;
        private List<CollectionDetailBean> datas;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<CollectionDetailBean> getDatas() {
            return datas;
        }

        public void setDatas(List<CollectionDetailBean> datas) {
            this.datas = datas;
        }
    }
}
