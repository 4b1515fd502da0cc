/*
 * Plain data holder for a report's batch-processing settings, made of getters and setters with no
 * checks. The outer object carries an enable flag, an integer mode and a nested list-input
 * configuration. That configuration names a workflow template, a form template and a sub-entity
 * form, gives button and folder captions, and lists mappings that each pair a report column with a
 * form field.
 */
package com.jz.bpm.module.report.entities;

import java.util.List;

public class BatchProcessorConfigurationBean {

    /**
     * Until set, the flag is false, the mode is 0 and listInputCfg is null.
     */
    private boolean batchModeEnable;
    private int batchMode;
    private ListInputCfgBean listInputCfg;


    public boolean isBatchModeEnable() {
        return batchModeEnable;
    }

    public void setBatchModeEnable(boolean batchModeEnable) {
        this.batchModeEnable = batchModeEnable;
    }

    public int getBatchMode() {
        return batchMode;
    }

    public void setBatchMode(int batchMode) {
        this.batchMode = batchMode;
    }

    public ListInputCfgBean getListInputCfg() {
        return listInputCfg;
    }

    public void setListInputCfg(ListInputCfgBean listInputCfg) {
        this.listInputCfg = listInputCfg;
    }

    /**
     * Static nested class, so it can be created and filled without an outer instance.
     */
    public static class ListInputCfgBean {

        private int actionType;
        private String btnActionText;
        private String tempFolderText;
        private String wfTplId;
        private String wfTplName;
        private String formTplId;
        private String formTplName;
        private String subEntityFormId;
        /**
         * Stays null rather than empty when never set, so code that iterates it must check for
         * null first.
         */
        private List<MapsBean> maps;

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getBtnActionText() {
            return btnActionText;
        }

        public void setBtnActionText(String btnActionText) {
            this.btnActionText = btnActionText;
        }

        public String getTempFolderText() {
            return tempFolderText;
        }

        public void setTempFolderText(String tempFolderText) {
            this.tempFolderText = tempFolderText;
        }

        public String getWfTplId() {
            return wfTplId;
        }

        public void setWfTplId(String wfTplId) {
            this.wfTplId = wfTplId;
        }

        public String getWfTplName() {
            return wfTplName;
        }

        public void setWfTplName(String wfTplName) {
            this.wfTplName = wfTplName;
        }

        public String getFormTplId() {
            return formTplId;
        }

        public void setFormTplId(String formTplId) {
            this.formTplId = formTplId;
        }

        public String getFormTplName() {
            return formTplName;
        }

        public void setFormTplName(String formTplName) {
            this.formTplName = formTplName;
        }

        public String getSubEntityFormId() {
            return subEntityFormId;
        }

        public void setSubEntityFormId(String subEntityFormId) {
            this.subEntityFormId = subEntityFormId;
        }

        public List<MapsBean> getMaps() {
            return maps;
        }

        public void setMaps(List<MapsBean> maps) {
            this.maps = maps;
        }

        /**
         * Each entry pairs one report column name with one form field name; nothing here prevents
         * duplicates.
         */
        public static class MapsBean {

            /**
             * These fields keep a capital first letter, so a serializer that maps by field name
             * uses the keys ReportColumn and FormField.
             */
            private String ReportColumn;
            private String FormField;

            public String getReportColumn() {
                return ReportColumn;
            }

            public void setReportColumn(String ReportColumn) {
                this.ReportColumn = ReportColumn;
            }

            public String getFormField() {
                return FormField;
            }

            public void setFormField(String FormField) {
                this.FormField = FormField;
            }
        }
    }
}
