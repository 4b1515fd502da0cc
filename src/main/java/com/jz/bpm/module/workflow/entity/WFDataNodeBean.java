/*
 * Permission flags for one data object at one workflow node, exposed read-only, with an is-getter
 * named after each field, e.g. isSU() for SU. A flag that is never set stays false, Java's default
 * for boolean.
 */
package com.jz.bpm.module.workflow.entity;

/**
 * 流程数据对象在某个节点上的权限设置
 */
public class WFDataNodeBean {

    private String NodeId;
    private String NodeName;
    private boolean C;
    private boolean R;
    private boolean U;
    private boolean D;
    private boolean SU;
    private boolean Control;
    private boolean Veto;
    private boolean Export;

    public String getNodeId() {
        return NodeId;
    }

    public boolean isC() {
        return C;
    }

    public boolean isR() {
        return R;
    }

    public boolean isU() {
        return U;
    }

    public boolean isD() {
        return D;
    }

    public boolean isSU() {
        return SU;
    }

    public boolean isControl() {
        return Control;
    }

    public boolean isVeto() {
        return Veto;
    }

    public boolean isExport() {
        return Export;
    }

}
