/*
 * View contract for contact search that exposes its activity through context and receives the
 * matched items in onSearchResult.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.SearchResultItem;

import java.util.List;

public interface ContactSearchView extends IBaseView {
    BaseActivity context();
    void onSearchResult(List<SearchResultItem> contactList);
}
