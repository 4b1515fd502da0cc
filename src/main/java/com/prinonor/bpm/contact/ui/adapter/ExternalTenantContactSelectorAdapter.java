/*
 * Shows external contacts as selectable rows, each with a circular avatar, a name, a company and
 * an always-visible checkbox. Selection is kept on each model's selected flag and restored on
 * bind, while friend ids in the non-editable list are drawn checked and locked. A row tap toggles
 * the box, but refuses new selections once the host ContactSelectorActivity reports 200 selected.
 * It then reports the position, the new state and the model to OnItemCheckListener.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

public class ExternalTenantContactSelectorAdapter extends RecyclerView.Adapter<ExternalTenantContactSelectorAdapter.ItemHolder> {

    private Context context;
    private List<ExternalContactModel> data = new ArrayList<>();
    private List<String> nonEditableContact;
    private OnItemCheckListener onItemCheckListener;

    public ExternalTenantContactSelectorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies entries into the adapter's list, and null clears it. The caller must notify the
     * RecyclerView afterwards.
     */
    public void setData(List<ExternalContactModel> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
    }

    /**
     * Stored by reference and read on every bind, where each contact's friend id is looked up in
     * it. Null means every row is editable.
     */
    public void setNonEditableContact(List<String> nonEditableContact) {
        this.nonEditableContact = nonEditableContact;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * Returns the live list, so selected flags set by taps can be collected from it.
     */
    public List<ExternalContactModel> getData() {
        return data;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_external_tenant_contact_selector, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final ExternalContactModel contactData = data.get(position);

        // An empty portrait falls back to the default avatar drawable as a URI string.
        String portraitUrl = contactData.getPortraitUri();
        if (TextUtils.isEmpty(portraitUrl)) {
            portraitUrl = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
        }

        ImageLoaderController.showImageAsCircle(holder.avatarIv, portraitUrl);


        String realName = contactData.getName();
        String name = contactData.getDisplayName();
        name = TextUtils.isEmpty(name) ? realName : name;
        // The name is set here and again in the tenant branch. When there is no tenant, this line
        // is hidden and the name appears in the company text instead.
        holder.usernameTv.setText(name);

        if (TextUtils.isEmpty(contactData.getTenantDisplayName())) {
            holder.usernameTv.setVisibility(View.GONE);
            holder.companyNameTv.setText(name);
        } else {
            holder.companyNameTv.setText(contactData.getTenantDisplayName());
            holder.usernameTv.setVisibility(View.VISIBLE);
            holder.usernameTv.setText(name);
        }


        // The checkbox does not take taps itself, so touches reach the row listener and every
        // change passes through the limit check.
        holder.checkBtn.setClickable(false);
        // Locked contacts show as checked whatever their model flag says, and their row click
        // listener is removed.
        if (nonEditableContact != null && nonEditableContact.contains(contactData.getFriendId())) {

            holder.checkBtn.setChecked(true);
            holder.checkBtn.setEnabled(false);
            holder.itemView.setOnClickListener(null);

        } else {

            holder.checkBtn.setEnabled(true);
            holder.checkBtn.setChecked(contactData.isSelected());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only selecting is capped. With 200 selected, tapping an unchecked row shows
                    // the toast and stops, while unchecking is never blocked. The cap applies only
                    // when the context is a ContactSelectorActivity.
                    if (!holder.checkBtn.isChecked()) {
                        if (context instanceof ContactSelectorActivity) {
                            int contactCount = ((ContactSelectorActivity) context).getSelectedContactCount();
                            if (contactCount >= 200) {
                                ToastControl.showToast(context, "选择的人数已超出限制");
                                return;
                            }
                        }
                    }

                    holder.checkBtn.toggle();
                    // Saving the toggled state on the model keeps it across rebinds and visible
                    // through getData.
                    contactData.setSelected(holder.checkBtn.isChecked());

                    if (onItemCheckListener != null) {
                        onItemCheckListener.onItemCheck(position, holder.checkBtn.isChecked(), contactData);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarIv;
        AppCompatTextView usernameTv, companyNameTv;
        AppCompatCheckBox checkBtn;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // avatarIv and usernameTv read the iconIv and titleTv ids of this layout.
            avatarIv = itemView.findViewById(R.id.iconIv);
            usernameTv = itemView.findViewById(R.id.titleTv);
            companyNameTv = itemView.findViewById(R.id.companyNameTv);
            checkBtn = itemView.findViewById(R.id.checkBtn);
        }
    }

    public interface OnItemCheckListener {
        void onItemCheck(int position, boolean isChecked, ExternalContactModel contactData);
    }
}
