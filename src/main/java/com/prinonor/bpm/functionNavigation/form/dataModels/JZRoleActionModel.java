/*
 * Holds a role's permission flags (C, R, U, D, SU, Veto, Control) together with a second set of
 * My* flags plus FormU and IsValid, which start as copies or defaults and can then be changed on
 * their own. The RoleAction constructor copies the role's flags and widens them when SU is set.
 * The no-argument constructor grants the My* flags instead and leaves the base flags false. Both
 * constructors set IsValid to false and FormU to true.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.prinonor.bpm.start.dataModels.RoleAction;

import java.io.Serializable;

public class JZRoleActionModel implements Serializable {
    /**
     * Every My* flag starts true except MySU, which the chained assignment sets true and the last
     * line sets back to false. C, R, U, D, SU, Veto and Control keep Java's default false.
     */
    public JZRoleActionModel() {
        MySU = MyC = MyD = MyU = MyR = MyControl = MyVeto = true;
        IsValid = false;
        FormU = true;
        MySU = false;
    }

    public JZRoleActionModel(RoleAction roleAction) {
        C = roleAction.isC();
        R = roleAction.isR();
        U = roleAction.isU();
        D = roleAction.isD();
        SU = roleAction.isSU();
        Veto = roleAction.isVeto();

        // SU implies read and update: a role with SU true and R and U false ends with R, U, MyR
        // and MyU all true.
        if (SU) {
            R = true;
            U = true;
        }
        IsValid = false;
        FormU = true;
        MySU = SU;
        MyC = C;
        MyD = D;
        MyU = U;
        MyR = R;
        // Control is never read from roleAction, so it is still false here and MyControl copies
        // that false.
        MyControl = Control;
        MyVeto = Veto;
    }

    private boolean Control;
    private boolean C;
    private boolean R;
    private boolean U;
    private boolean D;
    private boolean SU;
    private boolean Veto;
    private String Action;
    private String Id2;
    private String NodeId;
    private String NodeName;
    private String DataObjectId;
    public boolean getC()  { return C; }
    public void setC(boolean C) {this.C = C;}
    public boolean getR() {  return R;}
    public void setR(boolean r) {R = r;}
    public boolean getU() {return U;}
    public void setU(boolean u) {U = u;}
    public boolean getD() {return D;}
    public void setD(boolean d) {D = d;}
    public boolean getSU() {return SU;}
    public void setSU(boolean su) {SU = su;}
    public boolean isC() {return C;}
    public boolean isR() {return R;}
    public boolean isU() {return U;}
    public boolean isD() {    return D;}
    public boolean isSU() {
        return SU;
    }
    public boolean isControl() {
        return Control;
    }
    public void setControl(boolean control) {
        Control = control;
    }
    public boolean isVeto() {        return Veto;    }
    public void setVeto(boolean veto) {        Veto = veto;    }
    public String getAction() { return Action;}
    public void setAction(String action) {    Action = action;
    }
    public String getId2() {
        return Id2;
    }
    public void setId2(String id2) {
        Id2 = id2;
    }
    public String getNodeId() {
        return NodeId;
    }
    public void setNodeId(String nodeId) {
        NodeId = nodeId;
    }
    public String getNodeName() {
        return NodeName;
    }
    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }
    public String getDataObjectId() {
        return DataObjectId;
    }
    public void setDataObjectId(String dataObjectId) {
        DataObjectId = dataObjectId;
    }
    //贴身用的
    private boolean MySU;
    /**
     * The My* flags are independent copies, so calling setC later leaves MyC unchanged, and setMyC
     * likewise leaves C alone.
     */
    private boolean MyC;
    private boolean MyD;
    private boolean MyU;
    private boolean MyR;
    private boolean MyControl;
    private boolean MyVeto;
    private boolean FormU;
    private boolean IsValid;
    public boolean isFormU() {
        return FormU;
    }
    public void setFormU(boolean formU) {
        FormU = formU;
    }
    public boolean isMyC() {
        return MyC;
    }
    public void setMyC(boolean myC) {
        MyC = myC;
    }
    public boolean isMyD() {
        return MyD;
    }
    public void setMyD(boolean myD) {
        MyD = myD;
    }
    public boolean isMyU() {
        return MyU;
    }
    public void setMyU(boolean myU) {
        MyU = myU;
    }
    public boolean isMyR() {
        return MyR;
    }
    public void setMyR(boolean myR) {
        MyR = myR;
    }
    public boolean isMySU() {
        return MySU;
    }
    public void setMySU(boolean mySU) {
        MySU = mySU;
    }
    public boolean isMyControl() {
        return MyControl;
    }
    public void setMyControl(boolean myControl) {
        MyControl = myControl;
    }
    public boolean isMyVeto() {
        return MyVeto;
    }
    public void setMyVeto(boolean myVeto) {
        MyVeto = myVeto;
    }

    public boolean isValid() {
        return IsValid;
    }

    public void setValid(boolean valid) {
        IsValid = valid;
    }
}
