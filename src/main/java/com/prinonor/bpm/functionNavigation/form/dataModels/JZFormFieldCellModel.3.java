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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * A form field model that tells dependent fields about its changes by posting EventBus
 * notifications on names built from the field ids.
 */
public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {

    private String Id;
    private Object Value;
    private String PassiveValueController;
    private String PassiveValueRule;
    private ArrayList<Map> appearanceFields;
    private ArrayList<Map> autoFillFields;
    private ArrayList<Map> dataSourceFields;

    private int DataSourceType;
    private ArrayList<Map<String, Object>> requiredFields;

    private JZPassiveMessageModel passiveMessageModel;

    private boolean isPassiveAppearanceControllerField;
    private boolean isPassiveAutoFillControllerField;
    private boolean isPassiveDataSourceControllerField;
    private boolean isPassiveRequiredControllerField;
    private boolean isProductNumberField;
    private boolean isReceiver;//该字段类型的motion是否处于接受者状态
    private boolean isProductPropertyField;//是否是产品属性字段
    private JZFormFieldCellModel productNumberFieldModel;//产品属性字段通过productNumberField联动
    private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic;//同一行的字段id与字段模型字典
    private ConcurrentHashMap<String, JZFormFieldCellModel> productPropertiesDic;//存产品属性字段，key:ProductPropertyCode, value:JZFormFieldCellModel
    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;
    private int lineNumber;

    //产品字段相关
    private String productNumberFieldId;
    private String productFormId;

    /**
     * The order of steps is: required messages, product property registration, remote auto-fill
     * (which can end the method early), appearance, data source, auto-fill, product number,
     * product property, and finally the receiver reset.
     */
    public void sendPassiveMessage() {

        sendPassiveRequiredMessageIfNeed();

        //检测是否有自己是产品属性字段，则将自己加入依赖于的产品编码实体模型里
        if (this.isProductPropertyField) {
            // The same-line lookup comes first, so a field in this row wins over a form-level
            // field with the same id.
            if (productNumberFieldModel == null) {
                productNumberFieldModel = this.sameLineFieldsDic.get(PassiveValueController);
            }
            if (productNumberFieldModel == null) {
                productNumberFieldModel = this.FormDicWithFieldId.get(PassiveValueController);
            }
            if (productNumberFieldModel != null) {
                // This is the product number field's map, not this field's own map, which the
                // local name hides.
                ConcurrentHashMap<String,JZFormFieldCellModel> productPropertiesDic = productNumberFieldModel.getProductPropertiesDic();
                // PassiveValueRule must contain a '.', otherwise index 1 throws. The part after
                // the first dot is the property code, for example "P.Color" gives "Color". This
                // split runs even when DataSourceType is not 3.
                String productPropertyCode = this.PassiveValueRule.split("\\.")[1];
                //如果是直接指定产品属性的字段类型
                if (this.DataSourceType == 3) {
                    // Only fields of data source type 3 register. A later field with the same
                    // property code replaces the earlier one.
                    productPropertiesDic.put(productPropertyCode, this);
                }
            }

        }


        // When remote auto-fill applies, only the fetch request is posted and the method returns
        // here. Everything below is skipped, including the receiver reset at the end, so
        // isReceiver and passiveMessageModel stay set. Required messages have already gone out by
        // this point.
        if (checkRemoteAutoFill(new HashMap<String,String>(),this)) {
            EventBus.getDefault().post(new JZNotification("JZGetAutoFillData", this.Id, getMessageUUID()));
            //如果有远程自动填充字段属性，直接只发送获取自动填充数据指令
            return;
        }

        //@"JZPassiveAppearanceNotification"
        if (isPassiveAppearanceControllerField && appearanceFields!=null) {
            // Appearance messages carry no sender chain and are sent whether or not this field is
            // relaying.
            for (Map appearanceField : appearanceFields) {
                //create passiveAppearanceModel
                JZPassiveMessageModel model = new JZPassiveMessageModel();
                model.setLastSenderlineNumber(lineNumber);
                model.setLastSenderId(this.Id);
                model.setMessageName("PassiveAppearance");
                String receiverId = "PassiveAppearance"+Id+appearanceField.get("Id");


                JZNotification notification = new JZNotification(receiverId,model,getMessageUUID());
                EventBus.getDefault().post(notification);

                // The target is looked up only for the log line. -1 marks a target that was found
                // in neither map.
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
                // A relaying field forwards data-source messages only when the incoming message is
                // not an auto-fill one, and it keeps the incoming message name.
                if (this.passiveMessageModel != null && passiveMessageModel.getMessageName() != null && !"PassiveAutoFillNotification".equals(passiveMessageModel.getMessageName()))
                {

                    // dataSourceFields must be non-null whenever
                    // isPassiveDataSourceControllerField is set; there is no null check here.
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
                            // The value is the chain position, taken from the map size before this
                            // put. The originator is always "sender0", so with two entries already
                            // present this field is recorded as "sender2".
                            model.getSendersDic().put(String.format("%s%d", this.getId(), this.lineNumber), String.format("sender%d", model.getSendersDic().size()));

                            model.setLastSenderId(this.getId());
                            model.setLastSenderlineNumber(this.lineNumber);

                            // The channel name is the type prefix, then the sender Id, then the
                            // target Id. Subscribers must build the same string.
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
                    // A field that is not relaying starts a new chain with itself as "sender0".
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

                        // Unlike the data-source relay, this does not check the incoming message
                        // name.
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
                            // A map without an "Id" entry throws here.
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
                // The callbacks run later, so this instance is captured for them.
                final JZFormFieldCellModel self = this;
                JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void successBlock(Object data, String type) {
                        Map jsonModel = (Map) ((JZNetDataModel)data).getData();
                        //post msg
                        Map<String,Object> additionDic = new HashMap<String,Object>();
                        additionDic.put("productNumberField",self);
                        additionDic.put("productPropertiesDic",jsonModel);
                        // isReceiver is read when the response arrives, not when the request was
                        // sent.
                        if(self.isReceiver) {
                            for (Map autoFillField : autoFillFields) {

                                JZFormFieldCellModel targetModel = sameLineFieldsDic.get(autoFillField.get("Id"));
                                if (targetModel == null) {
                                    targetModel = FormDicWithFieldId.get(autoFillField.get("Id"));
                                }

                                // targetModel must resolve in one of the two maps, or this throws.
                                // Targets that already hold a value are not auto-filled.
                                if (JZCommonUtil.checkNotNull(targetModel.getValue())) {
                                    continue;
                                }

                                // Nothing is sent without an incoming message, or to a target that
                                // is already in the chain.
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
                                // The addition always ends up as the product number field plus the
                                // fetched properties, replacing the incoming message's addition
                                // set above.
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

                        // Once relaying has finished, the receiver state is cleared and the list
                        // is asked to refresh.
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
                // An empty product number on a field that is not relaying starts fresh auto-fill
                // messages. Their addition holds only "productNumberField", with no
                // "productPropertiesDic" key.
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
                // Product property fields that have their own data source fields send no
                // property-change message.
                if (this.dataSourceFields == null || this.dataSourceFields.size() == 0)
                {
                    JZPassiveMessageModel model = new JZPassiveMessageModel();
                    model.getSendersDic().put(String.format("%s%d", Id, lineNumber), "sender0");
                    // The sender id here is the property code, not this field's Id.
                    model.setLastSenderId(this.PassiveValueRule.split("\\.")[1]);
                    model.setLastSenderlineNumber(this.lineNumber);
                    model.setMessageName("ProductPropertyChange");

                    if (productNumberFieldModel == null)
                    {
                        // While the product number field is unknown, the receiver can hand it back
                        // through this block, and it is cached for later sends.
                        model.setAfterReceiveBlock(new JZPassiveMessageModel.JZPassiveMessageReceivedBlock() {
                            @Override
                            public void receivedBlock(Object receivedObject) {
                                productNumberFieldModel = (JZFormFieldCellModel) receivedObject;
                            }
                        });
                    }
                    // The channel is per product form, not per field, so every listener for that
                    // form receives it.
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
                        // The relayed property-change message does not record this field in a
                        // sender chain.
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

        // This is the end of a relay: the state is cleared so the next change starts a new chain.
        // It is only reached when no remote auto-fill applied.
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

}
