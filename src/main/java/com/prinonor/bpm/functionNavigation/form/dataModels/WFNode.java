/*
 * Holds the configuration of one workflow node as Gson reads it from JSON, with nested static
 * classes for the node's operation settings and field mappings, its outgoing transaction
 * conditions and its actors. Gson fills the fields reflectively from matching JSON keys, and the
 * rest of the program reads them back through the getters. No getter or setter computes, checks or
 * links anything, so each value is exactly what the JSON supplied or a Java default. The node, its
 * conditions and its actors each carry the same ten boolean flags, stored separately per object.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WFNode {

    private String Id;
    private String Name;
    private String WFTplId;
    /**
     * Primitive fields keep their Java default when the key is absent or JSON null, so a NodeType
     * of 0 cannot be told apart from a missing value.
     */
    private int NodeType;
    /**
     * Gson parses an Object-typed field into whatever shape the JSON holds: numbers become Double,
     * objects become maps and arrays become lists. For example, an ExpiredLimit of 3 arrives as
     * Double 3.0, so callers must check the type before casting.
     */
    private Object SubWFTplId;
    private Object ExpiredTransaction;
    private Object ExpiredLimit;
    private Object ExceptionTransaction;
    /**
     * Both flags default to false and are read independently; nothing here stops a node from being
     * marked as both start and end, or as neither.
     */
    private boolean IsEndNode;
    private boolean IsStartNode;
    private int ActionType;
    /**
     * The Action string and the ActionType int are stored side by side and never compared or
     * derived from one another.
     */
    private String Action;
    private String ApproveText;
    private String RejectText;
    //默认拒绝批注
    private String RejectMemoDescribe;
    //默认同意批注
    private String AgreeMemoDescribe;
    /**
     * Each type/threshold pair is kept as raw ints with no range check, so a threshold of 0 or a
     * negative one passes through unchanged.
     */
    private int InType;
    private int InThreshold;
    private int OutType;
    private int MultiActorOutType;
    private int MultiActorOutThreshold;
    private int Status;
    private boolean CanSplitFormData;
    /**
     * This config is held apart from CanSplitFormData, and nothing requires it to be present when
     * that flag is true.
     */
    private Object SplitFormDataConfig;
    /**
     * Id2 is an untyped value separate from the String Id and follows the Object-field parsing
     * rule above.
     */
    private Object Id2;
    private String InternationalName;
    /**
     * The JSON key is IsEnableDefaultMemo, the field name, even though the accessors drop the Is
     * prefix, because Gson binds fields and not getters.
     */
    private boolean IsEnableDefaultMemo;
    /**
     * These ten flags repeat with the same names in WFTransactionConditionsBean and
     * WFNodeActorsBean; each object keeps its own copy and no code here merges them.
     */
    private boolean C;
    private boolean R;
    private boolean LU;
    private boolean U;
    private boolean D;
    private boolean IgnoreDefault;
    private boolean SU;
    private boolean Control;
    private boolean Veto;
    private boolean Export;
    /**
     * This field has no setter, so Gson's reflective parse is what fills it; it stays null when
     * the JSON lacks the key.
     */
    private WFNodeOperationConfigBean WFNodeOperationConfig;
    /**
     * Both lists stay null, not empty, when their keys are absent, and the getters return the
     * stored list itself, so a caller that changes the returned list changes this node.
     */
    private List<WFNodeActorsBean> WFNodeActors;
    private List<WFTransactionConditionsBean> WFTransactionConditions;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getWFTplId() {
        return WFTplId;
    }

    public void setWFTplId(String WFTplId) {
        this.WFTplId = WFTplId;
    }

    public int getNodeType() {
        return NodeType;
    }

    public void setNodeType(int NodeType) {
        this.NodeType = NodeType;
    }

    public Object getSubWFTplId() {
        return SubWFTplId;
    }

    public void setSubWFTplId(Object SubWFTplId) {
        this.SubWFTplId = SubWFTplId;
    }

    public Object getExpiredTransaction() {
        return ExpiredTransaction;
    }

    public void setExpiredTransaction(Object ExpiredTransaction) {
        this.ExpiredTransaction = ExpiredTransaction;
    }

    public Object getExpiredLimit() {
        return ExpiredLimit;
    }

    public void setExpiredLimit(Object ExpiredLimit) {
        this.ExpiredLimit = ExpiredLimit;
    }

    public Object getExceptionTransaction() {
        return ExceptionTransaction;
    }

    public void setExceptionTransaction(Object ExceptionTransaction) {
        this.ExceptionTransaction = ExceptionTransaction;
    }

    /**
     * The doubled prefix in isIsEndNode does not affect parsing, which goes by the field name
     * IsEndNode.
     */
    public boolean isIsEndNode() {
        return IsEndNode;
    }

    public void setIsEndNode(boolean IsEndNode) {
        this.IsEndNode = IsEndNode;
    }

    public boolean isIsStartNode() {
        return IsStartNode;
    }

    public void setIsStartNode(boolean IsStartNode) {
        this.IsStartNode = IsStartNode;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int ActionType) {
        this.ActionType = ActionType;
    }

    public String getApproveText() {
        return ApproveText;
    }

    public void setApproveText(String ApproveText) {
        this.ApproveText = ApproveText;
    }

    public String getRejectText() {
        return RejectText;
    }

    public void setRejectText(String RejectText) {
        this.RejectText = RejectText;
    }

    public int getInType() {
        return InType;
    }

    public void setInType(int InType) {
        this.InType = InType;
    }

    public int getInThreshold() {
        return InThreshold;
    }

    public void setInThreshold(int InThreshold) {
        this.InThreshold = InThreshold;
    }

    public int getOutType() {
        return OutType;
    }

    public void setOutType(int OutType) {
        this.OutType = OutType;
    }

    public int getMultiActorOutType() {
        return MultiActorOutType;
    }

    public void setMultiActorOutType(int MultiActorOutType) {
        this.MultiActorOutType = MultiActorOutType;
    }

    public int getMultiActorOutThreshold() {
        return MultiActorOutThreshold;
    }

    public void setMultiActorOutThreshold(int MultiActorOutThreshold) {
        this.MultiActorOutThreshold = MultiActorOutThreshold;
    }

    public boolean isCanSplitFormData() {
        return CanSplitFormData;
    }

    public void setCanSplitFormData(boolean CanSplitFormData) {
        this.CanSplitFormData = CanSplitFormData;
    }

    public Object getSplitFormDataConfig() {
        return SplitFormDataConfig;
    }

    public void setSplitFormDataConfig(Object SplitFormDataConfig) {
        this.SplitFormDataConfig = SplitFormDataConfig;
    }

    public Object getId2() {
        return Id2;
    }

    public void setId2(Object Id2) {
        this.Id2 = Id2;
    }

    public String getInternationalName() {
        return InternationalName;
    }

    public void setInternationalName(String InternationalName) {
        this.InternationalName = InternationalName;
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

    public boolean isLU() {
        return LU;
    }

    public void setLU(boolean LU) {
        this.LU = LU;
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

    public boolean isIgnoreDefault() {
        return IgnoreDefault;
    }

    public void setIgnoreDefault(boolean IgnoreDefault) {
        this.IgnoreDefault = IgnoreDefault;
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

    /**
     * Callers must null-check before iterating, since a node whose JSON has no WFNodeActors key
     * yields null here.
     */
    public List<WFNodeActorsBean> getWFNodeActors() {
        return WFNodeActors;
    }

    public void setWFNodeActors(List<WFNodeActorsBean> WFNodeActors) {
        this.WFNodeActors = WFNodeActors;
    }

    public List<WFTransactionConditionsBean> getWFTransactionConditions() {
        return WFTransactionConditions;
    }

    public void setWFTransactionConditions(List<WFTransactionConditionsBean> WFTransactionConditions) {
        this.WFTransactionConditions = WFTransactionConditions;
    }

    /**
     * Returns null for a node whose JSON has no WFNodeOperationConfig object.
     */
    public WFNodeOperationConfigBean getWFNodeOperationConfig() {
        return WFNodeOperationConfig;
    }


    public String getAgreeMemoDescribe() {
        return AgreeMemoDescribe;
    }

    public void setAgreeMemoDescribe(String agreeMemoDescribe) {
        AgreeMemoDescribe = agreeMemoDescribe;
    }

    public String getRejectMemoDescribe() {
        return RejectMemoDescribe;
    }

    public void setRejectMemoDescribe(String rejectMemoDescribe) {
        RejectMemoDescribe = rejectMemoDescribe;
    }

    /**
     * Reads the IsEnableDefaultMemo field; the accessor name lacks the Is prefix but the stored
     * key keeps it.
     */
    public boolean isEnableDefaultMemo() {
        return IsEnableDefaultMemo;
    }

    /**
     * Sets the same field the JSON key IsEnableDefaultMemo fills, so a later parse into this
     * object would replace the value.
     */
    public void setEnableDefaultMemo(boolean enableDefaultMemo) {
        IsEnableDefaultMemo = enableDefaultMemo;
    }

    public static class WFNodeOperationConfigBean {

        /**
         * Without this annotation Gson would look for the key operationType and leave the field 0,
         * since key matching is case-sensitive.
         */
        @SerializedName("OperationType")
        private int operationType;
        @SerializedName("TargetId")
        private String targetId;
        @SerializedName("OperationText")
        private String operationText;

        /**
         * Not annotated, so the JSON key must be exactly WFNodeMappingFields; an absent key leaves
         * it null.
         */
        private List<WFNodeMappingFieldsBean> WFNodeMappingFields;

        public int getOperationType() {
            return operationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getOperationText() {
            return operationText;
        }

        public List<WFNodeMappingFieldsBean> getWFNodeMappingFields() {
            return WFNodeMappingFields;
        }

        /**
         * Each entry pairs a SourceFieldId with a TargetFieldId and carries titles and a
         * DisplayOrder; WFNodeId repeats the owning node's id as a plain string that nothing here
         * checks.
         */
        public static class WFNodeMappingFieldsBean {
            @SerializedName("Id")
            private String id;
            private String WFNodeId;
            @SerializedName("SourceFieldId")
            private String sourceFieldId;
            @SerializedName("TargetFieldId")
            private String targetFieldId;
            /**
             * The list keeps the order of the JSON array and is never sorted by this value here,
             * so callers that need display order must sort it themselves.
             */
            @SerializedName("DisplayOrder")
            private int displayOrder;
            /**
             * The getter isSubIndex returns this field, whose JSON key is IsSubIndex; without the
             * key it is false.
             */
            @SerializedName("IsSubIndex")
            private boolean isSubIndex;
            /**
             * Unlike the other annotations, these bind lowercase keys to capitalised fields, so
             * JSON that spells the key SourceFieldTitle or TargetFieldTitle leaves the title null.
             */
            @SerializedName("sourceFieldTitle")
            private String SourceFieldTitle;
            @SerializedName("targetFieldTitle")
            private String TargetFieldTitle;

            public String getId() {
                return id;
            }

            public String getWFNodeId() {
                return WFNodeId;
            }

            public String getSourceFieldId() {
                return sourceFieldId;
            }

            public String getTargetFieldId() {
                return targetFieldId;
            }

            public int getDisplayOrder() {
                return displayOrder;
            }

            public boolean isSubIndex() {
                return isSubIndex;
            }

            public String getSourceFieldTitle() {
                return SourceFieldTitle;
            }

            public String getTargetFieldTitle() {
                return TargetFieldTitle;
            }
        }
    }

    /**
     * Describes one outgoing transition: the Condition text is kept as a raw string and never
     * evaluated here, and the target is held both as TargetNodeId and TargetNodeName, which are
     * read and set independently.
     */
    public static class WFTransactionConditionsBean {

        private String Action;
        private String Id;
        private String Condition;
        /**
         * A plain string; nothing in this class resolves it to a WFNode or checks that such a node
         * exists.
         */
        private String TargetNodeId;
        private String WFNodeId;
        private String TargetNodeName;
        private Object Id2;
        private boolean C;
        private boolean R;
        private boolean LU;
        private boolean U;
        private boolean D;
        private boolean IgnoreDefault;
        private boolean SU;
        private boolean Control;
        private boolean Veto;
        private boolean Export;

        public String getAction() {
            return Action;
        }

        public void setAction(String Action) {
            this.Action = Action;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getCondition() {
            return Condition;
        }

        public void setCondition(String Condition) {
            this.Condition = Condition;
        }

        public String getTargetNodeId() {
            return TargetNodeId;
        }

        public void setTargetNodeId(String TargetNodeId) {
            this.TargetNodeId = TargetNodeId;
        }

        public String getWFNodeId() {
            return WFNodeId;
        }

        public void setWFNodeId(String WFNodeId) {
            this.WFNodeId = WFNodeId;
        }

        public String getTargetNodeName() {
            return TargetNodeName;
        }

        public void setTargetNodeName(String TargetNodeName) {
            this.TargetNodeName = TargetNodeName;
        }

        public Object getId2() {
            return Id2;
        }

        public void setId2(Object Id2) {
            this.Id2 = Id2;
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

        public boolean isLU() {
            return LU;
        }

        public void setLU(boolean LU) {
            this.LU = LU;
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

        public boolean isIgnoreDefault() {
            return IgnoreDefault;
        }

        public void setIgnoreDefault(boolean IgnoreDefault) {
            this.IgnoreDefault = IgnoreDefault;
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

    /**
     * Each actor has an int ActorType plus several untyped name fields, any of which may be null
     * or follow the Object-field parsing rule, depending on what the JSON supplies.
     */
    public static class WFNodeActorsBean {

        private String Action;
        private String Id;
        private int ActorType;
        /**
         * CompositeId is untyped, so a numeric id arrives as a Double, for example 12 as 12.0,
         * while a textual one arrives as a String.
         */
        private Object CompositeId;
        private String WFNodeId;
        /**
         * Kept as unparsed text; Gson accepts a JSON string or number here but fails the whole
         * parse if this key holds an object or array.
         */
        private String DynamicActorDatas;
        /**
         * These display names are Object-typed, so callers converting them to text should handle
         * null and non-String values.
         */
        private Object CompositeName;
        private Object RankName;
        private Object EmployeeName;
        private Object OUName;
        private boolean C;
        private boolean R;
        private boolean LU;
        private boolean U;
        private boolean D;
        private boolean IgnoreDefault;
        private boolean SU;
        private boolean Control;
        private boolean Veto;
        private boolean Export;

        public String getAction() {
            return Action;
        }

        public void setAction(String Action) {
            this.Action = Action;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getActorType() {
            return ActorType;
        }

        public void setActorType(int ActorType) {
            this.ActorType = ActorType;
        }

        public Object getCompositeId() {
            return CompositeId;
        }

        public void setCompositeId(Object CompositeId) {
            this.CompositeId = CompositeId;
        }

        public String getWFNodeId() {
            return WFNodeId;
        }

        public void setWFNodeId(String WFNodeId) {
            this.WFNodeId = WFNodeId;
        }

        public String getDynamicActorDatas() {
            return DynamicActorDatas;
        }

        public void setDynamicActorDatas(String DynamicActorDatas) {
            this.DynamicActorDatas = DynamicActorDatas;
        }

        public Object getCompositeName() {
            return CompositeName;
        }

        public void setCompositeName(Object CompositeName) {
            this.CompositeName = CompositeName;
        }

        public Object getRankName() {
            return RankName;
        }

        public void setRankName(Object RankName) {
            this.RankName = RankName;
        }

        public Object getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(Object EmployeeName) {
            this.EmployeeName = EmployeeName;
        }

        public Object getOUName() {
            return OUName;
        }

        public void setOUName(Object OUName) {
            this.OUName = OUName;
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

        public boolean isLU() {
            return LU;
        }

        public void setLU(boolean LU) {
            this.LU = LU;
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

        public boolean isIgnoreDefault() {
            return IgnoreDefault;
        }

        public void setIgnoreDefault(boolean IgnoreDefault) {
            this.IgnoreDefault = IgnoreDefault;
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

        /**
         * Like every setter in this file, it only stores the value given, with no validation and
         * no effect on any other field.
         */
        public void setExport(boolean Export) {
            this.Export = Export;
        }
    }
}
