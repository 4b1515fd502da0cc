/*
 * Binds contact search results into rows that show an avatar, a name, an optional company tag and
 * an optional checkbox, and reports every row tap to one listener. The caller fills rows with
 * setData, turns checkbox mode on or off with setShowCheckbox, and passes the IM user ids to lock
 * with setNonEditableContact. All three are read at bind time, so the caller must refresh the
 * adapter after changing any of them. The adapter never changes a selection itself: taps only
 * reach onItemClick, and the listener must update the SearchResultItem and rebind the row.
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
import com.prinonor.bpm.contact.model.SearchResultItem;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectorSearchAdapter extends RecyclerView.Adapter<ContactSelectorSearchAdapter.ContactHolder> {

    private Context context;
    /**
     * The adapter owns this copy of the results. setData replaces its contents, not the reference,
     * so the list returned by getData stays the same object across updates.
     */
    private List<SearchResultItem> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean isShowCheckbox;
    /**
     * IM user ids whose rows are shown checked and locked; null means no row is locked.
     */
    private List<String> nonEditableContact;

    public ContactSelectorSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the adapter; null
     * just empties it. The RecyclerView is not notified here, so the caller must do that.
     */
    public void setData(List<SearchResultItem> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setShowCheckbox(boolean isShowCheckbox) {
        this.isShowCheckbox = isShowCheckbox;
    }

    public void setNonEditableContact(List<String> nonEditableContact) {
        this.nonEditableContact = nonEditableContact;
    }

    public void setOnItemClickListener(ContactSelectorSearchAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_external_contact_selector, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, final int position) {
        final SearchResultItem searchResultItem = data.get(position);

        String avatarUrl = searchResultItem.getPortraitUri();
        // A null or empty portrait URI falls back to a URI for the bundled default avatar
        // drawable, so every row goes through the same Glide load with a circle crop.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = JZCommonUtil.drawable2UriString(context,R.drawable.ic_default_avatar);
        }
        Glide.with(holder.iconIv).load(JZCommonUtil.convert2GlideUrl(context,avatarUrl)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iconIv);
        String tenantUserName = searchResultItem.getName();
        String name = searchResultItem.getName();
        String showName = tenantUserName;
        if (!TextUtils.isEmpty(name)) {
            showName = name;
        }
        holder.titleTv.setText(showName);
        // The company line shows "@" plus the tenant display name, so "Sales" becomes "@Sales". An
        // empty name sets the view to GONE so it takes no space.
        if (!TextUtils.isEmpty(searchResultItem.getTenantNameDisplayName())) {
            holder.companyNameTv.setVisibility(View.VISIBLE);
            holder.companyNameTv.setText("@" + searchResultItem.getTenantNameDisplayName());
        } else {
            holder.companyNameTv.setVisibility(View.GONE);
        }

        if (isShowCheckbox) {
            holder.checkBtn.setVisibility(View.VISIBLE);

            // A row is locked when its IM user id is in the non-editable list. The box is then
            // forced checked and disabled, whatever isSelected says.
            if (nonEditableContact != null && nonEditableContact.contains(searchResultItem.getImUserId())) {
                holder.checkBtn.setChecked(true);
                holder.checkBtn.setEnabled(false);
                //点击item不能改变状态，只提供一个点击回调
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(searchResultItem);
                        }
                    }
                });
            } else {
                // Enabled must be set back to true here, because a recycled holder may have been
                // locked by an earlier bind.
                holder.checkBtn.setEnabled(true);
                holder.checkBtn.setChecked(searchResultItem.isSelected());
                //整个item区域都可以点击
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(searchResultItem);
                        }
                    }
                });
                // The checkbox takes its own taps, so without this listener a tap on the box would
                // flip it on screen without telling the listener. The box toggles itself before
                // this runs, and the model only changes if the listener updates isSelected.
                holder.checkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(searchResultItem);
                        }
                    }
                });
            }


        } else {
            // GONE hides the box without leaving space, and the listener still gets every row tap.
            holder.checkBtn.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(searchResultItem);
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
     * Returns the adapter's own list, not a copy, so changes made through it appear on the next
     * bind.
     */
    public List<SearchResultItem> getData() {
        return data;
    }

    /**
     * Looks up the row's four views once per inflated layout, so each bind reuses them.
     */
    class ContactHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox checkBtn;
        ImageView iconIv;
        AppCompatTextView titleTv;
        AppCompatTextView companyNameTv;

        public ContactHolder(@NonNull View itemView) {
            super(itemView);
            this.checkBtn = itemView.findViewById(R.id.checkBtn);
            this.iconIv = itemView.findViewById(R.id.iconIv);
            this.titleTv = itemView.findViewById(R.id.titleTv);
            this.companyNameTv = itemView.findViewById(R.id.companyNameTv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchResultItem data);
    }

}
