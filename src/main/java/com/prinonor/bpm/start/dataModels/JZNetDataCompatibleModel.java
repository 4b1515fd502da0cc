/*
 * Wraps a response in two places, a typed dto and a dic object whose own dto is untyped, matching
 * the sample shape in the doc comment, with a session id alongside.
 */
package com.prinonor.bpm.start.dataModels;

public class JZNetDataCompatibleModel<T> {

    /**
     * dto : {"Code":0,"Message":"success"}
     * dic : {"dto":{"Code":0,"Message":"success"}}
     */

    private String sessionId;
    private JZNetDataModel<T> dto;
    private JZNetDataCompatibleModel<T>.DataCompatibleModel dic;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public JZNetDataModel<T> getDto() {
        return dto;
    }

    public void setDto(JZNetDataModel<T> dto) {
        this.dto = dto;
    }

    public JZNetDataCompatibleModel<T>.DataCompatibleModel getDic() {
        return dic;
    }

    public void setDic(JZNetDataCompatibleModel<T>.DataCompatibleModel dic) {
        this.dic = dic;
    }

    /**
     * Inner, not static, so an instance needs an enclosing model, as in outer.new
     * DataCompatibleModel(); its raw JZNetDataModel drops T, so values read from it are unchecked.
     */
    public class DataCompatibleModel {
        /**
         * Code : 0
         * Message : success
         */

        private JZNetDataModel dto;

        public JZNetDataModel getDto() {
            return dto;
        }

        public void setDto(JZNetDataModel dto) {
            this.dto = dto;
        }
    }
}
