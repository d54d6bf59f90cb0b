package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.SelectGroupCardActivity;

import io.reactivex.Single;

import java.util.List;

/**
 * 选择要分享名片的群（我还在、可发言、未解散的群）
 */
@SuppressLint("CheckResult")
public class SelectGroupCardPresenter extends BasePresenter<SelectGroupCardActivity> {

    public SelectGroupCardPresenter(SelectGroupCardActivity view) {
        this.view = view;
    }

    public void getAllGroupSaved(List<BCConversation> selected) {
        searchTempList("", selected);
    }

    /**
     * @param selected 已选中的群，结果里标记为勾选
     */
    public void searchTempList(String key, List<BCConversation> selected) {
        addDisposable(Single.fromCallable(() -> {
            List<BCConversation> groups = GroupSearch.groups(key.trim(), true);
            for (BCConversation group : groups) {
                for (BCConversation s : selected) {
                    if (s.getChannelId().equals(group.getChannelId())) {
                        group.setCheckBox(true);
                    }
                }
            }
            return groups;
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(groups -> {
                    if (view != null) {
                        view.searchKeyWordSuccess(key, groups);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.searchKeyWordFail(key, throwable.getMessage());
                    }
                }));
    }
}
