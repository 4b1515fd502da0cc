/*
 * Renders rows of tplType 1, 2 or 3 that have no instanceId, using item_tpl_focus. Binding
 * attaches the adapter's click and long-click listeners, shows the title as HTML and asks
 * JZDataService for an icon generated from the template name and id. Rows of type 1 or 3 that do
 * carry an instanceId belong to FormInstanceFocusDelegate and ReportInstanceDelegate.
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

public class TplFocusDelegate extends BaseFocusDelegate implements AdapterDelegate<List<JZPositionFocusModel>> {


    public TplFocusDelegate(Context context, MyFocusAdapter.OnItemClickListener clickListener, MyFocusAdapter.OnItemLongClickListener longClickListener) {
        super(context, clickListener, longClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZPositionFocusModel> dataSource, int position) {
        JZPositionFocusModel model = dataSource.get(position);

        int tplType = model.getTplType();

        String instanceId = model.getInstanceId();

        // Example: tplType 2 with instanceId null matches; tplType 1 with an instanceId set does
        // not, and tplType 4 never does.
        return (tplType == 1 || tplType == 2 || tplType == 3)
                &&
                instanceId == null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FormListFocusHolder(layoutInflater.inflate(R.layout.item_tpl_focus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZPositionFocusModel> dataSource, final int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        FormListFocusHolder formListFocusHolder = (FormListFocusHolder) holder;
        final JZPositionFocusModel focusModel = dataSource.get(position);

        // Set again on each bind because holders are recycled; the captured position is the one at
        // bind time.
        formListFocusHolder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onItemClick(view, position, focusModel);
                }
            }
        });

        formListFocusHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null){
                    longClickListener.onItemLongClick(v, position, focusModel);
                }
                // True consumes the long press, so the click listener does not also run.
                return true;
            }
        });

        // Only the title is shown; this holder has no subtitle view.
        formListFocusHolder.titleTv.setText(Html.fromHtml(focusModel.getTitle()));

        setImage(focusModel, formListFocusHolder.headPortraitIv);
    }

    /**
     * Success replaces the icon with the returned Drawable; failure leaves the icon unchanged.
     */
    private void setImage(JZPositionFocusModel model, final ImageView ivIcon) {
        JZDataService.getInstanse().getImageWithText(context, model.getTplName(), model.getTplId(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.DataServiceGetDoneBlock() {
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
     * Holder for item_tpl_focus; onBindViewHolder casts to it, so it must only receive holders
     * from this delegate's onCreateViewHolder.
     */
    class FormListFocusHolder extends RecyclerView.ViewHolder{

        ImageView headPortraitIv;//头像
        TextView titleTv;

        public FormListFocusHolder(View view) {
            super(view);

            headPortraitIv = view.findViewById(R.id.headPortraitIv);
            titleTv = view.findViewById(R.id.titleTv);
        }
    }

}
