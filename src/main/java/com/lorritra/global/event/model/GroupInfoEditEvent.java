/*
 * Mutable payload for group-information changes, keyed by channel id. Only channelId is set by the
 * constructor. Each boolean starts false and each object field starts null, so a receiver sees
 * these defaults for anything the sender did not assign before posting.
 */
package com.lorritra.global.event.model;

import com.lorritra.global.model.bean.ParticipantListDto;
import com.lorritra.global.model.bean.im.BCConversation;

import java.util.List;

public class GroupInfoEditEvent {

    public ParticipantListDto participantListDto;

    public String channelId;
    public String remark;
    public boolean isEditChannelThumbnailSucess = false;
    public String newChannelThumbnail;
    public boolean isDisbandGroup = false;
    public boolean isDeleteLeaveGroupSucess = false;
    public boolean deleteGroupMember = false;
    /**
     * Null unless a sender assigns it; no empty list is created.
     */
    public List<String> deleteGroupMemberIds;
    public  boolean addGroupMember = false;
    public boolean updateAdmin = false;
    public boolean isEditChannelNameSucess = false;
    public String newChannelName;
    public BCConversation bcConversation;
    public boolean updateRemark = false;
    public boolean updateNickName = false;

    public String userId;
    public String newNickName;
    public boolean isOpenInviteAudit = false;
    public boolean checkedSaveAddressBook = false;
    public boolean groupTransfer = false;

    public boolean isChangedOpenInviteAudit = false;

    public  boolean updateSaveAddressBookState = false;

    public boolean isSetAutomaticClearance = false;

    public boolean updateAnnouncement = false;

    public String announcement;



    public GroupInfoEditEvent(String channelId) {
        this.channelId = channelId;
    }
}
