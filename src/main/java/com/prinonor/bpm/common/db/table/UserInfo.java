package com.prinonor.bpm.common.db.table;

/**
 * Row of userInfo: name and avatar of an IM contact, keyed by contact id (column contact_id).
 */
public class UserInfo {

    private String contactId;
    private String name;
    private String avatar;
}
