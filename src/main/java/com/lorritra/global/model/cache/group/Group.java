/*
 * Holds one group's profile, counts and flags along with the current user's role, invite and
 * verify policy, notice and settings. It answers questions about the current user by comparing the
 * stored ids with the person id read from WeTalkCacheUtil.
 */
package com.lorritra.global.model.cache.group;

import android.text.TextUtils;

import com.lorritra.global.model.cache.member.MemberRoleType;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.Serializable;

public class Group implements Serializable {
    public String groupId;

    public String groupName;

    public String remarkName;

    public String groupNum;

    public String ownerId;

    public String creatorId;

    public String introduce;

    public String face;

    public String sFace;

    public String qrUrl;

    public int memberLimit;

    public int memberTotal;

    public boolean isDelete;

    public long createTime;

    public long updateTime;

    /**
     * These defaults keep the five fields non-null on a fresh instance, and the role starts as an
     * ordinary member.
     */
    public MemberRoleType roleType = MemberRoleType.Member;
    public GroupInviteType inviteType = GroupInviteType.All;
    public GroupVerifyType verifyType = GroupVerifyType.Free;
    public GroupNotice notice = new GroupNotice();
    public GroupSetting setting = new GroupSetting();

    public String getAnnouncement() {
        return notice != null ? notice.content : null;
    }

    public boolean isCreatorToMe() {
        return TextUtils.equals(WeTalkCacheUtil.readPersonID(), creatorId);
    }

    public boolean isOwnerToMe() {
        return TextUtils.equals(WeTalkCacheUtil.readPersonID(), ownerId);
    }

    /**
     * True only for the Manager role; an owner's role does not satisfy this check.
     */
    public boolean isManagerToMe() {
        return roleType == MemberRoleType.Manager;
    }

    /**
     * Any role other than NoMember counts, including the default Member.
     */
    public boolean isInGroupToMe() {
        return roleType != MemberRoleType.NoMember;
    }
}
