package com.prinonor.bpm.functionNavigation.workflow.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.model.ContactPosition;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the position picker: OUs with an arrow, users with their positions and a check box
 * showing whether they are chosen. A user with several positions also shows an arrow, because
 * tapping opens the list of those positions. Every tap is passed to the listener; the fragment
 * decides whether to open a level or to toggle the choice.
 */
public class PosSelectorAdapter extends RecyclerView.Adapter<PosSelectorAdapter.PosHolder> {

    /**
     * Never null. setData clears and refills this same list.
     */
    private List<ContactHomeDataModel> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public PosSelectorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries; null leaves the list empty. No notify method is called.
     */
    public void setData(List<ContactHomeDataModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<ContactHomeDataModel> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public PosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_selector_internal, parent, false);
        return new PosHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PosHolder holder, int position) {
        final ContactHomeDataModel model = data.get(position);

        holder.nameTv.setText(model.getTitle());

        if (!TextUtils.isEmpty(model.getHeadPortraitUrl())) {
            Glide.with(holder.iconIv).load(JZCommonUtil.convert2GlideUrl(context, model.getHeadPortraitUrl())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iconIv);
        } else if (model.isOu()) {
            holder.iconIv.setImageResource(model.getIconRes());
        } else {
            holder.iconIv.setImageResource(R.drawable.ic_default_avatar);
        }

        List<ContactPosition> positionList = model.getPositionList();
        boolean multiPosition = positionList != null && positionList.size() > 1;
        if (model.isOu()) {
            holder.positionTv.setVisibility(View.GONE);
            holder.checkBtn.setVisibility(View.GONE);
            holder.rightArrowIv.setVisibility(View.VISIBLE);
        } else {
            // e.g. "会计、出纳" for a user holding two positions
            StringBuilder names = new StringBuilder();
            if (positionList != null) {
                for (ContactPosition contactPosition : positionList) {
                    if (names.length() > 0) {
                        names.append("、");
                    }
                    names.append(contactPosition.getPositionName());
                }
            }
            holder.positionTv.setText(names);
            holder.positionTv.setVisibility(names.length() > 0 ? View.VISIBLE : View.GONE);
            holder.rightArrowIv.setVisibility(multiPosition ? View.VISIBLE : View.GONE);
            holder.checkBtn.setVisibility(multiPosition ? View.GONE : View.VISIBLE);
            holder.checkBtn.setChecked(model.isSelected());
        }
        // users without a position, or disabled, cannot be chosen and are shown faded
        boolean selectable = model.isOu() || (positionList != null && positionList.size() > 0 && model.isEnable());
        holder.itemView.setAlpha(selectable ? 1f : 0.5f);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class PosHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBtn;
        ImageView iconIv;
        AppCompatTextView nameTv;
        AppCompatTextView positionTv;
        View rightArrowIv;

        PosHolder(@NonNull View itemView) {
            super(itemView);
            checkBtn = itemView.findViewById(R.id.checkBtn);
            // the row handles the tap, so the box only shows the state
            checkBtn.setClickable(false);
            iconIv = itemView.findViewById(R.id.iconIv);
            nameTv = itemView.findViewById(R.id.titleTv);
            positionTv = itemView.findViewById(R.id.positionTv);
            rightArrowIv = itemView.findViewById(R.id.right_arrow);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactHomeDataModel model);
    }
}
