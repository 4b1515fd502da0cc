/*
 * Mirrors an organisation tree node in the shape Gson reads from JSON: id, text, tenant and parent
 * ids, leaf and branch flags, child nodes and position entries. The outer class has getters but no
 * setters, so its fields are filled reflectively, for example by Gson. Positions use the inner
 * PositionNode type. Many of its fields are typed Object, so they accept whatever JSON value
 * arrives for that key.
 */
package com.prinonor.bpm.contact.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContactNode implements Serializable {

    private String id;
    private String text;
    /**
     * Under Gson's default naming the JSON key must be exactly tenanId as written here.
     */
    private  String tenanId;
    private String parentId;
    private boolean leaf;
    /**
     * The JSON key starts with a capital I; the annotation maps IsBranch onto this field, which
     * default naming would not do.
     */
    @SerializedName("IsBranch")
    private boolean isBranch;
    /**
     * Same type as the node itself, so the tree nests to any depth; it is null when the key is
     * absent from the JSON.
     */
    private List<ContactNode> children;

    private List<PositionNode> positions;

    public boolean isBranch() {
        return isBranch;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTenanId() {
        return tenanId;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public List<ContactNode> getChildren() {
        return children;
    }

    public List<PositionNode> getPositions() {
        return positions;
    }

    /**
     * Non-static and package-private, so creating one with new needs an enclosing ContactNode, and
     * code outside this package cannot name the type.
     */
    class PositionNode implements Serializable {
        private String id;
        private String text;
        private String tenantId;
        /**
         * Object fields take a JSON string, number, boolean, object, array or null as Gson's
         * generic types (String, Double, Boolean, map, list), so a reader must check the runtime
         * type before casting.
         */
        private Object parentId;
        private String ouId;
        private Object userId;
        private Object rongUserId;
        private Object rank;
        private Object userName;
        private Object rankName;
        private boolean leaf;
        private Object children;
        /**
         * Primitive, so an absent key leaves it at 0; the same holds for the boolean flags, which
         * stay false.
         */
        private int orderIndex;
        private Object iconCls;
        private boolean isOU;
        private Object positionDuty;
        private boolean forExperience;
        private Object positions;

        /**
         * Mapped from the capitalised BranchId key.
         */
        @SerializedName("BranchId")
        private Object branchId;

        public Object getBranchId() {
            return branchId;
        }

        public void setBranchId(Object branchId) {
            this.branchId = branchId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public Object getParentId() {
            return parentId;
        }

        public void setParentId(Object parentId) {
            this.parentId = parentId;
        }

        public String getOuId() {
            return ouId;
        }

        public void setOuId(String ouId) {
            this.ouId = ouId;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getRongUserId() {
            return rongUserId;
        }

        public void setRongUserId(Object rongUserId) {
            this.rongUserId = rongUserId;
        }

        public Object getRank() {
            return rank;
        }

        public void setRank(Object rank) {
            this.rank = rank;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getRankName() {
            return rankName;
        }

        public void setRankName(Object rankName) {
            this.rankName = rankName;
        }

        public boolean isLeaf() {
            return leaf;
        }

        public void setLeaf(boolean leaf) {
            this.leaf = leaf;
        }

        public Object getChildren() {
            return children;
        }

        public void setChildren(Object children) {
            this.children = children;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public Object getIconCls() {
            return iconCls;
        }

        public void setIconCls(Object iconCls) {
            this.iconCls = iconCls;
        }

        /**
         * The accessor names come from the isOU field; Gson reads and writes the field directly
         * and does not use these methods.
         */
        public boolean isIsOU() {
            return isOU;
        }

        public void setIsOU(boolean OU) {
            isOU = OU;
        }

        public Object getPositionDuty() {
            return positionDuty;
        }

        public void setPositionDuty(Object positionDuty) {
            this.positionDuty = positionDuty;
        }

        public boolean isForExperience() {
            return forExperience;
        }

        public void setForExperience(boolean forExperience) {
            this.forExperience = forExperience;
        }

        public Object getPositions() {
            return positions;
        }

        public void setPositions(Object positions) {
            this.positions = positions;
        }
    }
}
