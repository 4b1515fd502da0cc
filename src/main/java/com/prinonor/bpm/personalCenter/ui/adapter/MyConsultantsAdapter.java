/*
 * Shows consultant cards with photo, name, business category and introduction, plus email, SMS and
 * phone buttons. The holder finds its views by id once; onBindViewHolder fills the text and image
 * for the item at that position and attaches fresh click listeners that capture that item. The
 * phone button asks for confirmation in a dialog before dialling. setData replaces the list
 * without notifying.
 */
package com.prinonor.bpm.personalCenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.start.my_consultants.entity.ConsultantBean;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.IntentUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.MessageBox;
import com.prinonor.bpm.utils.callback.JZFieldViewValueListener;

import java.util.ArrayList;

public class MyConsultantsAdapter extends RecyclerView.Adapter<MyConsultantsAdapter.MyConsultantsHolder> {
    /**
     * Public and copied into by setData, so a later change to the caller's list does not alter the
     * rows; the caller must still notify after setData.
     */
    public ArrayList<ConsultantBean> infos = new ArrayList<>();
    private Context context;

    public MyConsultantsAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ConsultantBean> consultantList) {
        infos.clear();
        infos.addAll(consultantList);
    }

    @Override
    public MyConsultantsHolder onCreateViewHolder(ViewGroup parent, int viewType) {//内容视图布局
        // Inflation uses the parent's context, while the button actions use the context given to
        // the constructor.
        return new MyConsultantsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_my_consultant, parent, false));
    }

    @Override
    public void onBindViewHolder(MyConsultantsHolder holder, int position) {
        final ConsultantBean item = infos.get(position);
        // Listeners are replaced on every bind, so a recycled holder always acts on the consultant
        // it currently shows; item is final so the listeners can capture it.
        holder.emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.sendEMail(context, item.get邮箱(), "");
            }
        });
        holder.smsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.sendSms(context, item.get手机(), "");
            }
        });
        holder.photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is dialled only from the dialog's callback, which ignores its key and
                // value arguments and always uses this item's phone number.
                MessageBox.showDialog(context, item.get手机(), "是否拨打电话给" + item.get手机() + "(" + item.get顾问名称() + ")",
                        new JZFieldViewValueListener() {
                            @Override
                            public void getViewValue(String key, String value) {
                                IntentUtil.callPhotoNum(context, item.get手机());
                            }
                        });

            }
        });
        holder.text.setText(item.get顾问简介());
        holder.position.setText(item.get顾问业务类别());
        holder.name.setText(item.get顾问名称());
        // The photo is initialized before loading at original size. When JZCommonUtil.checkNotNull
        // rejects it, the drawable is cleared so a recycled card does not keep the previous
        // consultant's picture.
        if (JZCommonUtil.checkNotNull(item.get照片())) {
            item.get照片().init();
            ImageLoaderController.showImgWithAttachment(context, item.get照片(), JZAttachmentsModel.AttachmentSizeType.TYPE_ORIGINAL, holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public class MyConsultantsHolder extends RecyclerView.ViewHolder {
        /**
         * All these views are looked up once in the constructor and reused on every bind.
         */
        ImageView image;
        TextView name;
        TextView position;
        TextView text;
        RelativeLayout photoBtn;
        RelativeLayout smsBtn;
        RelativeLayout emailBtn;

        public MyConsultantsHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_view);
            name = itemView.findViewById(R.id.name_text);
            position = itemView.findViewById(R.id.position_text);
            text = itemView.findViewById(R.id.text);
            photoBtn = itemView.findViewById(R.id.photo_bg);
            smsBtn = itemView.findViewById(R.id.msg_bg);
            emailBtn = itemView.findViewById(R.id.email_bg);
        }
    }
}
