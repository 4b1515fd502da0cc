/*
 * Draws one data row of a sub-form shown as a horizontal list, which is a control-type-10 cell
 * whose inner position is neither -1 nor -2. Each bind clears the holder's two text areas. It then
 * shows or hides a round portrait from the row's first image and adds up to ten caption/value
 * lines built from the row's visible expressions. A tap on the row puts the row model and its
 * parent field into GlobalVariable. It then starts SubFormActivity with a numbered title, so the
 * opened sub-form gets the row through that shared state.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.functionNavigation.form.ui.view.SubFormItemLineLayout;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 子表单（横排样式）的表单项
 */
public class FormListItemDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormListItemDelegate(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int innerPosition) {
        // Any inner position other than -1 and -2 counts as a data row, so for type 10 this
        // delegate picks up every row the head and footer delegates do not take.
        JZFormData jzFormData = items.get(position).getFormDataList().get(innerPosition);
        // 10: sub form field; -1 and -2 are the head and footer rows
        return jzFormData.getFormData().getControlTypes() == 10 && jzFormData.getInnerPosition() != -1 && jzFormData.getInnerPosition() != -2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout. field_sub_form_item, parent, false);
        return new FormListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int innerPosition, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        JZFormData jzFormData = items.get(position).getFormDataList().get(innerPosition);
        JZFormFieldCellModel formData = jzFormData.getFormData();
        FormListItemViewHolder subFormItemHolder = (FormListItemViewHolder) holder;

        JZSubFormCellModel tempCellModel = jzFormData.getSubFormCellModel();

        // Holders are reused, so lines added by an earlier bind must be removed first or the new
        // row's lines would be added after the old ones.
        subFormItemHolder.firstTextArea.removeAllViews();
        subFormItemHolder.secondTextArea.removeAllViews();

        //填充主体区域
        JZAttachmentsModel headPortrait = null;
        // A null first image hides the portrait, which also resets a holder that showed a portrait
        // for an earlier row.
        headPortrait = tempCellModel.getFirstImage();
        if(  headPortrait != null){
            subFormItemHolder.headPortraitIv.setVisibility(View.VISIBLE);
            // If there is no medium-size URL, the attachment itself is passed to the loader;
            // otherwise that URL is loaded as a circle.
            if(TextUtils.isEmpty(headPortrait.getBmiddle())){
                ImageLoaderController.showCircleImgWithAttachment(appContext,headPortrait,null,subFormItemHolder.headPortraitIv);
            }
            else{
                ImageLoaderController.showImageAsCircle(subFormItemHolder.headPortraitIv, headPortrait.getBmiddle());
            }
        }else {
            subFormItemHolder.headPortraitIv.setVisibility(View.GONE);
        }

        //添加内容
        int count = 0;
        // Copies the expressions into a new list and goes through that copy; getExpressions must
        // not return null, or addAll throws.
        ArrayList<JZFormFieldCellModel> expressions = new ArrayList<>();
        expressions .addAll(tempCellModel.getExpressions());
        // index counts hidden expressions too, while count counts only the lines that are added.
        for (Integer index = 0; index < expressions.size(); index++) {
            JZFormFieldCellModel jzFormFieldCellModel = expressions.get(index);


            // Checked before each expression, so at most ten visible lines are added; hidden
            // expressions after the tenth visible one are not looked at.
            if( count >= 10 ){
                break;
            }
            // Hidden expressions add nothing, but they still move index on.
            if(! jzFormFieldCellModel.isHidden() ){
                count ++;

                SubFormItemLineLayout itemTextLayout = new SubFormItemLineLayout(appContext);
                // A modified field's caption and value use coral. Otherwise the field's custom
                // colour is used, and getColorWithRGBString falls back to primary_text.
                int color = jzFormFieldCellModel.isModify()?ContextCompat.getColor(appContext, R.color.coral):getColorWithRGBString(jzFormFieldCellModel.getCustomColor(),appContext);
                initView(jzFormFieldCellModel, itemTextLayout,color);

                // Expressions are placed by their position in the full list, not by count. With
                // expression 1 hidden, expressions 0 and 2 go to the first area and expressions 3
                // and later go to the second.
                if(index < 3){
                    subFormItemHolder.firstTextArea.addView(itemTextLayout);
                }
                else{
                    subFormItemHolder.secondTextArea.addView(itemTextLayout);
                }
            }
        }

        // The listener captures this bind's model, cell and row model, so a tap on a recycled view
        // uses the row it was last bound to.
        subFormItemHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                // The title is the caption followed by the 1-based row number, so a caption
                // "Detail" at inner position 0 gives "Detail1".
                bd.putString("title", formData.getCaption()+(jzFormData.getInnerPosition()+1));
                // Both static fields are set before the activity starts, so the opened sub-form
                // can read them.
                GlobalVariable.subFormCellModel = tempCellModel;
                GlobalVariable.fatherFieldModel = formData;
                Intent it = new Intent(appContext, SubFormActivity.class);
                it.putExtras(bd);
                startActivityForResult(it, JZActivityRequestCode.REQUEST_OPEN_SUB_FORM);

            }
        });

    }


    /**
     * Gets a colour value from a colour resource id through ContextCompat, which also works on
     * older API levels.
     */
    protected int getColor(int resId, Context context) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Turns a colour string into a colour int. An empty or null string gives primary_text, and a
     * missing '#' is added, so "FF0000" is parsed as "#FF0000".
     */
    protected int getColorWithRGBString(String colorString, Context context) {
        if (TextUtils.isEmpty(colorString)) {
            return getColor(R.color.primary_text, context);
        }
        if (!colorString.startsWith("#")) {
            colorString = "#" + colorString;
        }
        int color;
        // If Color.parseColor rejects the string, for example "#12", the exception is caught and
        // primary_text is used, so a bad colour never breaks the bind.
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
            color = getColor(R.color.primary_text, context);
        }
        return color;
    }


    /**
     * Fills one line layout with the field's caption and a value text. The view passed in must be
     * a SubFormItemLineLayout.
     */
    private void initView(JZFormFieldCellModel field, View view, int textColor) {

        SubFormItemLineLayout  itemTextLayout = (SubFormItemLineLayout)view;

        //设置标题
        TextView captionTv = itemTextLayout.getCaptionTv();
        captionTv.setText(field.getRealCaption());
        captionTv.setTextColor(textColor);

        //设置值
        TextView valueText = itemTextLayout.getContentTv();

        // The value starts with the caption colour and changes only for an empty value, which
        // shows gray while the caption keeps its colour.
        int color = textColor;
        String showValue = null;
        if (field.getControlTypes() == 7) {//图片上传
            // For image and file fields the value must be a list of attachments, or the cast
            // fails; only the count is shown, and a null list counts as 0, so three attachments
            // show totalImage formatted with 3.
            List<JZAttachmentsModel> list = (List<JZAttachmentsModel>) field.getValue();
            int count = list == null ? 0 : list.size();
            showValue = appContext.getString(R.string.totalImage, count);
        } else if (field.getControlTypes() == 11) {//文件上传
            List<JZAttachmentsModel> list = (List<JZAttachmentsModel>) field.getValue();
            int count = list == null ? 0 : list.size();
            showValue = appContext.getString(R.string.totalFile, count);
        } else if (JZCommonUtil.checkNotNull(field.getValue())) {
            showValue = field.getValue().toString();
        } else {
            showValue = getString(R.string.inputedNull);
            color = ContextCompat.getColor(appContext, R.color.gray);
        }

        valueText.setTextColor(color);
        valueText.setText(showValue);

        // Fake bold is applied to the value on every call, so a recycled line never keeps bold
        // from an earlier field.
        valueText.getPaint().setFakeBoldText(field.isBold()); // 粗体

    }

    @Override
    public void destroy() {

    }

    /**
     * Holds the portrait, the two text areas filled on bind, and the tappable content layout. The
     * colour and bold setters do nothing, because each line is styled in initView instead.
     */
    class FormListItemViewHolder extends FormGroupBaseHolder {

        //主体布局
        ImageView headPortraitIv;
        LinearLayout firstTextArea;
        LinearLayout secondTextArea;

        //内容view
        ArrayList<View> viewList = new ArrayList<View>();

        //底部布局
        View contentLayout;

        /**
         * Looks up the views once per holder; the layout must contain all four ids, or the fields
         * stay null and the bind fails.
         */
        public FormListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            headPortraitIv =  itemView.findViewById(R.id.headPortraitIv);
            firstTextArea =  itemView.findViewById(R.id.firstTextArea);
            secondTextArea  =  itemView.findViewById(R.id.secondTextArea);
            contentLayout = itemView.findViewById(R.id.contentLayout);
        }

        @Override
        public void setValueTextColor(int color) {

        }

        @Override
        public void setValueTextBold(boolean bold) {

        }
    }
}
