/*
 * Declares the contract between the channel file-history screen and its presenter. The presenter
 * loads file messages grouped under string keys and deletes messages. The view toggles a loading
 * indicator and receives either the grouped result or a delete notice.
 */
package com.lorritra.global.ui.activity.collect.file;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContent;

import java.util.List;
import java.util.Map;

public interface FileContract {
    interface View extends LoadCallBack {
        void showLoading();

        void hideLoading();

        void onQueryFile(Map<String, List<ChannelFileContent>> listMap);

        void onDeleteSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            this.view = view;
        }

        public abstract void queryFile(String channelId);

        public abstract void delete(String channelId, List<MyMessage> myMessages);
    }

}
