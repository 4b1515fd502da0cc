/*
 * Shows report rows in a RecyclerView, with a blank header row for placeholder items and a card
 * holding one label/value cell per template column for the rest. All binding goes to
 * ReportPresenter, which receives the holder, the position, this adapter and the isData flag. Cell
 * clicks read a "group|no" string from the view's tag to pick an item and one entry of its data.
 * An entry with data links first offers a dialog of targets, whose choice returns through
 * getViewValue to ReportPresenter.toPage; other clicks go to the item click listener with the
 * adapter item placed in the view's tag.
 */
package com.jz.bpm.module.report.ui.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.presenter.ReportPresenter;
import com.jz.bpm.module.report.presenter.ReportVerticalItemPresenter;
import com.jz.bpm.module.report.view.ReportVerticalItemViewInterface;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.StringUtil;

import external.de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReportVerticalAdapter extends JZInquiryAdapter<ReportVerticalItemPresenter, RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to ReportPresenter on every bind; nothing else in the adapter reads it.
     */
    boolean isData = false;
    /**
     * Template columns. Each ReportVerticalHolder inflates one cell per entry, so a holder has as
     * many cells as this list had when the holder was built.
     */
    List<ReportTplDataBean.ColumnsEntity> columnsEntities;
    ReportPresenter presenter;

    public ReportVerticalAdapter(Context context, JZOnItemClickListener listener, boolean isData, List<ReportTplDataBean.ColumnsEntity> columnsEntities, ReportPresenter presenter) {
        super(context, listener);
        this.isData = isData;
        this.columnsEntities = columnsEntities;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder beans get type 0 (blank header layout) and all others get type 1 (the column
        // card); callOnCreateViewHolder relies on these two values.
        return getItem(position).isNullBean() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        JZViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_null_header, parent, false);
            holder = new ReportVerticalNullHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_report_vertical_with_image, parent, false);
            holder = new ReportVerticalHolder(view);
        }


        return holder;
    }

    @Override
    public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
        // All binding is delegated to the presenter, which also receives this adapter and the
        // isData flag.
        presenter.callOnBindViewHolder(h, position, this, isData);
    }

    public class ReportVerticalNullHeaderHolder extends JZViewHolder {

        public ReportVerticalNullHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for one report row. It also listens for the value chosen in the link dialog and
     * implements ReportVerticalItemViewInterface for refresh, show and hide.
     */
    public class ReportVerticalHolder extends JZViewHolder implements View.OnClickListener, JZFieldViewValueListener, ReportVerticalItemViewInterface {
        LinearLayout bg;
        public LinearLayout freezeBg;
        /**
         * Reported as the position by freeze, add and untagged clicks.
         */
        public int position;
        /**
         * Cell views in column order, so viewList.get(i) is the cell for columnsEntities.get(i).
         */
        public ArrayList<View> viewList = new ArrayList<>();
        public LinearLayout abbBg, itemBg;
        public TextView freezeText;
        public JZIconTextView freezeIcon;
        public CircleImageView imageView;

        public ReportVerticalHolder(View itemView) {
            super(itemView);

            bg = (LinearLayout) itemView.findViewById(R.id.bg);

            freezeBg = (LinearLayout) itemView.findViewById(R.id.freeze_bg);
            freezeBg.setOnClickListener(this);

            abbBg = (LinearLayout) itemView.findViewById(R.id.add_bg);
            abbBg.setOnClickListener(this);

            itemBg = (LinearLayout) itemView.findViewById(R.id.item_bg);
            itemBg.setOnClickListener(this);

            freezeText = (TextView) itemView.findViewById(R.id.freeze_text);
            freezeIcon = (JZIconTextView) itemView.findViewById(R.id.freeze_icon);
            imageView = (CircleImageView) itemView.findViewById(R.id.image);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            LinearLayout titleLinearLayout = (LinearLayout) itemView.findViewById(R.id.titleLinearLayout);



            // The first three columns go to the title row, the rest below it
            for (int i = 0; i < columnsEntities.size(); i++) {
                // Each cell gets this holder as its click listener and only its header text here;
                // its value view is left for binding.
                View item = View.inflate(mContext, R.layout.adapter_item_report_vertical_item, null);
                item.setOnClickListener(this);
                TextView titel = (TextView) item.findViewById(R.id.title);
                TextView view = (TextView) item.findViewById(R.id.text);
                ReportTplDataBean.ColumnsEntity entity = columnsEntities.get(i);
                titel.setText(entity.getHeader());
                viewList.add(item);
                if (i < 3) {
                    titleLinearLayout.addView(item);
                } else {
                    linearLayout.addView(item);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // The freeze and add buttons both report the holder's own position; the listener tells
            // them apart by the view it receives.
            if (v == freezeBg) {
                onItemCall(v, position);
            } else if (v == abbBg) {
                onItemCall(v, position);
            } else {
                Object object = v.getTag();
                // A tag containing "|" marks a data cell: for tag "2|5" the code opens entry 5 of
                // the data list of adapter item 2. A non-numeric part throws
                // NumberFormatException.
                if (object != null && object.toString().contains("|")) {
                    String[] data = StringUtil.analysisStringData(object.toString(), "\\|");
                    int group = Integer.valueOf(data[0]);
                    int no = Integer.valueOf(data[1]);

                    // A group at or past getItemCount() is only logged, and no listener is called.
                    if (group >= getItemCount()) {
                        LoggerUtil.e("数据溢出");
                    } else {
                        ReportDataBean dataBean = getItem(group).getData();
                        ReportDataItemBean itemBean = dataBean.getData().get(no);

                        // Entries with links get a chooser; entries without links act like a row
                        // click on the group's item.
                        if (itemBean.getDataLinkList() != null && itemBean.getDataLinkList().size() > 0) {
                            ArrayList<LinkedTreeMap> linkedTreeMaps = itemBean.getDataLinkList();
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < linkedTreeMaps.size(); i++) {
                                LinkedTreeMap map = linkedTreeMaps.get(i);
                                String type = map.get("type").toString();
                                // Labels are built per link type, and a link whose type is none of
                                // form, wf or report adds no label.
                                if (type.equals("form")) {
                                    list.add("表单:" + map.get("title").toString());
                                } else if (type.equals("wf")) {
                                    list.add("工作流:" + map.get("title").toString());
                                } else if (type.equals("report")) {
                                    list.add("报表");
                                }
                            }
                            // The holder is the dialog's value listener and the tag is the key, so
                            // the chosen index is expected back in getViewValue with the same
                            // group|no string.
                            MessageBox.showListDialog(mContext, list, "跳转", this, object.toString());
                        } else {
                            // Uses group rather than the holder position, so the listener gets the
                            // item that the tag points at.
                            onItemCall(v, group);
                        }
                    }
                }
                else {
                    // Cells without a group|no tag, and the row background, report the holder's
                    // position.
                    onItemCall(v, position);
                }
            }
        }

        /**
         * Puts the adapter item in the view's tag before calling back, so the listener reads the
         * bean from the view; on a cell this replaces the group|no string. Without a listener the
         * click is dropped.
         */
        private void onItemCall(View view, int position) {
            if (mListener != null) {
                view.setTag(getItem(position));
                mListener.onItemClick(view, position);
            }
        }

        @Override
        public void getViewValue(String key, String value) {
            // The key is the group|no tag from onClick and the value is the chosen index; a null
            // key or an empty value does nothing. For key "2|5" and value "1", the second data
            // link of entry 5 in item 2 goes to the presenter.
            if (key != null && key.toString().contains("|") && !StringUtil.isNull(value)) {
                String[] data = StringUtil.analysisStringData(key.toString(), "\\|");
                int group = Integer.valueOf(data[0]);
                int p = Integer.valueOf(data[1]);
                int which = Integer.valueOf(value);
                ReportDataBean dataBean = getItem(group).getData();
                ReportDataItemBean itemBean = dataBean.getData().get(p);

                ArrayList<LinkedTreeMap> itemData = itemBean.getDataLinkList();
                LinkedTreeMap map = itemData.get(which);

                presenter.toPage(map);


            }
        }

        @Override
        public void updata(int position) {
            // Rebinds the given adapter position, which runs callOnBindViewHolder and so the
            // presenter again.
            notifyItemChanged(position);
        }

        @Override
        public void show() {
            //显示holder
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Replaces the params with full width and wrap-content height, which undoes hide().
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(params);
        }

        @Override
        public void hide() {
            //隐藏holder
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            // Height 0 hides the row while it stays in the adapter and keeps its position.
            params.height = 0;
            itemView.setLayoutParams(params);
        }

        @Override
        public void isShowTempFolderBtn(boolean isShow) {
            abbBg.setVisibility(View.GONE);
        }
    }
}
