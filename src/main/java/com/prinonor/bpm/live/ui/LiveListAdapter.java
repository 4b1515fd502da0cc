/*
 * Shows a mixed live list in a RecyclerView from LiveListModel rows whose type picks the layout: 0
 * is a header text, 1 a room card, any other value an empty-state view. Type 1 rows bind the
 * room's image, name, user, introduction and creation date and pass clicks with the row's LiveBean
 * to an OnItemClickListener.
 */
package com.prinonor.bpm.live.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinonor.bpm.R;
import com.prinonor.bpm.live.model.LiveBean;
import com.prinonor.bpm.live.model.LiveListModel;
import com.prinonor.bpm.live.model.LiveTypeModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter {
    private List<LiveListModel> data;
    private Context mContext;

    public LiveListAdapter(Context context) {
        this.mContext = context;
        this.data = new ArrayList<>();
    }

    /**
     * Copies the given rows into the adapter's own list, leaving it empty for null; no notify call
     * is made here, so the caller refreshes the view.
     */
    public void setData(List<LiveListModel> list) {
        this.data.clear();
        if (list != null)
            this.data.addAll(list);
    }

    public List<LiveListModel> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {//title
            View view = LayoutInflater.from(mContext).inflate(R.layout.live_list_header, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == 1) {//内容
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_live_list_item, parent, false);
            return new LiveHolder(view);
        }
        // Any view type other than 0 or 1 falls through to the empty layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_list_empty, parent, false);
        return new EmptyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Fetched for every type, though nothing is bound for the empty type.
        LiveListModel model = data.get(position);
        if (itemViewType == 0) {//title
            ((HeaderHolder) holder).headerTv.setText(model.getHeaderText());
        } else if (itemViewType == 1) {//内容
            LiveHolder liveHolder = (LiveHolder) holder;

            final LiveBean liveListBean = model.getData();

            // Falls back to the default drawable when the room has no type or the type's
            // horizontal image URL is empty; otherwise the URL goes through convert2GlideUrl
            // before loading.
            LiveTypeModel liveType = (liveListBean).getLiveType();
            if (liveType == null) {
                Glide.with(mContext).load(R.drawable.ic_default_live_image).into(liveHolder.headImageView);
            } else {
                String imageHorizontalUrl = liveType.getImageHorizontalUrl();
                if (TextUtils.isEmpty(imageHorizontalUrl)) {
                    Glide.with(mContext).load(R.drawable.ic_default_live_image).into(liveHolder.headImageView);
                } else {
                    Glide.with(mContext).load(JZCommonUtil.convert2GlideUrl(mContext, imageHorizontalUrl)).into(liveHolder.headImageView);
                }
            }

            (liveHolder).nameTv.setText(liveListBean.getName());
            (liveHolder).userNameTv.setText(liveListBean.getUserName());
            (liveHolder).introductionTv.setText(liveListBean.getIntroduction());
            // Stays empty when there is no creation time, which also clears text left by a
            // recycled holder.
            String timeStr = "";
            if (liveListBean.getCreateTime() != null) {
                timeStr = formatDate(liveListBean.getCreateTime());
            }

            liveHolder.timeTv.setText(timeStr);
            // A new listener is set on each bind; it reads onItemClickListener at click time, so a
            // listener set after binding still receives clicks.
            liveHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(liveListBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type drives both holder creation and binding.
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Also guards against a null list, though the constructor creates one and setData only
        // refills it.
        return data == null ? 0 : data.size();
    }

    /**
     * 标题Holder
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        AppCompatTextView headerTv;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The cast requires the header layout's root view to be an AppCompatTextView.
            headerTv = (AppCompatTextView) itemView;
        }


    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 内容holder
     */
    class LiveHolder extends RecyclerView.ViewHolder {
        ImageView headImageView;
        TextView nameTv;
        TextView userNameTv;
        TextView introductionTv;
        TextView timeTv;

        public LiveHolder(View itemView) {
            super(itemView);
            headImageView = (ImageView) itemView.findViewById(R.id.head_image_view);
            introductionTv = (TextView) itemView.findViewById(R.id.introduction_tv);
            userNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            timeTv = itemView.findViewById(R.id.timeTv);
        }
    }

    private String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        // A new formatter per call; the pattern gives a four-digit year, month and day joined by
        // hyphens, in the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        return dateString;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LiveBean liveBean);
    }
}
