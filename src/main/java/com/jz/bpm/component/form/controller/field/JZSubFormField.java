/*
 * Renders one sub-form row in a form list and opens that row's details when tapped. The sub-form
 * template, looked up by id, decides which fields of the row's line data are shown: the first
 * three go into the title area and the rest below it. A round image shows either an icon matched
 * to the first title text or the first attachment file. onBindFieldView takes the holder's views
 * and calls updataView to build the row. Attachment fields start a file request, and its listener
 * callback returnDataList fills dataList and replaces the image. setData must supply the row
 * before binding, because rendering reads it.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.module.form.controller.fragment.FormListDetailFragment;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormListLineBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import external.de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class JZSubFormField extends JZBaseView implements FormViewFileAttachmentsModel.FileAttachmentsListener ,View.OnClickListener{
    /**
     * Holder for one sub-form row; it finds its child views in the constructor, so initView has
     * nothing to do.
     */
    public static class SubFromHolder extends FormViewHolder {
        CircleImageView imageView;
        LinearLayout linearLayout;
        LinearLayout titleLinearLayout;
        public SubFromHolder(Context context) {
            super(View.inflate(context, R.layout.item_view_subform, null));
            // Layout params are set here because inflating with a null root leaves the row without
            // any. The row fills the parent's width and wraps its content's height.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)));
            imageView = (CircleImageView) itemView.findViewById(R.id.image);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            titleLinearLayout = (LinearLayout) itemView.findViewById(R.id.titleLinearLayout);
        }

        @Override
        protected void initView(View itemView) {

        }
    }

    /**
     * Attachment files collected through returnDataList; only the first one is ever displayed.
     * While this list is empty, updataView keeps requesting attachments.
     */
    ArrayList<FormFileBean> dataList = new ArrayList<>();
    /**
     * These view references are replaced from the holder on every bind, so updataView and the
     * image callback always write into the row bound most recently.
     */
    CircleImageView imageView;
    FormListLineBean data;
    /**
     * Supplied from outside through the setter; it is read only by getCaption.
     */
    ConcurrentHashMap<String, FormTplDataFieldsBean> findViewFieldsBeanByFieldNameHashMap;
    LinearLayout linearLayout;
    LinearLayout titleLinearLayout;
    /**
     * Holds the formId constructor argument; onClick passes it to the detail fragment together
     * with position.
     */
    String SubFormFieldId;
    String SubFormTplId;
    FormTplDataBean SubFormTplDataBean;
    DisplayImageOptions options;
    int position;
    public JZSubFormField(Context context, FormTplDataFieldsBean fieldsBean, String fatherType, String subFormTplId,String formId,int position) {
        super(context, fieldsBean, fatherType, formId);
        SubFormFieldId = formId;
        SubFormTplId = subFormTplId;
        this.position = position;
        // If no template is registered under this id, updataView only clears the row and shows
        // nothing.
        SubFormTplDataBean = GlobalFormVariable.findFormTplDataByID.get(SubFormTplId);
        // Images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4,
        // which halves bitmap memory at the cost of alpha.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The event, value and empty hooks of the base view do nothing here. The row's content comes
     * only from data through updataView.
     */
    @Override
    public void onEvent(EventOrder eventOrder) {

    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected Object returnViewValue() {
        return null;
    }

    @Override
    public void setDataByInside(Object value) {

    }

    @Override
    public void setDataByOutside(Object value) {

    }

    @Override
    protected void setData(Object value) {

    }

    @Override
    public void setEmpty() {

    }

    @Override
    public void setEmptyOnly() {

    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        return null;
    }

    @Override
    public void onBindFieldView(final FormViewHolder holder) {
        // Holders of any other type are ignored, and the cached views stay as they were.
        if (holder instanceof SubFromHolder) {
            SubFromHolder subFromHolder = (SubFromHolder) holder;
            imageView = subFromHolder.imageView;
            linearLayout = subFromHolder.linearLayout;
            titleLinearLayout = subFromHolder.titleLinearLayout;
            // The whole row is clickable and opens the detail fragment through onClick.
            subFromHolder.itemView.setOnClickListener(this);
            updataView();
        }
    }

    @Override
    public void updataView() {
        // Both containers are cleared first because rebinding reuses the same views; without this,
        // fields would pile up on each update.
        titleLinearLayout.removeAllViews();
        linearLayout.removeAllViews();
        boolean addImage = false;
        // Attachments are fetched only while none have arrived, so updates after a successful load
        // do not start new requests.
        if (dataList.size() == 0) {
            addImage = true;
        }
        if (SubFormTplDataBean != null) {
            ArrayList<FormTplDataFieldsBean> list = SubFormTplDataBean.getFields();
            String InstanceId = null;
            for (int i = 0; i < list.size(); i++) {
                FormTplDataFieldsBean tempBean = list.get(i);
                String fieldName = tempBean.getFieldName();
                String InstanceID = data.getId();
                // attachment fields: load their files so the first one can be shown as the row image
                if (tempBean.getControlTypes() == 7 && addImage) {
                    // For a newly created line, the attachment field's own item value is used as
                    // the instance key, and it is skipped when null. Existing lines use the line
                    // id instead.
                    if (data.getAction().equals(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.CREATE))) {
                        if (data.getItemData(fieldName) != null) {
                            new FormViewFileAttachmentsModel(mContext, this).getData(SubFormTplDataBean.getId(), tempBean.getFieldName(), data.getItemData(fieldName).toString(), null);
                        }
                    } else {
                        new FormViewFileAttachmentsModel(mContext, this).getData(SubFormTplDataBean.getId(), tempBean.getFieldName(), InstanceID, null);
                    }
                }
                // Attachment fields (type 7), type 11 and passive appearance mode 4 are never
                // shown as text entries.
                if (tempBean.getControlTypes() != 7 && tempBean.getControlTypes() != 11 &&
                        tempBean.getPassiveAppearanceMode() != 4) {
                    // An empty expression on the parent field shows every remaining field.
                    // Otherwise a field is shown only when its id occurs as a substring of the
                    // expression.
                    if (StringUtil.isNull(mFieldsBean.getExpression()) || mFieldsBean.getExpression().contains(tempBean.getId())) {
                        if (data.getLineData().containsKey(fieldName)) {
                            Object viewData = data.getItemData(fieldName);

                            // The id of the line at the first displayed field is kept to key the
                            // icon match after the loop.
                            if (InstanceId == null) {
                                InstanceId = InstanceID;
                            }
                            // A missing value becomes "" so that DataUtil.convertViewData gets a
                            // non-null input.
                            if (viewData == null) {
                                viewData = "";
                            }
                            View view = addSubFormView(tempBean.getCaption(), DataUtil.convertViewData(viewData, tempBean).toString());
                            // The separator is hidden only when the template's last field is
                            // itself displayed.
                            if (i == list.size() - 1) {
                                view.findViewById(R.id.interspace).setVisibility(View.GONE);
                            }
                            // Example: with five displayed fields, the first three fill the title
                            // area and the other two go into linearLayout.
                            if (titleLinearLayout.getChildCount() < 3) {
                                titleLinearLayout.addView(view);
                            } else {
                                linearLayout.addView(view);
                            }
                        }
                    }
                }
            }
            // The first title entry's text picks an icon sized 90 converted by
            // DisplayManager.toPx. This happens only when at least one field was displayed.
            if (titleLinearLayout.getChildCount() != 0) {
                View view = titleLinearLayout.getChildAt(0);
                TextView textView = (TextView) view.findViewById(R.id.text);
                int size = DisplayManager.toPx(mContext, 90);
                ImageUtil.matchIcon(mContext, imageView, new ImageSize(size, size), -1, textView.getText().toString(), InstanceId, ImageUtil.ICONTYPE.NAVIGATION);
            }
            // Attachments that have already loaded take priority over the matched icon.
            if (dataList.size() != 0) {
                setImageView(dataList.get(0));
            }
        }
    }

    private View addSubFormView(String caption, String text) {
        View view = View.inflate(mContext, R.layout.include_subform_text, null);
        TextView captionView = (TextView) view.findViewById(R.id.caption);
        TextView textView = (TextView) view.findViewById(R.id.text);
        captionView.setText(caption);
        textView.setText(text);
        return view;
    }

    /**
     * Returns "" both when no map has been set and when the field name is absent from it.
     */
    private String getCaption(String fieldName) {
        if (findViewFieldsBeanByFieldNameHashMap == null) {
            return "";
        }
        FormTplDataFieldsBean bean = findViewFieldsBeanByFieldNameHashMap.get(fieldName);
        if (bean != null) {
            return bean.getCaption();
        }
        return "";
    }

    @Override
    public void returnDataList(String id, ArrayList<FormFileBean> list) {
        // New files are appended to what earlier requests already returned. The id argument is
        // ignored.
        dataList.addAll(list);
        if (dataList != null && dataList.size() != 0) {
            setImageView(dataList.get(0));
        }
    }

    private void setImageView(FormFileBean formFileBean) {
        // The target size is read from the image view at call time, so it reflects whatever size
        // the view has at that moment.
        ImageLoader.getInstance().loadImage(ImageUtil.getFileImagUrl(formFileBean.getUrl()), new ImageSize(imageView.getWidth(), imageView.getHeight()), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap goes to the imageView field as it is when loading completes, which
                // may be a view bound after the request started.
                imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the detail view for this field id and row position. Nothing happens when the
        // context is not a JZBasePageActivity.
        FormListDetailFragment fragment = FormListDetailFragment.newInstance(SubFormFieldId,position,false);
        if (mContext instanceof JZBasePageActivity) {
            JZBasePageActivity activity = (JZBasePageActivity) mContext;
            FManager.addFragment(activity, fragment, "子表详细");
        }
    }

    public FormListLineBean getData() {
        return data;
    }

    /**
     * Must be called before onBindFieldView whenever the template has fields, because updataView
     * reads this row.
     */
    public void setData(FormListLineBean data) {
        this.data = data;
    }

    public ConcurrentHashMap<String, FormTplDataFieldsBean> getFindViewFieldsBeanByFieldNameHashMap() {
        return findViewFieldsBeanByFieldNameHashMap;
    }

    public void setFindViewFieldsBeanByFieldNameHashMap(ConcurrentHashMap<String, FormTplDataFieldsBean> findViewFieldsBeanByFieldNameHashMap) {
        this.findViewFieldsBeanByFieldNameHashMap = findViewFieldsBeanByFieldNameHashMap;
    }
}
