/*
 * Renders rows whose tplType is 4, whatever their instanceId, using item_report_chart_focus.
 * Binding attaches the adapter's click and long-click listeners, puts the row's subtitle as HTML
 * into the single text view, and asks JZDataService for an image generated from the template name
 * and graph id.
 */
package com.prinonor.bpm.myFocus.adapter.delegates;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterDelegate;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.myFocus.adapter.MyFocusAdapter;
import com.prinonor.bpm.myFocus.dataModels.JZPositionFocusModel;

import java.util.List;

public class ReportChartDelegate extends BaseFocusDelegate implements AdapterDelegate<List<JZPositionFocusModel>> {


    public ReportChartDelegate(Context context, MyFocusAdapter.OnItemClickListener clickListener, MyFocusAdapter.OnItemLongClickListener longClickListener) {
        super(context, clickListener, longClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZPositionFocusModel> dataSource, int position) {
        JZPositionFocusModel model = dataSource.get(position);

        int tplType = model.getTplType();

        String instanceId = model.getInstanceId();

        // No other focus delegate claims type 4, so every type-4 row lands here.
        return tplType == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ReportChartHolder(layoutInflater.inflate(R.layout.item_report_chart_focus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZPositionFocusModel> dataSource, final int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        ReportChartHolder reportChartHolder = (ReportChartHolder) holder;
        final JZPositionFocusModel focusModel = dataSource.get(position);

        // Listeners are replaced on each bind because holders are recycled; they report the
        // position and model captured at bind time.
        reportChartHolder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onItemClick(view, position, focusModel);
                }
            }
        });

        reportChartHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null){
                    longClickListener.onItemLongClick(v, position, focusModel);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        ImageView headPortraitIv = reportChartHolder.headPortraitIv;

        // The title view shows the subtitle, not the title, parsed as HTML.
        reportChartHolder.titleTv.setText(Html.fromHtml(focusModel.getSubTitle()));

        setImage(focusModel, headPortraitIv);
    }


    /**
     * Looks up an image keyed by template name and graph id; only a successful result, cast to
     * Drawable, replaces the current icon.
     */
    private void setImage(JZPositionFocusModel model, final ImageView ivIcon) {
        JZDataService.getInstanse().getImageWithText(context, model.getTplName(), model.getGraphId(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object result, boolean isSuccess, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                if (isSuccess){
                    Drawable drawable = (Drawable) result;
                    ivIcon.setImageDrawable(drawable);
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

    /**
     * Holder with only an icon and one text view; onBindViewHolder casts to it and relies on this
     * delegate's onCreateViewHolder having made the holder.
     */
    class ReportChartHolder extends RecyclerView.ViewHolder{

        ImageView headPortraitIv;//头像
        TextView titleTv;

        public ReportChartHolder(View view) {
            super(view);

            headPortraitIv = view.findViewById(R.id.headPortraitIv);
            titleTv = view.findViewById(R.id.titleTv);
        }
    }
}
