/*
 * Groups RoleBean entries under one named node that has its own icon class, action and permission
 * flags. The children list is filled from a JSON array: setChildren parses each object through the
 * shared GlobalVariable.gson into a RoleBean.
 */
package com.jz.bpm.common.entity;

import com.jz.bpm.common.config.GlobalVariable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleGroupBean {
    String Name;

    public boolean isSU() {
        return SU;
    }

    public void setSU(boolean SU) {
        this.SU = SU;
    }

    boolean SU;

    public boolean isD() {
        return D;
    }

    public void setD(boolean d) {
        D = d;
    }

    boolean D;

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        U = u;
    }

    boolean U;
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIconCIs() {
        return IconCIs;
    }

    public void setIconCIs(String iconCIs) {
        IconCIs = iconCIs;
    }

    String IconCIs;
    boolean Veto;

    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean veto) {
        Veto = veto;
    }

    String Action;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    boolean R;

    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        R = r;
    }

    boolean C;

    public boolean isC() {
        return C;
    }

    public void setC(boolean c) {
        C = c;
    }

    /**
     * Only setChildren writes this list, so getChildren returns null until that call succeeds.
     */
    ArrayList<RoleBean> children;

    boolean Export;

    boolean Control;

    public boolean isExport() {
        return Export;
    }

    public void setExport(boolean export) {
        Export = export;
    }

    public boolean isControl() {
        return Control;
    }

    public void setControl(boolean control) {
        Control = control;
    }
    public ArrayList<RoleBean> getChildren() {
        return children;
    }

    public void setChildren(JSONArray jsonArray) {
        try {
            // Entries are collected in a local list and assigned only after the loop ends, so a
            // JSONException leaves children as it was rather than half filled. An empty array
            // gives an empty list.
            ArrayList<RoleBean> rolebeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject rolejsonObject = jsonArray.getJSONObject(i);
                // Each element is turned back into a string and parsed by Gson, so RoleBean flags
                // missing from the JSON stay false.
                RoleBean roleBean = GlobalVariable.gson.fromJson(rolejsonObject.toString(),RoleBean.class );
                rolebeans.add(roleBean);
            }
            this.children = rolebeans;
        } catch (JSONException e) {
            // The error is printed and swallowed, so the caller gets no signal and can only
            // inspect getChildren.
            e.printStackTrace();
        }
    }

    String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
