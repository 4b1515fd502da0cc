/*
 * Holds the top-level nodes of the internal contact tree as one serializable object; both
 * presenters read the list through getOus.
 */
package com.prinonor.bpm.contact.model;

import java.io.Serializable;
import java.util.List;

public class AllInternalContactDataModel implements Serializable {
    private List<InternalContactTreeNode> ous;

    public List<InternalContactTreeNode> getOus() {
        return ous;
    }

    public void setOus(List<InternalContactTreeNode> ous) {
        this.ous = ous;
    }
}
