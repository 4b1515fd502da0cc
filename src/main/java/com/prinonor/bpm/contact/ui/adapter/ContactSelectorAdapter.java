/*
 * Feeds a RecyclerView of ContactHomeDataModel entries. Data rows come first at matching
 * positions, followed by an optional external-contacts row and then an optional import row.
 * getItemViewType and getItemCount derive that layout from the data size and the
 * showExternalContactItem and allowImportContact flags, and onBindViewHolder binds only the data
 * rows. All clicks go to one OnItemClickListener. Entries flagged isOu are reported through
 * onItemClick; other entries in checkbox mode flip their selected flag and report
 * onItemCheckChange.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectorAdapter extends RecyclerView.Adapter {

    /**
     * Internal copy filled by setData; getData returns this live list.
     */
    private List<ContactHomeDataModel> data = new ArrayList<>();

    private Context context;

    private final int TYPE_EXTERNAL_CONTACT = 1;
    private final int TYPE_IMPORT_CONTACT = 2;
    private final int TYPE_INTERNAL_CONTACT = 3;
    public ContactSelectorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given rows, with null meaning none. The caller must notify the adapter
     * afterwards.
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

    //是否展示复选按钮
    private boolean isShowCheckbox;
    /**
     * In checkbox mode a row tap toggles selection for entries that are not OU. Otherwise every
     * row tap is reported as onItemClick.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
    }

    //temp联系人计数
    private int tempContactCount = 0;
    public void setTempContactCount(int tempContactCount) {
        this.tempContactCount = tempContactCount;
    }

    //是否显示企业联系人
    private boolean showExternalContactItem;
    /**
     * Adds a row directly after the last data row.
     */
    public void setShowExternalContactItem(boolean showExternalContactItem) {
        this.showExternalContactItem = showExternalContactItem;
    }

    //是否允许导入通讯录
    private boolean allowImportContact;
    /**
     * Adds the import row last, after the external-contacts row when both are shown.
     */
    public void setAllowImportContact(boolean allowImportContact) {
        this.allowImportContact = allowImportContact;
    }

    private ContactSelectorAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(ContactSelectorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The external-contact and import rows follow the data rows, as getItemViewType gives them.
        if (viewType == TYPE_EXTERNAL_CONTACT) {
            // The external row's text is set once here because it is the same for every bind.
            View view = LayoutInflater.from(context).inflate(R.layout.item_contact_selector_external, parent, false);
            ((TextView) view.findViewById(R.id.titleTv)).setText(R.string.external_contacts);
            return new ExternalContactHolder(view);
        } else if (viewType == TYPE_IMPORT_CONTACT) {
            ImportContactHolder importContactHolder = new ImportContactHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_import, parent, false));
            importContactHolder.titleTv.setText("导入通讯录");
            return importContactHolder;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_selector_internal, parent, false);
        InternalContactHolder internalContactHolder = new InternalContactHolder(view);
        return internalContactHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // The adapter position is used directly as the index into data; the rows after it carry no model.
        if (position >= data.size()) {
            return;
        }
        final ContactHomeDataModel model = data.get(position);

        final InternalContactHolder internalContactItemHolder = (InternalContactHolder) holder;

        internalContactItemHolder.nameTv.setText(model.getTitle());

        // A non-empty portrait URL is loaded and round-cropped. Otherwise the model's icon
        // resource is shown.
        if (!TextUtils.isEmpty(model.getHeadPortraitUrl())){
            Glide.with(internalContactItemHolder.iconIv).load(JZCommonUtil.convert2GlideUrl(context, model.getHeadPortraitUrl())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(internalContactItemHolder.iconIv);
        }else {
            internalContactItemHolder.iconIv.setImageResource(model.getIconRes());
        }

        // The arrow marks OU entries, which a row tap passes to onItemClick instead of toggling.
        if (model.isOu()) {
            internalContactItemHolder.rightArrowIv.setVisibility(View.VISIBLE);
        } else {
            internalContactItemHolder.rightArrowIv.setVisibility(View.GONE);
        }

        if (isShowCheckbox) {
            internalContactItemHolder.checkBtn.setVisibility(View.VISIBLE);
            // The checked state comes from the model, so a recycled holder shows this entry's
            // state.
            internalContactItemHolder.checkBtn.setChecked(model.isSelected());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap never toggles an OU entry; the entry is handed to onItemClick
                    // instead.
                    if (!model.isOu()) {
                        internalContactItemHolder.checkBtn.toggle();
                        model.setSelected(internalContactItemHolder.checkBtn.isChecked());
                        if (onItemClickListener!=null) {
                            onItemClickListener.onItemCheckChange(model);
                        }
                    } else {
                        if (onItemClickListener!=null) {
                            onItemClickListener.onItemClick(model);
                        }
                    }
                }
            });

            // A direct tap has already flipped the box when this runs, so the handler only copies
            // the new state into the model. This path runs for OU entries as well.
            internalContactItemHolder.checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.setSelected(internalContactItemHolder.checkBtn.isChecked());
                    if (onItemClickListener!=null) {
                        onItemClickListener.onItemCheckChange(model);
                    }
                }
            });


        } else {
            internalContactItemHolder.checkBtn.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null) {
                        onItemClickListener.onItemClick(model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 entries with both extra rows gives 6 rows: positions 0–3 are data, 4 is
        // the external row and 5 is the import row.
        int count = data == null ? 0 : data.size();
        if (showExternalContactItem) {
            count++;
        }
        if (allowImportContact) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Past the data, the first slot is the external row when it is shown, and any other slot
        // is the import row. With 4 entries and no external row, position 4 is the import row.
        if (position < data.size()) {
            return TYPE_INTERNAL_CONTACT;
        }
        return showExternalContactItem && position == data.size() ? TYPE_EXTERNAL_CONTACT : TYPE_IMPORT_CONTACT;
    }

    /**
     * Has no fields; its title is filled in onCreateViewHolder.
     */
    class ExternalContactHolder extends RecyclerView.ViewHolder{

        public ExternalContactHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class InternalContactHolder extends RecyclerView.ViewHolder{
        AppCompatCheckBox checkBtn;
        ImageView iconIv;
        AppCompatTextView nameTv;
        View rightArrowIv;

        public InternalContactHolder(@NonNull View itemView) {
            super(itemView);

            checkBtn = itemView.findViewById(R.id.checkBtn);
            iconIv = itemView.findViewById(R.id.iconIv);
            rightArrowIv = itemView.findViewById(R.id.right_arrow);
            nameTv = itemView.findViewById(R.id.titleTv);
        }
    }

    class ImportContactHolder extends RecyclerView.ViewHolder{
        TextView titleTv;
        public ImportContactHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
        }
    }

    /**
     * onItemCheckChange fires after the new selection has been written to the model.
     */
    public interface OnItemClickListener{
        void onItemClick(ContactHomeDataModel model);
        void onItemCheckChange(ContactHomeDataModel model);
    }
}
