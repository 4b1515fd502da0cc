/*
 * Renders rows with tplType 1 and a non-null instanceId as a card with an HTML title, an optional
 * subtitle and the creator's avatar. Binding wires click and long-click to the adapter's
 * listeners, then resolves the avatar in up to three steps: a bitmap already held by the
 * JZFormListCellModel, an asynchronous portrait fetch, and finally an image generated from text by
 * JZDataService. Tapping the avatar opens PersonInfoActivity for the creator.
 */
package com.prinonor.bpm.myFocus.adapter.delegates;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.prinonor.bpm.conversation.ui.activity.PersonInfoActivity;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.myFocus.adapter.MyFocusAdapter;
import com.prinonor.bpm.myFocus.dataModels.JZPositionFocusModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.List;

public class FormInstanceFocusDelegate extends BaseFocusDelegate implements AdapterDelegate<List<JZPositionFocusModel>> {


    public FormInstanceFocusDelegate(Context context, MyFocusAdapter.OnItemClickListener clickListener, MyFocusAdapter.OnItemLongClickListener longClickListener) {
        super(context, clickListener, longClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZPositionFocusModel> dataSource, int position) {
        JZPositionFocusModel model = dataSource.get(position);

        int tplType = model.getTplType();

        String instanceId = model.getInstanceId();

        // Rows of type 1 without an instanceId go to TplFocusDelegate instead.
        return tplType == 1 && instanceId != null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FormFocusHolder(layoutInflater.inflate(R.layout.item_form_instance_focus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZPositionFocusModel> dataSource, final int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        final JZPositionFocusModel focusModel = dataSource.get(position);

        final FormFocusHolder formFocusHolder = (FormFocusHolder) holder;

        // Listeners are set again on every bind because holders are recycled; the row's position
        // and model are captured as they are at bind time.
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
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            }
        });

        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        formFocusHolder.titleTv.setText(Html.fromHtml(focusModel.getTitle()));

        String subTitle = focusModel.getSubTitle();
        // The GONE branch matters for recycled holders: without it, a row with no subtitle would
        // show the subtitle of the row the holder showed before.
        if (JZCommonUtil.checkNotNull(subTitle)){
            formFocusHolder.subTitleTv.setVisibility(View.VISIBLE);
            formFocusHolder.subTitleTv.setText(Html.fromHtml(subTitle));
        } else{
            formFocusHolder.subTitleTv.setVisibility(View.GONE);
        }

        // Rows claimed by this delegate must carry a JZFormListCellModel in getData(); any other
        // type makes this cast throw.
        final JZFormListCellModel listCellModel = (JZFormListCellModel) focusModel.getData();

        formFocusHolder.headPortraitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonInfoActivity.toActivity(context, 0, listCellModel.getCreator());
            }
        });

        if (listCellModel.getCreatorPortraitImage() != null){
            formFocusHolder.headPortraitIv.setImageBitmap(listCellModel.getCreatorPortraitImage());
        } else{
            // With no cached bitmap, the portrait is fetched asynchronously with 0 as the width; a
            // non-null result is read as a local file path and drawn as a circle, while null falls
            // back to setImage.
            listCellModel.getCreatorPortraitImageWithWidth(context, 0, new JZDataService.DataServiceGetDoneBlock() {
                @Override
                public void doneBlock(Object result, boolean isSuccess, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                    if (result != null){
                        Uri originUri = Uri.parse("file://" + result.toString());
                        ImageLoaderController.showImageAsCircle(formFocusHolder.headPortraitIv, originUri);
                    } else {
                        setImage(listCellModel, formFocusHolder.headPortraitIv);
                    }
                }
            });
        }
    }

    /**
     * Draws an image generated from the creator's name and id; on failure the view is left
     * unchanged, and on success the result is cast to Drawable.
     */
    private void setImage(JZFormListCellModel model, final ImageView ivIcon) {
        JZDataService.getInstanse().getImageWithText(context, model.getCreatorName(), model.getCreator(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.DataServiceGetDoneBlock() {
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
     * Holder for item_form_instance_focus; onBindViewHolder casts to this type, so it only binds
     * holders created by this delegate.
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
