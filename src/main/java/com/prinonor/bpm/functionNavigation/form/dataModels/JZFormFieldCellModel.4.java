package com.prinonor.bpm.functionNavigation.form.dataModels;
import android.os.Parcelable;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {

    private String Id;
    private String Caption;
    private int DataType;
    private boolean isPassiveAppearanceControllerField;
    private boolean isPassiveDataSourceControllerField;
    private boolean isPassiveAutoFillControllerField;
    private String PassiveValueRule;
    private int PassiveValueType;
    private String Unit;
    private String NumType;
    private Object Value;
    private String RealCaption;
    private boolean isProductNumberField;
    private String productNumberFieldId;
    private String productFormId;
    private boolean isProductPropertyField;
    private JZFormFieldCellModel productNumberFieldModel;
    private String DataSource;
    private Object RealDataSource;
    private int lineNumber; //用于区分被动通知对象
    private boolean isReceiver;
    private JZPassiveMessageModel passiveMessageModel; //被动消息模型
    private boolean isSubscribeProductPropertyChangeNotification;

    private ArrayList<Map> appearanceFields;
    private ArrayList<Map> dataSourceFields;
    private ArrayList<Map> autoFillFields;
    private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic;
    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;
    private ConcurrentHashMap<String, JZFormFieldCellModel> productPropertiesDic;

    public interface FinishLoadDataSourceBlock extends Serializable {
        void doneBlock(boolean success);
    }

    /**
     * 发送被动消息相关
     */
    public void sendPassiveMessage(boolean sendValueChange, boolean isClearEditedFieldSign){
        // When sendValueChange is true the method returns before anything is posted, and the
        // receiver state is not reset either, so a receiver keeps isReceiver and
        // passiveMessageModel until a later call with false.
        if (sendValueChange) {
            return;
        }

        //自动填充
        HashMap<String, String> extra = new HashMap<String, String>();
        // Remote auto-fill takes priority: if it applies, only JZGetAutoFillData is posted and the
        // method returns. No appearance, data-source or product message is sent, and the receiver
        // reset at the end does not run.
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
                // The key is the message name, then this field's Id, then the target Id, e.g.
                // "PassiveAppearanceAB" for A to B. A receiver must subscribe under exactly this
                // string.
                String key = "PassiveAppearance" + this.Id + item.get("Id");

                EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));

                String postFormTitle;
                int postFormlineNumber ;
                // The same line is searched first, then the whole form. The result is used only
                // for the log line, with null and -1 when the target is not found.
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
                            // The data-source message name, addition and callback are passed on
                            // unchanged. Messages named "PassiveAutoFillNotification" never reach
                            // here because of the check above.
                            messageModel.setAfterReceiveBlock(this.passiveMessageModel.getAfterReceiveBlock());
                            messageModel.setAddition(this.passiveMessageModel.getAddition());
                            messageModel.setMessageName(this.passiveMessageModel.getMessageName());
                            messageModel.setLastSenderlineNumber(this.passiveMessageModel.getLastSenderlineNumber());
                            messageModel.setSendersDic(this.passiveMessageModel.getSendersDic());
                            // The sender value is "sender" plus the dictionary size read before
                            // this put. With one entry ("sender0") this field is stored as
                            // "sender1", so the values number the hops in order.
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
                    // The originator records itself as "sender0" so no receiver forwards the
                    // message back to it. This relies on a new JZPassiveMessageModel already
                    // holding a senders dictionary.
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
                        // Throws if a target map has no "Id" entry, since toString is called on
                        // it.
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
            // With a product number present, the server is asked for that product's properties.
            // Targets are notified only from the callbacks, with the reply under
            // "productPropertiesDic" in the addition.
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
                        // Expects the response to be a JZNetDataModel whose data is a Map of
                        // product properties.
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
                                // As a receiver, only targets that still have no value are filled.
                                // A target that already has one keeps it.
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

                                // This replaces the addition copied from the incoming message, so
                                // receivers get the properties from this lookup.
                                messageModel.setAddition(dicMap);
                                messageModel.setMessageName(passiveMessageModel.getMessageName());
                                String key = "PassiveAutoFillNotification" + getId() + targetSender.get("Id");

                                EventBus.getDefault().post(new JZNotification(key, messageModel, getMessageUUID()));
                            }
                        }

                        // Every callback, on success or on either kind of error, clears the
                        // receiver state and requests a redraw, so a failed lookup does not leave
                        // the field marked as receiver.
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
                // With no product number, only an originating field notifies its targets, and the
                // addition holds just the field with no "productPropertiesDic" key. A receiver
                // with no number sends nothing.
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
                    // PassiveValueRule has the form "formId.fieldId" and the second part becomes
                    // the sender Id, e.g. "F1.P2" gives "P2". checkProductIdentify only sets
                    // isProductPropertyField when this split has at least two parts.
                    messageModel.setLastSenderId(PassiveValueRule.split("\\.")[1]);
                    messageModel.setLastSenderlineNumber(lineNumber);
                    messageModel.setMessageName("ProductPropertyChange");
                    // Until the product number field is known, the receiver hands it back through
                    // this block and it is kept for logging and later sends.
                    if (this.productNumberFieldModel == null) {
                        receiverBlock = new JZPassiveMessageModel.JZPassiveMessageReceivedBlock() {
                            @Override
                            public void receivedBlock(Object receivedData) {
                                productNumberFieldModel = (JZFormFieldCellModel) receivedData;
                            }
                        };
                        messageModel.afterReceiveBlock = receiverBlock;
                    }
                    // The key holds only the product form Id, so every subscriber for that product
                    // form gets the message, not one named target.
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

                    // Unlike the originating branch, this one does not add itself to a senders
                    // dictionary.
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
        // Runs after every branch above: a field that was handling a received message goes back to
        // idle and the list is asked to redraw. This is skipped when the method returned early.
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
        // Any failure is logged and RealCaption keeps its earlier value.
        try {
            // 【1.0】有单位的组件
            if (JZCommonUtil.checkNotNull(this.Unit)) {
                // Appends "(unit)" unless the caption already ends with it, e.g. "Weight" with
                // unit "kg" gives "Weight(kg)", while "Weight(kg)" stays as it is.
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
                        // NumType is read as a number and truncated, so "3.0" gives 3. Text that
                        // does not parse leaves -1, and the plain caption is used.
                        numType = (int) Double.parseDouble(this.NumType);
                    }catch(NumberFormatException ex){
                        ex.printStackTrace();
                    }
                    // Only DataType 1 with NumType 3 gets a "(%)" suffix.
                    if (this.DataType == 1 && JZCommonUtil.checkNotNull(this.NumType) && numType == 3) {
                        Pattern pattern = Pattern.compile("\\(%\\)$");
                        Matcher matcher = pattern.matcher(this.Caption);
                        // If the caption already ends with "(%)", RealCaption is not assigned here
                        // and keeps its earlier value.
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
        // Only control types 8 and 12 reload their data source, using an empty query key. The page
        // is redrawn only when the load reports success.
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
        // Runs for every control type, without waiting for the load result.
        this.checkNotLegalValue(sendValueChange);
    }

    /**
     * 计算地址组件的高度
     */
    public void countAddressFieldHeight() {
        // Any data source that is not an address model, including null, is replaced by a new one
        // captioned with the field name.
        if (this.RealDataSource == null || !(this.RealDataSource instanceof JZFormAddressDataModel)) {
            JZFormAddressDataModel dataModel = new JZFormAddressDataModel();
            dataModel.setFieldCaption(this.getInternationalCaption());
            this.RealDataSource = dataModel;
        }

        JZFormAddressDataModel dataModel = (JZFormAddressDataModel)this.RealDataSource;
        if (dataModel != null) {
            // The address model is rebuilt from the current value on every call.
            dataModel.setUpWithAddressFieldValue(this.getValue());
        }
    }

    /**
     * 检查组件标识
     */
    public void checkProductIdentify() {
        // Both flags are cleared first, so each call reflects only the current DataSource and
        // PassiveValueRule.
        this.isProductNumberField = false;
        this.isProductPropertyField = false;
        String dataSource[] = new String[]{};
        String passiveValue[] = new String[]{};
        if (JZCommonUtil.checkNotNull(this.DataSource)) {
            // DataSource is read as "formId.fieldId".
            dataSource = this.DataSource.split("\\.");
        }
        if (JZCommonUtil.checkNotNull(this.PassiveValueType)) {
            // Only passive value type 1 can mark a product property field.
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
                        // Each match starts a new, empty property dictionary, replacing any
                        // earlier one.
                        this.productPropertiesDic = new ConcurrentHashMap<>();
                        this.isSubscribeProductPropertyChangeNotification = true; //订阅了商品属性变化通知
                        // The first matching product wins.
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
                        // A field can be both kinds. In that case this productFormId overwrites
                        // the one set by the product number match above.
                        this.productFormId = detailModel.getProductFormId();
                        break;
                    }
                }
            }
        }
    }
}
