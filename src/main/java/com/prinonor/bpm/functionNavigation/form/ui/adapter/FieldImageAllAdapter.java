/*
 * Feeds a BaseAdapter-backed list view with image entries. Each row shows the entry's
 * original-size image and, when the entry asks for it, a checkbox. Ticking a checkbox writes the
 * new state into that entry's model. Because getAttachmentsModels returns the adapter's own list,
 * a caller reads the checked entries from it afterwards.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.FieldImageAllDataModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.utils.ImageLoaderController;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应表单字段
 */
public class FieldImageAllAdapter extends BaseAdapter {

    private Context context;

    private List<FieldImageAllDataModel> attachmentsModels = new ArrayList<>();

    public FieldImageAllAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the internal list itself, not a copy, so checked states written by the checkboxes
     * are visible through it.
     */
    public List<FieldImageAllDataModel> getAttachmentsModels() {
        return attachmentsModels;
    }

    /**
     * Copies the entries in; null empties the list.
     */
    public void setAttachmentsModels(List<FieldImageAllDataModel> attachmentsModels){
        this.attachmentsModels.clear();
        if(attachmentsModels != null){
            this.attachmentsModels.addAll(attachmentsModels);
        }
    }

    @Override
    public int getCount() {
        return attachmentsModels.size();
    }

    @Override
    public Object getItem(int i) {
        return attachmentsModels.get(i);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in; a new row is inflated only when there is
        // none.
        View view = convertView;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.field_image_all_item, parent, false);
        }
        final FieldImageAllDataModel fieldImageAllDataModel = this.attachmentsModels.get(i);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        if(fieldImageAllDataModel.isShowCheckbox()){
            checkBox.setVisibility(View.VISIBLE);
            // The old listener is removed first because a recycled row still carries the listener
            // of the entry it showed before; otherwise setChecked would write into that other
            // entry's model.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(fieldImageAllDataModel.isCheck());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    fieldImageAllDataModel.setCheck(b);
                }
            });
        }else {
            checkBox.setVisibility(View.GONE);
        }
        ImageView imageView = view.findViewById(R.id.imageView);
        String original = fieldImageAllDataModel.getAttachmentsModel().getOriginal();
        // Without an original-size address, the loader resolves the TYPE_ORIGINAL image from the
        // attachment itself.
        if(TextUtils.isEmpty(original)){
            ImageLoaderController.showImgWithAttachment(context, fieldImageAllDataModel.getAttachmentsModel(), JZAttachmentsModel.AttachmentSizeType.TYPE_ORIGINAL, imageView);
        }else {
            ImageLoaderController.showImage(imageView, original);
        }
        return view;
    }



}
