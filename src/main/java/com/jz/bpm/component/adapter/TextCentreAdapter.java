/*
 * List adapter that shows each string item, trimmed, in a single text view, using a holder created
 * once per cell view.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;

import java.util.ArrayList;

public class TextCentreAdapter extends JZBaseAdapter<String>{


    public TextCentreAdapter(Context context) {
        super(context);
    }

    public TextCentreAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    protected JZCellHolder createCellHolder(View cellView) {
        TextHolder holder = new TextHolder();
        holder.textView = (TextView) cellView.findViewById(R.id.textView);

        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JZCellHolder h) {
        TextHolder holder = (TextHolder) h;
        // Leading and trailing whitespace is trimmed for display only; the stored string is
        // unchanged.
        holder.textView.setText(getItem(position).trim());

        return null;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.component_view_text_centre,null);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so items cannot be told apart by id.
        return 0;
    }

    public class TextHolder extends JZCellHolder {
        TextView textView;
    }

}
