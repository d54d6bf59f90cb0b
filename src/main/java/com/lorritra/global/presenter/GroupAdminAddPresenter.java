package com.lorritra.global.presenter;

import android.annotation.SuppressLint;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.repository.GroupParticipantRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.GroupAdminAddActivity;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Single;

import java.util.List;

/**
 * 添加群管理员：群成员列表和成员搜索
 */
@SuppressLint("CheckResult")
public class GroupAdminAddPresenter extends BasePresenter<GroupAdminAddActivity> {

    public GroupAdminAddPresenter(GroupAdminAddActivity view) {
        this.view = view;
    }

    public void getCommonGroupMember(String channelId) {
        addDisposable(Single.fromCallable(() -> groupMembers(channelId))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(members -> {
                    if (view != null) {
                        view.getCommonGroupMemberSuccess(members);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * @param participants 已加载的成员，为空时读本地群成员
     */
    public void queryParticipantByKey(List<ParticipantChannel> participants, String channelId, String key) {
        addDisposable(Single.fromCallable(() -> GroupParticipantRepository.getMatchList(key,
                participants != null ? participants : groupMembers(channelId)))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(results -> {
                    if (view != null) {
                        view.onQueryParticipantByKeySuccess(results);
                    }
                }, Throwable::printStackTrace));
    }

    private List<ParticipantChannel> groupMembers(String channelId) {
        return ObjUtil.convertParticipant(LocalRepository.getInstance().getGroupUserList(channelId));
    }
}
