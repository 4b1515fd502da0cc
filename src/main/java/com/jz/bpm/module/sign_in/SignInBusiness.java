/*
 * Drives a sign-in: it loads the sign-in client configuration, lets the caller pick a
 * configuration entry, checks a location fix against the configured weekdays, time window and
 * area, then saves a sign-in record form. Loading starts in the constructor, and the result
 * arrives in onDownLoadComplete as CLIENT_FINISH, which builds the entry list and notifies
 * MyFragment. setFormData must then be called with a chosen title, and setLocationBean with the
 * current fix, before signIn or the is-checks are used, because both read those fields. signIn
 * asks the server for the time, doSignIn writes location, time and user id into the packed form
 * and uploads it, and the save completion closes both views.
 */
package com.jz.bpm.module.sign_in;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.entity.ClientConfigurationBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.form_instance.SIGN_IN_USE_LOCATION;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.model.ClientConfigurationModel;
import com.jz.bpm.component.model.ServerTimeModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.data.net.model.FormSaveDataModel;
import com.jz.bpm.module.form.data.net.model.helper.FormDataModelHelper;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.interactor.SaveFormDataInteractor;
import com.jz.bpm.module.form.interactor.SaveFormDataInteractorImpl;
import com.jz.bpm.module.menu.controller.fragment.MyFragment;
import com.jz.bpm.module.sign_in.interactor.GetFormDataInteractor;
import com.jz.bpm.module.sign_in.view.SignInAttachViewInterface;
import com.jz.bpm.module.sign_in.view.SignInViewInterface;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SignInBusiness extends JZBaseBusiness {

    /**
     * Loads client configurations; its completion arrives as CLIENT_FINISH, and it is also
     * searched by template id in getTolData.
     */
    ClientConfigurationModel mClientConfigurationModel;
    /**
     * Fetches server time; the answer arrives in onDownLoadComplete under this model's simple
     * class name and triggers doSignIn.
     */
    ServerTimeModel serverTimeModel;
    /**
     * Built in initSignData for the record template; it packs and uploads the sign-in record.
     */
    SaveFormDataInteractor saveFormDataInteractor;
    /**
     * Wraps the configuration template plus the data of the entry chosen in setFormData;
     * getItemFormData reads every setting through it.
     */
    FormDataModelHelper mFormDataModelHelper;
    /**
     * Wraps the sign-in record template with no data, used to turn field ids into field names for
     * the upload.
     */
    FormDataModelHelper mObjFormDataModelHelper;
    FormTplDataBean signInObjTplDataBean;

    SignInViewInterface signInView;
    SignInAttachViewInterface signInAttachView;
    /**
     * Latest location fix; isInTime and isInDate read its time string, and isInSide and doSignIn
     * read its coordinates.
     */
    LocationBean locationBean;
    String address;

    /**
     * 获取的表单数据
     */
    ClientConfigurationBean mClientConfigurationBean;
    /**
     * Built from the matched configuration's form data; setFormData reads the chosen entry from
     * it.
     */
    GetFormDataInteractor mGetFormDataInteractor;

    /**
     * initData runs during construction, so the configuration request is sent as soon as the
     * object exists.
     */
    public SignInBusiness(Context c, String sName, EModuleType eModuleType) {
        super(c, sName, eModuleType);
        initData();
    }

    /**
     * The base-class event hooks are left empty; this class reacts only through
     * onDownLoadComplete.
     */
    @Override
    public void onEvent(EventOrder order) {

    }

    @Override
    public void defaultCallback(String methodName, EventOrder order) {

    }

    /**
     * Routes the three asynchronous results by action name; actionName must not be null, since
     * equals is called on it.
     */
    @Override
    public void onDownLoadComplete(String actionName, EventOrder eventOrder) {
        if (actionName.equals("CLIENT_FINISH")){
            ArrayList<ClientConfigurationBean> data = mClientConfigurationModel.getData();
            //遍历数据 取出需要的类型
            for (ClientConfigurationBean clientConfigurationBean : data) {
                // Each matching item overwrites the stored bean, rebuilds the entry list and posts
                // another refresh event, so with duplicate items the last match wins.
                if (clientConfigurationBean.getConfigItemName().equals("签到功能配置")){
                    mClientConfigurationBean = clientConfigurationBean;
                    getChooseFormDataList();
                    EventBusUtil.post(new EventOrder(getClass().getSimpleName(), MyFragment.class.getSimpleName(),
                            "UDATA_SIGN_IN_VIEW", null));
                }
            }
        } else if (actionName.equals(ServerTimeModel.class.getSimpleName())){
            // The server time's string form becomes the sign-in time written into the record.
            String time = eventOrder.getValue().toString();
            doSignIn(time);
        } else if (actionName.equals(FormSaveDataModel.class.getSimpleName())){
            // A completed form save ends the flow by closing the attached view and exiting the
            // sign-in view.
            finish();
        }
    }

    /**
     * Only requests the server time; the actual save happens later in doSignIn, when that result
     * comes back.
     */
    public void signIn(){
        serverTimeModel.getData();
    }

    /**
     * Needs setFormData and setLocationBean to have run first, since it uses the save interactor,
     * both helpers and the location bean. Each field is added separately, so one that cannot be
     * resolved does not block the others.
     */
    private void doSignIn(String time){
        FormTplDataBean objFormTplDataBean = getSignInObjTplDataBean();
        JSONObject jsonObject = saveFormDataInteractor.packagFormData(true);
        LocationBean bean = getLocationBean();
        saveLocationData(SIGN_IN_USE_LOCATION.签到地址名称字段,  getUploadAddress(bean) , jsonObject);
        saveLocationData(SIGN_IN_USE_LOCATION.签到地址纬度字段, String.valueOf(bean.getLatitude()), jsonObject);
        saveLocationData(SIGN_IN_USE_LOCATION.签到地址经度字段, String.valueOf(bean.getLongitude()), jsonObject);
        saveLocationData(SIGN_IN_USE_LOCATION.签到时间字段, time, jsonObject);
        saveLocationData(SIGN_IN_USE_LOCATION.用户ID字段, UserManager.getUserBean().getId(), jsonObject);
        // Uploads against the record template's id; the completion returns as FormSaveDataModel
        // and triggers finish.
        saveFormDataInteractor.upload(objFormTplDataBean.getId(), null, true, jsonObject);

    }

    /**
     * When the place name is one of the two placeholder literals, only the address is sent;
     * otherwise name and address are combined, so name A with address B gives A(B).
     */
    private String getUploadAddress(LocationBean bean){
        String toS = "";
        if (bean.getName().equals("位置") || bean.getName().equals("[位置]")) toS = bean.getAddress();
        else toS = bean.getName() + "(" + bean.getAddress() + ")";
        return toS;
    }

    /**
     * Maps a configuration item to a record field: the item's configured value is resolved to a
     * field id through the configuration helper, then to a field name through the record helper,
     * and the data is stored under that name. Any failure, including a missing field, is only
     * logged, and the field is skipped.
     */
    private void saveLocationData(String itemName, String data, JSONObject jsonObject){
        try{
            String objFieldId = getmFormDataModelHelper().getId(String.valueOf(getItemFormData(itemName)));
            FormTplDataFieldsBean bean = mObjFormDataModelHelper.getFormTplDataFieldsBeanById(objFieldId);
            String FieldName = bean.getFieldName();
            jsonObject.put(FieldName, data);
        } catch (JSONException e) {
            LoggerUtil.e(e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    /**
     * Returns true when either bound is empty, so an unset window never blocks sign-in. Both
     * bounds are time-of-day strings prefixed with the device's date, and the fix's time must be
     * strictly after the start and strictly before the end. Example: with a start of 09:00:00, an
     * end of 18:00:00 and a fix at 08:59:30, s is -30, so the result is false.
     */
    public boolean isInTime(){
        boolean isInTime = true;

        //获取时间 开始时间-截止时间
        String startTimeS = String.valueOf(getItemFormData(SIGN_IN_USE_LOCATION.签到开始时间));
        String endTimeS = String.valueOf(getItemFormData(SIGN_IN_USE_LOCATION.签到截止时间));
        if (!StringUtil.isNull(startTimeS) && !StringUtil.isNull(endTimeS)){//如果不为空
            DateTime startTime = DateTime.parse(completionTime(startTimeS), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            DateTime endTime = DateTime.parse(completionTime(endTimeS), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            DateTime nowTime = DateTime.parse(locationBean.getTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            Period period_S = new Period(startTime, nowTime, PeriodType.seconds());
            int s = period_S.getSeconds();
            Period period_E = new Period(nowTime, endTime, PeriodType.seconds());
            int e = period_E.getSeconds();
            isInTime = s > 0 && e > 0;
        }

        return isInTime;
    }

    /**
     * Workdays are stored as one string split on the pipe character, and an empty setting allows
     * every day. Otherwise the fix's weekday, Joda's 1 for Monday to 7 for Sunday, is turned into
     * a label by DataUtil and must equal one of the listed entries.
     */
    public boolean isInDate(){
        boolean inDate = true;
        String dateS = String.valueOf(getItemFormData(SIGN_IN_USE_LOCATION.工作日));
        String [] data = StringUtil.analysisStringData(dateS, "\\|");

        if (!StringUtil.isNull(dateS)){
            DateTime nowTime = DateTime.parse(locationBean.getTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            int dayI = nowTime.getDayOfWeek();
            String dayS = DataUtil.getDayOfWeek(mContext, dayI);
            for (String day : data) {
                if (day.equals(dayS)){
                    return true;
                }
            }
            inDate = false;
        }
        return inDate;
    }

    /**
     * Prefixes the device's current date in yyyy-MM-dd form plus a space, so a time-of-day setting
     * can be parsed with the full pattern used in isInTime.
     */
    private String completionTime(String time){
        DateTime nowTime = new DateTime();
        return nowTime.toString("yyyy-MM-dd") + " " + time;
    }

    /**
     * The radius comes from the range setting, with 100 passed to obj2Int as the fallback. Without
     * a usable configured coordinate it returns true, so no area is enforced. A malformed number
     * in the coordinate makes Double.valueOf throw, and that exception reaches the caller.
     */
    public boolean isInSide()throws Exception{
        LocationBean locationBean = getLocationBean();
        int radius = DataUtil.obj2Int(getItemFormData(SIGN_IN_USE_LOCATION.签到范围), 100);
        String[] addressCoordinate = getAddressCoordinate();
        if (addressCoordinate != null){
            //参考点
            LatLng center = new LatLng(Double.valueOf(addressCoordinate[0]), Double.valueOf(addressCoordinate[1]));
            //判断点
            LatLng point = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
            return SpatialRelationUtil.isCircleContainsPoint(center,radius,point);
        }
        return true;
    }

    /**
     * The sign-in address setting is split on pipes and must give exactly seven parts, the last
     * holding a comma; for example a|b|c|d|e|f|30.5,114.3 yields {30.5, 114.3}. Any other shape
     * returns null.
     */
    private String[] getAddressCoordinate(){
        String[] addressData = StringUtil.analysisStringData(String.valueOf(getItemFormData(SIGN_IN_USE_LOCATION.签到地址)), "\\|");
        if (addressData.length == 7 && addressData[6].contains(",")){
            String coordinate = addressData[6];
            return StringUtil.analysisStringData(coordinate, ",");
        }
        return null;
    }




    /**
     * Base-class hooks that sign-in does not use; these return null or false.
     */
    @Override
    public ArrayList getShowListData(String actionName) {
        return null;
    }

    @Override
    public boolean isShowWFColumn() {
        return false;
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    public ArrayList getBarMenu() {
        return null;
    }

    /**
     * Creates both models and requests the sign-in configuration by item name; setFormData cannot
     * be used until the CLIENT_FINISH result has set mGetFormDataInteractor.
     */
    @Override
    public void initData() {
        serverTimeModel = new ServerTimeModel(mContext, this, null);
        mClientConfigurationModel = new ClientConfigurationModel(mContext, this);
        mClientConfigurationModel.getData("签到功能配置");
    }

    /**
     * Requires mClientConfigurationBean from CLIENT_FINISH, and replaces the previous interactor
     * on each call.
     */
    public ArrayList<GetFormDataInteractor.ItemEntity> getChooseFormDataList(){
        List<List<FormDataItemBean>> list = mClientConfigurationBean.getFormDatas();
        mGetFormDataInteractor = new GetFormDataInteractor(list);
        return mGetFormDataInteractor.getItemList();
    }

    @Override
    public Object getAdapter() {
        return null;
    }

    @Override
    public void getShowData() {

    }

    @Override
    public void cacheData() {

    }

    /**
     * Reads a setting of the entry chosen in setFormData; only usable after that call has created
     * the helper.
     */
    public Object getItemFormData(String itemName){
        return mFormDataModelHelper.getOriginalFormData(itemName);
    }
    //设置获取的数据
    public void setFormData(String title){
        ArrayList<FormDataItemBean> formData = mGetFormDataInteractor.getFormData(title);
        mFormDataModelHelper = new FormDataModelHelper(mClientConfigurationBean.getFormTplData(), formData);
        initSignData();
    }

    //获取签到记录对象的模板id
    private void initSignData(){

        //获取签到记录对象的模板
        String tpl = mFormDataModelHelper.getId(String.valueOf(getItemFormData(SIGN_IN_USE_LOCATION.签到记录单据)));
        // getTolData returns null when no loaded configuration has this template id, and the save
        // interactor and record helper are then built with null.
        signInObjTplDataBean = getTolData(tpl);
        saveFormDataInteractor = new SaveFormDataInteractorImpl(mContext, signInObjTplDataBean, this);
        mObjFormDataModelHelper = new FormDataModelHelper(signInObjTplDataBean, null);

    }

    /**
     * Turns a comma-separated list of item names into template fields, in list order. Ids always
     * come from the configuration helper, while fields are looked up in the helper passed in;
     * empty ids and unmatched fields are skipped.
     */
    private ArrayList<FormTplDataFieldsBean> getShowData(String dataS, FormDataModelHelper formDataModelHelper){

        ArrayList<FormTplDataFieldsBean> showList = new ArrayList<>();

        String[] data = StringUtil.analysisStringData(dataS, ",");
        for (String item : data) {
            String id = mFormDataModelHelper.getId(item);
            if (!StringUtil.isNull(id)){
                FormTplDataFieldsBean bean = formDataModelHelper.getFormTplDataFieldsBeanById(id);
                if (bean != null){
                    showList.add(bean);
                }
            }
        }

        return showList;
    }

    /**
     * Searches the loaded client configurations by template id and returns null when none matches.
     */
    private FormTplDataBean getTolData(String tplId){

        FormTplDataBean out = null;

        ClientConfigurationBean clientConfigurationBean = getmClientConfigurationModel().getClientConfigurationBeanByTplId(tplId);

        if (clientConfigurationBean != null){
            out = clientConfigurationBean.getFormTplData();
        }

        return out;
    }

    /**
     * Reports the configuration model's enable flag.
     */
    public boolean isUseEnable(){
        return mClientConfigurationModel.isEnable();
    }

    public FormTplDataBean getSignInObjTplDataBean() {
        return signInObjTplDataBean;
    }

    /**
     * Either view may be unset, so each one is closed only if present.
     */
    public void finish(){
        if (signInAttachView != null) signInAttachView.finish();
        if (signInView != null) signInView.exit();
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ClientConfigurationBean getmClientConfigurationBean() {
        return mClientConfigurationBean;
    }

    public ClientConfigurationModel getmClientConfigurationModel() {
        return mClientConfigurationModel;
    }

    /**
     * Builds the extra-info field list from the configured attach-info setting, looked up against
     * the given helper.
     */
    public ArrayList<FormTplDataFieldsBean> getShowList(FormDataModelHelper formDataModelHelper) {
        String dataS = String.valueOf(getItemFormData(SIGN_IN_USE_LOCATION.签到附加信息字段));
        return getShowData(dataS, formDataModelHelper);
    }

    public FormDataModelHelper getmFormDataModelHelper() {
        return mFormDataModelHelper;
    }

    public SignInViewInterface getSignInView() {
        return signInView;
    }

    public void setSignInView(SignInViewInterface signInView) {
        this.signInView = signInView;
    }

    public SignInAttachViewInterface getSignInAttachView() {
        return signInAttachView;
    }

    public void setSignInAttachView(SignInAttachViewInterface signInAttachView) {
        this.signInAttachView = signInAttachView;
    }
}
