package com.lorritra.global.model.cache;

import com.lorritra.global.model.cache.contact.ContactCache;
import com.lorritra.global.model.cache.group.GroupCache;
import com.lorritra.global.model.cache.member.GroupMemberCache;
import com.lorritra.global.model.cache.session.SessionCache;
import com.lorritra.global.model.cache.user.UserCache;

/**
 * 内存缓存入口
 */
public class CacheFactory {

    public static UserCache getUserCache() {
        return UserCache.getInstance();
    }

    public static SessionCache getSessionCache() {
        return SessionCache.getInstance();
    }

    public static ContactCache getContactCache() {
        return ContactCache.getInstance();
    }

    public static GroupCache getGroupCache() {
        return GroupCache.getInstance();
    }

    public static GroupMemberCache getGroupMemberCache() {
        return GroupMemberCache.getInstance();
    }
}
