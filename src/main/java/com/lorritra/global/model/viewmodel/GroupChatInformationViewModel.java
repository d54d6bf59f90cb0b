/*
 * Keeps the state of one group chat's settings screen in fields and exposes it as a freshly built
 * GroupChatInformationViewBean. The repository listener registered in the constructor fills those
 * fields from the channel, the participant list and the chat settings, then pushes a bean to the
 * attached ViewModelListener. A cached result with network allowed triggers one more repository
 * request, so the screen can be delivered twice. Mute and photo changes call the server, update
 * the local conversation store and post RxBus events before reporting success or failure.
 * onDestroy detaches the listener, and that turns off the later UI callbacks.
 */
package com.lorritra.global.model.viewmodel;

import android.content.Context;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.ChatSettingDto;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.MuteBean;
import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.RobotListDto;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.GroupChatInformationRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GroupChatInformationViewModel {

    /**
     * This channel id is used for every repository request and as the fallback id for a compound
     * group name.
     */
    private String mChannelId;

    private GroupChatInformationRepository repository;
    private ViewModelListener viewModelListener;

    /**
     * These fields mirror the bean's fields. The page-data callback overwrites them, and
     * setGroupMute and changePhoto update isMute and avatarUrlList after a successful request.
     */
    private boolean isGroupOwner;
    private boolean isAdministrator;
    private List<String> avatarUrlList;
    private String groupName;
    private int groupMemberCount;
    private String groupId;
    private String groupAnnouncement;
    private String groupRemark;
    private List<ParticipantChannel> participants;
    private String myGroupNickName;
    private List<RobotBean> robotBeans;
    private boolean isMute;
    private boolean isStick;
    private boolean isCompoundGroupName;
    private boolean isAllowGroupInvite;
    private boolean isFindByGroupNum;
    private boolean isDestruct;
    private int destructType;
    private boolean isDisableSendMsg;
    private boolean isHidePersonalInfo;
    private boolean isSaveAddressBook;

    /**
     * The repository listener is registered here, so results that arrive before
     * setViewModelListener still update the fields but are not delivered to any screen.
     */
    public GroupChatInformationViewModel(String channelId) {
        this.mChannelId = channelId;
        repository = new GroupChatInformationRepository();
        initRepositoryListener();
    }

    public void setViewModelListener(ViewModelListener viewModelListener) {
        this.viewModelListener = viewModelListener;
    }

    /**
     * Each call makes a new bean, which copies the avatar and participant lists, so later field
     * changes do not alter beans already handed out. robotBeans is still shared.
     */
    private GroupChatInformationViewBean createViewBean() {
        return new GroupChatInformationViewBean(
                isGroupOwner,
                isAdministrator,
                avatarUrlList,
                groupName,
                groupMemberCount,
                groupId,
                groupAnnouncement,
                groupRemark,
                participants,
                myGroupNickName,
                robotBeans,
                isMute,
                isStick,
                isCompoundGroupName,
                isAllowGroupInvite,
                isFindByGroupNum,
                isDestruct,
                destructType,
                isDisableSendMsg,
                isHidePersonalInfo,
                isSaveAddressBook);
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        viewModelListener = null;
    }

    /**
     * 获取viewbean
     */
    public GroupChatInformationViewBean getData() {
        // Before the first callback, the booleans are false, the counts are 0 and the strings are
        // null, which the bean turns into "".
        return createViewBean();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Differs from refreshData only in passing true as the third argument. When a callback
        // then arrives with isFromCache and isTryRequestNetwork both true, the listener issues a
        // follow-up request with both flags false.
        repository.getPageData(mChannelId, true, true);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        repository.getPageData(mChannelId, true, false);
    }

    /**
     * 刷新缓存中的群成员信息
     */
    public void refreshParticipant(ParticipantChannel participant) {
        // Does nothing until page data has set the participant list.
        if (participants == null) {
            return;
        }
        // Matches by user id and keeps the last matching index. This assumes every stored
        // participant and the argument have a non-null user and id.
        int IntexOf = -1;
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).getUser().getId().equals(participant.getUser().getId())) {
                IntexOf = i;
            }
        }
        if (IntexOf != -1) {
            // Removing and then inserting at the same index keeps order and size. Because
            // participants is the repository's list instance, the replacement is visible there as
            // well.
            participants.remove(IntexOf);
            participants.add(IntexOf, participant);
        }

    }


    private void initRepositoryListener() {
        repository.setListener(new GroupChatInformationRepository.Listener() {


            @Override
            public void getPageData(boolean isFromCache, boolean isTryRequestNetwork, ChannelBean channelBean, ParticipantListDto participantListDto, ChatSettingDto chatSettingDto) {
                if (channelBean != null) {
                    MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
                    // Ownership requires a cached user whose id equals the channel's ownerId. With
                    // no cached user, isGroupOwner is false.
                    if (userInfo != null && userInfo.getId().equals(channelBean.getOwnerId())) {
                        isGroupOwner = true;
                    } else {
                        isGroupOwner = false;
                    }
                    if (channelBean.getParticipant() != null && channelBean.getParticipant().isAdmin()) {
                        isAdministrator = true;
                    } else {
                        isAdministrator = false;
                    }
                    // A new list is made on every callback. It starts with the channel thumbnail
                    // when that is not blank, and member photos are added later only if it is
                    // still empty.
                    avatarUrlList = new ArrayList<>();
                    String thumbnailUrl = channelBean.getThumbnailId();
                    if (!StringUtils.isBlank(thumbnailUrl)) {
                        avatarUrlList.add(thumbnailUrl);
                    }
                    // A whitespace-only name counts as no name, so it leads to the compound name
                    // below when participants are present.
                    if (channelBean.getName() != null && !channelBean.getName().trim().isEmpty()) {
                        groupName = channelBean.getName();
                    } else {
                        groupName = "";
                    }
                    groupId = channelBean.getGroupNum();
                    isFindByGroupNum = channelBean.isFindByGroupNum();
                    String announcement;
                    if ((announcement = channelBean.getDescription()) != null && !announcement.trim().isEmpty()) {
                        // String.replace removes the literal text "[@*]" and does not use a
                        // pattern. For example, "Hi[@*]all" becomes "Hiall".
                        groupAnnouncement = announcement.replace("[@*]", "");
                    } else {
                        groupAnnouncement = "";
                    }
                    if (channelBean.getParticipant() != null && channelBean.getParticipant().getGroupNameNotes() != null) {
                        // The remark is trimmed, while groupName and the nickname keep their
                        // surrounding spaces.
                        groupRemark = channelBean.getParticipant().getGroupNameNotes().trim();
                    } else {
                        groupRemark = "";
                    }
                    // A nickname is shown only when reviseFlag is non-zero and the participant's
                    // user name is not blank. Otherwise it is "".
                    if (channelBean.getParticipant() != null
                            && channelBean.getParticipant().getReviseFlag() != 0
                            && channelBean.getParticipant().getUserName() != null
                            && !channelBean.getParticipant().getUserName().trim().isEmpty()) {
                        myGroupNickName = channelBean.getParticipant().getUserName();
                    } else {
                        myGroupNickName = "";
                    }

                    // Invites count as allowed only when inviteAudit is 0. Mute-all and hidden
                    // identity are on only for a value of exactly 1.
                    isAllowGroupInvite = channelBean.getInviteAudit() == 0;
                    isDestruct = channelBean.isDestruct();
                    destructType = channelBean.getDestructType();
                    isDisableSendMsg = channelBean.getDisableSendMsg() == 1;
                    isHidePersonalInfo = channelBean.getHidePersonalInfo() == 1;
                    isSaveAddressBook = channelBean.getParticipant() != null && channelBean.getParticipant().getSaveAddressBook() == 1;

                } else {
                    // With no channel, every channel-derived field is reset, and destructType
                    // becomes -1 rather than 0.
                    isGroupOwner = false;
                    isAdministrator = false;
                    avatarUrlList = new ArrayList<>();
                    groupName = "";
                    groupId = "";
                    isFindByGroupNum = false;
                    groupAnnouncement = "";
                    groupRemark = "";
                    myGroupNickName = "";
                    isAllowGroupInvite = false;
                    isDestruct = false;
                    destructType = -1;
                    isDisableSendMsg = false;
                    isHidePersonalInfo = false;
                    isSaveAddressBook = false;
                }

                // Reset on every callback so that a compound-name flag from an earlier result does
                // not carry over.
                isCompoundGroupName = false;
                if (participantListDto != null && participantListDto.participants != null) {
                    // Member photos fill the avatar list only when no thumbnail was found. A null
                    // photo id is still added.
                    if (avatarUrlList.isEmpty()) {
                        for (ParticipantChannel participantChannel : participantListDto.participants) {
                            MUserInfo user = participantChannel.getUser();
                            if (user != null) {
                                avatarUrlList.add(user.getPhotoFileId());
                            }
                        }
                    }

                    // The compound name is computed only when a participant list exists. Without
                    // one, an unnamed group keeps "" and isCompoundGroupName stays false. The
                    // channel's own id is preferred over mChannelId.
                    if (groupName.isEmpty()) {
                        groupName = GroupHelper.getCompoundGroupName(channelBean != null ? channelBean.getId() : mChannelId);
                        isCompoundGroupName = true;
                    }
                    // With no participant list, the count is 0 and the participants field becomes
                    // an empty list.
                    groupMemberCount = participantListDto.participants.size();
                    // The list is stored by reference and not copied, which is what lets
                    // refreshParticipant edit it in place.
                    participants = participantListDto.participants;
                } else {
                    groupMemberCount = 0;
                    participants = new ArrayList<>();
                }
                // Missing chat settings mean not muted and not pinned.
                if (chatSettingDto == null) {
                    isMute = false;
                    isStick = false;
                } else {
                    isMute = chatSettingDto.muteNotifications;
                    isStick = chatSettingDto.stickyOnTop;
                }

                // The screen is updated before the follow-up request, so cached data appears first
                // and the network result arrives through a second callback.
                if (viewModelListener != null) {
                    viewModelListener.loadData(createViewBean());
                }

                // The follow-up passes false for both flags, so its own callback cannot start
                // another request.
                if (isFromCache && isTryRequestNetwork) {
                    repository.getPageData(mChannelId, false, false);
                }
            }

            @Override
            public void getRobotData(boolean isFromCache, boolean isTryRequestNetwork, RobotListDto robotListDto) {
                if (robotListDto != null && robotListDto.robots != null && !robotListDto.robots.isEmpty()) {
                    robotBeans = robotListDto.robots;
                } else {
                    robotBeans = new ArrayList<>();
                }
            }
        });
    }

    public void setGroupMute(Context context, final String channelId, final boolean isMute) {
        // The progress HUD is dismissed in both onSuccess and onFail.
        final KProgressHUD progressHUD = ProgressHUD.show(context);
        SessionApiFactory.getInstance()
                .setMute(channelId, isMute)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MuteBean>() {
                    @Override
                    protected void onSuccess(MuteBean muteBean) {
                        progressHUD.dismiss();
                        if (viewModelListener != null) {
                            BCConversationDB localConversation = LocalRepository.getInstance().getConversationByID(channelId);
                            if (localConversation != null) {
                                // Converts the stored row, sets the mute flag and saves it. The
                                // in-memory conversation held by ChatManger is updated as well, so
                                // both copies agree.
                                BCConversation bcConversation = ObjUtil.convert(localConversation);
                                bcConversation.setMuteNotifications(isMute);
                                //保存本地数据库并刷新页面
                                LocalRepository.getInstance().saveBCConversationAndUpdateUI(bcConversation);
                                BCConversation conversation = ChatManger.getInstance().getConversationFromList(channelId);
                                if (conversation != null) {
                                    conversation.setMuteNotifications(isMute);
                                }

                                //通知刷新该会话
                                ConversationEvent event = new ConversationEvent(bcConversation);
                                // The event carries this channel id in refreshOneByChannelId
                                // alongside the updated conversation.
                                event.refreshOneByChannelId = channelId;
                                RxBus.getInstance().post(event);
                            }

                            // The unread-total event is posted even when no local conversation
                            // exists for the channel.
                            RxBus.getInstance().post(new AllUnReadNumChangedEvent());

                            // The field changes only after the server confirms, so getData then
                            // reflects the new state.
                            GroupChatInformationViewModel.this.isMute = isMute;
                            viewModelListener.setGroupMute(true);
                        }
                    }

                    @Override
                    protected void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        progressHUD.dismiss();
                        if (viewModelListener != null) {
                            viewModelListener.setGroupMute(false);
                        }
                    }
                });
    }

    /**
     * The flatMap step syncs the local conversation before subscribers see the result, and the
     * same returned channel is then passed on.
     */
    public void changePhoto(Context context, String channelId, String photoFileId) {
        final KProgressHUD progressHUD = ProgressHUD.show(context);
        GroupApiFactory.getInstance()
                .editChannelThumbnail(channelId, photoFileId)

                .flatMap(new Function<ChannelBean, ObservableSource<ChannelBean>>() {
                    @Override
                    public ObservableSource<ChannelBean> apply(ChannelBean channelBean) throws Exception {
                        // 同步本地会话中的群头像
                        BCConversationDB localConversation = LocalRepository.getInstance().getConversationByID(channelBean.getId());
                        if (localConversation != null) {
                            BCConversation bcConversation = ObjUtil.convert(localConversation);
                            ChannelBean oldChannel = bcConversation.getChannel();
                            // Without a cached channel, the returned channel is stored whole.
                            // Otherwise only the thumbnail on the existing channel is replaced,
                            // and its other fields are kept.
                            if (oldChannel == null) {
                                bcConversation.setImageId(channelBean.getThumbnailId());
                                bcConversation.setImageUrl(channelBean.getThumbnailId());
                                bcConversation.setChannel(channelBean);
                            } else {
                                oldChannel.setThumbnailId(channelBean.getThumbnailId());
                                bcConversation.setImageId(oldChannel.getThumbnailId());
                                bcConversation.setImageUrl(oldChannel.getThumbnailId());
                                bcConversation.setChannel(oldChannel);
                            }
                            // Converts back to the database form for saving. Unlike setGroupMute,
                            // this save does not call the UI-updating variant.
                            LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(bcConversation));
                        }
                        return RxSchedulerUtils.createData(channelBean);
                    }
                })

                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean channelBean) {
                        progressHUD.dismiss();
                        // The edit event is posted whether or not a listener is still attached.
                        GroupInfoEditEvent event = new GroupInfoEditEvent(channelBean.getId());
                        event.isEditChannelThumbnailSucess = true;
                        event.newChannelThumbnail = channelBean.getThumbnailId();
                        RxBus.getInstance().post(event);
                        if (viewModelListener != null) {
                            // On success the avatar list becomes just the new thumbnail, with no
                            // member-photo fallback.
                            avatarUrlList = new ArrayList<>();
                            avatarUrlList.add(channelBean.getThumbnailId());
                            viewModelListener.changePhoto(true);
                        }
                    }

                    @Override
                    protected void onFail(String errorMessage) {
                        progressHUD.dismiss();
                        if (viewModelListener != null) {
                            viewModelListener.changePhoto(false);
                        }
                    }
                });
    }

    /**
     * These are the callbacks the screen implements. The two boolean methods report whether the
     * server request succeeded.
     */
    public interface ViewModelListener {
        void loadData(GroupChatInformationViewBean viewBean);

        void setGroupMute(boolean isSucess);

        void changePhoto(boolean isSucess);
    }
}
