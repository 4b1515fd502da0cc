package com.prinonor.bpm.conversation.db;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a group notification message for "Add" or "Kicked": the users added to or removed
 * from the group.
 */
public class GroupMemberChangeBean {

    private List<String> targetUserIds;

    /**
     * Never null: data without the key gives an empty list.
     */
    public List<String> getTargetUserIds() {
        if (targetUserIds == null) {
            targetUserIds = new ArrayList<>();
        }
        return targetUserIds;
    }
}
