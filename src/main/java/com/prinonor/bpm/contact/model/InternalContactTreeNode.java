package com.prinonor.bpm.contact.model;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the organisation tree (/v1/Contact/CorpContactTree). A department (isOu) has its
 * ouId, its own users and its sub-departments in children; a user node has its IM user id,
 * portrait and the positions it holds.
 */
public class InternalContactTreeNode implements Serializable {

    private String id;
    private String name;
    private boolean isOu;
    private String ouId;
    private String imUserId;
    private String portraitUri;
    private List<ContactPosition> contactPositions;
    private List<InternalContactTreeNode> users;
    private List<InternalContactTreeNode> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOu() {
        return isOu;
    }

    public String getOuId() {
        return ouId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public List<ContactPosition> getContactPositions() {
        return contactPositions;
    }

    public List<InternalContactTreeNode> getUsers() {
        return users;
    }

    public List<InternalContactTreeNode> getChildren() {
        return children;
    }
}
