package com.lorritra.global.model.dao.group;

import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;

import java.util.List;

/**
 * 群组表操作
 */
public interface GroupDao {

    void save(ChannelBeanDB group);

    void update(ChannelBeanDB group);

    void saveOrUpdate(ChannelBeanDB group);

    void saveOrUpdate(List<ChannelBeanDB> groups);

    void delete(List<ChannelBeanDB> groups);

    List<ChannelBeanDB> queryAll();

    List<String> queryValidGroupIds();

    List<ChannelBeanDB> queryValidGroup();

    void deleteByGroupId(List<String> groupIds);

    ChannelBeanDB queryByGroupId(String groupId);

    List<ChannelBeanDB> queryByGroupId(List<String> groupIds);
}
