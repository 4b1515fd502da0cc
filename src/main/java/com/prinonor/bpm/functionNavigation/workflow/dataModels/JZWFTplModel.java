/*
 * Models a workflow template as a mutable data tree: the template's identifiers, its type and
 * status codes, a version, a block of ten boolean flags, a list of data-object entries, a list of
 * WFNode items and a toolbar-settings JSON string. The only logic is getToolbarSettings, which
 * parses that string into a fresh map on each call, using the shared Gson from JZCommonUtil. The
 * static nested beans nest in turn: the data-object bean contains the node bean, which contains
 * the actor and transaction-condition beans, and each of these repeats the same ten flags. All
 * other members are unchecked accessors, so the tree keeps whatever deserialization or callers put
 * in.
 */
package com.prinonor.bpm.functionNavigation.workflow.dataModels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.WFNode;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends JZBaseModel and declares no constructor. Everything declared here is private state with
 * public accessors plus one JSON-parsing getter, so every list starts null, every boolean false
 * and every number 0.
 */
public class JZWFTplModel extends JZBaseModel {
    /**
     * Action is a String that recurs by name in the template and in each nested bean; no code here
     * reads or compares it.
     */
    private String Action;

    /**
     * Declared above its field, which Java allows because member order within a class does not
     * affect access.
     */
    public boolean isHasInstance() {
        return HasInstance;
    }

    /**
     * Unlike the other setters, setHasInstance takes a lower-camel parameter (hasInstance), so it
     * assigns the field without this. Renaming that parameter to HasInstance would make the
     * assignment write the parameter to itself and leave the field unchanged.
     */
    private boolean HasInstance;
    private String Id;
    private String Name;
    private int WorkflowType;
    private int Status;
    private String Creator;
    private String CreateTime;
    private Object CreatorName;
    private String InternationalName;
    /**
     * C through Export form a block of ten booleans that recurs, with the same names and
     * accessors, in every nested bean below. Each is a bare field with an is/set pair and is false
     * until set; no code here combines them or reads one to decide another.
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
     * A long with only a getter declared here, so within this class nothing but reflective filling
     * can change it from 0.
     */
    private long Version;
    /**
     * Has no initializer, so getWFDataObjects returns null until a list is set or deserialized,
     * and callers must check for null before iterating.
     */
    private List<WFDataObjectsBean> WFDataObjects;
    /**
     * The element type is WFNode from the form dataModels package; like WFDataObjects, this list
     * starts null.
     */
    private List<WFNode> WFNodes;


    public long getVersion() {
        return Version;
    }


