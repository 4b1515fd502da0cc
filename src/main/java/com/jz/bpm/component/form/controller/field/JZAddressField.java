/*
 * Edits a postal address as a cascade of country, province, city and street picks, plus free-text
 * detail address, postal code and latitude/longitude. Values come from the form as orders in
 * onEventMainThread and from the user through onClick. onClick opens either a list dialog or the
 * page's shared text editor, and their results return through savaDialogData or defaultCallback.
 * Every change is written into the one JZAddressFieldData held in mFieldData, and updataView
 * copies it into the text views that onBindFieldView takes from an AddressHolder. mFieldData is
 * assigned only in initBaseViewData, so every other method relies on that call having run first.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.controller.fragment.ReEditTextDialogFragment;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.ViewDataSource;
import com.jz.bpm.component.form.model.fieldData.JZAddressFieldData;
import com.jz.bpm.component.function.map.ui.fragment.JZMapFragment;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

/**
 * Serves as the click listener for its own views and as the callback passed to the page's shared
 * text editor, so both kinds of edit report back to this same instance.
 */
public class JZAddressField extends JZBaseView implements View.OnClickListener, JZDefaultCallbackListener {

    public static final String TYPE = "VIEW";
    public static final String TAG = "JZAddress";

    /**
     * These view references stay null until onBindFieldView assigns them from a holder, and they
     * always point at the most recently bound holder's views.
     */
    TextView countriesTV;
    TextView provinceTV;
    TextView cityTV;
    TextView streetTV;
    TextView addressTV;
    TextView codeTV;
    TextView lonTV;
    TextView latTV;
    JZIconTextView map;

    /**
     * Holds the eight displayed values and the child list currently offered at each cascade level;
     * all edits and serialization go through it.
     */
    JZAddressFieldData mFieldData;

