/*
 * Renders rows with tplType 3 and a non-null instanceId, reusing the item_form_instance_focus
 * layout with its own holder class. Binding attaches the adapter's click and long-click listeners,
 * shows the title and optional subtitle as HTML, and fills the icon with an image generated from
 * the template name and id rather than from a creator.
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
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.List;

public class ReportInstanceDelegate extends BaseFocusDelegate implements AdapterDelegate<List<JZPositionFocusModel>> {


    public ReportInstanceDelegate(Context context, MyFocusAdapter.OnItemClickListener clickListener, MyFocusAdapter.OnItemLongClickListener longClickListener) {
        super(context, clickListener, longClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZPositionFocusModel> dataSource, int position) {
        JZPositionFocusModel model = dataSource.get(position);

        int tplType = model.getTplType();

        String instanceId = model.getInstanceId();

        // Type 3 rows without an instanceId are claimed by TplFocusDelegate.
        return tplType == 3 && instanceId != null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Same layout as FormInstanceFocusDelegate, but the holder is this class's own
        // FormFocusHolder, which is the type onBindViewHolder casts to.
        return new FormFocusHolder(layoutInflater.inflate(R.layout.item_form_instance_focus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZPositionFocusModel> dataSource, final int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        final JZPositionFocusModel focusModel = dataSource.get(position);

        FormFocusHolder formFocusHolder = (FormFocusHolder) holder;
        // Set again on each bind because holders are recycled; position and focusModel are fixed
        // at bind time.
        formFocusHolder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onItemClick(view, position, focusModel);
                }
            }
        });

        formFocusHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null){
                    longClickListener.onItemLongClick(v, position, focusModel);
                }
                // True consumes the long press, so no click follows.
                return true;
            }
        });

        formFocusHolder.titleTv.setText(Html.fromHtml(focusModel.getTitle()));

        String subTitle = focusModel.getSubTitle();
        // Setting GONE in the else branch keeps a recycled holder from showing an earlier row's
        // subtitle.
        if (JZCommonUtil.checkNotNull(subTitle)){
            formFocusHolder.subTitleTv.setVisibility(View.VISIBLE);
            formFocusHolder.subTitleTv.setText(Html.fromHtml(subTitle));
        } else{
            formFocusHolder.subTitleTv.setVisibility(View.GONE);
        }

        setImage(focusModel, formFocusHolder.headPortraitIv);
    }

    /**
     * Generated image for the template, keyed by tplName and tplId; a failed lookup leaves the
     * icon unchanged.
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
     * Holds the three views of item_form_instance_focus; the ids must match that layout or
     * findViewById returns null.
     */
    class FormFocusHolder extends RecyclerView.ViewHolder{

        ImageView headPortraitIv;//头像
        TextView titleTv;
        TextView subTitleTv;

        public FormFocusHolder(View view) {
            super(view);

            headPortraitIv = view.findViewById(R.id.headPortraitIv);
            titleTv = view.findViewById(R.id.titleTv);
            subTitleTv = view.findViewById(R.id.subtitleTv);
        }
    }
}
