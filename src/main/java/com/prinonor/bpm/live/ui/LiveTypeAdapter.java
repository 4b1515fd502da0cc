/*
 * Lists live types in a RecyclerView, each with an image, a name and a selection marker shown when
 * the model's select flag is set. Clicks report the bound position and model to an
 * OnItemClickListener; this adapter only reads the select flag, so changing it and refreshing the
 * list is up to the caller.
 */
package com.prinonor.bpm.live.ui;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.live.model.LiveTypeModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.List;

public class LiveTypeAdapter extends RecyclerView.Adapter<LiveTypeAdapter.LiveTypeHolder> {

    /**
     * Holds the caller's list by reference and starts null, so setData must be called before the
     * RecyclerView asks for getItemCount.
     */
    private List<LiveTypeModel> data;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public LiveTypeAdapter(Context context){
        this.context = context;
    }

    public void setData(List<LiveTypeModel> data) {
        this.data = data;
    }

    public List<LiveTypeModel> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LiveTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_type, parent,false);
        return new LiveTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveTypeHolder holder, final int position) {
        final LiveTypeModel liveTypeBean = data.get(position);
        String imageUrl = liveTypeBean.getImageUrl();
        // An empty image URL is replaced by the default avatar drawable as a URI string, so the
        // loader always gets a value.
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar);
        }
        ImageLoaderController.showImage(holder.iv_type, imageUrl);
        holder.tv_type.setText(liveTypeBean.getName());
        if(liveTypeBean.isSelect()){
            holder.view_select.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout.
            holder.view_select.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // position is the value captured at bind time, not looked up again at click
                    // time.
                    onItemClickListener.onItemClick(position, liveTypeBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class LiveTypeHolder extends RecyclerView.ViewHolder {

        public  View view_select;
        public SimpleDraweeView iv_type;
        public TextView tv_type;

        public LiveTypeHolder(View itemView) {
            super(itemView);

            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type = itemView.findViewById(R.id.tv_type);
            view_select = itemView.findViewById(R.id.view_select);


        }


    }

    public interface OnItemClickListener{
        void onItemClick(int position, LiveTypeModel liveTypeBean);
    }
}
