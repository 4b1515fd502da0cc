/*
 * Shows a sequence of path names, each followed by an arrow except the last one. setData copies
 * the names in, and onBindViewHolder decides from the position whether to show the arrow.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

public class ContactPathAdapter extends RecyclerView.Adapter<ContactPathAdapter.PathHolder> {
    private List<String> data = new ArrayList<>();
    private Context context;

    public ContactPathAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list clears the adapter, and the given list is copied rather than kept.
     */
    public void setData(List<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }
    @Override
    public PathHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.contact_subpage_path_item, parent, false);
        return new PathHolder(view);
    }

    @Override
    public void onBindViewHolder(PathHolder holder, int position) {
        String pathName = data.get(position);
        holder.pathNameTv.setText(pathName);
        // Only the final entry hides its arrow. For ["A", "B", "C"] the size is 3, so position 2
        // hides it while positions 0 and 1 show it. Both branches set visibility because holders
        // are reused.
        if (position == data.size()-1) {
            holder.right_arrow.setVisibility(View.GONE);
        }else {
            holder.right_arrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class PathHolder extends RecyclerView.ViewHolder {
        AppCompatTextView pathNameTv;
        AppCompatImageView right_arrow;
        public PathHolder(View itemView) {
            super(itemView);
            this.pathNameTv = (AppCompatTextView) itemView.findViewById(R.id.pathNameTv);
            right_arrow = (AppCompatImageView)itemView.findViewById(R.id.right_arrow);
        }
    }
}
