/*
 * Shows one editable filter row per report query column in a RecyclerView and writes the user's
 * choices back into each column model. setData keeps only unlocked query models. Each holder
 * renders a model's operator and values according to its dataType and current operator, then
 * routes clicks to pickers, a spinner popup, an input dialog or the address editor. Every
 * selection path stores into the model's start, end or dest value (or its operator fields), and
 * several then call notifyDataSetChanged so all rows redraw from the models. Operator choices come
 * from fixed lists indexed by dataType, and operatorsMap turns the shown operator text into the
 * code the row logic compares against.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.ReportInputDialog;
import com.prinonor.bpm.customViews.spinerPopWindow.AbstractSpinerAdapter;
import com.prinonor.bpm.customViews.spinerPopWindow.SpinerPopWindow;
import com.prinonor.bpm.functionNavigation.form.dataModels.AddressData;
import com.prinonor.bpm.functionNavigation.form.ui.activity.AddressEditActivity;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportQueryModel;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.ReportQueryView;
import com.prinonor.bpm.utils.DateTimeUtil;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the filtered models in reportColumns and binds each position to one ReportQueryHolder. All
 * holders share operatorDataSources and operatorsMap.
 */
public class ReportQueryAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    /**
     * After setData this holds only JZReportQueryModel entries that are not locked.
     */
    private ArrayList<Object> reportColumns;
    /**
     * Operator lists indexed by dataType 0 to 3, plus the unit list at index 4 used by the Latest
     * and Last operators; built once in the constructor.
     */
    private List<List<String>> operatorDataSources;
    /**
     * Maps the operator text the user sees to the operator code (such as "=", "range" or "Last")
     * that the row logic compares against. Text with no entry yields a null code.
     */
    private HashMap<String, String> operatorsMap;
    private HashMap<String, String> dataSourcePinYinMap;
    /**
     * When this is non-null, the address editor is started through it; otherwise mContext itself
     * must be an Activity.
     */
    private ReportQueryView reportQueryView;

    public ReportQueryAdapter(ReportQueryView reportQueryView, Context mContext, HashMap<String, String> operatorsMap) {
        this.reportQueryView = reportQueryView;
        this.reportColumns = new ArrayList<>();
        this.mContext = mContext;
        this.operatorsMap = operatorsMap;
        this.dataSourcePinYinMap = new HashMap<>();
        // Must run after mContext is set, since every list entry is read from a string resource.
        initOperatorData();
    }


    /**
     * Fills operatorDataSources in a fixed order so a holder can pick its operator list with
     * get(dataType).
     */
    private void initOperatorData() {

        operatorDataSources = new ArrayList<>();
        // Index 0 and index 3 hold the same six text-style operators.
        operatorDataSources.add(Arrays.asList(
                mContext.getString(R.string.reportOperatorEqualTo),
                mContext.getString(R.string.reportOperatorNotEqual),
                mContext.getString(R.string.reportOperatorContain),
                mContext.getString(R.string.reportOperatorNotContain),
                mContext.getString(R.string.empty), mContext.getString(R.string.notEmpty)));
        // Index 1 adds comparisons and the data-range operator, which makes a row show both a
        // start and an end value.
        operatorDataSources.add(Arrays.asList(
                mContext.getString(R.string.reportOperatorEqualTo),
                mContext.getString(R.string.reportOperatorNotEqual),
                mContext.getString(R.string.reportOperatorGaff),
                mContext.getString(R.string.reportOperatorLessThan),
                mContext.getString(R.string.reportOperatorGaffEqual),
                mContext.getString(R.string.reportOperatorLessEqual),
                mContext.getString(R.string.reportOperatorDataRange),
                mContext.getString(R.string.empty),
                mContext.getString(R.string.notEmpty)));

        // Index 2 starts with the time-range operator, then lists comparisons, calendar periods,
        // Latest and Last, and the empty checks. These are the rows whose values use date pickers.
        operatorDataSources.add(Arrays.asList(
                mContext.getString(R.string.reportOperatorTimeRange),
                mContext.getString(R.string.reportOperatorEqualTo),
                mContext.getString(R.string.reportOperatorNotEqual),
                mContext.getString(R.string.reportOperatorGaff),
                mContext.getString(R.string.reportOperatorLessThan),
                mContext.getString(R.string.reportOperatorGaffEqual),
                mContext.getString(R.string.reportOperatorLessEqual),
                mContext.getString(R.string.reportOperatorThisYear),
                mContext.getString(R.string.reportOperatorThisQuarter),
                mContext.getString(R.string.reportOperatorThisMonth),
                mContext.getString(R.string.reportOperatorThisWeek),
                mContext.getString(R.string.reportOperatorLastYear),
                mContext.getString(R.string.reportOperatorLastQuarter),
                mContext.getString(R.string.reportOperatorLastMonth),
                mContext.getString(R.string.reportOperatorLastWeek),
                mContext.getString(R.string.reportOperatorToday),
                mContext.getString(R.string.reportOperatorYesterday),
                mContext.getString(R.string.reportOperatorLatest),
                mContext.getString(R.string.reportOperatorLast),
                mContext.getString(R.string.empty),
                mContext.getString(R.string.notEmpty)));

        operatorDataSources.add(Arrays.asList(
                mContext.getString(R.string.reportOperatorEqualTo),
                mContext.getString(R.string.reportOperatorNotEqual),
                mContext.getString(R.string.reportOperatorContain),
                mContext.getString(R.string.reportOperatorNotContain),
                mContext.getString(R.string.empty),
                mContext.getString(R.string.notEmpty)
        ));

        // units for the "Latest"/"Last" operators
        operatorDataSources.add(Arrays.asList(
                mContext.getString(R.string.minutes),
                mContext.getString(R.string.hours),
                mContext.getString(R.string.days)
        ));

    }

    /**
     * Only replaces the list contents, so callers must notify the adapter afterwards for the rows
     * to redraw. Non-model objects are dropped, so positions can differ from those in the input
     * list.
     */
    public void setData(ArrayList<Object> objectArrayList) {
        reportColumns.clear();
        for (Object object : objectArrayList) {
            if (object instanceof JZReportQueryModel) {
                JZReportQueryModel reportQueryModel = (JZReportQueryModel) object;
                // Locked columns get no row.
                if (reportQueryModel.isLock()) continue;
                reportColumns.add(reportQueryModel);
            }
        }
    }

    /**
     * Returns the live list, so the caller sees the changes the holders make to its models.
     */
    public ArrayList<Object> getData() {
        return reportColumns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that RecyclerView can add the item view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_report_query_item, parent, false);
        return new ReportQueryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportQueryHolder reportHolder = (ReportQueryHolder) holder;
        // After setData every entry is a model, so this check only matters if the list was edited
        // directly through getData.
        if (reportColumns.get(position) instanceof JZReportQueryModel){
            JZReportQueryModel data = (JZReportQueryModel) reportColumns.get(position);
            reportHolder.setData(data,position);
        }

    }

    @Override
    public int getItemCount() {
        return reportColumns.size();
    }

    /**
     * One filter row. Clicks on the operator area, the two value texts and the two pull-downs all
     * land in onClick, and each picker or dialog writes its result into queryModel.
     */
    class ReportQueryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_caption)
        TextView tvCaption;
        @BindView(R.id.operator_title)
        TextView operatorTitle;
        @BindView(R.id.operator_button)
        View operatorButton;
        @BindView(R.id.operator)
        LinearLayout operator;

        @BindView(R.id.value_start)
        TextView valueStart;
        @BindView(R.id.pull_down_start)
        View pullDownStart;
        @BindView(R.id.value_start_content)
        LinearLayout valueStartContent;

        @BindView(R.id.value_end)
        TextView valueEnd;
        @BindView(R.id.pull_down_end)
        View pullDownEnd;
        @BindView(R.id.value_end_content)
        LinearLayout valueEndContent;

        /**
         * Model from the latest setData call. Callbacks read it at click time, so a recycled
         * holder writes into the model it currently shows.
         */
        private JZReportQueryModel queryModel;
        /**
         * Copied from the model in setData and used to pick the operator list. Values 0 to 3 give
         * an operator list, 4 gives the unit list, and larger values throw.
         */
        private int dataType;
        /**
         * Passed to the address editor so its result can be matched back to this row.
         */
        int position;

        /**
         * Both stay null, so showStartDatePickerView builds a new picker on each call.
         */
        TimePickerView startDatePickerView = null;
        TimePickerView endDatePickerView = null;
        /**
         * Tells the shared popup listener which field the picked item goes to: "valueStart",
         * "valueEnd" or "operatorTitle".
         */
        private String spinerSelect="operatorTitle";
        private SpinerPopWindow spinerPopWindow;
        private List<String> list;

        public ReportQueryHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below, because it fills the view fields they use.
            ButterKnife.bind(this, itemView);
            // One popup per holder, reused for every value list this row shows.
            spinerPopWindow = new SpinerPopWindow(mContext);
            list = new ArrayList<>();
            operator.setOnClickListener(this);
            valueStart.setOnClickListener(this);
            valueEnd.setOnClickListener(this);
            pullDownStart.setOnClickListener(this);
            // operatorButton gets no listener; taps on the operator row reach onClick through the
            // operator layout.
            pullDownEnd.setOnClickListener(this);
        }

        /**
         * Renders one model. It sets the caption, operator title and value texts according to
         * dataType and the operator, then decides which value areas and pull-downs are shown.
         */
        public void setData(JZReportQueryModel data,int position) {
            this.queryModel = data;
            this.position = position;

            // dataType 1 rows never show the end pull-down; their end value is typed instead.
            if (data.getDataType() == 1) {
                pullDownEnd.setVisibility(View.GONE);
            } else {
                pullDownEnd.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind so it writes into the current model;
            // spinerSelect, set by showSpinerPopWindow, chooses the branch.
            spinerPopWindow.setItemListener(new AbstractSpinerAdapter.ItemSelectListener() {
                @Override
                public void onItemClick(int position, String item) {
                    switch (spinerSelect){
                        case "valueStart":
                            // For dataType 2, comparison and range operators store the start
                            // value, Last or Latest store dest, and any other operator stores
                            // nothing.
                            if (queryModel.getDataType() == 2) {
                                String operatorName = queryModel.getOperatorName();

                                if (operatorName.equals("=") || operatorName.equals("<>")
                                        || operatorName.equals(">") || operatorName.equals("<") || operatorName.equals(">=") || operatorName.equals("<=")) {
                                    queryModel.setStartValue(item);
                                } else if (operatorName.equals("range")) {
                                    queryModel.setStartValue(item);
                                } else if (!(operatorName.equals("empty") || operatorName.equals("notempty")
                                        || operatorName.equals("ThisYear") || operatorName.equals("ThisQuarter")
                                        || operatorName.equals("ThisMonth") || operatorName.equals("ThisWeek")

                                        || operatorName.equals("Today")
                                        || operatorName.equals("LastYear") || operatorName.equals("LastQuarter")
                                        || operatorName.equals("LastMonth") || operatorName.equals("LastWeek")
                                        || operatorName.equals("Yesterday")) &&
                                        (operatorName.equals("Last") || operatorName.equals("Latest"))) {
                                    queryModel.setDestValue(item);
                                }
                            } else if (queryModel.getDataType() != 0 && (queryModel.getDataType() != 1 || "range".equals(queryModel.getOperatorName()) ||
                                    (!JZCommonUtil.checkNotNull(queryModel.getOperatorName()) && mContext.getString(R.string.reportOperatorDataRange).equals(queryModel.getDefaultOperator()))
                            )) {
                                // Reached for dataType 1 with range (operator code "range", or no
                                // code and the data-range default), and for types other than 0 and
                                // 1. dataType 0 rows and dataType 1 rows without range store into
                                // dest below.
                                queryModel.setStartValue(item);
                            } else {
                                queryModel.setDestValue(item);
                            }
                            break;

                        case "operatorTitle":
                            queryModel.setOperator(item);
                            // The code is null when operatorsMap has no entry for the text.
                            queryModel.setOperatorName(operatorsMap.get(item));
                            // Uses the title still on screen; the rebind triggered below then
                            // shows the new operator from the model.
                            checkShowStatus(operatorTitle.getText().toString(),data);
                            break;
                        case "valueEnd":
                            String operatorName = queryModel.getOperatorName();
                            // A Latest or Last row keeps number and unit together in dest: start
                            // text "3" and unit item U become "3U". Every other row stores the
                            // item as its end value.
                            if (queryModel.getDataType() == 2 && ("Last".equals(operatorName) || "Latest".equals(operatorName) ||
                                    (!JZCommonUtil.checkNotNull(operatorName) && (mContext.getString(R.string.reportOperatorLatest).equals(queryModel.getDefaultOperator()) || mContext.getString(R.string.reportOperatorLast).equals(queryModel.getDefaultOperator()))))) {
                                queryModel.setDestValue(valueStart.getText().toString() + item);
                            } else {
                                queryModel.setEndValue(item);
                            }
                            break;
                    }

                    // Rebinds every row from its model, which is how the new value reaches the
                    // screen.
                    notifyDataSetChanged();
                }
            });


            // Saved for onClick, which uses it to pick the operator list.
            dataType = queryModel.getDataType();

            // Hidden first; checkShowStatus at the end decides whether the end area shows.
            valueEndContent.setVisibility(View.GONE);
            tvCaption.setText(queryModel.getInternationalHeader());
            // Black for nullable columns, red for the rest.
            tvCaption.setTextColor(ContextCompat.getColor(mContext, (queryModel.isNullabel() ? R.color.black : R.color.red)));

            String operatorName = queryModel.getOperatorName();
            String defaultOperator = queryModel.getDefaultOperator();
            // The chosen operator wins over the default. With neither, the title keeps whatever
            // text the recycled view showed.
            if (JZCommonUtil.checkNotNull(queryModel.getOperator())) {
                operatorTitle.setText(queryModel.getOperator());
            } else if (JZCommonUtil.checkNotNull(defaultOperator)) {
                operatorTitle.setText(defaultOperator);
            }

            operatorButton.setVisibility(View.VISIBLE);
            // Single-value rows: dataType 0, or dataType 1 whose operator is not range (code
            // "range", or no code and the data-range default text). They show dest and fall back
            // to the default value.
            if(queryModel.getDataType() == 0 || (queryModel.getDataType()==1 && !("range".equals(operatorName) ||
                    (!JZCommonUtil.checkNotNull(operatorName) && mContext.getString(R.string.reportOperatorDataRange).equals(defaultOperator))))){
                if (JZCommonUtil.checkNotNull(queryModel.getDestValue())) {
                    valueStart.setText(queryModel.getDestValue());
                } else {
                    valueStart.setText(JZCommonUtil.checkNotNull(queryModel.getDefaultValue()) ? queryModel.getDefaultValue().toString() : "");
                }
            } else if (queryModel.getDataType() == 1) {
                // Range rows of dataType 1 show start and end exactly as stored.
                valueStart.setText(JZCommonUtil.checkNotNull(queryModel.getStartValue()) ? queryModel.getStartValue() : "");
                valueEnd.setText(JZCommonUtil.checkNotNull(queryModel.getEndValue()) ? queryModel.getEndValue() : "");
            } else if (queryModel.getDataType() == 2) {
                // A time range shows both ends. A stored value shaped date'T'time shows only the
                // part before the first T.
                if ("range".equals(operatorName) || (!JZCommonUtil.checkNotNull(operatorName) && mContext.getString(R.string.reportOperatorTimeRange).equals(defaultOperator))) {
                    if (JZCommonUtil.checkNotNull(queryModel.getStartValue())) {
                        valueStart.setText(queryModel.getStartValue().split("T")[0]);
                    } else {
                        valueStart.setText("");
                    }
                    if (JZCommonUtil.checkNotNull(queryModel.getEndValue())) {
                        valueEnd.setText(queryModel.getEndValue().split("T")[0]);
                    } else {
                        valueEnd.setText("");
                    }
                } else if ("=".equals(operatorName) || "<>".equals(operatorName) || ">".equals(operatorName) || "<".equals(operatorName) || ">=".equals(operatorName) || "<=".equals(operatorName) ||
                        (!JZCommonUtil.checkNotNull(operatorName) &&
                                (mContext.getString(R.string.reportOperatorEqualTo).equals(defaultOperator) || mContext.getString(R.string.reportOperatorNotEqual).equals(defaultOperator) ||
                                        mContext.getString(R.string.reportOperatorGaff).equals(defaultOperator) || mContext.getString(R.string.reportOperatorLessThan).equals(defaultOperator) || mContext.getString(R.string.reportOperatorGaffEqual).equals(defaultOperator) || mContext.getString(R.string.reportOperatorLessEqual).equals(defaultOperator) || "等于".equals(defaultOperator) ||
                                        "不等于".equals(defaultOperator) || "大于".equals(defaultOperator) || "小于".equals(defaultOperator) || "大于等于".equals(defaultOperator) || "小于等于".equals(defaultOperator)))) {
                    // Comparisons, matched by code or by a default operator equal to the localized
                    // texts or the fixed literal spellings, show start (falling back to the
                    // default value) and end.
                    if (JZCommonUtil.checkNotNull(queryModel.getStartValue())) {
                        valueStart.setText(queryModel.getStartValue().split("T")[0]);
                    } else {
                        valueStart.setText(JZCommonUtil.checkNotNull(queryModel.getDefaultValue()) ? queryModel.getDefaultValue().toString() : "");
                    }
                    if (JZCommonUtil.checkNotNull(queryModel.getEndValue())) {
                        valueEnd.setText(queryModel.getEndValue().split("T")[0]);
                    } else {
                        valueEnd.setText("");
                    }
                } else if ("Latest".equals(operatorName) || "Last".equals(operatorName) ||
                        (!JZCommonUtil.checkNotNull(operatorName) && (mContext.getString(R.string.reportOperatorLatest).equals(defaultOperator) || mContext.getString(R.string.reportOperatorLast).equals(defaultOperator)
                                || "最近...".equals(defaultOperator) || "最新...".equals(defaultOperator)))) {
                    // Latest and Last rows keep number and unit in one dest string.
                    String str = queryModel.getDestValue();
                    if (!TextUtils.isEmpty(str)) {
                        String destTime, number;
                        // Matches an optional sign, digits and an optional decimal part at the
                        // start of the string. For "-1.5" followed by unit text U, number is
                        // "-1.5" and destTime is U.
                        String patternStr = "^(\\-|\\+)?\\d+(\\.\\d+)?";
                        Pattern pattern = Pattern.compile(patternStr);
                        Matcher matcher = pattern.matcher(str);
                        // With no leading number neither text is set, so both keep their previous
                        // text.
                        if (matcher.find()) {
                            number = matcher.group();
                            destTime = str.substring(number.length());
                            valueStart.setText(number);
                            valueEnd.setText(destTime);
                        }
                    } else {
                        valueStart.setText("");
                        valueEnd.setText("");
                    }
                }
            }

            // Visibility follows the title now on screen, which may be the default operator.
            checkShowStatus(operatorTitle.getText().toString(), queryModel);
        }


        /**
         * Shows the shared popup under view with the given list. The pick reaches the listener set
         * in setData under the given spinerSelect.
         */
        public void showSpinerPopWindow(View view, String spinerSelect, List<String> list) {
            this.spinerSelect = spinerSelect;
            spinerPopWindow.refreshData(list, 0);
            int height = DisplayUtil.getScreenHeight(mContext);
            spinerPopWindow.setWidth(view.getWidth());
            // Height is 36dp per item, capped at 35% of screen height. At density 3, three items
            // give 324px, while 30 items (3240px) on a 2000px screen are cut to 700px.
            int h = (list.size() * DisplayUtil.dp2px(mContext, 36));
            int m = (int) (height *0.35);
            if (m <= h) h = m;
            spinerPopWindow.setHeight(h);
            spinerPopWindow.show(view,h);
        }

        @Override
        public void onClick(View v) {
            // The address flag, dataType 2 and the Latest/Last title decide between typing,
            // pickers and the address editor.
            switch (v.getId()) {
                case R.id.operator:
                    // dataType selects the operator list built in initOperatorData.
                    showOperatorDataPickerView(operatorDataSources.get(dataType));
                    break;
                case R.id.value_start:
                    // Address rows type their start value in the dialog instead of opening a
                    // picker.
                    if (queryModel.isAddress()) {
                        showInputDialog(mContext, valueStart.getId(), valueStart.getText() + "", queryModel);
                    } else {
                            // Date rows pick a date unless the title is Latest or Last; those rows
                            // type their start number in the dialog.
                            if (queryModel.getDataType() == 2 &&
                                    !(mContext.getString(R.string.reportOperatorLatest).equals(operatorTitle.getText()) || mContext.getString(R.string.reportOperatorLast).equals(operatorTitle.getText()))) {
                                showStartDatePickerView(startDatePickerView, valueStart);
                            } else {
                                showInputDialog(mContext, valueStart.getId(), valueStart.getText() + "", queryModel);
                            }
                    }
                    break;
                case R.id.pull_down_start:
                    // Address rows open the address editor, and the break keeps the branches below
                    // from running.
                    if (queryModel.isAddress()) {
                        showAddressEditView(queryModel, 0,position);
                        break;
                    }
                    if (queryModel.getDataType() == 2) {
                        if (mContext.getString(R.string.reportOperatorLatest).equals(operatorTitle.getText()) || mContext.getString(R.string.reportOperatorLast).equals(operatorTitle.getText())) {
                            // For a Latest or Last title, the start pull-down offers the unit
                            // list.
                            showStartValueDataPickerView(operatorDataSources.get(4));
                        } else {
                            showStartDatePickerView(startDatePickerView, valueStart);
                        }
                    }
                    else {
                         // The list is fetched through the model, and the picker opens in the
                         // callback even when the list is empty.
                         queryModel.getDataSourceWithFinishedBlock(new JZReportQueryModel.GetDataSourceDoneBlock() {
                             @Override
                             public void doneBlock(ArrayList<String> dataSource) {
                                 showStartValueDataPickerView(dataSource);
                             }
                         });
                    }
                    break;
                case R.id.value_end:
                    if (queryModel.isAddress()) {
                        // On an address row, tapping the end value opens the editor with mode 0,
                        // like the start pull-down.
                        showAddressEditView(queryModel, 0,position);
                    } else {
                        if (queryModel.getDataType() == 2) {
                            if (mContext.getString(R.string.reportOperatorLatest).equals(operatorTitle.getText()) || mContext.getString(R.string.reportOperatorLast).equals(operatorTitle.getText())) {
                                // The Latest/Last end value is a unit chosen from the popup
                                // anchored to the end area.
                                showSpinerPopWindow(valueEndContent, "valueEnd",operatorDataSources.get(4));
                            } else {
                                showStartDatePickerView(endDatePickerView, valueEnd);
                            }
                        } else {
                            showInputDialog(mContext, valueEnd.getId(), valueEnd.getText() + "", queryModel);
                        }
                    }
                    break;
                case R.id.pull_down_end:
                    if (queryModel.getDataType() == 2) {
                        if (mContext.getString(R.string.reportOperatorLatest).equals(operatorTitle.getText()) || mContext.getString(R.string.reportOperatorLast).equals(operatorTitle.getText())) {
                            showEndDataPickerView(operatorDataSources.get(4));
                        } else {
                            showStartDatePickerView(endDatePickerView, valueEnd);
                        }
                    } else {
                        // Unlike the start pull-down, an empty list shows no picker.
                        queryModel.getDataSourceWithFinishedBlock(new JZReportQueryModel.GetDataSourceDoneBlock() {
                            @Override
                            public void doneBlock(ArrayList<String> dataSource) {
                                if (dataSource.size() > 0) {
                                    showEndDataPickerView(dataSource);
                                }
                            }
                        });
                    }
                    break;
            }
        }


        /**
         * Opens the input dialog for one value field. The callback stores the text in the model by
         * view id, then rebinds all rows.
         */
        private void showInputDialog(Context context, int viewId, String title, JZReportQueryModel queryModel) {
            ReportInputDialog inputDialog = new ReportInputDialog(mContext, R.style.DialogStyle, viewId, title + "", queryModel,
                    new ReportInputDialog.OnEditInputFinishedListener() {

                        @Override
                        public void editInputFinished(String result, int viewID) {
                            switch (viewID) {
                                case R.id.value_end:
                                    queryModel.setEndValue(result);
                                    break;
                                case R.id.value_start:
                                    String operatorName = queryModel.getOperatorName();
                                    // dataType 0 rows, and dataType 1 rows without range, store a
                                    // single value in dest in the else branch.
                                    if (queryModel.getDataType() != 0 && (queryModel.getDataType() != 1 || "range".equals(operatorName) ||
                                            (!JZCommonUtil.checkNotNull(operatorName) && mContext.getString(R.string.reportOperatorDataRange).equals(queryModel.getDefaultOperator()))
                                    )) {
                                        // Here Latest or Last is checked only by operator code.
                                        // Number and unit are joined, e.g. "5" with end text U
                                        // gives "5U".
                                        if (queryModel.getDataType() == 2 && ("Last".equals(operatorName) || "Latest".equals(operatorName))) {
                                            queryModel.setDestValue(result + valueEnd.getText().toString());
                                        } else {
                                            queryModel.setStartValue(result);
                                        }
                                    } else {
                                        queryModel.setDestValue(result);
                                    }
                                    break;
                            }
                            notifyDataSetChanged();
                        }

                    });
            inputDialog.setView(new EditText(mContext));
            inputDialog.show();
        }

        /**
         * Fills an AddressData from the dest value and opens the address editor for this row. The
         * result comes back under KEY_MAP_REQUEST_CODE to whichever caller started it.
         */
        private void showAddressEditView(JZReportQueryModel model, int mode, int position) {
            AddressData addressData = new AddressData();
            if (model != null && JZCommonUtil.checkNotNull(model.getDestValue())) {
                // Parts are taken in order as country, province, city, district, street, address
                // and poi name. "A|B" sets only country A and province B, and parts past the
                // seventh are ignored.
                String[] destAddress = model.getDestValue().split("\\|");
                if (destAddress.length > 0)
                    addressData.setCountry(destAddress[0]);
                if (destAddress.length > 1)
                    addressData.setProvince(destAddress[1]);
                if (destAddress.length > 2)
                    addressData.setCity(destAddress[2]);
                if (destAddress.length > 3)
                    addressData.setDistrict(destAddress[3]);
                if (destAddress.length > 4)
                    addressData.setStreet(destAddress[4]);
                if (destAddress.length > 5)
                    addressData.setAddress(destAddress[5]);
                if (destAddress.length > 6)
                    addressData.setPoiName(destAddress[6]);
            }
            Intent intent = AddressEditActivity.getCallingIntent(mContext,
                    model.getFieldId(), "编辑" + model.getHeader(), mode, position,addressData);
            if (reportQueryView != null) {
                // Starting through the view lets the view receive the result.
                reportQueryView.startActivityForResult(intent, JZActivityRequestCode.KEY_MAP_REQUEST_CODE);
            } else {
                ((Activity) mContext).startActivityForResult(intent, JZActivityRequestCode.KEY_MAP_REQUEST_CODE);
            }
        }

        /**
         * Opens a year-month-day picker for textView, starting from the date its text holds. The
         * picked date is written into the model as yyyy-MM-dd and all rows redraw.
         */
        private void showStartDatePickerView(final TimePickerView pickerView, final TextView textView) {
            // A one-element array so the new picker can be assigned while the parameter stays
            // final; the new picker lives only for this call.
            final TimePickerView[] timePickerView = {pickerView};
            final Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1, 0, 0, 0);
            final Calendar endDate = Calendar.getInstance();
            endDate.set(2099, 12, 31, 0, 0, 0);
            final Calendar calendar = Calendar.getInstance();
            Date date = Calendar.getInstance().getTime();
            String dateStr = textView.getText().toString();
            // Text containing "/" is read as MM/dd/yyyy HH:mm:ss. Text containing "-" is read as
            // yyyy-MM-dd, with a time part when a ":" is present. Any other text, or a parse
            // failure, leaves the current time.
            if (dateStr != null && !dateStr.isEmpty()) {
                if (dateStr.contains("/")) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                    try {
                        date = simpleDateFormat.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (dateStr.contains("-")) {
                    SimpleDateFormat simpleDateFormat = null;

                    if (dateStr.contains(":")) {
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    } else {
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    }

                    try {
                        date = simpleDateFormat.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            calendar.setTime(date);

            // Only a null picker gets built here; a picker passed in is reused with its existing
            // listener.
            if (pickerView == null) {
                timePickerView[0] = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the date part is stored, whatever time the picker returns.
                        String value = DateTimeUtil.dateToString(date, "yyyy-MM-dd");
                        switch (textView.getId()) {
                            case R.id.value_end:
                                queryModel.setEndValue(value);
                                break;
                            case R.id.value_start:
                                // && binds tighter than ||. Dest holds the single value for
                                // non-address dataType 0 rows and for dataType 1 rows without
                                // range; every other start date goes into start.
                                if ((!queryModel.isAddress() && queryModel.getDataType() == 0) || queryModel.getDataType() == 1 && !("range".equals(queryModel.getOperatorName()) ||
                                        (!JZCommonUtil.checkNotNull(queryModel.getOperatorName()) && mContext.getString(R.string.reportOperatorDataRange).equals(queryModel.getDefaultOperator())))) {
                                    queryModel.setDestValue(value);
                                } else {
                                    queryModel.setStartValue(value);
                                }
                                break;
                        }
                        notifyDataSetChanged();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setRangDate(startDate, endDate)
                        .isCyclic(true)
                        .build();
            }
            // Opens at the date parsed from the text, or at the current time.
            timePickerView[0].setDate(calendar);
            timePickerView[0].show();
        }

        /**
         * Sets which value areas and whether the start pull-down show, based on the operator text
         * showString as displayed.
         */
        public void checkShowStatus(String showString, JZReportQueryModel queryModel) {
            // Period operators, today/yesterday and empty/not-empty need no value, so the start
            // area hides.
            if (mContext.getString(R.string.reportOperatorThisYear).equals(showString) ||
                    mContext.getString(R.string.reportOperatorThisQuarter).equals(showString) ||
                    mContext.getString(R.string.reportOperatorThisMonth).equals(showString) ||
                    mContext.getString(R.string.reportOperatorThisWeek).equals(showString) ||

                    mContext.getString(R.string.reportOperatorLastYear).equals(showString) ||
                    mContext.getString(R.string.reportOperatorLastQuarter).equals(showString) ||
                    mContext.getString(R.string.reportOperatorLastMonth).equals(showString) ||
                    mContext.getString(R.string.reportOperatorLastWeek).equals(showString) ||

                    mContext.getString(R.string.reportOperatorToday).equals(showString) ||
                    mContext.getString(R.string.reportOperatorYesterday).equals(showString) ||
                    mContext.getString(R.string.empty).equals(showString) ||
                    mContext.getString(R.string.notEmpty).equals(showString)) {
                valueStartContent.setVisibility(View.GONE);
            } else {
                valueStartContent.setVisibility(View.VISIBLE);
            }
            // Time range, Latest, Last and data range need a second value, so the end area shows.
            if (mContext.getString(R.string.reportOperatorTimeRange).equals(showString) ||
                    mContext.getString(R.string.reportOperatorLatest).equals(showString) ||
                    mContext.getString(R.string.reportOperatorLast).equals(showString) ||
                    mContext.getString(R.string.data_range).equals(showString)) {
                valueEndContent.setVisibility(View.VISIBLE);
            } else {
                valueEndContent.setVisibility(View.GONE);
            }

            // Reset first because views are recycled; the checks below can only hide it.
            pullDownStart.setVisibility(View.VISIBLE);
            // Date rows hide it only for Latest and Last, whose start value is typed.
            if (queryModel.getDataType() == 2) {
                if (mContext.getString(R.string.reportOperatorLatest).equals(showString) || mContext.getString(R.string.reportOperatorLast).equals(showString)) {
                    pullDownStart.setVisibility(View.GONE);
                }
            } else {
                // Non-date rows hide it for dataType 1 and for addresses; other rows keep it.
                if (queryModel.isAddress() || queryModel.getDataType() != 0) {
                    if (queryModel.getDataType() == 1) {
                        pullDownStart.setVisibility(View.GONE);
                    } else if (queryModel.isAddress()) {
                        pullDownStart.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Picks an operator. The title, the model's operator and code, and the visibility update
         * at once, without a rebind.
         */
        private void showOperatorDataPickerView(List<String> dataSource) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 is the index of the picked item in dataSource.
                            String selectValue = dataSource.get(options1);
                            operatorTitle.setText(selectValue);

                            queryModel.setOperator(selectValue);
                            queryModel.setOperatorName(operatorsMap.get(selectValue));
                            checkShowStatus(selectValue, queryModel);
                        }
                    }).setSubmitText(mContext.getString(R.string.ok)).setCancelText(mContext.getString(R.string.cancel)).setSubmitColor(ContextCompat.getColor(mContext, R.color.primary_text)).setCancelColor(ContextCompat.getColor(mContext, R.color.primary_text))
                    .build();

            pvOptions.setPicker(dataSource);
            pvOptions.show();

        }

        /**
         * Picks a start value from dataSource, shows it at once and stores it by the same rules as
         * the popup listener, without rebinding other rows.
         */
        private void showStartValueDataPickerView(final List<String> dataSource) {

            OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String selectValue = dataSource.get(options1);
                            valueStart.setText(selectValue);

                            // Without operatorName, a Latest or Last default operator counts
                            // as that operator.
                            if (queryModel.getDataType() == 2) {
                                String operatorName = queryModel.getOperatorName();

                                if (!JZCommonUtil.checkNotNull(operatorName) && (mContext.getString(R.string.reportOperatorLatest).equals(queryModel.getDefaultOperator()) || mContext.getString(R.string.reportOperatorLast).equals(queryModel.getDefaultOperator()))) {
                                    queryModel.setDestValue(selectValue);
                                } else if (operatorName.equals("=") || operatorName.equals("<>")
                                        || operatorName.equals(">") || operatorName.equals("<") || operatorName.equals(">=") || operatorName.equals("<=")) {
                                    // Comparisons and range store start, Last or Latest store
                                    // dest, and other operators store nothing.
                                    queryModel.setStartValue(selectValue);
                                } else if (operatorName.equals("range")) {
                                    queryModel.setStartValue(selectValue);
                                } else if (!(operatorName.equals("empty") || operatorName.equals("notempty")
                                        || operatorName.equals("ThisYear") || operatorName.equals("ThisQuarter")
                                        || operatorName.equals("ThisMonth") || operatorName.equals("ThisWeek")

                                        || operatorName.equals("Today")
                                        || operatorName.equals("LastYear") || operatorName.equals("LastQuarter")
                                        || operatorName.equals("LastMonth") || operatorName.equals("LastWeek")
                                        || operatorName.equals("Yesterday")) &&
                                        (operatorName.equals("Last") || operatorName.equals("Latest"))) {
                                    queryModel.setDestValue(selectValue);
                                }
                            } else if (queryModel.getDataType() != 0 && (queryModel.getDataType() != 1 || "range".equals(queryModel.getOperatorName()) ||
                                    (!JZCommonUtil.checkNotNull(queryModel.getOperatorName()) && mContext.getString(R.string.reportOperatorDataRange).equals(queryModel.getDefaultOperator()))
                            )) {
                                // Other types follow the same split as the popup: dataType 0 rows
                                // and dataType 1 rows without range go to dest, the rest to start.
                                queryModel.setStartValue(selectValue);
                            } else {
                                queryModel.setDestValue(selectValue);
                            }
                        }
                    }).setSubmitText(mContext.getString(R.string.ok)).setCancelText(mContext.getString(R.string.cancel)).setSubmitColor(ContextCompat.getColor(mContext, R.color.primary_text)).setCancelColor(ContextCompat.getColor(mContext, R.color.primary_text))
                    .build();
            pvOptions.setPicker(dataSource);
            pvOptions.show();

        }

        /**
         * Picks an end value. Latest/Last rows join it to the start text into dest (start "3" and
         * unit U give "3U"); the other rows store it as their end value.
         */
        private void showEndDataPickerView(List<String> dataSource) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String selectValue = dataSource.get(options1);
                    valueEnd.setText(selectValue);

                    String operatorName = queryModel.getOperatorName();
                    if (queryModel.getDataType() == 2 && ("Last".equals(operatorName) || "Latest".equals(operatorName) ||
                            (!JZCommonUtil.checkNotNull(operatorName) && (mContext.getString(R.string.reportOperatorLatest).equals(queryModel.getDefaultOperator()) || mContext.getString(R.string.reportOperatorLast).equals(queryModel.getDefaultOperator()))))) {
                        queryModel.setDestValue(valueStart.getText().toString() + selectValue);
                    } else {
                        queryModel.setEndValue(selectValue);
                    }

                }
            }).setSubmitText(mContext.getString(R.string.ok)).setSubmitColor(ContextCompat.getColor(mContext, R.color.primary_text)).setCancelColor(ContextCompat.getColor(mContext, R.color.primary_text))
                    .setCancelText(mContext.getString(R.string.cancel)).build();

            // The picker lists dataSource in order, so options1 indexes straight into it.
            pvOptions.setPicker(dataSource);
            pvOptions.show();
        }
    }


}
