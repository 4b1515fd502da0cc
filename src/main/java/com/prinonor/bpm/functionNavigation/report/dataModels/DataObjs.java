package com.prinonor.bpm.functionNavigation.report.dataModels;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;

import java.util.List;

/**
 * The "dataObjs" of a report row: the form instances and workflow instances the row's data comes
 * from, which the row's links open.
 */
public class DataObjs {

    private List<InstancesBean> formInstances;
    private List<InstancesBean> wfInstances;

    public List<InstancesBean> getFormInstances() {
        return formInstances;
    }

    public List<InstancesBean> getWfInstances() {
        return wfInstances;
    }

    /**
     * One form or workflow instance: its template (tplId, tplName, tplType), the instance id and
     * title, its state flags (1 = set) and the user's rights on it; a form instance also lists
     * the instances of its sub-forms.
     */
    public static class InstancesBean {

        private String tplId;
        private String tplName;
        private String tplType;
        private String instanceId;
        private String title;
        private int isBlock;
        private int isValid;
        private JZRoleActionModel roleAction;
        private List<SubFormInstancesBean> subFormInstances;

        public String getTplId() {
            return tplId;
        }

        public void setTplId(String tplId) {
            this.tplId = tplId;
        }

        public void setTplName(String tplName) {
            this.tplName = tplName;
        }

        public void setTplType(String tplType) {
            this.tplType = tplType;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public void setInstanceId(String instanceId) {
            this.instanceId = instanceId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsBlock() {
            return isBlock;
        }

        public void setIsBlock(int isBlock) {
            this.isBlock = isBlock;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public JZRoleActionModel getRoleAction() {
            return roleAction;
        }

        public void setRoleAction(JZRoleActionModel roleAction) {
            this.roleAction = roleAction;
        }

        public void setSubFormInstances(List<SubFormInstancesBean> subFormInstances) {
            this.subFormInstances = subFormInstances;
        }

        /**
         * An instance of a sub-form inside the form instance.
         */
        public static class SubFormInstancesBean {
            private String tplId;
            private String instanceId;
        }
    }
}
