package com.lorritra.global.model.dao.member;

import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;

import java.util.List;

/**
 * 群成员表操作，成员主键 memberId = 群id + 用户id
 */
public interface GroupMemberDao {

    void save(ParticipantChannelDB member);

    void update(ParticipantChannelDB member);

    void saveOrUpdate(ParticipantChannelDB member);

    void saveOrUpdate(List<ParticipantChannelDB> members);

    void delete(List<ParticipantChannelDB> members);

    List<ParticipantChannelDB> queryAll();

    void markDeleteByGroupId(String groupId);

    void markDeleteByMemberId(List<String> memberIds);

    void markDeleteAll();

    ParticipantChannelDB queryByMemberId(String memberId);

    List<ParticipantChannelDB> queryByMemberId(List<String> memberIds);

    List<ParticipantChannelDB> queryByGroupId(String groupId);

    ParticipantChannelDB queryMemberByUserId(String groupId, String userId);
}
