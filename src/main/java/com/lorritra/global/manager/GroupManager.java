/*
 * Keeps the local database and the in-memory conversation state of group chats in step with the
 * server and with incoming group event messages, and tells screens about each change by posting
 * RxBus events. Member lists are pulled through GroupMemberRepository or GroupApiFactory. Stored
 * rows are marked deleted or replaced, fresh rows are written through LocalRepository, and then a
 * ConversationEvent or GroupInfoEditEvent asks listeners to reload. onGroupEvent dispatches one
 * message first by its type and then by its style, and rewrites conversation, channel and member
 * rows plus the live conversation objects held by ChatManger. The class is a lazily built
 * singleton, so its caches and subscriptions are shared by every caller.
 */
package com.lorritra.global.manager;

import android.text.TextUtils;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.GroupForbidChatEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.event.model.RobotEvent;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.OperatorBean;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.GroupMemberRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：群组管理类，及处理一些群通知消息
 */
public class GroupManager {
    /**
     * Single shared instance, built on the first getInstance call and kept afterwards.
     */
    private static GroupManager sInstance;
    /**
     * Holds subscriptions added through addDisposable so that unSubscribe can end them together;
     * it stays null until the first add.
     */
    protected CompositeDisposable mDisposable;

    /**
     * A subscription that syncGroupUsersByChannelIds and unSubscribe dispose whenever it is set.
     */
    public Disposable mMyssageSub;

