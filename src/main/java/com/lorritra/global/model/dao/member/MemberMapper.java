/*
 * Turns participant rows into GroupMember cache objects. The role comes from the row's owner and
 * admin flags, and the avatar comes from a user lookup in UserRepository. The list form converts
 * each row in order.
 */
package com.lorritra.global.model.dao.member;

import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.cache.member.GroupMember;
import com.lorritra.global.model.cache.member.MemberRoleType;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class MemberMapper {

    public static List<GroupMember> convert(List<ParticipantChannelDB> participantChannelDBS) {
        List<GroupMember> members = new ArrayList<>();
        for (ParticipantChannelDB participant : participantChannelDBS) {
            members.add(convert(participant));
        }
        return members;
    }

    public static GroupMember convert(ParticipantChannelDB participant) {
        GroupMember member = new GroupMember();
        member.groupId = participant.getChannelId();
        member.memberId = participant.getLocalId();
        member.userId = participant.getUserId();
        member.nickname = participant.getUserName();
        // The remark is filled from the same user name as the nickname.
        member.remark = participant.getUserName();
        member.isMute = participant.getDisableSendMsg() == 1;
        // Status 19 is the value GroupMemberDaoImpl writes when it marks members deleted.
        member.isDelete = participant.getStatus() == 19;
        //角色：1群主 2管理员 3普通成员
        boolean isAdmin = participant.getAdmin() == 1;
        boolean isOwner = participant.getOwner() == 1;
        // The owner flag wins: owner 1 gives 1 even when admin is also 1, admin 1 alone gives 2,
        // and anything else gives 3.
        int typeValue = isOwner ? 1 : isAdmin ? 2 : 3;
        member.roleType = MemberRoleType.parse(typeValue);
        //user info
        MUserInfo user = UserRepository.getInstance().queryUserById(participant.getUserId());
        member.sFace = user.getPhotoFileId();
        member.face = user.getPhotoFileId();
        return member;
    }

}
