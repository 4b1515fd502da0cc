/*
 * Lists the children of one level of the contact tree: organisational units and people. Each row
 * shows an icon, a title, and either a drill-in arrow for a unit or the person's positions. Rows
 * come from setData, and every tap goes to the listener's onItemClick with the bound position and
 * model. HeaderHolder builds a breadcrumb from a path list: the root name, plus a horizontal
 * ContactPathAdapter for the rest. onCreateViewHolder here inflates only the item layout.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class ContactSubPageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter owns this copy of the rows; setData replaces its contents in place.
     */
    private List<ContactHomeDataModel> data = new ArrayList<>();
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private OnItemClickListener onItemClickListener;
    private boolean showPath;

    public ContactSubPageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list, with null treated as empty. The RecyclerView is not notified here, so
     * the caller must do that.
     */
    public void setData(List<ContactHomeDataModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same item layout and InternalContactItemHolder, so the cast in
        // onBindViewHolder always holds.
        View view = LayoutInflater.from(context).inflate(R.layout.contact_home_item_internal_contact, parent, false);
        return new InternalContactItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        getItemViewType(position);

        // Rows map one-to-one onto data, so the adapter position is used directly as the list
        // index.
        int dataPos = position;

        InternalContactItemHolder internalContactItemHolder = (InternalContactItemHolder)holder;
        final ContactHomeDataModel contactHomeDataModel = data.get(dataPos);
        internalContactItemHolder.titleTv.setText(contactHomeDataModel.getTitle());
        if (!TextUtils.isEmpty(contactHomeDataModel.getHeadPortraitUrl())) {
            Glide.with(internalContactItemHolder.iconIv).load(JZCommonUtil.convert2GlideUrl(context,contactHomeDataModel.getHeadPortraitUrl())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(internalContactItemHolder.iconIv);
        } else {
            // Clearing the Glide target cancels any load started by an earlier bind of this
            // recycled view. Otherwise that load could finish later and replace the local icon.
            Glide.with(internalContactItemHolder.iconIv).clear(internalContactItemHolder.iconIv);
            internalContactItemHolder.iconIv.setImageResource(contactHomeDataModel.getIconRes());
        }
        // Units show the drill-in arrow and no positions; people hide the arrow and show their
        // positions.
        if (contactHomeDataModel.isOu()) {
            internalContactItemHolder.rightArrowIv.setVisibility(View.VISIBLE);
            internalContactItemHolder.positionTv.setVisibility(View.GONE);
        } else {
            internalContactItemHolder.rightArrowIv.setVisibility(View.GONE);
            List<ContactPosition> positionList = contactHomeDataModel.getPositionList();
            // Position names are joined with ", " and no trailing separator, so Manager and Lead
            // give "Manager, Lead". A null or empty list hides the line.
            if (positionList != null && positionList.size() > 0) {
                internalContactItemHolder.positionTv.setVisibility(View.VISIBLE);
                String str = "";
                for (int i = 0; i < positionList.size(); i++) {
                    str += positionList.get(i).getPositionName();
                    if (i != positionList.size() - 1) {
                        str += ", ";
                    }
                }
                internalContactItemHolder.positionTv.setText(str);
            } else {
                internalContactItemHolder.positionTv.setVisibility(View.GONE);
            }
        }
        // The listener receives the position captured at this bind, along with the row's model.
        internalContactItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, contactHomeDataModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Breadcrumb row: rootPathTv holds the first path element, and a horizontal RecyclerView
     * driven by ContactPathAdapter shows the rest.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView rootPathTv;
        private AppCompatImageView right_arrow;
        private RecyclerView recyclerView;
        private ContactPathAdapter adapter;

        public HeaderHolder(View itemView) {
            super(itemView);
            rootPathTv = itemView.findViewById(R.id.pathNameTv);
            right_arrow = itemView.findViewById(R.id.right_arrow);
            recyclerView = itemView.findViewById(R.id.pathListRv);


            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ContactPathAdapter(context);
            recyclerView.setAdapter(adapter);

        }

        /**
         * Splits the path into a root and the remainder. For example, [Company, Sales, East] shows
         * Company, an arrow, and Sales, East in the list. A one-element path hides the arrow and
         * gives the list an empty remainder.
         */
        public void setData(List<String> path) {
            if (path != null && path.size() != 0) {

                String rootPath = path.get(0);
                //剩余的路径
                List<String> left = new ArrayList<>();
                for (int i = 1; i < path.size(); i++) {
                    left.add(path.get(i));
                }


                rootPathTv.setText(rootPath);
                right_arrow.setVisibility(path.size() > 1 ? View.VISIBLE : View.GONE);
                adapter.setData(left);
                adapter.notifyDataSetChanged();
            } else {
                // For a null or empty path, the list adapter gets that same value, and the root
                // text and arrow are cleared.
                adapter.setData(path);
                adapter.notifyDataSetChanged();
                rootPathTv.setText("");
                right_arrow.setVisibility(View.GONE);
            }
        }
    }

    class InternalContactItemHolder extends RecyclerView.ViewHolder {

        AppCompatImageView iconIv;
        AppCompatTextView titleTv;
        AppCompatImageView rightArrowIv;
        AppCompatTextView positionTv;

        public InternalContactItemHolder(@NonNull View itemView) {
            super(itemView);
            this.iconIv = itemView.findViewById(R.id.iconIv);
            this.titleTv = itemView.findViewById(R.id.titleTv);
            this.rightArrowIv = itemView.findViewById(R.id.right_arrow);
            this.positionTv = itemView.findViewById(R.id.positionTv);
        }
    }

    /**
     * Callbacks for the search bar, breadcrumb segments and rows; this adapter's bind calls only
     * onItemClick.
     */
    public interface OnItemClickListener {
        void onSearchBarClick();

        void onPathClick(View view, int type, int position, String path, List<String> fullPath);

        void onItemClick(View view, int position, ContactHomeDataModel data);
    }

}
