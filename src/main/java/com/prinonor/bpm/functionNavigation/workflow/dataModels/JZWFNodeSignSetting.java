/*
 * Carries one workflow node's sign settings as a mutable data object. It holds string and
 * Object-typed identifiers, a name and a caption, one flag for forced handwritten signing, and a
 * nested bean of eight booleans named after actions. Each field sits behind a plain get/set or
 * is/set pair with no validation, defaulting or cross-field rule, so the object holds exactly what
 * its caller or deserializer last wrote.
 */
package com.prinonor.bpm.functionNavigation.workflow.dataModels;

import java.io.Serializable;

/**
 * Implements Serializable, as does the nested scenario bean, so the whole graph can go through
 * Java serialization. That only succeeds if the three Object-typed fields hold Serializable values
 * or null at that moment; otherwise a NotSerializableException is raised.
 */
public class JZWFNodeSignSetting implements Serializable {

    private String DataObjectId;
    private String NodeId;
    /**
     * FieldId, NodeId2 and FieldCaption are typed Object, so they keep whatever value was stored,
     * and callers must check the runtime type before casting.
     */
    private Object FieldId;
    /**
     * Primitive, so it reads false whenever nothing has set it.
     */
    private boolean ForceHandwrittenSign;
    private Object NodeId2;
    private String NodeName;
    private Object FieldCaption;
    /**
     * Starts null, and getSignScenarioSetting returns the stored reference itself. Callers must
     * null-check it, and any change they make to the returned bean changes this setting.
     */
    private SignScenarioSettingBean SignScenarioSetting;

    public String getDataObjectId() {
        return DataObjectId;
    }

    public void setDataObjectId(String DataObjectId) {
        this.DataObjectId = DataObjectId;
    }

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String NodeId) {
        this.NodeId = NodeId;
    }

    public Object getFieldId() {
        return FieldId;
    }

    public void setFieldId(Object FieldId) {
        this.FieldId = FieldId;
    }

    public boolean isForceHandwrittenSign() {
        return ForceHandwrittenSign;
    }

    public void setForceHandwrittenSign(boolean ForceHandwrittenSign) {
        this.ForceHandwrittenSign = ForceHandwrittenSign;
    }

    public Object getNodeId2() {
        return NodeId2;
    }

    public void setNodeId2(Object NodeId2) {
        this.NodeId2 = NodeId2;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String NodeName) {
        this.NodeName = NodeName;
    }

    public Object getFieldCaption() {
        return FieldCaption;
    }

    public void setFieldCaption(Object FieldCaption) {
        this.FieldCaption = FieldCaption;
    }

    public SignScenarioSettingBean getSignScenarioSetting() {
        return SignScenarioSetting;
    }

    public void setSignScenarioSetting(SignScenarioSettingBean SignScenarioSetting) {
        this.SignScenarioSetting = SignScenarioSetting;
    }

    /**
     * Eight independent booleans, all false on a new instance. No rule ties them together, so any
     * mix, including all true or all false, is accepted. Being static, it needs no enclosing
     * JZWFNodeSignSetting instance.
     */
    public static class SignScenarioSettingBean implements Serializable {

        private boolean Submit;
        private boolean Agree;
        private boolean Reject;
        private boolean Veto;
        private boolean Withdraw;
        private boolean Continue;
        private boolean Suspended;
        private boolean Terminated;

        public boolean isSubmit() {
            return Submit;
        }

        public void setSubmit(boolean Submit) {
            this.Submit = Submit;
        }

        public boolean isAgree() {
            return Agree;
        }

        public void setAgree(boolean Agree) {
            this.Agree = Agree;
        }

        public boolean isReject() {
            return Reject;
        }

        public void setReject(boolean Reject) {
            this.Reject = Reject;
        }

        public boolean isVeto() {
            return Veto;
        }

        public void setVeto(boolean Veto) {
            this.Veto = Veto;
        }

        public boolean isWithdraw() {
            return Withdraw;
        }

        public void setWithdraw(boolean Withdraw) {
            this.Withdraw = Withdraw;
        }

        public boolean isContinue() {
            return Continue;
        }

        public void setContinue(boolean Continue) {
            this.Continue = Continue;
        }

        public boolean isSuspended() {
            return Suspended;
        }

        public void setSuspended(boolean Suspended) {
            this.Suspended = Suspended;
        }

        public boolean isTerminated() {
            return Terminated;
        }

        public void setTerminated(boolean Terminated) {
            this.Terminated = Terminated;
        }
    }
}
