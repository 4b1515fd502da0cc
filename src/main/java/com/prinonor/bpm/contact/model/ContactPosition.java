package com.prinonor.bpm.contact.model;

import java.io.Serializable;

/**
 * One position a user of the organisation tree holds.
 */
public class ContactPosition implements Serializable {

    private String positionId;
    private String positionName;

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }
}
