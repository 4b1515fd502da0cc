/*
 * Shows a bottom-sheet picker for one form field: it loads the field model's option list, lets the
 * user search it, and writes the chosen text back into the model. newInstance or setFieldCellModel
 * must supply the model before the view is created. onCreateView then calls initData, which wires
 * the views and calls show, which starts loadDataSource. Loaded maps are reduced to their "text"
 * strings in dataProcess and kept in leachData. Depending on dataSourceType, the search button
 * either filters leachData locally or reloads from the model with the query key. showLoading and
 * hideLoading share a counter, so the spinner stays while any load is pending.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.DropDownListAdapter;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Any way of closing (cancel, select, or swiping to hidden) ends in onDismiss, which hides the
 * keyboard and then calls the registered OnDismissListener, if there is one.
 */
public class FormDropDownListFragment extends BottomSheetDialogFragment{

    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private Context mContext;
    private TextView cancelBtn;
    private TextView selectBtn;
    private TextView selectText;
    private TextView loadingText;
    private ProgressBar progressBar;
    private ImageView clearSearchTextBtn;
    private TextView searchBtn;
    private TextInputEditText searchText;
    private DropDownListAdapter listAdapter;
    private RecyclerView listView;
    private JZFormFieldCellModel fieldCellModel;
    private OnDismissListener onDismissListener;
    /**
     * Copied from the model in show. The value 3 makes search reload from the model with the key
     * instead of filtering leachData.
     */
    private int dataSourceType;
    /**
     * Texts of the last loaded items, in load order. filter only reads it and dataProcess replaces
     * its contents; each show call creates a new list.
     */
    private ArrayList<String> leachData;
    /**
     * The activity window's soft-input mode before this sheet changed it, put back in
     * onDestroyView.
     */
    private int activitySoftInputMode;

    /**
     * Registered on the sheet's behavior in onStart, once the behavior can be reached through the
     * parent view.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN && getDialog() != null) { // 弹窗隐藏，则整个dialog消失
                getDialog().dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };

    /**
     * The model goes into a field, not into the arguments. args, when given, become the fragment
     * arguments; otherwise none are set.
     */
    public static FormDropDownListFragment newInstance(@NonNull JZFormFieldCellModel fieldCellModel, @Nullable Bundle args){
        FormDropDownListFragment formDropDownListFragment = new FormDropDownListFragment();
        formDropDownListFragment.setFieldCellModel(fieldCellModel);
        if (args != null){
            formDropDownListFragment.setArguments(args);
        }

        return formDropDownListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetEdit);
        // Recreated by the system (e.g. rotated), the sheet has no field model, which lives only
        // in a field, so it closes instead of showing.
        if (fieldCellModel == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // bottomSheet弹窗的设置
        final View view = this.getView();

        // Posted so that the view already sits in the dialog's sheet container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior cast below.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                // For example, a 2000 px screen gives a peek height of 1500 px.
                int peekHeightPx = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.75); // 可见高度是屏幕高度的百分比
                mBottomSheetBehavior.setPeekHeight(peekHeightPx);
                // Opening expanded shows the whole sheet at once rather than stopping at the peek
                // height.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                // 背景透明
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The keyboard opened for searchText is hidden before the listener runs.
        InputUtil.hideKeyboard(searchText);

