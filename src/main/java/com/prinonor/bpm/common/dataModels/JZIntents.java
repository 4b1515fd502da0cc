/*
 * Groups string keys by feature in static nested classes. A reader only finds a value if it uses
 * the same key string as the writer, so both sides should refer to these constants.
 */
package com.prinonor.bpm.common.dataModels;

public final class JZIntents {

    /**
     * Private constructor blocks instances of the outer class, which only serves as a namespace
     * for the nested groups.
     */
    private JZIntents() {
    }

    public static class Scan {
        public static final String UNIQUE_CODES = "uniqueCodes";
        public static final String SUB_FORM_ID_LIST = "subFormIdList";
        public static final String INFO_LIST = "infoList";
        public static final String NEED_TO_DEL_SUB_LIST = "needToDelSubList";
        public static final String COMMON_DATA = "commonData";
        public static final String SUB_FORM_ID = "subFormId";
    }

    public static class AppStore {
        public static final String BUY_URL = "buyUrl";
        public static final String BASE_URL = "baseUrl";
        /**
         * The key string is "atcUrl", not a spelling of the constant name, so any code using a
         * literal must match that value.
         */
        public static final String ACT_URL = "atcUrl";
        public static final String TITLE = "title";

        public static final String FREE_ACCOUNT = "freeAccount";
    }

    public static class WorkFlow {
        public static final String IS_IMPORTANT = "isImportant";
        public static final String IS_URGENCY = "isUrgency";
        public static final String IS_SUBMIT = "isSubmit";
        public static final String IS_CONTINUE = "isContinue";
        public static final String APPROVE_TEXT = "approveText";
        /**
         * Key begins with an upper-case W, and string keys are compared case-sensitively.
         */
        public static final String WF_TPL_ID = "WfTplId";

        //从签章页面返回的信息
        public static final String SIGNATURE_PATH = "signaturePath";
        public static final String ACTION_SIGN_URL = "actionSignUrl";

        //发送mq通知
        public static final String MESSAGE = "message";

    }

    //登录
    public static class Login {
        //登录方式
        public static final String LOGIN_TYPE = "login_type";
        /**
         * Named as values for the LOGIN_TYPE key rather than as keys of their own.
         */
        public static final String LOGIN_TYPE_TENANT = "tenant";
        public static final String LOGIN_TYPE_PHONE_NUMBER = "phoneNumber";

        public static final String SMS_CODE="smsCode";
        public static final String MOBILE_PHONE_NUMBER="mobilePhoneNumber";
        /**
         * Keys in this group mix casing styles ("TenantId" against "smsCode"), so each must be
         * copied exactly.
         */
        public static final String  TENANT_ID = "TenantId";
        public static final String VERIFY_MOBILE = "verify_mobile";
        public static final String TOKEN_BEAN = "token_bean";
    }
}
