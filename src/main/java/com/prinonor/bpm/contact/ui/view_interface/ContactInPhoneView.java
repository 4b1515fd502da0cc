/*
 * View contract for the phone contacts screen that adds access to its activity.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;

public interface ContactInPhoneView extends IBaseView {
    BaseActivity activity();
}