    /**
     * Both maps are keyed by channel id and are public. Nothing in this class writes to either of
     * them, and getAvatar reads only the avatar map.
     */
    public Map<String, String> groupAvatarCache = new HashMap<>();//群聊头像缓存
    public Map<String, String> groupNameCache = new HashMap<>();//群聊名称缓存

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static GroupManager getInstance() {
        if (sInstance == null) {
            synchronized (GroupManager.class) {
                if (sInstance == null) {
                    sInstance = new GroupManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when no avatar is cached for the id.
     */
    public String getAvatar(String channelID) {
        return groupAvatarCache.get(channelID);
    }


    /**
     * 判断是否是群事件
     */
    public static boolean isGroupEvent(MyMessage myMessage) {
        // A message counts as a group event when its type is in the closed range 11 to 20 or
        // equals 60, 62, 63, 64 or 81. For example, 11, 20 and 62 give true, while 21 and 61 give
        // false.
        if ((11 <= myMessage.getType() && myMessage.getType() <= 20)
                || myMessage.getType() == 60
                || myMessage.getType() == 62
                || myMessage.getType() == 63
                || myMessage.getType() == 64
                || myMessage.getType() == 81
        ) {
            return true;
        }
        return false;
    }

    /**
     * Same type test as the MyMessage overload, applied to a stored message row; the two lists of
     * values must be changed together to keep both overloads in agreement.
     */
    public static boolean isGroupEvent(MyMessageDB myMessage) {
        if ((11 <= myMessage.getType() && myMessage.getType() <= 20)
                || myMessage.getType() == 60
                || myMessage.getType() == 62
                || myMessage.getType() == 63
                || myMessage.getType() == 64
                || myMessage.getType() == 81
        ) {
            return true;
        }
        return false;
    }

    /**
     * 拉取并更新群聊所有的用户，更新所有人的成员关系到当前用户
     */
    public void syncGroupUsersByChannelIds(List<String> channelIds) {
        // Ends any earlier subscription held in mMyssageSub before the new sync starts. channelIds
        // must not be null, because its size is logged next.
        if (mMyssageSub != null) {
            mMyssageSub.dispose();
        }
        //查询群组用户并保存数据到数据库
        LogUtil.d("getAllGroupMemberList onStart" + ":" + channelIds.size());
        // Runs in three steps: fetch the members of all given channels from the server, call
        // markDeleteAll, then save the fetched rows. The save is placed inside markDeleteAll's
        // map, so the fresh rows are written only after the marking has emitted, never before it.
        GroupMemberRepository.getInstance().queryRemoteGroupMembers(channelIds)
                .flatMap(new Function<List<ParticipantChannel>, ObservableSource<List<ParticipantChannel>>>() {
                    @Override
                    public ObservableSource<List<ParticipantChannel>> apply
                            (List<ParticipantChannel> participantChannels) throws Exception {
                        // markDeleteAll takes no channel argument, so what it marks is not limited
                        // to the channels in channelIds.
                        return GroupMemberRepository.getInstance()
                                .markDeleteAll()
                                .map(new Function<Boolean, List<ParticipantChannel>>() {
                                    @Override
                                    public List<ParticipantChannel> apply(Boolean aBoolean) throws
                                            Exception {
                                        // The fetched list is passed on unchanged so that
                                        // onSuccess can log its size.
                                        LocalRepository.getInstance()
                                                .saveAllGroupUser(participantChannels);
                                        return participantChannels;
                                    }
                                });
                    }
                })
                .subscribe(new ResponseSubscriber<List<ParticipantChannel>>() {
                    @Override
                    protected void onSuccess(List<ParticipantChannel> participantChannels) {
                        LogUtil.d("queryRemoteGroupMembers size:" + participantChannels.size());
                        // refreshAll asks listeners to reload the whole conversation list. The
                        // same event is posted on failure, so the list is refreshed whether or not
                        // the sync worked.
                        ConversationEvent conversationEvent = new ConversationEvent(null);
                        conversationEvent.refreshAll = true;
                        RxBus.getInstance().post(conversationEvent);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // Base failure handling runs first, then the same full refresh as on
                        // success.
                        super.onFail(errorMsg);
                        ConversationEvent conversationEvent = new ConversationEvent(null);
                        conversationEvent.refreshAll = true;
                        RxBus.getInstance().post(conversationEvent);
                    }
                });
    }


    /**
     * Collects the id of each channel and hands the ids to syncGroupUsersByChannelIds. When
     * EmptyUtil does not report the list as non-empty, nothing is queried and no event is posted.
     */
    public void syncGroupUsersByChannels(List<ChannelBean> channelBeans) {
        if (EmptyUtil.isNotEmpty(channelBeans)) {
            List<String> channelIds = new ArrayList<>();
            for (ChannelBean channelBean : channelBeans) {
                channelIds.add(channelBean.getId());
            }
            syncGroupUsersByChannelIds(channelIds);
        }
    }


    /**
     * Refreshes the members of one channel. The server list replaces that channel's stored rows
     * only, then a GroupInfoEditEvent and a ConversationEvent for this channel ask the member
     * screen and that single conversation row to reload.
     */
    public void syncGroupUsersByChannelId(String channelId) {
        GroupApiFactory.getInstance().queryGroupMembers(channelId)
                .flatMap(data -> {
                    List<ParticipantChannel> participants = data.participants;
                    // A null or empty server list leaves the stored rows untouched rather than
                    // marking them deleted. The response still flows on to onSuccess, so the
                    // events are posted either way.
                    if (participants != null && participants.size() > 0) {
                        GroupMemberRepository.getInstance().markDeleteByGroupId(channelId);
                        LocalRepository.getInstance().saveAllGroupUser(participants);
                    }
                    // Passes the same response object onward so that onSuccess receives it after
                    // the database writes.
                    return RxSchedulerUtils.<ParticipantListDto>createData(data);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ParticipantListDto>() {
                    @Override
                    protected void onSuccess(ParticipantListDto data) {
                        //更新群成员信息
                        GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(channelId);
                        // addGroupMember is the flag set for every member refresh done by this
                        // method.
                        groupInfoEditEvent.addGroupMember = true;
                        RxBus.getInstance().post(groupInfoEditEvent);

                        //更新会话列表中的群成员信息
                        ConversationEvent conversationEvent = new ConversationEvent(null);
                        conversationEvent.refreshOneByChannelId = channelId;
                        RxBus.getInstance().post(conversationEvent);
                    }

                    // Failures are dropped here: no event is posted and the base onFail is not
                    // called.
                    @Override
                    protected void onFail(String errorMsg) {
                    }
                });
    }


    /**
     * 处理群事件消息
     *
     * @param message 消息bean
     */
    public void onGroupEvent(MyMessage message) {
        // Dispatch is by message type first and by style inside each type. A type not matched by
        // any branch changes nothing.
        if (message.getType() == ChatType.ADD_GROUP_PARTICIPANT.getValue()) {
            // A member was added, so the conversation and then this channel's members are reloaded
            // from the server through updateGroupConversation.
            updateGroupConversation(message.getChannelId());
        } else if (message.getType() == ChatType.REMOVE_GROUP_PARTICIPANT.getValue()) {

            // Each removed user's member row is deleted. When the removed user is the current
            // user, the stored conversation and channel rows are given status 12, and the
            // "/channel/<id>" topic is removed from StompWebSocketManger.
            List<OperatorBean> operators = message.getOperated();
            if (operators != null && operators.size() > 0) {
                for (OperatorBean operatorBean : operators) {
                    LocalRepository.getInstance()
                            .deleteGroupMember(message.getChannelId(), operatorBean.getUserId());
                    if (WeTalkCacheUtil.readPersonID().equals(operatorBean.getUserId())) {

                        BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(message.getChannelId());
                        if (conversationDB != null) {
                            conversationDB.setStatus(12);
                            LocalRepository.getInstance().saveBCConversation(conversationDB);
                        }

                        ChannelBeanDB channelBeanDB = LocalRepository.getInstance()
                                .getChannelByChannelId(message.getChannelId());
                        if (channelBeanDB != null) {
                            channelBeanDB.setStatus(12);
                            LocalRepository.getInstance().saveChannel(channelBeanDB);
                        }
                        StompWebSocketManger.getInstance().removeOneTopic("/channel/" + message.getChannelId());
                    }
                }
            }

            //用于更新移除的房间列表
            GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(message.getChannelId());
            groupInfoEditEvent.deleteGroupMember = true;
            RxBus.getInstance().post(groupInfoEditEvent);

            // For style 27, isQuit stays true only when every removed user is the current user, or
            // when the list is null or empty. For example, [me] gives true and [me, other] gives
            // false. The group is then wiped locally and listeners are told.
            if (message.getStyle() == 27) {
                boolean isQuit = true;
                if (operators != null && operators.size() > 0) {
                    for (OperatorBean operatorBean : operators) {
                        if (!WeTalkCacheUtil.readPersonID().equals(operatorBean.getUserId())) {
                            isQuit = false;
                            break;
                        }
                    }
                }
                if (isQuit) {
                    //移除群聊需要删除群组对应的会话和pivot表关系表和所有聊天记录
                    String channelId = message.getChannelId();
                    // Removes, in order, the channel's messages, the current user's member row,
                    // its chat files and the chat, all before any event is posted.
                    LocalRepository.getInstance().deleteAllMessageDBByChannelId(channelId);
                    LocalRepository.getInstance().deleteGroupMember(channelId, WeTalkCacheUtil.readPersonID());
                    FileUtil.deleteChatFileByChannelId(channelId);
                    LocalRepository.getInstance().deleteChat(channelId);

                    // The unread total is refreshed because the channel's messages were just
                    // deleted.
                    RxBus.getInstance().post(new AllUnReadNumChangedEvent());

                    // An empty BCConversation is passed; the channel to drop travels in
                    // deletedChannelIds together with isDelete.
                    ConversationEvent conversationEvent = new ConversationEvent(new BCConversation());
                    conversationEvent.isDelete = true;
                    conversationEvent.deletedChannelIds = new ArrayList<>();
                    conversationEvent.deletedChannelIds.add(channelId);
                    RxBus.getInstance().post(conversationEvent);

                    //如果在聊天界面要退群，则退出聊天窗口
                    BCConversation conversation = ChatManger.getInstance().getCurrentConversation();
                    // Only when the chat currently open in ChatManger is this channel is
                    // exitToActivityBefore called with ChatActivity's simple name.
                    if (conversation != null && conversation.getChannelId().equals(channelId)) {
                        AppUtils.getApplication().exitToActivityBefore(ChatActivity.class
                                .getSimpleName());
                    }
                }
            }

        } else if (message.getType() == ChatType.CHANGE_GROUP_INFO.getValue()) {
            // Every group-info style needs a stored conversation. Without one, no style is handled
            // and no event is posted.
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(message.getChannelId());
            if (conversationDB != null) {
                // Works on a converted copy that is saved back afterwards.
                // conversation.getChannel() is used without a check in the branches below, so the
                // stored conversation must carry a channel.
                BCConversation conversation = ObjUtil.convert(conversationDB);
                //更改了头像
                if (message.getStyle() == 31) {
                    conversation.getChannel().setThumbnailId(message.getMessage());
                    LocalRepository.getInstance().saveBCConversationAndUpdateUI2(conversation);
                    //更新群信息
                    GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(message.getChannelId());
                    groupInfoEditEvent.isEditChannelThumbnailSucess = true;
                    groupInfoEditEvent.newChannelThumbnail = message.getMessage();
                    RxBus.getInstance().post(groupInfoEditEvent);
                } else if (message.getStyle() == 22) {
                    conversation.setTitle(message.getMessage());
                    conversation.getChannel().setName(message.getMessage());
                    LocalRepository.getInstance().saveBCConversationAndUpdateUI2(conversation);
                    //更新群信息
                    GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(message.getChannelId());
                    groupInfoEditEvent.isEditChannelNameSucess = true;
                    groupInfoEditEvent.newChannelName = message.getMessage();
                    RxBus.getInstance().post(groupInfoEditEvent);
                } else if (message.getStyle() == 24) {

                    // Style 24: message.getUserId() is the new owner. transferGroupManager
                    // rewrites the stored owner before the event is posted, so listeners that
                    // reload see the new owner.
                    transferGroupManager(message.getChannelId(), message.getUserId());
                    //更新群信息
                    GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(message.getChannelId());
                    groupInfoEditEvent.groupTransfer = true;
                    groupInfoEditEvent.userId = message.getUserId();
                    RxBus.getInstance().post(groupInfoEditEvent);
                } else if (message.getStyle() == 88 ||
                        message.getStyle() == 89) {
                    // Styles 88 and 89 set or clear the admin flag: 88 gives true, 89 gives false.
                    // Something changes only when the current user is among the operated users.
                    // Otherwise the method returns here and posts no event.
                    List<OperatorBean> operators = message.getOperated();
                    boolean needUpdateAdmin = false;
                    if (operators != null && operators.size() > 0) {
                        for (OperatorBean operatorBean : operators) {
                            if (!WeTalkCacheUtil.readPersonID().equals(operatorBean.getUserId())) {
                                continue;
                            } else {
                                needUpdateAdmin = true;
                                break;
                            }
                        }
                    }
                    if (!needUpdateAdmin) return;
                    // The admin flag is written in four places that must agree: the stored
                    // conversation, the stored channel, the current user's member row (as 1 or 0)
                    // and the conversations held by ChatManger.
                    BCConversationDB conversationDB2 = LocalRepository.getInstance().getConversationByID(message.getChannelId());
                    if (conversationDB2 != null) {
                        BCConversation bcConversation = ObjUtil.convert(conversationDB2);
                        // The participant is present only for a channel that carries the current
                        // user's membership, so both the channel and the participant are checked
                        // before the flag is written.
                        if (bcConversation.getChannel() != null && bcConversation.getChannel().getParticipant() != null) {
                            bcConversation.getChannel().getParticipant().setAdmin(message.getStyle() == 88);
                            LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(bcConversation));
                        }
                    }

                    ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannelByChannelId(message.getChannelId());
                    if (channelBeanDB != null) {
                        ChannelBean channelBean = ObjUtil.convert(channelBeanDB);
                        ParticipantChannel participantChannel = channelBean.getParticipant();
                        if (participantChannel != null) {
                            participantChannel.setAdmin(message.getStyle() == 88);
                            LocalRepository.getInstance().saveChannel(ObjUtil.convert(channelBean));
                        }
                    }

                    // The member table stores the flag as an int, so style 88 becomes 1 and 89
                    // becomes 0.
                    ParticipantChannelDB currentParticipantChannelDB = LocalRepository.getInstance().getGroupUserByChannelIdAndUserId(message.getChannelId(), WeTalkCacheUtil.readPersonID());
                    if (currentParticipantChannelDB != null) {
                        currentParticipantChannelDB.setAdmin(message.getStyle() == 88 ? 1 : 0);
                        LocalRepository.getInstance().saveOneGroupUser(currentParticipantChannelDB);
                    }

                    //ChatActivity聊天界面更改权限
                    BCConversation lastConversation = ChatManger.getInstance().getConversationFromList(conversation.getChannelId());
                    BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
                    if (lastConversation != null && lastConversation.getChannel() != null && lastConversation.getChannel().getParticipant() != null) {
                        lastConversation.getChannel().getParticipant().setAdmin(message.getStyle() == 88);
                    }
                    if (currentConversation != null && currentConversation.getChannel() != null && currentConversation.getChannel().getParticipant() != null) {
                        currentConversation.getChannel().getParticipant().setAdmin(message.getStyle() == 88 ? true : false);
                    }

                    //通知群成员界面刷新
                    GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(message.getChannelId());
                    // updateAdmin tells the member screen to reload admin markers.
                    groupInfoEditEvent.updateAdmin = true;
                    RxBus.getInstance().post(groupInfoEditEvent);
                } else if (message.getStyle() == 20 || message.getStyle() == 21) {
                    //更新群信息
                    GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(message.getChannelId());
                    // Styles 20 and 21 change nothing locally. An event with no flag set here only
                    // asks the info screen to refresh.
                    RxBus.getInstance().post(groupInfoEditEvent);
                }
            }
        } else if (message.getType() == ChatType.JOIN_CONFIRM.getValue()) {
            // 入群审核消息不做处理
        } else if (message.getType() == ChatType.GROUP_FORBID.getValue()) {
            // Styles 40 and 41 turn the whole-group send block on or off: 40 stores disableSendMsg
            // 1 and 41 stores 0.
            if (message.getStyle() == 40 ||
                    message.getStyle() == 41) {
                // With a stored conversation, the flag goes into it and into the ChatManger
                // copies, then a GroupForbidChatEvent with a null user is posted. Without a stored
                // conversation, only the stored channel row is updated and no event is posted.
                BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(message.getChannelId());
                if (conversationDB != null) {
                    BCConversation conversation = ObjUtil.convert(conversationDB);
                    if (message.getStyle() == 40) {
                        conversation.getChannel().setDisableSendMsg(1);
                    } else {
                        conversation.getChannel().setDisableSendMsg(0);
                    }
                    LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
                    //ChatActivity聊天界面更改禁言
                    BCConversation lastConversation = ChatManger.getInstance().getConversationFromList(conversation.getChannelId());
                    BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
                    if (lastConversation != null) {
                        if (message.getStyle() == 40) {
                            lastConversation.getChannel().setDisableSendMsg(1);
                        } else {
                            lastConversation.getChannel().setDisableSendMsg(0);
                        }
                    }
                    if (currentConversation != null) {
                        if (message.getStyle() == 40) {
                            currentConversation.getChannel().setDisableSendMsg(1);
                        } else {
                            currentConversation.getChannel().setDisableSendMsg(0);
                        }
                    }

                    //通知群成员界面刷新，更新禁言状态标识
                    //通知群成员界面刷新禁言按钮状态
                    GroupForbidChatEvent forbidChatEvent = new GroupForbidChatEvent(message.getChannelId(), null);
                    // A null user id in the event marks a group-wide change, unlike the per-user
                    // events posted from handleSpecifySilence.
                    RxBus.getInstance().post(forbidChatEvent);
                } else {
                    // This branch runs only when no conversation row exists, so the channel row is
                    // the only place the flag is kept for that case.
                    ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannelByChannelId(message.getChannelId());
                    if (channelBeanDB != null) {
                        if (message.getStyle() == 40) {
                            channelBeanDB.setDisableSendMsg(1);
                        } else {
                            channelBeanDB.setDisableSendMsg(0);
                        }
                        LocalRepository.getInstance().saveChannel(channelBeanDB);
                    }
                }
            } else if (message.getStyle() == 42 ||
                    message.getStyle() == 43) {
                // 指定成员禁言/解除禁言
                // 1、更新群成员的相应的成员解除/禁言
                handleSpecifySilence(message);
            }
        } else if (message.getType() == ChatType.DISBAND_GROUP.getValue()) {//解散群聊，更新状态

            // Disband: the channel topic is removed first. Then the conversation gets message type
            // 62 and status 15, and the channel gets status 15. The channel row is updated only
            // when the conversation row exists.
            StompWebSocketManger.getInstance().removeOneTopic("/channel/" + message.getChannelId());
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(message.getChannelId());
            ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannelByChannelId(message.getChannelId());
            if(conversationDB != null){
                conversationDB.setMessageType(62);
                conversationDB.setStatus(15);
                LocalRepository.getInstance().saveBCConversation(conversationDB);

                if (channelBeanDB != null) {
                    channelBeanDB.setStatus(15);
                    LocalRepository.getInstance().saveChannel(channelBeanDB);
                }
            }

            //解散群聊刷新群成员页面
            GroupInfoEditEvent groupInfoEditEvent = new GroupInfoEditEvent(message.getChannelId());
            // isDisbandGroup is posted even when neither row is stored.
            groupInfoEditEvent.isDisbandGroup = true;
            RxBus.getInstance().post(groupInfoEditEvent);

        } else if (message.getType() == ChatType.ADD_ROBOT.getValue()) {
            // Adding a robot stores the message type as the conversation's message type. A
            // RobotEvent is posted only when isOperators finds the current user as the operator.
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(message.getChannelId());
            if (conversationDB != null) {
                conversationDB.setMessageType(message.getType());
                LocalRepository.getInstance().saveBCConversation(conversationDB);
            }

            //只需要通知机器人管理员更新机器人列表
            if (isOperators(message)) {
                //通知CA更新机器人列表
                RobotEvent robotEvent = new RobotEvent();
                robotEvent.addRobot = true;
                RxBus.getInstance().post(robotEvent);
            }
        } else if (message.getType() == ChatType.REMOVE_ROBOT.getValue()) {
            // Same steps as the add case, with removeRobot set on the event instead.
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(message.getChannelId());
            if (conversationDB != null) {
                conversationDB.setMessageType(message.getType());
                LocalRepository.getInstance().saveBCConversation(conversationDB);
            }

            //只需要通知机器人管理员更新机器人列表
            if (isOperators(message)) {
                //通知CA更新机器人列表
                RobotEvent robotEvent = new RobotEvent();
                robotEvent.removeRobot = true;
                RxBus.getInstance().post(robotEvent);
            }
        }
    }

    /**
     * Handles styles 42 and 43 for named members: 42 sets the block and 43 clears it. It returns
     * early when the operated list is null or empty, when the current user id is empty, or when
     * the current user is not among the operated users. So blocks placed only on other members
     * change nothing locally.
     */
    private void handleSpecifySilence(MyMessage message) {
        List<OperatorBean> operators = message.getOperated();
        if (operators == null || operators.isEmpty()) {
            return;
        }
        // The empty check also guards the equals calls below against a null id.
        String myId = WeTalkCacheUtil.readPersonID();
        if (TextUtils.isEmpty(myId)) {
            return;
        }
        // Linear scan over the operated users that stops at the first match with the current user.
        boolean isMine = false;
        for (OperatorBean operator : operators) {
            if (myId.equals(operator.getUserId())) {
                isMine = true;
                break;
            }
        }
        if (!isMine) {
            return;
        }
        // 更新自己在该群的禁言状态
        GroupInfoUtil.setDisableSendMsg(
                message.getChannelId(), myId,
                message.getStyle() == 42,
                message.getCreatedAt() != null ? message.getCreatedAt().getTime() : 0
        );

        // Posted once for the current user before the per-member rows are written.
        GroupForbidChatEvent forbidChatEvent = new GroupForbidChatEvent(message.getChannelId(), myId);
        RxBus.getInstance().post(forbidChatEvent);

        //    1. 根据message里面的Operators，把对应的用户是否禁言状态置为禁言
        if (operators != null && operators.size() > 0) {
            for (OperatorBean operatorBean : operators) {
                // Each operated user's stored row is looked up by channel and user id. A found row
                // gets 1 for style 42 and 0 otherwise, plus the message time, and is saved.
                ParticipantChannelDB participantChannelDB = LocalRepository.getInstance()
                        .getGroupUserByChannelIdAndUserId(message.getChannelId(), operatorBean.getUserId());
                if (participantChannelDB == null) {
                    ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannelByChannelId(message.getChannelId());
                    if (channelBeanDB != null) {
                        ChannelBean channelBean = ObjUtil.convert(channelBeanDB);
                        if (channelBean.getParticipant() != null && participantChannelDB != null) {
                            if (message.getStyle() == 42) {
                                participantChannelDB.setDisableSendMsg(1);
                            } else {
                                participantChannelDB.setDisableSendMsg(0);
                            }
                            if (message.getCreatedAt() != null) {
                                participantChannelDB.setDisableSendMsgTimeLong(message.getCreatedAt().getTime());
                            } else {
                                participantChannelDB.setDisableSendMsgTimeLong(System.currentTimeMillis());
                            }
                            LocalRepository.getInstance().saveOneGroupUser(participantChannelDB);
                        }
                    }

                } else {
                    if (message.getStyle() == 42) {
                        participantChannelDB.setDisableSendMsg(1);
                    } else {
                        participantChannelDB.setDisableSendMsg(0);
                    }
                    if (message.getCreatedAt() != null) {
                        participantChannelDB.setDisableSendMsgTimeLong(message.getCreatedAt().getTime());
                    } else {
                        participantChannelDB.setDisableSendMsgTimeLong(System.currentTimeMillis());
                    }
                    LocalRepository.getInstance().saveOneGroupUser(participantChannelDB);
                }

                // For the current user a second GroupForbidChatEvent is posted after its row has
                // been saved, in addition to the one posted above.
                if (WeTalkCacheUtil.readPersonID().equals(operatorBean.getUserId())) {
                    //通知群成员刷新左侧小黄标
                    GroupForbidChatEvent operatorForbidChatEvent = new GroupForbidChatEvent(message.getChannelId(), operatorBean.getUserId());
                    RxBus.getInstance().post(operatorForbidChatEvent);
                }
            }
        }
    }

    /**
     * Creates the composite on first use. After unSubscribe has disposed it, the field is not
     * reset, so RxJava disposes any later addition at once.
     */
    protected void addDisposable(Disposable subscription) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    /**
     * Ends every subscription this instance holds. The instance itself stays in sInstance and can
     * still be used afterwards.
     */
    public void onDestroy() {
        unSubscribe();
    }

    protected void unSubscribe() {
        // Both holders are checked for null because either may never have been set.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mMyssageSub != null) {
            mMyssageSub.dispose();
        }
    }

    /**
     * @param userId 该字段是新群主的id
     */
    public void transferGroupManager(String channelId, String userId) {
        //1、自己不是群主本地群主转移，处理下列问题
        ParticipantChannelDB participantChannelDB = LocalRepository.getInstance().getGroupManager(channelId);
        // The row from getGroupManager is compared with userId, ignoring case. Three cases follow.
        // If another user is stored as owner, that row is set to owner 0 and admin 0 and the new
        // owner is promoted. If no such row exists, only the promotion runs. If the stored owner
        // already equals userId, nothing happens. Example: stored owner A, new owner B gives A
        // 0/0, B 1/1 and channel ownerId B.
        if (participantChannelDB != null && !participantChannelDB.getUserId().equalsIgnoreCase(userId)) {
            //1.1.1旧群主变成普通成员，更新数据库
            participantChannelDB.setOwner(0);
            participantChannelDB.setAdmin(0);

            //1.1.2刷新新群主成员信息
            ParticipantChannelDB newParticipantChannelDB = LocalRepository.getInstance().getGroupUserByChannelIdAndUserId(channelId, userId);
            // The old owner's row is saved even when the new owner has no stored row. The
            // channel's ownerId is then set regardless.
            LocalRepository.getInstance().saveOneGroupUser(participantChannelDB);
            // The new owner is promoted only when their member row is already stored locally.
            if (newParticipantChannelDB != null) {
                newParticipantChannelDB.setOwner(1);
                newParticipantChannelDB.setAdmin(1);
                LocalRepository.getInstance().saveOneGroupUser(newParticipantChannelDB);
            }

            ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannelByChannelId(channelId);
            if (channelBeanDB != null) {
                channelBeanDB.setOwnerId(userId);
                LocalRepository.getInstance().saveChannel(channelBeanDB);
            }

            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(channelId);
            // A refresh of this one conversation is posted only when a stored conversation exists
            // for the channel.
            if (conversationDB != null) {
                ConversationEvent conversationEvent = new ConversationEvent(null);
                conversationEvent.refreshOneByChannelId = channelId;
                RxBus.getInstance().post(conversationEvent);
            }
        } else if (participantChannelDB == null) {
            // With no owner row stored, only the new owner's row and the channel's ownerId are
            // written.
            ParticipantChannelDB newParticipantChannelDB = LocalRepository.getInstance().getGroupUserByChannelIdAndUserId(channelId, userId);
            if (newParticipantChannelDB != null) {
                newParticipantChannelDB.setOwner(1);
                newParticipantChannelDB.setAdmin(1);
                LocalRepository.getInstance().saveOneGroupUser(newParticipantChannelDB);
            }

            ChannelBeanDB channelBeanDB = LocalRepository.getInstance().getChannelByChannelId(channelId);
            if (channelBeanDB != null) {
                channelBeanDB.setOwnerId(userId);
                LocalRepository.getInstance().saveChannel(channelBeanDB);
            }

            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(channelId);
            if (conversationDB != null) {
                ConversationEvent conversationEvent = new ConversationEvent(null);
                conversationEvent.refreshOneByChannelId = channelId;
                RxBus.getInstance().post(conversationEvent);
            }
        }

    }

    /**
     * 1. 更新会话信息
     * 2. 查询群聊GroupMember表
     */
    public void updateGroupConversation(String channelId) {
        // Fetches this channel's conversation from the server and stores it, which adds it when
        // absent. Then it syncs members using the returned conversation's channel id, so members
        // are synced only after the conversation is saved. On failure nothing is synced.
        SessionApiFactory.getInstance().getUnreadMessage(channelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<BCConversation>() {
                    @Override
                    protected void onSuccess(BCConversation conversation) {
                        //更新会话信息,会话不存在则添加进去
                        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(conversation));
                        //查询群聊GroupMember表
                        syncGroupUsersByChannelId(conversation.getChannelId());
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                    }
                });
    }

    /**
     * True only when the message's single operator, read from getOperators rather than the
     * operated list, is the current user. It is false when no operator is set.
     */
    public boolean isOperators(MyMessage message) {
        OperatorBean operatorsBean = message.getOperators();
        if (operatorsBean != null
                && WeTalkCacheUtil.readPersonID().equals(operatorsBean.getUserId())) {
            return true;
        }
        return false;
    }

}
