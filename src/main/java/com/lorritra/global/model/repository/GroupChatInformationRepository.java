package com.lorritra.global.model.repository;

import com.lorritra.framework.rx.OnSubscribe;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.ChatSettingDto;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.RobotListDto;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.robot.RobotBeanDB;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function4;

import java.util.ArrayList;

/**
 * 群聊信息页数据：先读本地数据库，再请求服务端并写回本地
 */
public class GroupChatInformationRepository {

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * @param isFromCache         true 读本地数据库，false 请求服务端
     * @param isTryRequestNetwork 读完本地数据后是否再请求服务端
     */
    public void getPageData(String channelId, boolean isFromCache, boolean isTryRequestNetwork) {
        Observable<PageData> observable = isFromCache ? queryLocal(channelId) : queryRemote(channelId);
        observable.subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(data -> {
                    if (listener != null) {
                        listener.getRobotData(isFromCache, isTryRequestNetwork, data.robots);
                        listener.getPageData(isFromCache, isTryRequestNetwork, data.channel, data.participants, data.setting);
                    }
                }, throwable -> LogUtil.e("获取群聊信息失败:" + throwable.getMessage()));
    }

    private Observable<PageData> queryLocal(String channelId) {
        return Observable.create(new OnSubscribe<PageData>() {
            @Override
            protected PageData get() {
                LocalRepository repository = LocalRepository.getInstance();
                PageData data = new PageData();
                data.channel = ObjUtil.convert(repository.getChannelByChannelId(channelId));
                data.participants = new ParticipantListDto();
                data.participants.participants = ObjUtil.convertParticipant(repository.getGroupUserList(channelId));
                BCConversationDB conversation = repository.getConversationByID(channelId);
                if (conversation != null) {
                    data.setting = new ChatSettingDto();
                    data.setting.muteNotifications = conversation.getMuteNotifications() == 1;
                    data.setting.stickyOnTop = conversation.getStickyOnTop() == 1;
                }
                data.robots = new RobotListDto();
                data.robots.robots = new ArrayList<>();
                for (RobotBeanDB robot : repository.getGroupRobotList(channelId)) {
                    data.robots.robots.add(ObjUtil.convert(robot));
                }
                return data;
            }
        });
    }

    private Observable<PageData> queryRemote(String channelId) {
        return Observable.zip(GroupApiFactory.getInstance().getGroupInfo(channelId),
                GroupApiFactory.getInstance().queryGroupMembers(channelId),
                SessionApiFactory.getInstance().getGroupMuteAndStickState(channelId),
                SessionApiFactory.getInstance().getRobotList(channelId),
                new Function4<ChannelBean, ParticipantListDto, ChatSettingDto, RobotListDto, PageData>() {
                    @Override
                    public PageData apply(ChannelBean channel, ParticipantListDto participants,
                                          ChatSettingDto setting, RobotListDto robots) {
                        // 写回本地数据库
                        LocalRepository repository = LocalRepository.getInstance();
                        repository.saveChannel(ObjUtil.convert(channel));
                        if (participants.participants != null && !participants.participants.isEmpty()) {
                            GroupMemberRepository.getInstance().markDeleteByGroupId(channelId);
                            repository.saveAllGroupUser(participants.participants);
                        }
                        if (robots.robots != null) {
                            for (RobotBean robot : robots.robots) {
                                repository.saveOneGroupRobot(robot);
                            }
                        }
                        PageData data = new PageData();
                        data.channel = channel;
                        data.participants = participants;
                        data.setting = setting;
                        data.robots = robots;
                        return data;
                    }
                });
    }

    private static class PageData {
        ChannelBean channel;
        ParticipantListDto participants;
        ChatSettingDto setting;
        RobotListDto robots;
    }

    public interface Listener {
        void getPageData(boolean isFromCache, boolean isTryRequestNetwork, ChannelBean channelBean,
                         ParticipantListDto participantListDto, ChatSettingDto chatSettingDto);

        void getRobotData(boolean isFromCache, boolean isTryRequestNetwork, RobotListDto robotListDto);
    }
}
