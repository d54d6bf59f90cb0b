/*
 * Declares the contract between the channel location-history screen and its presenter. The
 * presenter loads location entries grouped under string keys and deletes messages. The view shows
 * or hides loading and receives either the grouped result or a delete notice.
 */
package com.lorritra.global.ui.activity.collect.location;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.callback.LoadCallBack;

import java.util.List;
import java.util.Map;

public interface LocationContract {
    interface View extends LoadCallBack {
        void showLoading();

        void hideLoading();

        void onQueryLocation(Map<String, List<LocationViewModel>> listMap);

        void onDeleteSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void queryLocation(String channelId);

        public abstract void delete(String channelId, List<MyMessage> myMessages);
    }
}
