/*
 * The constructor only stores the caller's values. onCreate builds the view, fills the title and
 * text, and wires the suggestion list, the text watcher and the two buttons. filter rebuilds the
 * suggestions from dataSource whenever the text changes, and once more when the field values
 * arrive, so the suggestions match the current text in either order. dataSource starts empty, so
 * nothing is suggested until values load.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportQueryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Text entry for one report query condition. The dialog opens with the condition's current text;
 * for a text condition it lists the values of the condition's field that contain what is typed,
 * and a tap on one takes it. OK hands the text back with the id of the view that opened the
 * dialog.
 */
public class ReportInputDialog extends AlertDialog {

    /**
     * Receives the final text together with the viewID given to the constructor, so one listener
     * can serve several input views.
     */
    public interface OnEditInputFinishedListener {
        void editInputFinished(String result, int viewID);
    }

    private final int viewId;
    private final String text;
    private final JZReportQueryModel queryModel;
    /**
     * May be null; OK then only closes the dialog.
     */
    private final OnEditInputFinishedListener listener;

    private TextInputEditText searchText;
    private ArrayAdapter<String> fuzzyAdapter;
    private List<String> dataSource = new ArrayList<>();

    public ReportInputDialog(Context context, int themeResId, int viewId, String text, JZReportQueryModel queryModel,
                             OnEditInputFinishedListener listener) {
        super(context, themeResId);
        this.viewId = viewId;
        this.text = text;
        this.queryModel = queryModel;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_query_dialog, null, false);
        setContentView(view);
        // Clearing these window flags lets the soft keyboard attach to the text field, and the
        // input mode opens the keyboard as the dialog appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView title = view.findViewById(R.id.dialog_title);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        ListView fuzzyListView = view.findViewById(R.id.fuzzy_search_content_view);
        searchText = view.findViewById(R.id.search_text);

        if (queryModel != null) {
            // The international header is preferred; the plain header is used when it is null or
            // empty.
            title.setText(TextUtils.isEmpty(queryModel.getInternationalHeader()) ? queryModel.getHeader() : queryModel.getInternationalHeader());
        }
        // The text is set before the watcher is added, so filter does not run here while
        // fuzzyAdapter is still unset.
        searchText.setText(text);
        searchText.setSelection(searchText.getText().length());

        // Backed by a growable list because filter clears and adds through the adapter.
        fuzzyAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        fuzzyListView.setAdapter(fuzzyAdapter);
        fuzzyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = fuzzyAdapter.getItem(position);
                // Setting the text fires the watcher, which refilters. The chosen item now equals
                // the key, so it drops out of the list.
                searchText.setText(item);
                searchText.setSelection(item.length());
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // Only a text condition (data type 0) offers the values of its field.
        if (queryModel != null && queryModel.getDataType() == 0) {
            // The block replaces dataSource and refilters against whatever has been typed by the
            // time it runs.
            queryModel.getDataSourceWithFinishedBlock(new JZReportQueryModel.GetDataSourceDoneBlock() {
                @Override
                public void doneBlock(ArrayList<String> datasource) {
                    dataSource = datasource;
                    filter(searchText.getText().toString());
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is passed as typed, without trimming; an empty field gives an empty
                    // string.
                    listener.editInputFinished(searchText.getText().toString(), viewId);
                }
                dismiss();
            }
        });
    }

    /**
     * Lists the field values that contain the typed text; empty text lists none.
     */
    private void filter(String key) {
        fuzzyAdapter.clear();
        // Empty text lists nothing, even once values are loaded.
        if (!TextUtils.isEmpty(key)) {
            for (String item : dataSource) {
                // The match is a case-sensitive substring test, and an exact match is left out
                // because picking it would change nothing. Example: the key "ab" lists "abc" and
                // "xab" but not "ab" or "AB".
                if (item.contains(key) && !item.equals(key)) {
                    fuzzyAdapter.add(item);
                }
            }
        }
        fuzzyAdapter.notifyDataSetChanged();
    }
}
