/*
 * Shows a full-screen list of strings and reports the user's pick as an EventOrder posted through
 * EventBusUtil, tagged with the caller's id. In single mode, tapping a row posts that string under
 * order "CHOSSE" and closes the dialog. In checkbox mode, row taps toggle checkboxes whose
 * listener keeps chooseList in step, and the toolbar OK item posts the whole list under
 * "CHOSSE_List". The arguments are read in onCreate before onCreateView builds the adapter, so
 * both modes depend on that order.
 */
package com.jz.bpm.component.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZBaseDialogFragment;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.util.EventBusUtil;

import java.util.ArrayList;

public class ListDialogFragment extends JZBaseDialogFragment implements JZOnItemClickListener {

    Toolbar mToolbar;
    RecyclerView mRecyclerView;
    ListAdapter mAdapter;
    ArrayList<String> dataList = new ArrayList<>();
    String title;
    /**
     * Selected strings in checkbox mode. It starts from the "choose" argument, is changed only by
     * ListHolder.onCheckedChanged, and is posted as a whole when OK is pressed.
     */
    ArrayList<String> chooseList = new ArrayList<>();

    String id;
    /**
     * Picks the toolbar colour in onCreateView: 1 gives form_color, 2 gives wf_color and 3 gives
     * report_color.
     */
    int type;

    boolean isShowCheckBox = false;

    /**
     * Single-select shortcut: no preselected items, checkboxes hidden, and type 3, so the toolbar
     * uses report_color.
     */
    public static ListDialogFragment newInstance(ArrayList<String> list, String title, String id) {
        return newInstance(list, new ArrayList<String>(), title, id, false, 3);
    }

    /**
     * Values go into the arguments Bundle instead of fields, so onCreate can read them back when
     * the fragment is recreated.
     */
    public static ListDialogFragment newInstance(ArrayList<String> list, ArrayList<String> choose, String title, String id, boolean isShowCheckBox, int type) {

        ListDialogFragment fragment = new ListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        bundle.putStringArrayList("choose", choose);
        bundle.putString("title", title);
        bundle.putBoolean("isShowCheckBox", isShowCheckBox);
        bundle.putString("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        // The argument lists replace the field initialisers, so callers must supply non-null lists
        // or the adapter and the contains() checks will see null.
        dataList = getArguments().getStringArrayList("list");
        title = getArguments().getString("title");
        isShowCheckBox = getArguments().getBoolean("isShowCheckBox", false);
        id = getArguments().getString("id", "");
        chooseList = getArguments().getStringArrayList("choose");
        // The default of 1 applies only when the key is absent; both factories always store a
        // type.
        type = getArguments().getInt("type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_list, container, false);
        mAdapter = new ListAdapter(getActivity(), this);
        mAdapter.set(dataList);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mToolbar = (Toolbar) v.findViewById(R.id.toolbar);
        mToolbar.setTitle(title);
        // Default colour; the switch below overrides it for types 1 to 3, so any other type keeps
        // report_color.
        mToolbar.setBackgroundColor(getResources().getColor(R.color.report_color));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The OK menu is inflated and handled only in checkbox mode; in single mode there is no
        // confirm step, because a row tap posts at once.
        if (isShowCheckBox) {
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    if (item.getItemId() == R.id.action_ok) {
                        save(chooseList);
                        dismiss();
                    }
                    // Returning false leaves the click unconsumed, but the save and dismiss have
                    // already run for action_ok.
                    return false;
                }
            });

            mToolbar.inflateMenu(R.menu.report_selector_menu);
        }
        switch (type) {
            case 2:
                mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.wf_color));
                break;
            case 3:
                mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.report_color));
                break;
            case 1:
                mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.form_color));
                break;
        }
        return v;
    }

    @Override
    public void onItemClick(View view, int position) {

        save(dataList.get(position));
        dismiss();
    }

    private void save(String item) {
        // Posts with a null bus argument, this class's simple name as sender, order "CHOSSE", the
        // chosen string and the caller's id so the receiver can match the request.
        EventBusUtil.post(null, new EventOrder(this.getClass().getSimpleName(), "", "CHOSSE", item, id));
    }

    private void save(ArrayList items) {
        // Same event shape as the single save, but with order "CHOSSE_List" and the whole
        // selection list as the value.
        EventBusUtil.post(null, new EventOrder(this.getClass().getSimpleName(), "", "CHOSSE_List", items, id));
    }

    class ListAdapter extends JZInquiryAdapter<String, RecyclerView.ViewHolder> {

        public ListAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            return new ListHolder(View.inflate(mContext, R.layout.adapter_item_reedittext, null));
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder holder, int position) throws Exception {
            ListHolder reEditTextHolder = (ListHolder) holder;

            // The position is kept for click callbacks, and the checkbox tag carries it so
            // onCheckedChanged can find the item from the button alone.
            reEditTextHolder.position = position;
            reEditTextHolder.checkBox.setTag(position);

            // Checkbox and icon are shown as alternatives: exactly one of them is visible,
            // depending on the mode.
            reEditTextHolder.checkBox.setVisibility(isShowCheckBox ? View.VISIBLE : View.INVISIBLE);
            reEditTextHolder.icon.setVisibility(isShowCheckBox ? View.INVISIBLE : View.VISIBLE);
            String item = getItem(position);
            // Null or empty items skip both the text and the check state.
            if (item != null && !item.equals("")) {

                // setChecked may fire onCheckedChanged, but it only writes the state already in
                // chooseList back, so the selection is unchanged.
                reEditTextHolder.checkBox.setChecked(chooseList.contains(item));
                reEditTextHolder.textView.setText(item);
            }
        }

        class ListHolder extends JZViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
            TextView textView;
            CheckBox checkBox;
            JZIconTextView icon;
            int position;

            public ListHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemView.setBackgroundResource(R.drawable.selector_jz_list_reedittext);
                textView = (TextView) itemView.findViewById(R.id.textView);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                checkBox.setOnCheckedChangeListener(this);
                icon = (JZIconTextView) itemView.findViewById(R.id.icon);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (checkBox != null) {
                    Object object = buttonView.getTag();
                    // The tag is set in bind before any user toggle, so a non-Integer tag means
                    // the holder was never bound and the change is ignored.
                    if (object instanceof Integer) {
                        int position = (int) object;
                        String item = getItem(position);
                        if (isChecked) {
                            // The contains checks keep chooseList free of duplicates; for example,
                            // toggling "A" on twice still leaves one "A".
                            if (!chooseList.contains(item)) {

                                chooseList.add(item);
                            }
                        } else {
                            if (chooseList.contains(item)) {
                                chooseList.remove(item);
                            }
                        }
                    }
                }
            }

            @Override
            public void onClick(View v) {

                // In checkbox mode a row tap flips the checkbox, which routes through
                // onCheckedChanged; the dialog stays open until OK is pressed.
                if (isShowCheckBox) {
                    CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                    checkBox.setChecked(!checkBox.isChecked());
                } else if (mListener != null) {

                    mListener.onItemClick(v, position);
                }
            }
        }
    }

}
