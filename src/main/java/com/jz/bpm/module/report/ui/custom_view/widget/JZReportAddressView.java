/*
 * Builds a report query filter for an address column, in one of two modes: chained country,
 * province, city and street spinners ("选择"), or free text typed in another input screen ("输入").
 * The address tree comes from AssetsManager. Picking an entry in one spinner fills the spinner
 * below it with that entry's children. The chosen names sit in the countriesData to addressData
 * fields. save and getDefaultSaveName read those fields, and setDefaultData writes them from a
 * saved bean and then drives the spinners to match. onBindFieldView must run before updataView,
 * setDefaultData or updataState, because those use the views it stores.
 */
package com.jz.bpm.module.report.ui.custom_view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.module.report.controller.JZReportBaseWidgetView;
import com.jz.bpm.module.report.controller.ReportViewHolder;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.ui.activities.ReportExcelActivity;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Address filter widget; it is its own spinner item listener, click listener and callback target
 * for the text input screen.
 */
public class JZReportAddressView extends JZReportBaseWidgetView implements View.OnClickListener,JZDefaultCallbackListener {

    /**
     * Top-level address entries loaded from assets; each one's children feed the next spinner
     * down.
     */
    ArrayList<DataSourceBean> AddressDataList;

    /**
     * Views taken from the bound holder in onBindFieldView; they stay null until then.
     */
    Spinner countriesSpinner, provinceSpinner, citySpinner, streetSpinner;
    TextView addressTextView;
    /**
     * The four spinner prompts are each list's first item, and onItemSelected compares names
     * against them so that picking a prompt stores nothing; the *Data strings hold the names
     * currently picked or typed.
     */
    String countriesEmpty = "请选择国家",
            provinceEmpty = "请选择省区",
            cityEmpty = "请选择市区",
            streetEmpty = "请选择街道",
            addressEmpty = "请入详细地址",

    countriesData = "", provinceData = "", cityData = "", streetData = "", addressData = "";
    LinearLayout spinnerLL;

    /**
     * The address tree is loaded once for each widget instance.
     */
    public JZReportAddressView(Context context, ReportTplDataBean.QueryColumnsEntity columnsEntity) {
        super(context, columnsEntity);
        AddressDataList = AssetsManager.getAddressDataList(context);
    }


    @Override
    public void onClick(View v) {
        // Asks for the text input screen with the column header as its title, passing this widget
        // as listener so the typed text returns through defaultCallback.
        EventOrder e = new EventOrder(JZReportEditView.class.getSimpleName(), ReportExcelActivity.class.getSimpleName(), "SHOW_INPUT", mQueryColumnsEntity.getHeader());
        e.setListener(this);
        EventBusUtil.post(null, e);
    }

    @Override
    public void onBindFieldView(ReportViewHolder holder) {
        // The holder must be a ReportAddressHolder, or this cast throws.
        ReportAddressHolder addressHolder = (ReportAddressHolder) holder;

        countriesSpinner = addressHolder.getCountriesSpinner();
        countriesSpinner.setOnItemSelectedListener(this);
        provinceSpinner = addressHolder.getProvinceSpinner();
        provinceSpinner.setOnItemSelectedListener(this);
        citySpinner = addressHolder.getCitySpinner();
        citySpinner.setOnItemSelectedListener(this);
        streetSpinner = addressHolder.getStreetSpinner();
        streetSpinner.setOnItemSelectedListener(this);
        addressTextView = addressHolder.getAddressTextView();
        addressTextView.setOnClickListener(this);
        spinnerLL = addressHolder.spinnerLL;

        // Only the country list has real entries at first; the lower spinners hold just their
        // prompt until the level above is picked.
        countriesSpinner.setAdapter(new AddressAdapter(mContext, getCountriesSourceData()));
        provinceSpinner.setAdapter(new AddressAdapter(mContext, getDefaultSourceData(provinceEmpty)));
        citySpinner.setAdapter(new AddressAdapter(mContext, getDefaultSourceData(cityEmpty)));
        streetSpinner.setAdapter(new AddressAdapter(mContext, getDefaultSourceData(streetEmpty)));
        addressTextView.setHint(addressEmpty);
        updataView();
    }


    @Override
    public void updataView() {

        initViewShow();

    }

