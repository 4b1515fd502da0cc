/*
 * View contract for searching inside the contact selector that exposes its fragment and context;
 * onResult receives the search result items.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.SearchResultItem;

import java.util.List;

public interface ContactSelectorSearchView extends IBaseView {
    BaseFragment fragment();

    Context context();

    //获取到搜索结果
    void onResult(List<SearchResultItem> listData);
}
