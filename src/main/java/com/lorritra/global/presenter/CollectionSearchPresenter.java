package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CollectionSearchActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 收藏搜索：来源备注，以及文字、位置、文件内容里含关键字的收藏
 */
@SuppressLint("CheckResult")
public class CollectionSearchPresenter extends BasePresenter<CollectionSearchActivity> {

    public CollectionSearchPresenter(CollectionSearchActivity view) {
        this.view = view;
    }

    public void searchByKey(String key) {
        addDisposable(Single.fromCallable(() -> {
            Map<String, CollectItemBean> result = new LinkedHashMap<>();
            for (CollectItemBean item : LocalRepository.getInstance().getCollectListByKey(key)) {
                result.put(item.getId(), item);
            }
            for (CollectItemBean item : LocalRepository.getInstance().getCollectDetailListByKey(key)) {
                if (!result.containsKey(item.getId())) {
                    result.put(item.getId(), item);
                }
            }
            return new ArrayList<>(result.values());
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(list -> {
                    if (view != null) {
                        view.onLoad(list);
                    }
                }, Throwable::printStackTrace));
    }
}
