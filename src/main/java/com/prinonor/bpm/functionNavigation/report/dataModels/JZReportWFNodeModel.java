/*
 * Holds three strings for one report workflow node (status, node name and actors), each with a
 * plain getter and setter and no other logic.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

public class JZReportWFNodeModel {

    private String Status;
    private String NodeName;
    private String Actors;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getActors() {
        return Actors;
    }

    public void setActors(String actors) {
        Actors = actors;
    }
}
