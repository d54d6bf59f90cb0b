/*
 * Backs a filtered view of saved items. It reads the items matching a type straight from
 * LocalRepository and hands them to the activity, and deletes items on the server and then
 * locally. The deletion flow is the same as in the main collection list.
 */
package com.lorritra.global.presenter;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CollectionSubListActivity;

import java.util.List;
import java.util.Map;

public class CollectionSubListPresenter extends BasePresenter<CollectionSubListActivity> {

    public CollectionSubListPresenter(CollectionSubListActivity collectionSubListActivity) {
        this.view = collectionSubListActivity;
    }


    /**
     * Runs synchronously on the caller's thread with no Rx wrapping, so the repository query
     * blocks the caller until it returns.
     */
    public void getDatas(int type){
        List<CollectItemBean> beans = LocalRepository.getInstance().getCollectListByCondition(type);
        if (view!=null){
            view.dataHandle(beans);
        }

    }
    public void deleteCollection(List<String> list, CollectItemBean need) {
        // Null or empty id lists do nothing. Otherwise the local delete of need's id happens only
        // after the server call succeeds, followed by view.deleteCollection(need).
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
