/*
 * Feeds a RecyclerView for picking contacts: an optional enterprise-contact entry row, then an
 * optional import-address-book row, then one row per ExternalContactModel. getItemViewType and
 * getItemCount build that layout from the hasExternalContact and allowImportContact flags, and
 * onBindViewHolder subtracts the same leading rows to find the data index. Clicks go out through
 * three listener interfaces. In checkbox mode a row tap toggles the model's selected flag, and a
 * new pick is refused once the hosting ContactSelectorActivity reports 200 or more selected. The
 * flags and data are read at bind time, so the caller sets them first and then notifies the
 * adapter.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人用户的选择人员的适配器
 */
public class ContactSelector4PersonalUserAdapter extends RecyclerView.Adapter {

    /**
     * Holds the adapter's own copy of the rows. setData replaces the contents rather than the
     * reference, so getData hands out the live list the adapter binds from.
     */
    private List<ExternalContactModel> data = new ArrayList<>();

    private Context context;
    /**
     * When true, position 0 is the enterprise-contact entry row and every contact row moves down
     * by one.
     */
    private boolean hasExternalContact;
    /**
     * View-type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private final int TYPE_EXTERNAL_CONTACT = 1;
    private final int TYPE_IMPORT_CONTACT = 2;
    private final int TYPE_INTERNAL_CONTACT = 3;

    public ContactSelector4PersonalUserAdapter(Context context) {
        this.context = context;
    }

    //设置不能编辑
    private List<String> nonEditableContact;

    /**
     * Friend IDs in this list are matched with List.contains against getFriendId. Matching rows
     * are bound checked and disabled, with no click handler.
     */
    public void setNonEditableContact(List<String> nonEditableContact) {
        this.nonEditableContact = nonEditableContact;
    }

    //是否展示复选按钮
    private boolean isShowCheckbox;