        if (onDismissListener != null){
            onDismissListener.onDismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater
                .from(getContext())
                .inflate(getLayoutResId(), container, false);

        // 设置主体内容

        initData(view);

        // The activity's mode is saved before both windows switch to ADJUST_NOTHING, so the
        // keyboard neither resizes nor pans the form or the sheet. onDestroyView restores the
        // saved mode.
        activitySoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // 弹窗高度
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // With a 2000 px screen this gives 1500 px, the same as the peek height set in onStart.
        int defaultHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.75); // 默认高度是屏幕高度的0.75
        if (params == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight);
            view.setLayoutParams(layoutParams);
        } else {
            params.height = defaultHeight;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // getActivity returns null once the fragment is detached, and then the restore is skipped.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(activitySoftInputMode);
        }
        super.onDestroyView();
    }

    public void setOnDismissListener(OnDismissListener listener){
        onDismissListener = listener;
    }

    /**
     * A subclass may return another layout, but it has to contain every id that initData looks up.
     */
    protected int getLayoutResId() {
        return R.layout.drop_down_list_dialog;
    }

    /**
     * Ends by calling show(fieldCellModel) when the model was set through newInstance or
     * setFieldCellModel before the view is created; a sheet recreated without it closes.
     */
    protected void initData(View view) {
        mContext = getContext();

        searchBtn = (TextView) view.findViewById(R.id.search_btn);
        selectText = (TextView) view.findViewById(R.id.select_text);
        clearSearchTextBtn = (ImageView) view.findViewById(R.id.clear_search_text_btn);
        cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        selectBtn = (TextView) view.findViewById(R.id.select_btn);
        searchText = (TextInputEditText) view.findViewById(R.id.search_text);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        // The progress views start hidden; only showLoading reveals them.
        progressBar.setVisibility(View.GONE);
        loadingText = (TextView)view.findViewById(R.id.loadingText);
        loadingText.setVisibility(View.GONE);

        listAdapter = new DropDownListAdapter(mContext);
        listView = (RecyclerView) view.findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(listAdapter);

        // Keeps the selected-text label hidden whenever it is empty.
        selectText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String selected = selectText.getText() + "";
                selectText.setVisibility(selected.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchText.getText() + "";
                // Type 3 asks the model for a new list using the key. Any other type filters the
                // texts already loaded.
                if (dataSourceType != 3){
                    filter(key);
                }else{
                    loadDataSource(key);
                }
            }
        });

        listAdapter.setOnItemClickListener(new DropDownListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                // A tap only stages the text in selectText; the model changes only when the select
                // button is pressed.
                InputUtil.hideKeyboard(searchText);

                selectText.setText(text);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curValue = selectText.getText() + "";
                String currentValue = (String) fieldCellModel.getValue();
                // Writes only on a real change. A null value with an empty selection, or an
                // identical text, leaves the model untouched; value "A" with selection "B" stores
                // "B".
                if ((currentValue != null && !currentValue.equals(curValue))
                    || (currentValue == null && !TextUtils.isEmpty(curValue)) ){
                    fieldCellModel.setValue(curValue);
                }
                dismiss();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String selected = searchText.getText() + "";
                clearSearchTextBtn.setVisibility(selected.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        clearSearchTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
                // For control type 4, clearing also restores the full list, by filtering with an
                // empty key or reloading with one. For other types only the search text is
                // cleared.
                if (fieldCellModel.getControlTypes() == 4){
                    if (dataSourceType != 3){
                        filter("");
                    }else{
                        loadDataSource("");
                    }
                }
            }
        });

        if (fieldCellModel != null) {
            show(fieldCellModel);
        }
    }

    /**
     * Shows the loading state and starts the model's load. In the callback, a successful List data
     * source becomes the item maps; a failure or any other data source gives an empty list. Either
     * way the result goes to dataProcess, which ends the loading state.
     */
    private void loadDataSource(final String queryKey){
        showLoading("加载中...");
        fieldCellModel.loadDataSourceWithQueryKey(queryKey, new JZFormFieldCellModel.FinishLoadDataSourceBlock() {
            @Override
            public void doneBlock(boolean success) {
                List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
                if (success){
                    Object dataSource = fieldCellModel.getRealDataSource();
                    if (dataSource != null && dataSource instanceof List){
                        // Unchecked cast: each element is taken to be a string map, and
                        // dataProcess reads only its "text" entry.
                        datas.addAll((Collection<Map<String, String>>)dataSource);
                    }
                }

                dataProcess(datas, queryKey);
            }
        });
    }

    /**
     * Keeps the leachData texts that contain queryKey (case-sensitive) and shows them, without
     * changing leachData itself. The matching runs on a new thread and the display on the main
     * thread. For example, ["Apple", "Banana"] with key "an" shows only "Banana", and an empty key
     * shows both.
     */
    private void filter(final String queryKey){
        // 找漏字的结果
        Observable
                .from(leachData)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String str) {
                        return str.contains(queryKey);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(), "filter" + e);

                        hideLoading();
                    }

                    @Override
                    public void onNext(List<String> lstResults) {
                        if (listAdapter != null){
                            listAdapter.setData(lstResults);
                            listAdapter.notifyDataSetChanged();
                        }

                        // Scrolls back to the top only when something matched.
                        if (listAdapter != null && lstResults.size() > 0){
                            listView.scrollToPosition(0);
                        }

                        searchText.requestFocus();
                        hideSoftKeyBoardDialog((Activity) mContext);
                    }
                });
    }

    /**
     * Starts a new leachData and, only for an enabled model, loads the full list with a null key.
     * For a disabled field no load runs and the list stays empty.
     */
    public void show(JZFormFieldCellModel cellModel){
        leachData = new ArrayList<>();
        listView.setVisibility(View.VISIBLE);
        fieldCellModel = cellModel;
        dataSourceType = fieldCellModel.getDataSourceType();
        if (cellModel != null && cellModel.isEnable()){
            searchText.setHint("查询如:");
            loadDataSource(null);
            searchText.requestFocus();
        }
    }

    /**
     * On a new thread, maps each item to its "text" entry, using "" where that entry is missing.
     * On the main thread, it replaces leachData, restores the current selection and ends the
     * loading state.
     */
    private void dataProcess(List<Map<String, String>> dataMap, final String queryKey){
        // 取出全部数据
        Observable
                .from(dataMap)
                .map(new Func1<Map<String, String>, String>() {
                    @Override
                    public String call(Map<String, String> stringStringMap) {
                        String text = stringStringMap.get("text");
                        if (text == null){
                            text = "";
                        }

                        return text;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(), "dataProcess" + e +"hideLoading");
                        hideLoading();
                    }

                    @Override
                    public void onNext(List<String> lstResults) {
                        leachData.clear();
                        leachData.addAll(lstResults);
                        if (lstResults != null && lstResults.size() > 0){
                            searchText.setHint("查询如:" + lstResults.get(0));
                        }

                        int selectPosition = 0;

                        // Concatenation turns even a null value into text, so the lookup below
                        // runs for every value.
                        String currentValue = fieldCellModel.getValue()+"";
                        // A current value found in the list is shown and its index selected; for
                        // example, value "B" in ["A", "B"] selects position 1. Otherwise the list
                        // scrolls to position 0 and nothing is selected.
                        if (leachData.contains(currentValue)){
                            selectPosition = leachData.indexOf(currentValue);
                            selectText.setText(currentValue + "");
                            listAdapter.setCurrentSelectPosition(selectPosition);
                        }

                        listView.scrollToPosition(selectPosition);

                        if (leachData.size() > 0){
                            // Replaces the hint set above with the localized search prefix
                            // followed by the first item.
                            searchText.setHint(mContext.getString(R.string.searchLike) + leachData.get(0));
                        }

                        searchText.requestFocus();

                        listAdapter.setData(leachData);
                        listAdapter.notifyDataSetChanged();

                        hideSoftKeyBoardDialog((Activity) mContext);

                        // Ends the load that showLoading counted in loadDataSource.
                        hideLoading();
                    }
                });
    }

    /**
     * Number of loads in flight. It is read and changed only inside runOnUiThread, so always on
     * the main thread.
     */
    private int requestCount = 0;
    private void showLoading(final String hintText){
        Activity activity = (Activity)mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCount++;

                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText(hintText);
                loadingText.setVisibility(View.VISIBLE);

                listView.setVisibility(View.GONE);
            }
        });
    }

    private void hideLoading(){
        Activity activity = (Activity)mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reveals the list only when the count reaches zero. With two loads pending, the
                // first finish takes it from 2 to 1 and the spinner stays; the second takes it
                // from 1 to 0 and hides it.
                requestCount--;
                if (requestCount == 0){
                    progressBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);

                    listView.setVisibility(View.VISIBLE);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private int getScreenHeight(Context appContext) {
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenHeight = display.getHeight();
        return screenHeight;
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public void hideSoftKeyBoardDialog(Activity activity) {
        // Any exception from the service lookup or the hide call is logged, not rethrown.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        } catch (Exception e) {
            JZLogUtils.e("DROP", "->HideSoftKeyBoard()");
        }
    }

    //设置通用Model
    public void setFieldCellModel(JZFormFieldCellModel fieldCellModel) {
        // Has to be called before the view is created for initData to show the list.
        this.fieldCellModel = fieldCellModel;
    }

    /**
     * Called from onDismiss after the keyboard has been hidden.
     */
    public interface  OnDismissListener{
        void onDismiss();
    }
}
