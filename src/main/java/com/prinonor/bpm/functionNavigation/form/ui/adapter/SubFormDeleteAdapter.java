/*
 * Lists sub-form rows in a RecyclerView so the user can pick rows to delete, and keeps the picked
 * JZFormData objects in selectedListModelArray. Each row shows a checkbox, an optional group
 * caption, an optional round thumbnail from the first image, and its visible field values split
 * across two text areas. Tapping the row body or the checkbox toggles the row's membership in the
 * selection list and then reports the row to the CheckedChangeListener.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SubFormDeleteAdapter extends RecyclerView.Adapter {


    private Activity mActivity;
    private ArrayList<JZFormData> formDatas;
    private CheckedChangeListener onCheckedChangeListener;
    /**
     * This list is shared by every holder. Membership is tested with contains, so JZFormData
     * equals decides whether a row counts as selected. A row is held at most once, because each
     * tap either removes it or adds it.
     */
    protected ArrayList<JZFormData> selectedListModelArray;

    /**
     * The given list is copied, so a null list gives an empty adapter, and later changes to the
     * caller's list are not seen.
     */
    public SubFormDeleteAdapter(Activity mActivity, ArrayList<JZFormData> formDatas) {
        this.mActivity = mActivity;
        this.formDatas = new ArrayList<>();
        if (formDatas != null) {
            this.formDatas.addAll(formDatas);
        }
        selectedListModelArray = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.field_sub_form_item, parent, false);
        SubFormDeleteViewHolder viewHolder = new SubFormDeleteViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubFormDeleteViewHolder viewHolder = (SubFormDeleteViewHolder) holder;
        viewHolder.setData(formDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return formDatas == null ? 0 : formDatas.size();
    }

    /**
     * Must be set before the user taps a row, because both click handlers call it without a null
     * check.
     */
    public void setOnCheckedChangeListener(CheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    class SubFormDeleteViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.tv_reuseHeadView)
        TextView tv_reuseHeadView;

        public SubFormDeleteViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            checkbox.setVisibility(View.VISIBLE);
        }

        /**
         * The parameter is a single row's data and shadows the adapter's list field of the same
         * name.
         */
        public void setData(JZFormData formDatas) {


            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body toggles the selection and then sets the checkbox from
                    // the list, since the checkbox itself was not tapped.
                    if (selectedListModelArray.contains(formDatas)) {
                        selectedListModelArray.remove(formDatas);
                    } else {
                        selectedListModelArray.add(formDatas);
                    }
                    onCheckedChangeListener.onCheckedChange(formDatas);
                    checkbox.setChecked(selectedListModelArray.contains(formDatas));
                }
            });

            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the CheckBox has already toggled its own state on the click, so only
                    // the selection list is updated.
                    if (selectedListModelArray.contains(formDatas)) {
                        selectedListModelArray.remove(formDatas);
                    } else {
                        selectedListModelArray.add(formDatas);
                    }
                    onCheckedChangeListener.onCheckedChange(formDatas);
                }
            });
            // A recycled holder may still show another row's state, so the check mark is
            // recomputed from the selection list on each bind.
            checkbox.setChecked(selectedListModelArray.contains(formDatas));
            JZSubFormCellModel subFormCellModel = formDatas.getSubFormCellModel();

            if (subFormCellModel != null) {


                // Both text areas are emptied first so that field views from an earlier bind of
                // this holder do not pile up.
                firstTextArea.removeAllViews();
                secondTextArea.removeAllViews();

                if (formDatas.isShowGroupTitle) {
                    tv_reuseHeadView.setVisibility(View.VISIBLE);
                    tv_reuseHeadView.setText(formDatas.getFormData().getCaption());

                } else {
                    tv_reuseHeadView.setVisibility(View.GONE);
                }

                JZAttachmentsModel firstImage = subFormCellModel.getFirstImage();
                if (firstImage != null) {
                    headPortraitIv.setVisibility(View.VISIBLE);
                    ImageLoaderController.showImageAsCircle(headPortraitIv, firstImage.getBmiddle());
                } else {
                    headPortraitIv.setVisibility(View.GONE);
                }

                ArrayList<JZFormFieldCellModel> expressions = subFormCellModel.getExpressions();
                if (expressions == null) return;
                int count = 0;
                for (int i = 0; i < expressions.size(); i++) {
                    JZFormFieldCellModel fieldCellModel = expressions.get(i);
                    // Hidden fields are skipped before count is advanced, so they do not use up a
                    // slot in the first area.
                    if (fieldCellModel.isHidden()) continue;
                    View itemView = LayoutInflater.from(mActivity).inflate(R.layout.field_sub_form_item_text_item, null);
                    TextView captionTv = (TextView) itemView.findViewById(R.id.captionTv);
                    captionTv.setText(fieldCellModel.getRealCaption());

                    TextView valueTv = (TextView) itemView.findViewById(R.id.valueTv);
                    String value = "";
                    // 7: image field, 11: file field
                    if (fieldCellModel.getControlTypes() == 7) {
                        List<String> values = (List<String>) fieldCellModel.getValue();
                        int v = values == null ? 0 : values.size();
                        // Shows a count: a list of three URLs formats the totalImage string with
                        // 3, and a null list counts as 0.
                        value = mActivity.getString(R.string.totalImage, v);
                    } else if (fieldCellModel.getControlTypes() == 11) {
                        List<String> values = (List<String>) fieldCellModel.getValue();
                        int v = values == null ? 0 : values.size();
                        value = mActivity.getString(R.string.totalFile, v);
                    } else {
                        if (JZCommonUtil.checkNotNull(fieldCellModel.getValue())) {
                            try {
                                // A value that is not a String makes the cast throw
                                // ClassCastException. That is caught below and falls back to
                                // String.valueOf, so a number becomes its decimal text.
                                value = (String) fieldCellModel.getValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                                value = String.valueOf(fieldCellModel.getValue());
                            }
                            valueTv.setTextColor(Color.parseColor("#000000"));
                            // Colour order: a modified field gets the modify colour, otherwise a
                            // custom colour if one is set, otherwise the default. If the custom
                            // colour cannot be parsed, parseColor throws IllegalArgumentException
                            // and the default is used instead.
                            if (fieldCellModel.isModify()) {
                                valueTv.setTextColor(Color.parseColor("#FF7F50"));
                            } else if (TextUtils.isEmpty(fieldCellModel.getCustomColor())) {
                                valueTv.setTextColor(Color.parseColor("#171717"));
                            } else {
                                try {
                                    valueTv.setTextColor(Color.parseColor(fieldCellModel.getCustomColor()));
                                } catch (Exception e) {
                                    valueTv.setTextColor(Color.parseColor("#171717"));
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // An empty value shows the inputedNull placeholder string.
                            value = mActivity.getString(R.string.inputedNull);
                            valueTv.setTextColor(Color.parseColor("#808080"));
                        }

                        // Bold is applied only to plain value fields, never to the image or file
                        // count lines.
                        valueTv.getPaint().setFakeBoldText(fieldCellModel.isBold());
                    }
                    valueTv.setText(value);

                    // The first three visible fields go into firstTextArea and the rest into
                    // secondTextArea. For fields [hidden, a, b, c, d], a, b and c fill the first
                    // area and d goes into the second.
                    if (count < 3) {
                        firstTextArea.addView(itemView);
                    } else {
                        secondTextArea.addView(itemView);
                    }
                    count++;
                }


            }
        }
    }

    /**
     * Called after a row's selection has changed, with the row that was toggled. The new state is
     * held in selectedListModelArray, which is protected and so readable by subclasses and
     * same-package code.
     */
    public interface CheckedChangeListener {
        void onCheckedChange(JZFormData formData);
    }
}
