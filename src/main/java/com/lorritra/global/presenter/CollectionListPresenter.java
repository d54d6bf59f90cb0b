/*
 * Keeps the saved-items list in step with the server and shows it from the local store. A load
 * first shows what is stored locally, then pages through the server in pages of 20, saving each
 * non-empty page into LocalRepository before the subscriber sees it. The view is refreshed from
 * the local store after the first full page and again when paging stops. Deletion removes the item
 * on the server, then locally, then tells the view.
 */
package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectListBean;
import com.lorritra.global.model.dbmodel.collect.CollectItemDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CollectionListActivity;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionListPresenter extends BasePresenter<CollectionListActivity> {

    public CollectionListPresenter(CollectionListActivity collectionListActivity) {
        this.view = collectionListActivity;
    }

    /**
     * Local data goes out first so the list appears before any network reply. The fetch then
     * starts at page 0.
     */
    public void getCollectionList(){
        getCollectionLocal();
        getCollectionListFromNet(0);
    }

    /**
     * Fetches one page of 20 and calls itself with the next index while pages come back full. The
     * save in the flatMap runs before onSuccess, so the getCollectionLocal calls below read data
     * that already includes this page.
     */
    @SuppressLint("CheckResult")
    private void getCollectionListFromNet(int i) {
        MessageApiFactory.getInstance().getCollectionLists(i,20)
                .flatMap(bean -> {
                    if (bean!=null && bean.getChatCollects()!=null && bean
                            .getChatCollects().getContent()!=null){
                        List<CollectItemBean> beans = bean.getChatCollects().getContent();
                        if (!beans.isEmpty()){
                            LocalRepository.getInstance().saveCollectionList(beans);
                        }
                    }
                    return RxSchedulerUtils.createData(bean);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<CollectListBean>() {
                    @Override
                    protected void onSuccess(CollectListBean collects) {
                        // A page of exactly 20 means more may follow. For example, 45 items give
                        // pages 0, 1 and 2 of 20, 20 and 5: the view is refreshed after page 0 and
                        // again after page 2, and page 1 only fetches. The trailing else belongs
                        // to the outer null check, so a null response still triggers a local
                        // refresh.
                        if (collects!=null &&
                                collects.getChatCollects()!=null
                                && collects.getChatCollects().getContent()!=null)
                            if (collects.getChatCollects().getContent().size()==20) {
                                // The refresh after page 0 shows new data early; later full pages
                                // wait for the last page's refresh.
                                if (i==0)
                                    getCollectionLocal();
                                getCollectionListFromNet(i+1);
                            } else {
                                getCollectionLocal();
                            }
                        else {
                            getCollectionLocal();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getCollectionLocal(){
        addDisposable(Single.create((SingleEmitter<List<CollectItemBean>> emitter) -> {
            List<CollectItemDB> beanDBS
                    = LocalRepository.getInstance().getCollectionList();
            List<CollectItemBean> beans = new ArrayList<>();
                // Rows that convert to null are dropped, so the view count can be lower than the
                // stored row count.
                for (CollectItemDB beanDB: beanDBS){
                    CollectItemBean bean = ObjUtil.convert(beanDB);
                    if (bean!=null){
                        beans.add(bean);
                    }
                }
            emitter.onSuccess(beans);
        })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(
                collectItemBeans -> {
                    if (collectItemBeans!=null && view!=null)
                        view.onLoad(collectItemBeans);
                }
        ));
    }

    public void deleteCollection(List<String> list, CollectItemBean need) {
        // The server deletes every id in list, but only need's id is removed locally and reported
        // to the view. A null or empty list sends nothing and triggers no callback. The local
        // delete runs inside flatMap, after the server succeeds and before onSuccess.
        if (list!=null && !list.isEmpty()) {
            MessageApiFactory.getInstance().deleteCollection(list)
                    .flatMap(map -> {
                        LocalRepository.getInstance().deleteCollection(need.getId());
                        return RxSchedulerUtils.createData(map);
                    })
                    .compose(RxSchedulerUtils::toSimpleSingle)
                    .subscribe(new ResponseSubscriber<Map>() {
                        @Override
                        protected void onSuccess(Map map) {
                            view.deleteCollection(need);

                        }

                        @Override
                        protected void onFail(String msg) {
                            super.onFail(msg);
                        }
                    });
        }
    }
}