    /**
     * Switches contact rows between pick mode, where a visible checkbox is driven by row taps, and
     * plain mode, where the checkbox is hidden.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
    }

    //是否允许导入通讯录
    private boolean allowImportContact;

    /**
     * When true, an import row is added: at position 1 after the enterprise row, or at position 0
     * when that row is absent.
     */
    public void setAllowImportContact(boolean allowImportContact) {
        this.allowImportContact = allowImportContact;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The enterprise row's title and icon never change, so they are set once here rather than
        // at each bind.
        if (viewType == TYPE_EXTERNAL_CONTACT) {//企业联系人
            View view = LayoutInflater.from(context).inflate(R.layout.item_contact_selector_external, parent, false);
            ExternalContactHolder externalContactHolder = new ExternalContactHolder(view);
            externalContactHolder.titleTv.setText("企业联系人");
            externalContactHolder.iconIv.setImageResource(R.drawable.ic_corporate_contact);
            return externalContactHolder;
        } else if (viewType == TYPE_IMPORT_CONTACT) {//导入通讯录联系人
            View view = LayoutInflater.from(context).inflate(R.layout.item_contact_import, parent, false);
            ImportContactHolder importContactHolder = new ImportContactHolder(view);
            return importContactHolder;
        } else {//内部联系人
            View view = LayoutInflater.from(context).inflate(R.layout.item_external_contact_selector, parent, false);
            InternalContactHolder internalContactHolder = new InternalContactHolder(view);
            return internalContactHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final int viewType = getItemViewType(position);

        if (viewType == TYPE_EXTERNAL_CONTACT) {//企业联系人
            // The two fixed rows only get click handlers; they carry no model.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null) {
                        onItemClickListener.onExternalContactItemClick();
                    }
                }
            });
        } else if (viewType == TYPE_IMPORT_CONTACT) {//导入通讯录联系人
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImportBtnClickListener!=null) {
                        onImportBtnClickListener.onImportBtnClick();
                    }
                }
            });
        } else {//内部联系人
            int dataPosition;
            // Skips the external-contact row and the import row when shown. For example, with one
            // of them shown, adapter position 1 reads data index 0.
            if (hasExternalContact) {//展示了 企业联系人项位
                dataPosition = position - 1;
            } else {//未显示企业联系人项位
                dataPosition = position;
            }
            if (allowImportContact) {//展示了 导入通讯录项位
                dataPosition--;
            }
            // With both fixed rows shown, adapter position 2 reads data index 0.
            final ExternalContactModel model = data.get(dataPosition);
            final InternalContactHolder internalContactHolder = (InternalContactHolder) holder;

            String portraitUri = model.getPortraitUri();
            // A contact without a portrait falls back to the default avatar drawable as a URI
            // string, so both cases share the same round-cropped Glide load.
            if (TextUtils.isEmpty(portraitUri)) {
                portraitUri = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
            }

            Glide.with(internalContactHolder.iconIv).load(JZCommonUtil.convert2GlideUrl(context, portraitUri)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(internalContactHolder.iconIv);

            String contactName = model.getName();
            String contactName1 = model.getDisplayName();
            // The display name replaces the plain name whenever it is non-empty.
            if (!TextUtils.isEmpty(contactName1)) {
                contactName = contactName1;
            }
            internalContactHolder.titleTv.setText(contactName);

            String tenantName = model.getTenantDisplayName();
            // An empty tenant hides the label. The VISIBLE call in the other branch undoes that on
            // a recycled holder before showing "@tenant".
            if (TextUtils.isEmpty(tenantName)) {
                internalContactHolder.companyNameTv.setVisibility(View.GONE);
            } else {
                internalContactHolder.companyNameTv.setVisibility(View.VISIBLE);
                internalContactHolder.companyNameTv.setText("@"+tenantName);
            }

            if (isShowCheckbox) {
                internalContactHolder.checkBtn.setVisibility(View.VISIBLE);
                // The box itself does not take taps. Taps land on the row, whose handler below is
                // the one place the checked state changes.
                internalContactHolder.checkBtn.setClickable(false);

                //不可编辑的项位
                if (nonEditableContact!=null && nonEditableContact.contains(model.getFriendId())) {
                    // Locked rows stay checked and disabled and lose any click handler left from a
                    // previous bind. The early return keeps the handler below from being attached.
                    internalContactHolder.checkBtn.setChecked(true);
                    internalContactHolder.checkBtn.setEnabled(false);

                    holder.itemView.setOnClickListener(null);
                    return;
                } else {
                    // Re-enabling is needed because holders are recycled and this one may have
                    // been disabled by a locked row.
                    internalContactHolder.checkBtn.setEnabled(true);
                }

                internalContactHolder.checkBtn.setChecked(model.isSelected());

                // The cap applies only when adding a pick (box still unchecked) and only when the
                // context is a ContactSelectorActivity; unchecking is never blocked. With 200
                // already selected, the tap shows a toast and nothing changes.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择人数限制
                        if (!internalContactHolder.checkBtn.isChecked() && ContactSelector4PersonalUserAdapter.this.context instanceof ContactSelectorActivity) {
                            int selectedContactCount = ((ContactSelectorActivity) ContactSelector4PersonalUserAdapter.this.context).getSelectedContactCount();
                            if (selectedContactCount >= 200) {
                                ToastControl.showToast(ContactSelector4PersonalUserAdapter.this.context, "选择的人数已超出限制");
                                return;
                            }
                        }

                        // The model mirrors the box so the choice survives rebinding. The listener
                        // receives the current adapter position, which counts the leading fixed
                        // rows.
                        internalContactHolder.checkBtn.toggle();
                        model.setSelected(internalContactHolder.checkBtn.isChecked());
                        if (onItemCheckListener!=null) {
                            onItemCheckListener.onItemCheck(holder.getAdapterPosition(), internalContactHolder.checkBtn.isChecked(), model);
                        }
                    }
                });
            } else {
                internalContactHolder.checkBtn.setVisibility(View.GONE);

                // Without checkboxes, the row reports the hidden box's current state together with
                // the model.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemCheckListener!=null) {
                            onItemCheckListener.onItemCheck(holder.getAdapterPosition(), internalContactHolder.checkBtn.isChecked(), model);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The total is the data size plus one for each fixed row shown. For example, 5 contacts
        // with both fixed rows shown gives 7 rows.
        int count = data == null ? 0 : data.size();
        if (hasExternalContact) {
            count++;
        }
        if (allowImportContact) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasExternalContact) {//要显示 企业联系人项位
            if (position == 0) {//第一项是企业联系人项位
                return TYPE_EXTERNAL_CONTACT;
            } else if (position == 1 && allowImportContact) {//第二项是导入通讯录项位
                return TYPE_IMPORT_CONTACT;
            } else {//内部联系人
                return TYPE_INTERNAL_CONTACT;
            }
        } else {//未显示企业联系人项位
            if (position == 0 && allowImportContact) {
                return TYPE_IMPORT_CONTACT;
            } else {//内部联系人
                return TYPE_INTERNAL_CONTACT;
            }
        }
    }

    /**
     * Copies the given rows, and null empties the list. No change is signalled to the
     * RecyclerView, so the caller must notify it.
     */
    public void setData(List<ExternalContactModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<ExternalContactModel> getData() {
        return data;
    }

    /**
     * Changes where contact rows start; the caller must refresh the adapter so bound positions
     * match.
     */
    public void setHasExternalContact(boolean hasExternalContact) {
        this.hasExternalContact = hasExternalContact;
    }

    public boolean isHasExternalContact() {
        return hasExternalContact;
    }

    /**
     * Each listener is optional. Every click handler checks for null and does nothing when the
     * listener is unset.
     */
    private OnExternalContactItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnExternalContactItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemCheckListener onItemCheckListener;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    private OnImportBtnClickListener onImportBtnClickListener;

    public void setOnImportBtnClickListener(OnImportBtnClickListener onImportBtnClickListener) {
        this.onImportBtnClickListener = onImportBtnClickListener;
    }

    public interface OnImportBtnClickListener{
        void onImportBtnClick();
    }

    public interface OnItemCheckListener{
        /**
         * position is the adapter position, not the index into data.
         */
        void onItemCheck(int position, boolean isChecked, ExternalContactModel model);
    }

    public interface OnExternalContactItemClickListener{
        void onExternalContactItemClick();
    }

    class ExternalContactHolder extends RecyclerView.ViewHolder{
        AppCompatTextView titleTv;
        AppCompatImageView iconIv;

        public ExternalContactHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            iconIv = itemView.findViewById(R.id.iconIv);
        }
    }

    class InternalContactHolder extends RecyclerView.ViewHolder{
        AppCompatCheckBox checkBtn;
        ImageView iconIv;
        AppCompatTextView titleTv;
        AppCompatTextView companyNameTv;

        public InternalContactHolder(@NonNull View itemView) {
            super(itemView);

            checkBtn = itemView.findViewById(R.id.checkBtn);
            iconIv = itemView.findViewById(R.id.iconIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            companyNameTv = itemView.findViewById(R.id.companyNameTv);
        }
    }

    /**
     * The import row's layout is used as inflated; the holder keeps no views.
     */
    class ImportContactHolder extends RecyclerView.ViewHolder{

        public ImportContactHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
