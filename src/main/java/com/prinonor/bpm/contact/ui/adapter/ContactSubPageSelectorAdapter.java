/*
 * Lists one level of the contact tree for picking people: units open on tap, and people can be
 * ticked when checkbox mode is on. Selection lives in each ContactHomeDataModel. Taps write
 * isSelected back to the model and then report through onItemCheckChange, while taps on units go
 * to onItemClick for navigation. Models with isEnable false show a fixed, checked box that ignores
 * taps. setShowCheckbox and setData are read at bind time, so the caller must refresh the rows
 * after either.
 */
package com.prinonor.bpm.contact.ui.adapter;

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

public class ContactSubPageSelectorAdapter extends RecyclerView.Adapter<ContactSubPageSelectorAdapter.Holder> {
    private Context context;
    /**
     * The adapter owns this list, and getData returns it directly, so the selection flags written
     * by taps can be read back from it.
     */
    private List<ContactHomeDataModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean isShowCheckbox;


    public ContactSubPageSelectorAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ContactHomeDataModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<ContactHomeDataModel> getData() {
        return data;
    }

    public void setOnItemClickListener(ContactSubPageSelectorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setShowCheckbox(boolean checkbox) {
        isShowCheckbox = checkbox;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_selector_internal, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Kept final so the click listeners below can reach the holder's checkbox.
        final Holder internalContactItemHolder = holder;
        final ContactHomeDataModel contactHomeDataModel = data.get(position);
        internalContactItemHolder.nameTv.setText(contactHomeDataModel.getTitle());
        if (!TextUtils.isEmpty(contactHomeDataModel.getHeadPortraitUrl())) {
            Glide.with(internalContactItemHolder.iconIv).load(JZCommonUtil.convert2GlideUrl(context,contactHomeDataModel.getHeadPortraitUrl())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(internalContactItemHolder.iconIv);
        } else {
            // Cancels any earlier Glide load into this recycled view before the local icon is set,
            // so a late image cannot replace it.
            Glide.with(internalContactItemHolder.iconIv).clear(internalContactItemHolder.iconIv);
            internalContactItemHolder.iconIv.setImageResource(contactHomeDataModel.getIconRes());
        }
        if (contactHomeDataModel.isOu()) {
            internalContactItemHolder.rightArrowIv.setVisibility(View.VISIBLE);
            internalContactItemHolder.positionTv.setVisibility(View.GONE);
        } else {
            internalContactItemHolder.rightArrowIv.setVisibility(View.GONE);
            List<ContactPosition> positionList = contactHomeDataModel.getPositionList();
            if (positionList != null && positionList.size() > 0) {
                internalContactItemHolder.positionTv.setVisibility(View.VISIBLE);
                String str = "";
                // Joins position names with ", ", so Manager and Lead give "Manager, Lead". A null
                // or empty list hides the line.
                for (int i = 0; i < positionList.size(); i++) {
                    str += (positionList.get(i)).getPositionName();
                    if (i != positionList.size() - 1) {
                        str += ", ";
                    }
                }
                internalContactItemHolder.positionTv.setText(str);
            } else {
                internalContactItemHolder.positionTv.setVisibility(View.GONE);
            }
        }


        if (isShowCheckbox) {
            internalContactItemHolder.checkBtn.setVisibility(View.VISIBLE);
            // The box starts from the model's flag. setChecked does not fire the click listeners
            // set below.
            internalContactItemHolder.checkBtn.setChecked(contactHomeDataModel.isSelected());

            if (contactHomeDataModel.isEnable()) {
                internalContactItemHolder.checkBtn.setEnabled(true);
                internalContactItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row and the box take taps separately, so a tap on a person row
                        // toggles the box by hand. It copies the new state into the model before
                        // telling the listener. A tap on a unit row leaves selection alone and
                        // asks the listener to navigate.
                        if (!contactHomeDataModel.isOu()) {
                            internalContactItemHolder.checkBtn.toggle();
                            contactHomeDataModel.setSelected(internalContactItemHolder.checkBtn.isChecked());
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemCheckChange(contactHomeDataModel);
                            }
                        } else {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(contactHomeDataModel);
                            }
                        }
                    }
                });

                // The box toggles itself before its click listener runs, so isChecked here is
                // already the new state and is stored as is.
                internalContactItemHolder.checkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactHomeDataModel.setSelected(internalContactItemHolder.checkBtn.isChecked());
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemCheckChange(contactHomeDataModel);
                        }
                    }
                });
            } else {
                //不能编辑
                internalContactItemHolder.checkBtn.setEnabled(false);
                // A locked row always shows checked, regardless of isSelected.
                internalContactItemHolder.checkBtn.setChecked(true);
                // Both listeners are cleared because a recycled holder may still carry ones bound
                // to another model. After this, taps on a locked row reach no callback.
                internalContactItemHolder.itemView.setOnClickListener(null);

                //点击不能让其改变状态
                internalContactItemHolder.checkBtn.setOnClickListener(null);
            }



        } else {
            // Without checkboxes, every row, person or unit, reports through onItemClick and no
            // selection is changed.
            internalContactItemHolder.checkBtn.setVisibility(View.GONE);
            internalContactItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(contactHomeDataModel);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Finds the row's views once per inflated layout. The arrow is typed as a plain View because
     * only its visibility is changed.
     */
    class Holder extends RecyclerView.ViewHolder {

        AppCompatCheckBox checkBtn;
        ImageView iconIv;
        View rightArrowIv;
        AppCompatTextView nameTv;
        AppCompatTextView positionTv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.checkBtn = itemView.findViewById(R.id.checkBtn);
            this.iconIv = itemView.findViewById(R.id.iconIv);
            this.rightArrowIv = itemView.findViewById(R.id.right_arrow);
            this.nameTv = itemView.findViewById(R.id.titleTv);
            this.positionTv = itemView.findViewById(R.id.positionTv);
        }
    }

    /**
     * onItemClick is for taps that do not change a selection; onItemCheckChange follows each
     * change already written into the model.
     */
    public interface OnItemClickListener {
            void onItemClick(ContactHomeDataModel data);

        void onItemCheckChange(ContactHomeDataModel data);
    }


}
