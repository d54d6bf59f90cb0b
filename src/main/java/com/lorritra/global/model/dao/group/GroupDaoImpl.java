/*
 * Stores and queries channel rows through greenDAO's ChannelBeanDBDao behind one shared instance,
 * fetching the DAO from the application's DaoDbHelper session on every call. The list queries keep
 * only type 2 rows and sort them by CreatedAtLong, highest first. queryValidGroup also requires
 * status 10, and queryValidGroupIds reduces that same result to ids. Lookups by id use the primary
 * key, either one key through load or many through an IN clause.
 */
package com.lorritra.global.model.dao.group;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.gen.ChannelBeanDBDao;
import com.lorritra.global.model.updatedb.DaoDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 群组表操作
 */
public class GroupDaoImpl implements GroupDao {

    private static final GroupDaoImpl instance = new GroupDaoImpl();

    public static GroupDaoImpl getInstance() {
        return instance;
    }

    private GroupDaoImpl() {
    }

    @Override
    public void save(ChannelBeanDB group) {
        getChannelDao().save(group);
    }

    @Override
    public void update(ChannelBeanDB group) {
        getChannelDao().update(group);
    }

    @Override
    public void saveOrUpdate(ChannelBeanDB group) {
        // insertOrReplaceInTx overwrites any row with the same key inside one transaction, so it
        // serves both new and known groups.
        getChannelDao().insertOrReplaceInTx(group);
    }

    @Override
    public void saveOrUpdate(List<ChannelBeanDB> groups) {
        getChannelDao().insertOrReplaceInTx(groups);
    }

    @Override
    public void delete(List<ChannelBeanDB> groups) {
        getChannelDao().deleteInTx(groups);
    }

    //类型2为群组
    @Override
    public List<ChannelBeanDB> queryAll() {
        // Status is not checked here, so type 2 rows of every status come back.
        return getChannelDao().queryBuilder().where(ChannelBeanDBDao.Properties.Type.eq(2))
                .orderDesc(ChannelBeanDBDao.Properties.CreatedAtLong).list();
    }

    @Override
    public List<String> queryValidGroupIds() {
        List<ChannelBeanDB> channels = queryValidGroup();
        List<String> groupIds = new ArrayList<>();
        // The ids keep the query's CreatedAtLong order, and an empty result yields an empty list.
        for (ChannelBeanDB channel : channels) {
            groupIds.add(channel.getId());
        }
        return groupIds;
    }

    //群组类型且状态为10的有效群
    @Override
    public List<ChannelBeanDB> queryValidGroup() {
        QueryBuilder<ChannelBeanDB> queryBuilder = getChannelDao().queryBuilder();
        return queryBuilder.where(queryBuilder.and(
                ChannelBeanDBDao.Properties.Type.eq(2),
                ChannelBeanDBDao.Properties.Status.eq(10)))
                .orderDesc(ChannelBeanDBDao.Properties.CreatedAtLong)
                .list();
    }

    @Override
    public void deleteByGroupId(List<String> groupIds) {
        getChannelDao().deleteByKeyInTx(groupIds);
    }

    @Override
    public ChannelBeanDB queryByGroupId(String groupId) {
        return getChannelDao().load(groupId);
    }

    @Override
    public List<ChannelBeanDB> queryByGroupId(List<String> groupIds) {
        // Unlike the single-id form, the result has no set order and simply leaves out ids that
        // have no row.
        return getChannelDao().queryBuilder()
                .where(ChannelBeanDBDao.Properties.Id.in(groupIds))
                .list();
    }

    private ChannelBeanDBDao getChannelDao() {
        return DaoDbHelper.getInstance(AppUtils.getApplication())
                .getSession()
                .getChannelBeanDBDao();
    }
}
