package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.OwnerGroupChannelDto;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.SavedGroupListActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存到通讯录的群组
 */
@SuppressLint("CheckResult")
public class SavedGroupListPresenter extends BasePresenter<SavedGroupListActivity> {

    public SavedGroupListPresenter(SavedGroupListActivity view) {
        this.view = view;
    }

    public void searchTempList(String key) {
        addDisposable(Single.fromCallable(() -> {
            List<BCConversation> groups = new ArrayList<>();
            for (BCConversationDB db : LocalRepository.getInstance().getChatGroupAddressBookListByKey(key)) {
                if (db.getSaveAddressBook() == 1) {
                    groups.add(ObjUtil.convert(db));
                }
            }
            return groups;
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(groups -> {
                    if (view != null) {
                        view.onLoad(groups);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * 从服务器同步各群“保存到通讯录”的状态，再刷新列表
     */
    public void getGroupListFormNet() {
        GroupApiFactory.getInstance().getMyChannel(2, WeTalkCacheUtil.readPersonID())
                .doOnNext(dto -> {
                    if (dto.getChatChannelDtoList() == null) {
                        return;
                    }
                    for (ChannelBean channel : dto.getChatChannelDtoList()) {
                        BCConversationDB db = LocalRepository.getInstance().getConversationByID(channel.getId());
                        if (db != null && channel.getParticipant() != null) {
                            db.setSaveAddressBook(channel.getParticipant().getSaveAddressBook());
                            LocalRepository.getInstance().updateConversation(db);
                        }
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<OwnerGroupChannelDto>() {
                    @Override
                    protected void onSuccess(OwnerGroupChannelDto data) {
                        searchTempList("");
                    }

                    @Override
                    protected void onFail(String message) {
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }
}
