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

    public void setNodeId(String NodeId) {
        this.NodeId = NodeId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String NodeName) {
        this.NodeName = NodeName;
    }

    public boolean isC() {
        return C;
    }

    public void setC(boolean C) {
        this.C = C;
    }

    public boolean isR() {
        return R;
    }

    public void setR(boolean R) {
        this.R = R;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean U) {
        this.U = U;
    }

    public boolean isD() {
        return D;
    }

    public void setD(boolean D) {
        this.D = D;
    }

    public boolean isSU() {
        return SU;
    }

    public void setSU(boolean SU) {
        this.SU = SU;
    }

    public boolean isControl() {
        return Control;
    }

    public void setControl(boolean Control) {
        this.Control = Control;
    }

    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean Veto) {
        this.Veto = Veto;
    }

    public boolean isExport() {
        return Export;
    }

    public void setExport(boolean Export) {
        this.Export = Export;
    }

}
