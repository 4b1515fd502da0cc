/*
 * Keeps an in-memory map from tenant plus user id to a head image file path, shared through one
 * lazily created instance. Every method does nothing until init or setOpenCache(true) turns the
 * cache on; while it is off, get returns an empty string and checkExist returns false.
 */
package com.prinonor.bpm.appManager;

import com.prinonor.bpm.utils.JZNetContacts;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserHeadImageCacheManager {

    private static UserHeadImageCacheManager instance;
    private boolean openCache = false;
    /**
     * Keys join the current user's tenant id and the user id with no separator, for example tenant
     * "t1" and user "42" give "t142".
     */
    public Map<String, String> headImageCacheMap = new ConcurrentHashMap<String, String>();

    private UserHeadImageCacheManager() {
    }

    public static UserHeadImageCacheManager getInstance() {
        if (instance == null) {
            synchronized (UserHeadImageCacheManager.class) {
                if (instance == null) {
                    instance = new UserHeadImageCacheManager();
                }
            }
        }

        return instance;
    }

    public void init() {
        openCache = true;
    }

    public void add(String userID, String headImagePath) {
        if (!openCache) return;
        String tenantId = JZNetContacts.getCurrentUser().getTenantId();
        headImageCacheMap.put(tenantId + userID, headImagePath);
    }

    public String get(String userID) {
        // Returns "" while the cache is off, but null for an id not in the map while it is on.
        if (!openCache) return "";
        String tenantId = JZNetContacts.getCurrentUser().getTenantId();
        return headImageCacheMap.get(tenantId + userID);
    }

    public boolean checkExist(String userID) {
        if (!openCache) return false;
        String tenantId = JZNetContacts.getCurrentUser().getTenantId();
        if (headImageCacheMap.containsKey(tenantId + userID)) {
            // An entry counts only while its file still exists on disk; a stale entry is kept but
            // reported as missing.
            File file = new File(headImageCacheMap.get(tenantId + userID));
            return file.exists();
        }
        return false;
    }

    //移除所有缓存
    public void clear() {
        if (!openCache) return;
        headImageCacheMap.clear();
    }

    //移除单个缓存
    public void clearID(String userId) {
        if (!openCache) return;
        String tenantId = JZNetContacts.getCurrentUser().getTenantId();
        headImageCacheMap.remove(tenantId + userId);
    }

    public void setOpenCache(boolean openCache) {
        this.openCache = openCache;
    }
}
