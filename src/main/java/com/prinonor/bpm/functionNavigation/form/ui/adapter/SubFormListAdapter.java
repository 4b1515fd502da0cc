/*
 * Shows each sub-form row as a card made of an optional checkbox, a circular picture taken from
 * the row's first image, and caption/value pairs for its visible fields, split between two text
 * areas. setData copies the rows in and refreshes the list. onBindViewHolder wires the checkbox to
 * the registered CheckedChangeListener and leaves the filling to the holder. Tapping a row either
 * toggles its checkbox, when selection mode is on, or hands the row's sub-form model and parent
 * field to GlobalVariable and opens SubFormActivity for a result.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SubFormListAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    /**
     * The list is created in the constructor and owned by the adapter; setData replaces its
     * contents but never the reference.
     */
    private ArrayList<JZFormData> formDatas;
    /**
     * Read by every holder at bind time and again at click time, so it switches a row tap between
     * toggling selection and opening the row.
     */
    private boolean showCheckBox = false;
    private CheckedChangeListener onCheckedChangeListener;


    public SubFormListAdapter(Activity activity) {
        this.mActivity = activity;
        formDatas = new ArrayList<>();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not show until setData is
     * called again. The argument must not be null, since addAll would throw.
     */
    public void setData(ArrayList<JZFormData> data) {
        formDatas.clear();
        formDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.field_sub_form_item, parent, false);
        // An opaque white background is set here in code, overriding whatever the layout gives.
        itemView.setBackgroundColor(0xffffffff);
        return new SubFormListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubFormListViewHolder subFormListViewHolder = (SubFormListViewHolder) holder;
        final JZFormData formData = formDatas.get(position);
        // The listener is attached before setData, which calls setChecked(false), so resetting a
        // recycled row that was checked reports (false, position) for the new row. The listener is
        // called without a null check and must be registered before any row is bound.
        subFormListViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCheckedChangeListener.onCheckedChange(isChecked, position);
            }
        });
        subFormListViewHolder.setData(formData, position);
    }

    @Override
    public int getItemCount() {
        return formDatas == null ? 0 : formDatas.size();
    }

    public void setOnCheckedChangeListener(CheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public boolean showCheckBox() {
        return showCheckBox;
    }

    /**
     * Nothing is refreshed here; rows already on screen keep their old checkbox visibility until
     * they are bound again.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Fills one recycled row view. Every bind resets the checkbox, the picture visibility and both
     * text areas, so no state carries over from the previous row.
     */
    class SubFormListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.headPortraitIv)
        SimpleDraweeView headPortraitIv;
        @BindView(R.id.firstTextArea)
        LinearLayout firstTextArea;
        @BindView(R.id.secondTextArea)
        LinearLayout secondTextArea;
        @BindView(R.id.contentLayout)
        View contentLayout;

        public SubFormListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void setData(final JZFormData formData, final int position) {
            checkbox.setVisibility(showCheckBox() ? View.VISIBLE : View.GONE);
            checkbox.setChecked(false);
            // The parent field model; its caption is used to build the sub-form title when the row
            // is opened.
            final JZFormFieldCellModel jzFormData = formData.getFormData();
            final JZSubFormCellModel subFormCellModel = formData.getSubFormCellModel();
            if (subFormCellModel != null) {
                // Clears the field views left by the row this holder showed before, since new ones
                // are appended below.
                firstTextArea.removeAllViews();
                secondTextArea.removeAllViews();

                JZAttachmentsModel attachmentsModel = subFormCellModel.getFirstImage();
                if (attachmentsModel != null) {
                    headPortraitIv.setVisibility(View.VISIBLE);
                    ImageLoaderController.showImageAsCircle(headPortraitIv, attachmentsModel.getBmiddle());
                }else{
                    headPortraitIv.setVisibility(View.GONE);
                }

                ArrayList<JZFormFieldCellModel> rowValues = subFormCellModel.getExpressions();

                // With no field list, the click listener is cleared and the method returns before
                // the listener setup at the end, so the row neither toggles nor opens.
                if (rowValues == null) {
                    contentLayout.setOnClickListener(null);
                    return;
                }

                //字段列表，最多放到两行
                int showCount = 0;
                // Hidden fields are skipped and do not count toward showCount. With five visible
                // fields, the first three go into firstTextArea and the remaining two into
                // secondTextArea. Nothing caps how many fields the second area receives.
                for (int i = 0; i < rowValues.size(); i++) {
                    JZFormFieldCellModel childFormData = rowValues.get(i);
                    if (childFormData.isHidden()) {
                        continue;
                    }
                    LayoutInflater inflater = LayoutInflater.from(mActivity);
                    // Inflated without a parent, so the item root's layout_ attributes are not
                    // applied until it is added to an area.
                    final View item = inflater.inflate(R.layout.field_sub_form_item_text_item, null);
                    TextView captionTv = item.findViewById(R.id.captionTv);
                    captionTv.setText(childFormData.getRealCaption());
                    String value;
                    TextView valueTv = item.findViewById(R.id.valueTv);

                    // control type 7 holds images, 11 holds files
                    if (childFormData.getControlTypes() == 7) {
                        // The value must be a list here. A null value counts as zero; three
                        // attachments give the totalImage string formatted with 3.
                        List<JZAttachmentsModel> imageList = (List<JZAttachmentsModel>) childFormData.getValue();
                        int imageCount = (imageList == null) ? 0 : imageList.size();
                        value = mActivity.getString(R.string.totalImage, imageCount);
                    } else if (childFormData.getControlTypes() == 11) {
                        List<JZAttachmentsModel> fileList = (List<JZAttachmentsModel>) childFormData.getValue();
                        int fileCount = (fileList == null) ? 0 : fileList.size();
                        value = mActivity.getString(R.string.totalFile, fileCount);
                    } else {
                        // For the other control types a non-empty value must be a String, because
                        // of the cast. The colour is chosen in this order: modified, then the
                        // custom colour, then the dark default.
                        if (JZCommonUtil.checkNotNull(childFormData.getValue())) {
                            value = (String) childFormData.getValue();
                            if (childFormData.isModify()) {//被修改的值显示为橙色
                                valueTv.setTextColor(Color.parseColor("#FF7F50"));
                            } else {
                                if (TextUtils.isEmpty(childFormData.getCustomColor())) {
                                    valueTv.setTextColor(Color.parseColor("#171717"));
                                } else {
                                    // If the custom colour string cannot be parsed, the dark
                                    // default is used instead.
                                    try {
                                        valueTv.setTextColor(Color.parseColor(childFormData.getCustomColor()));
                                    } catch (Exception e) {
                                        valueTv.setTextColor(Color.parseColor("#171717"));
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // An empty value shows a placeholder string in grey.
                            value = mActivity.getString(R.string.inputedNull);
                            valueTv.setTextColor(Color.parseColor("#999999"));
                        }

                        // Bold is applied only to plain value fields; the image and file counts
                        // keep the inflated default.
                        valueTv.getPaint().setFakeBoldText(childFormData.isBold());
                    }

                    valueTv.setText(value);
                    // The first three visible fields (showCount 0, 1 and 2) go into the first
                    // area.
                    if (showCount < 3) {
                        firstTextArea.addView(item);
                    } else {
                        secondTextArea.addView(item);
                    }
                    showCount++;
                }
            } else {
                // With no sub-form model the row is emptied and its picture hidden, but the click
                // listener below is still installed.
                firstTextArea.removeAllViews();
                secondTextArea.removeAllViews();
                headPortraitIv.setVisibility(View.GONE);
            }

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode the tap only flips the checkbox, which in turn fires the
                    // CheckedChangeListener set in onBindViewHolder.
                    if (showCheckBox()) {
                        checkbox.setChecked(!checkbox.isChecked());
                    } else {
                        Bundle subFormBundle = new Bundle();
                        // The number is added before concatenation: caption "Items" with
                        // innerPosition 0 gives "Items2".
                        String title = jzFormData.getCaption() + (formData.getInnerPosition() + 2);
                        subFormBundle.putString("title", title);
                        subFormBundle.putInt("position", position);
                        // The models are handed over through static GlobalVariable fields, not
                        // through the intent; the bundle carries only the title and position.
                        GlobalVariable.subFormCellModel = subFormCellModel;
                        GlobalVariable.fatherFieldModel = jzFormData;
                        Intent intent = new Intent(mActivity, SubFormActivity.class);
                        intent.putExtras(subFormBundle);
                        // The result is delivered to mActivity's onActivityResult with
                        // REQUEST_OPEN_SUB_FORM.
                        mActivity.startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_SUB_FORM);
                    }
                }
            });

        }
    }

    /**
     * Receives the new checked state and the adapter position that was captured when the row was
     * bound.
     */
    public interface CheckedChangeListener {
        void onCheckedChange(boolean isChecked, int position);
    }
}
