package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CollectionSubPicListActivity;

import io.reactivex.Single;

/**
 * 收藏里的图片和视频
 */
@SuppressLint("CheckResult")
public class CollectionSubPicListPersenter extends BasePresenter<CollectionSubPicListActivity> {

    public CollectionSubPicListPersenter(CollectionSubPicListActivity view) {
        this.view = view;
    }

    /**
     * @param type 见 LocalRepository.getCollectListByCondition，1 为图片和视频
     */
    public void getDatas(int type) {
        addDisposable(Single.fromCallable(() -> LocalRepository.getInstance().getCollectListByCondition(type))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(list -> {
                    if (view != null) {
                        view.dataHandle(list);
                    }
                }, Throwable::printStackTrace));
    }
}
