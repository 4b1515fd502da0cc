/*
 * Carries one action memo entry for Gson, which serializes it under the keys Action, ActionMemo,
 * ActionType and OrderIndex.
 */
package com.prinonor.bpm.functionNavigation.workflow.databean;

import com.google.gson.annotations.SerializedName;

public class SaveActionMemo {
    @SerializedName("Action")
    private String action;
    @SerializedName("ActionMemo")
    private String ActionMemo;
    @SerializedName("ActionType")
    private int ActionType;

    @SerializedName("OrderIndex")
    private int OrderIndex;

    /**
     * The parameters put actionType before actionMemo, which is not the order of the fields.
     */
    public SaveActionMemo(String action, int actionType, String actionMemo, int orderIndex) {
        this.action = action;
        ActionType = actionType;
        ActionMemo = actionMemo;
        OrderIndex = orderIndex;
    }

}
