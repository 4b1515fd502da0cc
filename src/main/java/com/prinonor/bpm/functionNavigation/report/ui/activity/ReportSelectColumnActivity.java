/*
 * Reads the action type and a serialized column list from the extras, deep-copies the list, drops
 * unsummed columns for the statistics type, and shows the rest in a ReportColumnAdapter. Row taps
 * go to onColumnClick. The hidden and highlight types flip a flag on the copied column and redraw
 * that row. The ascending type returns the tapped column at once. For the hidden and highlight
 * types, OK collects the flagged columns and returns them; the up button finishes with no result.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.databinding.ActivitySelectColumnBinding;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportColumnCellModel;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportColumnAdapter;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the report's columns ("reportColumns") for one column action ("type"):
 * 0 tick the hidden columns, 1 tick the highlighted columns (OK returns the ticked ones under
 * "result"); 3 tap the column to sort ascending by (returned under "ascColumn"); 4 show the
 * summary of each summed column.
 */
public class ReportSelectColumnActivity extends BaseActivity {

    /**
     * Any other type value lists every column, shows no OK item and ignores taps, because each
     * branch below tests only these constants.
     */
    public static final int TYPE_HIDDEN = 0;
    public static final int TYPE_HIGHLIGHT = 1;
    public static final int TYPE_ASC = 3;
    public static final int TYPE_STATISTICS = 4;

    private int type;
    private ReportColumnAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySelectColumnBinding binding = ActivitySelectColumnBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        // getExtras is read without a null check, so the screen must be started with extras.
        // getInt gives 0 (TYPE_HIDDEN) when "type" is missing.
        type = extras.getInt("type");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(extras.getString("title"));
        }

        // The unchecked cast relies on the caller having put a List of JZReportColumnCellModel. A
        // missing extra yields null, which copyColumns passes through, so the screen shows an
        // empty list.
        List<JZReportColumnCellModel> columns = copyColumns((List<JZReportColumnCellModel>) extras.getSerializable("reportColumns"));
        List<JZReportColumnCellModel> data = new ArrayList<>();
        if (columns != null) {
            for (JZReportColumnCellModel column : columns) {
                // Statistics lists only the columns that are summed.
                if (type == TYPE_STATISTICS && !JZCommonUtil.checkNotNull(column.getSummary())) {
                    continue;
                }
                data.add(column);
            }
        }

        adapter = new ReportColumnAdapter(this);
        // The action type decides the holders' check boxes, so it is set before any is made.
        adapter.setActionType(type);
        adapter.setData(data);
        adapter.setOnItemClickListener(new ReportColumnAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The position indexes the adapter's filtered list, which is what onColumnClick
                // reads from.
                onColumnClick(position);
            }
        });
        binding.columnListRv.setLayoutManager(new LinearLayoutManager(this));
        binding.columnListRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.columnListRv.setAdapter(adapter);
    }

    /**
     * Ticks change the listed columns, so the screen works on its own copies: the caller's columns
     * change only through the result. (Extras that are not parcelled share the caller's objects.)
     */
    private static List<JZReportColumnCellModel> copyColumns(List<JZReportColumnCellModel> columns) {
        // A null list stays null, and onCreate then builds an empty data list.
        if (columns == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Wrapping the list in a fresh ArrayList makes the written object serializable
            // whatever List type the extra held. Every column and everything it holds must be
            // Serializable, or writeObject throws.
            out.writeObject(new ArrayList<>(columns));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            // Reading the bytes back builds new column objects, so flipping flags below never
            // touches the objects the caller passed.
            return (List<JZReportColumnCellModel>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            JZLogUtils.e("ReportSelectColumn", e);
            // On failure the caller's own list is returned, so the flag flips then change the
            // caller's objects directly.
            return columns;
        }
    }

    private void onColumnClick(int position) {
        JZReportColumnCellModel column = adapter.getData().get(position);
        // For hidden and highlight only the flag and that row change here; the returned list is
        // built from these flags when OK is chosen.
        if (type == TYPE_HIDDEN) {
            column.setHidden(!column.isHidden());
            adapter.notifyItemChanged(position);
        } else if (type == TYPE_HIGHLIGHT) {
            column.setHighlight(!column.isHighlight());
            adapter.notifyItemChanged(position);
        } else if (type == TYPE_ASC) {
            Intent intent = new Intent();
            // The column put here is the screen's copy, so the caller gets a separate object
            // rather than one of the columns it sent.
            intent.putExtra("ascColumn", column);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the two tick types get an OK item, because only they build a list to return.
        if (type == TYPE_HIDDEN || type == TYPE_HIGHLIGHT) {
            getMenuInflater().inflate(R.menu.sure_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            ArrayList<JZReportColumnCellModel> result = new ArrayList<>();
            for (JZReportColumnCellModel column : adapter.getData()) {
                // The ternary covers every case where action_ok exists, since only the hidden and
                // highlight types inflate it. For example, if the second and third of three
                // columns are ticked, result holds those two in list order. With none ticked, an
                // empty list is still returned with RESULT_OK.
                if (type == TYPE_HIDDEN ? column.isHidden() : column.isHighlight()) {
                    result.add(column);
                }
            }
            Intent intent = new Intent();
            // ArrayList is Serializable, so this resolves to the Serializable putExtra overload.
            intent.putExtra("result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