    public void setHasInstance(boolean hasInstance) {
        HasInstance = hasInstance;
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

    public int getWorkflowType() {
        return WorkflowType;
    }

    public void setWorkflowType(int WorkflowType) {
        this.WorkflowType = WorkflowType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String Creator) {
        this.Creator = Creator;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public Object getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(Object CreatorName) {
        this.CreatorName = CreatorName;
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
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model. The same holds for getWFNodes and for each nested list getter.
     */
    public List<WFDataObjectsBean> getWFDataObjects() {
        return WFDataObjects;
    }

    public void setWFDataObjects(List<WFDataObjectsBean> WFDataObjects) {
        this.WFDataObjects = WFDataObjects;
    }

    public List<WFNode> getWFNodes() {
        return WFNodes;
    }

    public void setWFNodes(List<WFNode> WFNodes) {
        this.WFNodes = WFNodes;
    }


    @SerializedName(value = "ToolbarSettings")
    private String toolbarSettingsStr;

    /**
     * Decodes toolbarSettingsStr on every call rather than caching, so each call pays for a parse
     * and gets an independent map; editing the result changes neither the stored string nor later
     * results. For example, a stored value of {"a":true} yields a one-entry map with key a mapped
     * to Boolean true, while null or an empty string yields an empty map.
     */
    public Map<String, Object> getToolbarSettings() {
        // Created before the check so the method returns a non-null map even when there is nothing
        // to parse.
        Map<String, Object> toolbarSettings = new HashMap<>();
        // TextUtils.isEmpty is true for both null and a zero-length string, so both skip parsing;
        // any other text, including whitespace, goes to Gson.
        if (!TextUtils.isEmpty(toolbarSettingsStr)) {
            // The anonymous TypeToken subclass captures the full generic type Map<String, Object>,
            // which a plain Map.class cannot express, so Gson is told both the key and the value
            // types.
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            // fromJson runs through the Gson returned by JZCommonUtil.getGson, so any adapters
            // registered there apply. The raw Map cast silences the generic mismatch, and putAll
            // copies the parsed entries into the fresh map. Malformed JSON makes Gson throw
            // JsonSyntaxException, which is not caught here and reaches the caller.
            toolbarSettings.putAll((Map) JZCommonUtil.getGson().fromJson(toolbarSettingsStr, type));
        }

        // Never null on a normal return: the result is either the empty map from above or one
        // filled by putAll.
        return toolbarSettings;
    }


    /**
     * Static nested bean for one data-object entry of the template. It has no logic and extends
     * nothing; its lists start null and its flags false, following the same field-and-accessor
     * pattern as the template.
     */
    public static class WFDataObjectsBean {
        private String Action;
        /**
         * Id2 is typed Object while Id is a String; the two are unrelated fields, and neither is
         * filled from the other.
         */
        private Object Id2;
        private String Id;
        private String WFTplId;
        /**
         * ObjType is a bare int code with no check on its range; an unset instance reports 0.
         */
        private int ObjType;
        private String ObjId;
        /**
         * False until set; nothing in this bean acts on it.
         */
        private boolean MustBeNew;
        /**
         * Typed Object like Id2, so it keeps whatever value Gson or a caller stored and needs a
         * runtime type check before use.
         */
        private Object DataEnableNode;
        private String ObjName;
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
         * Starts null, and getNodeList returns the live list, so callers that add entries modify
         * this bean directly.
         */
        private List<JZRoleActionModel> NodeList;

        public Object getId2() {
            return Id2;
        }

        public void setId2(Object Id2) {
            this.Id2 = Id2;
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

        public String getWFTplId() {
            return WFTplId;
        }

        public void setWFTplId(String WFTplId) {
            this.WFTplId = WFTplId;
        }

        public int getObjType() {
            return ObjType;
        }

        public void setObjType(int ObjType) {
            this.ObjType = ObjType;
        }

        public String getObjId() {
            return ObjId;
        }

        public void setObjId(String ObjId) {
            this.ObjId = ObjId;
        }

        public boolean isMustBeNew() {
            return MustBeNew;
        }

        public void setMustBeNew(boolean MustBeNew) {
            this.MustBeNew = MustBeNew;
        }

        public Object getDataEnableNode() {
            return DataEnableNode;
        }

        public void setDataEnableNode(Object DataEnableNode) {
            this.DataEnableNode = DataEnableNode;
        }

        public String getObjName() {
            return ObjName;
        }

        public void setObjName(String ObjName) {
            this.ObjName = ObjName;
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

        public List<JZRoleActionModel> getNodeList() {
            return NodeList;
        }

        public void setNodeList(List<JZRoleActionModel> NodeList) {
            this.NodeList = NodeList;
        }

        /**
         * Static nested inside WFDataObjectsBean, so it is named
         * JZWFTplModel.WFDataObjectsBean.WFNodesBean and needs no enclosing instance. It groups a
         * node's identifiers and codes with two child lists, one of actors and one of transaction
         * conditions.
         */
        public static class WFNodesBean {
            /**
             * Status is a bare int; no values are defined or checked here.
             */
            private int Status;
            private String Action;
            private String Id;
            private String Name;
            private String WFTplId;
            private int NodeType;
            private Object SubWFTplId;
            private Object ExpiredTransaction;
            private Object ExpiredLimit;
            private Object ExceptionTransaction;
            /**
             * IsEndNode and IsStartNode are independent booleans whose accessors are named
             * isIsEndNode and isIsStartNode after the fields. Nothing stops both from being true
             * or both false.
             */
            private boolean IsEndNode;
            private boolean IsStartNode;
            private int ActionType;
            /**
             * ApproveText and RejectText are stored as given; null or empty strings are kept
             * without substitution.
             */
            private String ApproveText;
            private String RejectText;
            /**
             * InType, InThreshold, OutType, MultiActorOutType and MultiActorOutThreshold are plain
             * ints with no validation, so any int value, including a negative one, is accepted
             * unchanged.
             */
            private int InType;
            private int InThreshold;
            private int OutType;
            private int MultiActorOutType;
            private int MultiActorOutThreshold;
            /**
             * CanSplitFormData and SplitFormDataConfig are set separately. Turning the flag on
             * does not create a config, and an Object config can exist while the flag is false.
             */
            private boolean CanSplitFormData;
            private Object SplitFormDataConfig;
            private Object Id2;
            private String InternationalName;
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
             * Both child lists start null, and their getters hand back the stored list, so a
             * caller must null-check before iterating and shares any edits with this bean.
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
             * One condition entry of a node, nested as a static class in WFNodesBean. It holds
             * string identifiers, a target name, a condition string and the ten-flag block, all
             * without checks.
             */
            public static class WFTransactionConditionsBean {
                private String Action;
                private Object Id2;
                private String Id;
                /**
                 * Condition is held as raw text; no code here parses or evaluates it.
                 */
                private String Condition;
                /**
                 * TargetNodeId and TargetNodeName are stored independently, so nothing keeps the
                 * name matching the node that the id points to.
                 */
                private String TargetNodeId;
                /**
                 * WFNodeId is independent of the WFNodesBean whose list contains this entry;
                 * adding the entry to that list does not set it.
                 */
                private String WFNodeId;
                private String TargetNodeName;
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
             * One actor entry of a node, also a static nested class of WFNodesBean, following the
             * same unchecked field-and-accessor pattern as its sibling.
             */
            public static class WFNodeActorsBean {
                private String Action;
                private String Id;
                /**
                 * ActorType is an int code with no defined constants or range check here; an unset
                 * instance reports 0.
                 */
                private int ActorType;
                /**
                 * CompositeId and CompositeName are separate strings; setting one leaves the other
                 * unchanged.
                 */
                private String CompositeId;
                /**
                 * As on a condition entry, WFNodeId is a plain string and is not checked against
                 * the Id of the node bean that holds this actor in its list.
                 */
                private String WFNodeId;
                /**
                 * Held as a plain String with no parsing helper, unlike toolbarSettingsStr in the
                 * template, so callers get the text exactly as stored.
                 */
                private String DynamicActorDatas;
                private String CompositeName;
                /**
                 * RankName, EmployeeName and OUName are typed Object, so any value Gson produces
                 * is kept, and callers must check its runtime type.
                 */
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

                public String getCompositeId() {
                    return CompositeId;
                }

                public void setCompositeId(String CompositeId) {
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

                public String getCompositeName() {
                    return CompositeName;
                }

                public void setCompositeName(String CompositeName) {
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

                public void setExport(boolean Export) {
                    this.Export = Export;
                }
            }
        }
    }


}
