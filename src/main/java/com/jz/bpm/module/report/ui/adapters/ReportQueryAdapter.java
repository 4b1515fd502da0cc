/*
 * Adapter for a report's advanced query form, where each row edits one query column. getListData
 * wraps each column entity in a ReporItemPresenterImpl, and getItemViewType picks one of three
 * holder kinds from the column's address flag and data type. At bind time the item's presenter
 * fills the holder. Each holder reads its operator spinner, shows or hides its input widgets for
 * the chosen operator and sends edited values back to its presenter. Rows ask for a rebind through
 * updataView, which calls notifyItemChanged for the holder's position.
 */
package com.jz.bpm.module.report.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.AddressAdapter;
import com.jz.bpm.component.adapter.RecyclerFaultToleranceAdapter;
import com.jz.bpm.component.adapter.TextCentreAdapter;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.module.report.controller.ReportViewHolder;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.presenter.ReporItemPresenter;
import com.jz.bpm.module.report.presenter.ReporItemPresenterImpl;
import com.jz.bpm.module.report.presenter.ReportWidgetPresenterAddressImpl;
import com.jz.bpm.module.report.presenter.ReportWidgetPresenterCalendarImpl;
import com.jz.bpm.module.report.presenter.ReportWidgetPresenterEditTextImpl;
import com.jz.bpm.module.report.view.ReportWidgetViewAddress;
import com.jz.bpm.module.report.view.ReportWidgetViewCalendar;
import com.jz.bpm.module.report.view.ReportWidgetViewEditView;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

/**
 * 复杂查询列表
 */
public class ReportQueryAdapter extends RecyclerFaultToleranceAdapter<ReporItemPresenter, ReportViewHolder> {
    /**
     * View-type codes compared with the column entity's data type in getItemViewType; 9 is the
     * code returned for any column flagged as an address.
     */
    private static final int DATATYPE_ONE_TEXT = 0;
    private static final int DATATYPE_TWO_TEXT = 1;
    private static final int DATATYPE_CALENDAR = 2;
    private static final int DATATYPE_REGION = 9;
    /**
     * Keys passed to the picker and edit dialogs and handed back with the result, so each callback
     * can tell which field produced the value.
     */
    private static final String KEY_DATA = "DATA";
    private static final String KEY_DATA_END = "DATA_END";
    private static final String KEY_TIME = "TIME";
    private static final String KEY_TIME_END = "TIME_END";
    private static final String KEY_LIST = "LIST";

    /**
     * Operator labels as shown in the operator spinner; the holders compare the selected item with
     * them by String.equals to decide which inputs are visible.
     */
    private static final String OPERATION_RANGE_VALUE = "数值范围";
    private static final String OPERATION_TIME = "时间段";

    /**
     * The six comparison operators that need a single date, and time when enabled, in the calendar
     * row.
     */
    private static final String OPERATION_TIME_EQUAL = "等于";
    private static final String OPERATION_TIME_NOTEQUAL = "不等于";
    private static final String OPERATION_TIME_MAX = "大于";
    private static final String OPERATION_TIME_MIN = "小于";
    private static final String OPERATION_TIME_MAXEQUAL = "大于等于";
    private static final String OPERATION_TIME_MINEQUAL = "小于等于";

    /**
     * Address operator that swaps the region spinners for the free-text address field.
     */
    private static final String OPERATION_ADDRESS_EMPTY = "输入";


    public ReportQueryAdapter(Context context) {
        super(context);
    }

