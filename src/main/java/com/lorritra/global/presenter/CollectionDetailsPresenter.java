package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectionMessageBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CollectionDetailsActivity;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Maybe;

import java.util.Collections;

/**
 * 收藏详情：收藏条目（本地没有再从服务器取），或转发过来的聊天记录 JSON
 */
@SuppressLint("CheckResult")
public class CollectionDetailsPresenter extends BasePresenter<CollectionDetailsActivity> {

    public CollectionDetailsPresenter(CollectionDetailsActivity view) {
        this.view = view;
    }

    public void getCollectionItemById(String collectionId) {
        Maybe.fromCallable(() -> ObjUtil.convert(LocalRepository.getInstance().getCollectionItemById(collectionId)))
                .toObservable()
                .switchIfEmpty(MessageApiFactory.getInstance().getCollectionById(collectionId)
                        .doOnNext(item -> LocalRepository.getInstance().saveCollectionList(Collections.singletonList(item))))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<CollectItemBean>() {
                    @Override
                    protected void onSuccess(CollectItemBean item) {
                        if (view != null) {
                            view.queryResult(item);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }

    public void parseCollectionJSON(String json) {
        CollectionMessageBean bean = JSONUtil.toBean(json, CollectionMessageBean.class);
        if (bean != null && view != null) {
            view.getDataByJson(bean);
        }
    }
}
