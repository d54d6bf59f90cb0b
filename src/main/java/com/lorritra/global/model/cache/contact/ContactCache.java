package com.lorritra.global.model.cache.contact;

import com.lorritra.framework.utils.EmptyUtil;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.repository.ContactRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contact cache
 * Stores ContentBean (contact data)
 * Singleton pattern consistent with SessionCache
 */
public class ContactCache {
    // Singleton instance
    private static final ContactCache instance = new ContactCache();

    // Cache storage: Key = userId, Value = ContentBean
    private final Map<String, ContentBean> cache = new ConcurrentHashMap<>();

    // Private constructor for singleton
    private ContactCache() {}

    /**
     * Get singleton instance
     */
    public static ContactCache getInstance() {
        return instance;
    }

    /**
     * Get single contact by userId
     */
    public ContentBean getData(String userId) {
        // Null or empty ids return null without a lookup, since ConcurrentHashMap rejects null
        // keys.
        if (EmptyUtil.isNotEmpty(userId)) {
            return cache.get(userId);
        }
        return null;
    }

    /**
     * Get all cached contacts
     */
    public List<ContentBean> getData() {
        // Returns a snapshot copy in no defined order, so changing the list does not change the
        // cache.
        return new ArrayList<>(cache.values());
    }

    /**
     * Save single contact to cache
     */
    public void save(ContentBean contentBean) {
        // Entries are keyed by the bean's target user id, so a later bean for the same target
        // replaces the earlier one. Beans without that id are dropped silently.
        if (contentBean != null && EmptyUtil.isNotEmpty(contentBean.getTargetUserId())) {
            cache.put(contentBean.getTargetUserId(), contentBean);
        }
    }

    /**
     * Save list of contacts to cache
     */
    public void save(List<ContentBean> contentBeans) {
        // Null or empty lists are ignored, and each element goes through the single-bean checks.
        if (EmptyUtil.isNotEmpty(contentBeans)) {
            for (ContentBean contentBean : contentBeans) {
                save(contentBean);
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
     * Check if cache contains contact
     */
    public boolean contains(String userId) {
        if (EmptyUtil.isNotEmpty(userId)) {
            return cache.containsKey(userId);
        }
        return false;
    }

    /**
     * Remove single contact from cache
     */
    public void remove(String userId) {
        if (EmptyUtil.isNotEmpty(userId)) {
            cache.remove(userId);
        }
    }

    /**
     * Clear all cached contacts
     */
    public void clear() {
        cache.clear();
    }

    /**
     * Build cache through the contact repository
     */
    public void buildCache() {
        // Delegates to the repository; nothing in this class fills the map by itself.
        ContactRepository.getInstance().buildCache();
    }
}
