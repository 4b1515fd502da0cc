/*
 * Binds ConsultantBean items to rows of adapter_item_my_consultant and turns three buttons in each
 * row into phone, SMS and email actions. Binding stores the row position as each button's tag, so
 * the holder's single click handler can look the item up again. Calling takes two steps: the click
 * opens a confirmation dialog with the holder as its callback, and getViewValue dials once the
 * dialog reports back.
 */
package com.jz.bpm.module.other.my_consultants.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.module.other.my_consultants.entity.ConsultantBean;
import com.jz.bpm.util.IntentUtil;
import com.jz.bpm.util.MessageBox;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyConsultantsAdapter extends JZInquiryAdapter<ConsultantBean, MyConsultantsAdapter.MyConsultantsHolder> {

    public MyConsultantsAdapter(Context ctx, JZOnItemClickListener onItemClickListener) {
        super(ctx, onItemClickListener);
    }

    @Override
    public MyConsultantsHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        // Inflates with attachToRoot false so that the RecyclerView attaches the row itself.
        return new MyConsultantsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_my_consultant, parent, false));
    }

    @Override
    public void callOnBindViewHolder(MyConsultantsHolder h, int position) throws Exception {
        ConsultantBean item = getItem(position);
        // The tags are rewritten on every bind, so a recycled holder's buttons point at the new
        // position rather than the old one.
        h.emailBtn.setTag(position);
        h.photoBtn.setTag(position);
        h.smsBtn.setTag(position);

        h.text.setText(item.get顾问简介());
        h.position.setText(item.get顾问业务类别());
        h.name.setText(item.get顾问名称());

        // Loads imageUrl into the row image using the shared list icon options.
        ImageLoader.getInstance().displayImage(item.getImageUrl(), h.image, GlobalVariable.listIconOptions);
    }


    /**
     * Serves as the click listener for its three buttons and as the value callback for the call
     * confirmation dialog.
     */
    public class MyConsultantsHolder extends JZViewHolder implements View.OnClickListener, JZFieldViewValueListener {

        ImageView image;
        TextView name;
        TextView position;
        TextView text;
        RelativeLayout photoBtn, smsBtn, emailBtn;

        public MyConsultantsHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name_text);
            position = (TextView) itemView.findViewById(R.id.position_text);
            text = (TextView) itemView.findViewById(R.id.text);
            photoBtn = (RelativeLayout) itemView.findViewById(R.id.photo_bg);
            photoBtn.setOnClickListener(this);
            smsBtn = (RelativeLayout) itemView.findViewById(R.id.msg_bg);
            smsBtn.setOnClickListener(this);
            emailBtn = (RelativeLayout) itemView.findViewById(R.id.email_bg);
            emailBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag was stored as a boxed Integer during binding and is unboxed here. This local
            // int shadows the holder's position TextView.
            int position = (int) v.getTag();
            ConsultantBean item=getItem(position);
            switch (v.getId()) {
                case R.id.photo_bg:
                    // The dialog receives the 手机 value and a prompt that names the number and the
                    // consultant. The result comes back through getViewValue.
                    MessageBox.showDialog(mContext,item.get手机(),"是否拨打电话给"+item.get手机()+"("+item.get顾问名称()+")",this);
                    break;
                case R.id.msg_bg:
                    // mContext must be an Activity, or these casts throw ClassCastException. The
                    // SMS and email screens open with empty text.
                    IntentUtil.sendSms((Activity) mContext,item.get手机(),"");
                    break;
                case R.id.email_bg:
                    IntentUtil.sendEMail((Activity) mContext,item.get邮箱(),"");
                    break;
            }
        }


        @Override
        public void getViewValue(String key, String value) {
            // Dials whatever key the dialog passes back.
            IntentUtil.callPhotoNum((Activity) mContext,key);
        }
    }
}
