/*
 * Wrapper around a mutable list of GroupMember; the one-argument constructor keeps the given list
 * itself.
 */
package com.prinonor.bpm.conversation.db;

import java.util.ArrayList;

public class GroupMemberList {
    public ArrayList<GroupMember> members = new ArrayList<GroupMember>();

    public GroupMemberList() {

    }

    public GroupMemberList(ArrayList<GroupMember> members) {
        this.members = members;
    }
}
