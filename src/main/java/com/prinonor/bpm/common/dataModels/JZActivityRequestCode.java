/*
 * Holds int constants, written in hex, that the comments here call request codes, spanning 0x65 to
 * 0xB8. Each is a compile-time constant, so other classes get the value copied in at build time,
 * and changing one takes effect there only after they are rebuilt. Declaration order does not
 * follow value order, and nothing in the class checks that values are unique. Before adding a
 * code, compare its value against the whole list.
 */
package com.prinonor.bpm.common.dataModels;

public class JZActivityRequestCode {

    public static final int KEY_MAP_REQUEST_CODE = 0x6f;

    public static final int REQUEST_CHANGE_POSITION = 0x91;

    //请求发起子表选择界面的request code
    public static final int REQUEST_CREATE_SUB_FORM = 0x6C;

    //请求选择当前位置
    public static final int REQUEST_CHOOSE_CURRENT_LOCATION = 0x6B;

    //查询条件-所属表单高级查询
    public static final int FORM_LIST_HIGH_QUERY = 0x6E;

    //表单列表查看附件列表
    public static final int FORM_OPEN_ATTACHMENT_LIST = 0x6F;

    //表单通用点击事件，点击后可会传下来request code
    public static final int REQUEST_CODE = 0x85;
    //头像选择
    public static final int REQUEST_OPEN_IMG_SELECTOR = 0x67;

    //发布
    public static final int REQUEST_STAR_IMAGE_UPLOAD = 0x66;
    //表单编辑—点击子表
    public static final int REQUEST_OPEN_SUB_FORM = 0x65;
    //头像预览
    public static final int REQUEST_OPEN_IMG_PREVIEW = 0x68;
    /**
     * Falls between the image preview code 0x68 and the sub-form delete code 0x6A, in the run 0x65
     * to 0x6F.
     */
    public static final int REQUEST_OPEN_FIELD_IMG_ALL_IMG = 0x69;
    //删除子表
    public static final int REQUEST_OPEN_SUB_FORM_DELETE = 0x6A;

    //打开表单界面的request code
    public static final int REQUEST_OPEN_A_FORM = 0x70;

    // 打开表单列表界面的request code
    public static final int REQUEST_OPEN_A_FORM_LIST = 0x71;

    //打开流程列表界面的request code
    public static final int REQUEST_OPEN_A_WF = 0x72;

    //流水号查询
    public static final int WORK_FLOW_LIST_HIGH_QUERY = 0x73;

    //流程项目地图模块需要的传参值
    public static final int REQUEST_CHOOSE_A_FORM = 0x6d;

    //报表高级查询的code
    public static final int REPORT_ACTION_ACTIVITY = 0x74;

    //报表隐藏字段页面
    public static final int REPORT_CHOOSE_HIDDEN_COLUMNS = 0x75;

    //报表冻结字段页面
    public static final int REPORT_CHOOSE_HEIGHTLINE_COLUMNS = 0x76;

    //报表升序页面
    public static final int REPORT_CHOOSE_ASC_COLUMN = 0x77;

    //报表降序页面
    public static final int REPORT_CHOOSE_DSC_COLUMN = 0x78;

    //报表多条件查询页面
    public static final int REPORT_CHOOSE_QUERY_COLUMN = 0x79;

    //报表历史汇总
    public static final int REPORT_CHOOSE_HISTORY_COLUMN = 0x7A;

    //报表历史汇总视图明细
    public static final int REPORT_CHOOSE_SUMMARY_COLUMN = 0x7B;

    //报表代创建体验账号默认页面
    public static final int SELECT_EXPERIENCE_ACCOUNT = 0x7C;
    //报表代创建选择用户界面
    public static final int SELECT_EXPERIENCE_POSITION = 0x7D;
    //报表代创建完成页面
    public static final int SELECT_MODIFY_PASSWORD = 0x7E;

    //实时定位-信息打卡-点击备注信息进入高德地图页面
    public static final int BD_LOCATION_AMEND = 0x7F;

    //报表高级查询这个？
    public static final int GENERAL_QUERY = 0x80;
    /**
     * Continues the consecutive run that starts at 0x7C and ends at 0x84, just below the generic
     * REQUEST_CODE value 0x85 declared earlier.
     */
    public static final int OPEN_REGISTER_MESSAGE_ACTIVITY = 0x81;
    //点击报表临时文件夹
    public static final int OPEN_TEMP_FOLDER_ACTIVITY = 0x82;
    public static final int TEMP_FOLDER_OPEN_FORM = 0x83;
    /**
     * 0x84 ends this run; no constant in the class uses any value from 0x86 through 0x8F.
     */
    public static final int TEMP_FOLDER_OPEN_WF = 0x84;