    @Override
    public ReportQueryBean save() {

        // In choose mode the value is the joined parts from setByChoose; in input mode it is the
        // typed text.
        ReportQueryBean data = new ReportQueryBean();
        data.setId(mQueryColumnsEntity.getId());
        data.setOperator(getOperatorStateCn2Eng(this.operatorState));
        if (operatorState.equals("选择")) {
            data.setDestValue(setByChoose());
        } else {
            data.setDestValue(addressData);
        }
        // An empty value returns null instead of a bean.
        if (data.getDestValue().equals(""))
            data = null;
        return data;
    }

    @Override
    public String getDefaultSaveName() {
        // For example, header "地址" with parts "A|B" gives "[地址:A|B]"; an empty value gives null.
        String dataName = operatorState.equals("选择") ? setByChoose() : addressData;

        return StringUtil.isNull(dataName) ? null : "[" + mQueryColumnsEntity.getHeader() + ":" + dataName + "]";

    }

    // Joins the selected parts up to the configured level with "|"; empty if nothing was chosen
    private String setByChoose() {
        // For example, level "3" with country "A", province "B" and no city gives "A|B|". Any
        // level other than "1" to "4" (such as "5") adds street and detail, and a null level
        // returns "".
        String data = "";
        if (mQueryColumnsEntity.getLevel() != null) {
            if (mQueryColumnsEntity.getLevel().equals("1")) {
                data += countriesData;
            } else if (mQueryColumnsEntity.getLevel().equals("2")) {
                data += countriesData + "|";
                data += provinceData;
            } else if (mQueryColumnsEntity.getLevel().equals("3")) {
                data += countriesData + "|";
                data += provinceData + "|";
                data += cityData;
            } else if (mQueryColumnsEntity.getLevel().equals("4")) {
                data += countriesData + "|";
                data += provinceData + "|";
                data += cityData + "|";
                data += streetData;
            } else {

                data += countriesData + "|";
                data += provinceData + "|";
                data += cityData + "|";
                data += streetData + "|";
                data += addressData;
            }
        }
        // With nothing chosen at level "3" the string is "||", which strips to empty, so a lone
        // run of separators becomes "".
        if (StringUtil.replaceAll(data, "|", "").equals(""))
            data = "";
        return data;
    }

