package com.lorritra.global.model.cache.session;

import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.SessionRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Session cache
 * Stores BCConversation (session data)
 */
public class SessionCache {
    // Singleton instance
    private static final SessionCache instance = new SessionCache();

    // Cache storage: Key = channelId, Value = BCConversation
    private final Map<String, BCConversation> cache = new ConcurrentHashMap<>();

    // Private constructor for singleton
    private SessionCache() {
    }

    /**
     * Get singleton instance
     */
    public static SessionCache getInstance() {
        return instance;
    }

    /**
     * Get single session by channelId
     */
    public BCConversation getSession(String channelId) {
        // Empty ids return null without a lookup, since ConcurrentHashMap rejects null keys.
        if (EmptyUtil.isNotEmpty(channelId)) {
            return cache.get(channelId);
        }
        return null;
    }

    /**
     * Get all cached sessions
     */
    public List<BCConversation> getAllSession() {
        // Snapshot copy in no defined order; changing it leaves the cache untouched.
        return new ArrayList<>(cache.values());
    }

    /**
     * Get sessions filtered by type
     */
    public List<BCConversation> getSessionsByType(SessionType type) {
        // The type argument must not be null while any session is cached, because its field is
        // read for every session.
        List<BCConversation> sessions = new ArrayList<>();
        for (BCConversation session : cache.values()) {
            if (session.getType() == type.type) {
                sessions.add(session);
            }
        }
        return sessions;
    }

    /**
     * Query unread count by session type
     */
    public int queryUnReadCountByType(SessionType type) {
        // Sums unread counts over the matching sessions. The result is 0 when none match or the
        // cache is empty.
        int count = 0;
        for (BCConversation session : cache.values()) {
            if (session.getType() == type.type) {
                count += session.getUnreadMessage();
            }
        }
        return count;
    }

    /**
     * Query unread count for a single session
     */
    public int queryUnReadCountById(String channelId) {
        // Gives 0 for an empty id or an unknown session, the same result as a session with nothing
        // unread.
        if (EmptyUtil.isNotEmpty(channelId)) {
            BCConversation session = cache.get(channelId);
            if (session != null) {
                return session.getUnreadMessage();
            }
        }
        return 0;
    }

    /**
     * Save single session to cache
     */
    public void save(BCConversation session) {
        // Keyed by channel id, so a later session for the same channel replaces the earlier one.
        // Sessions without a channel id are dropped.
        if (session != null && EmptyUtil.isNotEmpty(session.getChannelId())) {
            cache.put(session.getChannelId(), session);
        }
    }

    /**
     * Save list of sessions to cache
     */
    public void save(List<BCConversation> sessions) {
        if (EmptyUtil.isNotEmpty(sessions)) {
            for (BCConversation session : sessions) {
                save(session);
            }
        }
    }

    /**
     * Check if cache is empty
     */
    public boolean isEmpty() {
        return cache.isEmpty();
    }

    /**
     * Check if cache contains session
     */
    public boolean contains(String channelId) {
        if (EmptyUtil.isNotEmpty(channelId)) {
            return cache.containsKey(channelId);
        }
        return false;
    }

    /**
     * Remove single session from cache
     */
    public void remove(String channelId) {
        if (EmptyUtil.isNotEmpty(channelId)) {
            cache.remove(channelId);
        }
    }

    /**
     * Clear all cached sessions
     */
    public void clear() {
        cache.clear();
    }

    /**
     * Build cache through the session repository
     */
    public void buildCache() {
        // Delegates to the repository; nothing in this class fills the map by itself.
        SessionRepository.getInstance().buildCache();
    }
}
