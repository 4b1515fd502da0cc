/*
 * RecyclerView holder whose only addition is picking the item background selector by module type.
 */
package com.jz.bpm.common.base;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jz.bpm.R;
import com.jz.bpm.module.EModuleType;

public class JZViewHolder extends RecyclerView.ViewHolder {
    public JZViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * FORM, WF, REPORT and NORMAL each get their own drawable selector; any other type leaves the
     * background as it is, and a null type throws from the switch.
     */
    public void setSelector(EModuleType type){
        if(itemView!=null){
            switch(type){
                case FORM:
                    itemView.setBackgroundResource(R.drawable.selector_jz_list_form);
                    break;
                case WF:
                    itemView.setBackgroundResource(R.drawable.selector_jz_list_wf);
                    break;
                case REPORT:
                    itemView.setBackgroundResource(R.drawable.selector_jz_list_report);
                    break;
                case  NORMAL:
                    itemView.setBackgroundResource(R.drawable.selector_jz_grid_post);
                    break;
            }
        }
    }


}
