/*
 * Shows a searchable single-choice list of strings for one form field. initData loads the field's
 * full list through loadDataSource with an empty key. dataProcess turns each returned map's "text"
 * entry into a string, caches the unfiltered list, fills the adapter and preselects the field's
 * current value on the first load only. The OK button either filters the cached list locally or
 * reloads from the field with the typed key, and tapping a row passes its string to the
 * OnSelectListener. setFieldCellModel must be called before initData runs, since initData reads
 * the model at once.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormCompositeSelectorAdapter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FormCompositeSelectorFragment extends BaseFragment {
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.okBtn)
    View okBtn;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.contentLayout)
    RecyclerView contentLayout;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    private FormCompositeSelectorAdapter adapter;
    /**
     * Source of the list and of the starting value; every load and the type check in the OK
     * handler go through it.
     */
    private JZFormFieldCellModel fieldCellModel;
    /**
     * String form of the field's value at start, used only to preselect and scroll to the matching
     * row on the first load.
     */
    private String initValue;
    private OnSelectListener onSelectListener;
    /**
     * Turns true after the first result reaches the adapter, so later searches never reapply the
     * initial preselection.
     */
    private boolean hasInit = false;
    /**
     * Cache of the last unfiltered list (loaded with an empty key), which local filtering searches
     * instead of the adapter's current rows.
     */
    private List<String> dataSource = new ArrayList<>();

    @Override
    protected void initData(View rootView) {
        // A null value leaves initValue null, so no row is preselected.
        Object initValueObject = fieldCellModel.getValue();
        if (initValueObject != null) {
            initValue = initValueObject.toString();
        }
        adapter = new FormCompositeSelectorAdapter(getContext());
        contentLayout.setAdapter(adapter);

        // The empty key both asks for the full list and makes dataProcess store the result in
        // dataSource.
        loadDataSource("");

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filterKeyWord = searchText.getText().toString();
                // An empty keyword does nothing, so the rows currently shown stay as they are.
                if (!TextUtils.isEmpty(filterKeyWord)) {
                    hideSoftKeyBoardDialog(getActivity());
                    // Data source type 3 is queried remotely; other types are filtered locally
                    if (fieldCellModel.getDataSourceType() != 3) {
                        filter(dataSource, filterKeyWord);
                    } else {
                        loadDataSource(filterKeyWord);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new FormCompositeSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String nameId) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(nameId);
                }
            }
        });

    }

    private void showLoading() {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    private void showMsg(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    public void setFieldCellModel(JZFormFieldCellModel fieldCellModel) {
        this.fieldCellModel = fieldCellModel;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Any failure here, such as getActivity() returning null once the fragment is detached, is
     * only logged.
     */
    public void hideSoftKeyBoardDialog(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        } catch (Exception e) {
            JZLogUtils.e("DROP", "->HideSoftKeyBoard()");
        }
    }

    private void loadDataSource(String key) {
        showLoading();
        fieldCellModel.loadDataSourceWithQueryKey(key, new JZFormFieldCellModel.FinishLoadDataSourceBlock() {
            @Override
            public void doneBlock(boolean success) {
                // On failure, or when the source is not a List, an empty list still goes to
                // dataProcess, so the rows are cleared and the spinner is hidden.
                List<Map<String, String>> resoult = new ArrayList<>();
                if (success) {
                    Object source = fieldCellModel.getRealDataSource();
                    if (source != null && source instanceof List) {
                        resoult.addAll((List<Map<String, String>>) source);
                    }
                }
                dataProcess(resoult, key);
            }
        });
    }

    private void dataProcess(List<Map<String, String>> data, final String key) {
        // Each map contributes its "text" value; a missing entry becomes "" so that the row count
        // still matches the input.
        Observable.from(data).map(new Func1<Map<String, String>, String>() {
            @Override
            public String call(Map<String, String> map) {
                String text = map.get("text");
                return text == null ? "" : text;
            }
        }).toList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(getSimpleName(), e);
                showMsg(e.getMessage());
                hideLoading();
            }

            @Override
            public void onNext(List<String> selectorCellDatas) {
                // Only a keyless load refreshes the cache. A remote keyword search shows its rows
                // but leaves the full list intact for later local filtering.
                if(TextUtils.isEmpty(key)) {
                    dataSource.clear();
                    dataSource.addAll(selectorCellDatas);
                }
                // unbind nulls these views, so a result that arrives after the view is gone stops
                // here, though the cache above is still updated.
                if (contentLayout == null || searchText == null) {
                    return;
                }
                adapter.setData(selectorCellDatas);
                // Example: with initValue "B" and rows ["A","B","C"], indexOf gives 1, so row 1 is
                // checked and scrolled to. With no match, -1 clears the check and the list scrolls
                // to the top.
                if (!TextUtils.isEmpty(initValue) && !hasInit) {
                    int position = selectorCellDatas.indexOf(initValue);
                    adapter.setCheckPosition(position);
                    if (position >= 0) {
                        contentLayout.smoothScrollToPosition(position);
                    } else {
                        contentLayout.smoothScrollToPosition(0);
                    }
                }
                adapter.notifyDataSetChanged();
                if(selectorCellDatas != null && selectorCellDatas.size() > 0){
                    // The hint uses the first row as a sample of what can be searched.
                    String hintText = "查询如: " + selectorCellDatas.get(0);
                    searchText.setHint(hintText);
                }
                if (!hasInit) {
                    hasInit = true;
                }
                hideLoading();
            }
        });
    }

    /**
     * Keeps the strings that contain the keyword as an exact, case-sensitive substring: "an"
     * matches "Plan" but not "AN". An empty source gives an empty list.
     */
    private void filter(List<String> resource, final String condiction) {
        Observable.from(resource).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String str) {
                return str.contains(condiction);
            }
        }).toList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(getSimpleName(), e);
                showMsg(e.getMessage());
                hideLoading();
            }

            @Override
            public void onNext(List<String> selectorCellDatas) {
                // The check is cleared because row positions in the filtered list no longer line
                // up with those of the full list.
                adapter.setCheckPosition(-1);
                adapter.setData(selectorCellDatas);
                adapter.notifyDataSetChanged();
                contentLayout.smoothScrollToPosition(0);
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_form_composite_selector;
    }

    /**
     * Gets the plain text of the tapped row, not its position.
     */
    public interface OnSelectListener {
        void onSelect(String item);
    }
}
