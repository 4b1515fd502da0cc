/*
 * Feeds a dialog list of summary rows, each showing a caption and a count result. The constructor
 * filters the given models once, and getCount, getItem and getView all index that filtered list.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSummaryModel;

import java.util.ArrayList;
import java.util.List;

public class FormListDialogAdapter extends BaseAdapter {

    List<JZSummaryModel> countResultArray = new ArrayList<JZSummaryModel>();
    LayoutInflater layoutInflater;

    public FormListDialogAdapter(LayoutInflater layoutInflater,  List<JZSummaryModel> array) {

        // A null array leaves the list empty. Models whose passive appearance mode is 4 are
        // skipped, so positions count only the models kept.
        if(array != null) {

            for(JZSummaryModel model : array) {
                if(model.getPassiveAppearanceMode() == 4) {
                    //隐藏
                    continue;
                }
                countResultArray.add(model);
            }

        }

        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        return countResultArray == null ? 0 : countResultArray.size();
    }

    @Override
    public Object getItem(int i) {
        return countResultArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Reuses convertView when one is given, but looks up both text views on every call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.form_list_dialog_item, viewGroup,  false);
        }

        TextView titleTv = (TextView)convertView.findViewById(R.id.dialog_titleTv);
        TextView contentTv = (TextView)convertView.findViewById(R.id.dialog_contentTv);

        JZSummaryModel model = countResultArray.get(position);
        titleTv.setText(model.getInternationalCaption());
        contentTv.setText(model.getCountResult());

        return convertView;
    }


}
