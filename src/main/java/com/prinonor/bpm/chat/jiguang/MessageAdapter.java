/*
 * Shows stored MessageInfo records as cards with a formatted time, a title and content, and
 * reports a tap on a card to an optional listener along with the card's current position and
 * record. The adapter keeps its own list, which setData replaces. setData does not notify the
 * adapter, so callers must do that themselves after each call.
 */
package com.prinonor.bpm.chat.jiguang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.jz.jpush.DateUtils;
import com.jz.jpush.db.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ItemHolder> {

    private Context context;
    /**
     * The adapter owns this copy of the rows, and it is never null, so getItemCount returns 0
     * before the first setData call.
     */
    private List<MessageInfo> data = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the list first and then copies the given rows, so a null or empty argument leaves the
     * list empty; for example, passing three rows after five leaves exactly three.
     */
    public void setData(List<MessageInfo> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        // The time text comes from DateUtils, using the record's timestamp and the adapter's
        // context.
        holder.timeTv.setText(DateUtils.getConversationFormatDate(data.get(position).getTimeStamp(), context));
        holder.messageTitleTv.setText(data.get(position).getTitle());
        holder.messageContentTv.setText(data.get(position).getContent());
        holder.messageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bind, so it
                // stays correct after items move; a holder already removed reports NO_POSITION and
                // the tap is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClick(adapterPosition, data.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        CardView messageCard;
        AppCompatTextView timeTv;
        AppCompatTextView messageTitleTv;
        AppCompatTextView messageContentTv;
        public ItemHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.timeTv);
            messageTitleTv = itemView.findViewById(R.id.messageTitleTv);
            messageContentTv = itemView.findViewById(R.id.messageContentTv);
            messageCard = itemView.findViewById(R.id.messageCard);
        }
    }

    /**
     * This stays null until setOnItemClickListener is called, and taps are ignored while it is
     * null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, MessageInfo data);
    }
}
