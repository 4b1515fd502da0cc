/*
 * A drop-down dialog that lists a set of strings under a title and reports the one the user taps.
 * newInstance copies the strings in and stores the bundle, and initData builds the list and reads
 * the title from that bundle. Tapping an item notifies the optional listener and closes the
 * dialog.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.DropDownListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskDropDownListFragment extends BaseDropDownFragment {

    /**
     * Starts empty; newInstance fills this list in place, and setNameList replaces it entirely.
     */
    private List<String> nameList = new ArrayList<>();
    private RecyclerView recycleView;
    private TextView title;

    public List<String> getNameList() {
        return nameList;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    /**
     * The names are copied, so later changes to the caller's list do not reach the dialog.
     * initData reads "title" from the arguments, so callers need to pass a bundle.
     */
    public static TaskDropDownListFragment newInstance(List<String> nameList, Bundle data) {
        TaskDropDownListFragment fragment = new TaskDropDownListFragment();
        List<String> dataList = fragment.getNameList();
        dataList.clear();
        dataList.addAll(nameList);
        if(data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData(View view) {
        title = (TextView) view.findViewById(R.id.title);
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        DropDownListAdapter adapter = new DropDownListAdapter(getContext());
        // The adapter gets this fragment's list reference, so it reflects the names present when
        // the dialog is built.
        adapter.setData(nameList);
        adapter.notifyDataSetChanged();
        recycleView.setAdapter(adapter);

        // The listener runs before dismiss, and the dialog closes even when no listener is set.
        adapter.setOnItemClickListener(new DropDownListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
                dismiss();
            }
        });
        String titleStr = (String) getArguments().get("title");
        title.setText(titleStr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.task_drop_down_list_dialog;
    }


    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
