package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudGroupUploadPortrait: the outcome in dto, whose data is the address of the
 * uploaded group portrait.
 */
public class Bean_rongCloudGroupUploadPortrait {

    private DtoBean dto;

    /**
     * Never null: a reply without dto reads as not successful.
     */
    public DtoBean getDto() {
        if (dto == null) {
            dto = new DtoBean();
        }
        return dto;
    }

    public static class DtoBean {

        private boolean success;
        private String message;
        private String data;

        public boolean isSuccess() {
            return success;
        }

        public String getData() {
            return data;
        }
    }
}
