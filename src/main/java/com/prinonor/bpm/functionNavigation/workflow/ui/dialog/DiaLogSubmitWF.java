/*
 * Asks the user to confirm a workflow submission with two options, urgent and important, and
 * reports their checked states to a listener when the confirm button is tapped. The title must be
 * set before the view is created, because onCreateView reads it only once.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prinonor.bpm.R;

public class DiaLogSubmitWF extends DialogFragment {

    public String title;
    private TextView tv_title;

    private RadioButton rb_urgent,rb_important;
    private Button bt_sure;
    private OnMakeSure onMakeSure;

    public void setOnMakeSureListener(OnMakeSure onMakeSure)
    {
        this.onMakeSure=onMakeSure;
    }

    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要在setContentView()之前
        view=inflater.inflate(R.layout.dialog_submit_wf, container);
        initData();initView();
        return view;
    }
    private void initData()
    {
        tv_title=view.findViewById(R.id.tv_title);
        // A null title leaves the text empty.
        tv_title.setText(title);
        rb_urgent=view.findViewById(R.id.rb_urgent);
        rb_important=view.findViewById(R.id.rb_important);
        bt_sure=view.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the two checked states in the order urgent, then important. The dialog is
                // not dismissed here, so the listener must dismiss it if needed.
                if(onMakeSure!=null)onMakeSure.onMakeSure(rb_urgent.isChecked(),rb_important.isChecked());
            }
        });
    }
    private void initView()
    {

    }

    public interface OnMakeSure
    {
        public void onMakeSure(boolean isUrgent,boolean isImportant);
    }

}
