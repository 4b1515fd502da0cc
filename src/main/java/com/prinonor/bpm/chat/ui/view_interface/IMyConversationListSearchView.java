/*
 * Callback contract for a conversation-search screen. It receives a combined search result, or
 * separate filtered results for conversations, contacts and groups, with the groups given as a map
 * keyed by string.
 */
package com.prinonor.bpm.chat.ui.view_interface;

import com.prinonor.bpm.chat.databean.MySearchResult;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ContactInfoModel;

import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IMyConversationListSearchView extends IBaseView
{
    void getSearchResultComplete(MySearchResult mySearchResult);

    void onFilterConversationCompleted(ArrayList<SearchConversationResult> result);

    void onFilterContactCompleted(List<ContactInfoModel> result);

    void onFilterGroupCompleted(Map<String, MySearchResult.GroupSearchResult> groups);
}
