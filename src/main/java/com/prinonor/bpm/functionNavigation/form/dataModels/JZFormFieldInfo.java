/*
 * Integer codes for form field settings, grouped into nested holder classes of constants with no
 * methods or state: control type, label placement, data type, numeric format, the kind of value
 * filled in automatically, and how a field reacts to other fields. Form code compares stored ints
 * against these codes, so each value must stay as it is to keep matching existing data. Control
 * type codes run 0 to 16 and then jump to 18, so 17 matches no control type. Data type codes start
 * at 0, while numeric format codes start at 1.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

/*表单字段信息*/
public class JZFormFieldInfo {

    /**字段属性、控件类型*/
    public static class ControlTypes {
        /**文本输入框**/
        public static final int FIELD_INPUT_BOX                                 = 0;
        /**多行文本输入框**/
        public static final int FIELD_MULTI_LINE_INPUT_BOX                      = 1;
        /**下拉框**/
        public static final int FIELD_DROP_DOWN_LIST                            = 2;
        /**日期输入框**/
        public static final int FIELD_CALENDAR_PICKER                           = 3;
        /**组合下拉框**/
        public static final int FIELD_COMPOSITE_DROP_DOWN_LIST                  = 4;
        /**标题栏控件**/
        public static final int FIELD_TITLE                                     = 5;
        /**文本内容**/
        public static final int FIELD_TEXT                                      = 6;
        /**图片控件**/
        public static final int FIELD_IMAGE                                     = 7;
        /**复选框**/
        public static final int FIELD_MULTIPLE_CHOICE                           = 8;
        /**地址选取控件**/
        public static final int FIELD_ADDRESS                                   = 9;
        /**列表控件**/
        public static final int FIELD_LIST                                      = 10;
        /**附件控件*/
        public static final int FIELD_ATTACHMENT                                = 11;
        /**单选框**/
        public static final int FIELD_SINGLE_CHOICE                             = 12;
        /**复选框和下拉框混合控件**/
        public static final int FIELD_MULTI_CHOICE_AND_DROP_DOWN_LIST           = 13;
        /**富文本控件**/
        public static final int FIELD_RICH_TEXT                                 = 14;
        /**密码控件**/
        public static final int FIELD_PASSWORD                                  = 15;
        /**按钮组控件**/
        public static final int FIELD_BUTTON_GROUP                              = 16;
        /**数字签名**/
        public static final int FIELD_SIGNATURE                                 = 18;
    }

    /**字段标题标签位置*/
    public static class  APP_FIELD_LABEL
    {
        /**字段标签显示在字段左边**/
        public static final int LEFT_RIGHT = 0;
        /**字段标签显示在字段上方**/
        public static final int UP_DOWN = 1;
        /**字段标签显示在与字段标签位置一致***/
        public static final int OBEY_FIELD = 2;
    }

    /**数据类型*/
    public static class DATA_TYPE {

        /**字符串**/
        public static final int DATA_TYPE_STRING = 0;
        /**数值**/
        public static final int DATA_TYPE_VALUE = 1;
        /**日期**/
        public static final int DATA_TYPE_DATE = 2;
    }

    /**数值类型*/
    public static class NUMBER_TYPE {

        /**数值**/
        public static final int TYPE_VALUE = 1;
        /**货币**/
        public static final int TYPE_CURRENCY = 2;
        /**百分数**/
        public static final int TYPE_PERCENT = 3;
    }

    /**被动类型*/
    public static class PASSIVE_TYPE
    {
        /**
         * Automatic value codes run from 1 to 24 with no gaps, so an int left at its default 0
         * matches none of them and stands for a field with no automatic value.
         */
        public static final int PASSIVE_VALUE_受其他控件影响类型 = 1;
        public static final int PASSIVE_VALUE_简单公式 = 2;
        public static final int PASSIVE_VALUE_自动编码类型 = 3;
        public static final int PASSIVE_VALUE_当前的用户名 = 4;
        public static final int PASSIVE_VALUE_当前的部门 = 5;
        public static final int PASSIVE_VALUE_当前的岗位 = 6;
        public static final int PASSIVE_VALUE_当前的部门和岗位 = 7;
        public static final int PASSIVE_VALUE_当前的管理层级 = 8;
        public static final int PASSIVE_VALUE_当前的日期 = 9;
        public static final int PASSIVE_VALUE_当前的年份 = 10;
        public static final int PASSIVE_VALUE_当前的月份 = 11;
        public static final int PASSIVE_VALUE_当前年月 = 12;
        /**
         * Code 13 is a separate kind from the code 2 formula, so any code that handles formulas
         * has to check both values.
         */
        public static final int PASSIVE_VALUE_复杂公式 = 13;
        public static final int PASSIVE_VALUE_指定报表列汇总数据 = 14;
        public static final int PASSIVE_VALUE_报表选择 = 15;
        public static final int PASSIVE_VALUE_前一日期 = 16;
        public static final int PASSIVE_VALUE_上一年份 = 17;
        public static final int PASSIVE_VALUE_上一月份 = 18;
        public static final int PASSIVE_VALUE_当前整点时间 = 19;
        public static final int PASSIVE_VALUE_前一小时整点时间 = 20;
        public static final int PASSIVE_VALUE_当前账套 = 21;
        /**
         * Codes 22 to 24 continue the same numbering, so a new kind should take 25 rather than
         * reuse a gap.
         */
        public static final int PASSIVE_VALUE_根据外部用户特征值自动填写 = 22;
        public static final int PASSIVE_VALUE_当前完整日期时间 = 23;
        public static final int PASSIVE_VALUE_指定人员对应的岗位 = 24;

    }

    /**被动属性 显示方式*/
    public static class PASSIVE_APPEARANCE_MODE
    {
        /**
         * SHOW is 0, so a mode field that was never set behaves as SHOW.
         */
        public static final int SHOW = 0;
        public static final int ENABLE_OR_DISABLE = 1;
        public static final int HIDE_OR_SHOW = 2;
        /**
         * Codes 1 to 3 name paired behaviours, such as either of two states, and code 3 applies to
         * a whole group rather than to one field.
         */
        public static final int GROUP_HIDE_OR_SHOW = 3;
        /**
         * Codes 4 and 5 each name one fixed state, unlike the paired codes just above.
         */
        public static final int HIDE = 4;
        public static final int DISABLE = 5;
    }

}
