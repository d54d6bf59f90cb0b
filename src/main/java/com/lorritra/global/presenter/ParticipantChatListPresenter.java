package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.search.groupinner.ParticipantChatListActivity;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个群成员在群里发的所有消息（新的在前）
 */
@SuppressLint("CheckResult")
public class ParticipantChatListPresenter extends BasePresenter<ParticipantChatListActivity> {

    public ParticipantChatListPresenter(ParticipantChatListActivity view) {
        this.view = view;
    }

    public void loadMessageData(String channelId, String userId) {
        addDisposable(Single.fromCallable(() -> {
            List<MyMessage> messages = new ArrayList<>();
            for (MyMessageDB db : LocalRepository.getInstance().searchGroupParticipantChats(channelId, userId)) {
                messages.add(ObjUtil.convert(db));
            }
            return messages;
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(messages -> {
                    if (view != null) {
                        view.onLoad(messages);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onLoadFail(throwable.getMessage());
                    }
                }));
    }
}
