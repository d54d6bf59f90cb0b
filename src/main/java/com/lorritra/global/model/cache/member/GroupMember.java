package com.lorritra.global.model.cache.member;

import java.io.Serializable;

/**
 * 群成员
 */
public class GroupMember implements Serializable {
    public String groupId;

    // 成员主键：群id + 用户id
    public String memberId;

    public String userId;

    public String nickname;

    public String remark;

    public boolean isMute;

    public boolean isDelete;

    public MemberRoleType roleType;

    public String sFace;

    public String face;
}
