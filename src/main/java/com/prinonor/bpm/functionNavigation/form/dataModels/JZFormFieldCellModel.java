/*
 * Models one form field, in the header or in a sub-form row, with its configuration, Value,
 * RealDataSource and the passive rules by which fields react to each other. setValue leads to
 * sendPassiveMessage, which posts JZNotification events on the default EventBus named by message
 * kind, sender Id and target Id; onMessageEvent on the target routes each name to a handler. Most
 * handlers record the sender, debounce for 60 ms, then query the server or evaluate a formula and
 * set the new value, which continues the chain. initData must run before setControlNameHash, which
 * only acts on formula references that initData collects.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.DateTimeUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.RegexUtils;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionException;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {
    
    /**
     * The sub-form row model this field sits in, or null for a header field. remoteCheckAppearance
     * sends its Id as subFormId, the balance formulas read its balance-ID values, onDestroy
     * destroys it, and clone drops it so the copy is not tied to this row.
     */
    public JZSubFormCellModel jzSubFormCellModel;
    /**
     * 所有 被动规则的检查点都要加这个开关
     */
    private boolean isUsePassiveRules;
    /**
     * Summary models of a sub-form field keyed by column Id, built by setSubEntityFormDic
     * alongside countResultArray. getRealFormulationForField reads a summary's last result from
     * here when a header formula refers to a sub-form column without a condition. clone sets it to
     * null.
     */
    public HashMap<String, JZSummaryModel> listFieldCountResultDic;
    //用于记录具体报表相关数据
    private HashMap<String, Object> reportPickDic;
    /**
     * These four hold column Ids named by LocalOpeningBalance(...) and LocalClosingBalance(...)
     * formulas on the sub-form template; setSubEntityFormDic fills them and checkBalanceConfig
     * requires all four before updateOtherBalanceValue does anything. The opening column carries
     * the opening formula, the remote column is its first argument, the closing column carries the
     * closing formula and the current column is that formula's second argument.
     */
    private String localOpeningBalanceField;
    private String localClosingBalanceField;
    private String localCurrentBalanceField;
    private String localBalanceRemoteField;
    /**
     * Arguments after the first in LocalOpeningBalance(...), with square brackets stripped and
     * empty entries dropped.
     */
    private List<String> balanceIDFields = new ArrayList<>();
    private String extraWaterInfo = "";
    private String subFormInstanceId = "";
    /**
     * Only meaningful on a product number field: property code to the property field that depends
     * on it. A property field whose DataSourceType is 3 adds itself in sendPassiveMessage,
     * getDataSourceChangeWithMessage removes it, and the product-property subscriber sends the
     * non-empty values found here to ask the server for a matching product number.
     */
    private ConcurrentHashMap<String, JZFormFieldCellModel> productPropertiesDic;
    /**
     * For a sub-form field, holds the row template under "subFormTemplate" and, for max and min
     * summaries, a map of column field models under "subFormFieldsDic". setSubEntityFormDic
     * replaces null with an empty map.
     */
    private HashMap<String, Object> subEntityFormDic;
    private ArrayList<String> requiredControllersArray = new ArrayList<>();
    /**
     * Target field maps taken from RequiredControlHash under this field's Id;
     * sendPassiveRequiredMessageIfNeed posts one PassiveRequired message to each.
     */
    private ArrayList<Map<String, Object>> requiredFields = new ArrayList<>();
    /**
     * Fields of the same row keyed by Id. Lookups by Id try this map first and fall back to the
     * form-wide FormDicWithFieldId, so a row field reaches its own row's copy of a column before
     * any other.
     */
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
     * Rebuilds a field from a Parcel by reading exactly the sequence writeToParcel writes; adding,
     * removing or reordering a field on one side without the other shifts every later read. Value,
     * RealDataSource, DefaultValue, the rule hash maps, sameLineFieldsDic and FormDicWithFieldId
     * are not carried, so a restored field has no value, no targets and no lookups until they are
     * set again.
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
        // Summary entries are rebuilt through JZBaseModel.CREATOR, so each comes back as whatever
        // that creator produces.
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
        // writeToParcel stores a null MinValue as Double.MIN_VALUE, the smallest positive double,
        // so reading that exact value back restores null.
        MinValue = in.readDouble();
        if (MinValue == Double.MIN_VALUE) {
            MinValue = null;
        }
        // Same sentinel scheme as MinValue, with Double.MAX_VALUE standing for null.
        MaxValue = in.readDouble();
        if (MaxValue == Double.MAX_VALUE) {
            MaxValue = null;
        }

        // Both nested objects are read with their own class loaders; productNumberFieldModel is
        // another JZFormFieldCellModel, so this constructor runs again for it when one was
        // written.
        passiveMessageModel = in.readParcelable(JZPassiveMessageModel.class.getClassLoader());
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
     * Writes every carried field in the order the Parcel constructor reads it. Booleans go out as
     * one byte, 1 for true and 0 for false, and the nullable Double bounds use sentinels because
     * writeDouble cannot hold null.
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
        // EnableAdvanceFunctions is a boxed Boolean. The getter treats null as false, so an
        // unset flag is written as 0.
        dest.writeByte((byte) (getEnableAdvanceFunctions() ? 1 : 0));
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
        // A null bound is written as its sentinel, Double.MIN_VALUE for the minimum and
        // Double.MAX_VALUE for the maximum, which the Parcel constructor turns back into null.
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
     * Parcelable factory the Android framework uses to rebuild fields and field arrays from a
     * Parcel; it delegates to the protected Parcel constructor.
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

    /**
     * Log tag; it is also written to and read from the Parcel, so a restored field keeps the
     * sender's tag.
     */
    private String TAG = "JZFormFieldCellModel";
    //用于标记该字段是否是系统默认字段（创建人、状态、单据编号、时间、意见），并通过默认配置是否显示
    private int AppFieldLabel;

    /**
     * Whether the field accepts input; setEnable posts NotifyDataSetChanged only when the flag
     * actually changes.
     */
    private boolean isEnable;

    /**
     * Cache of countFormulation results keyed by formula text. passiveRuleCheckToAddObserver
     * creates it only for passive value types 2 and 13, and countFormulation reads it without
     * creating it, so only fields set up that way may evaluate formulas. onDestroy sets it to
     * null.
     */
    private HashMap<String, Object> reuseFormulationResult;
    /**
     * 被动规则 相关
     */
    private boolean isPassiveAppearanceControllerField;
    //监听被动属性规则的值外观变化
    private Subscriber<JZPassiveMessageModel> autoFillSubscriber; //被动外观参数是本表字段
    /**
     * Set by passiveRuleCheckToAddObserver when PassiveAppearanceMode is 1, 2 or 3; onMessageEvent
     * handles PassiveAppearance names only while it is true.
     */
    private boolean isSubscribePassiveAppearanceNotification;

    /**
     * True when DataSourceHash lists targets under this field's Id. sendPassiveMessage then posts
     * PassiveDataSource to each target, and when this field itself receives such a message it
     * applies it at once instead of debouncing.
     */
    private boolean isPassiveDataSourceControllerField;
    //监听被动属性规则的数据源变化
    private Subscriber<JZPassiveMessageModel> dataSourceSubscriber;//被动数据源参数是本表字段
    /**
     * Set when PassiveDataSourceController names at least one controller; setSameLineFieldsDic
     * clears it on a header field whose own Id is among the controllers.
     */
    private boolean isSubscribePassiveDataSourceNotification;

    /**
     * True when AutoFillHash lists targets under this Id; such a field forwards auto-fill messages
     * and, when it receives one, computes its own value at once rather than through the debounce.
     */
    private boolean isPassiveAutoFillControllerField;
    //监听被动属性规则的自动填充变化
    private Subscriber<JZPassiveMessageModel> autoFillNotificationObservable;//被动自动填充参数是本表字段
    /**
     * Lets onMessageEvent accept PassiveAutoFillNotification names. passiveRuleCheckToAddObserver
     * sets it for types that fill from controllers, setControlNameHash for formula references, and
     * setSameLineFieldsDic clears it on a header field that appears among its own complex formula
     * controllers.
     */
    private boolean isSubscribePassiveAutoFillNotification;

    /**
     * True when RequiredControlHash lists targets under this Id; set in setRequiredControlHash.
     */
    private boolean isPassiveRequiredControllerField;

    /**
     * Emitter stored by createProductPropertyChangeSubscriber on a product number field;
     * ProductPropertyChange messages arriving later are pushed into it.
     */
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
    /**
     * Target field maps for PassiveDataSource messages. setDataSourceHash appends this field's
     * entry each time it is called, and removePassiveDataSourceField then drops any target also
     * listed in autoFillFields.
     */
    private ArrayList<Map> dataSourceFields;
    /**
     * Target field maps for auto-fill messages, this field's entry in AutoFillHash;
     * checkRemoteAutoFill also walks these to decide whether any downstream fill needs the server.
     */
    private ArrayList<Map> autoFillFields;
    /**
     * Target field maps for PassiveAppearance messages, this field's entry in AppearanceHash.
     */
    private ArrayList<Map> appearanceFields;
    /**
     * 订阅被动消息的字典
     */
    private HashMap<String, JZPassiveMessageModel> dataSourceMessagesDic;
    /**
     * Senders of ProductPropertyChange messages seen since the last product number request, keyed
     * by property code; a sender already present is ignored, and the map is cleared when the
     * request finishes or fails.
     */
    private ConcurrentHashMap<String, JZPassiveMessageModel> productPropertyMessagesDic;
    /**
     * Senders of value auto-fill messages accepted since the last fill;
     * getAutoFillValueResultWithMessage clears it, and until then a repeat from the same sender is
     * dropped.
     */
    private HashMap<String, JZPassiveMessageModel> autoFillValueMessagesDic;

    /**
     * 严格模式是否是产品属性
     */
    private boolean isProductPropertyField;
    /**
     * On a product property field, the product number field it depends on. sendPassiveMessage
     * looks it up by PassiveValueController in the row and then the form; failing that, the
     * ProductPropertyChange message carries a callback through which the product number field
     * hands itself back.
     */
    private JZFormFieldCellModel productNumberFieldModel;
    /**
     * Set by checkProductIdentify from the matching product detail and sent with product requests.
     */
    private String productNumberFieldId;
    /**
     * Form Id of the product definition; it also completes the notification name
     * ProductPropertyChange plus this Id, which ties property fields to their product number
     * field.
     */
    private String productFormId;
    /**
     * Set by checkProductIdentify when DataSource names a known product number field; such a field
     * asks the server for product properties whenever its value is sent on.
     */
    private boolean isProductNumberField;
    /**
     * Each of these four holds the last sender accepted for its kind of message. The debounced
     * handlers act on a message only when its last sender equals the stored Id, so after a burst
     * only the newest sender's message is processed.
     */
    private String productPropertyMessageId;
    private String autoFillValueMessageId;
    private String autoFillFormulationMessageId;
    private String dataSourceMessageId;
    /**
     * Validation pattern split out of ValidateString by setValidateString; the special text
     * ChineseIdCard selects identity-card checking instead of a regex.
     */
    private String regexString;


    /**
     * Current value. For control type 10 it is a list of row maps and getValue creates an empty
     * list when it is null; for types 7 and 11 it is a list of JZAttachmentsModel; otherwise
     * setValue stores a number or date formatted by formatNumValue or formatDateValue, or the
     * value as given.
     */
    private Object Value;
    /**
     * Options or rows behind the value: for choice fields a list of maps with a text key, for
     * control type 10 the JZSubFormCellModel rows, and for address fields a
     * JZFormAddressDataModel. initBools clears it.
     */
    private Object RealDataSource;
    /**
     * Configured default applied by autoFillDefaultValue or asyncAutoFillDefaultValue; for control
     * type 10 it is JSON text of an array of row arrays.
     */
    private Object DefaultValue;
    /**
     * 控件名称
     */
    private HashMap<String, Object> ControlNameHash;
    /**
     * These four form-wide maps each key a controller field Id to the list of target field maps it
     * drives; each setter stores the map and extracts this field's own entry.
     */
    private HashMap<String, Object> DataSourceHash;
    private HashMap<String, Object> AutoFillHash;
    private HashMap<String, Object> AppearanceHash;
    private HashMap<String, Object> RequiredControlHash;
    /**
     * Callback set on a controller field by checkAutoFillTitle; setValue runs it after a real
     * change in passive mode so the title field rebuilds its text.
     */
    private FormTitleControllerFieldValueChangeBlock fieldValueChangeBlock;
    private Float subFormLineHeight;
    /**
     * 是否是激活的模型
     */
    private boolean isReceiver;
    /**
     * Field Id; it ends every notification name aimed at this field and keys the rule hash maps.
     */
    private String Id;
    /**
     * Template Id sent as the target form when a sub-form loads reference rows.
     */
    private String EntityFormId;
    /**
     * Control kind. The code treats 10 as a sub-form holding rows, 7 and 11 as attachment lists, 8
     * and 12 as choice fields that load a data source, and 6 as skipping the default value.
     */
    private int ControlTypes;
    private String Caption;
    private String InternationalCaption;
    /**
     * Display caption: Caption plus any unit or percent suffix, or the international caption plus
     * an item count for type 7.
     */
    private String RealCaption;
    /**
     * Used with ControlNameHash to find a group's list field, and sent with HideFieldGroup.
     */
    private String GroupName;
    private String InternationalGroupName;
    private String FieldName;
    /**
     * 1 is formatted and compared as a number and 2 is reformatted as a date by setValue; rule
     * substitution leaves type 1 values bare and quotes the rest.
     */
    private int DataType;
    private int DataLength;
    /**
     * Read differently by control type: a JSON list of advance functions for most fields,
     * comma-separated controller Ids for a Title field, and a comma list for sub-forms.
     */
    private String Expression;
    /**
     * Placeholder text; passiveRuleCheckToAddObserver fills it with a localized hint when it is
     * empty.
     */
    private String EmptyText;
    /**
     * Numeric text selecting the appearance behaviour applied in checkAppearance.
     */
    private String PassiveAppearanceMode;
    /**
     * Id of the field whose value a rule without references is tested against.
     */
    private String PassiveAppearanceController;
    private String PassiveAppearanceRule;
    /**
     * Selects how the value is derived; passiveRuleCheckToAddObserver,
     * getAutoFillValueResultWithMessage, checkAppearance and the default-value methods each switch
     * on it.
     */
    private int PassiveValueType;
    /**
     * Semicolon-separated Ids of the fields a fill depends on; on a product property field, the
     * product number field's Id.
     */
    private String PassiveValueController;
    /**
     * Rule text sent with fills; for product properties it reads formId.code and the part after
     * the dot is the property code.
     */
    private String PassiveValueRule;
    /**
     * Semicolon-separated Ids whose values parameterise the option load and name the accepted
     * PassiveDataSource senders.
     */
    private String PassiveDataSourceController;
    /**
     * Selects how loadDataSourceWithQueryKey builds its options, from a local list split on | for
     * 1 to a server request for most others.
     */
    private int DataSourceType;
    /**
     * Read according to DataSourceType: a |-separated option list, a type or role Id,
     * formId.fieldId for products, or a filter.
     */
    private String DataSource;
    /**
     * Numeric text; 3 marks a percent field, shown with (%) and scaled by 100 inside formulas.
     */
    private String NumType;
    private String Unit;
    /**
     * Fraction digits used by formatNumValue, so 2 turns 3 into 3.00.
     */
    private int TailDigits;
    /**
     * Summary kind such as sum or max, read by countListFieldWithFieldId.
     */
    private String Summary;
    private String ValidateString;
    private String ValidateExpression;
    /**
     * False means required; setRequiredControlHash and checkRequired update it, and setValue turns
     * an empty optional number into a formatted 0.
     */
    private boolean Nullable;
    /**
     * Read by formatDateValue as a display granularity: fulltime, hourminute, quarter, halfhour
     * and hour keep the time of day, any other value keeps only the date.
     */
    private String TimeZone;
    private boolean CameraOnly;
    /**
     * Boxed so a missing setting can stay null; read through getEnableAdvanceFunctions.
     */
    private Boolean EnableAdvanceFunctions;
    private boolean AddWaterMark;
    private boolean EnableCodeScan;
    /**
     * When set, reference list loads ask for the first page only, starting at 0 with the standard
     * page size.
     */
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

    /**
     * Whether the value failed validation; checkNotLegalValue sets it and posts a redraw when it
     * turns on.
     */
    private boolean errorValue;
    private String alertString;
    private String tempValue;//保存原来的原值,当高级公式生效当时候要保存原值进行还原
    /**
     * Expression split on commas, set by setSubEntityFormDic for control type 10.
     */
    private String[] expressionArray;
    /**
     * Sent as KEY_FormTplId in the type 13 data-reference request.
     */
    private String formTplId;//子表的Id
    //分列汇总的属性
    private String listFieldId;
    /**
     * Permission flags. checkAppearance hides the field when myR is false and uses myU as the
     * starting enabled state. While mySU is true their setters ignore changes, and setMySU(true)
     * forces myC, myD, myR and myU to true.
     */
    private boolean myC, myR, myD, myU, mySU;
    /**
     * The same summaries as listFieldCountResultDic in template order;
     * countSubFormFieldsUsePassiveRule casts each entry to JZSummaryModel and recomputes it from
     * the rows.
     */
    private ArrayList<JZBaseModel> countResultArray;
    //行号
    private int lineNumber;
    /**
     * Number of rows built so far; atomic because rows are counted in RxJava callbacks off the
     * calling thread. setListValueV3 and the default-value methods reset it to 0, initBools
     * replaces the object, and checkAppearance caps it at 20 when adjusting row visibility.
     */
    private AtomicInteger totalSubFormLines = new AtomicInteger();
    /**
     * Whether a value has been stored yet. In passive mode the first setValue stores silently and
     * later ones notify; setListValueV3 uses it to tell a first fill, whose rows are marked create
     * or ignore, from a refill that deletes the old rows.
     */
    private boolean isHaveSetValue;
    /**
     * Set once the value is changed by input or a fill; an empty controller that is still
     * unmodified can stop getAutoFillValueResultWithMessage from sending a request.
     */
    private boolean isModify;

    // 保留被动显隐属性触发结果(变换状态源)
    private boolean Hidden;

    /**
     * Parsed lazily from buttonConfig by getSubFormButtonConfig and reused afterwards.
     */
    private ButtonConfig subFormButtonConfig;
    /**
     * Raw JSON from the ButtonConfig key; getSubFormButtonConfig reads it as one ButtonConfig and
     * getButtonItemConfigList as a list of ButtonItemConfig, each parsed once.
     */
    @SerializedName("ButtonConfig")
    private String buttonConfig = "";
    private List<ButtonItemConfig> buttonItemConfigList;
    /**
     * Parsed by initData from Expression as a JSON list, except for control type 10 where
     * Expression is a comma list; it keeps its earlier content if parsing throws.
     */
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
    /**
     * Ids of every field a formula refers to, gathered by setControlNameHash. For type 13 their
     * values become the request conditions, and onMessageEvent accepts auto-fill and summary
     * messages from any of them.
     */
    private ArrayList<String> complexFormulationControllers;//控件变化，影响复杂公式计算
    /**
     * Senders already queued for a formula recompute, keyed by sender Id; cleared at the end of
     * getAutoFillFormulationResultWithMessage, whether it succeeds or throws.
     */
    private HashMap<String, JZPassiveMessageModel> autoFillFormulationMessagesDic = new HashMap<>();
    /**
     * Bracketed references found in the decoded formula by passiveRuleCheckToAddObserver, each
     * once; setControlNameHash turns them into field Ids.
     */
    private ArrayList<String> formulationAutoFillContrllersNameArray;//整表公式 (不重用变换状态源)
    /* 被动自动填充属性时考虑整表顺序问题的一些额外属性 */
    private ArrayList<String> formulationAutoFillFromSummaryControllersArray;//被动自动填充引用汇总属性 （重用变换状态源）
    /**
     * Controller keys for plain field references, cut to their first 36 characters wherever they
     * are looked up. getAutoFillValueResultWithMessage joins their values,
     * getRealFormulationForField substitutes them, and checkAutoFillTitle refills the list from
     * Expression.
     */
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

        // Sets up the field once its configuration properties are loaded. The message UUID and
        // line number are stored first because initBools turns code scanning off for rows above
        // zero and checkProductIdentify only flags product fields on such rows.
        setMessageUUID(messageUUID);
        this.isUsePassiveRules = isUsePassiveRules;
        setLineNumber(lineNumber);
        // Resets runtime state, including RealDataSource, so the options are reloaded from scratch
        // afterwards.
        initBools();

        // Product flags and passive subscriptions are worked out only under passive rules;
        // sendPassiveMessage and onMessageEvent read the flags set here.
        if (isUsePassiveRules) {
            checkProductIdentify();
            passiveRuleCheckToAddObserver();
        }
        // Appends the unit or percent suffix to the display caption.
        reSetRealCaption();

        //对数据源重新赋值
        refreshChoiceFieldDataSource(false);

        // 控件类型 10 为附件
        if (2 == appFieldLabel) {
            // With label 2 only control type 10 records it, so label 2 on any other control leaves
            // AppFieldLabel as it was, while any other label is always recorded.
            if (getControlTypes() == 10) {
                setAppFieldLabel(appFieldLabel);
            }
        } else {
            setAppFieldLabel(appFieldLabel);
        }

        // Control type 10 keeps a comma list in Expression, split later by setSubEntityFormDic, so
        // only other types parse it as JSON.
        if (getControlTypes() != 10 && !TextUtils.isEmpty(Expression)) {
            try {
                advanceFunctionConfigList = JZCommonUtil.getGson().fromJson(Expression, new TypeToken<List<AdvanceFunctionConfig>>() {
                }.getType());
            } catch (Exception e) {
                JZLogUtils.e(TAG, e);
            }
        }
    }

    /**
     * Callback that checkAutoFillTitle installs on a controller field; setValue runs it after a
     * real change.
     */
    public interface FormTitleControllerFieldValueChangeBlock extends Serializable {

        public void doneBlock();
    }

    /**
     * Builds sub-form rows from a list of row maps and makes them the field's Value and
     * RealDataSource. The bookkeeping before the return, resetting the counter and marking old
     * rows deleted, happens at call time; the rows themselves are built only when the returned
     * Observable is subscribed, one after another through concatMap. The list it emits holds only
     * the new rows, while RealDataSource ends up with the new rows followed by any rows it held
     * before.
     */
    public Observable<List<JZSubFormCellModel>> setListValueV3(List<Map> resultLis, Boolean isCreatedByReferenced, Map<String,Object> roleAction) {
        List<JZSubFormCellModel> subFormValueList = new ArrayList<>();
        List<Map> subFormDatas = new ArrayList<>();
        boolean usePassiveRule = false;
        boolean isCopy = false;
        String actionValue = "create";
        // The row counter restarts; each row built below adds one.
        setTotalSubFormLines(0);

        // First fill: rows loaded as the field's initial content are marked ignore unless they
        // were created by reference, in which case they become create rows with fresh Ids.
        if (!isHaveSetValue) {
            setHaveSetValue(true);
            // 首次填充：非引用生成的数据标记为忽略
            actionValue = isCreatedByReferenced ? "create" : "ignore";
        } else {
            // 多选框， 选择完数据后需要 先删除子表数据， 再填充
            Object realDataSource = getRealDataSource();
            // Refill: every current row is marked for deletion, and NotifyGenerateData lets
            // listeners show the deletions; the old rows stay in RealDataSource and are appended
            // after the new ones below.
            if (realDataSource != null && realDataSource instanceof List) {
                List<JZSubFormCellModel> formCellModels = new ArrayList<>();
                formCellModels.addAll((List<JZSubFormCellModel>) realDataSource);
                for (JZSubFormCellModel formCellModel : formCellModels) {
                    formCellModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormDelete);
                }
                if (formCellModels.size() > 0) {
                    // 原有数据中补删除的行
                    EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, getMessageUUID()));
                }
            }
            // A refill always treats rows as new: fresh Ids, action create, summaries recomputed
            // under passive rules and flagged as a copy.
            isCreatedByReferenced = true;
            setTotalSubFormLines(0);
            actionValue = "create";
            usePassiveRule = true;
            isCopy = true;
        }


        // A null list fills zero rows, which on a refill still marks every old row deleted.
        if (resultLis == null) {
            resultLis = new ArrayList<>();
        }

        JZLogUtils.d(getSimpleName(), getCaption() + ", 准备设置子表值，数量为: " + resultLis.size());
        boolean finalIsCreatedByReferenced = isCreatedByReferenced;
        String finalActionValue = actionValue;
        List<Map> finalResultLis = resultLis;
        boolean finalUsePassiveRule = usePassiveRule;
        boolean finalIsCopy = isCopy;
        return Observable.from(resultLis).concatMap(new Func1<Map, Observable<JZSubFormCellModel>>() {
            @Override
            public Observable<JZSubFormCellModel> call(Map s) {
                if (finalIsCreatedByReferenced) {
                    // Referenced rows get a new random Id in place of whatever Id the map carried.
                    s.put("Id", UUID.randomUUID().toString());
                }
                s.put("Action", finalActionValue);
                // Action and OrderIndex are written into the caller's maps, which then become
                // Value; OrderIndex comes from indexOf in the input list, so three distinct rows
                // get 0, 1 and 2.
                s.put("OrderIndex", finalResultLis.indexOf(s));

                subFormDatas.add(s);

                JZSubFormCellModel subFormCellModel = new JZSubFormCellModel();
                // Each row model is built from its map with this field as parent; after each row
                // the counter rises and NotifyDataSetChanged lets the list redraw as rows arrive.
                return subFormCellModel.initAndFillDataV3(s, roleAction, JZFormFieldCellModel.this, finalIsCreatedByReferenced, false, getMessageUUID()).
                        doOnNext(new Action1<JZSubFormCellModel>() {
                            @Override
                            public void call(JZSubFormCellModel jzSubFormCellModel) {
                                totalSubFormLines.getAndIncrement();
                                EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                            }
                        });
            }
        }).toList().subscribeOn(Schedulers.computation()).
                doOnNext(new Action1<List<JZSubFormCellModel>>() {
                    @Override
                    public void call(List<JZSubFormCellModel> jzSubFormCellModels) {
                        // toList waits for every row, so this and the following steps run once
                        // with the whole list, on the computation scheduler.
                        if (jzSubFormCellModels != null) {
                            subFormValueList.addAll(jzSubFormCellModels);
                        }

                    }
                }).
                doOnNext(new Action1<List<JZSubFormCellModel>>() {
                    @Override
                    public void call(List<JZSubFormCellModel> jzSubFormCellModels) {
                        // Rows created by reference count as a change to the field.
                        if (finalIsCreatedByReferenced) {
                            setModify(true);
                        }
                    }
                }).
                doOnNext(new Action1<List<JZSubFormCellModel>>() {
                    @Override
                    public void call(List<JZSubFormCellModel> jzSubFormCellModels) {
                        // 一次性填充数据
                        Value = subFormDatas;
                        // Old rows are appended after the new ones, so with two old rows and three
                        // new maps RealDataSource holds five rows, the last two marked delete on a
                        // refill.
                        Object realDataSource = RealDataSource;
                        // 补上之前的数据
                        if (realDataSource != null) {
                            List<JZSubFormCellModel> subFormCellModelList = (List<JZSubFormCellModel>) realDataSource;
                            if (subFormCellModelList.size() > 0) {
                                subFormValueList.addAll(subFormCellModelList);
                            }
                        }
                        setRealDataSource(subFormValueList);

                        JZPassiveMessageModel passiveMessage = null;
                        // Only a referenced fill hands the pending passive message to the summary
                        // recompute; the message and receiver state are cleared right after.
                        if (finalIsCreatedByReferenced) {
                            passiveMessage = passiveMessageModel;
                        }

                        countSubFormFieldsUsePassiveRule(finalUsePassiveRule, passiveMessage, finalIsCopy);
                        passiveMessageModel = null;
                        isReceiver = false;

                        // A final NotifyGenerateData regenerates the list with every row in place.
                        EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, getMessageUUID()));


                    }
                }).
                doOnNext(new Action1<List<JZSubFormCellModel>>() {
                    @Override
                    public void call(List<JZSubFormCellModel> jzSubFormCellModels) {
                        if (getRealDataSource() instanceof List) {
                            List<JZSubFormCellModel> realDataSource = (List<JZSubFormCellModel>) getRealDataSource();
                            JZLogUtils.d(getClass().getSimpleName(), "setListValueV3 realDataSource size: " + (realDataSource == null ? 0 : realDataSource.size()));
                            JZLogUtils.d(getClass().getSimpleName(), "setListValueV3 totalSubFormLines: " + getTotalSubFormLines());
                        }

                    }
                });
    }

    /**
     * Applies an auto-fill result to a sub-form. changedInfo may carry AllRows, RowsChanged and
     * ColumnsChanged; AllRows true rebuilds everything through setListValueV3. Otherwise only the
     * listed columns of the listed rows change: with RowsChanged holding r1 and ColumnsChanged
     * holding f2, row r1 gets its new f2 value and nothing else. resultLis must be non-null on
     * this path, and when RealDataSource is not a list an Observable of an empty string is
     * returned.
     */
    public Observable setListValueByAutoFill(List<Map> resultLis, Boolean isCreatedByReferenced, Map<String,Object> roleAction, LinkedTreeMap<String, Object> changedInfo) {
        ArrayList rowsChanged = new ArrayList<>();
        ArrayList columnsChanged = new ArrayList<>();
        boolean isAllRows = false;
        if (changedInfo != null) {
            if (changedInfo.get("AllRows") instanceof Boolean) {
                isAllRows = (Boolean) changedInfo.get("AllRows");
            }
            if (changedInfo.get("RowsChanged") != null && changedInfo.get("RowsChanged") instanceof List) {
                rowsChanged.addAll((Collection) changedInfo.get("RowsChanged"));
            }
            if (changedInfo.get("ColumnsChanged") != null && changedInfo.get("ColumnsChanged") instanceof List) {
                columnsChanged.addAll((Collection) changedInfo.get("ColumnsChanged"));
            }
        }
        // 全部行变更时整体重新填充子表
        if (isAllRows) {
            return setListValueV3(resultLis, isCreatedByReferenced, roleAction);
        }
        // New row data indexed by row Id so each existing row finds its replacement.
        HashMap<String, Map> valueData = new HashMap<>();
        for (Map rowData : resultLis) {
            valueData.put((String) rowData.get("Id"), rowData);
        }
        Object realDataSource = getRealDataSource();
        if (realDataSource instanceof List) {
            List<JZSubFormCellModel> formCellModels = new ArrayList<>();
            formCellModels.addAll((List<JZSubFormCellModel>) realDataSource);
            // 只更新变更行中的变更列
            return Observable.from(formCellModels).filter(new Func1<JZSubFormCellModel, Boolean>() {
                @Override
                public Boolean call(JZSubFormCellModel subFormCellModel) {
                    // Rows are matched by Id against RowsChanged; the work starts only when the
                    // returned Observable is subscribed.
                    return rowsChanged.contains(subFormCellModel.getId());
                }
            }).flatMap(new Func1<JZSubFormCellModel, Observable<JZSubFormCellModel>>() {
                @Override
                public Observable<JZSubFormCellModel> call(JZSubFormCellModel subFormCellModel) {
                    Map rowData = valueData.get(subFormCellModel.getId());
                    ArrayList<JZFormFieldCellModel> fieldModels = new ArrayList<>();
                    if (subFormCellModel.getFieldsArray() != null) {
                        fieldModels.addAll(subFormCellModel.getFieldsArray());
                    }
                    // Within a row, only fields whose Id is listed in ColumnsChanged are touched.
                    return Observable.from(fieldModels).filter(new Func1<JZFormFieldCellModel, Boolean>() {
                        @Override
                        public Boolean call(JZFormFieldCellModel fieldModel) {
                            return columnsChanged.contains(fieldModel.getId());
                        }
                    }).doOnNext(new Action1<JZFormFieldCellModel>() {
                        @Override
                        public void call(JZFormFieldCellModel fieldModel) {
                            // A column listed in ColumnsChanged but absent from this row's new
                            // data is left alone.
                            if (rowData.containsKey(fieldModel.getId())) {
                                String fieldId = fieldModel.getId();
                                // Passing true reaches sendPassiveMessage(true, false), which
                                // returns at once, so these writes start no new passive chains;
                                // the row's data map is updated too, which is what
                                // countSubFormFieldsUsePassiveRule reads.
                                fieldModel.setValueByAutoFill(rowData.get(fieldId), true);
                                subFormCellModel.getDataDic().put(fieldId, rowData.get(fieldId));
                            }
                        }
                    }).toList().map(new Func1<List<JZFormFieldCellModel>, JZSubFormCellModel>() {
                        @Override
                        public JZSubFormCellModel call(List<JZFormFieldCellModel> fieldModelList) {
                            // toList waits for every column update of the row and then emits the
                            // row itself.
                            return subFormCellModel;
                        }
                    });
                }
            }).doOnNext(new Action1<JZSubFormCellModel>() {
                @Override
                public void call(JZSubFormCellModel subFormCellModel) {
                    // After each changed row, the row's remote balance field sends its passive
                    // messages again.
                    setBalanceRemoteValueByManual(subFormCellModel, subFormCellModel.getFatherFieldModel());
                }
            });
        }
        return Observable.just("");
    }

    /**
     * Looks up the row's field named by the parent's remote balance column and sends its passive
     * messages with isClearEditedFieldSign true, which skips the remote auto-fill check and posts
     * the local messages directly. Nothing happens when no remote balance column is configured.
     */
    private void setBalanceRemoteValueByManual(JZSubFormCellModel subFormCellModel, JZFormFieldCellModel fatherFieldModel) {
        HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = subFormCellModel.getSameLineFieldsDic();
        String localBalanceRemoteField = fatherFieldModel.getLocalBalanceRemoteField();
        if (!TextUtils.isEmpty(localBalanceRemoteField)) {
            sameLineFieldsDic.get(localBalanceRemoteField).sendPassiveMessage(false, true);
        }
    }


    /**
     * Stores an attachment list. Value always becomes a list: a list of JZAttachmentsModel is kept
     * as given, a list of maps is converted item by item, and anything else, including null or an
     * empty list, leaves an empty list.
     */
    public void setAttachmentsValue(Object value) {
        Value = new ArrayList<JZAttachmentsModel>();
        if (JZCommonUtil.checkNotNull(value) && value instanceof List) {
            List<Map> valueList = (ArrayList<Map>) value;

            if (valueList.size() > 0) {
                if (valueList.get(0) instanceof JZAttachmentsModel) {
                    Value = value;
                } else {
                    for (Map pureMap : valueList) {
                        JZAttachmentsModel attachmentsModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), pureMap, JZAttachmentsModel.class);
                        ((ArrayList<JZAttachmentsModel>) Value).add(attachmentsModel);
                    }
                }
            }
        }
        // Type 7 shows the count on a second caption line, so three items give the international
        // caption followed by (共3张); a value that is not an ArrayList shows the bare caption.
        if (getControlTypes() == 7) {
            if (value != null && value instanceof ArrayList) {
                RealCaption = String.format("%s\n(共%d张)", InternationalCaption, ((ArrayList) value).size());
            } else {
                RealCaption = InternationalCaption;

            }


        }
        // Posted on every call, whether the value changed or not.
        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));

    }

    public boolean checkRemoteAutoFill(JZFormFieldCellModel currentFormFieldCellModel) {
        if (currentFormFieldCellModel.isProductNumberField || currentFormFieldCellModel.isProductPropertyField) {
            return true;
        } else {
            ArrayList<Map> autoFillFields = currentFormFieldCellModel.getAutoFillFields();
            if (autoFillFields != null) {
                for (Map autoFillFId : autoFillFields) {
                    String fId = (String) autoFillFId.get("Id");
                    if (TextUtils.isEmpty(fId)) {
                        continue;
                    }
                    JZFormFieldCellModel autoFillFieldModel = FormDicWithFieldId.get(fId);
                    if (autoFillFieldModel == null) {
                        continue;
                    }
                    // 远程类取值直接返回，其余类型递归检查其自动填充字段
                    int passiveValueType = autoFillFieldModel.getPassiveValueType();
                    if (passiveValueType == 1
                            || passiveValueType == 14
                            || passiveValueType == 24
                            || passiveValueType == 25
                            || passiveValueType == 26
                            ||passiveValueType== 13) {
                        return true;
                    } else {

                        if (passiveValueType == 2) {
                            if (!TextUtils.isEmpty(autoFillFieldModel.getFormulation())) {
                                // 公式中含函数调用时需要远程计算
                                Pattern pattern = Pattern.compile("\\w+\\([^\\(\\)]*\\)+?");
                                java.util.regex.Matcher matcher = pattern.matcher(autoFillFieldModel.getFormulation());
                                if (matcher.find()) {
                                    return true;
                                }


                            }


                        }

                        if (checkRemoteAutoFill(autoFillFieldModel)) {
                            return true;
                        }

                    }
                }

            }


        }
        return false;
    }

    public boolean checkRemoteAutoFill(HashMap<String,String> dic, JZFormFieldCellModel currentFormFieldCellModel) {
        if (currentFormFieldCellModel.isProductNumberField || currentFormFieldCellModel.isProductPropertyField) {
            return true;
        } else {
            ArrayList<Map> autoFillFields = currentFormFieldCellModel.getAutoFillFields();
            // 记录已检查过的字段，避免循环引用
            dic.put(currentFormFieldCellModel.getId(),"");

            if (autoFillFields != null) {
                for (Map autoFillFId : autoFillFields) {
                    String fId = (String) autoFillFId.get("Id");
                    if (TextUtils.isEmpty(fId)) {
                        continue;
                    }
                    JZFormFieldCellModel autoFillFieldModel = FormDicWithFieldId.get(fId);
                    if (autoFillFieldModel == null || dic.containsKey(fId)) {
                        continue;
                    }
                    // 远程类取值直接返回，其余类型递归检查其自动填充字段
                    int passiveValueType =autoFillFieldModel.getPassiveValueType();
                    if (passiveValueType == 1
                            || passiveValueType == 14
                            || passiveValueType == 24
                            || passiveValueType == 25
                            || passiveValueType == 26
                            ||passiveValueType== 13) {
                        return true;
                    } else {

                        if (passiveValueType == 2) {
                            if (!TextUtils.isEmpty(autoFillFieldModel.getFormulation())) {
                                // 公式中含函数调用时需要远程计算
                                Pattern pattern = Pattern.compile("\\w+\\([^\\(\\)]*\\)+?");
                                java.util.regex.Matcher matcher = pattern.matcher(autoFillFieldModel.getFormulation());
                                if (matcher.find()) {
                                    return true;
                                }


                            }


                        }

                        if (checkRemoteAutoFill(dic,autoFillFieldModel)) {
                            return true;
                        }


                    }


                }

            }


        }
        return false;
    }

    public void sendPassiveMessage() {

        sendPassiveRequiredMessageIfNeed();

        //检测是否有自己是产品属性字段，则将自己加入依赖于的产品编码实体模型里
        if (this.isProductPropertyField) {
            if (productNumberFieldModel == null) {
                productNumberFieldModel = this.sameLineFieldsDic.get(PassiveValueController);
            }
            if (productNumberFieldModel == null) {
                productNumberFieldModel = this.FormDicWithFieldId.get(PassiveValueController);
            }
            if (productNumberFieldModel != null) {
                ConcurrentHashMap<String,JZFormFieldCellModel> productPropertiesDic = productNumberFieldModel.getProductPropertiesDic();
                String productPropertyCode = this.PassiveValueRule.split("\\.")[1];
                //如果是直接指定产品属性的字段类型
                if (this.DataSourceType == 3) {
                    productPropertiesDic.put(productPropertyCode, this);
                }
            }

        }


        if (checkRemoteAutoFill(new HashMap<String,String>(),this)) {
            EventBus.getDefault().post(new JZNotification("JZGetAutoFillData", this.Id, getMessageUUID()));
            //如果有远程自动填充字段属性，直接只发送获取自动填充数据指令
            return;
        }

        //@"JZPassiveAppearanceNotification"
        if (isPassiveAppearanceControllerField && appearanceFields!=null) {
            for (Map appearanceField : appearanceFields) {
                //create passiveAppearanceModel
                JZPassiveMessageModel model = new JZPassiveMessageModel();
                model.setLastSenderlineNumber(lineNumber);
                model.setLastSenderId(this.Id);
                model.setMessageName("PassiveAppearance");
                String receiverId = "PassiveAppearance"+Id+appearanceField.get("Id");


                JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());
                EventBus.getDefault().post(notification);

                JZFormFieldCellModel targetModel = getSameLineFieldsDic().get(appearanceField.get("Id"));
                if (targetModel == null) {
                    targetModel = getFormDicWithFieldId().get(appearanceField.get("Id"));
                }

                String targetCaption = targetModel!=null ? targetModel.getCaption()
                        : null;
                int targetLineNumber = targetModel==null ? -1 : targetModel.lineNumber;

                JZLogUtils.i(getSimpleName(), getRealCaption()+" send JZPassiveAppearanceNotification, target is "+targetCaption +", target lineNumber is "+targetLineNumber);
            }
        }

        //@"JZPassiveDataSourceNotification"
        if (this.isPassiveDataSourceControllerField)
        {
            if (this.isReceiver)
            {
                if (this.passiveMessageModel != null && passiveMessageModel.getMessageName() != null && !"PassiveAutoFillNotification".equals(passiveMessageModel.getMessageName()))
                {

                    for (Map dataSourceField : dataSourceFields)
                    {
                        if (this.passiveMessageModel.getSendersDic() != null && this.passiveMessageModel.getSendersDic().get(String.format("%s%d", dataSourceField.get("Id"), this.getLineNumber())) == null)
                        {
                            JZPassiveMessageModel model = new JZPassiveMessageModel();

                            model.setAfterReceiveBlock(this.passiveMessageModel.getAfterReceiveBlock());
                            model.setAddition(this.passiveMessageModel.getAddition());
                            model.setMessageName(this.passiveMessageModel.getMessageName());
                            model.setLastSenderlineNumber(this.passiveMessageModel.getLastSenderlineNumber());
                            model.setSendersDic(this.passiveMessageModel.getSendersDic());
                            model.getSendersDic().put(String.format("%s%d", this.getId(), this.lineNumber), String.format("sender%d", model.getSendersDic().size()));

                            model.setLastSenderId(this.getId());
                            model.setLastSenderlineNumber(this.lineNumber);

                            String receiverId = "PassiveDataSource"+getId()+ dataSourceField.get("Id");

                            JZFormFieldCellModel targetModel = this.getSameLineFieldsDic().get(dataSourceField.get("Id"));
                            String targetCaption = targetModel!=null ? targetModel.getCaption() : null;
                            int targetLineNumber = targetModel==null ? -1 : targetModel.lineNumber;

                            JZLogUtils.d(getSimpleName(), getCaption()+" send JZPassiveDataSourceNotification, target is "+targetCaption +", target lineNumber is "+targetLineNumber);

                            JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());
                            EventBus.getDefault().post(notification);
                        }
                    }
                }
            }
            else
            {
                for (Map dataSourceField : dataSourceFields)
                {
                    JZPassiveMessageModel model = new JZPassiveMessageModel();
                    model.getSendersDic().put(String.format("%s%d", getId(), getLineNumber()), "sender0");

                    model.setLastSenderId(this.getId());
                    model.setLastSenderlineNumber(this.lineNumber);
                    model.setMessageName("PassiveDataSource");
                    String receiverId = "PassiveDataSource"+getId()+ dataSourceField.get("Id");

                    JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());

                    EventBus.getDefault().post(notification);
                }
            }
        }

        //@"JZPassiveAutoFillNotification"
        //autofill for product字段除外
        if (!isProductNumberField)
        {
            if (this.isPassiveAutoFillControllerField)
            {
                if (this.isReceiver)
                {

                    for (Map autoFillField : autoFillFields)
                    {

                        if (passiveMessageModel != null && passiveMessageModel.getSendersDic().get(String.format("%s%d", autoFillField.get("Id"), getLineNumber())) == null)
                        {
                            JZPassiveMessageModel model = new JZPassiveMessageModel();
                            model.setAfterReceiveBlock(passiveMessageModel.getAfterReceiveBlock());
                            model.setAddition(passiveMessageModel.getAddition());
                            model.setMessageName(passiveMessageModel.getMessageName());
                            model.setSendersDic(passiveMessageModel.getSendersDic());
                            model.getSendersDic().put(String.format("%s%d", this.getId(), getLineNumber()), String.format("sender%d", model.getSendersDic().size()));
                            model.setLastSenderId(this.getId());
                            model.setLastSenderlineNumber(this.lineNumber);

                            Object obj = autoFillField.get("Id");
                            String receiverId = "PassiveAutoFillNotification"+getId()+ obj.toString();
                            JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());
                            EventBus.getDefault().post(notification);
                        }
                    }
                }
                else
                {
                    for (Map autoFillField : autoFillFields)
                    {
                        JZPassiveMessageModel model = new JZPassiveMessageModel();
                        model.getSendersDic().put(String.format("%s%d", Id, lineNumber), "sender0");
                        model.setLastSenderId(Id);
                        model.setLastSenderlineNumber(lineNumber);
                        model.setMessageName("PassiveAutoFillNotification");
                        Object obj = autoFillField.get("Id");
                        String receiverId = "PassiveAutoFillNotification"+Id+ obj.toString();
                        JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());
                        EventBus.getDefault().post(notification);
                    }
                }

            }
        }

        //产品编码字段特例 start
        if (isProductNumberField) {
            //产品属性类型字段信息的网络获取依赖于产品编码字段内容
            if (JZCommonUtil.checkNotNull(Value)) {
                RequestParams params = new RequestParams();
                params.put(JZNetContacts.KEY_Action,JZNetContacts.ACTION_GetProductProperties);
                params.put(JZNetContacts.KEY_ProductNumber,Value);
                params.put(JZNetContacts.KEY_ProductNumberFieldId,productNumberFieldId);
                params.put(JZNetContacts.KEY_ProductFormId,productFormId);
                final JZFormFieldCellModel self = this;
                JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void successBlock(Object data, String type) {
                        Map jsonModel = (Map) ((JZNetDataModel)data).getData();
                        //post msg
                        Map<String,Object> additionDic = new HashMap<String,Object>();
                        additionDic.put("productNumberField",self);
                        additionDic.put("productPropertiesDic",jsonModel);
                        if(self.isReceiver) {
                            for (Map autoFillField : autoFillFields) {

                                JZFormFieldCellModel targetModel = sameLineFieldsDic.get(autoFillField.get("Id"));
                                if (targetModel == null) {
                                    targetModel = FormDicWithFieldId.get(autoFillField.get("Id"));
                                }

                                if (JZCommonUtil.checkNotNull(targetModel.getValue())) {
                                    continue;
                                }

                                if (passiveMessageModel == null || passiveMessageModel.getSendersDic().get(String.format("%s%d", autoFillField.get("Id"), lineNumber)) != null)
                                {
                                    continue;
                                }

                                JZPassiveMessageModel model = new JZPassiveMessageModel();
                                model.setAddition(passiveMessageModel.getAddition());
                                model.setAfterReceiveBlock(passiveMessageModel.getAfterReceiveBlock());
                                model.setSendersDic(passiveMessageModel.getSendersDic());
                                model.getSendersDic().put(String.format("%s%d", getId(), lineNumber),String.format("sender%d", passiveMessageModel.getSendersDic().size()));
                                model.setLastSenderId(JZFormFieldCellModel.this.getId());
                                model.setLastSenderlineNumber(getLineNumber());
                                model.setAddition(additionDic);
                                model.setMessageName(passiveMessageModel.getMessageName());
                                String receiverId = "PassiveAutoFillNotification"+getId()+ autoFillField.get("Id");
                                JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());
                                EventBus.getDefault().post(notification);
                            }
                        }
                        else {
                            for (Map autoFillField : autoFillFields) {
                                JZPassiveMessageModel model = new JZPassiveMessageModel();
                                model.getSendersDic().put(String.format("%s%d", Id, lineNumber), "sender0");
                                model.setLastSenderId(Id);
                                model.setLastSenderlineNumber(lineNumber);
                                model.setAddition(additionDic);
                                model.setMessageName("PassiveAutoFillNotification");
                                Object obj = autoFillField.get("Id");
                                String receiverId = "PassiveAutoFillNotification" + Id + autoFillField.get("Id");
                                JZNotification notification = new JZNotification(receiverId, model, getMessageUUID());
                                EventBus.getDefault().post(notification);
                            }
                        }

                        if (self.isReceiver) {
                            self.isReceiver = false;
                            self.passiveMessageModel = null;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                        }

                    }

                    @Override
                    public void requestErrorBlock(Exception error) {
                        JZLogUtils.e(getSimpleName(),error);
                        if ((isReceiver)) {
                            isReceiver = false;
                            passiveMessageModel = null;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                        }
                    }

                    @Override
                    public void networkErrorBlock(Exception error) {
                        JZLogUtils.e(getSimpleName(),error);
                        if ((isReceiver)) {
                            isReceiver = false;
                            passiveMessageModel = null;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                        }
                    }
                }));
            }
            else {
                if (!isReceiver) {//产品编码字段被reset掉了
                    Map<String,Object> additionDic = new HashMap<String,Object>();
                    additionDic.put("productNumberField",this);
                    //发送JZPassiveAutoFillNotification
                    if (autoFillFields != null) {
                        for (Map autoFillField : autoFillFields) {
                            JZPassiveMessageModel model = new JZPassiveMessageModel();
                            model.getSendersDic().put(String.format("%s%d", Id, lineNumber), "sender0");
                            model.setLastSenderId(Id);
                            model.setLastSenderlineNumber(lineNumber);
                            model.setAddition(additionDic);
                            model.setMessageName("PassiveAutoFillNotification");
                            String receiverId = "PassiveAutoFillNotification"+Id+ autoFillField.get("Id");
                            JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());
                            EventBus.getDefault().post(notification);

                        }
                    }

                }
            }
        }
        //产品编码字段特例 end

        if (this.isProductPropertyField)
        {
            if (!this.isReceiver)
            {
                if (this.dataSourceFields == null || this.dataSourceFields.size() == 0)
                {
                    JZPassiveMessageModel model = new JZPassiveMessageModel();
                    model.getSendersDic().put(String.format("%s%d", Id, lineNumber), "sender0");
                    model.setLastSenderId(this.PassiveValueRule.split("\\.")[1]);
                    model.setLastSenderlineNumber(this.lineNumber);
                    model.setMessageName("ProductPropertyChange");

                    if (productNumberFieldModel == null)
                    {
                        model.setAfterReceiveBlock(new JZPassiveMessageModel.JZPassiveMessageReceivedBlock() {
                            @Override
                            public void receivedBlock(Object receivedObject) {
                                productNumberFieldModel = (JZFormFieldCellModel) receivedObject;
                            }
                        });
                    }
                    String receiverId = "ProductPropertyChange"+this.productFormId;

                    JZFormFieldCellModel targetModel = productNumberFieldModel;
                    String targetCaption = targetModel!=null ? targetModel.getCaption() : null;
                    int targetLineNumber = targetModel==null ? -1 : targetModel.lineNumber;

                    JZLogUtils.d(getSimpleName(), getCaption()+" send productPropertyChangeNotification, target is : "+targetCaption +", target lineNumber is "+targetLineNumber);

                    JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());

                    EventBus.getDefault().post(notification);
                }
            }
            else
            {
                if (this.dataSourceFields == null || this.dataSourceFields.size() == 0)
                {
                    if (this.passiveMessageModel != null && !"PassiveAutoFillNotification".equals(passiveMessageModel.getMessageName()))
                    {
                        JZPassiveMessageModel model = new JZPassiveMessageModel();
                        model.setLastSenderId(this.PassiveValueRule.split("\\.")[1]);
                        model.setLastSenderlineNumber(this.lineNumber);
                        model.setMessageName("ProductPropertyChange");

                        if (this.productNumberFieldModel == null)
                        {
                            model.setAfterReceiveBlock(new JZPassiveMessageModel.JZPassiveMessageReceivedBlock() {
                                @Override
                                public void receivedBlock(Object receivedObject) {
                                    productNumberFieldModel = (JZFormFieldCellModel)receivedObject;
                                }
                            });
                        }

                        String receiverId = "ProductPropertyChange"+this.productFormId;

                        JZFormFieldCellModel targetModel = productNumberFieldModel;
                        String targetCaption = targetModel!=null ? targetModel.getCaption() : null;
                        int targetLineNumber = targetModel==null ? -1 : targetModel.lineNumber;

                        JZLogUtils.d(getSimpleName(), getCaption()+" send productPropertyChangeNotification, target is : "+targetCaption +", target lineNumber is "+targetLineNumber);

                        JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());

                        EventBus.getDefault().post(notification);
                    }
                }
            }
        }

        if (this.isReceiver) {
            this.isReceiver = false;
            this.passiveMessageModel = null;
            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged",null,getMessageUUID()));
        }

    }

    ///send JZPassiveRequiredNotification
    public void sendPassiveRequiredMessageIfNeed() {
        if (isPassiveRequiredControllerField) {
            for (Map requiredField : requiredFields) {
                JZPassiveMessageModel model = new JZPassiveMessageModel();
                model.setLastSenderlineNumber(lineNumber);
                model.setLastSenderId(Id);
                model.setMessageName("PassiveRequired");
                String receiverId = "PassiveRequired"+Id+ requiredField.get("Id");


                JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());
                EventBus.getDefault().post(notification);

            }
        }
    }

    /**
     * 发送被动消息相关
     */
    public void sendPassiveMessage(boolean sendValueChange, boolean isClearEditedFieldSign){
        if (sendValueChange) {
            return;
        }

        //自动填充
        HashMap<String, String> extra = new HashMap<String, String>();
        if (!isClearEditedFieldSign && checkRemoteAutoFill(extra, this)) {
            EventBus.getDefault().post(new JZNotification("JZGetAutoFillData", this.Id, getMessageUUID()));
            return;
        }

        //外观被动
        if (this.isPassiveAppearanceControllerField && !sendValueChange) {
            JZPassiveMessageModel messageModel;
            for (Map item : appearanceFields) {
                //处理组件自己发出的被动消息
                messageModel = new JZPassiveMessageModel();
                messageModel.setLastSenderlineNumber(this.lineNumber);
                messageModel.setLastSenderId(this.Id);
                messageModel.setMessageName("PassiveAppearance");
                String key = "PassiveAppearance" + this.Id + item.get("Id");

                EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));

                String postFormTitle;
                int postFormlineNumber ;
                JZFormFieldCellModel postFormFieldModel = getSameLineFieldsDic().get(item.get("Id"));
                if (postFormFieldModel == null) {
                    postFormFieldModel = getFormDicWithFieldId().get(item.get("Id"));
                }
                postFormTitle = postFormFieldModel != null ? postFormFieldModel.getCaption() : null;
                postFormlineNumber = postFormFieldModel == null ? -1 : postFormFieldModel.lineNumber;

                JZLogUtils.i(getSimpleName(), this.getRealCaption() + " send JZPassiveAppearanceNotification, target is " +
                        postFormTitle + ", target lineNumber is " + postFormlineNumber);
            }
        }

        //用于选择数据源的被动消息发送 [被动消息作用对像:除了self，一个表单里面的所有还有填充、数据源被动消息组件]
        if (this.isPassiveDataSourceControllerField) {
            JZPassiveMessageModel messageModel;
            //是被动对像（当触发被动接受的组件，重新填充值的时候，会发出PassiveDataSource消息）
            if (this.isReceiver) {
                //接受被动消息
                if ((this.passiveMessageModel != null && this.passiveMessageModel.getMessageName() != null)
                    && !"PassiveAutoFillNotification".equals(this.passiveMessageModel.getMessageName())) {

                    for (Map targetSender : this.dataSourceFields) {
                        if (this.passiveMessageModel.getSendersDic() != null
                            && this.passiveMessageModel.getSendersDic().get(String.format("%s%d", targetSender.get("Id"), getLineNumber())) == null /*这个消息没有人去触发的时候才向下传播*/) {

                            //处理被动消息传播
                            messageModel = new JZPassiveMessageModel();
                            messageModel.setAfterReceiveBlock(this.passiveMessageModel.getAfterReceiveBlock());
                            messageModel.setAddition(this.passiveMessageModel.getAddition());
                            messageModel.setMessageName(this.passiveMessageModel.getMessageName());
                            messageModel.setLastSenderlineNumber(this.passiveMessageModel.getLastSenderlineNumber());
                            messageModel.setSendersDic(this.passiveMessageModel.getSendersDic());
                            messageModel.getSendersDic().put(String.format("%s%d", this.getId(), lineNumber), String.format("sender%d", messageModel.getSendersDic().size()));
                            messageModel.setLastSenderId(this.getId());
                            messageModel.setLastSenderlineNumber(lineNumber);

                            String key = "PassiveDataSource"+this.getId()+ targetSender.get("Id");

                            String postFormTitle;
                            int postFormlineNumber ;
                            JZFormFieldCellModel postFormFieldModel = getSameLineFieldsDic().get(targetSender.get("Id"));
                            postFormTitle = postFormFieldModel != null ? postFormFieldModel.getCaption() : null;
                            postFormlineNumber = postFormFieldModel == null ? -1 : postFormFieldModel.lineNumber;

                            JZLogUtils.d(getSimpleName(), this.getCaption() + " send JZPassiveDataSourceNotification, target is " +
                                    postFormTitle + ", target lineNumber is " + postFormlineNumber);

                            EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                        }
                    }
                }

            } else {     //主动发送动作
                //向下传递 被动数据源 消息
                for (Map targetSender : this.dataSourceFields) {
                    //处理组件值发生变化之后的 数据源被动消息的发送
                    messageModel = new JZPassiveMessageModel();
                    messageModel.getSendersDic().put(String.format("%s%d",this.getId(), getLineNumber()), "sender0");//第一个就是自己
                    messageModel.setLastSenderId(this.getId());
                    messageModel.setLastSenderlineNumber(lineNumber);
                    messageModel.setMessageName("PassiveDataSource");

                    String key = "PassiveDataSource" + this.getId() + targetSender.get("Id");

                    EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                }
            }
        }

        //可以被自动填充的组件 发送的被动消息
        if (!this.isProductNumberField && this.isPassiveAutoFillControllerField) {
            JZPassiveMessageModel messageModel;
            //本身是被通知的接受方，执行动作
            if (this.isReceiver) {
                for (Map targetSender : this.autoFillFields) {
                    if (this.passiveMessageModel != null && this.passiveMessageModel.getSendersDic().get(String.format("%s%d", targetSender.get("Id"), getLineNumber())) == null /*这个消息没有人去触发的时候才向下传播*/) {

                        messageModel = new JZPassiveMessageModel();
                        messageModel.setAfterReceiveBlock(this.passiveMessageModel.getAfterReceiveBlock());
                        messageModel.setAddition(this.passiveMessageModel.getAddition());
                        messageModel.setMessageName(this.passiveMessageModel.getMessageName());
                        messageModel.setSendersDic(this.passiveMessageModel.getSendersDic());
                        messageModel.getSendersDic().put(String.format("%s%d",this.getId(), getLineNumber()), String.format("sender%d", messageModel.getSendersDic().size()));
                        messageModel.setLastSenderId(this.getId());
                        messageModel.setLastSenderlineNumber(lineNumber);
                        Object modelId  = targetSender.get("Id");
                        String key = "PassiveAutoFillNotification" + this.getId() + modelId.toString();

                        EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                    }
                }
            } else {
                //主动的方式：
                //1生成一套通知消息 让所有之前被设定为被动对像的组件都执行动作。
                for (Map targetSender : this.autoFillFields) {
                    messageModel = new JZPassiveMessageModel();
                    //sender序列从0开始
                    messageModel.getSendersDic().put(String.format("%s%d",this.Id, this.lineNumber), "sender0");
                    messageModel.setLastSenderId(this.Id);
                    messageModel.setLastSenderlineNumber(lineNumber);
                    messageModel.setMessageName("PassiveAutoFillNotification");
                    Object modelId = targetSender.get("Id");
                    String key = "PassiveAutoFillNotification" + this.Id + modelId.toString();

                    EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                }
            }
        }

        //商品编号组件：查询商品属性后通知被动填充的组件
        if (this.isProductNumberField) {
            if (JZCommonUtil.checkNotNull(Value)) {
                //查询服务器
                RequestParams params = new RequestParams();
                params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetProductProperties);
                params.put(JZNetContacts.KEY_ProductNumber, Value);
                params.put(JZNetContacts.KEY_ProductNumberFieldId, productNumberFieldId);
                params.put(JZNetContacts.KEY_ProductFormId, productFormId);
                JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void successBlock(Object respObj, String flag) {
                        JZNetDataModel dataModel = (JZNetDataModel)respObj;
                        Map data = (Map) dataModel.getData();
                        HashMap dicMap = new HashMap();
                        dicMap.put("productNumberField", JZFormFieldCellModel.this);
                        dicMap.put("productPropertiesDic", data);
                        JZPassiveMessageModel messageModel;

                        if (!isReceiver) {
                            for (Map targetSender : autoFillFields) {
                                messageModel = new JZPassiveMessageModel();
                                messageModel.getSendersDic().put(String.format("%s%d", Id, lineNumber), "sender0");
                                messageModel.setLastSenderId(Id);
                                messageModel.setLastSenderlineNumber(lineNumber);
                                messageModel.setAddition(dicMap);
                                messageModel.setMessageName("PassiveAutoFillNotification");
                                String key = "PassiveAutoFillNotification" + Id + targetSender.get("Id");

                                EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                            }
                        } else {
                            //本身是被通知的接受方，只填充还没有值的目标组件
                            for (Map targetSender : autoFillFields) {
                                JZFormFieldCellModel targetModel = sameLineFieldsDic.get(targetSender.get("Id"));
                                if (targetModel == null) {
                                    targetModel = FormDicWithFieldId.get(targetSender.get("Id"));
                                }
                                if (JZCommonUtil.checkNotNull(targetModel.getValue()) || passiveMessageModel == null) {
                                    continue;
                                }
                                if (passiveMessageModel.getSendersDic().get(String.format("%s%d", targetSender.get("Id"), lineNumber)) != null) {
                                    continue;
                                }
                                messageModel = new JZPassiveMessageModel();

                                messageModel.setAddition(passiveMessageModel.getAddition());
                                messageModel.afterReceiveBlock = passiveMessageModel.getAfterReceiveBlock();
                                messageModel.setSendersDic(passiveMessageModel.getSendersDic());
                                messageModel.getSendersDic().put(String.format("%s%d",getId(), lineNumber), String.format("sender%d", passiveMessageModel.getSendersDic().size()));
                                messageModel.setLastSenderId(getId());
                                messageModel.setLastSenderlineNumber(getLineNumber());

                                messageModel.setAddition(dicMap);
                                messageModel.setMessageName(passiveMessageModel.getMessageName());
                                String key = "PassiveAutoFillNotification" + getId() + targetSender.get("Id");

                                EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                            }
                        }

                        if (isReceiver) {
                            isReceiver = false;
                            passiveMessageModel = null;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                        }
                    }

                    @Override
                    public void requestErrorBlock(Exception error) {
                        JZLogUtils.e(JZFormFieldCellModel.this.getSimpleName(), error);
                        if (isReceiver) {
                            isReceiver = false;
                            passiveMessageModel = null;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                        }
                    }

                    @Override
                    public void networkErrorBlock(Exception error) {
                        JZLogUtils.e(JZFormFieldCellModel.this.getSimpleName(), error);
                        if (isReceiver) {
                            isReceiver = false;
                            passiveMessageModel = null;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                        }
                    }
                }));
            } else {
                if (!isReceiver) {
                    HashMap dicMap = new HashMap();
                    dicMap.put("productNumberField", this);
                    if (autoFillFields != null) {
                        for (Map targetSender : autoFillFields) {
                            JZPassiveMessageModel messageModel = new JZPassiveMessageModel();
                            messageModel.getSendersDic().put(String.format("%s%d", Id, lineNumber), "sender0");
                            messageModel.setLastSenderId(Id);
                            messageModel.setLastSenderlineNumber(lineNumber);
                            messageModel.setAddition(dicMap);
                            messageModel.setMessageName("PassiveAutoFillNotification");
                            String key = "PassiveAutoFillNotification" + Id + targetSender.get("Id");

                            EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                        }
                    }
                }
            }
        }

        //发送被动消息通知，通知所有订阅了这个产品对应的 商品属性变化通知的组件
        if (this.isProductPropertyField) {
            JZPassiveMessageModel.JZPassiveMessageReceivedBlock receiverBlock;
            String key;
            JZPassiveMessageModel messageModel;
            if (!this.isReceiver) {
                //只有不是数据源字段的组件才传递消息
                if ((dataSourceFields == null || dataSourceFields.size() == 0)) {
                    messageModel = new JZPassiveMessageModel();
                    messageModel.getSendersDic().put(String.format("%s%d", this.Id, lineNumber), "sender0");
                    messageModel.setLastSenderId(PassiveValueRule.split("\\.")[1]);
                    messageModel.setLastSenderlineNumber(lineNumber);
                    messageModel.setMessageName("ProductPropertyChange");
                    if (this.productNumberFieldModel == null) {
                        receiverBlock = new JZPassiveMessageModel.JZPassiveMessageReceivedBlock() {
                            @Override
                            public void receivedBlock(Object receivedData) {
                                productNumberFieldModel = (JZFormFieldCellModel) receivedData;
                            }
                        };
                        messageModel.afterReceiveBlock = receiverBlock;
                    }
                    key = "ProductPropertyChange" + productFormId;

                    String postFormTitle;
                    int postFormlineNumber ;
                    postFormTitle = productNumberFieldModel != null ? productNumberFieldModel.getCaption() : null;
                    postFormlineNumber = productNumberFieldModel == null ? -1 : productNumberFieldModel.lineNumber;

                    JZLogUtils.d(getSimpleName(), this.getCaption() + " send productPropertyChangeNotification, target is : " +
                            postFormTitle + ", target lineNumber is " + postFormlineNumber);

                    EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                }

            } else {
                //本身是被通知的接受方，执行动作
                if ( (dataSourceFields == null || dataSourceFields.size() == 0) && (
                        passiveMessageModel != null && !"PassiveAutoFillNotification".equals(passiveMessageModel.getMessageName()))) {

                    messageModel = new JZPassiveMessageModel();
                    messageModel.setLastSenderId(PassiveValueRule.split("\\.")[1]);
                    messageModel.setLastSenderlineNumber(lineNumber);
                    messageModel.setMessageName("ProductPropertyChange");
                    if (productNumberFieldModel == null) {
                        receiverBlock = new JZPassiveMessageModel.JZPassiveMessageReceivedBlock() {
                            @Override
                            public void receivedBlock(Object receivedData) {
                                productNumberFieldModel = (JZFormFieldCellModel) receivedData;
                            }
                        };
                        messageModel.afterReceiveBlock = receiverBlock;
                    }
                    key = "ProductPropertyChange" + productFormId;

                    String postFormTitle;
                    int postFormlineNumber ;
                    postFormTitle = productNumberFieldModel != null ? productNumberFieldModel.getCaption() : null;
                    postFormlineNumber = productNumberFieldModel == null ? -1 : productNumberFieldModel.lineNumber;

                    JZLogUtils.d(getSimpleName(), this.getCaption() + " send productPropertyChangeNotification, target is : " +
                            postFormTitle + ", target lineNumber is " + postFormlineNumber);

                    EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                }
            }
        }
        if (isReceiver) {
            isReceiver = false; //这个是完成了被动接收动作
            this.passiveMessageModel = null; //被动消息

            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
        }
    }

    /**
     * 生成有后缀名的组件名
     */
    public void reSetRealCaption() {
        try {
            // 【1.0】有单位的组件
            if (JZCommonUtil.checkNotNull(this.Unit)) {
                Pattern pattern= Pattern.compile("\\("+ this.Unit +"\\)$");
                Matcher matcher = pattern.matcher(this.Caption);
                if (!matcher.find()) {
                    this.RealCaption = String.format("%s(%s)", this.Caption, this.Unit);
                } else {
                    this.RealCaption = this.Caption;
                }
            } else {
                // 【2.0】无单位的组件
                if (this.NumType == null) {
                    this.RealCaption = this.Caption;
                } else {
                    int numType = -1;
                    try{
                        numType = (int) Double.parseDouble(this.NumType);
                    }catch(NumberFormatException ex){
                        ex.printStackTrace();
                    }
                    if (this.DataType == 1 && JZCommonUtil.checkNotNull(this.NumType) && numType == 3) {
                        Pattern pattern = Pattern.compile("\\(%\\)$");
                        Matcher matcher = pattern.matcher(this.Caption);
                        if (!matcher.find()) {
                            this.RealCaption = String.format("%s(%s)", this.Caption, "%");
                        }
                    } else {
                        this.RealCaption = this.Caption;
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
            JZLogUtils.e(this.getSimpleName(), ex);
        }
    }

    /**
     * 刷新选择组件的数据源
     * @param sendValueChange 是否发送消息
     */
    public void refreshChoiceFieldDataSource(boolean sendValueChange) {
        int types = this.getControlTypes();
        if (types == 8 || types == 12) {
                this.loadDataSourceWithQueryKey("", new FinishLoadDataSourceBlock() {
                    @Override
                    public void doneBlock(boolean success) {
                        if (success) {//加载数据源成功才发通知刷新页面
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                        }
                    }
                });
        }
        this.checkNotLegalValue(sendValueChange);
    }

    /**
     * 计算地址组件的高度
     */
    public void countAddressFieldHeight() {
        if (this.RealDataSource == null || !(this.RealDataSource instanceof JZFormAddressDataModel)) {
            JZFormAddressDataModel dataModel = new JZFormAddressDataModel();
            dataModel.setFieldCaption(this.getInternationalCaption());
            this.RealDataSource = dataModel;
        }

        JZFormAddressDataModel dataModel = (JZFormAddressDataModel)this.RealDataSource;
        if (dataModel != null) {
            dataModel.setUpWithAddressFieldValue(this.getValue());
        }
    }

    /**
     * 检查组件标识
     */
    public void checkProductIdentify() {
        this.isProductNumberField = false;
        this.isProductPropertyField = false;
        String dataSource[] = new String[]{};
        String passiveValue[] = new String[]{};
        if (JZCommonUtil.checkNotNull(this.DataSource)) {
            dataSource = this.DataSource.split("\\.");
        }
        if (JZCommonUtil.checkNotNull(this.PassiveValueType)) {
            if (this.PassiveValueType == 1 &&
                    JZCommonUtil.checkNotNull(this.PassiveValueRule)) {
                passiveValue = this.PassiveValueRule.split("\\.");
            }
        }
        //商品编号字段类型计算
        if (this.lineNumber > 0 &&
                dataSource.length >= 2 && JZNetContacts.productsArray != null) {
            String curFormId = dataSource[0];
            String curFieldId = dataSource[1];
            if (curFormId != null && curFieldId != null) {
                for (JZProductDetailModel detailModel : JZNetContacts.productsArray) {
                    if (curFormId.equals(detailModel.getProductFormId()) && curFieldId.equals(detailModel.getProductNumberFieldId())) {
                        this.isProductNumberField = true;
                        this.productNumberFieldId = detailModel.getProductNumberFieldId();
                        this.productFormId = detailModel.getProductFormId();
                        this.productPropertiesDic = new ConcurrentHashMap<>();
                        this.isSubscribeProductPropertyChangeNotification = true; //订阅了商品属性变化通知
                        break;
                    }
                }
            }
        }

        //商品属性的字段类型计算
        if (this.lineNumber > 0 &&
                passiveValue.length >= 2 && JZNetContacts.productsArray != null) {
            String curFormId = passiveValue[0];
            String curFieldId = passiveValue[1];

            if (curFormId != null) {
                for (JZProductDetailModel detailModel : JZNetContacts.productsArray) {
                    if (curFormId.equals(detailModel.getProductFormId()) && detailModel.isProductPropertieField(curFieldId) != null) {
                        this.isProductPropertyField = true;
                        this.productFormId = detailModel.getProductFormId();
                        break;
                    }
                }
            }
        }
    }

    public void passiveRuleCheckToAddObserver() {
        if (!JZCommonUtil.checkNotNull(this.EmptyText)) {
            this.EmptyText = null;
        }
        if ("Title".equals(FieldName) && !JZCommonUtil.checkNotNull(this.EmptyText)) {
            this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.autoInputTitle);
        }
        if (this.PassiveAppearanceMode != null) {
            int pam = Double.valueOf(this.PassiveAppearanceMode).intValue();
            if (pam == 1 || pam == 2 || pam == 3) {
                isSubscribePassiveAppearanceNotification = true;
            }
        }
        if (JZCommonUtil.checkNotNull(this.PassiveDataSourceController)) {
            dataSourceControllersArray = new ArrayList<String>();
            String[] dataSourceControllers = this.PassiveDataSourceController.split(";");
            for (String tempControllerId : dataSourceControllers) {
                dataSourceControllersArray.add(tempControllerId);
                isSubscribePassiveDataSourceNotification = true;
            }
        }
        if (JZCommonUtil.checkNotNull(this.PassiveValueType)) {
            switch (this.PassiveValueType) {
                case 3: {//生成code
                    //不可编辑
                    setEnable(false);
                    if (!JZCommonUtil.checkNotNull(this.EmptyText)) {
                        this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.autoInputCode);
                    }
                }
                return;
                case 1://其他字段的值
                case 24:
                case 25:
                case 26:
                case 14: {
                    if (this.PassiveValueType != 14 && !JZCommonUtil.checkNotNull(this.EmptyText)) {
                        this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.autoFillByOtherField);
                    }
                }
                break;
                case 2://计算公式
                case 13: {
                    if (this.PassiveValueType == 13 && getDataType() == 1) {
                        setEnable(false);
                    } else if (this.PassiveValueType == 13) {
                        setEnable(true);
                    } else {
                        //不可编辑
                        setEnable(false);
                    }
                    if (!JZCommonUtil.checkNotNull(this.EmptyText)) {
                        this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.autoFillFormulation);
                    }
                    if (JZCommonUtil.checkNotNull(this.Formulation)) {
                        formulationWithFieldGroupNameAndCaption = decodeFormulation(this.Formulation);

                        Pattern p = null;
                        if (this.PassiveValueType == 13) {
                            p = Pattern.compile("\\[@(.*?)\\]");//找到所有公式内容
                        } else {
                            p = Pattern.compile("\\[[^\\[\\]\\{\\}]+\\]|\\{[^\\[\\]\\{\\}]+\\}|\\{[^\\[\\]\\{\\}]+#(.*?)#\\}");
                        }
                        Matcher m = p.matcher(formulationWithFieldGroupNameAndCaption);
                        Map<String, Object> formulationItems = new HashMap<>();
                        while (m.find()) {
                            formulationItems.put(m.group(), m.group());
                        }
                        formulationAutoFillContrllersNameArray = new ArrayList<>();
                        for (String controllerName : formulationItems.keySet()) {
                            formulationAutoFillContrllersNameArray.add(controllerName);
                        }
                    }
                    this.reuseFormulationResult = new HashMap<String, Object>();
                }
                return;
                default: {
                    if (!JZCommonUtil.checkNotNull(this.EmptyText)) {
                        if (JZCommonUtil.checkNotNull(this.Nullable) && !this.Nullable) {
                            this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.noNullable);
                        }
                    }
                }
                return;
            }


            {
                this.formulationAutoFillFromValueControllersArray = new ArrayList<String>();
                if (!TextUtils.isEmpty(this.PassiveValueController)) {
                    String[] PassiveValueControllers = this.PassiveValueController.split(";");
                    for (String tempControllerId : PassiveValueControllers) {
                        this.formulationAutoFillFromValueControllersArray.add(tempControllerId);
                        JZLogUtils.i("AUTOFILLSUBSCRIBER", getCaption() + "LineNumber() = " + getLineNumber() + " :isSubscribePassiveAutoFillNotification = true 1721");
                        isSubscribePassiveAutoFillNotification = true;
                    }
                }
            }
        }
    }

    public void getDataSourceChangeWithMessage(JZPassiveMessageModel passiveMessageModel) {
        this.dataSourceMessageId = null;
        if (this.dataSourceMessagesDic != null) {
            this.dataSourceMessagesDic.clear();
        }
        isReceiver = true;
        this.passiveMessageModel = passiveMessageModel;
        this.Value = null;
        if (this.isProductPropertyField) {
            if(productNumberFieldModel==null) {
                productNumberFieldModel = sameLineFieldsDic.get(PassiveValueController);
            }
            productNumberFieldModel.getProductPropertiesDic().remove(this.PassiveValueRule.split("\\.")[1]);
        }
        this.RealDataSource = null;
    }

    private void getAutoFillValueResultWithMessage(JZPassiveMessageModel passiveMessageModel) {
        try {


            this.autoFillValueMessageId = null;
            if (this.autoFillValueMessagesDic == null) {
                this.autoFillValueMessagesDic = new HashMap<String, JZPassiveMessageModel>();
            } else {
                this.autoFillValueMessagesDic.clear();
            }
            isReceiver = true;
            this.passiveMessageModel = passiveMessageModel;
            RequestParams fillRequestParams = new RequestParams();
            boolean isShowLoadingAnimation = true;
            switch (this.PassiveValueType) {
                case 1:
                case 14:
                case 24:
                case 25:
                case 26:
                    String conditionValue = "";
                    for (int i = 0; i < this.formulationAutoFillFromValueControllersArray.size(); i++) {
                        String controllerId = this.formulationAutoFillFromValueControllersArray.get(i);
                        if (controllerId.length() >= 36)
                        {
                            controllerId = controllerId.substring(0, 36);//截取前36位表示Controller_ID
                        }
                        JZFormFieldCellModel controller = sameLineFieldsDic.get(controllerId);
                        if (controller == null) {
                            controller = FormDicWithFieldId.get(controllerId);
                        }
                        if (JZCommonUtil.checkNotNull(controller.getValue())) {
                            conditionValue = conditionValue + controller.getValue().toString();
                        } else {
                            if ((this.ControlTypes == 10) || (this.PassiveValueType == 14))//如果是自由下拉框,此处参数为必填
                            {
                                if (!controller.isModify) {
                                    return;
                                }
                            }
                        }
                        if (i < this.formulationAutoFillFromValueControllersArray.size() - 1) {//如果当前是最后一个，就不添

                            conditionValue = conditionValue + ";";
                        }
                    }
                    fillRequestParams.put(JZNetContacts.KEY_ConditionValue, conditionValue);
                    fillRequestParams.put(JZNetContacts.KEY_Data, this.PassiveValueRule);
                    if (this.PassiveValueType == 1) {//从其他值取值
                        //动态下拉框的数据源内容在关联依赖变化的时候刷新
                        if (this.ControlTypes == 10) {


                            fillRequestParams.remove(JZNetContacts.KEY_Data);
                            fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetRefListData);
                            fillRequestParams.put(JZNetContacts.KEY_KeyOption, 1);
                            fillRequestParams.put(JZNetContacts.KEY_Rule, this.PassiveValueRule);
                            fillRequestParams.put(JZNetContacts.KEY_TargetFormTplId, this.EntityFormId);
                            fillRequestParams.put(JZNetContacts.KEY_TargetFieldId, this.Id);
                            if (this.RemotePaging) {
                                fillRequestParams.put(JZNetContacts.KEY_Start, 0);
                                fillRequestParams.put(JZNetContacts.KEY_Limit, JZNetContacts.kListPageSize);
                            }
                            JZLogUtils.d(getClass().getSimpleName(), "getAutoFillValueResultWithMessage conditionValue :" + conditionValue);
                            JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), fillRequestParams, new DisposeDataHandle(new DisposeDataListener() {
                                @Override
                                public void successBlock(Object responseObj, String responseString) {
                                    JZNetDataModel modelFill = (JZNetDataModel) responseObj;
                                    long currentTime= System.currentTimeMillis();
                                    List<Map> dataList = (List<Map>) modelFill.getData();
                                    setListValueV3(dataList,true,null).subscribeOn(Schedulers.computation())
                                            .doOnNext(new Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    long currentTime=System.currentTimeMillis();

                                                }
                                            }).subscribe(new Subscriber() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            JZLogUtils.e(getClass().getSimpleName(),e);
                                        }

                                        @Override
                                        public void onNext(Object o) {

                                        }
                                    });
                                }

                                @Override
                                public void requestErrorBlock(Exception e) {
                                    JZLogUtils.e(e);
                                }

                                @Override
                                public void networkErrorBlock(Exception e) {
                                    JZLogUtils.e(e);
                                }
                            }));
                            isShowLoadingAnimation = false;
                        } else {
                            if (this.isProductPropertyField && this.passiveMessageModel.getAddition() != null) {
                                Map<String, Object> addition = this.passiveMessageModel.getAddition();
                                setValue(addition.get("productPropertiesDic") == null ? null : ((Map) addition.get("productPropertiesDic")).get(this.PassiveValueRule.split("\\.")[1]));
                                setModify(true);
                                isReceiver = false;
                                EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                                isShowLoadingAnimation = false;
                            } else {
                                JZLogUtils.i(this.getSimpleName(), "-----------------ACTION_GetNameByValue----------------------");
                                JZLogUtils.i(this.getSimpleName(), "lastSender: " + passiveMessageModel.getLastSenderId());
                                JZLogUtils.i(this.getSimpleName(), "addition: " + passiveMessageModel.getAddition());
                                JZLogUtils.i(this.getSimpleName(), "isProductPropertyField ? " + this.isProductPropertyField);
                                JZLogUtils.i(this.getSimpleName(), "Caption:" + this.getCaption() + ",conditions:== " + conditionValue + " , true");
                                fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetNameByValue);
                            }
                        }
                    } else if (this.PassiveValueType == 14) {
                        fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportColumnSummary);
                    } else if (this.PassiveValueType == 24) {
                        fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetPositionNamesByUsers);
                    } else if (this.PassiveValueType == 25) {
                        fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetRoleNamesByUsers);
                    } else if (this.PassiveValueType == 26) {
                        fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetOUNamesByUsers);
                    }
                    break;
                case 13:
                    ArrayList<Map<String, Object>> conditions = new ArrayList<>();
                    for (String controllerId : this.complexFormulationControllers) {
                        JZFormFieldCellModel controller = sameLineFieldsDic.get(controllerId);
                        if (controller == null) {
                            controller = FormDicWithFieldId.get(controllerId);
                        }
                        if (controller == null) {
                            continue;
                        }
                        Map<String, Object> conditionDic = new HashMap<String, Object>();
                        conditionDic.put("Id", controller.getId());
                        conditionDic.put("Value", "");
                        conditions.add(conditionDic);
                        if (JZCommonUtil.checkNotNull(controller.getValue())) {
                            conditionDic.put("Value", controller.getValue());
                        } else {
                            if (!controller.isModify) {
                                return;
                            }
                        }
                    }
                    Gson gsonV2 = JZCommonUtil.getGson();
                    fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetDataRefference);
                    fillRequestParams.put(JZNetContacts.KEY_FormTplId, this.formTplId);
                    fillRequestParams.put(JZNetContacts.KEY_FieldId, this.Id);
                    fillRequestParams.put(JZNetContacts.KEY_ConditionValues, gsonV2.toJson(conditions));
                    break;
            }
            if (isShowLoadingAnimation) {
                JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), fillRequestParams, new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void successBlock(Object responseObj, String responseString) {
                        JZNetDataModel modelFill = (JZNetDataModel) responseObj;
                        Object value = modelFill.getData();
                        if (getValue() == null || getValue().toString().equals("") || !getValue().equals(value)) {
                            setValue(modelFill.getData());
                        }
                        if (listFieldId != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    JZPassiveMessageModel messageModel = new JZPassiveMessageModel();
                                    messageModel.setLastSenderlineNumber(lineNumber);
                                    messageModel.setMessageName("JZSaveSubFormNotification");
                                    JZNotification notification = new JZNotification("JZSaveSubFormNotification", messageModel, getMessageUUID());
                                    EventBus.getDefault().post(notification);
                                    JZFormFieldCellModel listFieldModel = FormDicWithFieldId.get(listFieldId);
                                    if (listFieldModel != null) {
                                        listFieldModel.countSubFormFieldsUsePassiveRule(true, JZFormFieldCellModel.this.passiveMessageModel, false);
                                    }
                                }
                            }).start();
                        }

                    }

                    @Override
                    public void requestErrorBlock(Exception exception) {
                        JZLogUtils.e(exception);
                    }

                    @Override
                    public void networkErrorBlock(Exception exception) {
                        JZLogUtils.e(exception);
                    }
                }));
            }
            if (this.ControlTypes == 4 || this.ControlTypes == 2) {
                this.RealDataSource = null;
            }
        } catch (Exception ex) {
            JZLogUtils.e(ex);
        }

    }






    public void getAutoFillFormulationResultWithMessage(JZPassiveMessageModel passiveMessageModel) {
        try {
            if ((this.lineNumber == 0) && (this.sameLineFieldsDic.size() > 0) && (!TextUtils.isEmpty(this.listFieldId))) {
                JZFormFieldCellModel itemModel = this.FormDicWithFieldId.get(this.listFieldId);
                ArrayList<JZSubFormCellModel> itemList = (ArrayList<JZSubFormCellModel>) itemModel.getRealDataSource();
                if (itemList != null && itemList.size() > 0) {
                    for (JZSubFormCellModel model : itemList) {
                        if (model.getFieldsArray().size() > 0) {

                            JZFormFieldCellModel fieldModel = FormDicWithFieldId.get(String.format("%s%s", model.getId(), this.Id));

                            String content = this.getRealFormulationForField(fieldModel);
                            if (!JZCommonUtil.isUUID2(this.formulationWithFieldId)) {
                                Object obj = countFormulation(content);
                                content = obj.toString();
                            }
                            if (fieldModel.getDataType() == 1 && (fieldModel.getNumType() !=null
                                    && Double.valueOf(fieldModel.getNumType()).intValue() == 3)) {
                                fieldModel.setValue(String.format("%f", Float.valueOf(Float.valueOf(content).floatValue() * 100.0F)));
                            } else {
                                fieldModel.setValue(content);
                            }
                            model.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);
                        }
                    }

                    // 通知子表重写加载数据源
                    EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, getMessageUUID()));
                }


                itemModel.countSubFormFieldsUsePassiveRule(true, this.passiveMessageModel, false);

            } else {
                String formulation = getRealFormulationForField(this);

                if (!TextUtils.isEmpty(formulation) && (
                        formulation.startsWith("LocalOpeningBalance(") ||
                        formulation.startsWith("LocalClosingBalance("))){
                    HashMap<String, JZFormFieldCellModel> dic = getSameLineFieldsDic();
                    String listFieldId = getListFieldId();
                    JZFormFieldCellModel itemModel = getFormDicWithFieldId().get(listFieldId);
                    List fieldModels = (List) itemModel.getRealDataSource();
                    JZSubFormCellModel currentBalanceSubFormCellModel = getJzSubFormCellModel();
                    Map<String, Object> defValues = currentBalanceSubFormCellModel.getBalanceIDFieldValue();
                    if (formulation.startsWith("LocalOpeningBalance(")) {
                        //期初余额
                        //有上一条余额行时取其期末余额， 没有就取远程余额字段的值
                        String localBalanceRemoteField = itemModel.getLocalBalanceRemoteField();

                        double thisTimeBalance = 0;
                        JZFormFieldCellModel remoteFieldModel = dic.get(localBalanceRemoteField);
                        if (remoteFieldModel != null) {
                            try {
                                Object value = dic.get(localBalanceRemoteField).getValue();
                                if (value != null) {
                                    thisTimeBalance = Double.parseDouble(value.toString());
                                }
                            } catch (Exception e) {
                                JZLogUtils.e(TAG, e);
                            }
                        }

                        JZSubFormCellModel closeBalance = itemModel.findLastBalanceLine(defValues, fieldModels.indexOf(currentBalanceSubFormCellModel) - 1);
                        JZFormFieldCellModel closingFieldModel = closeBalance == null ? null : closeBalance.getSameLineFieldsDic().get(itemModel.getLocalClosingBalanceField());

                        this.setValue(closeBalance == null ? thisTimeBalance : closingFieldModel.getValue());

                    } else if (formulation.startsWith("LocalClosingBalance(")) {
                        //期末余额 = 期初余额 - 本次余额
                        String localOpeningBalanceField = itemModel.getLocalOpeningBalanceField();
                        String localCurrentBalanceField = itemModel.getLocalCurrentBalanceField();

                        Object value = dic.get(localOpeningBalanceField).getValue();
                        double openBalance = value == null ? 0 : Double.parseDouble(value.toString());
                        Object value1 = dic.get(localCurrentBalanceField).getValue();
                        double currentBalance = value1 == null ? 0 : Double.parseDouble(value1.toString());

                        this.setValue(openBalance - currentBalance);

                        JZLogUtils.d(TAG, "当前" + this.lineNumber + "， " + "期末字段：" + this.getValue());

                    }


                } else {
                    if (!JZCommonUtil.isUUID2(this.formulationWithFieldId)) {
                        Object obj = countFormulation(formulation);
                        if (obj != null) {
                            formulation = obj.toString();
                        }
                    }
                    if (DataType == 1 && (NumType !=null && Double.valueOf(NumType).intValue() == 3)) {
                        formulation = String.format("%f", Float.valueOf(Float.valueOf(formulation).floatValue() * 100.0F));
                    } else {
                        formulation = JZCommonUtil.decodeFieldValueWithValue(formulation);
                    }


                    this.setValue(formulation);

                }


                //同行中， 有可能存在其他字段是使用的这个字段， 并且使用的规则， 所以应该是这里做处理

                if ((this.sameLineFieldsDic.size() > 0) && (!TextUtils.isEmpty(this.listFieldId))) {

                    JZFormFieldCellModel listItemModel = this.FormDicWithFieldId.get(this.listFieldId);
                    if (listItemModel != null) {
                        JZPassiveMessageModel messageModel = new JZPassiveMessageModel();
                        messageModel.setLastSenderlineNumber(this.lineNumber);
                        messageModel.setMessageName("JZSaveSubFormNotification");

                        //做被动式通知处理
                        String notificationName = "JZSaveSubFormNotification" + listItemModel.Id;
                        EventBus.getDefault().post(new JZNotification(notificationName, messageModel, getMessageUUID()));
                        listItemModel.countSubFormFieldsUsePassiveRule(true, messageModel, false);

                    }
                }





            }
            autoFillFormulationMessageId = null;
            autoFillFormulationMessagesDic.clear();

        } catch (Exception e) {
            JZLogUtils.e(getSimpleName(), "getAutoFillFormulationResultWithMessage:LineNumber() = " + this.getLineNumber());
            JZLogUtils.e(getSimpleName(), e);
            autoFillFormulationMessageId = null;
            autoFillFormulationMessagesDic.clear();
        }
    }

    /**
     * 根据规则， 查找同行的某个字段的之前某一个字段
     */
    public JZFormFieldCellModel findPriorSameFieldByFormulation(String fieldId, String formulation) {

        if (TextUtils.isEmpty(formulation) || TextUtils.isEmpty(fieldId))      return null;

        String listFieldId = getListFieldId();
        int lineNum = getLineNumber();

        if (TextUtils.isEmpty(listFieldId)) return null;

        JZFormFieldCellModel listcellModel = FormDicWithFieldId.get(listFieldId);
        if (listcellModel == null) return null;
        Object dataSource = listcellModel.getRealDataSource();
        if (null == dataSource || !(dataSource instanceof List))   return null;
        List<JZSubFormCellModel> models = (ArrayList<JZSubFormCellModel>) dataSource;
        for (int i = models.size( ) ; i > 0; i--) {
            JZSubFormCellModel model = models.get(i - 1);

            String action = (String) model.getDataDic().get("Action");
            if (action != null && action.equals("delete")) continue;

            if (model.getOrderIndex() >= lineNum) continue;

            ArrayList<JZFormFieldCellModel> fields = model.getFieldsArray();

            HashMap<String, JZFormFieldCellModel> dic = fields.get(0).getSameLineFieldsDic();

            model.getCurrentDataMap();

            boolean isPass = false;

            List<String> calcMatches = RegexUtils.getMatches("\"\\[\\@[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}\\]\"", formulation);
            String formulationNew = formulation;
            for (String s :
                    calcMatches) {
                String fid = RegexUtils.getFirstMatches("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", s);
                JZFormFieldCellModel cellCellModel = dic.get(fid);
                if (cellCellModel != null) {
                    Object value = cellCellModel.getValue();
                    if (cellCellModel.getDataType() == 0) {
                        formulationNew = formulationNew.replace(s, value == null?"\"\"":("\""+value.toString()+"\""));
                    } else {
                        formulationNew = formulationNew.replace(s, value == null?"":(""+value.toString()));
                    }
                }
            }

            try {
                Object exec = ExpressionEvaluator.Eval(formulationNew);
                isPass = (Boolean) exec;
            } catch (ExpressionException e) {
                e.printStackTrace();
            }

            if (isPass) {
                return dic.get(fieldId);
            }
        }
        return null;

    }

    public JZFormFieldCellModel findPreviousField(JZFormFieldCellModel cellModel1, String fromValue) {

        if (cellModel1 == null) {

            return null;
        }

        String listFieldId = cellModel1.getListFieldId();
        int lineNum = cellModel1.getLineNumber();
        String fieldId = cellModel1.getId();
        ConcurrentHashMap<String, JZFormFieldCellModel> dic = cellModel1.getFormDicWithFieldId();

        if (!TextUtils.isEmpty(listFieldId)) {
            JZFormFieldCellModel listcellModel = dic.get(listFieldId);
            if (listcellModel == null)     return null;
            Object dataSource = listcellModel.getRealDataSource();
            if (null == dataSource || !(dataSource instanceof List)) {
                return null;
            }
            List<JZSubFormCellModel> models = (ArrayList<JZSubFormCellModel>) dataSource;
            if (models == null) {
                return null;
            }
            for (int i = models.size( ) ; i > 0; i--) {
                JZSubFormCellModel model = models.get(i - 1);
                String action = (String) model.getDataDic().get("Action");
                if (action != null && action.equals("delete")) continue;
                if (model.getOrderIndex() >= lineNum)    continue;
                ArrayList<JZFormFieldCellModel> fields = model.getFieldsArray();
                if (fields != null && fields.size() > 0) {
                    HashMap<String, JZFormFieldCellModel> dicONe = fields.get(0).getSameLineFieldsDic();
                    if (dicONe == null)     continue;
                    JZFormFieldCellModel cellCellModel = dicONe.get(fieldId);
                    if (TextUtils.isEmpty(fromValue)) {
                        return dicONe.get(fieldId);
                    } else {
                        String selectValue = ""+cellCellModel.getValue();
                        if (selectValue.equals(fromValue)) {
                            return cellCellModel;
                        }
                    }
                }
            }
        }

        return null;
    }



    public JZFormFieldCellModel findNextSameField(JZFormFieldCellModel cellModel1) {

        if (cellModel1 == null) {

            return null;
        }
        JZFormFieldCellModel middleCellModel = null;
        String listFieldId = cellModel1.getListFieldId();
        int lineNum = cellModel1.getLineNumber();
        String fieldId = cellModel1.getId();
        ConcurrentHashMap<String, JZFormFieldCellModel> dic = cellModel1.getFormDicWithFieldId();

        if (TextUtils.isEmpty(listFieldId)) return null;

        JZFormFieldCellModel listcellModel = dic.get(listFieldId);
        if (listcellModel == null) return null;
        Object dataSource = listcellModel.getRealDataSource();
        if (null == dataSource || !(dataSource instanceof List))   return null;
        List<JZSubFormCellModel> models = (ArrayList<JZSubFormCellModel>) dataSource;
        for (int i = 0; i < models.size(); i++) {
            JZSubFormCellModel model = models.get(i);
            String action = (String) model.getDataDic().get("Action");
            if (action != null && action.equals("delete")) continue;

            ArrayList<JZFormFieldCellModel> fields = model.getFieldsArray();
            if (fields == null || fields.size() == 0) continue;

            JZFormFieldCellModel firstFieldModel = fields.get(0);

            if (firstFieldModel.getLineNumber() > lineNum) {
                HashMap<String, JZFormFieldCellModel> dicOne = firstFieldModel.getSameLineFieldsDic();
                if (dicOne == null) continue;
                middleCellModel = dicOne.get(fieldId);
                if (middleCellModel != null) break;
            }
        }

        return middleCellModel;

    }




    //用于重置
    public void initBools() {
        this.isReceiver = false;

        this.setModify(false);
        this.Hidden = false;
        this.setEnable(true);
        this.myC = true;
        this.myD = true;
        this.myR = true;
        this.myU = true;
        this.mySU = false;
        isHaveSetValue = false;
        errorValue = false;
        totalSubFormLines = new AtomicInteger();
        this.RealDataSource = null;
        //明细行的扫码不可用
        if (this.lineNumber > 0) {
            this.EnableCodeScan = false;
        }
    }

	public interface FinishLoadDataSourceBlock extends Serializable {
		void doneBlock(boolean success);
	}

	public void loadDataSourceWithQueryKey(String queryKey, final FinishLoadDataSourceBlock completeBlock) {
		if (!JZCommonUtil.checkNotNull(DataSourceType)) {
			if (completeBlock != null) {
				completeBlock.doneBlock(true);
			}
			return;
		}

		RequestParams params = new RequestParams();
		String entityId = null;

		if (DataSourceType == 1) {
			if (JZCommonUtil.checkNotNull(DataSource)) {
				String source[] = DataSource.split("\\|");

				ArrayList<Map<String, String>> dataSourceArrTemp = new ArrayList<>();
				for (String temp : source) {
					Map<String, String> data = new HashMap<>();
					data.put("text", temp);
					dataSourceArrTemp.add(data);
				}
				RealDataSource = dataSourceArrTemp;
			}

			if (completeBlock != null) {
				completeBlock.doneBlock(true);
			}
			return;
		} else if (DataSourceType == 2) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetDictionaryDatas);
			params.put(JZNetContacts.KEY_TypeId, DataSource);
		} else if (DataSourceType == 3) {
			String controllersValue = "";
			for (int i = 0; i < dataSourceControllersArray.size(); i++) {
				JZFormFieldCellModel fieldCellModel = null;
				if (sameLineFieldsDic != null) {
					fieldCellModel = sameLineFieldsDic.get(dataSourceControllersArray.get(i));
				}

				if (fieldCellModel == null) {
					fieldCellModel = FormDicWithFieldId.get(dataSourceControllersArray.get(i));
				}

				if (fieldCellModel.Value != null) {
					controllersValue += fieldCellModel.getValue().toString();
				} else {
					controllersValue += "";
				}

				if (i < dataSourceControllersArray.size() - 1) {
					controllersValue += ";";
				}
			}

			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListDataSource);
			params.put(JZNetContacts.KEY_Data, DataSource);
			params.put(JZNetContacts.KEY_ConditionValue, controllersValue.length() > 0 ? controllersValue : "");
			params.put("query", queryKey != null ? queryKey : "");
		} else if (DataSourceType == 4 || DataSourceType == 42 || DataSourceType == 43 || DataSourceType == 44) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetPositionsByRoleId);
			params.put(JZNetContacts.KEY_RoleId, DataSource);
			params.put(JZNetContacts.KEY_WithId, DataSourceType == 42 || DataSourceType == 44 ? "true" : "false");
			if (DataSourceType == 4 || DataSourceType == 42) {
				params.put(JZNetContacts.KEY_Type, "user");
			}
		} else if (DataSourceType == 40 || DataSourceType == 41) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetRoles);
			params.put(JZNetContacts.KEY_WithId, DataSourceType == 41 ? "true" : "false");
		} else if (DataSourceType == 5) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetWareHouses);
		} else if (DataSourceType == 6) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetActiveFormTpls);
			params.put(JZNetContacts.KEY_WithId, "true");
		} else if (DataSourceType == 7) {
			params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportActiveTemplates);
			params.put(JZNetContacts.KEY_WithId, "true");
		}  else {
			String controller = null;
			if (dataSourceControllersArray != null && dataSourceControllersArray.size() > 0) {
				controller = dataSourceControllersArray.get(0);
			}

			JZFormFieldCellModel fieldCellModel = null;
			if(controller != null) {
				if(sameLineFieldsDic != null) {
					fieldCellModel = sameLineFieldsDic.get(controller);
				}
			}

			if(fieldCellModel == null && controller != null) {
				fieldCellModel = FormDicWithFieldId.get(controller);
			}

			String value = null;
			if (fieldCellModel != null && JZCommonUtil.checkNotNull(fieldCellModel.getValue())) {
				if (fieldCellModel.getValue() != null) {
					value = fieldCellModel.getValue().toString();
				}
			}
			if (DataSourceType == 45) {
				params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetPositionsByUsers);
				params.put(JZNetContacts.KEY_UserProperties, value);
				params.put(JZNetContacts.KEY_Filter, DataSource);
			} else if (DataSourceType == 46) {
				params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GETRolesByUsers);
				params.put(JZNetContacts.KEY_UserProperties, value);
				params.put(JZNetContacts.KEY_Filter, DataSource);
			}  else if (DataSourceType == 47) {
				params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetOUsByUsers);
				params.put(JZNetContacts.KEY_UserProperties, value);
				params.put(JZNetContacts.KEY_Filter, DataSource);
			} else {
				if (value != null) {
					Pattern pattern = Pattern.compile("\\{(.*?)\\}$");
					Matcher matcher = pattern.matcher(value);
					if (matcher.find()) {
						entityId = matcher.group(0).replaceAll("[{}]", "");
					}
				}

				if (entityId == null) {
					if (completeBlock != null) {
						completeBlock.doneBlock(true);
					}
					return;
				}

				if (DataSourceType == 61) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListEntityField);
					params.put(JZNetContacts.KEY_Range, "all");
					params.put(JZNetContacts.KEY_EntityId, entityId);
					params.put(JZNetContacts.KEY_WithId, "true");
				} else if (DataSourceType == 62) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListSubEntityForm);
					params.put(JZNetContacts.KEY_EntityId, entityId);
					params.put(JZNetContacts.KEY_WithId, "true");
				} else if (DataSourceType == 71) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListReportData);
					params.put(JZNetContacts.KEY_ReportTplId, entityId);
					params.put(JZNetContacts.KEY_WithId, "true");
				} else if (DataSourceType == 72) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportColumns);
					params.put(JZNetContacts.KEY_ReportTplId, entityId);
				} else if (DataSourceType == 73) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportQueryColumns);
					params.put(JZNetContacts.KEY_ReportTplId, entityId);
				} else if (DataSourceType == 8) {
					params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetGraphConfigurationsByReportTemplateId);
					params.put(JZNetContacts.KEY_ReportTplId, entityId);
					params.put(JZNetContacts.KEY_WithId, "true");
				}
			}
		}

		JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
			@Override
			public void successBlock(Object responseObj, String rawJsonResponse) {
				JZNetDataModel rtnData = (JZNetDataModel) responseObj;

				ArrayList<Map> dataArr = (ArrayList<Map>) rtnData.getData();
				ArrayList<Map> dataSource = packageRealDataSourceWithDataSource(dataArr);
				RealDataSource = dataSource;
				if (completeBlock != null) {
					completeBlock.doneBlock(true);
				}
			}

			@Override
			public void requestErrorBlock(Exception error) {
				if (completeBlock != null) {
					completeBlock.doneBlock(true);
				}
			}

			@Override
			public void networkErrorBlock(Exception error) {
				if (completeBlock != null) {
					completeBlock.doneBlock(true);
				}
			}
		}));
	}

	public Observable asyncAutoFillDefaultValue() {
		checkAutoFillTitle();
		isHaveSetValue = true;

		Observable observable;
		if (ControlTypes == 6 || !JZCommonUtil.checkNotNull(DefaultValue)) {
			observable = Observable.just(this);
		} else if (ControlTypes == 10) {
			final String datas = DefaultValue.toString().replaceAll("\n", "");

			if (!JZCommonUtil.checkNotNull(datas)) {
				observable  = Observable.just(this);
			} else {
				JSONArray dataArr;
				try {
					dataArr = new JSONArray(datas);
				} catch (JSONException e) {
					JZLogUtils.e(e);
					dataArr = null;
				}

				if (dataArr.length() == 0) {
					DefaultValue = null;
				}

				RealDataSource = new ArrayList<>();

				setTotalSubFormLines(0);

				final JSONArray finalDataArr = dataArr;
				observable = Observable.range(0, dataArr.length())
						.map(new Func1<Integer, Map<String, Object>>() {
							@Override
							public Map<String, Object> call(Integer integer) {
								Log.i("TAG", "JZFormFieldCellModel autoFillDefaultValue() start");

								JSONArray dataTemp;
								try {
									dataTemp = finalDataArr.getJSONArray(integer);
								} catch (JSONException e) {
									e.printStackTrace();
									dataTemp = null;
								}

								JZFormTemplateModel child = (JZFormTemplateModel) subEntityFormDic.get("subFormTemplate");
								Map<String, Object> datasDic = new HashMap<>();
								datasDic.put("Id","" + UUID.randomUUID());
								datasDic.put("OrderIndex", "" + integer);
								datasDic.put("Action", "create");
								for (int j = 0; j < dataTemp.length(); j++) {

									if (j != child.getFields().size()) {
										Map fieldCellModel = (AbstractMap) child.getFields().get(j);
										try {
											datasDic.put(fieldCellModel.get("Id").toString(), "" + dataTemp.get(j));
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
								Object currentValue = getValue();
								if (currentValue instanceof List) {
									((List<Object>) currentValue).add(datasDic);
								}

								JZLogUtils.i("TAG", "JZFormFieldCellModel new start");

								return datasDic;
							}
						})
						.flatMap(new Func1<Map<String, Object>, Observable<?>>() {
							@Override
							public Observable<?> call(Map<String, Object> data) {
								JZSubFormCellModel subFormCellModel = new JZSubFormCellModel();

								return subFormCellModel.initAndFillDataV3(data, null, JZFormFieldCellModel.this, true, false, getMessageUUID())
										.doOnNext(new Action1<JZSubFormCellModel>() {
											@Override
											public void call(JZSubFormCellModel model) {
												totalSubFormLines.getAndIncrement();

												((ArrayList) RealDataSource).add(model);

												JZLogUtils.i("TAG", "JZFormFieldCellModel autoFillDefaultValue() end");
											}
										});
							}
						})
						.toList().map(new Func1() {
							@Override
							public Object call(Object o) {
								return JZFormFieldCellModel.this;
							}
						});
			}
		} else {
			observable = Observable.just("").doOnNext(new Action1<String>() {
				@Override
				public void call(String s) {
					setValue(DefaultValue.toString());
				}
			}).map(new Func1() {
				@Override
				public Object call(Object o) {
					return JZFormFieldCellModel.this;
				}
			});
		}

		return observable.doOnNext(new Action1() {
			@Override
			public void call(Object o) {
				if (JZCommonUtil.checkNotNull(PassiveValueType)) {
					final int passiveValueType = PassiveValueType;
					if (passiveValueType == 4) {
						setValue(JZNetContacts.getCurrentUser().getUserRealName());
					} else if (passiveValueType == 5) {
						setValue(JZNetContacts.getCurrentUser().getOuName());
					} else if (passiveValueType == 6) {
						setValue(JZNetContacts.getCurrentUser().getCurrentPositionName());
					} else if (passiveValueType == 7) {
						setValue(JZNetContacts.getCurrentUser().getOuName() + "-" + JZNetContacts.getCurrentUser().getCurrentPositionName());
					} else if (passiveValueType == 8) {
						setValue(JZNetContacts.getCurrentUser().getRankName());
					} else if (passiveValueType > 8 && passiveValueType < 13 || passiveValueType > 15 && passiveValueType < 21 || passiveValueType == 23) {
						JZDataService.getServerTimeWithFinishedBlock(new JZDataService.DataServiceGetDoneBlock() {
							@Override
							public void doneBlock(Object object, boolean isOriginalData, JZDataService.GetDoneBlockExecutedBlock completeBlock) {
								Date date = (Date) object;

								Calendar calendar = Calendar.getInstance();
								calendar.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
								calendar.setTime(date);

								switch (passiveValueType) {
									case 9:
										SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
										setValue(dateFormat1.format(date));
										break;
									case 10:
										setValue("" + calendar.get(Calendar.YEAR));
										break;
									case 11:
										SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM");
										setValue(dateFormat2.format(calendar.getTime()));
										break;
									case 12:
										SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM");
										setValue(dateFormat3.format(date));
										break;
									case 16:
										calendar.add(Calendar.DATE, -1);
										Date lastDate = calendar.getTime();

										SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy-MM-dd");
										setValue(dateFormat5.format(lastDate));
										break;
									case 17:

										calendar.roll(Calendar.YEAR, -1);

										setValue("" + calendar.get(Calendar.YEAR));
										break;
									case 18:
										calendar.roll(Calendar.MONTH, -1);

										SimpleDateFormat dateFormat6 = new SimpleDateFormat("MM");
										setValue(dateFormat6.format(calendar.getTime()));
										break;
									case 19:
										SimpleDateFormat dateFormat7 = new SimpleDateFormat("HH");
										setValue(dateFormat7.format(date));
										break;
									case 20:
										calendar.roll(Calendar.HOUR_OF_DAY, -1);

										SimpleDateFormat dateFormat7a = new SimpleDateFormat("HH");
										setValue(dateFormat7a.format(calendar.getTime()));
										break;
									case 23:
										SimpleDateFormat dateFormat8 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
										setValue(dateFormat8.format(date));
										break;
									default:
										break;
								}
							}
						});
					} else if (passiveValueType == 22) {
						RequestParams requestParams = new RequestParams();
						requestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetCurrentUserPropertyByEigenValue);
						requestParams.put(JZNetContacts.KEY_EigenValue, PassiveValueRule);
						JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), requestParams, new DisposeDataHandle(new DisposeDataListener() {
							@Override
							public void successBlock(Object responseObj, String rawJsonResponse) {
								JZNetDataModel dataModel = (JZNetDataModel) responseObj;
								if (dataModel.isSuccess()) {
									setValue(dataModel.getData());
								} else {
									Map<String, Object> dataDic = JZCommonUtil.jsonWithData(rawJsonResponse.getBytes());
									setValue(dataDic.get("data"));
								}
							}

							@Override
							public void requestErrorBlock(Exception error) {
								JZLogUtils.e(error);
							}

							@Override
							public void networkErrorBlock(Exception error) {
								JZLogUtils.e(error);
							}
						}));
					}
				}
			}
		}).map(new Func1() {
			@Override
			public Object call(Object o) {
				return JZFormFieldCellModel.this;
			}
		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
	}

    public void autoFillDefaultValue()
    {
        try
        {
            checkAutoFillTitle();

            isHaveSetValue = true;
            if(ControlTypes!=6&&(JZCommonUtil.checkNotNull(DefaultValue)))
            {
                if(ControlTypes ==10)
                {
                    String str = DefaultValue.toString().replaceAll("\n","");
                    if(JZCommonUtil.checkNotNull(str))
                    {
                        List<List<Object>> subFormDicArray=JZCommonUtil.getGson().fromJson(str,List.class);

                        //防止默认值中设置空数组
                        if(subFormDicArray.size() == 0)
                        {
                            DefaultValue = null;
                        }

                        RealDataSource = new ArrayList<>();
                        setTotalSubFormLines(0);
                        for(int i = 0; i < subFormDicArray.size() ; i++)
                        {
                            List<Object> subForm = subFormDicArray.get(i);
                            JZFormTemplateModel subFormTemplate = (JZFormTemplateModel) subEntityFormDic.get("subFormTemplate");

                            HashMap<String , String> subFormValueMap = new HashMap<>();

                            subFormValueMap.put("Id",UUID.randomUUID() + "");
                            subFormValueMap.put("OrderIndex",i + "");
                            subFormValueMap.put("Action","create");
                            for(int j = 0 ; j < subForm.size(); j++)
                            {
                                if(j == subFormTemplate.getFields().size())
                                {
                                    // 超出模板字段数的那一列，跳过

                                }
                                else {
                                    String fieldUUID = ((AbstractMap) subFormTemplate.getFields().get(j)).get("Id").toString();
                                    subFormValueMap.put(fieldUUID, subForm.get(j)+ "");
                                }
                            }
                            if(Value == null)
                            {
                                List<Object> dataSource = new ArrayList<>();
                                dataSource.add(subFormValueMap);

                                Value = dataSource;
                            }
                            else if(Value instanceof List)
                            {

                                List<Object> valueObject =(List<Object>) Value;
                                valueObject.add(subFormValueMap);
                            }
                            JZSubFormCellModel cellModel = new JZSubFormCellModel();
                            Observable<JZSubFormCellModel> obs = cellModel.initAndFillDataV3(subFormValueMap , null ,  this, true , false , getMessageUUID());
                            obs.observeOn(Schedulers.newThread()).subscribe(new Subscriber<JZSubFormCellModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    JZLogUtils.e((Exception) e);
                                }

                                @Override
                                public void onNext(JZSubFormCellModel jzSubDataCellModel) {
                                    totalSubFormLines.getAndIncrement();
                                    synchronized (JZFormFieldCellModel.this) {
                                        ((ArrayList)RealDataSource).add(jzSubDataCellModel);
                                    }
                                }
                            });
                        }
                    }
                }
                else {
                    setValue(DefaultValue.toString());
                }
            }

            if(JZCommonUtil.checkNotNull(PassiveValueType))
            {
                int passiveValueTypes = PassiveValueType;
                if(passiveValueTypes == 4)
                    setValue(JZNetContacts.getCurrentUser().getUserRealName());
                else if(passiveValueTypes == 5)
                    setValue(JZNetContacts.getCurrentUser().getOuName());
                else if(passiveValueTypes == 6)
                    setValue(JZNetContacts.getCurrentUser().getCurrentPositionName());

                else if(passiveValueTypes == 7)
                    setValue(String.format("%s-%s",JZNetContacts.getCurrentUser().getOuName(),JZNetContacts.getCurrentUser().getCurrentPositionName()));

                else if(passiveValueTypes == 8)
                    setValue(JZNetContacts.getCurrentUser().getRankName());
                else if((passiveValueTypes>8)&&(passiveValueTypes<13)||(passiveValueTypes>15)&&(passiveValueTypes<21)||(passiveValueTypes==23))
                {
                    JZDataService.getServerTimeWithFinishedBlock(new JZDataService.DataServiceGetDoneBlock() {
                        @Override
                        public void doneBlock(Object array, boolean success, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                            Date serverDate=(Date) array;
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
                            cal.setTime(serverDate);
                            switch(passiveValueTypes)
                            {
                                case 9:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                                    String year = format.format(serverDate);
                                    setValue(year);
                                }
                                break;
                                case 10:
                                {
                                    String year = cal.get(Calendar.YEAR)+"";
                                    setValue(year);
                                }
                                break;
                                case 11:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("MM");
                                    String month = format.format(cal.getTime());
                                    setValue(month);
                                }
                                break;
                                case 12:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                                    String date = format.format(serverDate);
                                    setValue(date);
                                }
                                break;
                                case 16:
                                {
                                    cal.add(Calendar.DATE,-1);
                                    Date date=cal.getTime();
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                    String beforeDate = format.format(date);
                                    setValue(beforeDate);
                                }
                                break;
                                case 17:
                                {
                                    cal.roll(Calendar.YEAR,-1);
                                    String year = cal.get(Calendar.YEAR)+"";
                                    setValue(year);
                                }
                                break;
                                case 18:
                                {
                                    cal.roll(Calendar.MONTH,-1);
                                    SimpleDateFormat format = new SimpleDateFormat("MM");
                                    String month = format.format(cal.getTime());
                                    setValue(month);
                                }
                                break;
                                case 19:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("HH");
                                    String hour = format.format(serverDate);
                                    setValue(hour);
                                }
                                break;
                                case 20:
                                {
                                    cal.roll(Calendar.HOUR_OF_DAY,-1);
                                    SimpleDateFormat format = new SimpleDateFormat("HH");
                                    String hour = format.format(cal.getTime());
                                    setValue(hour);
                                }
                                break;
                                case 23:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                                    String  dateTime=format.format(serverDate);
                                    setValue(dateTime);
                                }
                                break;
                                default:break;
                            }
                        }
                    });
                }
                else if (passiveValueTypes == 22)
                {
                    RequestParams params = new RequestParams();
                    params.put(JZNetContacts.KEY_Action,JZNetContacts.ACTION_GetCurrentUserPropertyByEigenValue);
                    params.put(JZNetContacts.KEY_EigenValue,PassiveValueRule);
                    JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseObj, String responseString) {
                            JZNetDataModel model = (JZNetDataModel) responseObj;
                            if(model.isSuccess()){
                                setValue(model.getData());
                            }
                            else
                            {
                                Map<String, Object> dictionary = JZCommonUtil.jsonWithData(responseString.getBytes());
                                setValue(dictionary.get("data"));
                            }
                        }

                        @Override
                        public void requestErrorBlock(Exception error) {
                            JZLogUtils.e(error);
                        }

                        @Override
                        public void networkErrorBlock(Exception error) {
                            JZLogUtils.e(error);
                        }
                    }));
                }
            }
        }
        catch (Exception e)
        {
            JZLogUtils.e(getSimpleName() , e);
        }
    }

    /**
     * 检测非法值
     * @param showToast
     */
    public void checkNotLegalValue(boolean showToast) {
        if((regexString != null)&&(regexString.length()>2) && DataType != 1)
        {
            if((ControlTypes == 0)||(ControlTypes == 3))
            {
                if (JZCommonUtil.checkNotNull(Value)) {
                    boolean right = true;
                    String regex = regexString;
                    if (!regex.equals("ChineseIdCard")) {
                        if (Value.toString().contains(regexString)) {
                            right = false;
                        } else {
                            Pattern pattern = Pattern.compile(regexString);
                            Matcher matcher = pattern.matcher(Value.toString());
                            right = matcher.matches();
                        }
                    } else {
                        right = JZCommonUtil.checkValidateIdentityCard(Value.toString());
                    }

                    if (right) {
                        if (errorValue && regex.equals("ChineseIdCard")) {
                            // 身份证校验通过时刷新界面
                            errorValue = false;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged" , null , getMessageUUID()));
                        } else {
                            errorValue = false;
                        }
                    } else {
                        if (showToast) {
                            ToastControl.showToast(BaseApplication.getContextObject() , alertString);
                        }
                        if(!errorValue){
                            errorValue = true;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged" , null , getMessageUUID()));
                        }
                    }
                } else {
                    if (errorValue) {
                        errorValue = false;
                        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged" , null , getMessageUUID()));
                    }
                }
            }
        }
    }
    /**
     * 检测值是否合法
     * @param newString
     * @return
     */
    public boolean isValidateValue(String newString)
    {

        if((regexString != null)&&(regexString.length()>2)&&(DataType != 1))
        {
            if(ControlTypes ==0||ControlTypes ==3)
            {
                if (JZCommonUtil.checkNotNull(newString)) {
                    boolean isValid = true;
                    switch (regexString)
                    {
                        case "ChineseIdCard":
                            isValid = JZCommonUtil.checkValidateIdentityCard(newString);
                            break;
                        default:
                            if(newString.toString().contains(regexString))
                            {
                                isValid = false;
                            }
                            else {
                                Pattern pattern = Pattern.compile(regexString);
                                Matcher matcher = pattern.matcher(newString);
                                isValid = matcher.matches();
                            }
                            break;
                    }
                    return isValid;
                }
            }
        }
        return true;
    }

    /**
     * 封装数据源(fieldList - {"id",,"text"...} )
     * @param fieldList
     * @return
     */
    public ArrayList<Map> packageRealDataSourceWithDataSource(ArrayList<Map> fieldList)
    {
        if(fieldList.size()>0) {
            ArrayList<Map> fields = new ArrayList<Map>();
            for (Map field : fieldList) {
                Map<String, Object> newFiled = new HashMap<String, Object>(field);
                String text;
                if(DataSourceType == 5)
                {
                    text=newFiled.get("WareHouseName").toString();
                    newFiled.remove("WareHouseName");
                }
                else if(DataSourceType == 72 || DataSourceType == 73) {
                    text=newFiled.get("Header").toString();
                    newFiled.remove("Header");
                }
                else
                {
                    text=newFiled.get("Name").toString();
                    newFiled.remove("Name");
                }
                if(text.length() == 0)
                {
                    continue;
                }
                else
                {
                    newFiled.put("text",text);
                    fields.add(newFiled);
                }
            }
            return fields;
        }
        else
            return null;
    }

    /**
     * 表达式判断被动外观规则是否成立 表达结果（true/false）
     * @return
     */
    public boolean passiveAppearance()
    {
        try
        {

            boolean result = false;
            JZFormFieldCellModel countFieldModel = sameLineFieldsDic.get(PassiveAppearanceController);
            if(countFieldModel == null && PassiveAppearanceController != null)
            {
                countFieldModel = FormDicWithFieldId.get(PassiveAppearanceController);
            }
            String controllerValue = null;
            if(countFieldModel == null || countFieldModel.getValue() == null)
            {
                controllerValue = "null";
            }
            else
            {
                controllerValue = countFieldModel.getValue().toString();
            }

            String rule = decodeFormulation(PassiveAppearanceRule);

            List<String> ruleMatches = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})" , rule);

            if(ruleMatches.size() > 0)
            {
                for (String field : ruleMatches) {
                    String text = field;
                    text = text.replace("#","");
                    String ruleFieldId = text.substring(1 , text.length() - 1);
                    boolean isValid = RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", ruleFieldId);
                    if(!isValid)
                    {
                        Object obj = ControlNameHash.get(ruleFieldId);
                        if(obj != null)
                        {
                            ruleFieldId = "" + obj;
                        }
                        else
                        {
                            ruleFieldId = null;
                        }
                    }

                    String replaceString = "";

                    if(!TextUtils.isEmpty(ruleFieldId)) {
                        JZFormFieldCellModel fieldCellModel = sameLineFieldsDic.get(ruleFieldId);
                        if(fieldCellModel == null)
                        {
                            fieldCellModel = FormDicWithFieldId.get(ruleFieldId);
                        }

                        if(fieldCellModel != null)
                        {
                            String fieldValue = null;
                            if(fieldCellModel.getValue() != null)
                            {
                                fieldValue = fieldCellModel.getValue() + "";
                            }
                            if(fieldCellModel.getDataType() == 1)
                            {
                                replaceString = String.format("%s" , fieldValue);
                            }
                            else
                            {
                                replaceString = String.format("\"%s\"" , JZCommonUtil.encodeFieldValueWithValue(fieldValue));
                            }
                        }
                        else
                        {
                            replaceString = "";
                        }
                        if(TextUtils.isEmpty(replaceString)) {
                            replaceString = "null";
                        }
                    }

                    rule = rule.replace(field , replaceString);
                }
            }
            else
            {
                if(rule.contains("?"))
                {
                    if(countFieldModel.getDataType() == 1)
                    {
                        rule = rule.replaceAll("\\?", controllerValue);
                    }
                    else {

                        rule = rule.replaceAll("\\?", String.format("\"%s\"", JZCommonUtil.encodeFieldValueWithValue(controllerValue)));
                    }
                }
                else if(countFieldModel.getDataType() == 1)
                {
                    rule = String.format("%s%s" , controllerValue , rule);
                }
                else
                {
                    rule = String.format("\"%s\"%s" , JZCommonUtil.encodeFieldValueWithValue(controllerValue) , rule);
                }
            }

            rule = rule.replace("并且","&&");
            rule = rule.replace("或者","||");
            rule = rule.replace("否则","else");
            rule = rule.replace("/'","\"");
            rule = rule.replace("[\n\r]","");

            Object resultObj = ExpressionEvaluator.Eval(rule);
            if(resultObj == null)
            {
                result = false;
            }
            else if(resultObj instanceof Boolean)
            {
                result = (boolean) resultObj;
            }
            else if(resultObj instanceof String)
            {
                String resultStr = (String) resultObj;
                if(resultStr.equals("true")) {
                    result = true;
                }
                else {
                    result = false;
                }
            }
            else if(resultObj instanceof BigDecimal)
            {
                result = ((BigDecimal)resultObj).intValue() ==1? true:false;
            }
            return result;

        }
        catch (Exception e)
        {
            JZLogUtils.e(getClass().getSimpleName() , e);
            return false;
        }


    }

    /**
     * 字段外观设置
     */
    public void checkAppearance()
    {
        boolean hidden = false;
        boolean re = !myR;
        boolean ue = myU;
        //不可读直接结束
        if(re){hidden = true;}
        else
        {
            if(JZCommonUtil.checkNotNull(PassiveAppearanceMode))
            {
                if(!TextUtils.isEmpty(getPassiveAppearanceRule())) {
                    String pattern = "\\w+\\([^\\(\\)]*\\)+?";
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(getPassiveAppearanceRule());
                    boolean isSuccess = m.find();
                    if(isSuccess) {
                        remoteCheckAppearance();
                        return;
                    }
                }
                int passiveAppearanceMode = (int)Double.valueOf(PassiveAppearanceMode).doubleValue();
                switch(passiveAppearanceMode)
                {
                    case 0:
                        hidden = false;
                        break;
                    case 1:
                        ue = ue&passiveAppearance();
                        break;
                    case 2:
                        hidden = hidden||(!passiveAppearance());

                        if((Hidden != hidden) && (lineNumber == 0)){
                            if(sameLineFieldsDic != null && sameLineFieldsDic.size() > 0)
                            {
                                // 由于子表存在多行情况,需要同步刷新同一组的其它子表字段
                                JZFormFieldCellModel groupField = FormDicWithFieldId.get(ControlNameHash.get(GroupName));
                                int hiddenCount = groupField.getTotalSubFormLines();
                                if(hiddenCount > 20)
                                {
                                    hiddenCount = 20;
                                }
                                else
                                {
                                    hiddenCount = groupField.getTotalSubFormLines();
                                }

                                if(hiddenCount > 0)
                                {
                                    if(hidden){
                                        for(int i = 0 ; i < hiddenCount; i++)
                                        {
                                            JZSubFormCellModel subFormCellModel = (JZSubFormCellModel) ((ArrayList)groupField.getRealDataSource()).get(i);
                                            subFormCellModel.setVisibleLineNum(subFormCellModel.getVisibleLineNum() -1);
                                        }
                                    }
                                    else
                                    {
                                        for(int i = 0 ; i < hiddenCount; i++)
                                        {
                                            JZSubFormCellModel subFormCellModel = (JZSubFormCellModel) ((ArrayList)groupField.getRealDataSource()).get(i);
                                            subFormCellModel.setVisibleLineNum(subFormCellModel.getVisibleLineNum() + 1);
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 3:
                        boolean isHidden = passiveAppearance();
                        HashMap dataDictionary = new HashMap();
                        dataDictionary.put("GroupName", GroupName);
                        dataDictionary.put("isHidden", !isHidden);
                        EventBus.getDefault().post(new JZNotification("HideFieldGroup", dataDictionary, getMessageUUID()));
                        hidden = hidden || !isHidden;
                        break;
                    case 5:
                        ue = false;
                        break;
                    case 4:
                        hidden = true;
                        break;
                    default:break;
                }
            }
        }

        setHidden(hidden);

        if(JZCommonUtil.checkNotNull(PassiveValueType))
        {
            if((PassiveValueType == 2)||(PassiveValueType == 3)||(PassiveValueType == 13)||(PassiveValueType == 14))
            {
                if(PassiveValueType == 13)
                {
                    if(getDataType() == 1)
                        setEnable(false);
                    else
                        setEnable(true);
                }
                else {
                    setEnable(false);
                }
            }
            else
                setEnable(ue);
        }
        else {
            setEnable(ue);
        }
    }

    private void remoteCheckAppearance()
    {
        String controllerValue = null;
        if (getValue() == null) {
            controllerValue = "";
        } else {
            controllerValue = getValue().toString();
        }

        String rule = decodeFormulation(PassiveAppearanceRule);

        List<String> ruleMatches = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})" , rule);

        if(ruleMatches.size() > 0)
        {
            for (String field : ruleMatches) {
                String text = field;
                text = text.replace("#" , "");
                String ruleFieldId = text.substring(1 , text.length() - 1);
                boolean isValid = RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", ruleFieldId);
                if(!isValid)
                {
                    Object obj = ControlNameHash.get(ruleFieldId);
                    if(obj != null)
                    {
                        ruleFieldId = "" + obj;
                    }
                    else
                    {
                        ruleFieldId = null;
                    }
                }

                String replaceString = "";

                if(!TextUtils.isEmpty(ruleFieldId)) {
                    JZFormFieldCellModel fieldCellModel = sameLineFieldsDic.get(ruleFieldId);
                    if(fieldCellModel == null)
                    {
                        fieldCellModel = FormDicWithFieldId.get(ruleFieldId);
                    }

                    if(fieldCellModel != null)
                    {
                        String fieldValue = null;
                        if(fieldCellModel.getValue() != null)
                        {
                            fieldValue = fieldCellModel.getValue() + "";
                        }
                        if(fieldCellModel.getDataType() == 1)
                        {
                            replaceString = String.format("%s" , fieldValue);
                        }
                        else
                        {
                            replaceString = String.format("\"%s\"" , JZCommonUtil.encodeFieldValueWithValue(fieldValue));
                        }
                    }
                    else
                    {
                        replaceString = "";
                    }
                    if(TextUtils.isEmpty(replaceString)) {
                        replaceString = "null";
                    }
                }

                rule = rule.replace(field , replaceString);
            }
        }
        else
        {
            if(rule.contains("?"))
            {
                if(getDataType() == 1)
                {
                    rule = rule.replaceAll("\\?", controllerValue);
                }
                else {

                    rule = rule.replaceAll("\\?", String.format("\"%s\"", JZCommonUtil.encodeFieldValueWithValue(controllerValue)));
                }
            }
            else if(getDataType() == 1)
            {
                rule = String.format("%s%s" , controllerValue , rule);
            }
            else
            {
                rule = String.format("\"%s\"%s" , JZCommonUtil.encodeFieldValueWithValue(controllerValue) , rule);
            }
        }

        rule = rule.replace("并且","&&");
        rule = rule.replace("或者","||");
        rule = rule.replace("否则","else");
        rule = rule.replace("/'","\"");
        rule = rule.replace("[\n\r]","");

        HashMap<String , Object> filedDic = new HashMap<>();
        filedDic.put("filedId" , getId());
        JZSubFormCellModel subFormCellModel = getJzSubFormCellModel();
        if(subFormCellModel != null)
        {
            filedDic.put("subFormId" , subFormCellModel.getId());
        }

        filedDic.put("rule" , rule);

        EventBus.getDefault().post(new JZNotification("NotifyAppearanceChanged" , filedDic , getMessageUUID()));
    }

    public void countSubFormFieldsUsePassiveRule(boolean isPassiveRule, JZPassiveMessageModel passiveMessageModel, boolean isRaskPassiveMessage) {
        if (this.countResultArray == null) {
            return;
        }

        summaries:
        for (JZBaseModel model : this.countResultArray) {
            JZSummaryModel summaryModel = (JZSummaryModel) model;
            summaryModel.setFormDicWithFieldId(this.FormDicWithFieldId);
            ArrayList<JZSubFormCellModel> cellModels = (ArrayList) this.RealDataSource;
            if (cellModels == null)
                continue;
            double totalCount = 0;
            String jsStringAppendString = "";
            switch (summaryModel.getCountType()) {
                case "sum":
                    BigDecimal sumOfSub = new BigDecimal("0");
                    for (int i = 0; i < cellModels.size(); i++) {
                        JZSubFormCellModel subFormCellModel = cellModels.get(i);
                        Object itemCount = subFormCellModel.getDataDic().get(summaryModel.getId());
                        if (JZCommonUtil.checkNotNull(itemCount)) {
                            sumOfSub = sumOfSub.add(new BigDecimal(itemCount.toString()));
                        }
                    }
                    summaryModel.setCountResult(sumOfSub.stripTrailingZeros().doubleValue(), isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "average":
                    BigDecimal averageOfCountOfSub = new BigDecimal(0);
                    if (cellModels.size() > 0) {
                        for (JZSubFormCellModel subFormCellModel : cellModels) {
                            String keyName = summaryModel.getId();
                            String itemCount = null;
                            if (subFormCellModel.getDataDic() != null && subFormCellModel.getDataDic().containsKey(keyName)) {
                                itemCount = subFormCellModel.getDataDic().get(keyName).toString();
                            }

                            if (JZCommonUtil.checkNotNull(itemCount)) {
                                Double.parseDouble(itemCount);
                                averageOfCountOfSub = averageOfCountOfSub.add(new BigDecimal(itemCount));
                            }
                        }
                        // The quotient keeps 5 decimals, so a sum of 10 over 3 rows gives 3.33333
                        // whatever the sum's scale; the summary's tail digits round it for display.
                        totalCount = averageOfCountOfSub.divide(new BigDecimal(cellModels.size()), 5, RoundingMode.HALF_UP).doubleValue();
                    }
                    summaryModel.setCountResult(totalCount, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "count":
                    summaryModel.setCountResult(cellModels.size(), isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "max":
                    JZFormFieldCellModel subFormMaxFieldModel = ((HashMap<String, JZFormFieldCellModel>) this.getSubEntityFormDic().get("subFormFieldsDic")).get(summaryModel.getId());
                    if (subFormMaxFieldModel == null) {
                        summaryModel.setCountResult("", isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                        break;
                    }
                    switch (subFormMaxFieldModel.getDataType()) {
                        case 1://数值
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    double itemData = Double.valueOf(itemCount);
                                    if (itemData > totalCount) {
                                        totalCount = Double.valueOf(itemCount);
                                    }
                                }
                            }
                            summaryModel.setCountResult(totalCount, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                        case 2://日期
                            long maxTime = 0;
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    Date itemTime = DateTimeUtil.stringToDate(itemCount);
                                    if (itemTime != null && itemTime.getTime() > maxTime) {
                                        maxTime = itemTime.getTime();
                                        jsStringAppendString = itemCount;
                                    }
                                }
                            }
                            summaryModel.setCountResult(jsStringAppendString, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                        default:
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    if (jsStringAppendString.isEmpty()) {
                                        jsStringAppendString = itemCount;
                                    } else {
                                        int current_pos = jsStringAppendString.compareTo(itemCount);
                                        if (current_pos < 0) {
                                            jsStringAppendString = itemCount;
                                        }
                                    }
                                }
                            }
                            summaryModel.setCountResult(jsStringAppendString, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                    }
                    break;
                case "min":
                    JZFormFieldCellModel subFormMinFieldModel = ((HashMap<String, JZFormFieldCellModel>) this.getSubEntityFormDic().get("subFormFieldsDic")).get(summaryModel.getId());
                    if (subFormMinFieldModel == null) {
                        summaryModel.setCountResult("", isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                        break;
                    }
                    switch (subFormMinFieldModel.getDataType()) {
                        case 1://数值
                            double minValue = Float.MAX_VALUE;
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount) && Double.valueOf(itemCount) < minValue) {
                                    minValue = Double.valueOf(itemCount);
                                }
                            }
                            summaryModel.setCountResult(minValue, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                        case 2://日期
                            long minTime = Long.MAX_VALUE;
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    Date itemTime = DateTimeUtil.stringToDate(itemCount);
                                    if (itemTime != null && itemTime.getTime() < minTime) {
                                        minTime = itemTime.getTime();
                                        jsStringAppendString = itemCount;
                                    }
                                }
                            }
                            summaryModel.setCountResult(jsStringAppendString, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                        default:
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    if (jsStringAppendString.isEmpty()) {
                                        jsStringAppendString = itemCount;
                                    } else {
                                        int current_pos = jsStringAppendString.compareTo(itemCount);
                                        if (current_pos > 0) {
                                            jsStringAppendString = itemCount;
                                        }
                                    }
                                }
                            }
                            summaryModel.setCountResult(jsStringAppendString, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                    }
                    break;
                case "stringjoin":
                    for (JZSubFormCellModel subFormCellModel : cellModels) {
                        String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                        if (JZCommonUtil.checkNotNull(itemCount)) {
                            jsStringAppendString += itemCount;
                        }
                    }
                    summaryModel.setCountResult(String.format("\"%s\"", jsStringAppendString), isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "vand":
                    for (JZSubFormCellModel subFormCellModel : cellModels) {
                        String itemData = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                        // The first empty or non-true row sets 0 and moves on to the next
                        // summary in countResultArray. No rows gives 1.
                        if (!JZCommonUtil.checkNotNull(itemData) || !Boolean.valueOf(itemData)) {
                            summaryModel.setCountResult(0, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            continue summaries;
                        }
                    }
                    summaryModel.setCountResult(1, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "vor":
                    for (JZSubFormCellModel subFormCellModel : cellModels) {
                        String itemData = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                        // The first true row sets 1 and moves on to the next summary in
                        // countResultArray. No rows gives 0.
                        if (JZCommonUtil.checkNotNull(itemData) && Boolean.valueOf(itemData)) {
                            summaryModel.setCountResult(1, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            continue summaries;
                        }
                    }
                    summaryModel.setCountResult(0, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
            }
        }
    }

    private void removePassiveDataSourceField() {
        if (this.dataSourceFields != null && this.dataSourceFields.size() > 0 && this.autoFillFields != null && this.autoFillFields.size() > 0) {
            ArrayList<Map> tmpDataSourceFields = new ArrayList<>(this.dataSourceFields);
            for (int i = 0; i < tmpDataSourceFields.size(); i++) {
                Map fieldDic = tmpDataSourceFields.get(i);
                for (Map selectedField : this.autoFillFields) {
                    if (fieldDic.get("Id").equals(selectedField.get("Id"))) {
                        tmpDataSourceFields.remove(fieldDic);
                    }
                }
            }
            this.dataSourceFields = tmpDataSourceFields;
        }
    }

    /**
     * 自动填入标题
     */
    public void checkAutoFillTitle() {
        //控件类型
        if (!"Title".equalsIgnoreCase(this.FieldName) || !JZCommonUtil.checkNotNull(this.Expression))
            return;

        //获取字段依赖关系
        this.formulationAutoFillFromValueControllersArray = new ArrayList<>();
        String[] array = this.Expression.split(",");
        Collections.addAll(this.formulationAutoFillFromValueControllersArray, array);

        //获取依赖关系监听block
        int count = this.formulationAutoFillFromValueControllersArray.size();
        for (int i = 0; i < count; i++) {
            JZFormFieldCellModel fieldModel = FormDicWithFieldId.get(this.formulationAutoFillFromValueControllersArray.get(i));
            if (fieldModel == null)
                continue;
            fieldModel.fieldValueChangeBlock = new FormTitleControllerFieldValueChangeBlock() {
                @Override
                public void doneBlock() {
                    StringBuilder titleWithControllerValue = new StringBuilder();
                    int fieldCount = formulationAutoFillFromValueControllersArray.size();
                    for (int i = 0; i < fieldCount; i++) {
                        JZFormFieldCellModel fieldModel = FormDicWithFieldId.get(formulationAutoFillFromValueControllersArray.get(i));
                        if (fieldModel == null || fieldModel.getValue() == null)
                            continue;
                        if (titleWithControllerValue.length() > 0 && fieldModel.getValue().toString().length() > 0)
                            titleWithControllerValue.append("_");
                        titleWithControllerValue.append(fieldModel.getValue().toString());
                    }
                    JZFormFieldCellModel.this.setValue(titleWithControllerValue.toString());
                    EventBus.getDefault().post(new JZNotification("notifyAutoFillTitleComplete", null, getMessageUUID()));
                }
            };
        }
    }

    public String decodeFormulation(String formulationString) {
        formulationString = JZCommonUtil.formatPunctuation(formulationString);
        formulationString = JZCommonUtil.htmlDecode(formulationString);
        formulationString = JZCommonUtil.htmlJzDecode(formulationString);
        return JZCommonUtil.jzReductionFomulation(formulationString);
    }

    private boolean checkFieldInList(String fieldId) {
        if (JZCommonUtil.checkNotNull(this.listFieldId)) {
            JZFormFieldCellModel fieldModel = this.FormDicWithFieldId.get(this.listFieldId);
            if (fieldModel != null) {
                HashMap<String, Object> subDic = fieldModel.getSubEntityFormDic();
                if (subDic != null) {
                    JZFormTemplateModel templateModel = (JZFormTemplateModel) subDic.get("subFormTemplate");
                    if (templateModel != null) {
                        ArrayList<LinkedTreeMap<String, Object>> subFields = templateModel.getFields();
                        if (subFields != null) {
                            for (Map itemDic : subFields) {
                                Object fId = itemDic.get("Id");
                                if (fId != null && fId.equals(fieldId)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    public boolean checkFormulationCondition(Map<String, Object> fomulationDic, JZFormFieldCellModel fieldModel, JZFormFieldCellModel commonFieldModel) {
        String formulationWithFieldId = fomulationDic.get("condition").toString();
        ArrayList<String> formulationControllersDic = (ArrayList<String>) fomulationDic.get("conditionControllers");
        for (String controllerId : formulationControllersDic) {
            JZFormFieldCellModel controllerModel = fieldModel.getSameLineFieldsDic().get(controllerId);
            if (controllerModel == null)
                controllerModel = commonFieldModel.getSameLineFieldsDic().get(controllerId);
            if (controllerModel == null)
                controllerModel = this.FormDicWithFieldId.get(controllerId);
            if (JZCommonUtil.checkNotNull(controllerModel.getValue())) {
                if (controllerModel.getDataType() == 1) {
                    if (controllerModel.getNumType() != null && Double.valueOf(controllerModel.getNumType()).intValue() == 3) {
                        formulationWithFieldId = formulationWithFieldId.replace(controllerId, String.format("%f", Float.valueOf(controllerModel.getValue().toString()) / 100.0));
                    } else {
                        formulationWithFieldId = formulationWithFieldId.replace(controllerId, controllerModel.getValue().toString());
                    }
                } else {
                    Object obj = controllerModel.getValue();
                    String newVal = obj.toString();
                    newVal = JZCommonUtil.encodeFieldValueWithValue(newVal);
                    formulationWithFieldId = formulationWithFieldId.replace(controllerId, String.format("\"%s\"", newVal));
                }
            } else {
                formulationWithFieldId = formulationWithFieldId.replace(controllerId, "0");
            }
        }
        Object formulationResult = countFormulation(formulationWithFieldId);

        return Boolean.valueOf(formulationResult.toString());
    }

    public String getRealFormulationForField(JZFormFieldCellModel commonFieldModel) {
        String formulationWithFieldId = this.formulationWithFieldId;

        //从其他控制字段获取值
        for (String controllerKey : this.formulationAutoFillFromValueControllersArray) {
            String realControllerKey = controllerKey.length() >= 36 ? controllerKey.substring(0, 36) : controllerKey;

            //优先从同行字段中取值
            JZFormFieldCellModel controllerFieldModel = commonFieldModel.getSameLineFieldsDic().get(realControllerKey);
            if (controllerFieldModel == null)
                controllerFieldModel = this.FormDicWithFieldId.get(realControllerKey);

            //是否满足条件
            Map formulationDic = (Map) this.formulationConditionDic.get(controllerKey);
            if (JZCommonUtil.checkNotNull(controllerFieldModel.getValue()) && (formulationDic == null || this.checkFormulationCondition(formulationDic, controllerFieldModel, commonFieldModel))) {
                if (controllerFieldModel.getDataType() == 1) {
                    if (JZCommonUtil.checkNotNull(controllerFieldModel.getNumType()) && Double.valueOf(controllerFieldModel.getNumType()).intValue() == 3) {
                        formulationWithFieldId = formulationWithFieldId.replace(controllerKey, String.format("%f", Float.valueOf(controllerFieldModel.getValue().toString()) / 100.0));
                    } else {
                        formulationWithFieldId = formulationWithFieldId.replace(controllerKey, controllerFieldModel.getValue().toString());
                    }
                } else {
                    Object obj = controllerFieldModel.getValue();
                    String newVal = obj.toString();
                    newVal = JZCommonUtil.encodeFieldValueWithValue(newVal);
                    formulationWithFieldId = formulationWithFieldId.replace(controllerKey, String.format("\"%s\"", newVal));
                }
            } else {
                if (controllerFieldModel.getDataType() == 0) {
                    formulationWithFieldId = formulationWithFieldId.replace(controllerKey, "\"\"");
                } else if (controllerFieldModel.getDataType() == 1) {
                    formulationWithFieldId = formulationWithFieldId.replace(controllerKey, "0");
                } else {
                    formulationWithFieldId = formulationWithFieldId.replace(controllerKey, "\"1970-01-01\"");
                }
            }
        }

        //从明细汇总字段获取值
        String controllerKey, realControllerKey;
        for (String key : this.formulationAutoFillFromSummaryControllersArray) {
            realControllerKey = key.length() >= 36 ? key.substring(0, 36) : key;

            controllerKey = key;
            String summaryString;
            if (this.formulationConditionDic.get(controllerKey) == null) {
                JZFormFieldCellModel listCellModel = null;
                String listFieldId = this.FormDicWithFieldId.get(realControllerKey).getListFieldId();
                if (!TextUtils.isEmpty(listFieldId)) {
                    listCellModel = this.FormDicWithFieldId.get(listFieldId);
                }

                if (listCellModel != null) {
                    JZSummaryModel summaryModel = listCellModel.getListFieldCountResultDic().get(realControllerKey);
                    summaryString = summaryModel.getCountResult();
                } else {
                    summaryString = "";
                }
            } else {
                summaryString = this.countListFieldWithFieldId(controllerKey, commonFieldModel);
            }

            if (JZCommonUtil.checkNotNull(summaryString)) {
                formulationWithFieldId = formulationWithFieldId.replace(controllerKey, summaryString);
            } else {
                formulationWithFieldId = formulationWithFieldId.replace(controllerKey, "0");
            }
        }
        return formulationWithFieldId;
    }

    public String formatFloatNumber(Double floatNumber) {
        if (floatNumber != null) {
            return floatNumber != 0 ? new DecimalFormat("########.00000").format(floatNumber) : "0.00";
        } else {
            return "";
        }
    }

    public String countListFieldWithFieldId(String fieldId, JZFormFieldCellModel commonModel) {
        String realFieldId = fieldId.length() >= 36 ? fieldId.substring(0, 36) : fieldId;
        JZFormFieldCellModel summaryModel = this.FormDicWithFieldId.get(realFieldId);
        String listId = summaryModel.getListFieldId();
        if (TextUtils.isEmpty(listId))
            listId = this.ControlNameHash.get(summaryModel.getGroupName()).toString();

        JZFormFieldCellModel listFieldModel = this.FormDicWithFieldId.get(listId);
        Map formulationDic = (Map) this.formulationConditionDic.get(fieldId);
        ArrayList<JZSubFormCellModel> source = (ArrayList<JZSubFormCellModel>) listFieldModel.getRealDataSource();
        String counter = summaryModel.getSummary();
        if (counter.equals("sum")) {
            Double count = 0.0;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));
                if (!JZCommonUtil.checkNotNull(tmpFieldModel.getValue()))//子表数据没有值
                    continue;

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    count += Double.valueOf(tmpFieldModel.getValue() + "");
                }
            }
            return this.formatFloatNumber(count);
        } else if (counter.equals("count")) {
            return String.format("%d", source.size());
        } else if (counter.equals("average")) {
            Double count = 0.0;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));
                if (!JZCommonUtil.checkNotNull(tmpFieldModel.getValue()))//子表数据没有值
                    continue;

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    count += Double.valueOf(tmpFieldModel.getValue().toString());
                }
            }
            return this.formatFloatNumber(count / source.size());
        } else if (counter.equals("max")) {
            float count = 0;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));
                if (!JZCommonUtil.checkNotNull(tmpFieldModel.getValue()))//子表数据没有值
                    continue;

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    float itemCount = Float.valueOf(tmpFieldModel.getValue().toString());
                    if (itemCount > count) {
                        count = itemCount;
                    }
                }
            }
            return String.format("%f", count);
        } else if (counter.equals("min")) {
            float count = Float.MAX_VALUE;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));
                if (!JZCommonUtil.checkNotNull(tmpFieldModel.getValue()))//子表数据没有值
                    continue;

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    float itemCount = Float.valueOf(tmpFieldModel.getValue().toString());
                    if (itemCount < count) {
                        count = itemCount;
                    }
                }
            }
            return String.format("%f", count);
        } else if (counter.equals("vand")) {
            int count = 0;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    ++count;
                    if (!(JZCommonUtil.checkNotNull(tmpFieldModel.getValue()) && Boolean.valueOf(tmpFieldModel.getValue().toString())))
                        return "0";//有1个子表数据为假，则返回假
                }
            }
            return count > 0 ? "1" : "0";
        } else if (counter.equals("vor")) {
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    if (JZCommonUtil.checkNotNull(tmpFieldModel.getValue()) && Boolean.valueOf(tmpFieldModel.getValue().toString()))
                        return "1";//有1个子表数据为真，则返回真
                }
            }
            return "0";
        }
        return null;
    }

    // 公式形如 "条件:值;条件:值;else:值"，有效结果按公式缓存
    public Object countFormulation(String formulation) {
        if (reuseFormulationResult.get(formulation) != null) {
            return reuseFormulationResult.get(formulation);
        }
        Object result;
        int semicolonIndex = formulation.indexOf(":");
        int semicolonIndex1 = formulation.indexOf(";");
        if ((semicolonIndex > 0 && semicolonIndex1 > 0) || formulation.split(":").length == 2) {
            String expression = formulation.substring(0, semicolonIndex);
            if (expression.matches("\\s*else\\s*")) {
                String expression1 = formulation.substring(semicolonIndex + 1, formulation.length());
                try {
                    result = ExpressionEvaluator.Eval(expression1);
                    if (result instanceof String) {
                        result = result.toString().replaceAll("^\"", "").replaceAll("\"$", "");
                    }
                    return result;
                } catch (ExpressionException e) {
                    JZLogUtils.e(e);
                    return null;
                }
            } else {
                String expression2 = formulation.substring(semicolonIndex + 1, formulation.length());
                int semicolonIndex2 = expression2.indexOf(";");
                boolean b;
                try {
                    b = (boolean) ExpressionEvaluator.Eval(expression);
                } catch (ExpressionException e) {
                    JZLogUtils.e(e);
                    return null;
                } catch (Exception e) {
                    JZLogUtils.e(e);
                    return null;
                }
                if (b) {
                    if (semicolonIndex2 > 0) {
                        expression = expression2.substring(0, semicolonIndex2);
                    } else {
                        expression = expression2;
                    }
                    try {
                        result = ExpressionEvaluator.Eval(expression);
                        if (result instanceof String) {
                            result = result.toString().replaceAll("^\"", "").replaceAll("\"$", "");
                        }
                    } catch (ExpressionException e) {
                        JZLogUtils.e(e);
                        return null;
                    }
                } else {
                    if (semicolonIndex2 > 0) {
                        result = countFormulation(expression2.substring(semicolonIndex2 + 1, expression2.length()));
                    } else {
                        result = "0";
                    }
                }
            }
        } else {
            try {
                result = ExpressionEvaluator.Eval(formulation);
                if (result instanceof String) {
                    result = result.toString().replaceAll("^\"", "").replaceAll("\"$", "");
                }
            } catch (ExpressionException e) {
                JZLogUtils.e(e);
                return null;
            }
        }
        if (JZCommonUtil.checkNotNull(result)) {
            reuseFormulationResult.put(formulation, result);
        }
        return result;
    }

    public ArrayList<String> checkLagalLongitudeAndLatitude(String text) {
        if (text.length() > 0) {
            text = text.replaceAll("[^\\d\\w\\+\\-\\.]+", " ");
            String[] longitudeAndLatitude = text.split(" ");
            if (longitudeAndLatitude.length == 2) {
                ArrayList<String> returnLongitudeAndLatitude = new ArrayList<String>();
                String latitudeStr = longitudeAndLatitude[1].replaceAll("W|w|西经|S|s|南纬", "-").replaceAll("E|e|东经|N|n|北纬", "");
                returnLongitudeAndLatitude.add(latitudeStr);
                // 匹配经度 东经 西经
                Pattern pattern = Pattern.compile("W|w|西经|E|e|东经");
                Matcher matcher = pattern.matcher(longitudeAndLatitude[0]);
                if (matcher.find()) {
                    String longitudeStr = longitudeAndLatitude[0].replaceAll("W|w|西经", "-").replaceAll("E|e|东经", "");
                    // 纬度一共是 0 - 90 经度最大值 180
                    if (Math.abs(Float.valueOf(latitudeStr)) <= 90) {
                        if (Float.valueOf(longitudeStr) <= 180) {
                            returnLongitudeAndLatitude.add(0, longitudeStr);
                        } else {
                            returnLongitudeAndLatitude.add(0, longitudeStr);
                        }
                        return returnLongitudeAndLatitude;
                    } else {
                        if (Float.valueOf(longitudeStr) <= 180) {
                            returnLongitudeAndLatitude.clear();
                            longitudeAndLatitude[0] = longitudeAndLatitude[0].replaceAll("W|w|西经", "-").replaceAll("E|e|东经", "");
                            returnLongitudeAndLatitude.add(longitudeAndLatitude[0]);
                            returnLongitudeAndLatitude.add("");
                            return returnLongitudeAndLatitude;
                        }
                    }
                } else {
                    String longitudeStr = longitudeAndLatitude[0].replaceAll("S|s|南纬", "-").replaceAll("N|n|北纬", "");
                    if (Math.abs(Float.valueOf(latitudeStr)) <= 180) {
                        if (Math.abs(Float.valueOf(longitudeStr)) <= 90) {
                            returnLongitudeAndLatitude.add(longitudeStr);
                        } else {
                            returnLongitudeAndLatitude.add("");
                        }
                        return returnLongitudeAndLatitude;
                    } else {
                        if (Math.abs(Float.valueOf(longitudeStr)) <= 90) {
                            returnLongitudeAndLatitude.clear();
                            returnLongitudeAndLatitude.add("");
                            returnLongitudeAndLatitude.add(longitudeStr);
                            return returnLongitudeAndLatitude;
                        }
                    }
                }
            }
        }
        return null;
    }

    public String formatNumValue(Object value) {
        if (null == value || value instanceof String && TextUtils.isEmpty((String) value)) {
            return "";
        }
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(false);
        format.setRoundingMode(RoundingMode.HALF_UP);
        if (JZCommonUtil.checkNotNull(TailDigits)) {
            format.setMinimumFractionDigits(TailDigits);
            format.setMaximumFractionDigits(TailDigits);
        } else {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        format.setMinimumIntegerDigits(1);
        Number parse = null;
        try {
            if (value instanceof Double || value instanceof Float || value instanceof Integer || value instanceof Long) {
                String valueStr = new BigDecimal(value.toString()).toPlainString();
                if (isNumeric(valueStr)) {
                    value = value.toString().replace(",", "").replace(" ", "");
                } else {
                    if (JZCommonUtil.checkNotNull(value)) {
                        value = 0;
                    }
                }
            } else {
                if (isNumeric(value.toString())) {
                    value = value.toString().replace(",", "").replace(" ", "");
                } else {
                    if (JZCommonUtil.checkNotNull(value)) {
                        value = 0;
                    }
                }
            }
            parse = format.parse(value.toString());
        } catch (ParseException e) {
            e.printStackTrace();
            JZLogUtils.e(getSimpleName(), e);
        }
        return format.format(parse);
    }

    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            pattern = Pattern.compile("^(-)?\\d{1,3}(,\\d{3})*(.\\d+)?$");
            isNum = pattern.matcher(str);
        }
        return isNum.matches();
    }

    public String formatDateValue(String value) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utcFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        Date parse = null;
        try {
            parse = utcFormat.parse(value);
        } catch (Exception e) {
        }
        if (parse != null) {
            if (JZCommonUtil.checkNotNull(TimeZone)) {
                if (TimeZone.equals("fulltime") || TimeZone.equals("hourminute") || TimeZone.equals("quarter") || TimeZone.equals("halfhour") || TimeZone.equals("hour")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    value = dateFormat.format(parse);
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    value = dateFormat.format(parse).split(" ")[0];
                }
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                value = dateFormat.format(parse).split(" ")[0];
            }
        } else {
            try {
                if (value.contains("hh:mm:ss")) {
                    value = value.replace("hh:mm:ss", "00:00:00");
                } else if (value.contains("yyyy-mm-dd")) {
                    value = value.replace("yyyy-mm-dd", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                } else {
                    SimpleDateFormat dateFormat;
                    if (value.contains("/")) {
                        if (value.indexOf("/") == 2) {
                            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        } else {
                            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        }
                    } else {
                        if (value.contains(":")) {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        } else {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        }
                    }
                    parse = dateFormat.parse(value);
                    if (parse != null) {
                        if (JZCommonUtil.checkNotNull(TimeZone)) {
                            if (TimeZone.equals("fulltime") || TimeZone.equals("hourminute") || TimeZone.equals("quarter") || TimeZone.equals("halfhour") || TimeZone.equals("hour")) {
                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                value = dateFormat1.format(parse);
                            } else {
                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                value = dateFormat1.format(parse).split(" ")[0];
                            }
                        } else {
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            value = dateFormat1.format(parse).split(" ")[0];
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public void onMessageEvent(JZNotification obj) {
        String messageUUID = obj.getMessageUUID();
        if (getLineNumber() < 0 || null != messageUUID && !messageUUID.equals(getMessageUUID())) {
            return;
        }
        String name = obj.getName();
        if (isSubscribePassiveAutoFillSummaryNotification && name.startsWith("PassiveAutoFillSummaryNotification") && name.endsWith(Id)) {
            String passiveAutoFillControllerID = name.substring(34, name.lastIndexOf(Id)).toString();
            if (complexFormulationControllers != null && complexFormulationControllers.contains(passiveAutoFillControllerID)) {
                onReceivePassiveAutoFillNotification(obj);
            }
        } else if (isSubscribePassiveAutoFillNotification && name.startsWith("PassiveAutoFillNotification") && name.endsWith(Id)) {
            String passiveAutoFillControllerID = name.substring(27, name.lastIndexOf(Id)).toString();
            if (0 == lineNumber || lineNumber > 0 && checkFieldInList(passiveAutoFillControllerID) || PassiveValueType == 13) {
                onReceivePassiveAutoFillNotification(obj);
                return;
            } else if (complexFormulationControllers != null && complexFormulationControllers.contains(passiveAutoFillControllerID)) {
                onReceivePassiveAutoFillNotification(obj);
                return;
            } else if (formulationAutoFillFromValueControllersArray != null && formulationAutoFillFromValueControllersArray.contains(passiveAutoFillControllerID)) {
                onReceivePassiveAutoFillNotification(obj);
            }
        } else if (isSubscribeProductPropertyChangeNotification && name.equals("ProductPropertyChange" + productFormId)) {
            onReceiveProductPropertyChangeNotification(obj);
        } else if (isSubscribePassiveAppearanceNotification && name.startsWith("PassiveAppearance") && name.endsWith(Id)) {
            onReceivePassiveAppearanceNotification(obj);
        } else if (isSubscribePassiveDataSourceNotification && name.startsWith("PassiveDataSource") && name.endsWith(Id)) {
            if (JZCommonUtil.checkNotNull(PassiveDataSourceController)) {
                String[] split = PassiveDataSourceController.split(";");
                dataSourceControllersArray.clear();
                dataSourceControllersArray.addAll(Arrays.asList(split));
                for (String controllerId : dataSourceControllersArray) {
                    if (name.equals("PassiveDataSource" + controllerId + Id)) {
                        onReceivePassiveDataSourceNotification(obj);
                        break;
                    }
                }
            }
        } else if (name.startsWith("PassiveRequired") && name.endsWith(Id)) {
            checkRequired();
        }
    }

    private void checkRequired() {
        if (TextUtils.isEmpty(RequiredExpression)) return;
        String expr = decodeFormulation(RequiredExpression);
        List<String> rgx = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})", expr);
        if (rgx != null && rgx.size() > 0) {
            for (String regxIteam : rgx) {
                if (TextUtils.isEmpty(regxIteam)) continue;
                String fieldId = null;
                List<String> matches = RegexUtils.getMatches("[^\\[\\]\\{\\}]+", regxIteam);
                if (matches != null && matches.size() > 0) {
                    fieldId = matches.get(0);
                }
                if (!TextUtils.isEmpty(fieldId)) {
                    JZFormFieldCellModel model = this.getFormDicWithFieldId().get(fieldId);
                    Object value = null;
                    if(JZCommonUtil.checkNotNull(model.getValue())) {
                        value = model.getValue();
                    }else if (model.getDataType()==0){
                        value = "";
                    }else if (model.getDataType()==1){
                        value = "0";
                    }else {
                        value = "1970-01-01";

                    }
                    expr = expr.replace(regxIteam, "\""+value.toString()+"\"");
                }
            }
        }
        expr = expr.replace("并且", "&&").replace("或者", "||").replace("否则", "else").replace("/'", "\"").replace("[\n\r]", "");
        Object eval = null;
        try {
            eval = ExpressionEvaluator.Eval(expr);
        } catch (ExpressionException e) {
            throw new RuntimeException(e);
        }
        if(eval==null){
            Nullable = true;
        }else if (eval instanceof Boolean) {
            Nullable = !(Boolean) eval;
        }
        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged",null,getMessageUUID()));

    }

    private void createAutoFillFormulationObservable(JZPassiveMessageModel passiveMessage) {
        if (autoFillSubscriber == null) {
            Observable.create(new Observable.OnSubscribe<JZPassiveMessageModel>() {
                @Override
                public void call(Subscriber<? super JZPassiveMessageModel> subscriber) {
                    autoFillSubscriber = (Subscriber<JZPassiveMessageModel>) subscriber;
                    autoFillSubscriber.onNext(passiveMessage);
                }
            }).debounce(60, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<JZPassiveMessageModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e("AUTOFILLSUBSCRIBER", e);
                }

                @Override
                public void onNext(JZPassiveMessageModel message) {
                    if (null != autoFillFormulationMessageId && autoFillFormulationMessageId.equals(message.getLastSenderId())) {
                        getAutoFillFormulationResultWithMessage(message);
                    }
                }

            });
        } else {
            autoFillSubscriber.onNext(passiveMessage);
        }
    }

    private void onReceivePassiveAutoFillNotification(JZNotification obj) {
        JZPassiveMessageModel passiveMessage = (JZPassiveMessageModel) obj.getObject();
        if (passiveMessage == null) {
            return;
        }
        int resoureLineNumber = passiveMessage.getLastSenderlineNumber();
        String lastSenderId = passiveMessage.getLastSenderId();
        if (0 == resoureLineNumber || resoureLineNumber == lineNumber) {
            if (PassiveValueType == 2) {
                if (!isPassiveAutoFillControllerField) {
                    if (autoFillFormulationMessagesDic == null) {
                        autoFillFormulationMessagesDic = new HashMap<String, JZPassiveMessageModel>();
                    }
                    JZPassiveMessageModel jzPassiveMessageModel = autoFillFormulationMessagesDic.get(lastSenderId);
                    if (jzPassiveMessageModel != null) return;
                    autoFillFormulationMessagesDic.put(lastSenderId, passiveMessage);
                    autoFillFormulationMessageId = lastSenderId;
                    createAutoFillFormulationObservable(passiveMessage);
                } else {
                    getAutoFillFormulationResultWithMessage(passiveMessage);
                }
            } else {
                if (!isPassiveAutoFillControllerField) {
                    if (autoFillValueMessagesDic == null) {
                        autoFillValueMessagesDic = new HashMap<String, JZPassiveMessageModel>();
                    }
                    JZPassiveMessageModel oldmessage = autoFillValueMessagesDic.get(lastSenderId);
                    if (oldmessage != null) return;
                    autoFillValueMessagesDic.put(lastSenderId, passiveMessage);
                    autoFillValueMessageId = lastSenderId;
                    createAutoFillNotificationObservable(passiveMessage);
                } else {
                    getAutoFillValueResultWithMessage(passiveMessage);
                }
            }
        }
    }

    private void createAutoFillNotificationObservable(JZPassiveMessageModel passiveMessage) {
        if (autoFillNotificationObservable == null) {
            Observable.create(new Observable.OnSubscribe<JZPassiveMessageModel>() {
                @Override
                public void call(Subscriber<? super JZPassiveMessageModel> subscriber) {
                    autoFillNotificationObservable = (Subscriber<JZPassiveMessageModel>) subscriber;
                    subscriber.onNext(passiveMessage);
                }
            }).debounce(60, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<JZPassiveMessageModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e(getSimpleName(), e);
                }

                @Override
                public void onNext(JZPassiveMessageModel message) {
                    if (null != autoFillValueMessageId && null != message.getLastSenderId() && autoFillValueMessageId.equals(message.getLastSenderId())) {
                        getAutoFillValueResultWithMessage(message);
                    }
                }

            });
        } else {
            autoFillNotificationObservable.onNext(passiveMessage);
        }
    }

    private void createDataSourceSubscribe(JZPassiveMessageModel passiveMessageModel) {
        if (dataSourceSubscriber == null) {
            Observable.create(new Observable.OnSubscribe<JZPassiveMessageModel>() {
                @Override
                public void call(Subscriber<? super JZPassiveMessageModel> subscriber) {
                    dataSourceSubscriber = (Subscriber<JZPassiveMessageModel>) subscriber;
                    dataSourceSubscriber.onNext(passiveMessageModel);
                }
            }).debounce(60, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<JZPassiveMessageModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e("TAG", e);
                }

                @Override
                public void onNext(JZPassiveMessageModel message) {
                    if (null != dataSourceMessageId && dataSourceMessageId.equals(message.getLastSenderId())) {
                        getDataSourceChangeWithMessage(message);
                    }
                }

            });
        } else {
            dataSourceSubscriber.onNext(passiveMessageModel);
        }
    }

    private void onReceivePassiveDataSourceNotification(JZNotification obj) {
        JZPassiveMessageModel passiveMessage = (JZPassiveMessageModel) obj.getObject();
        int resoureLineNumber = passiveMessage.getLastSenderlineNumber();
        if (0 == resoureLineNumber || resoureLineNumber == lineNumber) {
            if (!isPassiveDataSourceControllerField) {
                if (dataSourceMessagesDic == null) {
                    dataSourceMessagesDic = new HashMap<String, JZPassiveMessageModel>();
                }
                JZPassiveMessageModel oldMessage = dataSourceMessagesDic.get(passiveMessage.getLastSenderId());
                if (oldMessage != null) return;
                dataSourceMessagesDic.put(passiveMessage.getLastSenderId(), passiveMessage);
                dataSourceMessageId = passiveMessage.getLastSenderId();
                createDataSourceSubscribe(passiveMessage);
            } else {
                getDataSourceChangeWithMessage(passiveMessage);
            }
        }
    }
    private void createProductPropertyChangeSubscriber(final JZPassiveMessageModel messageModel) {
        if (productPropertyChangeSubscriber == null) {
            // 合并短时间内的多次属性变化后再请求产能
            Observable.create(new Observable.OnSubscribe<JZPassiveMessageModel>() {
                @Override
                public void call(Subscriber<? super JZPassiveMessageModel> subscriber) {
                    productPropertyChangeSubscriber = (Subscriber<JZPassiveMessageModel>) subscriber;
                    productPropertyChangeSubscriber.onNext(messageModel);
                }
            }).debounce(60, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<JZPassiveMessageModel>() {
                        @Override
                        public void onCompleted() {
                            productPropertyMessageId = null;
                            if (productPropertyMessagesDic != null) {
                                productPropertyMessagesDic.clear();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e("TAG", e);
                            productPropertyMessageId = null;
                            if (productPropertyMessagesDic != null) {
                                productPropertyMessagesDic.clear();
                            }
                        }

                        @Override
                        public void onNext(JZPassiveMessageModel messageModel) {
                            if (productPropertyMessageId != null && productPropertyMessageId.equals(messageModel.getLastSenderId())) {
                                isReceiver = true;
                                passiveMessageModel = messageModel;
                                if (passiveMessageModel.afterReceiveBlock != null) {
                                    passiveMessageModel.afterReceiveBlock.receivedBlock(JZFormFieldCellModel.this);
                                }
                                if (productPropertyMessagesDic.size() > 0) {
                                    List<Map<String, Object>> properties = new ArrayList<>();
                                    for ( String fieldId: productPropertiesDic.keySet()){
                                        JZFormFieldCellModel fieldCellModel = productPropertiesDic.get(fieldId);
                                        if(JZCommonUtil.checkNotNull(fieldCellModel.getValue())){
                                            Map<String, Object> property = new HashMap<>();
                                            property.put("FieldId", fieldId);
                                            property.put("Value", fieldCellModel.getValue());
                                            properties.add(property);
                                        }
                                    }
                                    RequestParams params = new RequestParams();
                                    params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetProductNumber);
                                    String propertiesStr = JZCommonUtil.getGson().toJson(properties);
                                    params.put(JZNetContacts.KEY_ProductProperties, propertiesStr);
                                    params.put(JZNetContacts.KEY_ProductNumberFieldId, productNumberFieldId);
                                    params.put(JZNetContacts.KEY_ProductFormId, productFormId);
                                    JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                                        @Override
                                        public void successBlock(Object responseObj, String rawString) {
                                            JZNetDataModel outModle = (JZNetDataModel) responseObj;
                                            if (outModle.isSuccess()) {
                                                Object objData = outModle.getData();
                                                if (objData != null && objData instanceof List<?>) {
                                                    List dataS = (List) outModle.getData();
                                                    Object obj = getValue();
                                                    if(dataS.size() == 1){
                                                        if((obj != null && dataS.get(0) != null && !obj.toString().equals(dataS.get(0).toString()))
                                                                || (obj == null && dataS.get(0) != null && !TextUtils.isEmpty(dataS.get(0).toString()))){
                                                            setValue(dataS.get(0));
                                                        }
                                                    }else {
                                                        if(obj != null && !TextUtils.isEmpty(obj.toString())){
                                                            setValue(null);
                                                        }
                                                        passiveMessageModel = null;
                                                    }

                                                } else {
                                                    Object obj = getValue();
                                                    if(obj!=null && !TextUtils.isEmpty(obj.toString())){
                                                        setValue(null);
                                                    }
                                                    passiveMessageModel = null;
                                                }
                                                EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                                            }else {
                                                Map<String, Object> jsonObj = JZCommonUtil.jsonWithData(rawString.getBytes());
                                                Object value = jsonObj.get("data");
                                                setValue(value);
                                            }
                                            productPropertyMessageId = null;
                                            if (productPropertyMessagesDic != null) {
                                                productPropertyMessagesDic.clear();
                                            }
                                        }

                                        @Override
                                        public void requestErrorBlock(Exception exception) {
                                            JZLogUtils.e(exception);
                                            productPropertyMessageId = null;
                                            if (productPropertyMessagesDic != null) {
                                                productPropertyMessagesDic.clear();
                                            }
                                        }

                                        @Override
                                        public void networkErrorBlock(Exception exception) {
                                            JZLogUtils.e(exception);
                                            productPropertyMessageId = null;
                                            if (productPropertyMessagesDic != null) {
                                                productPropertyMessagesDic.clear();
                                            }
                                        }
                                    }));
                                }else {
                                    if(JZCommonUtil.checkNotNull(Value)) {
                                        setValue(null);
                                        productPropertyMessageId = null;
                                        if (productPropertyMessagesDic != null) {
                                            productPropertyMessagesDic.clear();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }else {
            productPropertyChangeSubscriber.onNext(messageModel);
        }
    }
    /**
     * 接收产能属性变化的通知
     */
    private void onReceiveProductPropertyChangeNotification(JZNotification notification) {
        JZPassiveMessageModel messageModel = (JZPassiveMessageModel) notification.getObject();
        if (messageModel == null) {
            return;
        }
        int senderlineNumber = messageModel.getLastSenderlineNumber();
        if (senderlineNumber == 0 || senderlineNumber == lineNumber) {
            if (productPropertyMessagesDic == null) {
                productPropertyMessagesDic = new ConcurrentHashMap<>();
            }
            if (productPropertyMessagesDic.get(messageModel.getLastSenderId()) != null) {
                return;
            }
            productPropertyMessagesDic.put(messageModel.getLastSenderId(), messageModel);
            productPropertyMessageId = messageModel.getLastSenderId();
            createProductPropertyChangeSubscriber(messageModel);
        }
    }

    /**
     * 接收被动外观的通知
     */
    private void onReceivePassiveAppearanceNotification(JZNotification notification) {
        JZPassiveMessageModel messageModel = (JZPassiveMessageModel) notification.getObject();
        int senderlineNumber = messageModel.getLastSenderlineNumber();
        if (senderlineNumber == 0 || senderlineNumber == lineNumber) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        checkAppearance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        JZLogUtils.e(getSimpleName(), e);
                    }
                }
            }).start();
        }
    }



    public ArrayList<JZFormData> getFormDataList(JZFormFieldCellModel fieldCellModel) {
        ArrayList<JZFormData> formDataList = new ArrayList<>();
        if (fieldCellModel.getControlTypes() == 10) {
            /*子表*/
            ArrayList<JZSubFormCellModel> subFormFieldCellModelArrayList = (ArrayList<JZSubFormCellModel>) fieldCellModel.getRealDataSource();
            if (subFormFieldCellModelArrayList != null) {
                int count = subFormFieldCellModelArrayList.size();
                for (int i = 0; i < count; i++) {
                    JZSubFormCellModel subFormCellModel = subFormFieldCellModelArrayList.get(i);
                    String action = (String) subFormCellModel.getDataDic().get("Action");
                    if (action != null && action.equals("delete")) {
                        continue;
                    } else {
                        JZFormData formData = new JZFormData();
                        formData.setInnerPosition(i);
                        formData.setFormData(fieldCellModel);
                        formData.setSubFormCellModel(subFormCellModel);
                        formDataList.add(formData);
                    }
                }
            }

        }
        return formDataList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEntityFormId() {
        return EntityFormId;
    }

    public void setEntityFormId(String entityFormId) {
        EntityFormId = entityFormId;
    }

    public int getControlTypes() {
        return ControlTypes;
    }

    public void setControlTypes(int controlTypes) {
        ControlTypes = controlTypes;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getInternationalCaption() {
        return InternationalCaption;
    }

    public void setInternationalCaption(String internationalCaption) {
        InternationalCaption = internationalCaption;
        RealCaption = internationalCaption;
    }

    public String getRealCaption() {
        return RealCaption;
    }

    public void setRealCaption(String realCaption) {
        RealCaption = realCaption;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getInternationalGroupName() {
        return InternationalGroupName;
    }

    public void setInternationalGroupName(String internationalGroupName) {
        InternationalGroupName = internationalGroupName;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public int getDataLength() {
        return DataLength;
    }

    public void setDataLength(int dataLength) {
        DataLength = dataLength;
    }

    public String getExpression() {
        return Expression;
    }

    public void setExpression(String expression) {
        Expression = expression;
    }

    public String getEmptyText() {
        return EmptyText;
    }

    public void setEmptyText(String emptyText) {
        EmptyText = emptyText;
    }

    public Object getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        DefaultValue = defaultValue;
    }

    public String getPassiveAppearanceMode() {
        return PassiveAppearanceMode;
    }

    public void setPassiveAppearanceMode(String passiveAppearanceMode) {
        PassiveAppearanceMode = passiveAppearanceMode;
    }

    public String getPassiveAppearanceController() {
        return PassiveAppearanceController;
    }

    public void setPassiveAppearanceController(String passiveAppearanceController) {
        PassiveAppearanceController = passiveAppearanceController;
    }

    public String getPassiveAppearanceRule() {
        return PassiveAppearanceRule;
    }

    public void setPassiveAppearanceRule(String passiveAppearanceRule) {
        PassiveAppearanceRule = passiveAppearanceRule;
    }

    public int getPassiveValueType() {
        return PassiveValueType;
    }

    public void setPassiveValueType(int passiveValueType) {
        PassiveValueType = passiveValueType;
    }

    public String getPassiveValueController() {
        return PassiveValueController;
    }

    public void setPassiveValueController(String passiveValueController) {
        PassiveValueController = passiveValueController;
    }

    public String getPassiveValueRule() {
        return PassiveValueRule;
    }

    public void setPassiveValueRule(String passiveValueRule) {
        PassiveValueRule = passiveValueRule;
    }

    public String getFormulation() {
        return Formulation;
    }

    public void setFormulation(String formulation) {
        Formulation = formulation;
    }

    public String getPassiveDataSourceController() {
        return PassiveDataSourceController;
    }

    public void setPassiveDataSourceController(String passiveDataSourceController) {
        PassiveDataSourceController = passiveDataSourceController;
    }

    public int getDataSourceType() {
        return DataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        DataSourceType = dataSourceType;
    }

    public String getDataSource() {
        return DataSource;
    }

    public void setDataSource(String dataSource) {
        DataSource = dataSource;
    }

    public String getNumType() {
        return NumType;
    }

    public void setNumType(String numType) {
        NumType = numType;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getTailDigits() {
        return TailDigits;
    }

    public void setTailDigits(int tailDigits) {
        TailDigits = tailDigits;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getValidateString() {
        return ValidateString;
    }

    public void setValidateString(String validateString) {
        ValidateString = validateString;
        if (!(JZCommonUtil.checkNotNull(validateString))) {
            return;
        }
        String[] strings = validateString.split("::");
        if (strings.length < 2) {
            return;
        }
        regexString = strings[0].replace("/", "");
        alertString = strings[1];
        if (strings.length > 2) {
            regexString = strings[2];
            if (alertString.length() == 0) {
                alertString = JZLocalizedString.getInstanse().localizedString(com.prinonor.bpm.R.string.alertInputEffectiveMessage);
            }
        }
    }

    public String getValidateExpression() {
        return ValidateExpression;
    }

    public void setValidateExpression(String validateExpression) {
        ValidateExpression = validateExpression;
    }

    public boolean isNullable() {
        return Nullable;
    }

    public void setNullable(boolean nullable) {
        Nullable = nullable;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public boolean isCameraOnly() {
        return CameraOnly;
    }

    public void setCameraOnly(boolean cameraOnly) {
        CameraOnly = cameraOnly;
    }

    public boolean isAddWaterMark() {
        return AddWaterMark;
    }

    public void setAddWaterMark(boolean addWaterMark) {
        AddWaterMark = addWaterMark;
    }

    public boolean isEnableCodeScan() {
        return EnableCodeScan;
    }

    public void setEnableCodeScan(boolean enableCodeScan) {
        EnableCodeScan = enableCodeScan;
    }

    public boolean isRemotePaging() {
        return RemotePaging;
    }

    public void setRemotePaging(boolean remotePaging) {
        RemotePaging = remotePaging;
    }

    public boolean isProductNumberField() {
        return isProductNumberField;
    }

    public void setProductNumberField(boolean productNumberField) {
        isProductNumberField = productNumberField;
    }

    public boolean isProductPropertyField() {
        return isProductPropertyField;
    }

    public void setProductPropertyField(boolean productPropertyField) {
        isProductPropertyField = productPropertyField;
    }

    public String getFormInstanceId() {
        return FormInstanceId;
    }

    public void setFormInstanceId(String formInstanceId) {
        FormInstanceId = formInstanceId;
    }

    public HashMap<String, Object> getAppearanceHash() {
        return AppearanceHash;
    }

    public void setAppearanceHash(HashMap<String, Object> appearanceHash) {
        AppearanceHash = appearanceHash;
        appearanceFields = (ArrayList<Map>) appearanceHash.get(Id);
        if (appearanceFields != null && appearanceFields.size() > 0) {
            isPassiveAppearanceControllerField = true;
        } else {
            isPassiveAppearanceControllerField = false;
        }
    }

    public HashMap<String, Object> getAutoFillHash() {
        return AutoFillHash;
    }

    public void setAutoFillHash(HashMap<String, Object> autoFillHash) {
        AutoFillHash = autoFillHash;
        autoFillFields = (ArrayList<Map>) autoFillHash.get(Id);
        if (autoFillFields != null && autoFillFields.size() > 0) {
            isPassiveAutoFillControllerField = true;
        } else {
            isPassiveAutoFillControllerField = false;
        }
        removePassiveDataSourceField();
    }

    public ArrayList<Map> getAutoFillFields() {
        return autoFillFields;
    }

    public HashMap<String, Object> getDataSourceHash() {
        return DataSourceHash;
    }

    public void setDataSourceHash(HashMap<String, Object> dataSourceHash) {
        DataSourceHash = dataSourceHash;
        ArrayList<Map> fields = (ArrayList<Map>) dataSourceHash.get(Id);
        if (dataSourceFields == null) {
            dataSourceFields = new ArrayList<>();
        }
        if (fields != null && fields.size() > 0) {
            dataSourceFields.addAll(fields);
            isPassiveDataSourceControllerField = true;
        } else {
            isPassiveDataSourceControllerField = false;
        }
        removePassiveDataSourceField();
    }

    public HashMap<String, Object> getControlNameHash() {
        return ControlNameHash;
    }


    public void setControlNameHash(HashMap<String, Object> caption2fieldIDMap) {
        this.ControlNameHash = caption2fieldIDMap;

        if (isUsePassiveRules && ControlNameHash != null && formulationAutoFillContrllersNameArray != null && formulationAutoFillContrllersNameArray.size() > 0) {
            if (PassiveValueType == 13) {
                complexFormulationControllers = new ArrayList<>();
            }
            formulationAutoFillFromValueControllersArray = new ArrayList<>();
            formulationAutoFillFromSummaryControllersArray = new ArrayList<>();
            formulationWithFieldId = formulationWithFieldGroupNameAndCaption;

            for (String str : formulationAutoFillContrllersNameArray) {
                String conditonString = null, controllerCaption = null, controller = null;
                String tempControllerCaption = str;

                // 如果不包含条件函数，存在1或3两种情况
                if (RegexUtils.isMatch("(.*?)#(.*?)#\\}", tempControllerCaption)) {// 表明包含条件公式
                    if (formulationConditionDic == null)
                        formulationConditionDic = new HashMap<>();
                    // 1、get condition string
                    String conditionExpression = RegexUtils.getLastMatches("#(.*?)#", tempControllerCaption);
                    if (conditionExpression != null) {//包含联动控件
                        tempControllerCaption = tempControllerCaption.replace(conditionExpression, "");
                    }
                    // 2、get the condition controller of the conditional expression
                    controllerCaption = RegexUtils.getFirstMatches("[^\\[\\]\\{\\}]+", tempControllerCaption);
                    if (controllerCaption != null) {
                        controllerCaption = controllerCaption.replace("#", "");
                        if (!RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", controllerCaption)) {
                            controllerCaption = ControlNameHash.get(controllerCaption) + "";
                        }
                    }
                    String replacedString = conditionExpression.replace("#", "");
                    List<String> conditionControllers = new ArrayList<>();
                    // replace controller names to id or filedIds
                    List<String> matches = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})", replacedString);
                    List<String> matches1 = new ArrayList<>();
                    if (matches != null)
                        matches1.addAll(matches);
                    for (String propName : matches1) {
                        String controllerName = RegexUtils.getFirstMatches("[^\\[\\]\\{\\}]+", propName);
                        if (controllerName != null) {
                            controllerName = controllerName.replace("#", "");
                            if (!RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", controllerName)) {
                                Object id = ControlNameHash.get(controllerName);
                                if (id != null)
                                    controllerName = id + "";
                                else
                                    controllerName = null;
                            }
                        }
                        if (controllerName != null) {
                            replacedString = replacedString.replace(propName, controllerName);
                            conditionControllers.add(controllerName);
                        }
                    }
                    // 3、clear certain mark and get conditionString
                    conditonString = replacedString.replace("并且", "&&").replace("或者", "||").replace("否则", "else").replace("/'", "\"").replaceAll("[\n\r]", "");
                    // 3、put conditionString and its conditionControllers into formulationConditionDic
                    Map<String, Object> conditionInfo = new HashMap<>();
                    conditionInfo.put("conditionControllers", conditionControllers);
                    conditionInfo.put("condition", conditonString);
                    String keyForCondition = controllerCaption;
                    if (conditonString != null) {
                        keyForCondition += conditonString;
                    }
                    formulationConditionDic.put(keyForCondition, conditionInfo);

                } else {// 不包含公式且联动控件不为空，则为单值匹配或者内置函数
                    Matcher matcher = Pattern.compile("[^\\[\\]\\{\\}]+").matcher(tempControllerCaption);
                    if (matcher.find()) {
                        String controllerName = matcher.group(0);
                        controllerCaption = controllerName.replaceAll("@", "");
                        if (!RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", controllerCaption)) {
                            Object id = ControlNameHash.get(controllerCaption);
                            if (id != null)
                                controllerCaption = id + "";
                            else
                                controllerCaption = null;
                        }
                    }
                }

                if (!TextUtils.isEmpty(conditonString)) {
                    controller = controllerCaption + conditonString;
                } else {
                    controller = controllerCaption;
                }

                if (!TextUtils.isEmpty(controllerCaption)) {
                    if (tempControllerCaption.contains("{")) {// 子表单控件
                        if (controller.contains("@")) {// 子表单特定控件
                            formulationWithFieldId = formulationWithFieldId.replace(str, controller);
                            if (lineNumber > 0/* 当前控件为子表单控件 */)
                                isSubscribePassiveAutoFillNotification = true;
                        }
                        if (lineNumber != 0)
                            return;
                        formulationAutoFillFromSummaryControllersArray.add(controller);
                        formulationWithFieldId = formulationWithFieldId.replace(str, controller);
                        isSubscribePassiveAutoFillSummaryNotification = true;
                    } else {
                        formulationAutoFillFromValueControllersArray.add(controller);
                        formulationWithFieldId = formulationWithFieldId.replace(str, controller);
                        if (lineNumber == 0/* 当前控件为题头控件 */ || lineNumber > 0 /* 当前控件为子表单控件 */ && checkFieldInList(controllerCaption) || PassiveValueType == 13)/* 公式的所有联动控件都需要注册 */
                            isSubscribePassiveAutoFillNotification = true;
                    }
                    if (complexFormulationControllers == null)
                        complexFormulationControllers = new ArrayList<>();
                    complexFormulationControllers.add(controllerCaption);
                }
            }
            if (PassiveValueType == 2) {
                formulationWithFieldId = formulationWithFieldId.replace("并且", "&&").replace("或者", "||").replace("否则", "else").replace("/'", "\"").replaceAll("[\n\r]", "");
            } else {
                formulationWithFieldId = null;
                formulationWithFieldGroupNameAndCaption = null;
                formulationAutoFillContrllersNameArray = null;
                formulationAutoFillFromValueControllersArray = null;
                formulationAutoFillFromSummaryControllersArray = null;
            }
        }
    }

    public void setRequiredControlHash(HashMap<String, Object> requiredControlHash) {
        this.RequiredControlHash = requiredControlHash;
        if (RequiredControlHash == null) {
            return;
        }
        requiredFields.clear();
        ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) RequiredControlHash.get(getId());
        if (arrayList != null) {
            requiredFields.addAll(arrayList);
        }
        // 清空isPassiveRequiredControllerField属性，然后根据requiredFields设置
        isPassiveRequiredControllerField = requiredFields != null && requiredFields.size() > 0;

        // 未设置NullableType，那就不需要计算必填
        if (NullableType == null) {
            return;
        }
        if (NullableType == 0) {// NullableType = 0表示为非必填
            Nullable = true;
        } else if (NullableType == 1) {// NullableType = 1表示为必填
            Nullable = false;
        }
        else if (NullableType == 2 && !TextUtils.isEmpty(RequiredExpression)) {// NullableType = 2表示根据条件设置是否必填
            // decode formulation if it contains each controller caption
            String decodeFormulation = decodeFormulation(RequiredExpression);
            List<String> controllerArray = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})", decodeFormulation);
            if (controllerArray != null && controllerArray.size() > 0) {
                for (String controller : controllerArray) {
                    if (TextUtils.isEmpty(controller))
                        continue;
                    String fieldIdOfControler = null;
                    List<String> fieldArray = RegexUtils.getMatches("[^\\[\\]\\{\\}]+", controller);
                    if (fieldArray != null && fieldArray.size() > 0)
                        fieldIdOfControler = fieldArray.get(0);
                    if (!TextUtils.isEmpty(fieldIdOfControler)) {
                        requiredControllersArray.add(fieldIdOfControler);
                    }
                }
            }
        }
    }

    public HashMap<String, Object> getRequiredControlHash() {
        return RequiredControlHash;
    }
    public Object getValue() {
        if (this.getControlTypes() == 10 && this.Value == null) {
            this.Value = new ArrayList<JZSubFormCellModel>();
        }
        return Value;
    }

    public void setValue(Object object) {
        JZLogUtils.d(getSimpleName(), getRealCaption() + " setValue: " + object);
        if (this.getControlTypes() == 10) {

            setListValueV3((List<Map>) object, false, null).subscribeOn(Schedulers.computation()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e(getSimpleName(), e);
                }

                @Override
                public void onNext(Object o) {
                    countSubFormFieldsUsePassiveRule(true, null, false);
                }
            });

        } else if (this.getControlTypes() == 7 || this.getControlTypes() == 11) {
            this.setAttachmentsValue(object);
        } else {
            if (JZCommonUtil.checkNotNull(object)) {// 不为空，则格式化字段
                if (this.getDataType() == 1) {// 数字格式的特殊处理
                    object = this.formatNumValue(object);
                } else if (this.getDataType() == 2) {// 日期格式的特殊处理
                    object = this.formatDateValue(object.toString());
                }
            } else {// 为空，如果是数字格式
                if (this.getDataType() == 1) {// 数字格式的特殊处理
                    if (this.isNullable()) {// 非必填，则赋值0
                        object = formatNumValue(0);
                    } else {// 必填，则赋值""
                        object = formatNumValue("");
                    }
                }
            }
            if (!isUsePassiveRules) {// 非被动外观
                if (!("" + this.Value).equals("" + object)) {
                    this.Value = object;
                    this.setModify(true);
                    this.refreshChoiceFieldDataSource(true);
                }
                if (this.getDataType() == 1) {
                    EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
                }
            } else {// 被动外观
                if (!isHaveSetValue) {
                    isHaveSetValue = true;
                    this.Value = object;
                    this.refreshChoiceFieldDataSource(false);
                    checkAutoFillTitle();
                } else {
                    if (!("" + this.Value).equals("" + object)) {
                        this.Value = object;
                        this.refreshChoiceFieldDataSource(true);
                        if (fieldValueChangeBlock != null)
                            fieldValueChangeBlock.doneBlock();
                        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
                        this.setModify(true);
                    }
                    this.sendPassiveMessage();
                }
            }
        }

    }



    public void setListValue(Object object) {
        if (this.getControlTypes() == 10) {
            setListValueV3((List<Map>) object, false, null).subscribeOn(Schedulers.computation()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e(getSimpleName(), e);
                }

                @Override
                public void onNext(Object o) {
                    countSubFormFieldsUsePassiveRule(true, null, false);
                }
            });
        }
    }

    public void setValueByAutoFill(Object object, boolean isCheckRepeat) {
        JZLogUtils.d(getSimpleName(), getRealCaption() + " setValue: " + object);
        if (this.getControlTypes() == 10) {
            setListValueV3((List<Map>) object, false, null).subscribeOn(Schedulers.computation()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e(getSimpleName(), e);
                }

                @Override
                public void onNext(Object o) {
                    countSubFormFieldsUsePassiveRule(true, null, false);
                }
            });
        } else if (this.getControlTypes() == 7 || this.getControlTypes() == 11) {
            this.setAttachmentsValue(object);
        } else {
            if (JZCommonUtil.checkNotNull(object)) {// 不为空，则格式化字段
                if (this.getDataType() == 1) {// 数字格式的特殊处理
                    object = this.formatNumValue(object);
                } else if (this.getDataType() == 2) {// 日期格式的特殊处理
                    object = this.formatDateValue(object.toString());
                }
            }
            if (!isUsePassiveRules) {// 非被动外观
                if (!("" + this.Value).equals("" + object)) {
                    this.Value = object;
                    this.setModify(true);
                    this.refreshChoiceFieldDataSource(true);
                }
                if (this.getDataType() == 1) {
                    EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
                }
            } else {// 被动外观
                if (!isHaveSetValue) {
                    isHaveSetValue = true;
                    this.Value = object;
                    this.refreshChoiceFieldDataSource(false);
                } else {
                    if (!("" + this.Value).equals("" + object)) {
                        this.Value = object;
                        this.refreshChoiceFieldDataSource(true);
                        if (fieldValueChangeBlock != null)
                            fieldValueChangeBlock.doneBlock();
                        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
                        this.setModify(true);
                    }
                    this.sendPassiveMessage(isCheckRepeat, false);
                }
            }
        }

    }

    private String getSimpleName() {
        return getClass().getSimpleName();
    }

    public String getTempValue() {
        return tempValue;
    }

    public void setTempValue(String tempValue) {
        this.tempValue = tempValue;
    }

    public Object getRealDataSource() {
        return RealDataSource;
    }

    public void setRealDataSource(Object realDataSource) {
        RealDataSource = realDataSource;
    }


    public HashMap<String, JZFormFieldCellModel> getSameLineFieldsDic() {
        return sameLineFieldsDic;
    }

    public void setSameLineFieldsDic(HashMap<String, JZFormFieldCellModel> sameLineFieldsDic) {
        this.sameLineFieldsDic = sameLineFieldsDic;
        // 如果是主表单字段，存在需要订阅主表单字段实现联动的属性
        if (lineNumber == 0) {
            if (dataSourceControllersArray != null && dataSourceControllersArray.contains(getId()))
                isSubscribePassiveDataSourceNotification = false;
            if (isProductNumberField)
                isSubscribeProductPropertyChangeNotification = false;
            if (complexFormulationControllers != null && complexFormulationControllers.size() > 0 && complexFormulationControllers.contains(getId()))
                isSubscribePassiveAutoFillNotification = false;
        }
    }

    public ConcurrentHashMap<String, JZFormFieldCellModel> getProductPropertiesDic() {
        if (productPropertiesDic == null)
            productPropertiesDic = new ConcurrentHashMap<>();
        return productPropertiesDic;
    }

    public ConcurrentHashMap<String, JZFormFieldCellModel> getFormDicWithFieldId() {
        if (FormDicWithFieldId == null)
            FormDicWithFieldId = new ConcurrentHashMap<>();
        return FormDicWithFieldId;
    }

    public void setFormDicWithFieldId(ConcurrentHashMap<String, JZFormFieldCellModel> formDicWithFieldId) {
        FormDicWithFieldId = formDicWithFieldId;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        if (isModify == modify)
            return;
        isModify = modify;
        EventBus.getDefault().post(new JZNotification("afterFieldModelSetModifyCalled", this, this.getMessageUUID()));
    }

    public boolean isHidden() {
        return Hidden;
    }

    public void setHidden(boolean hidden) {
        if (Hidden == hidden)
            return;
        Hidden = hidden;
        EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, this.getMessageUUID()));
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        if (isEnable == enable)
            return;
        isEnable = enable;
        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
    }

    public boolean isHaveSetValue() {
        return isHaveSetValue;
    }

    public void setHaveSetValue(boolean haveSetValue) {
        isHaveSetValue = haveSetValue;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public HashMap<String, Object> getSubEntityFormDic() {
        return subEntityFormDic;
    }

    public void setSubEntityFormDic(HashMap<String, Object> subEntityFormDic) {
        this.subEntityFormDic = subEntityFormDic;
        // 判断子表单字段是否设置了汇总字段，如果设置了那就实例化每一个JZSummaryModel并将属性赋值，然后放入listFieldCountResultDic中
        if (this.subEntityFormDic != null) {
            JZFormTemplateModel subFormFormTemplateModel = (JZFormTemplateModel) this.subEntityFormDic.get("subFormTemplate");
            listFieldCountResultDic = new HashMap<>();
            countResultArray = new ArrayList<>();
            for (AbstractMap subFieldDic : subFormFormTemplateModel.getFields()) {
                String summaryField = (String) subFieldDic.get("Summary");
                Object passiveAppearanceModeObject = subFieldDic.get("PassiveAppearanceMode");
                int PassiveAppearanceMode = -1;
                try {
                    PassiveAppearanceMode = (int) Double.parseDouble("" + passiveAppearanceModeObject);
                } catch (Exception ignored) {

                }
                if (JZCommonUtil.checkNotNull(summaryField)) {
                    JZSummaryModel summaryModel = new JZSummaryModel(this.getMessageUUID());
                    summaryModel.setFiledName(subFieldDic.get("FieldName").toString());
                    summaryModel.setInternationalCaption(subFieldDic.get("InternationalCaption").toString());
                    summaryModel.setId(subFieldDic.get("Id").toString());
                    summaryModel.setDataType((int) Math.round(Double.parseDouble(subFieldDic.get("DataType").toString())));
                    summaryModel.setPassiveAppearanceMode(PassiveAppearanceMode);
                    if (subFieldDic.get("TailDigits") != null)
                        summaryModel.setTailDigits((int) Math.round(Double.parseDouble(subFieldDic.get("TailDigits").toString())));
                    summaryModel.setCountType(summaryField);
                    if (subFieldDic.get("AutoFillHash") != null)
                        summaryModel.setAutoFillFields((ArrayList) ((Map)subFieldDic.get("AutoFillHash")).get(subFieldDic.get("Id")));
                    listFieldCountResultDic.put(summaryModel.getId(), summaryModel);
                    countResultArray.add(summaryModel);
                }
                String fieldId = (String) subFieldDic.get("Id");
                JZFormFieldCellModel tempSubFormFieldCellModel = FormDicWithFieldId.get(fieldId);
                if (tempSubFormFieldCellModel != null)
                    tempSubFormFieldCellModel.setListFieldId(this.Id);
                if (subFieldDic.get("Formulation") instanceof String) {
                    String formulationString = (String) subFieldDic.get("Formulation");
                    if (!TextUtils.isEmpty(formulationString)) {
                        if (formulationString.startsWith("LocalOpeningBalance(") && formulationString.endsWith(")")) {
                            localOpeningBalanceField = fieldId;
                            String componentCaptionsString = formulationString.substring("LocalOpeningBalance(".length(), formulationString.length() - 1);
                            String[] componentCaptions = componentCaptionsString.split(",");
                            if (componentCaptions.length > 1) {
                                String firstCaption = componentCaptions[0];
                                if (firstCaption.startsWith("[") && firstCaption.endsWith("]")) {
                                    firstCaption = firstCaption.substring(1, firstCaption.length() - 1);
                                }
                                localBalanceRemoteField = firstCaption;
                                for (int index = 1; index < componentCaptions.length; index++) {
                                    String tempCaptionString = componentCaptions[index];
                                    if (tempCaptionString.startsWith("[") && tempCaptionString.endsWith("]")) {
                                        tempCaptionString = tempCaptionString.substring(1, tempCaptionString.length() - 1);
                                    }
                                    if (!TextUtils.isEmpty(tempCaptionString))
                                        balanceIDFields.add(tempCaptionString);
                                }
                            }
                        } else if (formulationString.startsWith("LocalClosingBalance(") && formulationString.endsWith(")")) {
                            localClosingBalanceField = fieldId;
                            String componentCaptionsString = formulationString.substring("LocalClosingBalance(".length(), formulationString.length() - 1);
                            String[] componentCaptions = componentCaptionsString.split(",");
                            if (componentCaptions.length == 2) {// 有两个参数时取第二个作为本期余额字段
                                String secondCaption = componentCaptions[1];
                                if (secondCaption.startsWith("[") && secondCaption.endsWith("]")) {
                                    secondCaption = secondCaption.substring(1, secondCaption.length() - 1);
                                }
                                localCurrentBalanceField = secondCaption;
                            }
                        }
                    }
                }
            }
        } else {
            this.subEntityFormDic = new HashMap<>();
        }
        if (this.ControlTypes == 10 && JZCommonUtil.checkNotNull(this.Expression)) {
            this.expressionArray = this.Expression.split(",");
        }
    }
    public boolean checkBalanceConfig() {
        return !(TextUtils.isEmpty(localClosingBalanceField) || TextUtils.isEmpty(localOpeningBalanceField) ||
                TextUtils.isEmpty(localCurrentBalanceField) || TextUtils.isEmpty(localBalanceRemoteField));
    }
    /**
     * 根据传入的BalanceID找到从startIndex开始的下一个满足相同ID且未删除的行
     */
    public JZSubFormCellModel findNextBalanceLine(Map balanceID, int startIndex) {
        List<JZSubFormCellModel> list = (List<JZSubFormCellModel>) getRealDataSource();
        if(list != null) {
            for (int i = startIndex; i < list.size(); i++) {
                JZSubFormCellModel cellModel = list.get(i);
                if(!cellModel.getDataDic().get("Action").equals("delete"))
                    if(isSameBalanceProduct(cellModel.getBalanceIDFieldValue(), balanceID)) {
                        return cellModel;
                    }
            }
        }
        return null;
    }

    /**
     * 根据传入的BalanceID找到从startIndex开始向前的上一个满足相同ID且未删除的行
     */
    public JZSubFormCellModel findLastBalanceLine(Map balanceID, int startIndex) {
        List<JZSubFormCellModel> list = (List<JZSubFormCellModel>) getRealDataSource();
        if(list != null) {
            for (int i = startIndex; i > -1; i--) {
                JZSubFormCellModel cellModel = list.get(i);
                if(!cellModel.getDataDic().get("Action").equals("delete"))
                    if(isSameBalanceProduct(cellModel.getBalanceIDFieldValue(), balanceID)) {
                        return cellModel;
                    }
            }
        }
        return null;
    }

    public boolean isSameBalanceProduct(Map<String, Object> p1, Map<String, Object> p2) {
        if(p1 == null && p2 == null) {
            return true;
        }
        if(p1 == null || p2 == null) {
            return false;
        }
        if(p1.size() != p2.size()) {
            return false;
        }

        for (Map.Entry<String,Object> entry : p1.entrySet()){
            if(!p2.containsKey(entry.getKey())) {
                return false;
            }
            String value1 = entry.getValue() == null ? null : String.valueOf(entry.getValue());
            String value2 = p2.get(entry.getKey()) == null ? null : String.valueOf(p2.get(entry.getKey()));
            if(TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)) {
                continue;
            }
            if(TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2) || !value1.equals(value2)) {
                return false;
            }
        }

        return true;
    }
    public void updateOtherBalanceValue(Map<Map, JZSubFormCellModel> sameBalanceLines) {
        if(!checkBalanceConfig()) {
            return;
        }
        if(sameBalanceLines == null || sameBalanceLines.size() == 0) {
            return;
        }
        List<JZSubFormCellModel> list = (List<JZSubFormCellModel>) getRealDataSource();

        for(Map.Entry<Map, JZSubFormCellModel> entry : sameBalanceLines.entrySet()){
            JZSubFormCellModel l = entry.getValue();
            if(l == null) {
                JZSubFormCellModel firstFind = findNextBalanceLine(entry.getKey(), 0);//获取第一条相同的数据
                if(firstFind == null) {
                    continue;
                }
                Object remoteValue = firstFind.getSameLineFieldsDic().get(localBalanceRemoteField).getValue();
                firstFind.getSameLineFieldsDic().get(localOpeningBalanceField).setValue(remoteValue);

                Object firstOpeningO = firstFind.getSameLineFieldsDic().get(localOpeningBalanceField).getValue();
                double first = firstOpeningO == null? 0 : Double.parseDouble(firstOpeningO.toString());
                Object firstCurrentO = firstFind.getSameLineFieldsDic().get(localCurrentBalanceField).getValue();
                double firstCurrent = firstCurrentO == null? 0 : Double.parseDouble(firstCurrentO.toString());

                double newClosingValue = first - firstCurrent;

                firstFind.getSameLineFieldsDic().get(localClosingBalanceField).setValue(newClosingValue);

                firstFind.updateBalanceValue();
            }else {
                JZFormFieldCellModel sceondField = l.getSameLineFieldsDic().get(localClosingBalanceField);
                if(sceondField == null) {
                    continue;
                }
                Object value = sceondField.getValue();
                JZSubFormCellModel nextFind = findNextBalanceLine(entry.getKey(), list.indexOf(l) + 1);
                if(nextFind == null) {
                    continue;
                }
                nextFind.getSameLineFieldsDic().get(localOpeningBalanceField).setValue(value);

                Object nextOpeningO = nextFind.getSameLineFieldsDic().get(localOpeningBalanceField).getValue();
                double nextOpening = nextOpeningO == null? 0 : Double.parseDouble(nextOpeningO.toString());
                Object nextCurrentO = nextFind.getSameLineFieldsDic().get(localCurrentBalanceField).getValue();
                double nextCurrent = nextCurrentO == null? 0 : Double.parseDouble(nextCurrentO.toString());

                double nextClosingValue = nextOpening - nextCurrent;

                nextFind.getSameLineFieldsDic().get(localClosingBalanceField).setValue(nextClosingValue);
                nextFind.updateBalanceValue();
            }
        }
    }

    public HashMap<String, JZSummaryModel> getListFieldCountResultDic() {
        return listFieldCountResultDic;
    }

    public void setListFieldCountResultDic(HashMap<String, JZSummaryModel> listFieldCountResultDic) {
        this.listFieldCountResultDic = listFieldCountResultDic;
    }

    public List getCountResultArray() {
        return countResultArray;
    }

    public void setCountResultArray(List countResultArray) {
        this.countResultArray = (ArrayList<JZBaseModel>) countResultArray;
    }

    public String[] getExpressionArray() {
        return expressionArray;
    }

    public void setExpressionArray(String[] expressionArray) {
        this.expressionArray = expressionArray;
    }

    public Float getSubFormLineHeight() {
        return subFormLineHeight;
    }

    public void setSubFormLineHeight(Float subFormLineHeight) {
        this.subFormLineHeight = subFormLineHeight;
    }
    public int getTotalSubFormLines() {
        return totalSubFormLines.get();
    }
    public AtomicInteger getTotalSubFormLinesObject() {
        return totalSubFormLines;
    }
    public void setTotalSubFormLines(int totalSubFormLines) {
        this.totalSubFormLines.set(totalSubFormLines);
    }

    public FormTitleControllerFieldValueChangeBlock getFieldValueChangeBlock() {
        return fieldValueChangeBlock;
    }

    public void setFieldValueChangeBlock(FormTitleControllerFieldValueChangeBlock fieldValueChangeBlock) {
        this.fieldValueChangeBlock = fieldValueChangeBlock;
    }

    public String getFormTplId() {
        return formTplId;
    }

    public void setFormTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    public HashMap<String, Object> getReportPickDic() {
        return reportPickDic;
    }

    public void setReportPickDic(HashMap<String, Object> reportPickDic) {
        this.reportPickDic = reportPickDic;
    }

    public String getAlertString() {
        return alertString;
    }

    public void setAlertString(String alertString) {
        this.alertString = alertString;
    }

    public boolean isOpenAccess() {
        return OpenAccess;
    }

    public void setOpenAccess(boolean openAccess) {
        OpenAccess = openAccess;
    }

    public boolean isErrorValue() {
        return errorValue;
    }

    public void setErrorValue(boolean errorValue) {
        this.errorValue = errorValue;
    }

    public boolean isMyC() {
        return myC;
    }

    public void setMyC(boolean myC) {
        if(!mySU) {
            this.myC = myC;
        }
    }

    public boolean isMyD() {
        return myD;
    }

    public void setMyD(boolean myD) {
        if(!mySU) {
            this.myD = myD;
        }
    }

    public boolean isMyR() {
        return myR;
    }

    public void setMyR(boolean myR) {
        if(!mySU) {
            this.myR = myR;
        }
    }

    public boolean isMyU() {
        return myU;
    }

    public void setMyU(boolean myU) {
        if(!mySU) {
            this.myU = myU;
        }
    }

    public boolean isMySU() {
        return mySU;
    }

    public void setMySU(boolean mySU) {
        this.mySU = mySU;
        if(mySU) {
            myU = true;
            myR = true;
            myC = true;
            myD = true;
        }
    }

    public String getListFieldId() {
        return listFieldId;
    }

    public void setListFieldId(String listFieldId) {
        this.listFieldId = listFieldId;
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    public Map<String, String> getSubFormFieldStrMap() {
        return subFormFieldStrMap;
    }

    public int getAppFieldLabel() {
        return AppFieldLabel;
    }

    public void setAppFieldLabel(int appFieldLabel) {
        AppFieldLabel = appFieldLabel;
    }

    public String getFormulationWithFieldId() {
        return formulationWithFieldId;
    }

    public void setFormulationWithFieldId(String formulationWithFieldId) {
        this.formulationWithFieldId = formulationWithFieldId;
    }

    public String getExtraWaterInfo() {
        return extraWaterInfo;
    }

    public void setExtraWaterInfo(String extraWaterInfo) {
        this.extraWaterInfo = extraWaterInfo;
    }

    public String getLocalClosingBalanceField() {
        return this.localClosingBalanceField;
    }

    public String getLocalOpeningBalanceField() {
        return this.localOpeningBalanceField;
    }

    public String getLocalCurrentBalanceField() {
        return this.localCurrentBalanceField;
    }

    public String getLocalBalanceRemoteField() {
        return this.localBalanceRemoteField;
    }

    public List<String> getBalanceIDFields() {
        return this.balanceIDFields;
    }
    public void countDefaultValueHeight() {

    }

    public void countValueHeight() {

    }

    public void countSelectFieldHeight() {

    }

    public void countChooseFieldHeight() {

    }

    public void onDestroy() {
        if(jzSubFormCellModel != null) {
            jzSubFormCellModel.onDestroy();
            jzSubFormCellModel = null;
        }
        this.Id = null;
        this.EntityFormId = null;
        this.Caption = null;
        this.InternationalCaption = null;
        this.RealCaption = null;
        this.GroupName = null;
        this.InternationalGroupName = null;
        this.FieldName = null;
        this.Expression = null;
        this.EmptyText = null;
        this.DefaultValue = null;
        this.PassiveAppearanceMode = null;
        this.PassiveAppearanceController = null;
        this.PassiveAppearanceRule = null;
        this.PassiveValueController = null;
        this.PassiveValueRule = null;
        this.Formulation = null;
        this.PassiveDataSourceController = null;
        this.DataSource = null;
        this.NumType = null;
        this.Unit = null;
        this.Summary = null;
        this.ValidateString = null;
        this.ValidateExpression = null;
        this.TimeZone = null;
        this.FormInstanceId = null;

        this.AppearanceHash = null;
        this.AutoFillHash = null;
        this.DataSourceHash = null;
        this.ControlNameHash = null;

        this.Value = null;
        this.tempValue = null;
        this.RealDataSource = null;

        this.sameLineFieldsDic = null;
        this.productPropertiesDic = null;
        if (FormDicWithFieldId != null) {
            FormDicWithFieldId.clear();
        }
        this.FormDicWithFieldId = null;
        this.subEntityFormDic = null;
        this.listFieldCountResultDic = null;
        this.countResultArray = null;
        this.expressionArray = null;
        this.subFormLineHeight = null;
        this.fieldValueChangeBlock = null;
        this.formTplId = null;
        this.reportPickDic = null;
        this.alertString = null;
        this.listFieldId = null;
        this.autoFillFields = null;
        this.appearanceFields = null;
        this.dataSourceFields = null;
        this.passiveMessageModel = null;
        this.productNumberFieldModel = null;
        this.dataSourceControllersArray = null;
        this.formulationWithFieldGroupNameAndCaption = null;
        this.formulationWithFieldId = null;
        this.formulationAutoFillContrllersNameArray = null;
        this.formulationAutoFillFromSummaryControllersArray = null;
        this.formulationAutoFillFromValueControllersArray = null;
        this.formulationConditionDic = null;
        this.reuseFormulationResult = null;
        this.productNumberFieldId = null;
        this.productFormId = null;
        this.regexString = null;
        this.productPropertyMessageId = null;
        this.autoFillValueMessageId = null;
        this.autoFillFormulationMessageId = null;
        this.dataSourceMessageId = null;
        this.dataSourceMessagesDic = null;
        this.productPropertyMessagesDic = null;
        this.autoFillValueMessagesDic = null;
        this.autoFillFormulationMessagesDic = null;
        this.complexFormulationControllers = null;
        this.autoFillNotificationObservable = null;
        this.dataSourceSubscriber = null;
        this.productPropertyChangeSubscriber = null;
    }

    public boolean getEnableAdvanceFunctions() {
        return EnableAdvanceFunctions == null ? false : EnableAdvanceFunctions;
    }

    public boolean isBold() {
        return IsBold;
    }

    public void setBold(boolean bold) {
        IsBold = bold;
    }

    public String getCustomColor() {
        return CustomColor;
    }

    public void setCustomColor(String customColor) {
        CustomColor = customColor;
    }

    public boolean isAllowRequestCode() {
        return AllowRequestCode;
    }

    public void setAllowRequestCode(boolean allowRequestCode) {
        AllowRequestCode = allowRequestCode;
    }

    public ButtonConfig getSubFormButtonConfig() {
        if (this.subFormButtonConfig == null) {
            if (TextUtils.isDigitsOnly(this.buttonConfig)) {
                this.subFormButtonConfig = new ButtonConfig();
            } else {
                try {
                    this.subFormButtonConfig = JZCommonUtil.getGson().fromJson(buttonConfig, ButtonConfig.class);
                    if(this.subFormButtonConfig == null) {
                        this.subFormButtonConfig = new ButtonConfig();
                    }
                } catch (Exception e) {
                    JZLogUtils.e(TAG,e);
                }finally {
                    if(this.subFormButtonConfig == null) {
                        this.subFormButtonConfig = new ButtonConfig();
                    }
                }
            }
        }
        return this.subFormButtonConfig;
    }

    public List<ButtonItemConfig> getButtonItemConfigList() {
        if (this.buttonItemConfigList == null) {
            buttonItemConfigList = new ArrayList<>();
            try{
                buttonItemConfigList = JZCommonUtil.getGson().fromJson(buttonConfig,new TypeToken<List<ButtonItemConfig>>(){}.getType());
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }
        return this.buttonItemConfigList;
    }

    public List<AdvanceFunctionConfig> getAdvanceFunctionConfigList() {
        return advanceFunctionConfigList;
    }

    public Integer getNullableType() {
        return NullableType;
    }

    public String getRequiredExpression() {
        return RequiredExpression;
    }

    public Double getMinValue() {
        return MinValue;
    }

    public Double getMaxValue() {
        return MaxValue;
    }
    @Override
    public JZFormFieldCellModel clone() {
        JZFormFieldCellModel o = null;
        try {
            o = (JZFormFieldCellModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if(o == null){
            return null;
        }
        o.jzSubFormCellModel = null;
        o.autoFillSubscriber = null;
        o.autoFillNotificationObservable = null;
        o.dataSourceSubscriber = null;
        o.productPropertyChangeSubscriber = null;
        o.listFieldCountResultDic = null;
        if (o.productPropertiesDic != null) {
            o.productPropertiesDic = new ConcurrentHashMap<>();
        }
        if (o.FormDicWithFieldId != null) {
            o.FormDicWithFieldId = new ConcurrentHashMap<>();
        }
        if (this.AppearanceHash != null) {
            o.setAppearanceHash(new HashMap<>(this.AppearanceHash));
        }
        if (this.AutoFillHash != null) {
            o.setAutoFillHash(new HashMap<>(this.AutoFillHash));
        }
        if (this.DataSourceHash != null) {
            o.setDataSourceHash(new HashMap<>(this.DataSourceHash));
        }
        if (this.FormDicWithFieldId != null) {
            o.setFormDicWithFieldId(new ConcurrentHashMap<>(this.FormDicWithFieldId));
        }
        List<String> balanceIDFields = this.balanceIDFields;
        if(balanceIDFields != null) {
            // the shallow clone shares the list, so give the copy its own
            o.balanceIDFields = new ArrayList<>(balanceIDFields);
        }

        return o;
    }

    @Override
    public String toString() {
        return "\"JZFormFieldCellModel\": {\"Id\": \"" + Id + "\", \"RealCaption\": \"" + RealCaption + "\", \"Value\": \"" + Value + ", \"lineNumber\": \"" + lineNumber + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
