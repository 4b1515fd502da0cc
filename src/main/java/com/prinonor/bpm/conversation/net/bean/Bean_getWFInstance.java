package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx getWFInstance (v=1.0): success flag, message and the workflow instance. Only the
 * instance id, title, template id and template version are kept.
 */
public class Bean_getWFInstance {

    private boolean success;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

        public void setId(String id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getWFTplId() {
            return WFTplId;
        }

        public void setWFTplId(String WFTplId) {
            this.WFTplId = WFTplId;
        }

        public Long getVersion() {
            return Version;
        }

        public void setVersion(Long version) {
            Version = version;
        }
    }
}
