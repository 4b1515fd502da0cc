/*
 * Shows contact avatars as circles in a RecyclerView and reports the clicked position and
 * ContactInfoModel to an OnItemClickListener. The adapter owns its list; setData replaces its
 * contents.
 */
package com.prinonor.bpm.live.ui;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonFaceAdapter extends RecyclerView.Adapter<PersonFaceAdapter.PersonHolder> {

    /**
     * Created empty in the constructor and never replaced, only cleared and refilled.
     */
    private List<ContactInfoModel> data;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public PersonFaceAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show; null
     * leaves it empty. No notify call is made here.
     */
    public void setData(List<ContactInfoModel> data) {
        this.data.clear();
        if (data != null)
            this.data.addAll(data);
    }

    public List<ContactInfoModel> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_selector_bar, parent, false);
        return new PersonHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonHolder holder, final int position) {
        final ContactInfoModel personInfo = data.get(position);
        // getUser() is dereferenced directly, so each contact must carry a user.
        String imageUrl = personInfo.getUser().getPortraitUri();
        if (TextUtils.isEmpty(imageUrl)) {
            // An empty portrait URI falls back to the default avatar drawable as a URI string.
            imageUrl = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
        }
        ImageLoaderController.showImageAsCircle(holder.avatarIv, imageUrl);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The reported position is the one from this holder's last bind.
                    onItemClickListener.onItemClick(position, personInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class PersonHolder extends RecyclerView.ViewHolder {

        ImageView avatarIv;

        public PersonHolder(View itemView) {
            super(itemView);

            avatarIv = (ImageView) itemView.findViewById(R.id.avatarIv);
        }


    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactInfoModel personInfo);
    }
}
