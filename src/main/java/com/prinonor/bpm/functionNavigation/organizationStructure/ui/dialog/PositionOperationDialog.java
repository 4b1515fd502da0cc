/*
 * Shows a title-less dialog with a caller-set heading and two tappable options. Tapping the first
 * option reports 1 to the listener and tapping the second reports 2, and both then close the
 * dialog. The title field is read once when the view is built, so the caller sets it and the
 * listener before showing the dialog.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.ui.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prinonor.bpm.R;

public class PositionOperationDialog extends DialogFragment {
    /**
     * The title is copied into the view only during onCreateView, so a later change does not
     * update a dialog that is already shown.
     */
    public String title="";
    private TextView tv_title,tv_1,tv_2;
    private OnSelectedListener selectedListener;
    private View view;

    public void setOnSelectedListener(OnSelectedListener listener){
        this.selectedListener =listener;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removing the window title leaves only the inflated layout on screen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view=inflater.inflate(R.layout.position_operation_dialog,container);
        // initData runs after inflation because it looks up views in the inflated layout.
        initData();
        initView();
        return view;
    }

    private void initData(){
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_1=(TextView)view.findViewById(R.id.tv_1);
        tv_2=(TextView)view.findViewById(R.id.tv_2);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before the user
                // can tap. It runs before the dialog is dismissed.
                selectedListener.onSelected(1);
                dismiss();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedListener.onSelected(2);
                dismiss();
            }
        });
    }

    private void initView(){
    }

    public interface OnSelectedListener{
        void onSelected(int index);
    }
}
