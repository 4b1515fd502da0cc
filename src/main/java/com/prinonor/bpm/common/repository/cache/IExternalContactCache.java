/*
 * Declares a contact cache: reactive lookup of one contact, or of all contacts for a tenant id and
 * version as a list or as a map, plus clearing, deleting and delete-tagging.
 */
package com.prinonor.bpm.common.repository.cache;

import com.prinonor.bpm.contact.model.ContactInfoModel;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 外部人员缓存
 */

public interface IExternalContactCache {

    Observable<ContactInfoModel> getExternalContactById(String tenantId, String userId,long version);

    Observable<List<ContactInfoModel>> getAllExternalContact(String tenantId, long version);

    Observable<Map<String, ContactInfoModel>> getAllExternalContactMap(String tenantId, long version);

    void clearCache();

    void delete(String userId);

    void setDeleteTag(String userId);
}
