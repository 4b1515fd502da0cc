/*
 * Turns each followed item (FocusPositionBean) into a list row with a title, an icon, a coloured
 * label and an optional multi-line summary. The label text and colour both depend on getTplType():
 * 1, 2 and 3 each have a list wording and a single-record wording, 4 is a chart, and other values
 * fall back to form styling. When the item has an instance id, getFocusText sends the bean's data
 * map to a builder for its type. Each builder appends "name:value" lines through getText and ends
 * with getTextLast. A long press asks for confirmation and then posts a CANCEL_POSITION event
 * carrying the bean.
 */
package com.jz.bpm.module.menu.ui.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.entity.FocusPositionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.controller.fragment.MyFocusFragment;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.MessageBox;

import java.util.LinkedHashMap;

/**
 * 我的关注文本显示适配器
 */
public class MyFocusTextAdapter extends JZInquiryAdapter<FocusPositionBean, RecyclerView.ViewHolder> {


    public MyFocusTextAdapter(Context context, JZOnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        // View.inflate with a null root drops the row root's layout_ attributes, so the row is not
        // measured against the RecyclerView's parameters.
        View item = View.inflate(mContext, R.layout.adapter_item_myfocus_item, null);
        return new MyFocusHolder(item);
    }

    @Override
    public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
        FocusPositionBean bean = getItem(position);
        MyFocusHolder holder = (MyFocusHolder) h;
        // The holder keeps the bound position so its click and long-press handlers can report or
        // look up the right item.
        holder.position = position;
        holder.title.setText(bean.getTitle());
        // ImageUtil picks the icon from the stored icon position, the title and the id.
        ImageUtil.matchIcon(holder.icon, bean.getIconPosition(), bean.getTitle(), bean.getId(), mContext);
        holder.label.setBackgroundResource(getLabel(bean));
        holder.label.setText(getLabelText(bean));

