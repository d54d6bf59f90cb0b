/*
 * Searches one chat's locally stored messages for a keyword and hands the result to the
 * single-chat search screen. searchKeyWord builds the list inside an Observable through
 * OnSubscribe and passes it through RxSchedulerUtils.toSimpleSingle. A ResponseSubscriber then
 * delivers either the list to onLoad or the error text to onLoadFail, in each case only while the
 * view reference is non-null. The list mixes one header item with content items, so whatever
 * consumes it must handle both types.
 */
package com.lorritra.global.presenter;

import android.text.TextUtils;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.search.singlechat.SingleChatActivity;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatContent;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatHead;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.ResUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SingleChatSearchPresenter extends BasePresenter<SingleChatActivity> {


    public SingleChatSearchPresenter(SingleChatActivity view) {
        this.view = view;
    }

    /**
     * Text matches come from queryMessageByKey, which takes the channel id. File matches come from
     * searchFileMessages, which does not, so those are filtered by channel id below. A blank
     * keyword returns an empty list without querying the repository.
     */
    public void searchKeyWord(String ChannelId, String keyWord) {
        Observable.create(new OnSubscribe<List<Object>>() {
            @Override
            protected List<Object> get() {
                List<Object> searchInfo = new ArrayList<>();
                if (TextUtils.isEmpty(keyWord)) {
                    return searchInfo;
                }
                List<MyMessageDB> mMessageList = LocalRepository.getInstance().queryMessageByKey(ChannelId, keyWord);
                for (MyMessageDB myMessageDB : mMessageList) {
                    MyMessage myMessage = ObjUtil.convert(myMessageDB);
                    searchInfo.add(new GroupInnerChatContent(keyWord, myMessage));
                }

                List<MyMessageDB> mFileMessageList = LocalRepository.getInstance().searchFileMessages(keyWord);
                for (MyMessageDB myMessageDB : mFileMessageList) {
                    // TextUtils.equals treats two nulls as equal, so a null ChannelId keeps file
                    // messages whose channel id is also null.
                    if (TextUtils.equals(myMessageDB.getChannelId(), ChannelId)) {
                        MyMessage myMessage = ObjUtil.convert(myMessageDB);
                        searchInfo.add(new GroupInnerChatContent(keyWord, myMessage));
                    }
                }

                // The header is inserted at index 0 only when something matched, so an empty
                // search yields an empty list rather than a lone header.
                if (!searchInfo.isEmpty()) {
                    //添加搜索的头部
                    searchInfo.add(0, new GroupInnerChatHead(ResUtil.getString(R.string.group_inner_search_chat_head)));
                }

                return searchInfo;
            }
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object searchInfo) {
                        // The subscriber is typed Object, so the list built above is cast back
                        // here before it reaches the view.
                        List<Object> list = (List<Object>) searchInfo;

                        if (view != null) {
                            view.onLoad(list);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        if (view != null) {
                            view.onLoadFail(errMsg);
                        }
                    }
                });
    }

}
