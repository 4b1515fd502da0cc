/*
 * Shows a flat list of organization tree nodes as indented rows, one row per Node in the list
 * passed to setData, with a left margin that grows with each node's tree level. Binding reads the
 * Node fields to set the expand arrow, the department or position icon, the title and the employee
 * line. Clicks change the shared Node objects directly: an expandable row flips isExpanded and
 * tells the expand listener, and in user-select mode a leaf row or its check icon flips
 * chooseState and redraws every row. The adapter never adds or removes rows itself, and setData
 * does not notify, so the caller must refresh the list after either.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.Node;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends RecyclerView.Adapter<PositionAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Of these modes, only EDIT_MODE_POSITION_SELECT_USER changes behaviour in the code below, by
     * enabling the check icon and click selection. The other two fall into branches that do
     * nothing extra.
     */
    public static final int EDIT_MODE_NO = -1,//不编辑的列表
            EDIT_MODE_POSITION_SELECT_USER = 0,//岗位选择用户时
            EDIT_MODE_POSITION_SELECT_POSITION = 1;//岗位选择岗位时
    /**
     * This field is read at bind time and at click time, so a change shows on rows bound or
     * clicked after it.
     */
    public int editMode=EDIT_MODE_NO;
    private List<Node> infos = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnCheckBoxClickListener onCheckBoxClickListener;
    private OnExpandChangedListener onExpandChangedListener;

    public PositionAdapter(Context context,int editMode) {
        this.mContext = context;
        this.editMode=editMode;
    }

    public void setData(List<Node> infos) {
        // The list reference is kept as given and no notify is sent, so the caller must call
        // notifyDataSetChanged.
        this.infos = infos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_organizantion, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The node is captured as final so the click listeners created below act on this row's
        // node even after the holder is reused.
        final Node node = infos.get(position);
        showItem(holder, node);
        if (node.canExpand) {//如果可以展开,就让这个箭头显示
            holder.iv_arrow.setVisibility(View.VISIBLE);
            if (node.isExpanded) {//如果已经展开
                // An expanded node shows the close drawable and a collapsed one shows open.
                holder.iv_arrow.setImageResource(R.drawable.close);
            } else {//如果未展开
                holder.iv_arrow.setImageResource(R.drawable.open);
            }
        } else {//不展开的话就隐藏这个箭头
            // INVISIBLE rather than GONE keeps the arrow's space, so titles stay aligned across
            // rows.
            holder.iv_arrow.setVisibility(View.INVISIBLE);
        }

        if(node.isIsOU()){//如果是部门
            holder.iv_type.setImageResource(R.drawable.group);
        }else{
            holder.iv_type.setImageResource(R.drawable.position);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node.canExpand) {
                    node.isExpanded = !node.isExpanded;
                    // On collapse the node's unExpandAll is also called. Any change to which rows
                    // are listed is left to the expand listener.
                    if (!node.isExpanded) {//如果当前状态刚展开后又关闭了
                        node.unExpandAll();
                    }
                    if(onExpandChangedListener!=null){
                        onExpandChangedListener.onExpandChange(v,node,position);
                    }
                } else if (node.node_type == 1) {//如果是子节点才进行勾选操作
                    switch (editMode){
                        case EDIT_MODE_POSITION_SELECT_USER://用户多选时
                            changeNodeChooseStateByClick(node);
                            notifyDataSetChanged();
                            break;
                        case EDIT_MODE_NO:
                            break;
                        default:
                            break;
                    }
                }
                // This runs for every click, after any expand or selection change, so the listener
                // sees the updated node.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, node, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, node, position);
                }
                // Returning true consumes the long press, so a normal click is not also delivered.
                return true;
            }

        });
        // The colour is reset on each bind because a recycled holder may still carry the red used
        // for an unassigned position.
        holder.tv_info.setTextColor(Color.GRAY);
        if(node.isIsOU()){
            holder.tv_info.setText("该层级下有"+node.getAllChildNodeSize()+"个岗位或部门");
        }else {
            if (node.getUserName() == null) {//是岗位时是用户设了的，没有设置就显示未设置
                // A position whose user name is null is shown in red as having no assigned
                // employee.
                holder.tv_info.setText("员工：未指定");
                holder.tv_info.setTextColor(Color.RED);
                holder.tv_info.setVisibility(View.VISIBLE);
            } else {
                if(node.getText()==null||node.getText().equals("")){
                    holder.tv_info.setText("");
                    holder.tv_info.setVisibility(View.GONE);
                }else {
                    holder.tv_info.setText("员工：" + node.getUserName());
                    holder.tv_info.setVisibility(View.VISIBLE);
                }
            }
        }

        // The title falls back to the user name when the node text is null or empty.
        if(node.getText()!=null&&!node.getText().equals("")){
            holder.tv.setText(node.getText());
        }else {
            holder.tv.setText(node.getUserName());
        }

        // The icon is hidden first so a recycled holder never keeps it visible. Only the
        // user-select branch can show it again.
        holder.cb_person_check.setVisibility(View.INVISIBLE);
        switch (editMode){
            case PositionAdapter.EDIT_MODE_NO:
                holder.cb_person_check.setVisibility(View.INVISIBLE);
                break;
            case PositionAdapter.EDIT_MODE_POSITION_SELECT_USER:
                if (node.isIsOU()) {//如果是部门不显示按钮
                    holder.cb_person_check.setVisibility(View.INVISIBLE);
                } else {//是人员且岗位下有人员的情况下显示按钮，否则不显示
                    if (node.getUserId() == null || node.getUserId().equals("")) {
                        holder.cb_person_check.setVisibility(View.INVISIBLE);
                    } else {
                        holder.cb_person_check.setVisibility(View.VISIBLE);
                    }
                }
                // A chooseState of 0 shows the unchecked icon and any other value shows the
                // checked one. The icon is set even when it stays invisible.
                if (node.baseInfo.chooseState == 0) {
                    holder.cb_person_check.setImageResource(R.drawable.check_no);
                } else {
                    holder.cb_person_check.setImageResource(R.drawable.check_all);
                }
                // Tapping the check icon toggles selection the same way a row click does, then
                // tells the checkbox listener.
                holder.cb_person_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNodeChooseStateByClick(node);
                        notifyDataSetChanged();
                        if (onCheckBoxClickListener != null) {
                            onCheckBoxClickListener.onCheckBoxClick(v, node, position);
                        }
                    }
                });
                break;
                default:
                    break;
        }
    }

    //更改员工在点击后勾选状态
    private void changeNodeChooseStateByClick(Node node){
        // The state toggles between 0 and 1, for example 0 becomes 1 and 1 becomes 0. Any non-zero
        // value, such as 2, becomes 0.
        node.baseInfo.chooseState=(node.baseInfo.chooseState==0?1:0);
    }

    /**
     * Looks up the row's views once so they can be reused on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv,tv_info;
        ImageView cb_person_check;
        ImageView iv_arrow;
        ImageView iv_type;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_content);
            tv_info=(TextView) itemView.findViewById(R.id.tv_info);
            cb_person_check = (ImageView) itemView.findViewById(R.id.cb_person_check);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            iv_type=(ImageView) itemView.findViewById(R.id.iv_type);
        }
    }

    /*
    * 布局展开显示
    * */
    private void showItem(MyViewHolder holder, Node node) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The indent is tree_lever times 40 pixels, so a node at level 2 is inset by 80. New
        // params are set on every bind, replacing any left by an earlier use of the holder.
        lp.setMargins(node.tree_lever * 40, 0, 0, 0);
        holder.itemView.setLayoutParams(lp);
    }

    /*
    * 布局收起隐藏
    * */
    private void HideItem(MyViewHolder holder) {
        // Keeps the full width but sets zero height, so the row takes no vertical space.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        // The count follows the list last passed to setData.
        return infos.size();
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
        this.onCheckBoxClickListener = onCheckBoxClickListener;
    }

    public void setOnExpandChangedListener(OnExpandChangedListener onExpandChangedListener) {
        this.onExpandChangedListener = onExpandChangedListener;
    }

    public interface OnExpandChangedListener {
        void onExpandChange(View view, Node node, int position);
    }

    public interface OnCheckBoxClickListener {
        void onCheckBoxClick(View view, Node node, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Node node, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Node node, int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

}
