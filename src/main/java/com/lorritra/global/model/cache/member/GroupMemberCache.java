/*
 * Keeps group members in memory per channel and holds each channel twice: a map by user id for
 * direct lookup, and a list in display order for iteration. Every add rebuilds the channel's list
 * from its map and re-sorts it, and the removal methods update both structures, so the two stay in
 * step. Methods that touch both structures synchronize on the one shared instance, while isEmpty
 * and contains read the concurrent maps without that lock.
 */
package com.lorritra.global.model.cache.member;

import android.text.TextUtils;

import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.repository.GroupMemberRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Group member cache
 * Stores ParticipantChannel (group member data)
 * Singleton pattern consistent with SessionCache pattern
 */
public class GroupMemberCache {
    private static final GroupMemberCache instance = new GroupMemberCache();

    // Two-level map for fast lookup: channelId -> userId -> ParticipantChannel
    private final Map<String, Map<String, ParticipantChannel>> memberMap = new ConcurrentHashMap<>();
    // Sorted list per group: channelId -> List<ParticipantChannel>
    private final Map<String, List<ParticipantChannel>> memberList = new ConcurrentHashMap<>();

    private GroupMemberCache() {
    }

    public static GroupMemberCache getInstance() {
        return instance;
    }

    /**
     * Get all members for a group (sorted: owner first, then by last seen)
     */
    public synchronized List<ParticipantChannel> getGroupMembers(String channelId) {
        if (EmptyUtil.isNotEmpty(channelId)) {
            List<ParticipantChannel> list = memberList.get(channelId);
            // Hands out a copy so callers cannot disturb the cached order; null means no list is
            // cached for the channel, which differs from an empty list.
            return list != null ? new ArrayList<>(list) : null;
        }
        return null;
    }

    /**
     * Get single member in a group
     */
    public synchronized ParticipantChannel getGroupMember(String channelId, String userId) {
        if (EmptyUtil.isNotEmpty(channelId) && EmptyUtil.isNotEmpty(userId)) {
            Map<String, ParticipantChannel> map = memberMap.get(channelId);
            return map != null ? map.get(userId) : null;
        }
        return null;
    }

    /**
     * Set new member list for a group (replaces existing)
     */
    public synchronized void setNewData(String channelId, List<ParticipantChannel> members) {
        if (EmptyUtil.isNotEmpty(channelId)) {
            // Removing first drops members missing from the new list. If members is empty, addData
            // does nothing, so the channel ends with no entry at all rather than an empty one.
            remove(channelId);
            addData(channelId, members);
        }
    }

    /**
     * Add single member (uses member's own channelId)
     */
    public synchronized void addData(ParticipantChannel member) {
        if (member != null) {
            // The member's own channel id picks the group, so a member with an empty channel id is
            // dropped by the check in addData.
            addData(member.getChannelId(), Collections.singletonList(member));
        }
    }

