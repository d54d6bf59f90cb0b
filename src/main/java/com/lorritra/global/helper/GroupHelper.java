/*
 * Static lookups about a group channel and its members, reading GroupRepository,
 * GroupMemberRepository and SessionRepository, with UserHelper supplying per-user remarks and
 * avatars. The name and avatar methods return null or a fallback where a lookup misses, so
 * getGroupDisplayName can try each source in turn. The "My" variants pass the current user id from
 * WeTalkCacheUtil.readPersonID into the general membership, role and mute checks.
 */
package com.lorritra.global.helper;

import android.text.TextUtils;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.cache.member.MemberRoleType;
import com.lorritra.global.model.repository.GroupMemberRepository;
import com.lorritra.global.model.repository.GroupRepository;
import com.lorritra.global.model.repository.SessionRepository;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupHelper {

    /**
     * 获取群名称
     */
    public static String getGroupName(String channelId) {
        // Null when the group is unknown or its name is empty, which lets getGroupDisplayName move
        // on to the next source.
        ChannelBean g = GroupRepository.getInstance().queryGroupById(channelId);
        if (g != null && !TextUtils.isEmpty(g.getName())) {
            return g.getName();
        }
        return null;
    }

    /**
     * 获取群聊默认名称
     */
    public static String getCompoundGroupName(String channelId) {
        // Passes 4 as the second argument, as getGroupAvatar does, so the composed name and the
        // avatar list draw on the same member query.
        List<ParticipantChannel> ms = GroupMemberRepository.getInstance().queryCompoundGroupMembers(channelId,
                4);
        StringBuilder sb = new StringBuilder();
        for (ParticipantChannel m : ms) {
            sb.append(getMemberDisplayName(channelId, m.getUserId()));
            sb.append("、");
        }
        // Drops the trailing separator: members Ann and Bo give "Ann、Bo、", trimmed to "Ann、Bo".
        // With no members the result is empty, which getGroupDisplayName treats as missing.
        int length = sb.length();
        if (length > 0) {
            sb.deleteCharAt(length - 1);
        }
        return sb.toString();
    }

    /**
     * 获取群聊备注名称
     */
    public static String getGroupRemarkName(String channelId) {
        ChannelBean g = GroupRepository.getInstance().queryGroupById(channelId);
        if (g != null && g.getParticipant() != null && !TextUtils.isEmpty(g.getParticipant().getGroupNameNotes())) {
            return g.getParticipant().getGroupNameNotes();
        }
        return null;
    }

    /**
     * 获取群聊的显示名称(优先级: 备注 > 名称 > 成员名称 > 固定文案)
     */
    public static String getGroupDisplayName(String channelId) {
        // Sources are tried in order. For example, with no remark and no group name but members
        // Ann and Bo, the result is "Ann、Bo". Only when all three sources are empty is the
        // group_list string returned.
        String remarkName = getGroupRemarkName(channelId);
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        String groupName = getGroupName(channelId);
        if (!TextUtils.isEmpty(groupName)) {
            return groupName;
        }
        String compoundGroupName = getCompoundGroupName(channelId);
        if (!TextUtils.isEmpty(compoundGroupName)) {
            return compoundGroupName;
        }
        return AppUtils.getApplication().getString(R.string.group_list);
    }

    public static String getGroupNumber(String channelId) {
        ChannelBean g = GroupRepository.getInstance().queryGroupById(channelId);
        if (g != null && !TextUtils.isEmpty(g.getGroupNum())) {
            return g.getGroupNum();
        }
        return null;
    }

    /**
     * 群头像判断
     */
    public static boolean hasUpdateGroupAvatar(String channelId) {
        ChannelBean g = GroupRepository.getInstance().queryGroupById(channelId);
        // True only for a known group with a non-empty thumbnail id.
        if (g != null && !TextUtils.isEmpty(g.getThumbnailId())) {
            return true;
        }
        return false;
    }

    /**
     * 获取群头像信息
     */
    public static List<String> getGroupAvatar(String channelId) {
        List<String> avatarGroup = new ArrayList<>();
        ChannelBean g = GroupRepository.getInstance().queryGroupById(channelId);
        // A group thumbnail takes precedence, and the list then holds just that one entry.
        if (g != null && !TextUtils.isEmpty(g.getThumbnailId())) {
            avatarGroup.add(g.getThumbnailId());
            return avatarGroup;
        }
        List<ParticipantChannel> ms = GroupMemberRepository.getInstance().queryCompoundGroupMembers(channelId,
                4);
        // Adds one entry per member in query order, with an empty string where a member has no
        // photo, so positions stay aligned with members.
        for (ParticipantChannel m : ms) {
            MUserInfo user = m.getUser();
            if (user != null && !TextUtils.isEmpty(user.getPhotoFileId())) {
                avatarGroup.add(user.getPhotoFileId());
            } else {
                avatarGroup.add("");
            }
        }
        return avatarGroup;
    }

    /**
     * 获取群成员显示名(优先级: 备注 > 群备注 > 昵称)
     */
    public static String getMemberDisplayName(String channelId, String userId) {
        // UserHelper's remark applies only to friends with a revised contact name, and it is tried
        // before the member's in-group remark.
        String remarkName = UserHelper.getRemarkName(userId);
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        String memberRemarkName = getMemberRemarkName(channelId, userId);
        if (!TextUtils.isEmpty(memberRemarkName)) {
            return memberRemarkName;
        }
        return getMemberNickname(channelId, userId);
    }

    /**
     * 获取群成员昵称
     */
    public static String getMemberNickname(String channelId, String userId) {
        ParticipantChannel m = GroupMemberRepository.getInstance().queryGroupMember(channelId, userId);
        if (m != null) {
            MUserInfo user = m.getUser();
            if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                return user.getNickName();
            }
        }
        // Falls back to the userId itself when no member record or nickname is found.
        return userId;
    }

    /**
     * 获取群成员备注名称
     */
    public static String getMemberRemarkName(String channelId, String userId) {
        ParticipantChannel m = GroupMemberRepository.getInstance().queryGroupMember(channelId, userId);
        // The member's userName counts as a remark only when reviseFlag equals 1.
        if (m != null && m.getReviseFlag() == 1) {
            return m.getUserName();
        }
        return null;
    }

    /**
     * 获取群成员头像(优先级: 自己 > 群 > 个人)
     */
    public static String getMemberAvatar(String channelId, String uid) {
        // The current user's avatar comes from the user record, skipping the per-group avatar.
        if (UserHelper.isMyself(uid)) {
            return UserHelper.getAvatar(uid);
        }
        ParticipantChannel m = GroupMemberRepository.getInstance().queryGroupMember(channelId, uid);
        if (m != null && !TextUtils.isEmpty(m.getItemAvatar())) {
            return m.getItemAvatar();
        }
        return UserHelper.getAvatar(uid);
    }

    /**
     * 是否在自己的群中
     */
    public static boolean isMyGroup(String channelId) {
        return isInGroup(channelId, WeTalkCacheUtil.readPersonID());
    }

    /**
     * 是否是群主
     */
    public static boolean isMyGroupOwner(String channelId) {
        return isGroupOwner(channelId, WeTalkCacheUtil.readPersonID());
    }

    /**
     * 是否是管理员
     */
    public static boolean isMyGroupAdmin(String channelId) {
        return isGroupAdmin(channelId, WeTalkCacheUtil.readPersonID());
    }

    /**
     * 是否在群中
     */
    public static boolean isInGroup(String channelId, String uid) {
        // A member record decides by whether its status equals 10. Without one, the session record
        // for the channel decides by the same value. With neither, the user counts as outside the
        // group.
        ParticipantChannel gm = GroupMemberRepository.getInstance().queryGroupMember(channelId, uid);
        if (gm != null) {
            return gm.getStatus() == 10;
        } else {
            BCConversation session = SessionRepository.getInstance().querySessionById(channelId);
            if (session != null) {
                return session.getStatus() == 10;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否群主
     */
    public static boolean isGroupOwner(String channelId, String uid) {
        ChannelBean g = GroupRepository.getInstance().queryGroupById(channelId);
        if (g != null) {
            // Compares the group's owner id with uid; an unknown group yields false.
            return TextUtils.equals(g.getOwnerId(), uid);
        }
        return false;
    }

    /**
     * 是否管理员
     */
    public static boolean isGroupAdmin(String channelId, String uid) {
        ParticipantChannel m = GroupMemberRepository.getInstance().queryGroupMember(channelId, uid);
        if (m != null) {
            // Reads the admin flag from the member record; no record means not an admin.
            return m.isAdmin();
        }
        return false;
    }

    /**
     * 是否禁言
     */
    public static boolean isDisableSendMsgToMe(String channelId) {
       return isDisableSendMsg(channelId,WeTalkCacheUtil.readPersonID());
    }

    /**
     * 是否全员禁言
     */

    public static boolean isDisableSendMsgToAll(String channelId) {
        ChannelBean g = GroupRepository.getInstance().queryGroupById(channelId);
        // Group-wide mute is on when disableSendMsg equals 1; an unknown group means not muted.
        return g != null ? g.getDisableSendMsg() == 1 : false;
    }

    /**
     * 是否禁言
     */
    public static boolean isDisableSendMsg(String channelId,String uid) {
        // 管理员不禁言
        if (isGroupAdmin(channelId, uid)) {
            // This check runs first, so an admin can send even when the whole group is muted.
            return false;
        }
        // 全员禁言
        if (isDisableSendMsgToAll(channelId)) {
            return true;
        }
        // 个人禁言
        ParticipantChannel m = GroupMemberRepository.getInstance().queryGroupMember(channelId,uid);
        // A per-member flag of 1 mutes the user; without a member record the user is not muted.
        return m != null ? m.getDisableSendMsg() == 1 : false;
    }

    /**
     * 是否已经解散
     */
    public static boolean isDissolutionGroup(BCConversation conversation) {
        // A conversation whose message type equals 62 counts as dissolved; null yields false.
        return conversation != null&&conversation.getMessageType()== 62;
    }

    /**
     * In the member record, owner outranks admin; isInGroup then upgrades NoMember to Member.
     * Example: a record with neither flag and status 10 gives Member. An owner record keeps Owner
     * without any status check. No record and no session gives NoMember.
     */
    public static MemberRoleType getMemberRole(String channelId, String userId){
        ParticipantChannel channelParticipant = GroupMemberRepository.getInstance().queryGroupMember(channelId,userId);
        MemberRoleType memberRole = MemberRoleType.NoMember ;
        if(channelParticipant!=null){
            if(channelParticipant.isOwner()){
                memberRole = MemberRoleType.Owner;
            }else if(channelParticipant.isAdmin()){
                memberRole = MemberRoleType.Manager;
            }
        }
        if(isInGroup(channelId,userId)){
            if(memberRole == MemberRoleType.NoMember){
                memberRole = MemberRoleType.Member;
            }
        }
        return memberRole;
    }
}
