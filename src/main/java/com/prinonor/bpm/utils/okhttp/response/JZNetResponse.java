/*
 * Gson target for the response envelope: dto and dic are kept as untyped values, so
 * CommonJsonResponse can re-serialize dto and parse it into a concrete model type.
 */
package com.prinonor.bpm.utils.okhttp.response;

public class JZNetResponse {
    private String sessionId;
    private Object dto;
    private Object dic;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Object getDto() {
        return dto;
    }

    public void setDto(Object dto) {
        this.dto = dto;
    }

    public Object getDic() {
        return dic;
    }

    public void setDic(Object dic) {
        this.dic = dic;
    }

    @Override
    public String toString() {
        return "JZNetResponse{" +
                "sessionId='" + sessionId + '\'' +
                ", dto=" + dto +
                ", dic=" + dic +
                '}';
    }
}
