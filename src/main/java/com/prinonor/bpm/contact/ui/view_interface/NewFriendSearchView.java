/*
 * View contract for new friend search that receives a success flag and the matching results when a
 * query completes.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.NewFriendSearchResult;

import java.util.List;

public interface NewFriendSearchView extends IBaseView {
    BaseActivity activity();

    void onQueryCompleted(boolean isOk, List<NewFriendSearchResult> data);
}
