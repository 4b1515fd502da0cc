/*
 * Multi-choice picker for one form field. It loads rows (maps keyed "text") from the field model
 * and checks those whose title is in the field's comma-separated value. It filters the rows on
 * search and, on select, writes the checked titles back as one comma-joined string. Data runs show
 * → model load → paseData → dataResource → adapter. For data source type 3, search reloads rows
 * through the model; for other types it filters them in memory. A shared counter keeps the spinner
 * up until every showLoading has a matching hideLoading, and the first full load is cached in
 * tempDataSource.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.MultiChoiceAdapter;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormMultiChoiceFragment extends BaseFragment {
    private TextInputEditText searchText;
    private ProgressBar progressBar;
    private TextView loadingText;
    private RecyclerView listView;
    private ArrayList<MultiChoiceData> dataResource;
    private JZFormFieldCellModel fieldCellModel;
    private boolean isQuery;
    private FormDropDownListFragment.OnDismissListener onDismissListener;
    private TextView searchBtn;
    private TextView cancelBtn;
    private TextView selectBtn;
    private Context mContext;
    private MultiChoiceAdapter adapter;//弹框数据适配器
    /**
     * Title → checked flag. search fills it from the stored value and select overwrites it with
     * each row's state; it is never cleared, so entries persist between selections.
     */
    private HashMap<String, Boolean> valueMap = new HashMap<>();
    private ImageView clearSearchTextBtn;//清空搜索框按钮
    /**
     * Each showLoading adds one and each hideLoading removes one, so every path that shows loading
     * must end in exactly one hideLoading or the spinner stays up.
     */
    private int requestCount = 0;//请求数据接口计数
    /**
     * Copy of the first successful unfiltered load; show reuses it instead of requesting again.
     * Type-3 search results are never added here.
     */
    private List tempDataSource;//临时数据，用于备份获取的数据

    /**
     * The model is set through a field rather than the arguments bundle, so the bundle carries
     * only the caller's extra arguments.
     */
    public static FormMultiChoiceFragment newInstance(JZFormFieldCellModel fieldCellModel, Bundle bundle) {
        FormMultiChoiceFragment formMultiChoiceFragment = new FormMultiChoiceFragment();
        formMultiChoiceFragment.setFieldCellModel(fieldCellModel);
        if (bundle != null) {
            formMultiChoiceFragment.setArguments(bundle);
        }
        return formMultiChoiceFragment;
    }

    @Override
    protected void initData(View rootView) {
        mContext = getContext();
        tempDataSource = new ArrayList();
        searchBtn = (TextView) rootView.findViewById(R.id.search_btn);
        clearSearchTextBtn = (ImageView) rootView.findViewById(R.id.clear_search_text_btn);
        cancelBtn = (TextView) rootView.findViewById(R.id.cancel_btn);
        selectBtn = (TextView) rootView.findViewById(R.id.select_btn);
        searchText = (TextInputEditText) rootView.findViewById(R.id.search_text);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        loadingText = (TextView) rootView.findViewById(R.id.loadingText);
        loadingText.setVisibility(View.GONE);
        listView = (RecyclerView) rootView.findViewById(R.id.listview);
        // The host context is cast to Activity here and in the loading and keyboard helpers, so
        // the fragment must be attached to an Activity.
        adapter = new MultiChoiceAdapter((Activity) mContext);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(adapter);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String queryKey = searchText.getText() + "";
                search(queryKey);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将弹框中的数据选择情况存入map
                for (MultiChoiceData value : dataResource) {
                    // Records every row's current state, including false for unchecked rows, so a
                    // title the user unchecked is no longer written out below.
                    valueMap.put(value.getTitle(), value.isChecked());
                }

                // Built with a trailing comma that is cut off below. For example, rows A
                // (checked), B (unchecked) and C (checked) give "A,C," and then "A,C".
                String allData = "";
                ArrayList<String> rowTitles = new ArrayList<String>();
                for (MultiChoiceData value : dataResource) {
                    String key = value.getTitle();
                    rowTitles.add(key);
                    // Checked titles in the current row list are written first, in list order.
                    // For other source types a stored value whose title is no longer a row is
                    // dropped.
                    if (valueMap.containsKey(key) && valueMap.get(key)) {
                        allData += key + ",";
                    }
                }
                // Example: the stored value is "X,A" and the query returned rows A and B with A
                // checked. The row loop yields "A,", and X is appended because it is not a row,
                // giving "A,X".
                if (fieldCellModel.getDataSourceType() == 3 && fieldCellModel.getValue() != null) {
                    // A remote query returns only matching rows, so stored titles outside them stay.
                    for (String key : fieldCellModel.getValue().toString().split(",")) {
                        if (key.length() > 0 && !rowTitles.contains(key)) {
                            rowTitles.add(key);
                            allData += key + ",";
                        }
                    }
                }

                // The field is only written when the text differs. Nothing checked writes an empty
                // string, not null.
                if (!allData.equals(fieldCellModel.getValue())) {
                    if (allData.length() > 0) {
                        allData = allData.substring(0, allData.length() - 1);
                        fieldCellModel.setValue(allData);
                    } else {
                        fieldCellModel.setValue(allData);
                    }
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

        //搜索框有内容时显示清空按钮
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String searchStr = searchText.getText() + "";

                if (searchStr.length() > 0) {
                    clearSearchTextBtn.setVisibility(View.VISIBLE);
                } else {
                    clearSearchTextBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        //清空搜索框按钮监听
        clearSearchTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空搜索框并查询
                searchText.setText("");
                // An empty key shows the whole list for local sources and re-queries with an empty
                // key for type 3.
                search("");
            }
        });
        // Recreated by the system (e.g. rotated), the fragment has no field model, which lives
        // only in a field; ChooseInstanceDialog then closes it.
        if (fieldCellModel != null) {
            show(fieldCellModel);
        }
    }

    /**
     * Marks every stored title as checked in valueMap, then shows loading and refreshes the list.
     * Local sources filter dataResource and hide loading straight away. Type 3 asks the model
     * again, and paseData rebuilds the rows and hides loading; on failure hideLoading is called
     * directly so the counter still balances.
     */
    private void search(String queryKey) {
        searchText.clearFocus();

        //将值赋予临时map
        if (fieldCellModel.getValue() != null) {
            String valueStr = fieldCellModel.getValue().toString();
            String[] values = valueStr.split(",");
            for (String value : values) {
                valueMap.put(value, true);
            }
        }

        showLoading("加载中...");
        if (fieldCellModel.getDataSourceType() != 3) {
            loadDataSourceWithQueryKey(dataResource, queryKey);
            hideLoading();
        } else {
            //接口数据源查询时重新请求数据源数据，实现模糊查询
            fieldCellModel.loadDataSourceWithQueryKey(queryKey, new JZFormFieldCellModel.FinishLoadDataSourceBlock() {
                @Override
                public void doneBlock(boolean isSuccess) {
                    if (isSuccess) {
                        List realDataSource = (List) fieldCellModel.getRealDataSource();
                        paseData(fieldCellModel, realDataSource);
                    } else {
                        hideLoading();
                    }
                }
            });
        }

    }

    /**
     * Keeps rows whose title contains the key, matching case-sensitively; an empty key keeps all
     * rows. For rows "Red", "Green" and "Blue" with key "re", only "Green" matches. The filtered
     * list holds the same MultiChoiceData objects as datas, so any change to an item's checked
     * flag also shows in dataResource.
     */
    private void loadDataSourceWithQueryKey(ArrayList<MultiChoiceData> datas, String queryKey) {
        //正在进行查询
        if (isQuery) return;
        // isQuery makes a nested call return early; it is reset only at the end of the method.
        isQuery = true;
        ArrayList<MultiChoiceData> data = new ArrayList<MultiChoiceData>();
        if (queryKey.length() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                MultiChoiceData listItem = datas.get(i);
                String key = listItem.getTitle();
                if (key.contains(queryKey)) {
                    data.add(listItem);
                }
            }
        } else {
            data.addAll(datas);
        }

        adapter.setData(data);
        adapter.notifyDataSetChanged();
        hideSoftKeyBoardDialog((Activity) mContext);
        isQuery = false;
    }

    /**
     * 收起键盘
     *
     * @param activity
     */
    public void HideSoftKeyBoardDialog(Activity activity) {
        try {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        } catch (Exception e) {
            JZLogUtils.e("INPUT", "->HideSoftKeyBoard()");
        }
    }

    public void setFieldCellModel(JZFormFieldCellModel fieldCellModel) {
        this.fieldCellModel = fieldCellModel;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.form_multi_choice_layout;
    }

    /**
     * Needs initData to have run, since it uses the views. Each call starts a fresh dataResource,
     * which paseData fills.
     */
    public void show(JZFormFieldCellModel fieldCellModel) {
        listView.setVisibility(View.VISIBLE);
        dataResource = new ArrayList<MultiChoiceData>();
        this.fieldCellModel = fieldCellModel;
        showLoading("加载中...");
        // With an empty cache the model loads with a null query key and the cache is filled on
        // success; otherwise the cached rows are parsed without a request.
        if (tempDataSource == null || tempDataSource.size() == 0) {
            fieldCellModel.loadDataSourceWithQueryKey(null, new JZFormFieldCellModel.FinishLoadDataSourceBlock() {
                @Override
                public void doneBlock(boolean isSuccess) {
                    if (isSuccess) {
                        List realDataSource = (List) fieldCellModel.getRealDataSource();
                        paseData(fieldCellModel, realDataSource);
                        if (null != realDataSource) {
                            tempDataSource.addAll(realDataSource);
                        }
                    } else {
                        hideLoading();
                    }
                }
            });
        } else {
            paseData(fieldCellModel, tempDataSource);
        }
        searchText.requestFocus();
    }

    /**
     * Splits the stored value on ASCII commas if it has one, else on full-width commas, so "A，B"
     * and "A,B" both give [A, B] and "A" gives [A]. A row is checked only when its title equals
     * one of these entries exactly.
     */
    private void paseData(JZFormFieldCellModel fieldCellModel, List realDataSource) {
        String fieldCellModelValue = (String) fieldCellModel.getValue();
        ArrayList<String> fieldCellDatas = new ArrayList<String>();
        if (fieldCellModelValue != null) {
            if (fieldCellModelValue.contains(",")) {
                fieldCellDatas.addAll(Arrays.asList(fieldCellModelValue.split(",")));
            } else {
                fieldCellDatas.addAll(Arrays.asList(fieldCellModelValue.split("，")));
            }
        }
        dataResource.clear();
        // A null list yields no rows. The hint then reads "查询如:" with no example.
        for (int i = 0; i < ((realDataSource == null ? 0 : realDataSource.size())); i++) {
            Map map = (Map) realDataSource.get(i);
            String title = (String) map.get("text");

            boolean isChecked = fieldCellDatas.contains(title);
            MultiChoiceData listItem = new MultiChoiceData(title, isChecked);
            dataResource.add(listItem);
        }

        String queryAlert = "";
        if (dataResource.size() > 0) {
            queryAlert = dataResource.get(0).getTitle();
        }

        searchText.setHint("查询如:" + queryAlert);
        adapter.setData(dataResource);
        hideSoftKeyBoardDialog((Activity) mContext);
        adapter.notifyDataSetChanged();
        // Balances the showLoading issued by show or search.
        hideLoading();
    }

    /**
     * Runs on the UI thread because it can be called from load callbacks. If show and search both
     * start before either finishes, the count reaches 2 and the list stays hidden until both hide.
     */
    private void showLoading(final String text) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCount++;
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText(text);
                loadingText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }

    private void hideLoading() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCount--;
                //所有请求完成才取消滚动条
                if (requestCount == 0) {
                    progressBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's height in pixels.
        int screenHeight = wm.getDefaultDisplay().getHeight();
        return screenHeight;
    }

    /**
     * The stored listener has FormDropDownListFragment's OnDismissListener type, not the nested
     * interface below; both cancel and select call it.
     */
    public void setOnDismissListener(FormDropDownListFragment.OnDismissListener onDismiss) {
        this.onDismissListener = onDismiss;
    }

    /**
     * 收起键盘
     *
     * @param activity
     */
    public void hideSoftKeyBoardDialog(Activity activity) {
        try {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        } catch (Exception e) {
            JZLogUtils.e("DROP", "->HideSoftKeyBoard()");
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * 弹框数据内容
     */
    public class MultiChoiceData {
        private String title;
        private boolean isChecked;

        public MultiChoiceData(String title, boolean isChecked) {
            this.title = title;
            this.isChecked = isChecked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
