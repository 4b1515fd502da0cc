/*
 * Lets a sub-page react when an entry leaves the bottom list.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;

/**
 * 子页面的回调
 */
public interface SelectorFragment {
    void onRemoveFromBottomList(ContactSelectorDataModel data);
}
