/*
 * Works out how much storage each chat conversation uses, for the storage-space screen.
 * computeCacheSize reads the local chat list from LocalRepository and builds a ConversationSize
 * for each conversation. It hands the list to the activity through computeCacheSizeSuccess, or
 * hands the error text to computeCacheSizeFail.
 */
package com.lorritra.global.presenter;

import android.text.TextUtils;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponceSubscriber2;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.MeStorageSpaceActivity;
import com.lorritra.global.ui.adapter.me.bean.ConversationSize;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * description: 我的 -  --- 储存空间界面 -页面对应的P
 */
public class MeStorageSpacePresenter extends BasePresenter<MeStorageSpaceActivity> {
    public MeStorageSpacePresenter(MeStorageSpaceActivity context) {
        this.view = context;
    }

    public void computeCacheSize() {
        // The whole list is built inside the emitter and emitted once. It then goes through
        // RxSchedulerUtils.toSimpleSingle before the subscriber receives it.
        Observable.<List<ConversationSize>>create(emitter -> {
            List<ConversationSize> conversationSizes = new ArrayList<>();
            List<BCConversationDB> chatList = LocalRepository.getInstance().getChatList();
            // A null chat list counts as success with an empty list, so the screen shows no
            // entries rather than an error.
            if (null == chatList) {
                emitter.onNext(conversationSizes);
                emitter.onComplete();
                return;
            }
            for (BCConversationDB conversationDB : chatList) {
                // Conversations without a channel id are skipped before any conversion or size
                // work is done.
                if (TextUtils.isEmpty(conversationDB.getChannelId())) {
                    continue;
                }
                ConversationSize conversationSize = new ConversationSize();
                BCConversation conversation = ObjUtil.BCConversationDBConvertToBCConversation(conversationDB);
                conversationSize.init(conversation);
                // Only conversations whose computed size is non-empty are kept, so a chat with
                // nothing stored does not appear.
                if (!conversationSize.isEmpty()) {
                    conversationSizes.add(conversationSize);
                }
            }
            emitter.onNext(conversationSizes);
            emitter.onComplete();
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponceSubscriber2<List<ConversationSize>>() {
                    @Override
                    protected void onSucess(List<ConversationSize> bcResponse) {
                        // Both callbacks check the view first and do nothing if it has been
                        // cleared.
                        if (null != view) {
                            view.computeCacheSizeSuccess(bcResponse);
                        }
                    }

                    @Override
                    protected void onFail(String e) {
                        if (null != view) {
                            view.computeCacheSizeFail(e);
                        }
                    }
                });
    }

}
