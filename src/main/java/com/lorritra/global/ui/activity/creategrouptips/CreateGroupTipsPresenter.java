/*
 * Creates a group chat from a list of member ids, then loads its members before telling the view
 * to open it. createGroup calls the group API, converts the returned channel into a conversation,
 * stores it locally and hands it to getGroupMemberList. That method fetches the members, saves
 * them and rereads them from the local store. On both success and failure it ends by hiding the
 * loading indicator and calling onLoad. The indicator shown at the start stays up across both
 * requests.
 */
package com.lorritra.global.ui.activity.creategrouptips;

import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupTipsPresenter extends CreateGroupTipsContract.Presenter {

    public CreateGroupTipsPresenter(CreateGroupTipsContract.View view) {
        super(view);
    }

    @Override
    public void createGroup(List<String> list) {
        // Only the member ids are supplied; the three preceding string arguments are passed empty.
        view.showLoading();
        //新增群
        GroupApiFactory.getInstance()
                .createGroup("", "", "", list)
                .map(new Function<ChannelBean, BCConversation>() {
                    @Override
                    public BCConversation apply(ChannelBean o) throws Exception {
                        // Conversion may yield null, and only a non-null conversation is saved
                        // locally before it reaches the subscriber.
                        BCConversation crp = ObjUtil.convertConversation(o);
                        if (crp != null) {
                            LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(crp));
                        }
                        return crp;
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<BCConversation>() {
                    @Override
                    protected void onSuccess(BCConversation conversation) {
                        // A null conversation ends the flow here with a fixed failure message
                        // instead of loading members.
                        if (conversation != null) {
                            getGroupMemberList(conversation);
                        } else {
                            if (view != null) {
                                view.hideLoading();
                                view.onLoadFail("创建群聊失败，返回为空");
                            }
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed create only toasts the error, and onLoadFail is not called on
                        // this path. The view is null-checked in every callback.
                        if (view != null) {
                            view.hideLoading();
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    /**
     * 创建群聊完成后，获取群成员列表 并进入群聊
     */
    private void getGroupMemberList(BCConversation bcConversation) {
        // Uses the new conversation's channel id, and the local reread below uses the same id.
        GroupApiFactory.getInstance()
                .queryGroupMembers(bcConversation.getChannelId())
                .flatMap(new Function<ParticipantListDto, ObservableSource<ParticipantListDto>>() {
                    @Override
                    public ObservableSource<ParticipantListDto> apply(ParticipantListDto participantListDto) throws Exception {
                        // Server members are saved only when the response and its list are both
                        // present. The local reread runs either way, so a missing response still
                        // yields whatever the store holds for this channel.
                        if (participantListDto != null && participantListDto.participants != null) {
                            List<ParticipantChannel> participants = participantListDto.participants;
                            LocalRepository.getInstance().saveAllGroupUser(participants);
                        }
                        // 再加载DB中成员
                        List<ParticipantChannel> participants = new ArrayList<>();
                        // Each stored record is converted back to a ParticipantChannel and wrapped
                        // in a fresh ParticipantListDto, which becomes the emitted result.
                        List<ParticipantChannelDB> list = LocalRepository.getInstance().getGroupUserList(bcConversation.getChannelId());
                        for(ParticipantChannelDB participantChannelDB : list){
                            participants.add(ObjUtil.convert(participantChannelDB));
                        }
                        ParticipantListDto data = new ParticipantListDto();
                        data.participants = participants;
                        return RxSchedulerUtils.createData(data);
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ParticipantListDto>() {
                    @Override
                    protected void onSuccess(ParticipantListDto data) {
                        // The loaded list is not passed on; onLoad receives only the conversation,
                        // whose members are now in the local store.
                        if (view != null) {
                            view.hideLoading();
                            view.onLoad(bcConversation);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failure to load members does not stop the chat from opening: this path
                        // hides loading and calls onLoad just as success does.
                        super.onFail(msg);
                        if (view != null) {
                            view.hideLoading();
                            view.onLoad(bcConversation);
                        }
                    }
                });
    }
}
