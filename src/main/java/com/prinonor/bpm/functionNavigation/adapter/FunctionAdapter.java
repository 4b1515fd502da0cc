/*
 * Binds function-menu models to RecyclerView items, each showing a label that may split over two
 * lines and an icon. setData replaces the contents but fires no change event, so callers must
 * notify the adapter themselves. Icons are looked up in the data service by label text. When that
 * lookup returns nothing, a rounded text drawable made from the label's first two characters is
 * used instead. Clicks go to one optional listener along with the bound position. setNull drops
 * the context and the list for teardown.
 */
package com.prinonor.bpm.functionNavigation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;
import com.prinonor.bpm.utils.JZImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder> {
    /**
     * The adapter owns this list: setData copies element references into it, so later changes to
     * the caller's list show up only after another setData call.
     */
    private List<JZFunctionMenuCellModel> jzMenuCellModelList = new ArrayList<>();
    private Context context;

    public FunctionAdapter(Context context) {
        this.context = context;
    }

    /**
     * For teardown only: it drops the context and the model list, and the adapter is not meant to
     * be bound or counted afterwards.
     */
    public void setNull() {
        context = null;
        if (jzMenuCellModelList != null) {
            for (JZFunctionMenuCellModel model : jzMenuCellModelList) {
            }
            jzMenuCellModelList.clear();
            jzMenuCellModelList = null;
        }
    }

    /**
     * A null argument leaves the adapter empty.
     */
    public void setData(List<JZFunctionMenuCellModel> jzMenuCellModels) {
        jzMenuCellModelList.clear();
        if (jzMenuCellModels != null) {
            jzMenuCellModelList.addAll(jzMenuCellModels);
        }
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, final int position) {
        JZFunctionMenuCellModel model = jzMenuCellModelList.get(position);
        // 将括号中的内容显示在第二行
        if (!TextUtils.isEmpty(model.getInternationalText()) && model.getInternationalText().contains("(")
                && model.getInternationalText().indexOf(")") > model.getInternationalText().indexOf("(")) {
            // The text is split only when a '(' comes before a ')'. For example, "Scan (QR)"
            // becomes "Scan " and "(QR)" on two lines, and any text after the ')' is not shown.
            // "a)b(c" stays as it is.
            String replaceStr = model.getInternationalText().substring(model.getInternationalText().indexOf("("), model.getInternationalText().indexOf(")") + 1);
            String normalStr = model.getInternationalText().substring(0, model.getInternationalText().indexOf("("));
            holder.functionName.setText(String.format("%s\n%s", normalStr, replaceStr));
        } else {
            holder.functionName.setText(model.getInternationalText());
        }
        // The lookup uses the full, unsplit label text, and a null result switches to the
        // generated text icon.
        Bitmap bitmap = JZDataService.getInstanse().getImageWithText(model.getInternationalText(), false, context);
        if (bitmap != null) {
            holder.functionIcon.setImageBitmap(bitmap);
        } else {
            String textBtn = "";
            if (model != null && !TextUtils.isEmpty(model.getInternationalText())) {
                String v = model.getInternationalText();
                // This keeps at most two characters: "A" stays "A" and "Camera" becomes "Ca".
                // Empty text gives an empty icon label.
                textBtn = v.substring(0, (v.length() < 2) ? v.length() : 2);
            }
            // Context.getColor(int) requires API 23, so older devices parse the hex color string
            // instead.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.functionIcon.setImageDrawable(JZImageUtils.TextDrawableRound(context, textBtn, context.getColor(R.color.salmon), 40));
            } else {
                holder.functionIcon.setImageDrawable(JZImageUtils.TextDrawableRound(context, textBtn, Color.parseColor("#FA8072"), 40));
            }
        }
        // position is captured at bind time, and the click reports that value until the item is
        // bound again.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return jzMenuCellModelList.size();
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {
        public ImageView functionIcon;
        public TextView functionName;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            functionIcon = itemView.findViewById(R.id.function_icon);
            functionName = itemView.findViewById(R.id.function_name);
        }
    }

    public interface OnItemClickListener {
        public void OnItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