    @Override
    public void updataState(String newState) {
        // In choose mode the free-text field is shown next to the spinners only at level "5"; any
        // other state leaves visibility unchanged.
        if (newState.equals("选择")) {
            this.spinnerLL.setVisibility(View.VISIBLE);
            if ("5".equals(mQueryColumnsEntity.getLevel())) {
                this.addressTextView.setVisibility(View.VISIBLE);
            } else {
                this.addressTextView.setVisibility(View.GONE);
            }
        } else if (newState.equals("输入")) {
            spinnerLL.setVisibility(View.GONE);
            this.addressTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDefaultData(ReportQueryBean defaultData) {

        try {
            // The operator is stored in English on the bean and mapped back to the Chinese state.
            // In input mode the whole saved value goes into addressData. In choose mode it holds
            // the parts that setByChoose joined with "|", and each goes back to its own part.
            operatorState = OperatorEng2Cn.getString(defaultData.getOperator());
            addressData = defaultData.getDestValue();
            if (operatorState.equals("选择")) {
                // The four extra separators make sure there are always at least five parts: "A|B"
                // becomes "A|B||||", which splits to "A", "B", "", "", "" and more. The -1 limit
                // keeps the empty trailing parts.
                String[] parts = (addressData + "||||").split("\\|", -1);
                countriesData = parts[0];
                provinceData = parts[1];
                cityData = parts[2];
                streetData = parts[3];
                addressData = parts[4];
                // Only the country is selected directly; each selection then cascades through
                // onItemSelected, which picks the stored province, city and street in turn.
                chooseAddress(countriesSpinner, countriesData);
            }
            updataView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViewShow() {
        // The row layouts are looked up on each call rather than kept in fields.
        LinearLayout countries = (LinearLayout) mViewHolder.itemView.findViewById(R.id.LL_countries);
        LinearLayout province = (LinearLayout) mViewHolder.itemView.findViewById(R.id.LL_province);
        LinearLayout city = (LinearLayout) mViewHolder.itemView.findViewById(R.id.LL_city);
        LinearLayout street = (LinearLayout) mViewHolder.itemView.findViewById(R.id.LL_street);
        // Input mode shows the typed text and leaves the spinner rows as they are; updataState
        // hides their container.
        if (operatorState.equals("输入")) {
            addressTextView.setVisibility(View.VISIBLE);
            this.addressTextView.setText(addressData);
        } else {

            // Splits the stored value only when it contains a separator, so a plain value leaves
            // the array empty.
            String[] address = {};
            if (addressData != null && addressData.contains("|")) {
                address = StringUtil.analysisStringData(addressData, "\\|");
            }
            // The level sets how many rows are visible: "1" shows only country, and each step up
            // to "4" adds one more row. Any other non-null level shows all four plus the detail
            // field. A null level changes nothing.
            if (mQueryColumnsEntity.getLevel() != null) {

                if (mQueryColumnsEntity.getLevel().equals("1")) {
                    countries.setVisibility(View.VISIBLE);
                    province.setVisibility(View.GONE);
                    city.setVisibility(View.GONE);
                    street.setVisibility(View.GONE);
                    addressTextView.setVisibility(View.GONE);
                } else if (mQueryColumnsEntity.getLevel().equals("2")) {
                    countries.setVisibility(View.VISIBLE);
                    province.setVisibility(View.VISIBLE);
                    city.setVisibility(View.GONE);
                    street.setVisibility(View.GONE);
                    addressTextView.setVisibility(View.GONE);
                    if (address.length > 1 && address[1] != null) {

                    }

                } else if (mQueryColumnsEntity.getLevel().equals("3")) {
                    countries.setVisibility(View.VISIBLE);
                    province.setVisibility(View.VISIBLE);
                    city.setVisibility(View.VISIBLE);
                    street.setVisibility(View.GONE);
                    addressTextView.setVisibility(View.GONE);
                } else if (mQueryColumnsEntity.getLevel().equals("4")) {
                    countries.setVisibility(View.VISIBLE);
                    province.setVisibility(View.VISIBLE);
                    city.setVisibility(View.VISIBLE);
                    street.setVisibility(View.VISIBLE);
                    addressTextView.setVisibility(View.GONE);
                } else {
                    countries.setVisibility(View.VISIBLE);
                    province.setVisibility(View.VISIBLE);
                    city.setVisibility(View.VISIBLE);
                    street.setVisibility(View.VISIBLE);
                    addressTextView.setVisibility(View.VISIBLE);
                }
            }

        }


    }

    /**
     * Holds the address widget's views for a report row; the list callbacks it must implement do
     * nothing here.
     */
    public static class ReportAddressHolder extends ReportViewHolder {

        Spinner countriesSpinner, provinceSpinner, citySpinner, streetSpinner;


        TextView addressTextView;
        LinearLayout spinnerLL;

        public ReportAddressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(final View itemView) {
            // Inflates the address layout into the row's view_bg container before any lookups run.
            LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_view_report_selector_address, null, false);
            LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.view_bg);
            bg.addView(view);

            // These lookups go through itemView, so they work only because the inflated layout was
            // added to bg above.
            countriesSpinner = (Spinner) itemView.findViewById(R.id.spinner_countries);
            provinceSpinner = (Spinner) itemView.findViewById(R.id.spinner_province);
            citySpinner = (Spinner) itemView.findViewById(R.id.spinner_city);
            streetSpinner = (Spinner) itemView.findViewById(R.id.spinner_street);

            addressTextView = (TextView) itemView.findViewById(R.id.textView_address);
            spinnerLL = (LinearLayout) itemView.findViewById(R.id.LL_spinner);
        }

        @Override
        protected void editValueReturn(String elementName, String type, String value) {

        }

        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void register() {

        }

        @Override
        public void unregister() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        protected void updataView() {

        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void onEventMainThread(EventOrder e) {

        }

        public Spinner getCountriesSpinner() {
            return countriesSpinner;
        }

        public void setCountriesSpinner(Spinner countriesSpinner) {
            this.countriesSpinner = countriesSpinner;
        }

        public Spinner getProvinceSpinner() {
            return provinceSpinner;
        }

        public void setProvinceSpinner(Spinner provinceSpinner) {
            this.provinceSpinner = provinceSpinner;
        }

        public Spinner getCitySpinner() {
            return citySpinner;
        }

        public void setCitySpinner(Spinner citySpinner) {
            this.citySpinner = citySpinner;
        }

        public Spinner getStreetSpinner() {
            return streetSpinner;
        }

        public void setStreetSpinner(Spinner streetSpinner) {
            this.streetSpinner = streetSpinner;
        }

        public TextView getAddressTextView() {
            return addressTextView;
        }

        public void setAddressTextView(TextView addressTextView) {
            this.addressTextView = addressTextView;
        }
    }

    @Override
    public void defaultCallback(String viewID, EventOrder order) {

        // Other orders are ignored; the typed text replaces addressData and is shown again.
        if (order.getOrder().equals("EDITTEXT_TEXT")) {
            addressData = order.getValue().toString();
            updataView();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        super.onItemSelected(adapterView, view, i, l);
        // Prompt items are also DataSourceBean objects, so the name checks below are what filter
        // them out.
        Object data = adapterView.getSelectedItem();
        if (data instanceof DataSourceBean) {
            DataSourceBean dataSourceBean = (DataSourceBean) adapterView.getSelectedItem();
            // A non-placeholder pick stores its name. If it has children, they become the next
            // spinner's items, and the next part's stored name is chosen there when listed.
            if (adapterView == countriesSpinner && !dataSourceBean.getName().equals(countriesEmpty)) {
                countriesData = dataSourceBean.getName();
                if (dataSourceBean.getChilden() != null && dataSourceBean.getChilden().size() > 0)
                    provinceSpinner.setAdapter(new AddressAdapter(mContext, dataSourceBean.getChilden()));
                chooseAddress(provinceSpinner, provinceData);

            } else if (adapterView == provinceSpinner && !dataSourceBean.getName().equals(provinceEmpty)) {
                provinceData = dataSourceBean.getName();
                if (dataSourceBean.getChilden() != null && dataSourceBean.getChilden().size() > 0)
                    citySpinner.setAdapter(new AddressAdapter(mContext, dataSourceBean.getChilden()));
                chooseAddress(citySpinner, cityData);
            } else if (adapterView == citySpinner && !dataSourceBean.getName().equals(cityEmpty)) {
                cityData = dataSourceBean.getName();
                if (dataSourceBean.getChilden() != null && dataSourceBean.getChilden().size() > 0)
                    streetSpinner.setAdapter(new AddressAdapter(mContext, dataSourceBean.getChilden()));
                chooseAddress(streetSpinner, streetData);
            } else if (adapterView == streetSpinner && !dataSourceBean.getName().equals(streetEmpty)) {
                // Street is the lowest spinner, so no cascade follows.
                streetData = dataSourceBean.getName();
            }
        }
    }

    /**
     * Selects the entry named itemData if the spinner lists it; onItemSelected then fills and
     * selects the spinner below.
     */
    private void chooseAddress(Spinner adapterView, String itemData) {
        for (int i = 0; i < adapterView.getCount(); i++) {
            // The cast holds because each list comes from an AddressAdapter of DataSourceBean. The
            // loop runs through every item, so with duplicate names the last match stays selected.
            if (((DataSourceBean) adapterView.getItemAtPosition(i)).getName().equals(itemData)) {
                adapterView.setSelection(i);
            }
        }
    }

    /**
     * Builds a one-item list that holds only the prompt for a lower spinner.
     */
    private ArrayList getDefaultSourceData(String dataName) {
        ArrayList<DataSourceBean> countries = new ArrayList<>();
        DataSourceBean dataSourceBean = new DataSourceBean();
        dataSourceBean.setName(dataName);
        countries.add(dataSourceBean);
        return countries;
    }

    private ArrayList getCountriesSourceData() {
        // The prompt goes first, so position 0, the initial selection, stores no country.
        ArrayList<DataSourceBean> countries = new ArrayList<>();
        DataSourceBean dataSourceBean = new DataSourceBean();
        dataSourceBean.setName(countriesEmpty);
        countries.add(dataSourceBean);
        countries.addAll(AddressDataList);
        return countries;
    }

    /**
     * Spinner adapter that shows each DataSourceBean's name in a centred text cell.
     */
    class AddressAdapter extends JZBaseAdapter<DataSourceBean> {

        public AddressAdapter(Context context) {
            super(context);
        }

        public AddressAdapter(Context context, ArrayList datas) {
            super(context, datas);
        }

        @Override
        protected JZCellHolder createCellHolder(View cellView) {

            AddressHolder holder = new AddressHolder();
            holder.textView = (TextView) cellView.findViewById(R.id.textView);
            return holder;
        }

        @Override
        protected View bindData(int position, View indexView, ViewGroup parent, JZCellHolder holder) {
            // The holder comes from createCellHolder, so the cast to AddressHolder holds.
            AddressHolder textHolder = (AddressHolder) holder;
            DataSourceBean data = getItem(position);
            textHolder.textView.setText(data.getName());
            return null;
        }

        @Override
        public View createCellView() {
            return mInflater.inflate(R.layout.component_view_text_centre, null);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class AddressHolder extends JZCellHolder {
            TextView textView;
        }
    }
}
