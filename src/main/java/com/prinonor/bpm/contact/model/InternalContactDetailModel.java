package com.prinonor.bpm.contact.model;

import java.util.List;

/**
 * A colleague in the organisation: IM user id, name, portrait, mobile, e-mail and the positions
 * the user holds. positions may be null.
 */
public class InternalContactDetailModel {

    private String imUserId;
    private String name;
    private String portraitUri;
    private String mobile;
    private String email;
    private List<PositionsBean> positions;

    public String getImUserId() {
        return imUserId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public List<PositionsBean> getPositions() {
        return positions;
    }

    /**
     * One position of the user, shown by its name.
     */
    public static class PositionsBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
