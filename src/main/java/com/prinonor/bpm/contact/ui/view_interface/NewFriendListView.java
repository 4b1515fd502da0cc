/*
 * View contract for the new friend request list, given a success flag and the loaded requests.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.NewFriendRequestModel;

import java.util.List;

public interface NewFriendListView extends IBaseView {
    BaseActivity activity();

    void onGetDataCompleted(boolean isOk, List<NewFriendRequestModel> data);
}
