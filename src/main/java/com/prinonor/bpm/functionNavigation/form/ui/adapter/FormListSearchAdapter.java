/*
 * Backs a plain RecyclerView list of form search results: one row per record with no header,
 * footer or offset, so adapter positions equal data indices. onBindViewHolder fills the same
 * form_list_item layout as the main form list with the title, creator and modifier lines, a status
 * badge and a portrait. The portrait comes from a cached bitmap, a URL or a generated text image.
 * Row taps report the current adapter position and the bound model through OnItemClickListener.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed to DataHolder, so binding needs no casts.
 */
public class FormListSearchAdapter extends RecyclerView.Adapter<FormListSearchAdapter.DataHolder> {
    private Context context;
    private List<JZFormListCellModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FormListSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the elements into the adapter's own list, and null clears it; the caller must refresh
     * the RecyclerView afterwards.
     */
    public void setData(List<JZFormListCellModel> list) {
        data.clear();
        if(list != null) {
            data.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is only one row type, so the view type argument is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.form_list_item, viewGroup, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, int i) {
        final JZFormListCellModel model =  data.get(i);
        holder.titleTv.setText(model.getTitle());
        String creatorName = model.getCreatorName();

        if(!TextUtils.isEmpty(creatorName)) {
            String createTime = model.getCreateTime();
            if(!TextUtils.isEmpty(createTime)) {
                // Joins name and time with one space and turns each slash in the time into a
                // hyphen; a time without a name is not shown.
                creatorName = creatorName + " " + createTime.replace("/", "-");
            }
            holder.creatorTv.setText(creatorName);
        } else {
            holder.creatorTv.setText("");
        }

        String modifyName = model.getModifyByName();
        if(!TextUtils.isEmpty(modifyName)) {
            String modifyTime = model.getModifyTime();
            if(!TextUtils.isEmpty(modifyTime)) {
                modifyName = modifyName + " " + modifyTime.replace("/", "-");
            }
            holder.editorTv.setText(modifyName);
        } else {
            holder.editorTv.setText("");
        }

        // Valid records get the valid label and a purple-resource badge; all others get the draft
        // label and a green-resource badge, with text and border in the same colour.
        boolean isValid = model.getIsValid();
        if(isValid) {
            holder.statusTv.setText(R.string.form_list_status_valid);
        } else {
            holder.statusTv.setText(R.string.form_list_status_draft);
        }

        if(isValid) {
            int color = ContextCompat.getColor(context, R.color.task_tag_purple);
            holder.statusTv.setBackground(getStatusBgDrawable(color));
            holder.statusTv.setTextColor(color);
        } else {
            int color = ContextCompat.getColor(context, R.color.task_tag_green);
            holder.statusTv.setBackground(getStatusBgDrawable(color));
            holder.statusTv.setTextColor(color);
        }

        // The cached bitmap is applied when the icon is untagged or tagged with the creator name.
        // Otherwise the icon is left as it is.
        if(model.getCreatorPortraitImage() != null) {
            Object tag = holder.iconIv.getTag();
            if(tag == null || tag.equals(model.getCreatorName())) {
                // Cancels any pending Glide request on this view, so a late load cannot replace
                // the bitmap set below.
                Glide.with(holder.iconIv).clear(holder.iconIv);
                holder.iconIv.setImageBitmap(model.getCreatorPortraitImage());
            }

        } else {
            // With no cached bitmap, a non-empty URL is formatted and loaded circle-cropped;
            // otherwise setImage builds a text image.
            String portraiUri = model.getPortraiUri();
            if(!TextUtils.isEmpty(portraiUri)) {
                portraiUri = JZCommonUtil.formatImageUrlString(portraiUri);
                Glide.with(holder.iconIv)
                        .load(JZCommonUtil.convert2GlideUrl(context, portraiUri))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.iconIv);
            } else {
                setImage(model, holder.iconIv);
            }
        }


        // Always attached, and checks the listener at tap time, so the listener can be set after
        // binding. getAdapterPosition gives the row's current position, which can be
        // RecyclerView.NO_POSITION if the row was removed before the tap is handled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != onItemClickListener) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(position, model);
                }
            }
        });

    }

    /**
     * The image arrives through a callback, which applies it only on success and only when the
     * view's tag is null or equals the returned name.
     */
    private void setImage(JZFormListCellModel model, ImageView ivIcon) {
        JZDataService.getInstanse().getImageWithText(context, model.getCreatorName(), model.getCreator(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.CreateTextDrawableListener() {
            @Override
            public void doneBlock(Object drawableObject, String name, boolean isSuccess) {
                if (isSuccess && ivIcon != null) {
                    if (ivIcon.getTag() == null || ivIcon.getTag().equals(name)) {
                        Drawable drawable = (Drawable) drawableObject;
                        Glide.with(ivIcon)
                                .load(drawable)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(ivIcon);
                    }
                }
            }

        });
    }

    /**
     * Badge background: a white fill, a border 1 unit wide in the given colour and corners of
     * radius 10, with both sizes passed through DensityUtils.dip2px.
     */
    private GradientDrawable getStatusBgDrawable(int color) {
        int width = DensityUtils.dip2px(context, 1);
        int corner = DensityUtils.dip2px(context, 10);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0xFFFFFFFF);
        gd.setCornerRadius(corner);
        gd.setStroke(width, color);
        return gd;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Finds the same views as the main list's row holder except the checkbox, whose visibility is
     * never set here.
     */
    class DataHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ImageView iconIv;
        TextView statusTv;
        TextView creatorTv;
        TextView editorTv;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            iconIv = (ImageView) itemView.findViewById(R.id.iconIv);
            statusTv = (TextView) itemView.findViewById(R.id.statusTv);
            creatorTv = (TextView) itemView.findViewById(R.id.creatorTv);
            editorTv = (TextView) itemView.findViewById(R.id.editorTv);


        }
    }

    /**
     * Receives the adapter position together with the model bound to that row.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, JZFormListCellModel model);
    }
}
