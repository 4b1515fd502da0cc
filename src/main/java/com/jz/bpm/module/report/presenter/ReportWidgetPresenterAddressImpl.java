/*
 * Presents an address filter widget on the report query form. It keeps five address parts
 * (country, province, city, street, detail), filled first from the field's default value, then by
 * setDefaultData from a saved query bean or by the setters. onBindFieldView attaches the holder
 * and pushes the parts into it. updataView and setDefaultData use mView, so they need a bind
 * first. getDefaultSaveName turns the parts into a "[header:value]" label.
 */
package com.jz.bpm.module.report.presenter;

import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.model.widgetModel.ReportWidgetAddressModel;
import com.jz.bpm.module.report.ui.adapters.ReportQueryAdapter;
import com.jz.bpm.module.report.view.ReportWidgetViewAddress;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

public class ReportWidgetPresenterAddressImpl extends ReportWidgetPresenterBasis implements ReportWidgetPresenter<ReportQueryAdapter.ReportAddressHolder> {
    /**
     * Holds the same bean as the base class's own mFieldBean, which this field hides.
     */
    ReportTplDataBean.QueryColumnsEntity mFieldBean;
    ReportWidgetViewAddress mView;
    EventBus mUiBus;
    ReportWidgetAddressModel mModel;

    /**
     * Parts start as "" so joining them never writes "null".
     */
    String countriesData = "";
    String provinceData = "";
    String cityData = "";
    String streetData = "";
    String addressData = "";


    public ReportWidgetPresenterAddressImpl(ReportTplDataBean.QueryColumnsEntity Bean) {
        super(Bean);
        this.mFieldBean = Bean;
        mModel = new ReportWidgetAddressModel();
        initModel();
    }

    @Override
    public void onBindFieldView(ReportQueryAdapter.ReportAddressHolder reportSelectHolder, EventBus uiBus) {
        this.mView = reportSelectHolder;
        this.mUiBus = uiBus;
        reportSelectHolder.setAddressPresenter(this);
        updataView();
    }


    @Override
    public ReportQueryBean save() {
        return null;
    }

    @Override
    public ReportTplDataBean.QueryColumnsEntity getFeildBean() {
        return mFieldBean;
    }

    /**
     * In "选择" mode the parts are joined by level; otherwise only addressData is used. For header
     * "Region", level "2", country "CN" and province "GD" the result is "[Region:CN|GD]". An empty
     * result gives null.
     */
    @Override
    public String getDefaultSaveName() {
        String data = operatorState.equals("选择") ? setByChoose() : addressData;
        return StringUtil.isNull(data) ? null : "[" + mFieldBean.getHeader() + ":" + data + "]";
    }

    /**
     * Levels "1" to "4" join that many leading parts with "|". Any other non-null level joins all
     * five parts. A null level yields "".
     */
    private String setByChoose() {
        String out = "";
        if (mFieldBean.getLevel() != null) {
            if (mFieldBean.getLevel().equals("1")) {                           //国家
                out += countriesData;
            } else if (mFieldBean.getLevel().equals("2")) {                     //国家|省份
                out += countriesData + "|";
                out += provinceData;
            } else if (mFieldBean.getLevel().equals("3")) {                    //国家|省份|城市
                out += countriesData + "|";
                out += provinceData + "|";
                out += cityData;
            } else if (mFieldBean.getLevel().equals("4")) {                    //国家|省份|城市|街道
                out += countriesData + "|";
                out += provinceData + "|";
                out += cityData + "|";
                out += streetData;
            } else {                                                              //国家|省份|城市|街道|地址  其他级别
                out += countriesData + "|";
                out += provinceData + "|";
                out += cityData + "|";
                out += streetData + "|";
                out += addressData;
            }
        }
        // With all parts empty, the join is only separators such as "||||", which is collapsed to
        // "".
        if (StringUtil.replaceAll(out, "|", "").equals("")) {
            out = "";
        }
        return out;
    }

    @Override
    public void setDefaultData(ReportQueryBean bean) {
        try {
            operatorState = AssetsManager.getReportOperatorEng2Cn(mView.getContext()).getString(bean.getOperator());
            String data = bean.getDestValue();
            if (data == null) {
                data = "";
            }
            if (data.contains("|")) {
                String[] address = StringUtil.analysisStringData(data, "\\|");
                setData(address);
            } else {
                addressData = data;
            }
            updataView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns parts in order. With fewer than five entries, the first missing index throws; the
     * exception is logged and the remaining parts keep their earlier values. For "CN|GD" only
     * country and province change.
     */
    private void setData(String[] data) {
        try {
            countriesData = data[0];
            provinceData = data[1];
            cityData = data[2];
            streetData = data[3];
            addressData = data[4];
        } catch (Exception e) {
            LoggerUtil.e(e);
        }

    }

    @Override
    public void updataView() {
        mView.setCountries(countriesData);
        mView.setProvince(provinceData);
        mView.setCity(cityData);
        mView.setStreet(streetData);
        mView.setAddress(addressData);
    }

    /**
     * Runs in the constructor, before any view is bound, and splits the default value the same way
     * setDefaultData does.
     */
    private void initModel() {
        String defaultValue = mFieldBean.getDefaultValue();

        if (!StringUtil.isNull(defaultValue)) {
            if (defaultValue.contains("|")) {
                String[] address = StringUtil.analysisStringData(defaultValue, "\\|");
                setData(address);
            } else {
                addressData = defaultValue;
            }
        }
    }


    @Override
    public void onDestroy() {

    }

    /**
     * The setters only store the part; the view is not refreshed.
     */
    public void setStreetData(String streetData) {
        this.streetData = streetData;
    }

    public void setCityData(String cityData) {
        this.cityData = cityData;
    }

    public void setProvinceData(String provinceData) {
        this.provinceData = provinceData;
    }

    public void setCountriesData(String countriesData) {
        this.countriesData = countriesData;
    }
}