        // A null instance id means the item stands for a whole list rather than one record, so no
        // summary is shown; getLabelText uses the same test to pick its "list" wording.
        String InstanceId = bean.getInstanceId();
        if (InstanceId == null) {
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(getFocusText(bean));
        }

    }

    /**
     * 获取Label上的文字
     */
    private String getLabelText(FocusPositionBean bean) {
        // A null instance id selects the list wording for template types 1 to 3. Type 4 ignores
        // the id.
        String InstanceId = bean.getInstanceId();
        String str = "";
        // Example: tplType 2 with a null instance id gives jz_focus_wf_list, and with an id gives
        // jz_focus_wf; an unknown type such as 7 gives jz_focus_form.
        switch (bean.getTplType())   // 模板类型
        {
            case 1:
                if (InstanceId == null) {
                    str = mContext.getResources().getString(R.string.jz_focus_form_list);
                } else {
                    str = mContext.getResources().getString(R.string.jz_focus_form);
                }
                break;
            case 2:
                if (InstanceId == null) {
                    str = mContext.getResources().getString(R.string.jz_focus_wf_list);
                } else {
                    str = mContext.getResources().getString(R.string.jz_focus_wf);
                }
                break;
            case 3:
                if (InstanceId == null) {
                    str = mContext.getResources().getString(R.string.jz_focus_report_list);
                } else {
                    str = mContext.getResources().getString(R.string.jz_focus_report);
                }
                break;
            case 4:
                str = mContext.getResources().getString(R.string.chart);
                break;
            default:
                str = mContext.getResources().getString(R.string.jz_focus_form);
                break;
        }
        return str;
    }

    /**
     * 获取Label的样式
     */
    private int getLabel(FocusPositionBean bean) {
        // Green is the default for type 1 and unknown types, so each type keeps the same colour
        // scheme as its label text from getLabelText.
        int bg = R.drawable.shape_color_green_bg;
        switch (bean.getTplType())   // 模板类型
        {
            case 2:
                bg = R.drawable.shape_color_orange_bg;
                break;
            case 3:
                bg = R.drawable.shape_color_blue_bg;
                break;
            case 4:
                bg = R.drawable.shape_color_purple_bg;
                break;
            default:
                break;
        }
        return bg;
    }

    /**
     * 组合获取的数据
     *
     * @param bean 数据
     */
    private String getFocusText(FocusPositionBean bean) {
        // If a builder throws, its result is never assigned, so the row shows empty text; an
        // unknown type also leaves it empty.
        String str = "";
        LinkedHashMap map = bean.getData();

        // The builders cast map values to Boolean or Double and unbox them, so a missing or
        // differently typed value throws; catching here lets binding continue.
        try {
            switch (bean.getTplType()) {
                case 1:
                    str = getFormData(map);
                    break;
                case 2:
                    str = getWFData(map);
                    break;
                case 3:
                    str = getReportData(map);
                    break;
                case 4:
                    str = getChart(map);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return str;
    }


    /**
     * 获取解析的表单类型文字描述
     */
    private String getFormData(LinkedHashMap map) {
        String str = "";
        // IsValid must be present and Boolean, because unboxing a null in the if below throws
        // (caught by getFocusText).
        Boolean isValid = (Boolean) map.get("IsValid");
        if (isValid) {
            str += mContext.getResources().getString(R.string.status) + ":" + mContext.getResources().getString(R.string.commit_true) + "\n";
        } else {
            str += mContext.getResources().getString(R.string.status) + ":" + mContext.getResources().getString(R.string.commit_false) + "\n";
        }
        // Line order is status, modifier, creator, then create time last without a trailing
        // newline.
        str = getText(map, "ModifyByName", mContext.getResources().getString(R.string.modify_name), str);
        str = getText(map, "CreatorName", mContext.getResources().getString(R.string.creator), str);
        str = getTextLast(map, "CreateTime", mContext.getResources().getString(R.string.create_time), str);

        return str;
    }

    /**
     * 获取解析的流程类型文字描述
     */
    private String getWFData(LinkedHashMap map) {
        String str = "";
        // Status arrives as a Double and is truncated, e.g. 5.0 becomes 5 and shows the "run"
        // text. A value outside 1 to 5 adds no status line, and the other lines still follow.
        Double d = (Double) map.get("Status");
        int  status = d.intValue();
        switch (status) {
            case 1:
                str += mContext.getResources().getString(R.string.status) + ":" + mContext.getResources().getString(R.string.jz_workflow_status_completed) + "\n";
                break;
            case 2:
                str += mContext.getResources().getString(R.string.status) + ":" + mContext.getResources().getString(R.string.jz_workflow_status_paused) + "\n";
                break;
            case 3:
                str += mContext.getResources().getString(R.string.status) + ":" + mContext.getResources().getString(R.string.jz_workflow_status_stoped) + "\n";
                break;
            case 4:
                str += mContext.getResources().getString(R.string.status) + ":" + mContext.getResources().getString(R.string.jz_workflow_status_draft) + "\n";
                break;
            case 5:
                str += mContext.getResources().getString(R.string.status) + ":" + mContext.getResources().getString(R.string.run) + "\n";
                break;
        }

        str = getText(map, "CurrentNodeName", mContext.getResources().getString(R.string.progress), str);
        str = getText(map, "CurrentActors", mContext.getResources().getString(R.string.current_actors), str);
        str = getText(map, "CreatorName", mContext.getResources().getString(R.string.creator), str);
        str = getTextLast(map, "CreateTime", mContext.getResources().getString(R.string.create_time), str);
        return str;
    }

    /**
     * 获取解析的报表类型文字描述
     */
    private String getReportData(LinkedHashMap map) {
        String str = "";
        str = getText(map, "CreateName", mContext.getResources().getString(R.string.creator), str);
        str = getTextLast(map, "CreateTime", mContext.getResources().getString(R.string.create_time), str);
        return str;
    }

    /**
     * 获取解析的图表类型文字描述
     */
    private String getChart(LinkedHashMap map) {
        String str = "";
        // Chart type comes first, then the form or report instance name as the last line.
        str = getText(map, "ChartType", mContext.getResources().getString(R.string.chart_type), str);
        str = getTextLast(map, "InstanceName", mContext.getResources().getString(R.string.form_report), str);
        return str;
    }

    /**
     * Appends "keyName:value\n" using the value's toString. For example key CreateTime with value
     * X and label "Create time" appends "Create time:X\n". A missing key or null value returns str
     * unchanged.
     */
    private String getText(LinkedHashMap map, String key, String keyName, String str) {
        Object object = map.get(key);
        if (object != null) {
            str += keyName + ":" + object + "\n";
        }
        return str;
    }

    /**
     * Same as getText but without the newline, so the summary does not end with an empty line.
     */
    private String getTextLast(LinkedHashMap map, String key, String keyName, String str) {
        Object object = map.get(key);
        if (object != null) {
            str += keyName + ":" + object;
        }
        return str;
    }

    class MyFocusHolder extends JZViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView icon;
        TextView title;
        TextView label;
        TextView text;

        /**
         * Overwritten on every bind. Clicks use whatever position was bound last.
         */
        int position = 0;

        public MyFocusHolder(View itemView) {
            super(itemView);
            // Both listeners are set on the whole row, so a tap anywhere opens the item and a long
            // press anywhere offers to cancel following.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            setSelector(EModuleType.FORM);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            label = (TextView) itemView.findViewById(R.id.label);
            text = (TextView) itemView.findViewById(R.id.text);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            final String title = "提示";
            final String massage = "是否取消关注?";
            final Runnable ok = new Runnable() {
                @Override
                public void run() {
                    // The bean is looked up again when the user confirms, using the position
                    // stored at bind time.
                    FocusPositionBean positionBean = getItem(position);
                    String tag = MyFocusFragment.class.getSimpleName();
                    // MyFocusFragment's simple name fills both tag arguments, with CANCEL_POSITION
                    // as the command and the bean as payload.
                    EventOrder order = new EventOrder(tag,tag,"CANCEL_POSITION", positionBean);
                    EventBusUtil.post(null,order);
                }
            };
            final Runnable cancel = new Runnable() {
                @Override
                public void run() {

                }
            };
            // Both tasks are passed as Thread objects, as MessageBox takes them. The cancel task
            // does nothing. Returning true consumes the long press, so onClick does not also fire.
            MessageBox.showConfirmDialog(mContext,mContext.getResources().getString(R.string.ok),"返回",title,massage,new Thread(ok),new Thread(cancel));
            return true;
        }
    }
}
