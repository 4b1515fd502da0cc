/*
 * Builds the file name for a comment attachment from its message type: "2" (or 2) gives a ".jpeg"
 * name, "3" gives a name ending in the recorder's file type, and any other type gives an empty
 * string.
 */
package com.jz.bpm.module.other.comment;

import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.other.record.MediaRecordFunc;

public class CommentUtil{
    public static String getFileName(String messageType, String time) {
        String fileName;
        if (messageType.equals("2")) {
            // Tenant name, user name and time are joined by underscores; tenant "T", user "U",
            // time "1700" gives "T_U_1700.jpeg". A null messageType throws NullPointerException at
            // the equals call.
            fileName = UserManager.getTenantBean().getName() + "_" + UserManager.getUserBean().getName() + "_" + time + ".jpeg";
        } else if (messageType.equals("3")) {
            fileName = UserManager.getTenantBean().getName() + "_" + UserManager.getUserBean().getName() + "_" + time + "." + MediaRecordFunc.getInstance().getFileType();
        } else if (messageType.equals("4")) {
            fileName = "";
        } else {
            fileName = "";
        }
        return fileName;
    }

    /**
     * Same type rule as getFileName, but the uid alone forms the base name, for example uid "ab12"
     * with type 2 gives "ab12.jpeg".
     */
    public static String getUIDFileName(int messageType, String uid) {
        String fileName;
        if (messageType == 2) {
            fileName = uid + ".jpeg";
        } else if (messageType == 3) {
            fileName = uid + "." + MediaRecordFunc.getInstance().getFileType();
        } else {
            fileName = "";
        }
        return fileName;
    }
}
