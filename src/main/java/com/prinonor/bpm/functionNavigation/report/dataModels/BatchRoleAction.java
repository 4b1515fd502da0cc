/*
 * Gson-mapped holder of one batch role-action entry, reading JSON keys TplType, RoleAction and
 * TplIdOrName into private fields; with no setters or constructor, only reflective deserialization
 * fills them.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import com.google.gson.annotations.SerializedName;
import com.prinonor.bpm.start.dataModels.RoleAction;

public class BatchRoleAction {
    @SerializedName("TplType")
    private int tplType;
    @SerializedName("RoleAction")
    private RoleAction roleAction;
    @SerializedName("TplIdOrName")
    private String tplIdOrName;

    public int getTplType() {
        return tplType;
    }

    public RoleAction getRoleAction() {
        return roleAction;
    }

    public String getTplIdOrName() {
        return tplIdOrName;
    }
}
