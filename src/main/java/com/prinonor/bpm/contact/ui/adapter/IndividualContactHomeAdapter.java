/*
 * Renders a contact home list. The first row is a fixed header with new-friend, my-group and
 * optional external-contact entries, followed by one row per ExternalContactModel. Row 0 is always
 * the header, so a contact row at adapter position p shows data.get(p - 1), and getItemCount is
 * the contact count plus one. Every tap goes to a single OnItemClickListener. setData and
 * setExternalContactItemVisible only change state; rows change when they are next bound.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class IndividualContactHomeAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * The adapter's own list. setData clears and refills it rather than keeping the caller's list.
     */
    private List<ExternalContactModel> data = new ArrayList<>();

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    /**
     * Starts false, so the external-contact entry stays hidden until
     * setExternalContactItemVisible(true) is called and the header is bound again.
     */
    private boolean isExternalContactItemVisible = false;

    private OnItemClickListener onItemClickListener;

    public IndividualContactHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents. Null yields an empty list, which leaves only the header row. No
     * notify call is made here.
     */
    public void setData(List<ExternalContactModel> data) {
        this.data.clear();
        if(data != null) {
            this.data.addAll(data);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_HEADER gets the contact row layout.
        if(viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_individual_contact_header, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_external_contact, parent, false);
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case TYPE_HEADER: {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Listeners are set on every bind because RecyclerView reuses holders. Each one
                // checks for a null listener at click time, so taps made before
                // setOnItemClickListener are ignored.
                headerHolder.newFriendItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onItemClickListener != null) {
                            onItemClickListener.onNewFriendItemClick();
                        }
                    }
                });

                headerHolder.myGroupItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onItemClickListener != null) {
                            onItemClickListener.onMyGroupItemClick();
                        }
                    }
                });

                // When the entry is hidden, its click listener is also removed, so a reused header
                // cannot fire onExternalContactItemClick for an entry that is gone.
                if(isExternalContactItemVisible) {
                    headerHolder.externalContactItem.setVisibility(View.VISIBLE);
                    headerHolder.externalContactItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onItemClickListener != null) {
                                onItemClickListener.onExternalContactItemClick();
                            }
                        }
                    });
                } else {
                    headerHolder.externalContactItem.setVisibility(View.GONE);
                    headerHolder.externalContactItem.setOnClickListener(null);
                }

                break;
            }
            case TYPE_ITEM: {
                ItemHolder itemHolder = (ItemHolder) holder;
                // Shifts the index by one for the header. With three contacts, getItemCount is 4
                // and position 3 reads data.get(2).
                final ExternalContactModel externalContactModel = data.get(position - 1);

                String portrait = externalContactModel.getPortraitUri();
                // An empty or null portrait falls back to the default avatar drawable as a URI
                // string, so Glide always has something to load. The image is cropped to a circle.
                String avatarUrl = TextUtils.isEmpty(portrait)
                        ? JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar) : portrait;

                Glide.with(itemHolder.avatarIv)
                        .load(JZCommonUtil.convert2GlideUrl(context, avatarUrl))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(itemHolder.avatarIv);

                String name = externalContactModel.getName();
                String userDisplayName = externalContactModel.getDisplayName();
                // Shows the display name when it is non-empty, otherwise the plain name.
                name = TextUtils.isEmpty(userDisplayName) ? name : userDisplayName;
                itemHolder.usernameTv.setText(name);

                // Rows without a tenant display name hide the company line. Otherwise the name is
                // prefixed with '@', so Sales shows as @Sales.
                if(TextUtils.isEmpty(externalContactModel.getTenantDisplayName())) {
                    itemHolder.companyNameTv.setVisibility(View.GONE);
                } else {
                    itemHolder.companyNameTv.setVisibility(View.VISIBLE);
                    String companyName = '@' + externalContactModel.getTenantDisplayName();
                    itemHolder.companyNameTv.setText(companyName);
                }

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onItemClickListener != null) {
                            // The listener receives the index into data, not the adapter position.
                            onItemClickListener.onItemClick(view, position - 1, externalContactModel);
                        }
                    }
                });
                break;
            }
            default:

        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, so an empty list still shows the header.
        return (data == null ? 0 : data.size()) + 1;
    }

    /**
     * Does not notify the adapter; the change appears once position 0 is bound again.
     */
    public void setExternalContactItemVisible(boolean externalContactItemVisible) {
        isExternalContactItemVisible = externalContactItemVisible;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a contact.
        if(position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * The first three callbacks come from the header entries, and onItemClick comes from contact
     * rows.
     */
    public interface OnItemClickListener {
        void onNewFriendItemClick();
        void onMyGroupItemClick();
        void onExternalContactItemClick();
        void onItemClick(View itemView, int position, ExternalContactModel externalContactModel);
    }

    /**
     * Holds the three clickable entries of the header layout.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        View newFriendItem;
        View myGroupItem;
        View externalContactItem;

        public HeaderHolder(View itemView) {
            super(itemView);

            this.newFriendItem = itemView.findViewById(R.id.newFriendItemLayout);
            this.myGroupItem = itemView.findViewById(R.id.myGroupItemLayout);
            this.externalContactItem = itemView.findViewById(R.id.externalContactItemLayout);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        AppCompatImageView avatarIv;
        AppCompatTextView usernameTv;
        AppCompatTextView companyNameTv;

        public ItemHolder(View itemView) {
            super(itemView);

            avatarIv = (AppCompatImageView)itemView.findViewById(R.id.avatarIv);
            usernameTv = (AppCompatTextView)itemView.findViewById(R.id.nameTv);
            companyNameTv = (AppCompatTextView)itemView.findViewById(R.id.companyNameTv);
        }
    }
}