    /**
     * The 0xB0 to 0xB8 block is declared out of value order, and no constant here takes 0xB6.
     */
    public static final int REQUEST_SCAN_AND_CREATE_NEW_FORM = 0xb8;
    //报表打开体验账号的按钮
    public static final int REPORT_PICK_DATA_FOR_BUTTON=0xb5;
    //报表点击从报表取值
    public static final int REQUEST_PICK_DATA_FROM_REPORT = 0xb4;
    public static final int REQUEST_OPEN_A_WORK_FLOW = 0xb0;
    public static final int REQUEST_OPEN_SUB_FORM_SELECT = 0xb1;
    public static final int REQUEST_OPEN_TAG_SEARCH = 0xb2;
    public static final int REQUEST_OPEN_TASK = 0xb3;

    public static final int SPECIAL_REPORT_SCAN_REQUEST_CODE = 0xb7;
    //表单填写页选择从报表获取值
    public static final int PICK_DATAF_ROME_REPORT=0x90;

    /**
     * Starts the run from 0x92 upward that follows 0x90 and 0x91, which are declared elsewhere in
     * the class.
     */
    public static final int REQUEST_ADD_SERVER=0x92;
    public static final int GET_APP_POSITIONS_BY_QR_CODE=0x93;

    //登录
    public static final int REQUEST_CODE_SCAN_GALLERY=0x94;
    //工作台
    public static final int REQUEST_OPEN_APP_STORE=0x95;
    public static final int REQUEST_OPEN_APP_DETAIL=0x96;
    public static final int REQUEST_OPEN_APP_SEARCH=0x97;
    public static final int REQUEST_OPEN_SIGNATURE=0x98;
    public static final int REQUEST_OPEN_SELECT_DEFAULT_TENANT=0x99;
    /**
     * The values jump from 0x99 to 0x9B; no constant in the class uses 0x9A.
     */
    public static final int REQUEST_OPEN_REQUIRED_MOBILE=0x9B;
    public static final int REQUEST_OPEN_REQUIRED_VERIFY_JOIN_TENANT=0x9C;
    public static final int REQUEST_OPEN_REGISTER=0x9D;
    public static final int REQUEST_OPEN_FORGET_PASSWORD=0x9E;
    public static final int REQUEST_OPEN_CHANGE_PASSWORD=0x9F;
    //联系人
    public static final int REQUEST_OPEN_CONTACT_LIST=0xA0;
    public static final int REQUEST_OPEN_CONTACT_DETAILS=0xA1;

    /**
     * Group screens continue consecutively from the contact codes, 0xA2 through 0xA7, followed by
     * the conversation codes at 0xA8 and 0xA9.
     */
    public static final int REQUEST_OPEN_GROUP_BULLETIN=0xA2;
    public static final int REQUEST_OPEN_GROUP_TRANSFER_OWNER=0xA3;
    public static final int REQUEST_OPEN_GROUP_DETAIL=0xA4;
    public static final int REQUEST_OPEN_CONTACT_SELECTOR=0xA5;
    public static final int REQUEST_OPEN_GROUP_MEMBER_LIST=0xA6;
    public static final int REQUEST_OPEN_GROUP_REMOVE_MEMBER=0xA7;
    //会话
    public static final int REQUEST_OPEN_CONVERSATION_DETAIL=0xA8;
    public static final int REQUEST_OPEN_MY_CARD=0xA9;
    //任务
    public static final int REQUEST_OPEN_TASK_DETAIL=0xAA;
    public static final int REQUEST_OPEN_TASK_TAG_LIST=0xAB;
    public static final int REQUEST_OPEN_TASK_TAG_DETAIL=0xAC;



    /**
     * Carries the task codes on after 0xAC up to 0xAF; the next values in sequence, 0xB0 onward,
     * are declared further up the class.
     */
    public static final int REQUEST_OPEN_TASK_STATUS_EDIT=0xAD;
    public static final int REQUEST_OPEN_TASK_PROJECT_EDIT=0xAE;
    public static final int REQUEST_OPEN_SUB_TASK_DETAIL=0xAF;

}
