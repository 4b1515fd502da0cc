package com.prinonor.bpm.common.db.dao;

/**
 * Access to the userInfo table (IM contacts' names and avatars).
 */
public interface UserDao {

    void clearAll();
}