    public JZAddressField(Context context, FormTplDataFieldsBean mFieldsBean, String fatherType, String fatherID) {
        super(context, mFieldsBean, fatherType, fatherID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventOrder order) {

    }

    /**
     * 观察者模式，监听用户事件
     *
     */
    @Override
    public void onEventMainThread(EventOrder order) {
        // An order is handled when it is addressed to this field's ViewID or to the id named by
        // the passive value rule, so orders for that other id also drive this field.
        if (order.getID().equals(ViewID) || order.getID().equals(mFieldsBean.getPassiveValueRule())) {
            // INIT_RUN and INIT do the same reload from the item; INIT also clears isRunAutoFill
            // for the duration of the load.
            if (order.getOrder().equals("INIT_RUN")) {

                FormDataItemBean item = (FormDataItemBean) order.getValue();

                setmFormDataItemBean(item);
                setRoleActionBean(item);

                // initData gets the item's value as a string, so the item's value must not be null
                // here.
                mFieldData.initData(item.getValue().toString());
                initNewDataList();
                setDataByOutside(item.getValue());

            } else if (order.getOrder().equals("INIT")) {

                // isRunAutoFill is false only between here and the reset below; if anything in
                // between throws, it stays false.
                isRunAutoFill = false;

                FormDataItemBean item = (FormDataItemBean) order.getValue();

                setmFormDataItemBean(item);
                setRoleActionBean(item);

                mFieldData.initData(item.getValue().toString());
                initNewDataList();
                setDataByOutside(item.getValue());

                isRunAutoFill = true;

            } else if (order.getOrder().equals("SET")) {
                // IDLink is replaced only when the order carries one; otherwise the previous link
                // is kept.
                if (order.getIDLink() != null) IDLink = order.getIDLink();

                FormDataItemBean item = (FormDataItemBean) order.getValue();

                setmFormDataItemBean(item);
                setRoleActionBean(item);
                setDataByOutside(item.getValue());

            } else if (order.getOrder().equals("SET_ONLY")) {

                // SET_ONLY skips the item and role bookkeeping and leaves mTriggerType as it was;
                // it only updates the data and redraws.
                FormDataItemBean item = (FormDataItemBean) order.getValue();
                setData(item.getValue());

            } else if (order.getOrder().equals("REPLACE_LOCATION")) {
                // The order carries latitude in its value and longitude in its second value.
                String lat = order.getValue().toString();
                String lon = order.getSecondValue().toString();
                mFieldData.setLon(lon);
                mFieldData.setLat(lat);
                updataView();

            } else if (order.getOrder().equals("REEDITTEXT_SAVE_DATA")) {
                /**
                 * 保存键盘数据
                 */
                String level = order.getName();
                // The order name gives the level the choice was made at ("countries", "province",
                // "city" or "street"), which savaDialogData uses to decide which levels to reset.
                DataSourceBean item = (DataSourceBean) order.getValue();
                savaDialogData(level, item);
            }
        }
    }

    @Override
    protected void initData() {
        ViewDataSource ds = new ViewDataSource(mContext, mFieldsBean);
    }

    private void initNewDataList() {
    }

    @Override
    public void updataView() {
        // When the field is not attached to a window, this returns before updataChangeView as
        // well, so neither refresh runs.
        if (!isOnWindow()) return;
        // Only countriesTV and latTV are checked, because onBindFieldView assigns all the views
        // together.
        if (!(mFieldData == null || countriesTV == null || latTV == null)) {
            countriesTV.setText(mFieldData.getCountries());
            provinceTV.setText(mFieldData.getProvince());
            cityTV.setText(mFieldData.getCity());
            streetTV.setText(mFieldData.getStreet());
            addressTV.setText(mFieldData.getAddress());
            codeTV.setText(mFieldData.getTextCode());
            lonTV.setText(mFieldData.getLon());
            latTV.setText(mFieldData.getLat());
        }
        updataChangeView();
    }


    @Override
    protected String returnViewValue() {
        return mFieldData.returnViewValue();
    }

    @Override
    public void setDataByInside(Object object) {
        // The argument is ignored: the current mFieldData is serialized and pushed back in with
        // the trigger marked INSIDE. Every user edit ends up here through defaultCallback.
        mTriggerType = "INSIDE";
        setData(returnViewValue());
    }

    @Override
    public void setDataByOutside(Object object) {
        mTriggerType = "OUTSIDE";
        setData(object);
    }

    @Override
    protected void setData(Object object) {
        // The object is turned into a string before parsing, so a null object throws here.
        mFieldData.setData(object.toString());
        updataView();
    }

    @Override
    public void setEmpty() {
        // Clears the data and replaces the form item with a fresh one, then pushes the empty
        // serialization as an OUTSIDE change. setEmptyOnly below clears and redraws only.
        mFieldData.setEmpty();
        mFormDataItemBean = new FormDataItemBean();
        setDataByOutside(mFieldData.returnViewValue());
    }

    @Override
    public void setEmptyOnly() {
        mFieldData.setEmpty();
        updataView();
    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        // The address hierarchy loaded from assets becomes the top-level list, which
        // getDataSources returns for "countries".
        mFieldData = new JZAddressFieldData(mFieldsBean, this);
        mFieldData.setDataList(AssetsManager.getAddressDataList(mContext));
        return mFieldData;
    }

    @Override
    public void onClick(View v) {

        // Each cascade level can be opened only after its parent level has a value. If the parent
        // is empty, a toast asks for it instead. For example, tapping the city view while the
        // province is "" prompts for the province and opens no dialog.
        if (v == countriesTV) {
            showDialog(mFieldData.getCountries(), "countries");
        } else if (v == provinceTV) {
            // The comparison calls equals on the getter's result, so it needs these getters to
            // return non-null strings.
            if (mFieldData.getCountries().equals("")) {
                StringUtil.showToast(mContext, "请选择国家");
            } else {
                showDialog(mFieldData.getProvince(), "province");
            }
        } else if (v == cityTV) {
            if (mFieldData.getProvince().equals("")) {
                StringUtil.showToast(mContext, "请选择省级");
            } else {
                showDialog(mFieldData.getCity(), "city");
            }
        } else if (v == streetTV) {
            if (mFieldData.getCity().equals("")) {
                StringUtil.showToast(mContext, "请选择市级");
            } else {
                showDialog(mFieldData.getStreet(), "street");
            }
        } else if (v == map) {
            /**
             * 定位请求
             */
            JZMapFragment mJZMapFragment = JZMapFragment.newInstance(getValue().toString(), mFieldsBean.getId());
            // The map fragment gets the current serialized value and the field id. It is added
            // only when the context is a JZBaseActivity; otherwise the tap does nothing.
            if (mContext instanceof JZBaseActivity) {
                JZBaseActivity mJZBaseActivity = (JZBaseActivity) mContext;
                FManager.addFragment(mJZBaseActivity, mJZMapFragment, mContext.getResources().getString(R.string.baidumap));
            }
        } else if (v == addressTV) {
            // The free-text parts open the page's shared editor with this instance as the
            // callback. The key passed in ("address", "code", "lat", "lon") is matched against the
            // event ID in the SAVE_VALUE branch of defaultCallback. If the context is not a
            // JZBasePageActivity, the tap does nothing.
            if (mContext instanceof JZBasePageActivity) {
                JZBasePageActivity mJZBasePageActivity = (JZBasePageActivity) mContext;
                mJZBasePageActivity.getGlobalEditText().open(mFieldsBean, this, mFieldData.getAddress(), "address", mFieldsBean.getCaption() + " - 详细地址");
            }
        } else if (v == codeTV) {
            if (mContext instanceof JZBasePageActivity) {
                JZBasePageActivity mJZBasePageActivity = (JZBasePageActivity) mContext;
                mJZBasePageActivity.getGlobalEditText().open(mFieldsBean, this, mFieldData.getCode(), "code", mFieldsBean.getCaption() + " - 邮政编码");
            }
        } else if (v == latTV) {
            if (mContext instanceof JZBasePageActivity) {
                JZBasePageActivity mJZBasePageActivity = (JZBasePageActivity) mContext;
                mJZBasePageActivity.getGlobalEditText().open(mFieldsBean, this, mFieldData.getLat(), "lat", mFieldsBean.getCaption() + " - 北纬");
            }
        } else if (v == lonTV) {
            if (mContext instanceof JZBasePageActivity) {
                JZBasePageActivity mJZBasePageActivity = (JZBasePageActivity) mContext;
                mJZBasePageActivity.getGlobalEditText().open(mFieldsBean, this, mFieldData.getLon(), "lon", mFieldsBean.getCaption() + " - 东经");
            }
        }
    }

    private void showDialog(String defaultText, String level) {
        // The dialog is tied to this field's view id and to the level. The level values are the
        // ones getDataSources and savaDialogData switch on.
        ReEditTextDialogFragment newFragment = ReEditTextDialogFragment.newInstance(getViewID(), defaultText, level);
        newFragment.show(FManager.getDefault().fManager, "dialog");
    }

    /**
     * Returns the list offered at a level. An unknown level gets a new empty list, and a null
     * value throws. The deeper lists hold only what the last pick at the parent level loaded.
     */
    public ArrayList<DataSourceBean> getDataSources(String value) {
        if (value.equals("countries")) {
            return mFieldData.getDataList();
        } else if (value.equals("province")) {
            return mFieldData.getProvinceList();
        } else if (value.equals("city")) {
            return mFieldData.getCityList();
        } else if (value.equals("street")) {
            return mFieldData.getStreetList();
        } else {
            return new ArrayList<DataSourceBean>();
        }
    }

    /**
     * Both branches change mFieldData. Any order, known or not, then ends in setDataByInside.
     */
    @Override
    public void defaultCallback(String order, EventOrder event) {
        /**
         * 不同的回调动作
         */
        if (order.equals("SETTEXT_AND_CLOSE")) {
            DataSourceBean bean = (DataSourceBean) event.getValue();
            // Picking at one level resets every deeper level. Its name becomes "", and its list
            // becomes empty, except the next level down, which gets the chosen node's children.
            // For example, picking a province sets city and street to "", loads the province's
            // children as the city list and empties the street list.
            if (event.getID().equals("countries")) {
                mFieldData.setCountries(bean.getName());
                mFieldData.setProvince("");
                mFieldData.setProvinceList(bean.getChilden());
                mFieldData.setCity("");
                mFieldData.setCityList(new ArrayList<DataSourceBean>());
                mFieldData.setStreet("");
                mFieldData.setStreetList(new ArrayList<DataSourceBean>());
            } else if (event.getID().equals("province")) {
                mFieldData.setProvince(bean.getName());
                mFieldData.setCity("");
                mFieldData.setCityList(bean.getChilden());
                mFieldData.setStreet("");
                mFieldData.setStreetList(new ArrayList<DataSourceBean>());
            } else if (event.getID().equals("city")) {
                mFieldData.setCity(bean.getName());
                mFieldData.setStreet("");
                mFieldData.setStreetList(bean.getChilden());
            } else if (event.getID().equals("street")) {
                mFieldData.setStreet(bean.getName());
            }
            // The whole view is redrawn because several levels may have changed.
            updataView();

        } else if (order.equals("SAVE_VALUE")) {
            // Only the one edited text view is updated here, without updataView's null and
            // attachment checks.
            String value = event.getValue().toString();
            if (event.getID().equals("address")) {
                mFieldData.setAddress(value);
                addressTV.setText(mFieldData.getAddress());
            } else if (event.getID().equals("code")) {
                mFieldData.setCode(value);
                codeTV.setText(mFieldData.getCode());
            } else if (event.getID().equals("lat")) {
                mFieldData.setLat(value);
                latTV.setText(mFieldData.getLat());
            } else if (event.getID().equals("lon")) {
                mFieldData.setLon(value);
                lonTV.setText(mFieldData.getLon());
            }
        }

        // Publishes the edited value to the form as an INSIDE change.
        setDataByInside(null);

    }

    /**
     * 保存地址数据
     */
    private void savaDialogData(String level, DataSourceBean dataSourceBean) {
        // Applies the same cascade reset as SETTEXT_AND_CLOSE but only redraws; it does not call
        // setDataByInside. A null level is ignored, and an unknown level still triggers a redraw.
        if (level != null) {
            if (level.equals("countries")) {
                mFieldData.setCountries(dataSourceBean.getName());
                mFieldData.setProvince("");
                mFieldData.setProvinceList(dataSourceBean.getChilden());
                mFieldData.setCity("");
                mFieldData.setCityList(new ArrayList<DataSourceBean>());
                mFieldData.setStreet("");
                mFieldData.setStreetList(new ArrayList<DataSourceBean>());
            } else if (level.equals("province")) {
                mFieldData.setProvince(dataSourceBean.getName());
                mFieldData.setCity("");
                mFieldData.setCityList(dataSourceBean.getChilden());
                mFieldData.setStreet("");
                mFieldData.setStreetList(new ArrayList<DataSourceBean>());
            } else if (level.equals("city")) {
                mFieldData.setCity(dataSourceBean.getName());
                mFieldData.setStreet("");
                mFieldData.setStreetList(dataSourceBean.getChilden());
            } else if (level.equals("street")) {
                mFieldData.setStreet(dataSourceBean.getName());
            }
            updataView();
        }
    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        // The holder must be an AddressHolder, or the cast throws.
        AddressHolder addressHolder = (AddressHolder) holder;
        countriesTV = addressHolder.getCountriesTV();
        provinceTV = addressHolder.getProvinceTV();
        cityTV = addressHolder.getCityTV();
        streetTV = addressHolder.getStreetTV();
        addressTV = addressHolder.getAddressTV();
        codeTV = addressHolder.getCodeTV();
        lonTV = addressHolder.getLonTV();
        latTV = addressHolder.getLatTV();
        map = addressHolder.getMap();

        // Every view routes clicks to this field's onClick, which tells them apart by comparing
        // references against the fields just assigned.
        countriesTV.setOnClickListener(this);
        provinceTV.setOnClickListener(this);
        cityTV.setOnClickListener(this);
        streetTV.setOnClickListener(this);
        addressTV.setOnClickListener(this);
        codeTV.setOnClickListener(this);
        latTV.setOnClickListener(this);
        lonTV.setOnClickListener(this);
        map.setOnClickListener(this);
        // Redraws at the end so the newly bound views show the current data.
        updataView();
    }

    /**
     * Inflates the address layout into the shared item view's view_bg container and looks up the
     * nine child views once.
     */
    public static class AddressHolder extends FormViewHolder {

        TextView countriesTV;
        TextView provinceTV;
        TextView cityTV;
        TextView streetTV;
        TextView addressTV;
        TextView codeTV;
        TextView lonTV;
        TextView latTV;
        JZIconTextView map;

        public AddressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            LayoutInflater mInflater = (LayoutInflater) (itemView.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The content is inflated without a parent and then added to view_bg. Looking the
            // views up from itemView works because the content is by then one of its descendants.
            View contentView = mInflater.inflate(R.layout.item_view_address, null, false);
            LinearLayout mLinearLayout = (LinearLayout) itemView.findViewById(R.id.view_bg);
            mLinearLayout.addView(contentView);
            countriesTV = (TextView) itemView.findViewById(R.id.countries_textview);
            provinceTV = (TextView) itemView.findViewById(R.id.province_textview);
            cityTV = (TextView) itemView.findViewById(R.id.city_textview);
            streetTV = (TextView) itemView.findViewById(R.id.street_textview);
            addressTV = (TextView) itemView.findViewById(R.id.address_textview);
            codeTV = (TextView) itemView.findViewById(R.id.code_textview);
            latTV = (TextView) itemView.findViewById(R.id.map_lat_textview);
            lonTV = (TextView) itemView.findViewById(R.id.map_lon_textview);
            map = (JZIconTextView) itemView.findViewById(R.id.icontext_map);
        }

        @Override
        public void setViewEnable(boolean state) {
            // Turns all nine address views on or off together with the base holder's own state.
            super.setViewEnable(state);
            countriesTV.setEnabled(state);
            provinceTV.setEnabled(state);
            cityTV.setEnabled(state);
            streetTV.setEnabled(state);
            addressTV.setEnabled(state);
            codeTV.setEnabled(state);
            latTV.setEnabled(state);
            lonTV.setEnabled(state);
            map.setEnabled(state);
        }

        public JZIconTextView getMap() {
            return map;
        }

        public TextView getCountriesTV() {
            return countriesTV;
        }

        public TextView getProvinceTV() {
            return provinceTV;
        }

        public TextView getCityTV() {
            return cityTV;
        }

        public TextView getStreetTV() {
            return streetTV;
        }

        public TextView getAddressTV() {
            return addressTV;
        }

        public TextView getCodeTV() {
            return codeTV;
        }

        public TextView getLonTV() {
            return lonTV;
        }

        public TextView getLatTV() {
            return latTV;
        }
    }
}
