package com.prinonor.bpm.conversation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.organizationStructure.PersonSelectManager;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.Node;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.UserBaseInfoBean;

import java.util.ArrayList;

/**
 * The strip of people chosen so far on the person picker, one name each. It shows the picker's own
 * list, so it follows every change after notifyDataSetChanged. Tapping a name takes that person out
 * of the selection: the shared bean is set to not chosen and the picker's listener hears of it with
 * selectFromTop true, so every tab redraws.
 */
public class SelectedPersonListAdapter extends RecyclerView.Adapter<SelectedPersonListAdapter.ViewHolder> {

    private final ArrayList<UserBaseInfoBean> list;
    public PersonSelectManager.OnSelectChangedListener onSelectChangedListener;

    public SelectedPersonListAdapter(Context context, ArrayList<UserBaseInfoBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextColor(parent.getResources().getColor(R.color.primary_text));
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserBaseInfoBean bean = list.get(position);
        holder.tv_name.setText(bean.getUserName());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.chooseState = Node.CHOOSE_STATE_NO;
                if (onSelectChangedListener != null) {
                    Node node = new Node();
                    node.baseInfo = bean;
                    onSelectChangedListener.onSelectChanged(node, false, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(TextView itemView) {
            super(itemView);
            tv_name = itemView;
        }
    }
}
