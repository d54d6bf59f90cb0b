/*
 * Holds user info for the whole process in one shared instance, keyed by user id in a
 * ConcurrentHashMap, so concurrent reads and writes need no extra locking. Each lookup, save and
 * removal first checks the id with EmptyUtil.isNotEmpty. When the check fails, the call does
 * nothing, returns null or returns false. buildCache hands the filling of the cache to
 * UserRepository.
 */
package com.lorritra.global.model.cache.user;

import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCache {

    private static final UserCache instance = new UserCache();

    public static UserCache getInstance() {
        return instance;
    }

    //本地缓存用户信息
    private final Map<String, MUserInfo> cache = new ConcurrentHashMap<>();

    private UserCache() {
    }

    //根据id获取缓存好友信息
    public MUserInfo getUser(String contactId) {
        // ConcurrentHashMap.get throws NullPointerException on a null key, so this guard turns a
        // bad id into a plain null result.
        if (EmptyUtil.isNotEmpty(contactId)) {
            return cache.get(contactId);
        }
        return null;
    }

    //获取缓存的全部的好友信息
    public List<MUserInfo> getAllUsers() {
        // The values are copied into a new list, so callers may change it freely. Its order
        // follows the map and is not fixed.
        return new ArrayList<>(cache.values());
    }

    //保存单个好友信息
    public void save(MUserInfo info) {
        // ConcurrentHashMap rejects null keys, so entries without a usable id are skipped here
        // rather than thrown on.
        if (info == null || !EmptyUtil.isNotEmpty(info.getId())) {
            return;
        }
        // A second save with the same id replaces the first, so the latest info wins.
        cache.put(info.getId(), info);
    }

    //保存多个好友信息
    public void save(List<MUserInfo> contacts) {
        if (EmptyUtil.isNotEmpty(contacts)) {
            for (MUserInfo contact : contacts) {
                save(contact);
            }
        }
    }

    //判断好友是否为空
    public boolean isEmpty() {
        return cache.isEmpty();
    }

    //判断好友是否存在
    public boolean contains(String userId) {
        if (EmptyUtil.isNotEmpty(userId)) {
            return cache.containsKey(userId);
        }
        return false;
    }

    //移除好友信息
    public void remove(String userId) {
        if (EmptyUtil.isNotEmpty(userId)) {
            cache.remove(userId);
        }
    }

    //清空好友信息
    public void clear() {
        cache.clear();
    }

    //通过仓库构建好友缓存
    public void buildCache() {
        UserRepository.getInstance().buildCache();
    }

}
