package com.prinonor.bpm.functionNavigation.workflow.databean;

/**
 * A saved quick memo for approval actions: its id, the memo text, the action type it belongs to
 * and its place in the list. The same fields SaveActionMemo sends when a memo is saved.
 */
public class CustomActionMemo {

    private String Id;
    private String ActionMemo;
    private int ActionType;
    private int OrderIndex;

    public String getId() {
        return Id;
    }

    public String getActionMemo() {
        return ActionMemo;
    }
}
