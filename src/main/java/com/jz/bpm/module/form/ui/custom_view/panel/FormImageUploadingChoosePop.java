/*
 * Popup panel that inflates panel_choose_image and, in setPopupView, looks up its back button,
 * path chooser, finish button and grid. The lookups cast to ImageButton, JZIconTextView, Button
 * and GridView, so the layout's views under those ids must be of those types, or a
 * ClassCastException is thrown. No listeners or adapter are attached to these views here.
 */
package com.jz.bpm.module.form.ui.custom_view.panel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.custom_view.JZPopupWindow;

public class FormImageUploadingChoosePop extends JZBasePanel {

    ImageButton back;
    JZIconTextView filePachChoose;
    Button finishBtn;
    GridView gridView;
    public FormImageUploadingChoosePop(Context context) {
        super(context);
    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    protected void setPopupView(View v) {
        back=(ImageButton)v.findViewById(R.id.imageButton);
        filePachChoose=(JZIconTextView)v.findViewById(R.id.file_path_choose);
        finishBtn=(Button)v.findViewById(R.id.button);
        gridView=(GridView)v.findViewById(R.id.gridView);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.panel_choose_image,null);
    }

    @Override
    protected void init() {

    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }
}