    /**
     * Add batch members (grouped by channelId automatically)
     */
    public void addData(List<ParticipantChannel> members) {
        // This method takes no lock itself and each per-channel addData locks on its own, so
        // another thread can see some channels of the batch updated and others not yet.
        if (EmptyUtil.isNotEmpty(members)) {
            Map<String, List<ParticipantChannel>> map = getSessionMap(members);
            for (Map.Entry<String, List<ParticipantChannel>> entry : map.entrySet()) {
                addData(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Add members to a specific group
     */
    public synchronized void addData(String channelId, List<ParticipantChannel> members) {
        if (EmptyUtil.isNotEmpty(channelId) && EmptyUtil.isNotEmpty(members)) {
            // The inner map is created on the first add for a channel; removing single members
            // leaves it in place even when it becomes empty.
            Map<String, ParticipantChannel> cache = memberMap.get(channelId);
            if (cache == null) {
                cache = new ConcurrentHashMap<>();
                memberMap.put(channelId, cache);
            }

            for (ParticipantChannel member : members) {
                String userId = member.getUserId();
                // Members without a user id are skipped, and a repeated user id replaces the
                // earlier member, so each user appears once per channel.
                if (EmptyUtil.isNotEmpty(userId)) {
                    cache.put(userId, member);
                }
            }

            // The list is rebuilt from the whole map, not appended, so members added earlier are
            // re-sorted together with the new ones.
            List<ParticipantChannel> list = new ArrayList<>(cache.values());
            sortGroupMembers(list);
            memberList.put(channelId, list);
        }
    }

    public boolean isEmpty() {
        // Checks only the channel map, so a channel whose members were all removed one by one
        // still makes the cache non-empty.
        return memberMap.size() == 0;
    }

    public boolean contains(String channelId) {
        if (EmptyUtil.isNotEmpty(channelId)) {
            return memberList.containsKey(channelId);
        }
        return false;
    }

    public boolean contains(String channelId, String userId) {
        if (EmptyUtil.isNotEmpty(channelId) && EmptyUtil.isNotEmpty(userId)) {
            Map<String, ParticipantChannel> map = memberMap.get(channelId);
            return map != null && map.containsKey(userId);
        }
        return false;
    }

    /**
     * Remove all members for a group
     */
    public synchronized void remove(String channelId) {
        if (EmptyUtil.isNotEmpty(channelId)) {
            memberMap.remove(channelId);
            memberList.remove(channelId);
        }
    }

    /**
     * Remove specific members from a group
     */
    public synchronized void remove(String channelId, List<String> userIds) {
        if (EmptyUtil.isNotEmpty(channelId) && EmptyUtil.isNotEmpty(userIds)) {
            Map<String, ParticipantChannel> map = memberMap.get(channelId);
            // Only ids that are actually present get collected, so unknown ids are ignored.
            if (EmptyUtil.isNotEmpty(map)) {
                List<ParticipantChannel> removedMembers = new ArrayList<>();
                for (String userId : userIds) {
                    ParticipantChannel member = map.remove(userId);
                    if (member != null) {
                        removedMembers.add(member);
                    }
                }
                List<ParticipantChannel> list = memberList.get(channelId);
                // The cached list is edited in place, and removing elements keeps the remaining
                // order, so no re-sort is needed.
                list.removeAll(removedMembers);
            }
        }
    }

    private Map<String, List<ParticipantChannel>> getSessionMap(List<ParticipantChannel> members) {
        Map<String, List<ParticipantChannel>> map = new HashMap<>();
        for (ParticipantChannel member : members) {
            String channelId = member.getChannelId();
            List<ParticipantChannel> list = map.get(channelId);
            if (list == null) {
                list = new ArrayList<>();
                map.put(channelId, list);
            }
            list.add(member);
        }
        return map;
    }

    /**
     * Sort: owner first, then by last seen, then by id
     */
    private void sortGroupMembers(List<ParticipantChannel> members) {
        Collections.sort(members, (p1, p2) -> {
            if (p1.isOwner() != p2.isOwner()) {
                // For example, with p1 an owner and p2 not, Boolean.compare(false, true) gives -1
                // and p1 comes first.
                return Boolean.compare(p2.isOwner(), p1.isOwner());
            }
            if (TextUtils.equals(p1.getLastSeen(), p2.getLastSeen())) {
                // Equal last-seen values, including both null, fall back to ascending id.
                return p1.getId() - p2.getId();
            }
            if (p1.getLastSeen() == null) {
                // A member with no last-seen value sorts before any member that has one.
                return -1;
            }
            if (p2.getLastSeen() == null) {
                return 1;
            }
            // Last-seen values compare as strings, in ascending lexicographic order.
            return p1.getLastSeen().compareTo(p2.getLastSeen());
        });
    }

    public synchronized void clear() {
        memberMap.clear();
        memberList.clear();
    }

    public void buildCache() {
        GroupMemberRepository.getInstance().buildCache();
    }
}
