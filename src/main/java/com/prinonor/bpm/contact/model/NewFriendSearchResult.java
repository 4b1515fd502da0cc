package com.prinonor.bpm.contact.model;

import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;

/**
 * One IM user found by phone number (/v1/im/users/search). It has the fields of IMUserInfo.
 */
public class NewFriendSearchResult extends IMUserInfo {
}
