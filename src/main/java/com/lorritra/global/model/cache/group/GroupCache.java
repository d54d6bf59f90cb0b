/*
 * Keeps groups in memory as ChannelBeans keyed by their channel id, in one shared instance backed
 * by a concurrent map, so calls from several threads need no extra locking. Filling the cache is
 * handed to the group repository.
 */
package com.lorritra.global.model.cache.group;

import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.GroupRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Group cache
 * Stores ChannelBean (group data)
 * Singleton pattern consistent with SessionCache pattern
 */
public class GroupCache {
    private static final GroupCache instance = new GroupCache();

    // Cache storage: Key = channelId (groupId), Value = ChannelBean
    private final Map<String, ChannelBean> cache = new ConcurrentHashMap<>();

    private GroupCache() {
    }

    public static GroupCache getInstance() {
        return instance;
    }

    /**
     * Returns null both for an empty id and for an id that is not cached.
     */
    public ChannelBean getGroup(String groupId) {
        if (EmptyUtil.isNotEmpty(groupId)) {
            return cache.get(groupId);
        }
        return null;
    }

    /**
     * Returns a snapshot copy, so later saves or removals do not change a list already handed out.
     */
    public List<ChannelBean> getAllGroups() {
        return new ArrayList<>(cache.values());
    }

    /**
     * Beans without an id are skipped silently, and a bean whose id is already cached replaces the
     * old one.
     */
    public void save(ChannelBean channelBean) {
        if (channelBean != null && EmptyUtil.isNotEmpty(channelBean.getId())) {
            cache.put(channelBean.getId(), channelBean);
        }
    }

    public void save(List<ChannelBean> channelBeans) {
        if (EmptyUtil.isNotEmpty(channelBeans)) {
            for (ChannelBean bean : channelBeans) {
                save(bean);
            }
        }
    }

    public boolean isEmpty() {
        return cache.isEmpty();
    }

    public boolean contains(String groupId) {
        if (EmptyUtil.isNotEmpty(groupId)) {
            return cache.containsKey(groupId);
        }
        return false;
    }

    public void remove(String groupId) {
        if (EmptyUtil.isNotEmpty(groupId)) {
            cache.remove(groupId);
        }
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Loading is done by GroupRepository; this cache only delegates to it.
     */
    public void buildCache() {
        GroupRepository.getInstance().buildCache();
    }
}
