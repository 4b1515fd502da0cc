package com.prinonor.bpm.contact.model;

import java.util.List;

/**
 * Reply of /v1/Organization/InternalUsers?ouId=: the users of one organisation unit, as nodes of
 * the same shape the contact tree uses. users may be null.
 */
public class InternalContactListModel {

    private List<InternalContactTreeNode> users;
}
