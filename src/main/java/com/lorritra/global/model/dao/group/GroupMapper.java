/*
 * Builds Group cache objects from channel rows. It copies the basic fields and derives the times,
 * the deletion flag, the current user's role, the verify type, and the nested setting and notice,
 * all from the same row. The list form converts each row in order using the single form.
 */
package com.lorritra.global.model.dao.group;

import android.text.TextUtils;

import com.lorritra.global.model.cache.group.Group;
import com.lorritra.global.model.cache.group.GroupVerifyType;
import com.lorritra.global.model.cache.member.MemberRoleType;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群实体类转换
 */
public class GroupMapper {

    public static List<Group> convert(List<ChannelBeanDB> channelBeanDBS) {
        List<Group> groups = new ArrayList<>();
        for (ChannelBeanDB channel : channelBeanDBS) {
            groups.add(convert(channel));
        }
        return groups;
    }

    public static Group convert(ChannelBeanDB channel) {
        Group group = new Group();
        group.groupId = channel.getId();
        group.ownerId = channel.getOwnerId();
        group.creatorId = channel.getCreatedBy();
        group.groupNum = channel.getGroupNum();
        group.groupName = channel.getName();
        group.sFace = channel.getThumbnailId();
        // Long.parseLong throws NumberFormatException when the stored creation time is null or not
        // a decimal number, which stops the whole list conversion.
        group.createTime = Long.parseLong(channel.getCreatedAtLong());
        // A missing update time falls back to the creation time: createTime 1000 with a null
        // updatedAt gives updateTime 1000.
        group.updateTime = channel.getUpdatedAt() != null ? Long.parseLong(channel.getUpdatedAt()) : group.createTime;
        group.memberTotal = channel.getParticipantCount();
        group.isDelete = channel.getStatus() == 0;
        group.introduce = channel.getDescription();
        //当前用户在群内的角色：1群主 2管理员 3普通成员
        boolean isAdmin = channel.getAdmin() == 1;
        boolean isOwner = TextUtils.equals(group.ownerId, WeTalkCacheUtil.readPersonID());
        // Ownership wins over the admin flag. A row with admin 1 whose owner id equals the current
        // person id still yields 1, admin 1 otherwise yields 2, and anything else yields 3.
        int typeValue = isOwner ? 1 : isAdmin ? 2 : 3;
        group.roleType = MemberRoleType.parse(typeValue);
        group.verifyType = GroupVerifyType.parse(channel.getInviteAudit());
        // The setting and notice objects must already exist on a new Group. Both reuse the owner
        // as modifier or publisher and take the group's times, and the notice text is always
        // empty.
        group.setting.settingId = channel.getId();
        group.setting.groupId = channel.getId();
        group.setting.modifierId = group.ownerId;
        group.setting.isMute = channel.getDisableSendMsg() == 1;
        group.setting.updateTime = group.updateTime;
        group.notice.publisherId = group.ownerId;
        group.notice.createTime = group.createTime;
        group.notice.updateTime = group.updateTime;
        group.notice.content = "";
        return group;
    }
}
