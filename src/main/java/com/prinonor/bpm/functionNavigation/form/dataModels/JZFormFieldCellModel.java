package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import rx.Subscriber;

/**
 * Field model for one form cell, passed between Android components as a Parcelable. Only the
 * fields written in writeToParcel survive that trip. Every other field (Value, the hash maps, the
 * subscribers, AppFieldLabel, IsBold, CustomColor, NullableType and the rest) comes back at its
 * declared initializer, or null, on the receiving side.
 */
public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {
    
    public JZSubFormCellModel jzSubFormCellModel;
    /**
     * 所有 被动规则的检查点都要加这个开关
     */
    private boolean isUsePassiveRules;
    public HashMap<String, JZSummaryModel> listFieldCountResultDic;
    //用于记录具体报表相关数据
    private HashMap<String, Object> reportPickDic;
    private String localOpeningBalanceField;
    private String localClosingBalanceField;
    private String localCurrentBalanceField;
    private String localBalanceRemoteField;
    private List<String> balanceIDFields = new ArrayList<>();
    /**
     * These strings start empty rather than null, so their getters return "" until they are set.
     */
    private String extraWaterInfo = "";
    private String subFormInstanceId = "";
    private ConcurrentHashMap<String, JZFormFieldCellModel> productPropertiesDic;
    private HashMap<String, Object> subEntityFormDic;
    private ArrayList<String> requiredControllersArray = new ArrayList<>();
    private ArrayList<Map<String, Object>> requiredFields = new ArrayList<>();
    private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = new HashMap<>();

    public String getSubFormInstanceId() {
        return subFormInstanceId;
    }

    public void setSubFormInstanceId(String mSubFormInstanceId) {
        this.subFormInstanceId = mSubFormInstanceId;
    }

    public JZFormFieldCellModel() {

    }

    public JZFormFieldCellModel(Object dic) {

    }

    public JZFormFieldCellModel(Map<String, Object> dictionary, int lineNumber, boolean isAddDefalutFieldShow) {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a read without the matching write shifts every
     * later field and fills the object with wrong values. Booleans travel as one byte, where any
     * nonzero byte means true.
     */
    protected JZFormFieldCellModel(Parcel in) {
        jzSubFormCellModel = in.readParcelable(JZSubFormCellModel.class.getClassLoader());
        TAG = in.readString();
        Id = in.readString();
        EntityFormId = in.readString();
        ControlTypes = in.readInt();
        Caption = in.readString();
        InternationalCaption = in.readString();
        RealCaption = in.readString();
        GroupName = in.readString();
        InternationalGroupName = in.readString();
        FieldName = in.readString();
        DataType = in.readInt();
        DataLength = in.readInt();
        Expression = in.readString();
        EmptyText = in.readString();
        PassiveAppearanceMode = in.readString();
        PassiveAppearanceController = in.readString();
        PassiveAppearanceRule = in.readString();
        PassiveValueType = in.readInt();
        PassiveValueController = in.readString();
        PassiveValueRule = in.readString();
        Formulation = in.readString();
        PassiveDataSourceController = in.readString();
        DataSourceType = in.readInt();
        DataSource = in.readString();
        NumType = in.readString();
        Unit = in.readString();
        TailDigits = in.readInt();
        Summary = in.readString();
        ValidateString = in.readString();
        ValidateExpression = in.readString();
        Nullable = in.readByte() != 0;
        TimeZone = in.readString();
        CameraOnly = in.readByte() != 0;
        EnableAdvanceFunctions = in.readByte() != 0;
        AddWaterMark = in.readByte() != 0;
        EnableCodeScan = in.readByte() != 0;
        RemotePaging = in.readByte() != 0;
        OpenAccess = in.readByte() != 0;
        isProductNumberField = in.readByte() != 0;
        isProductPropertyField = in.readByte() != 0;
        FormInstanceId = in.readString();
        tempValue = in.readString();
        isModify = in.readByte() != 0;
        Hidden = in.readByte() != 0;
        isEnable = in.readByte() != 0;
        isHaveSetValue = in.readByte() != 0;
        lineNumber = in.readInt();
        countResultArray = in.createTypedArrayList(JZBaseModel.CREATOR);
        expressionArray = in.createStringArray();
        formTplId = in.readString();
        alertString = in.readString();
        errorValue = in.readByte() != 0;
        myC = in.readByte() != 0;
        myD = in.readByte() != 0;
        myR = in.readByte() != 0;
        myU = in.readByte() != 0;
        mySU = in.readByte() != 0;
        listFieldId = in.readString();
        isPassiveAppearanceControllerField = in.readByte() != 0;
        isPassiveDataSourceControllerField = in.readByte() != 0;
        isPassiveAutoFillControllerField = in.readByte() != 0;
        isPassiveRequiredControllerField = in.readByte() != 0;
        // A null MinValue is written as Double.MIN_VALUE, the smallest positive double (about
        // 4.9e-324), not the most negative one, so it serves only as a marker. A real minimum
        // equal to that marker also comes back as null.
        MinValue = in.readDouble();
        if (MinValue == Double.MIN_VALUE) {
            MinValue = null;
        }
        // Same marker scheme for the upper bound: a null MaxValue is written as Double.MAX_VALUE,
        // and a stored Double.MAX_VALUE reads back as null.
        MaxValue = in.readDouble();
        if (MaxValue == Double.MAX_VALUE) {
            MaxValue = null;
        }

        passiveMessageModel = in.readParcelable(JZPassiveMessageModel.class.getClassLoader());
        // Nested model of this same class. It is rebuilt recursively through this constructor, and
        // a null written by writeParcelable reads back as null.
        productNumberFieldModel = in.readParcelable(JZFormFieldCellModel.class.getClassLoader());
        isReceiver = in.readByte() != 0;
        dataSourceControllersArray = in.createStringArrayList();
        formulationWithFieldGroupNameAndCaption = in.readString();
        formulationWithFieldId = in.readString();
        formulationAutoFillContrllersNameArray = in.createStringArrayList();
        formulationAutoFillFromSummaryControllersArray = in.createStringArrayList();
        formulationAutoFillFromValueControllersArray = in.createStringArrayList();
        isUsePassiveRules = in.readByte() != 0;
        productNumberFieldId = in.readString();
        productFormId = in.readString();
        regexString = in.readString();
        productPropertyMessageId = in.readString();
        autoFillValueMessageId = in.readString();
        autoFillFormulationMessageId = in.readString();
        dataSourceMessageId = in.readString();
        complexFormulationControllers = in.createStringArrayList();
        messageUUID = in.readString();
        isSubscribeProductPropertyChangeNotification = in.readByte() != 0;
        isSubscribePassiveAutoFillSummaryNotification = in.readByte() != 0;
        isSubscribePassiveAutoFillNotification = in.readByte() != 0;
        isSubscribePassiveAppearanceNotification = in.readByte() != 0;
        isSubscribePassiveDataSourceNotification = in.readByte() != 0;
        buttonConfig = in.readString();

    }

    /**
     * The write order is the wire format and must stay in step with the Parcel constructor, field
     * by field and type by type (string, int, byte, double, list).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(jzSubFormCellModel, flags);
        dest.writeString(TAG);
        dest.writeString(Id);
        dest.writeString(EntityFormId);
        dest.writeInt(ControlTypes);
        dest.writeString(Caption);
        dest.writeString(InternationalCaption);
        dest.writeString(RealCaption);
        dest.writeString(GroupName);
        dest.writeString(InternationalGroupName);
        dest.writeString(FieldName);
        dest.writeInt(DataType);
        dest.writeInt(DataLength);
        dest.writeString(Expression);
        dest.writeString(EmptyText);
        dest.writeString(PassiveAppearanceMode);
        dest.writeString(PassiveAppearanceController);
        dest.writeString(PassiveAppearanceRule);
        dest.writeInt(PassiveValueType);
        dest.writeString(PassiveValueController);
        dest.writeString(PassiveValueRule);
        dest.writeString(Formulation);
        dest.writeString(PassiveDataSourceController);
        dest.writeInt(DataSourceType);
        dest.writeString(DataSource);
        dest.writeString(NumType);
        dest.writeString(Unit);
        dest.writeInt(TailDigits);
        dest.writeString(Summary);
        dest.writeString(ValidateString);
        dest.writeString(ValidateExpression);
        dest.writeByte((byte) (Nullable ? 1 : 0));
        dest.writeString(TimeZone);
        dest.writeByte((byte) (CameraOnly ? 1 : 0));
        // EnableAdvanceFunctions is a boxed Boolean. The ternary unboxes it, so it must be
        // non-null by the time this runs.
        dest.writeByte((byte) (EnableAdvanceFunctions ? 1 : 0));
        dest.writeByte((byte) (AddWaterMark ? 1 : 0));
        dest.writeByte((byte) (EnableCodeScan ? 1 : 0));
        dest.writeByte((byte) (RemotePaging ? 1 : 0));
        dest.writeByte((byte) (OpenAccess ? 1 : 0));
        dest.writeByte((byte) (isProductNumberField ? 1 : 0));
        dest.writeByte((byte) (isProductPropertyField ? 1 : 0));
        dest.writeString(FormInstanceId);
        dest.writeString(tempValue);
        dest.writeByte((byte) (isModify ? 1 : 0));
        dest.writeByte((byte) (Hidden ? 1 : 0));
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeByte((byte) (isHaveSetValue ? 1 : 0));
        dest.writeInt(lineNumber);
        dest.writeTypedList(countResultArray);
        dest.writeStringArray(expressionArray);
        dest.writeString(formTplId);
        dest.writeString(alertString);
        dest.writeByte((byte) (errorValue ? 1 : 0));
        dest.writeByte((byte) (myC ? 1 : 0));
        dest.writeByte((byte) (myD ? 1 : 0));
        dest.writeByte((byte) (myR ? 1 : 0));
        dest.writeByte((byte) (myU ? 1 : 0));
        dest.writeByte((byte) (mySU ? 1 : 0));
        dest.writeString(listFieldId);
        dest.writeByte((byte) (isPassiveAppearanceControllerField ? 1 : 0));
        dest.writeByte((byte) (isPassiveDataSourceControllerField ? 1 : 0));
        dest.writeByte((byte) (isPassiveAutoFillControllerField ? 1 : 0));
        dest.writeByte((byte) (isPassiveRequiredControllerField ? 1 : 0));
        // A null becomes Double.MIN_VALUE here and Double.MAX_VALUE on the next line. The
        // constructor maps exactly those two values back to null.
        dest.writeDouble(MinValue == null ? Double.MIN_VALUE : MinValue);
        dest.writeDouble(MaxValue == null ? Double.MAX_VALUE : MaxValue);

        dest.writeParcelable(passiveMessageModel, flags);
        dest.writeParcelable(productNumberFieldModel, flags);
        dest.writeByte((byte) (isReceiver ? 1 : 0));
        dest.writeStringList(dataSourceControllersArray);
        dest.writeString(formulationWithFieldGroupNameAndCaption);
        dest.writeString(formulationWithFieldId);
        dest.writeStringList(formulationAutoFillContrllersNameArray);
        dest.writeStringList(formulationAutoFillFromSummaryControllersArray);
        dest.writeStringList(formulationAutoFillFromValueControllersArray);
        // isUsePassiveRules sits at this position in the stream, after the three auto-fill lists
        // and before productNumberFieldId, which matches the read side.
        dest.writeByte((byte) (isUsePassiveRules ? 1 : 0));
        dest.writeString(productNumberFieldId);
        dest.writeString(productFormId);
        dest.writeString(regexString);
        dest.writeString(productPropertyMessageId);
        dest.writeString(autoFillValueMessageId);
        dest.writeString(autoFillFormulationMessageId);
        dest.writeString(dataSourceMessageId);
        dest.writeStringList(complexFormulationControllers);
        dest.writeString(messageUUID);
        dest.writeByte((byte) (isSubscribeProductPropertyChangeNotification ? 1 : 0));
        dest.writeByte((byte) (isSubscribePassiveAutoFillSummaryNotification ? 1 : 0));
        dest.writeByte((byte) (isSubscribePassiveAutoFillNotification ? 1 : 0));
        dest.writeByte((byte) (isSubscribePassiveAppearanceNotification ? 1 : 0));
        dest.writeByte((byte) (isSubscribePassiveDataSourceNotification ? 1 : 0));
        dest.writeString(buttonConfig);

    }


    /**
     * Required by Parcelable. Android looks this static field up by name to rebuild instances, so
     * it must stay public, static, final and named CREATOR.
     */
    public static final Creator<JZFormFieldCellModel> CREATOR = new Creator<JZFormFieldCellModel>() {
        @Override
        public JZFormFieldCellModel createFromParcel(Parcel in) {
            return new JZFormFieldCellModel(in);
        }

        @Override
        public JZFormFieldCellModel[] newArray(int size) {
            return new JZFormFieldCellModel[size];
        }
    };

    public void setJZSubFormFieldCellModel(JZSubFormCellModel jzSubFormCellModel) {
        this.jzSubFormCellModel = jzSubFormCellModel;
    }

    public JZSubFormCellModel getJzSubFormCellModel() {
        return jzSubFormCellModel;
    }

    private String TAG = "JZFormFieldCellModel";
    //用于标记该字段是否是系统默认字段（创建人、状态、单据编号、时间、意见），并通过默认配置是否显示
    private int AppFieldLabel;

    private boolean isEnable;

    private HashMap<String, Object> reuseFormulationResult;
    /**
     * 被动规则 相关
     */
    private boolean isPassiveAppearanceControllerField;
    //监听被动属性规则的值外观变化
    private Subscriber<JZPassiveMessageModel> autoFillSubscriber; //被动外观参数是本表字段
    private boolean isSubscribePassiveAppearanceNotification;

    private boolean isPassiveDataSourceControllerField;
    //监听被动属性规则的数据源变化
    private Subscriber<JZPassiveMessageModel> dataSourceSubscriber;//被动数据源参数是本表字段
    private boolean isSubscribePassiveDataSourceNotification;

    private boolean isPassiveAutoFillControllerField;
    //监听被动属性规则的自动填充变化
    private Subscriber<JZPassiveMessageModel> autoFillNotificationObservable;//被动自动填充参数是本表字段
    private boolean isSubscribePassiveAutoFillNotification;

    private boolean isPassiveRequiredControllerField;

    private Subscriber<JZPassiveMessageModel> productPropertyChangeSubscriber; //被动属性 通过产品序号操作的方式
    /**
     * 是否订阅自动填充汇总字段变化
     */
    private boolean isSubscribePassiveAutoFillSummaryNotification;
    /**
     * 检查是否订阅通知变化，防止重复订阅引发死循环
     */
    private boolean isSubscribeProductPropertyChangeNotification;
    /**
     * 消息id
     */
    private String messageUUID;
    /**
     * 接收被动消息模型
     */
    private JZPassiveMessageModel passiveMessageModel;
    /**
     * 激活此字段的观察者
     */
    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;
    private ArrayList<Map> dataSourceFields;
    private ArrayList<Map> autoFillFields;
    private ArrayList<Map> appearanceFields;
    /**
     * 订阅被动消息的字典
     */
    private HashMap<String, JZPassiveMessageModel> dataSourceMessagesDic;
    private ConcurrentHashMap<String, JZPassiveMessageModel> productPropertyMessagesDic;
    private HashMap<String, JZPassiveMessageModel> autoFillValueMessagesDic;

    /**
     * 严格模式是否是产品属性
     */
    private boolean isProductPropertyField;
    private JZFormFieldCellModel productNumberFieldModel;
    private String productNumberFieldId;
    private String productFormId;
    private boolean isProductNumberField;
    private String productPropertyMessageId;
    private String autoFillValueMessageId;
    private String autoFillFormulationMessageId;
    private String dataSourceMessageId;
    private String regexString;


    private Object Value;
    private Object RealDataSource;
    private Object DefaultValue;
    /**
     * 控件名称
     */
    private HashMap<String, Object> ControlNameHash;
    private HashMap<String, Object> DataSourceHash;
    private HashMap<String, Object> AutoFillHash;
    private HashMap<String, Object> AppearanceHash;
    private HashMap<String, Object> RequiredControlHash;
    private FormTitleControllerFieldValueChangeBlock fieldValueChangeBlock;
    private Float subFormLineHeight;
    /**
     * 是否是激活的模型
     */
    private boolean isReceiver;
    private String Id;
    private String EntityFormId;
    private int ControlTypes;
    private String Caption;
    private String InternationalCaption;
    private String RealCaption;
    private String GroupName;
    private String InternationalGroupName;
    private String FieldName;
    private int DataType;
    private int DataLength;
    private String Expression;
    private String EmptyText;
    private String PassiveAppearanceMode;
    private String PassiveAppearanceController;
    private String PassiveAppearanceRule;
    private int PassiveValueType;
    private String PassiveValueController;
    private String PassiveValueRule;
    private String PassiveDataSourceController;
    private int DataSourceType;
    private String DataSource;
    private String NumType;
    private String Unit;
    private int TailDigits;
    private String Summary;
    private String ValidateString;
    private String ValidateExpression;
    private boolean Nullable;
    private String TimeZone;
    private boolean CameraOnly;
    private Boolean EnableAdvanceFunctions;
    private boolean AddWaterMark;
    private boolean EnableCodeScan;
    private boolean RemotePaging;
    private boolean OpenAccess;
    private String FormInstanceId;
    private boolean IsBold = false;
    private String CustomColor = "";
    private boolean AllowRequestCode = false;//允许高级功能扫码录入请求码
    /**
     * 可空类型NullableType 字段，在上下文封装时会被设置是否可为空
     */
    private Integer NullableType = null;
    /**
     * 表单字段自定义动态必填
     */
    private String RequiredExpression = null;
    /**
     * 数值最小值
     */
    private Double MinValue = null;
    /**
     * 数值最大值
     */
    private Double MaxValue = null;

    private boolean errorValue;
    private String alertString;
    private String tempValue;//保存原来的原值,当高级公式生效当时候要保存原值进行还原
    private String[] expressionArray;
    private String formTplId;//子表的Id
    //分列汇总的属性
    private String listFieldId;
    private boolean myC, myR, myD, myU, mySU;
    private ArrayList<JZBaseModel> countResultArray;
    //行号
    private int lineNumber;
    /**
     * Starts at 0 and is not parceled, so it resets to 0 on the receiving side.
     */
    private AtomicInteger totalSubFormLines = new AtomicInteger();
    private boolean isHaveSetValue;
    private boolean isModify;

    // 保留被动显隐属性触发结果(变换状态源)
    private boolean Hidden;

    private ButtonConfig subFormButtonConfig;
    @SerializedName("ButtonConfig")
    private String buttonConfig = "";
    private List<ButtonItemConfig> buttonItemConfigList;
    private List<AdvanceFunctionConfig> advanceFunctionConfigList = new ArrayList<>();

    // 记录数值字段变化后的整表数值结果（便于监测其它数值字段变化）
    private String formulationWithFieldId;
    // 记录数值字段变化后的整表数值结果（便于监测被公式引用的数值字段）
    private String formulationWithFieldGroupNameAndCaption;
    // 记录数值字段变化后的整表数值结果（便于其它数值字段因其变化而变化时同时变化）
    private ArrayList<String> dataSourceControllersArray = new ArrayList<String>();
    //控件变化，赋值公式关联结果(整表公式（直接关联控制视图的公式），重用变换状态源)
    private HashMap<String, Object> formulationConditionDic = new HashMap<String, Object>();
    /* 被动自动填充属性 */
    private Map<String, String> subFormFieldStrMap;//在子表中 值是Name时，保存 Caption 方便更新数据源
    private String Formulation;//方便批量公式的处理
    private ArrayList<String> complexFormulationControllers;//控件变化，影响复杂公式计算
    private HashMap<String, JZPassiveMessageModel> autoFillFormulationMessagesDic = new HashMap<>();
    private ArrayList<String> formulationAutoFillContrllersNameArray;//整表公式 (不重用变换状态源)
    /* 被动自动填充属性时考虑整表顺序问题的一些额外属性 */
    private ArrayList<String> formulationAutoFillFromSummaryControllersArray;//被动自动填充引用汇总属性 （重用变换状态源）
    private ArrayList<String> formulationAutoFillFromValueControllersArray;//被动自动填充引用表单属性 （不重用变换状态源）

    /**
     * 初始化数据 赋值，获取
     *
     * @param appFieldLabel       用于标记该字段是否是系统默认字段（创建人、状态、单据编号、时间、意见），并通过默认配置是否显示
     * @param dataDic             模型字典
     * @param lineNumber          行号
     * @param isUsePassiveRules   是否走被动规则
     * @param messageUUID         被动规则模型Id -- 在外部集体被动规则中使用
     */


    public void initData(int appFieldLabel, Map<String, Object> dataDic, int lineNumber, boolean isUsePassiveRules, String messageUUID) {

        // Order matters in initData. The UUID, the passive-rule switch and the line number are
        // stored before initBools and the passive-rule calls run, so those calls read this call's
        // values rather than older ones.
        setMessageUUID(messageUUID);
        this.isUsePassiveRules = isUsePassiveRules;
        setLineNumber(lineNumber);
        initBools();

        // Product identification and observer registration run only when the caller enables
        // passive rules. Passing false skips both steps entirely.
        if (isUsePassiveRules) {
            checkProductIdentify();
            passiveRuleCheckToAddObserver();
        }
        reSetRealCaption();

        //对数据源重新赋值
        refreshChoiceFieldDataSource(false);

        // 控件类型 10 为附件
        if (2 == appFieldLabel) {
            // With label 2, the label is applied only to attachment controls (type 10), and any
            // other control type keeps its current AppFieldLabel. Every other label value is
            // applied regardless of control type.
            if (getControlTypes() == 10) {
                setAppFieldLabel(appFieldLabel);
            }
        } else {
            setAppFieldLabel(appFieldLabel);
        }

        // For non-attachment controls, Expression is parsed as a JSON array of
        // AdvanceFunctionConfig. An empty or null Expression, or an attachment control, leaves
        // advanceFunctionConfigList as it was, which is an empty list on a fresh instance.
        if (getControlTypes() != 10 && !TextUtils.isEmpty(Expression)) {
            try {
                advanceFunctionConfigList = JZCommonUtil.getGson().fromJson(Expression, new TypeToken<List<AdvanceFunctionConfig>>() {
                }.getType());
            } catch (Exception e) {
                // A parse failure is logged and swallowed, so initData still completes and the
                // list keeps its previous contents.
                JZLogUtils.e(TAG, e);
            }
        }
    }

    /**
     * Value-change callback with a single method. Because it extends Serializable, it can be held
     * by objects that must themselves be Serializable. A lambda assigned to it is serializable
     * only if everything it captures is.
     */
    public interface FormTitleControllerFieldValueChangeBlock extends Serializable {

        public void doneBlock();
    }

}
