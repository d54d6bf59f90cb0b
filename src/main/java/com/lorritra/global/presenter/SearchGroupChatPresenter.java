package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.SearchGroupChatActivity;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * 按名称搜索群聊
 */
@SuppressLint("CheckResult")
public class SearchGroupChatPresenter extends BasePresenter<SearchGroupChatActivity> {

    private boolean hideShutupGroup;

    public SearchGroupChatPresenter(SearchGroupChatActivity view) {
        this.view = view;
    }

    /**
     * 转发时不显示发不了消息的群（已退出、被禁言、已解散）
     */
    public void setHindShutupGroup(boolean hide) {
        hideShutupGroup = hide;
    }

    public void searchTempListTemporary(String key) {
        addDisposable(Single.fromCallable(() -> key.trim().isEmpty()
                ? new ArrayList<BCConversation>()
                : GroupSearch.groups(key.trim(), hideShutupGroup))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(groups -> {
                    if (view != null) {
                        view.searchTempListSuccess(groups, key);
                    }
                }, Throwable::printStackTrace));
    }
}
