/*
 * Binds a list of ExternalContactModel into rows that show a circular avatar, a name, an optional
 * "@tenant" label and, when enabled, a checkbox. Selection is stored on each model's selected flag
 * and restored from it on every bind, while contacts whose friend id is in the non-editable list
 * are drawn checked and locked. In checkbox mode a row tap toggles the box, refuses new selections
 * once the host ContactSelectorActivity reports 200 selected, and then reports the change to
 * OnItemCheckListener. The flags and lists set through the setters are read at bind time, so
 * changing them affects only rows bound afterwards.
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
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

public class ExternalContactSelectorAdapter extends RecyclerView.Adapter<ExternalContactSelectorAdapter.ContactHolder> {

    /**
     * Used to inflate rows and to resolve image URIs. When it is a ContactSelectorActivity, it
     * also supplies the current selection count for the 200 limit.
     */
    private Context context;
    /**
     * The adapter owns this list; setData copies entries into it instead of keeping the caller's
     * list.
     */
    private List<ExternalContactModel> data = new ArrayList<>();
    // 是否显示勾选框
    private boolean isShowCheckbox;
    /**
     * May stay null. Clicks then still toggle selection, but no one is told.
     */
    private OnItemCheckListener onItemCheckListener;
    // 不可编辑的人员列表
    private List<String> nonEditableContact;

    public ExternalContactSelectorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents, and null just clears them. RecyclerView is not notified here, so the
     * caller must call a notify method afterwards for rows to redraw.
     */
    public void setData(List<ExternalContactModel> newData) {
        this.data.clear();
        if (newData != null) {
            this.data.addAll(newData);
        }
    }

    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setNonEditableContact(List<String> nonEditableContact) {
        this.nonEditableContact = nonEditableContact;
    }

    /**
     * Returns the live list, not a copy, so selected flags written by clicks can be read here, for
     * example to collect the chosen contacts.
     */
    public List<ExternalContactModel> getData() {
        return data;
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_external_contact_selector, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        final ExternalContactModel contactData = data.get(position);

        // An empty or null portrait falls back to the bundled default avatar, turned into a URI
        // string so both cases go through the same Glide load with a circle crop.
        String portraitUrl = contactData.getPortraitUri();
        if (TextUtils.isEmpty(portraitUrl)) {
            portraitUrl = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
        }
        Glide.with(holder.iconIv)
                .load(JZCommonUtil.convert2GlideUrl(context, portraitUrl))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.iconIv);

        String name = contactData.getName();
        String displayName = contactData.getDisplayName();
        // The display name wins when non-empty. For example, an empty displayName with a non-empty
        // name shows the name.
        final String showName = TextUtils.isEmpty(displayName) ? name : displayName;
        holder.titleTv.setText(showName);

        // Visibility is set in both branches, so a recycled row never keeps a company label from
        // another contact.
        if (TextUtils.isEmpty(contactData.getTenantDisplayName())) {
            holder.companyNameTv.setVisibility(View.GONE);
        } else {
            holder.companyNameTv.setVisibility(View.VISIBLE);
            holder.companyNameTv.setText("@" + contactData.getTenantDisplayName());
        }


        if (isShowCheckbox) {
            holder.checkBtn.setVisibility(View.VISIBLE);
            // The box does not take taps itself, so a touch on it falls through to the row. Every
            // state change therefore goes through the row handler and its limit check.
            holder.checkBtn.setClickable(false);
            // Contacts marked non-editable (matched by friend id) show as checked and disabled
            // whatever their model flag says. They also get no click handler.
            if (nonEditableContact != null && nonEditableContact.contains(contactData.getFriendId())) {
                holder.checkBtn.setChecked(true);
                holder.checkBtn.setEnabled(false);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.checkBtn.setEnabled(true);
                // The checked state comes from the model rather than the view, because holders are
                // reused across positions.
                holder.checkBtn.setChecked(contactData.isSelected());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cap applies only when selecting, and unchecking is always allowed.
                        // With 200 already selected, a tap on an unchecked row shows the toast and
                        // returns without toggling or calling the listener; with 199 it goes
                        // ahead. The adapter never changes that count itself.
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
                        // Writing the new state back to the model keeps it across rebinds and
                        // makes it visible through getData.
                        contactData.setSelected(holder.checkBtn.isChecked());
                        if (onItemCheckListener != null) {
                            onItemCheckListener.onItemCheck(position, holder.checkBtn.isChecked(), contactData);
                        }
                    }
                });
            }
        } else {
            // Without checkboxes, a click only reports to the listener. It passes the hidden box's
            // current state, with no toggle and no limit check.
            holder.checkBtn.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * Looks up the row's views by id once per inflated layout, so binding does not search the view
     * tree again.
     */
    class ContactHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBtn;
        ImageView iconIv;
        AppCompatTextView titleTv, companyNameTv;

        public ContactHolder(@NonNull View itemView) {
            super(itemView);
            checkBtn = itemView.findViewById(R.id.checkBtn);
            iconIv = itemView.findViewById(R.id.iconIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            companyNameTv = itemView.findViewById(R.id.companyNameTv);
        }
    }

    /**
     * Called after a row's selection changes in checkbox mode, or on every click otherwise. The
     * position passed is the one captured when the row was bound.
     */
    public interface OnItemCheckListener {
        void onItemCheck(int position, boolean isChecked, ExternalContactModel contactData);
    }
}
