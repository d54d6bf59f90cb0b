package com.lorritra.global.presenter;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.InviteApplyResponse;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.CreateGroupChatActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 建群 / 邀请好友进群
 */
@SuppressLint("CheckResult")
public class CreateGourpPresenter extends BasePresenter<CreateGroupChatActivity> {

    public CreateGourpPresenter(CreateGroupChatActivity view) {
        this.view = view;
    }

    public List<ContentBean> searchFriendToGroup(String key, List<ContentBean> contacts) {
        return ContactSearch.filter(key, contacts);
    }

    public void getContactsFromDB() {
        addDisposable(Single.fromCallable(() -> ContactSearch.queryContacts(true))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(list -> {
                    if (view != null) {
                        view.onLoad(list);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * 已有成员相同的群时先提示，否则建群、取成员后进入群聊
     */
    public void createGroup(List<ContentBean> contacts) {
        List<String> userIds = checkedUserIds(contacts);
        addDisposable(LocalRepository.getInstance().querySameMemberGroup(userIds)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(sameGroups -> {
                    if (view == null) {
                        return;
                    }
                    if (sameGroups.isEmpty()) {
                        newGroup(userIds);
                    } else {
                        view.hasSameMemberGroup(sameGroups, userIds);
                    }
                }, Throwable::printStackTrace));
    }

    private void newGroup(List<String> userIds) {
        KProgressHUD progressHUD = ProgressHUD.show(view);
        GroupApiFactory.getInstance().createGroup("", "", "", userIds)
                .flatMap(channel -> {
                    BCConversation conversation = ObjUtil.convertConversation(channel);
                    LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
                    return queryMembers(channel.getId()).map(members -> conversation);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<BCConversation>() {
                    @Override
                    protected void onSuccess(BCConversation conversation) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.onLoad(conversation);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }

    /**
     * @param inviteDesc 邀请理由（群开启了进群审核时填写）
     */
    public void addGroupParticipants(String channelId, List<ContentBean> contacts, String inviteDesc) {
        List<String> userIds = new ArrayList<>();
        for (ContentBean contact : contacts) {
            if (contact.isChecked() && !contact.isLucency()) {
                userIds.add(contact.getTargetUserId());
            }
        }
        KProgressHUD progressHUD = ProgressHUD.show(view);
        GroupApiFactory.getInstance()
                .addGroupParticipants(channelId, inviteDesc, 1, userIds, WeTalkCacheUtil.readPersonID())
                .flatMap(response -> response.getStatus() == 3
                        // 3：已直接进群，刷新成员
                        ? queryMembers(channelId).map(members -> Pair.create(response, members))
                        : Observable.just(Pair.create(response, (ParticipantListDto) null)))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Pair<InviteApplyResponse, ParticipantListDto>>() {
                    @Override
                    protected void onSuccess(Pair<InviteApplyResponse, ParticipantListDto> result) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.addGroupParticipantsSuccess(result.first, result.second);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        if (view != null) {
                            view.addGroupParticipantsFails(message);
                        }
                    }
                });
    }

    private List<String> checkedUserIds(List<ContentBean> contacts) {
        List<String> userIds = new ArrayList<>();
        for (ContentBean contact : contacts) {
            if (contact.isChecked()) {
                userIds.add(contact.getTargetUserId());
            }
        }
        return userIds;
    }

    private Observable<ParticipantListDto> queryMembers(String channelId) {
        return GroupApiFactory.getInstance().queryGroupMembers(channelId)
                .doOnNext(members -> {
                    if (members.participants != null) {
                        LocalRepository.getInstance().saveAllGroupUser(members.participants);
                    }
                });
    }
}
