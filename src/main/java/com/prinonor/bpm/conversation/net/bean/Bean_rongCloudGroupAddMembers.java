package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudGroupAddMembers: the outcome in dto, with the server's message when the
 * members could not be added.
 */
public class Bean_rongCloudGroupAddMembers {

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
        public String message;

        public boolean isSuccess() {
            return success;
        }
    }
}
