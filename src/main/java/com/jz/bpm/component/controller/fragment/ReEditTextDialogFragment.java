/*
 * Opens a pick-or-type dialog for a form field looked up by ViewID in
 * GlobalFormVariable.findformViewByID, and posts the result on GlobalVariable.ViewEventBus as
 * "REEDITTEXT_SAVE_DATA". Options come from the field itself (a JZReEditTextField list or a
 * JZAddressField level), from ViewDataSource queries started as the user types, or from a reload
 * ordered by an "UPDATA_DATASOURCE" event. The comma-separated initial text marks matching options
 * as checked and seeds the shared choose list. When the field's control type is 13, the edit box
 * is read-only and rows toggle checkboxes that rebuild the box text, and the finish button posts
 * the joined names. Otherwise a row tap or a typed name that matches or is allowed picks one
 * option.
 */
package com.jz.bpm.component.controller.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZBaseDialogFragment;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.custom_view.JZEditTextView;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.form.ViewDataSource;
import com.jz.bpm.component.form.controller.field.JZAddressField;
import com.jz.bpm.component.form.controller.field.JZReEditTextField;
import com.jz.bpm.component.other.JZLinearLayoutManager;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class ReEditTextDialogFragment extends JZBaseDialogFragment implements JZOnItemClickListener, View.OnClickListener, TextWatcher, JZDefaultCallbackListener {

    RecyclerView mRecyclerView;
    ReEditTextAdapter mAdapter;
    ArrayList<DataSourceBean> dataList = new ArrayList<>();
    /**
     * Key into GlobalFormVariable.findformViewByID, and also sent back in every save event so the
     * receiver knows which field answered.
     */
    String ViewID;
    /**
     * text is the field's current value, split on commas to preselect options; level is passed to
     * JZAddressField.getDataSources and echoed in the save event.
     */
    String text, level;
    JZIconTextView finishBtn, backBtn;
    JZEditTextView editText;
    TextView nullPage;

    /**
     * Checked options in control type 13 mode, compared by name rather than identity; it is filled
     * from the initial text and by checkbox toggles.
     */
    ArrayList<DataSourceBean> choose=new ArrayList<>();

    FormTplDataFieldsBean mFieldsBean;
    JZBaseView jzBaseView;

    /**
     * Builds without a level, so onCreate reads level as the empty default.
     */
    public static ReEditTextDialogFragment newInstance(String ViewID, String text) {

        ReEditTextDialogFragment fragment = new ReEditTextDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ViewID", ViewID);
        bundle.putString("Text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ReEditTextDialogFragment newInstance(String ViewID, String text, String level) {

        ReEditTextDialogFragment fragment = new ReEditTextDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ViewID", ViewID);
        bundle.putString("Text", text);
        bundle.putString("Level", level);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // Only events addressed to this class's simple name with order "UPDATA_DATASOURCE" trigger
        // a reload; all other events stop after the base handler.
        if (event.getReceiver().equals(this.getClass().getSimpleName())) {

            if (event.getOrder().equals("UPDATA_DATASOURCE")) {
                getDataSrouce();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        ViewID = getArguments().getString("ViewID", "");
        text = getArguments().getString("Text", "");
        level = getArguments().getString("Level", "");
        if (ViewID != null) {
            // Nothing is loaded when the ViewID is unknown, so mFieldsBean stays null and ensure
            // treats any typed text as free input.
            jzBaseView = GlobalFormVariable.findformViewByID.get(ViewID);
            if (jzBaseView != null) {
                mFieldsBean = jzBaseView.getmFieldsBean();

                // Runs before onCreateView, so mAdapter is still null and updata skips the
                // refresh; onCreateView hands the loaded dataList to the new adapter instead.
                getDataSrouce();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_re_edittext, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        JZLinearLayoutManager layoutManager = new JZLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Passes 400dp converted to pixels to setMaxHeght on the custom manager.
        layoutManager.setMaxHeght(DisplayManager.dp2px(400.0F));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ReEditTextAdapter(getActivity(), this);
        mAdapter.set(dataList);
        mRecyclerView.setAdapter(mAdapter);

        finishBtn = (JZIconTextView) v.findViewById(R.id.finish_Btn);
        finishBtn.setOnClickListener(this);

        // Only FORM and WF get a themed finish button; in pressed state the text uses
        // re_edittext_h and otherwise the module colour. Other module types keep the layout's
        // look.
        if (GlobalVariable.CurrentFragmentModuleType == EModuleType.FORM) {
            finishBtn.setBackgroundResource(R.drawable.selector_jz_reedittext_form);
            ColorStateList csl = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[]{}}, new int[]{getActivity().getResources().getColor(R.color.re_edittext_h), getActivity().getResources().getColor(R.color.form_color)});
            finishBtn.setTextColor(csl);
        } else if (GlobalVariable.CurrentFragmentModuleType == EModuleType.WF) {
            finishBtn.setBackgroundResource(R.drawable.selector_jz_reedittext_wf);
            ColorStateList csl = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[]{}}, new int[]{getActivity().getResources().getColor(R.color.re_edittext_h), getActivity().getResources().getColor(R.color.wf_color)});
            finishBtn.setTextColor(csl);
        }
        backBtn = (JZIconTextView) v.findViewById(R.id.back_Btn);
        backBtn.setOnClickListener(this);
        editText = (JZEditTextView) v.findViewById(R.id.editText);
        editText.addTextChangedListener(this);
        if (mFieldsBean != null) {
            // In control type 13 the box only shows the joined checkbox names, so typing is
            // disabled.
            editText.setEnabled(mFieldsBean.getControlTypes() != 13);
        }
        nullPage = (TextView) v.findViewById(R.id.nullPage);
        return v;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bounds check guards against a tap on a row whose index is past a dataList that has
        // just been replaced by a shorter query result.
        if (position < dataList.size()) {
            DataSourceBean dataSourceBean = dataList.get(position);
            choose(dataSourceBean);
        }
    }

    @Override
    public void onClick(View v) {
        if (finishBtn == v) {
            ensure();
        } else if (backBtn == v) {
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every edit starts a new ViewDataSource query with the whole text. Type 13 is skipped, which
     * also stops updataText's setText from starting a query while the user toggles checkboxes.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mFieldsBean != null) {
            if (mFieldsBean.getControlTypes() != 13) {
                getDataSource(s.toString());
            }
        }
    }

    private void choose(DataSourceBean dataSourceBean) {

        // The event carries this class's simple name as sender, "View" as receiver, the chosen
        // bean, ViewID and level; the dialog closes right after posting.
        EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(this.getClass().getSimpleName(), "View", "REEDITTEXT_SAVE_DATA", dataSourceBean, ViewID, level));
        dismiss();
    }

    private void choose(ArrayList<DataSourceBean> dataSourceBeans) {

        // Several selections are sent as one new bean whose name is the joined names; for example,
        // A and B become "A", then KEY_MORE_INPUT, then "B".
        if (dataSourceBeans != null) {
            DataSourceBean dataSourceBean = new DataSourceBean();
            dataSourceBean.setName(getTextBycheckbox(dataSourceBeans));
            choose(dataSourceBean);
        }
    }

    private void ensure(){
        // Multi-select posts the choose list even if it is empty; the typed text is ignored in
        // this mode.
        if (mFieldsBean != null && mFieldsBean.getControlTypes() == 13) {
            choose(choose);
        } else {

            // Trimmed text is first matched exactly against option names, and a match posts the
            // existing bean with all its fields rather than a name-only bean.
            String name = editText.getText().toString().trim();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    DataSourceBean dataSourceBean = dataList.get(i);
                    if (name.equals(dataSourceBean.getName())) {
                        choose(dataSourceBean);
                        return;
                    }
                }
            }

            // With no match: a null field bean or control type 9 accepts the text as is, type 4
            // also accepts it, and any other type shows a toast and keeps the dialog open. For
            // example, typing "X" on a type 2 field with no "X" option only shows the toast.
            if (mFieldsBean != null && mFieldsBean.getControlTypes() != 9) {
                if (mFieldsBean.getControlTypes() == 4) {
                    DataSourceBean dataSourceBean = new DataSourceBean();
                    dataSourceBean.setName(name);
                    choose(dataSourceBean);
                } else {

                    StringUtil.showToast(getActivity(), "输入内容不在选择范围内,请重新选择");
                }
            } else {

                DataSourceBean dataSourceBean = new DataSourceBean();
                dataSourceBean.setName(name);
                choose(dataSourceBean);
            }
        }
    }

    private void getDataSrouce() {

        if (jzBaseView instanceof JZReEditTextField) {

            JZReEditTextField reEditTextField = (JZReEditTextField) jzBaseView;
            ArrayList<DataSourceBean> data = reEditTextField.getDataSouceList();
            // An empty or null list from a re-edit field leaves the current dataList in place,
            // while an address field always replaces it.
            if (data != null && data.size() > 0) {
                dataList = data;
                updataByText();
            }
        } else if (jzBaseView instanceof JZAddressField) {

            JZAddressField addressField = (JZAddressField) jzBaseView;
            dataList = addressField.getDataSources(level);
            updataByText();
        }
        // Refreshes the adapter and empty-page view whatever branch ran, including when jzBaseView
        // is neither type.
        updata();
    }

    private void updataByText() {
        if (!StringUtil.isNull(text)) {

            // Initial text such as "A, B" is split on commas and each part trimmed, so "A" and "B"
            // are matched against option names.
            String[] items = StringUtil.analysisStringData(text, ",");
            for (String item : items) {
                addChooseData(item.trim());
            }
        }
    }

    private void addChooseData(String item) {

        if (item != null && !item.equals("")) {

            // Only the first option with the exact name is marked; the inner loop adds it to
            // choose unless an entry with the same name is already there, so repeated reloads do
            // not duplicate selections.
            for (DataSourceBean itmeData : dataList) {
                String name = itmeData.getName();
                boolean rst = name.contentEquals(item);
                if (rst) {

                    itmeData.setIsChecked(true);
                    boolean found = false;
                    for (DataSourceBean bean : choose) {
                        found |= bean.getName().equals(name);
                    }
                    if (!found) {
                        choose.add(itmeData);
                    }
                    break;
                }
            }
        }
    }

    private void updata() {

        // Before onCreateView has run there is no adapter or nullPage, so the data waits in
        // dataList; the empty page shows only when the list has no items.
        if (mAdapter != null) {
            mAdapter.set(dataList);
            nullPage.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    private void updataText(ArrayList<DataSourceBean> dataList) {

        // Rewrites the box with the joined names of the checked options; editText is null until
        // onCreateView runs.
        if (editText != null&&dataList!=null) {
          editText.setText(getTextBycheckbox(dataList));
        }
    }

    private String getTextBycheckbox(ArrayList<DataSourceBean> dataList){
        String text = "";
        // Null or empty names are skipped. Every entry after index 0 is prefixed with
        // KEY_MORE_INPUT, so the separator is decided by index, not by whether text already holds
        // a name.
        for (int i = 0; i < dataList.size(); i++) {
            DataSourceBean dataSourceBean = dataList.get(i);
            String name = dataSourceBean.getName();
            if (name != null && !name.equals("")) {
                if (i == 0) {
                    text += name;
                } else {
                    text += JZReEditTextField.KEY_MORE_INPUT + name;
                }
            }
        }
        return text;
    }

    private void getDataSource(String query) {

        // Results arrive asynchronously through defaultCallback, with this fragment as listener;
        // the created object is not kept.
        new ViewDataSource(getActivity(), mFieldsBean, query, this);

    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

        // Only an ArrayList value replaces the options; the initial text is then matched again
        // against the new list so earlier selections stay checked and in choose.
        if (event.getValue() instanceof ArrayList) {
            dataList = (ArrayList<DataSourceBean>) event.getValue();
            updataByText();
            updata();
        }
    }

    class ReEditTextAdapter extends JZInquiryAdapter<DataSourceBean, RecyclerView.ViewHolder> {

        public ReEditTextAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            return new ReEditTextHolder(View.inflate(mContext, R.layout.adapter_item_reedittext, null));
        }

        private void removeItem(DataSourceBean item){
            if (choose != null) {
                // The loop stops right after removing, because the for-each iterator would throw
                // ConcurrentModificationException if it kept going after choose changed.
                for (DataSourceBean bean : choose) {
                    if (bean.getName().equals(item.getName())) {
                        choose.remove(bean);
                        break;
                    }
                }
            }
        }
        private boolean isContains(DataSourceBean item){
            if (choose != null) {
                for (DataSourceBean bean : choose) {
                    if (bean.getName().equals(item.getName())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder holder, int position) throws Exception {
            DataSourceBean bean = getItem(position);
            ReEditTextHolder reEditTextHolder = (ReEditTextHolder) holder;
            reEditTextHolder.textView.setText(bean.getName());
            reEditTextHolder.position = position;
            // The tag and check state are set only in type 13, which is the only mode where the
            // checkbox is visible and can be toggled.
            if (mFieldsBean.getControlTypes() == 13) {
                reEditTextHolder.checkBox.setTag(position);
                // If the state changes, setChecked fires onCheckedChanged, which writes the same
                // flag back and keeps choose and the box text in step with bean.isChecked.
                reEditTextHolder.checkBox.setChecked(bean.isChecked());
            }
            reEditTextHolder.checkBox.setVisibility(mFieldsBean.getControlTypes() == 13 ? View.VISIBLE : View.INVISIBLE);
            reEditTextHolder.icon.setVisibility(mFieldsBean.getControlTypes() == 13 ? View.INVISIBLE : View.VISIBLE);
        }

        class ReEditTextHolder extends JZViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
            TextView textView;
            CheckBox checkBox;
            JZIconTextView icon;
            int position;

            public ReEditTextHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemView.setBackgroundResource(R.drawable.selector_jz_list_reedittext);
                textView = (TextView) itemView.findViewById(R.id.textView);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                checkBox.setOnCheckedChangeListener(this);
                icon = (JZIconTextView) itemView.findViewById(R.id.icon);
            }

            @Override
            public void onClick(View v) {

                // Nothing happens without a listener, in either mode. In type 13 a tap flips the
                // checkbox, which routes through onCheckedChanged; otherwise the tap picks the row
                // and closes the dialog.
                if (mListener != null) {
                    if (mFieldsBean.getControlTypes() == 13) {
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        checkBox.setChecked(!checkBox.isChecked());
                    } else {

                        mListener.onItemClick(v, position);
                    }
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Relies on the Integer tag set during a type 13 bind; the checkbox is visible
                // only in that mode.
                int position = (int) buttonView.getTag();
                DataSourceBean dataSourceBean= getItem(position);
                // The flag on the bean and the choose list are both updated, so a rebind or a
                // refresh through addChooseData shows the same state. The box text is then rebuilt
                // from choose, in the order the options were picked.
                dataSourceBean.setIsChecked(isChecked);
                if (isChecked) {
                    if (!isContains(dataSourceBean)) {
                        choose.add(dataSourceBean);
                    }
                } else {
                    if (isContains(dataSourceBean)) {
                        removeItem(dataSourceBean);
                    }
                }
                updataText(choose);
            }
        }
    }
}
