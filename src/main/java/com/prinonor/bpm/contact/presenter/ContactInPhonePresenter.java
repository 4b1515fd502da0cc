/*
 * Reads every phone entry from the device contacts provider together with its display name and
 * writes each pair to the debug log. Nothing is passed to ContactInPhoneView.
 */
package com.prinonor.bpm.contact.presenter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.prinonor.bpm.contact.ui.view_interface.ContactInPhoneView;
import com.prinonor.bpm.utils.JZLogUtils;

public class ContactInPhonePresenter {

    private ContactInPhoneView contactInPhoneView;

    public ContactInPhonePresenter(ContactInPhoneView contactInPhoneView) {
        this.contactInPhoneView = contactInPhoneView;
    }

    public void init() {
        // 获取手机联系人
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Asks only for the number and display name columns; a contact with several numbers yields
        // one row per number. The query needs the contacts read permission.
        Cursor phoneCursor = contactInPhoneView.activity().getContentResolver().query(phoneUri,
                new String[]{ ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, null, null, null);
        // A null cursor means the provider gave no result, and the method returns without telling
        // the view.
        if (phoneCursor == null) {
            return;
        }
        try {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //得到联系人名称
                String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                JZLogUtils.d("ContactInPhonePresenter", "联系人：" + contactName + ", 手机号码：" + phoneNumber);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            phoneCursor.close();
        }
    }
}
