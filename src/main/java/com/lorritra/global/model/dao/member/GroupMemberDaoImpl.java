/*
 * Persists group member rows through greenDAO's ParticipantChannelDBDao behind one shared
 * instance, fetching the DAO from the application's DaoDbHelper session on each call. The mark
 * methods never remove rows: they load the rows, set status 19 on each and write them back in one
 * transaction. The group and member-id forms then pass the converted rows to the group member
 * cache from CacheFactory. Because the database is written before the cache, a failed updateInTx
 * throws before the cache is touched.
 */
package com.lorritra.global.model.dao.member;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.cache.CacheFactory;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.gen.ParticipantChannelDBDao;
import com.lorritra.global.model.updatedb.DaoDbHelper;
import com.lorritra.global.utils.ObjUtil;

import java.util.List;

public class GroupMemberDaoImpl implements GroupMemberDao {

    private static final GroupMemberDaoImpl instance = new GroupMemberDaoImpl();

    public static GroupMemberDaoImpl getInstance() {
        return instance;
    }

    private GroupMemberDaoImpl() {
    }

    @Override
    public void save(ParticipantChannelDB member) {
        getParticipantDao().save(member);
    }

    @Override
    public void update(ParticipantChannelDB member) {
        getParticipantDao().update(member);
    }

    @Override
    public void saveOrUpdate(ParticipantChannelDB member) {
        getParticipantDao().insertOrReplaceInTx(member);
    }

    @Override
    public void saveOrUpdate(List<ParticipantChannelDB> members) {
        getParticipantDao().insertOrReplaceInTx(members);
    }

    @Override
    public void delete(List<ParticipantChannelDB> members) {
        getParticipantDao().deleteInTx(members);
    }

    @Override
    public List<ParticipantChannelDB> queryAll() {
        return getParticipantDao().loadAll();
    }

    //状态19标记为已删除
    @Override
    public void markDeleteByGroupId(String groupId) {
        List<ParticipantChannelDB> members = queryByGroupId(groupId);
        for (ParticipantChannelDB member : members) {
            member.setStatus(19);
        }
        getParticipantDao().updateInTx(members);
        // setNewData is keyed by the group, while the member-id form uses addData because its rows
        // may span several groups. An empty group passes an empty list.
        CacheFactory.getGroupMemberCache().setNewData(groupId, ObjUtil.convertParticipant(members));
    }

    @Override
    public void markDeleteByMemberId(List<String> memberIds) {
        List<ParticipantChannelDB> members = queryByMemberId(memberIds);
        for (ParticipantChannelDB member : members) {
            member.setStatus(19);
        }
        getParticipantDao().updateInTx(members);
        CacheFactory.getGroupMemberCache().addData(ObjUtil.convertParticipant(members));
    }

    @Override
    public void markDeleteAll() {
        // Every row in the table is marked, whatever its group.
        List<ParticipantChannelDB> members = queryAll();
        for (ParticipantChannelDB member : members) {
            member.setStatus(19);
        }
        getParticipantDao().updateInTx(members);
    }

    @Override
    public ParticipantChannelDB queryByMemberId(String memberId) {
        // Loads by primary key and returns null when no row has it, while the list form matches
        // the LocalId column instead.
        return getParticipantDao().load(memberId);
    }

    @Override
    public List<ParticipantChannelDB> queryByMemberId(List<String> memberIds) {
        return getParticipantDao().queryBuilder()
                .where(ParticipantChannelDBDao.Properties.LocalId.in(memberIds))
                .list();
    }

    @Override
    public List<ParticipantChannelDB> queryByGroupId(String groupId) {
        // Rows with the higher owner value come first, then members by LastSeen ascending, with Id
        // breaking ties so the order is stable.
        return getParticipantDao().queryBuilder()
                .where(ParticipantChannelDBDao.Properties.ChannelId.eq(groupId))
                .orderDesc(ParticipantChannelDBDao.Properties.Owner)
                .orderAsc(ParticipantChannelDBDao.Properties.LastSeen, ParticipantChannelDBDao.Properties.Id)
                .list();
    }

    //成员主键由群id与用户id拼接而成
    @Override
    public ParticipantChannelDB queryMemberByUserId(String groupId, String userId) {
        // For group "g1" and user "u9" the key is "g1u9". No separator is added, so both ids must
        // be in the same form used when the rows were keyed.
        return getParticipantDao().load(groupId+userId);
    }

    private ParticipantChannelDBDao getParticipantDao() {
        return DaoDbHelper.getInstance(AppUtils.getApplication())
                .getSession()
                .getParticipantChannelDBDao();
    }
}
