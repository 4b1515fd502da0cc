package com.prinonor.bpm.chat.databean.netbean;

/**
 * Reply of ashx getWFInstance (v=1.0): success flag, message and the workflow instance. Only the
 * instance id, title, template id and template version are kept.
 */
public class Bean_getWFInstance {

    private boolean success;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Version is null when the instance carries no template version.
     */
    public static class DataBean {

        private String Id;
        private String Title;
        private String WFTplId;
        private Long Version;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getWFTplId() {
            return WFTplId;
        }

        public Long getVersion() {
            return Version;
        }
    }
}