    /**
     * The address flag wins over the data type: a column with isAddress true and dataType 2 gives
     * 9 and gets an address row. A non-address column whose dataType is 9 also gets an address
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        final ReportTplDataBean.QueryColumnsEntity entity = getItem(position).getColumnsEntity();
        return entity.isIsAddress() ? DATATYPE_REGION : entity.getDataType();
    }

    /**
     * Both text view types share one layout and holder class; the holder itself tells them apart
     * by data type on click. The switch has no default, so any other view type leaves holder null.
     */
    @Override
    public ReportViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        ReportViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case DATATYPE_ONE_TEXT:
                view = View.inflate(mContext, R.layout.item_view_report_widget_edittext, null);
                holder = new ReportEditTextHolder(view);
                break;
            case DATATYPE_TWO_TEXT:
                view = View.inflate(mContext, R.layout.item_view_report_widget_edittext, null);
                holder = new ReportEditTextHolder(view);
                break;
            case DATATYPE_CALENDAR:
                view = View.inflate(mContext, R.layout.item_view_report_widget_calendar, null);
                holder = new ReportCalendarHolder(view);
                break;
            case DATATYPE_REGION:
                view = View.inflate(mContext, R.layout.item_view_report_widget_address, null);
                holder = new ReportAddressHolder(view);

        }
        return holder;
    }

    /**
     * Binding is left to the item's presenter, which receives the holder and its UI bus; the
     * adapter itself writes nothing into the row.
     */
    @Override
    public void callOnBindViewHolder(ReportViewHolder h, int p) throws Exception {
        getItem(p).callOnBindViewHolder(h, h.getUiBus(), p);
    }

    /**
     * Builds a new presenter list in input order, one ReporItemPresenterImpl per column; a null
     * input gives an empty list. The adapter's own data is not changed here, so the caller must
     * hand the result to the adapter.
     */
    public ArrayList<ReporItemPresenter> getListData(ArrayList<ReportTplDataBean.QueryColumnsEntity> listData) {
        ArrayList<ReporItemPresenter> list = new ArrayList<>();
        if (listData != null) {
            for (ReportTplDataBean.QueryColumnsEntity queryColumnsEntity : listData) {
                ReporItemPresenter presenter = new ReporItemPresenterImpl(queryColumnsEntity);
                list.add(presenter);
            }
        }
        return list;
    }

    /**
     * Row for date columns: a start date and an end date row, plus optional start and end time
     * rows, chosen through picker dialogs whose results arrive in getViewValue.
     */
    @SuppressWarnings("all")
    public class ReportCalendarHolder extends ReportViewHolder implements ReportWidgetViewCalendar, View.OnClickListener, JZFieldViewValueListener {
        ReportWidgetPresenterCalendarImpl calendarPresenter;
        RelativeLayout dateRL;
        RelativeLayout dateEndRL;
        RelativeLayout timeRL;
        RelativeLayout timeEndRL;
        TextView dateTV;
        TextView dateEndTV;
        TextView timeTV;
        TextView timeEndTV;
        /**
         * Set by showTime and hideTime and read only inside updataState, so a change shows up in
         * the views on the next updataState call.
         */
        boolean isShowTime;

        public ReportCalendarHolder(View itemView) {
            super(itemView);
        }

        /**
         * All four picker rows use this holder as their click listener; onClick tells them apart
         * by view identity.
         */
        @Override
        protected void initView(View itemView) {
            dateRL = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            dateEndRL = (RelativeLayout) itemView.findViewById(R.id.rl_data_end);
            timeRL = (RelativeLayout) itemView.findViewById(R.id.rl_time);
            timeEndRL = (RelativeLayout) itemView.findViewById(R.id.rl_time_end);
            dateTV = (TextView) itemView.findViewById(R.id.data_text);
            dateEndTV = (TextView) itemView.findViewById(R.id.data_end_text);
            timeTV = (TextView) itemView.findViewById(R.id.time_text);
            timeEndTV = (TextView) itemView.findViewById(R.id.time_end_text);
            dateRL.setOnClickListener(this);
            dateEndRL.setOnClickListener(this);
            timeRL.setOnClickListener(this);
            timeEndRL.setOnClickListener(this);

        }


        /**
         * Only a non-null, non-empty String from the operator spinner is used. The presenter
         * records the operator before the visibility is updated.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent == spinner) {
                final Object obj = mSpinnerAdapter.getItem(position);
                if (obj != null && !obj.equals("") && obj instanceof String) {
                    final String value = obj.toString();
                    calendarPresenter.setOperatorState(value);
                    updataState(value);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void setKey(String key) {

        }

        /**
         * Asks the adapter to rebind this row, so the presenter can push its current values back
         * into the views.
         */
        @Override
        public void updataView() {
            notifyItemChanged(position);
        }

        /**
         * OPERATION_TIME shows the start and end dates, with both time rows following isShowTime.
         * Any of the six comparison operators shows only the start date, and the start time if
         * isShowTime. Any other label hides all four rows.
         */
        @Override
        public void updataState(String state) {

            if (state.equals(OPERATION_TIME)) {
                dateRL.setVisibility(View.VISIBLE);
                dateEndRL.setVisibility(View.VISIBLE);
                if (isShowTime) {
                    timeRL.setVisibility(View.VISIBLE);
                    timeEndRL.setVisibility(View.VISIBLE);
                } else {
                    timeRL.setVisibility(View.GONE);
                    timeEndRL.setVisibility(View.GONE);
                }
            } else if (state.equals(OPERATION_TIME_EQUAL) || state.equals(OPERATION_TIME_NOTEQUAL) || state.equals(OPERATION_TIME_MAX) || state.equals(OPERATION_TIME_MIN) || state.equals
                (OPERATION_TIME_MAXEQUAL) || state.equals(OPERATION_TIME_MINEQUAL)) {
                dateRL.setVisibility(View.VISIBLE);
                dateEndRL.setVisibility(View.GONE);
                timeEndRL.setVisibility(View.GONE);
                if (isShowTime) {
                    timeRL.setVisibility(View.VISIBLE);
                } else {
                    timeRL.setVisibility(View.GONE);

                }
            } else {
                // An unrecognised or empty operator leaves no inputs visible.
                dateRL.setVisibility(View.GONE);
                timeRL.setVisibility(View.GONE);
                dateEndRL.setVisibility(View.GONE);
                timeEndRL.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDestroy() {
            unregister();
        }

        @Override
        protected void editValueReturn(String viewID, String value, String key) {

        }

        @Override
        public void onEventMainThread(EventOrder event) {

        }

        /**
         * With no presenter yet set, clicks do nothing. Each dialog gets the row caption as its
         * title, this holder as its listener and the key naming the target field.
         */
        @Override
        public void onClick(View v) {
            if (calendarPresenter != null) {
                if (v == dateRL) {
                    MessageBox.showDatePockerDialog(itemView.getContext(), itemView.getContext().getResources().getString(R.string.ok), itemView.getContext().getResources()
                            .getString(R.string.cancel), captionTV.getText().toString(), this, KEY_DATA);
                } else if (v == dateEndRL) {
                    MessageBox.showDatePockerDialog(itemView.getContext(), itemView.getContext().getResources().getString(R.string.ok), itemView.getContext().getResources()
                            .getString(R.string.cancel), captionTV.getText().toString(), this, KEY_DATA_END);
                } else if (v == timeRL) {
                    // The time picker needs a fragment manager, so the adapter's context must be
                    // an AppCompatActivity here or the cast throws.
                    AppCompatActivity actionBarActivity = (AppCompatActivity) mContext;
                    MessageBox.showJZTimePickerDialog(actionBarActivity.getSupportFragmentManager(), null, this, KEY_TIME);
                } else if (v == timeEndRL) {
                    AppCompatActivity actionBarActivity = (AppCompatActivity) mContext;
                    MessageBox.showJZTimePickerDialog(actionBarActivity.getSupportFragmentManager(), null, this, KEY_TIME_END);
                }
            }
        }

        /**
         * Presenter bound to this row; it receives picker results and must be set before clicks
         * open any dialog.
         */
        @Override
        public void setCalendarPresenter(ReportWidgetPresenterCalendarImpl calendarPresenter) {
            this.calendarPresenter = calendarPresenter;
        }

        @Override
        public void setTextView(String text) {
            dateTV.setText(text);
        }

        @Override
        public void setTextEndView(String textEnd) {
            dateEndTV.setText(textEnd);

        }

        @Override
        public void setTimeView(String text) {
            timeTV.setText(text);

        }

        @Override
        public void setTimeEndViw(String textEnd) {
            timeEndTV.setText(textEnd);

        }

        /**
         * Only the flag changes here; the rows are not shown until updataState runs again.
         */
        @Override
        public void showTime() {
            isShowTime = true;
        }

        @Override
        public void hideTime() {
            isShowTime = false;
        }

        /**
         * Picker callback: routes the value by its key to the matching presenter input. A key
         * other than the four picker keys is ignored.
         */
        @Override
        public void getViewValue(String key, String value) {

            if (key.equals(KEY_DATA)) {
                calendarPresenter.dataInput(value);
            } else if (key.equals(KEY_DATA_END)) {
                calendarPresenter.dataEndInput(value);
            } else if (key.equals(KEY_TIME)) {
                calendarPresenter.timeInput(value);
            } else if (key.equals(KEY_TIME_END)) {
                calendarPresenter.timeEndInput(value);

            }
        }
    }

    /**
     * Row for text and numeric columns: a main value field and an end field that only the range
     * operator shows. Edits come through a list dialog or an edit dialog.
     */
    public class ReportEditTextHolder extends ReportViewHolder implements ReportWidgetViewEditView, View.OnClickListener {
        ReportWidgetPresenterEditTextImpl editTextPresenter;
        TextView textView;
        TextView textViewEnd;
        TextCentreAdapter listAdapter;
        AlertDialog dialog = null;

        public ReportEditTextHolder(View itemView) {
            super(itemView);

        }

        /**
         * Both fields act as buttons that open dialogs rather than being typed into, and each is
         * kept to one line.
         */
        @Override
        protected void initView(View itemView) {

            textView = (TextView) itemView.findViewById(R.id.textView);
            textViewEnd = (TextView) itemView.findViewById(R.id.textView_end);
            textView.setEnabled(true);
            textView.setClickable(true);
            textView.setOnClickListener(this);
            textView.setSingleLine(true);
            textViewEnd.setEnabled(true);
            textViewEnd.setClickable(true);
            textViewEnd.setOnClickListener(this);
            textViewEnd.setSingleLine(true);
        }


        /**
         * Same operator handling as the calendar row: non-empty String items only, presenter
         * updated before visibility.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent == spinner) {
                final Object obj = mSpinnerAdapter.getItem(position);
                if (obj != null && !obj.equals("") && obj instanceof String) {
                    final String value = obj.toString();
                    editTextPresenter.setOperatorState(value);
                    updataState(value);


                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void setKey(String key) {

        }

        @Override
        public void updataView() {
            notifyItemChanged(position);
        }

        /**
         * Only OPERATION_RANGE_VALUE needs a second bound; every other operator hides the end
         * field.
         */
        @Override
        public void updataState(String state) {

            if (state.equals(OPERATION_RANGE_VALUE)) {
                textViewEnd.setVisibility(View.VISIBLE);
            } else {
                textViewEnd.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDestroy() {
            unregister();
        }

        /**
         * The keys match those passed to showEditDialog in onClick. KEY_LIST goes to the same
         * start input as KEY_DATA. Values are dropped while no presenter is set.
         */
        @Override
        protected void editValueReturn(String viewID, String value, String key) {
            if (editTextPresenter != null) {
                if (key.equals(KEY_DATA)) {
                    editTextPresenter.textDataInput(value);
                } else if (key.equals(KEY_DATA_END)) {
                    editTextPresenter.textDataEndInput(value);
                } else if (key.equals(KEY_LIST)) {
                    editTextPresenter.textDataInput(value);
                }
            }
        }

        @Override
        public void onEventMainThread(EventOrder event) {

        }

        /**
         * Clicks are ignored until a presenter is set. The end field's dialog is opened with the
         * main field's text.
         */
        @Override
        public void onClick(View v) {
            if (editTextPresenter != null) {
                if (v == textView) {
                    // Data type 0 (DATATYPE_ONE_TEXT) picks from the presenter's list of choices;
                    // any other type opens a free-form edit dialog.
                    if (editTextPresenter.getFeildBean().getDataType() == 0) {
                        showListDialog(captionTV.getText().toString(), editTextPresenter.getListData(), KEY_LIST);
                    } else {
                        showEditDialog(captionTV.getText().toString(), textView.getText().toString(), "", KEY_DATA);
                    }
                } else if (v == textViewEnd) {
                    showEditDialog(captionTV.getText().toString(), textView.getText().toString(), "", KEY_DATA_END);
                }
            }
        }

        /**
         * Keeps, in order, the entries that contain the keyword as a case-sensitive substring. An
         * empty keyword keeps all of them, e.g. "ab" over ["abc", "xab", "b"] gives ["abc",
         * "xab"].
         */
        private ArrayList<String> getSiftData(String keywork, ArrayList<String> listData) {
            ArrayList<String> list = new ArrayList<>();
            for (String s : listData) {
                if (s.contains(keywork)) {
                    list.add(s);
                }

            }
            return list;
        }

        /**
         * Shows a searchable pick list. Both the button and a list tap write straight to the
         * presenter's start input, so these values never pass through editValueReturn.
         */
        protected void showListDialog(String title, final ArrayList<String> listData, String key) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(itemView.getContext());
            View dialogView = ((LayoutInflater) itemView.getContext().getSystemService(itemView.getContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_editlist, null
                    , false);
            final EditText editText = (EditText) dialogView.findViewById(R.id.editText);
            // Each edit refilters the presenter's full list, not the listData argument, and
            // replaces the list adapter's contents with the matches.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String content = editable.toString();
                    if (listAdapter != null) {
                        listAdapter.set(getSiftData(content, editTextPresenter.getListData()));
                    }
                }
            });
            Button button = (Button) dialogView.findViewById(R.id.button);
            // The button commits whatever was typed, after StringUtil.format, even if it matches
            // no list entry.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fotmatValue = StringUtil.format(editText.getText().toString());
                    editTextPresenter.textDataInput(fotmatValue);
                    dialog.hide();
                }
            });
            // The list starts unfiltered, because an empty keyword matches every entry. It is
            // stored in a field so the text watcher can reach it.
            listAdapter = new TextCentreAdapter(itemView.getContext(), getSiftData("", editTextPresenter.getListData()));
            ListView listView = (ListView) dialogView.findViewById(R.id.listView);
            listView.setAdapter(listAdapter);
            // The position refers to the filtered list, so the item is read back from listAdapter
            // rather than from the original data.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    editTextPresenter.textDataInput(listAdapter.getItem(position));
                    dialog.hide();

                }
            });
            dialogBuilder.setTitle(title);
            dialogBuilder.setView(dialogView);
            // dialog is assigned from show(); the button and item listeners only run after that,
            // so they can always reach it to hide it.
            dialog = dialogBuilder.show();
        }

        public TextView getTextView() {
            return textView;
        }

        public TextView getTextViewEnd() {
            return textViewEnd;
        }

        @Override
        public void setDataView(String text) {
            textView.setText(text);
        }

        @Override
        public void setDataEndView(String textEnd) {
            textViewEnd.setText(textEnd);

        }

        @Override
        public void setEditTextPresenter(ReportWidgetPresenterEditTextImpl editTextPresenter) {
            this.editTextPresenter = editTextPresenter;
        }
    }

    /**
     * Row for address columns: cascading country, province, city and street spinners fed from a
     * bundled address tree, plus a free-text detail field.
     */
    @SuppressWarnings("all")
    public class ReportAddressHolder extends ReportViewHolder implements ReportWidgetViewAddress {
        ReportWidgetPresenterAddressImpl addressPresenter;
        Spinner countriesSpinner;
        AddressAdapter countriesAdapter;
        Spinner provinceSpinner;
        AddressAdapter provinceAdapter;
        Spinner citySpinner;
        AddressAdapter cityAdapter;
        Spinner streetSpinner;
        AddressAdapter streetAdapter;
        /**
         * Region tree from AssetsManager; each entry's children fill the next spinner down.
         */
        ArrayList<DataSourceBean> AddressDataList;
        /**
         * Placeholder names. Each spinner's first entry carries one of them, and onItemSelected
         * treats a selection with that name as "nothing chosen".
         */
        String countriesEmpty = "请选择国家";
        String provinceEmpty = "请选择省区";
        String cityEmpty = "请选择市区";
        String streetEmpty = "请选择街道";
        String addressEmpty = "请入详细地址";
        TextView addressTextView;
        LinearLayout spinnerLL;
        LinearLayout countries;
        LinearLayout province;
        LinearLayout city;
        LinearLayout street;


        public ReportAddressHolder(View itemView) {
            super(itemView);
        }

        /**
         * Loads the tree, then gives each spinner its adapter and a single placeholder entry. Only
         * the country spinner also gets the real top-level entries. The detail field starts with
         * its placeholder text.
         */
        @Override
        protected void initView(View itemView) {
            AddressDataList = AssetsManager.getAddressDataList(getContext());
            countriesAdapter = new AddressAdapter(mContext);
            countriesSpinner = (Spinner) itemView.findViewById(R.id.spinner_countries);
            countriesSpinner.setOnItemSelectedListener(this);
            countriesSpinner.setAdapter(countriesAdapter);
            countriesAdapter.set(getCountriesSourceData());
            provinceAdapter = new AddressAdapter(mContext);
            provinceSpinner = (Spinner) itemView.findViewById(R.id.spinner_province);
            provinceSpinner.setOnItemSelectedListener(this);
            provinceSpinner.setAdapter(provinceAdapter);
            provinceAdapter.set(getDefaultSourceData(provinceEmpty));
            cityAdapter = new AddressAdapter(mContext);
            citySpinner = (Spinner) itemView.findViewById(R.id.spinner_city);
            citySpinner.setOnItemSelectedListener(this);
            citySpinner.setAdapter(cityAdapter);
            cityAdapter.set(getDefaultSourceData(cityEmpty));
            streetAdapter = new AddressAdapter(mContext);
            streetSpinner = (Spinner) itemView.findViewById(R.id.spinner_street);
            streetSpinner.setOnItemSelectedListener(this);
            streetSpinner.setAdapter(streetAdapter);
            streetAdapter.set(getDefaultSourceData(streetEmpty));
            addressTextView = (TextView) itemView.findViewById(R.id.textView_address);
            addressTextView.setText(addressEmpty);
            spinnerLL = (LinearLayout) itemView.findViewById(R.id.LL_spinner);
            countries = (LinearLayout) itemView.findViewById(R.id.LL_countries);
            province = (LinearLayout) itemView.findViewById(R.id.LL_province);
            city = (LinearLayout) itemView.findViewById(R.id.LL_city);
            street = (LinearLayout) itemView.findViewById(R.id.LL_street);
        }

        /**
         * Handles the operator spinner and all four region spinners. A placeholder selection
         * clears that level in the presenter and resets only the next level down to its
         * placeholder.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent == spinner) {
                final Object obj = mSpinnerAdapter.getItem(position);
                // An empty operator selection stops here, before any region handling.
                if (obj == null || obj.equals("")) {
                    return;
                }
                if (obj instanceof String) {
                    final String value = obj.toString();
                    addressPresenter.setOperatorState(value);
                    updataState(value);
                }
            }
            // After an operator choice this check still runs; only a selected DataSourceBean goes
            // on to the region cascade.
            Object obj = parent.getSelectedItem();
            if (obj instanceof DataSourceBean) {
                DataSourceBean dataSourceBean = (DataSourceBean) obj;
                if (dataSourceBean.getName() != null) {
                    if (parent == countriesSpinner) {
                        if (dataSourceBean.getName().equals(countriesEmpty)) {
                            addressPresenter.setCountriesData("");
                            ArrayList<DataSourceBean> detailAddressList = getDefaultSourceData(provinceEmpty);
                            provinceAdapter.set(detailAddressList);
                        } else {
                            addressPresenter.setCountriesData(dataSourceBean.getName());
                            // A real country fills the province list with its children and the
                            // city list with the first province's children. For children [P1, P2],
                            // provinces become [P1, P2] and cities become P1's children. With no
                            // children the lower lists keep their old entries.
                            if (dataSourceBean.getChilden() != null && dataSourceBean.getChilden().size() > 0) {
                                provinceAdapter.set(dataSourceBean.getChilden());
                                cityAdapter.set(dataSourceBean.getChilden().get(0).getChilden());
                            }
                        }
                    } else if (parent == provinceSpinner) {
                        // Same cascade one level down: a real province fills the city list and
                        // loads the first city's streets into the street list.
                        if (dataSourceBean.getName().equals(provinceEmpty)) {
                            addressPresenter.setProvinceData("");
                            ArrayList<DataSourceBean> detailAddressList = getDefaultSourceData(cityEmpty);
                            cityAdapter.set(detailAddressList);
                        } else {
                            addressPresenter.setProvinceData(dataSourceBean.getName());
                            if (dataSourceBean.getChilden() != null && dataSourceBean.getChilden().size() > 0) {
                                cityAdapter.set(dataSourceBean.getChilden());
                                streetAdapter.set(dataSourceBean.getChilden().get(0).getChilden());
                            }
                        }
                    } else if (parent == citySpinner) {
                        // The city level only refills streets; it has no further level to prefill.
                        if (dataSourceBean.getName().equals(cityEmpty)) {
                            addressPresenter.setCityData("");
                            ArrayList<DataSourceBean> detailAddressList = getDefaultSourceData(streetEmpty);
                            streetAdapter.set(detailAddressList);
                        } else {
                            addressPresenter.setCityData(dataSourceBean.getName());
                            if (dataSourceBean.getChilden() != null && dataSourceBean.getChilden().size() > 0) {
                                streetAdapter.set(dataSourceBean.getChilden());
                            }
                        }
                    } else if (parent == streetSpinner) {
                        // Street is the last level, so only the presenter value changes.
                        if (dataSourceBean.getName().equals(streetEmpty)) {
                            addressPresenter.setStreetData("");
                        } else {
                            addressPresenter.setStreetData(dataSourceBean.getName());
                        }
                    }

                }
            }
        }

        /**
         * A one-entry list holding only a placeholder, used to reset a spinner.
         */
        private ArrayList getDefaultSourceData(String defaultText) {
            ArrayList<DataSourceBean> defaultDataList = new ArrayList<>();
            DataSourceBean dataSourceBean = new DataSourceBean();
            dataSourceBean.setName(defaultText);
            defaultDataList.add(dataSourceBean);
            return defaultDataList;
        }

        /**
         * The country list is the placeholder followed by every top-level entry of the tree, so
         * position 0 always means no country.
         */
        private ArrayList getCountriesSourceData() {
            ArrayList<DataSourceBean> defaultDataList = new ArrayList<>();
            DataSourceBean dataSourceBean = new DataSourceBean();
            dataSourceBean.setName(countriesEmpty);
            defaultDataList.add(dataSourceBean);
            defaultDataList.addAll(AddressDataList);
            return defaultDataList;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Rebinds this row so the presenter can push its current values into the views.
         */
        @Override
        public void updataView() {
            notifyItemChanged(position);
        }

        /**
         * OPERATION_ADDRESS_EMPTY shows only the free-text field. Any other operator shows the
         * spinners, and the column's level decides how deep they go.
         */
        @Override
        public void updataState(String state) {
            if (state.equals(OPERATION_ADDRESS_EMPTY)) {
                spinnerLL.setVisibility(View.GONE);
                addressTextView.setVisibility(View.VISIBLE);
            } else {
                spinnerLL.setVisibility(View.VISIBLE);
                // Set first from the level and overridden below when the level is non-empty; it
                // only stands when the level is empty or null.
                if ("5".equals(addressPresenter.getFeildBean().getLevel())) {
                    addressTextView.setVisibility(View.VISIBLE);
                } else {
                    addressTextView.setVisibility(View.GONE);
                }
                if (!StringUtil.isNull(addressPresenter.getFeildBean().getLevel())) {
                    String regionState = addressPresenter.getFeildBean().getLevel();

                    // Level "1" to "4" shows that many spinners and hides the detail field; e.g.
                    // "3" shows country, province and city. Any other non-empty level, such as
                    // "5", shows all four and the detail field.
                    if (regionState.equals("1")) {
                        countries.setVisibility(View.VISIBLE);
                        province.setVisibility(View.GONE);
                        city.setVisibility(View.GONE);
                        street.setVisibility(View.GONE);
                        addressTextView.setVisibility(View.GONE);
                    } else if (regionState.equals("2")) {
                        countries.setVisibility(View.VISIBLE);
                        province.setVisibility(View.VISIBLE);
                        city.setVisibility(View.GONE);
                        street.setVisibility(View.GONE);
                        addressTextView.setVisibility(View.GONE);
                    } else if (regionState.equals("3")) {
                        countries.setVisibility(View.VISIBLE);
                        province.setVisibility(View.VISIBLE);
                        city.setVisibility(View.VISIBLE);
                        street.setVisibility(View.GONE);
                        addressTextView.setVisibility(View.GONE);
                    } else if (regionState.equals("4")) {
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

        @Override
        public void onDestroy() {
            unregister();
        }

        @Override
        protected void editValueReturn(String viewID, String value, String key) {

        }

        @Override
        public void onEventMainThread(EventOrder event) {
            if (event.getID().equals(key)) {

            }
        }

        /**
         * Stores the row key that onEventMainThread compares event IDs with.
         */
        @Override
        public void setKey(String key) {
            this.key = key;
        }

        public void setAddressPresenter(ReportWidgetPresenterAddressImpl addressPresenter) {
            this.addressPresenter = addressPresenter;
        }

        /**
         * Reselects only when the current country differs from the name, so rebinding a value
         * already shown does nothing. A selection change here can fire onItemSelected and cascade
         * to the lower spinners.
         */
        @Override
        public void setCountries(String name) {
            final DataSourceBean dataSourceBean = (DataSourceBean) countriesSpinner.getSelectedItem();
            if (dataSourceBean != null && dataSourceBean.getName() != null && !dataSourceBean.getName().equals(name)) {
                setAdapterData(name, countriesAdapter, countriesSpinner);
            }

        }

        @Override
        public void setProvince(String name) {
            final DataSourceBean dataSourceBean = (DataSourceBean) provinceSpinner.getSelectedItem();
            if (dataSourceBean != null && dataSourceBean.getName() != null && !dataSourceBean.getName().equals(name)) {
                setAdapterData(name, provinceAdapter, provinceSpinner);
            }
        }

        @Override
        public void setCity(String name) {
            final DataSourceBean dataSourceBean = (DataSourceBean) citySpinner.getSelectedItem();
            if (dataSourceBean != null && dataSourceBean.getName() != null && !dataSourceBean.getName().equals(name)) {
                setAdapterData(name, cityAdapter, citySpinner);
            }
        }

        @Override
        public void setStreet(String name) {
            final DataSourceBean dataSourceBean = (DataSourceBean) streetSpinner.getSelectedItem();
            if (dataSourceBean != null && dataSourceBean.getName() != null && !dataSourceBean.getName().equals(name)) {
                setAdapterData(name, streetAdapter, streetSpinner);
            }
        }

        @Override
        public void setAddress(String name) {
            addressTextView.setText(name);

        }

        /**
         * Linear search by exact name: it selects the first match with animation and leaves the
         * selection unchanged if no entry matches.
         */
        private void setAdapterData(String keywork, AddressAdapter adapter, Spinner spinner) {
            for (int i = 0; i < adapter.getCount(); i++) {
                DataSourceBean spinnerDataSourceBean = adapter.getItem(i);
                if (spinnerDataSourceBean.getName().equals(keywork)) {
                    spinner.setSelection(i, true);
                    break;
                }
            }
        }
    }
}
