/*
 * Shows report rows in a RecyclerView, one card per JZReportLineModel, plus an optional footer row
 * at the end. For each row the holder builds one small view per visible field and styles it from
 * the field model: color, bold, italic, underline, unit, or a picture or file count. It wires each
 * view's click to the OnItemClickListener callbacks, and puts the first three visible fields into
 * one area and the rest into a second. Outside selection mode it also adds per-column buttons and
 * row-wide buttons, enabled by conditions built as text expressions and evaluated with
 * ExpressionEvaluator; row buttons can open FormActivity or send a form update request. Selection
 * state lives on the row models, and the setters for mode, color, footer and data change adapter
 * state only, so callers must notify the RecyclerView themselves.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinonor.bpm.ImageActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormPreSetValue;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.report.dataModels.ColActionModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.CustomButtons;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportFieldModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class ReportAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ReportAdapter";

    /**
     * getItemViewType returns TYPE_FOOTER only for the last position, and only while a footer is
     * present; every other position is TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Holds data rows only; the footer row is not stored here, so for every item row the adapter
     * position equals the data index.
     */
    private ArrayList<JZReportLineModel> reportDataArray;    //    数据集合
    private Context mContext;
    /**
     * May be null; click handlers that check it simply do nothing when it is unset.
     */
    public OnItemClickListener itemClickListener;    //     条目点击监听
    /**
     * When false, ticking a checkbox first clears the selected flag on every row, which gives
     * single selection.
     */
    private boolean isMultiSelector = true;
    /**
     * Read when a holder is created (checkbox visibility) and on each bind (link icons, which
     * fields are shown, whether buttons are built).
     */
    private boolean isUnderSelectionMode;//是否处于选择模式下
    private boolean isShowTempFelder;
    /**
     * Row-wide button configuration shared by all rows; setButtonOld evaluates the same buttons
     * against each row's own values.
     */
    public CustomButtons customButtons;
    /**
     * Color string for Color.parseColor; when null, the full bind leaves the row background
     * untouched.
     */
    private String selectedItemBgColor = null;

    /**
     * A non-null value means a footer row is appended; this class uses only whether it is set.
     */
    private String footerText;

    public ReportAdapter(Context context, boolean isShowTempFelder) {
        mContext = context;
        reportDataArray = new ArrayList<>();
        this.isShowTempFelder = isShowTempFelder;
    }

    /**
     * Checkbox visibility follows this flag only in holders created afterwards; the other uses
     * take effect on the next bind.
     */
    public void setUnderSelectionMode(boolean underSelectionMode) {
        isUnderSelectionMode = underSelectionMode;
    }

    public void setMultiSelector(boolean multiSelector) {
        isMultiSelector = multiSelector;
    }

    public void setSelectedItemBgColor(String selectedItemBgColor) {
        this.selectedItemBgColor = selectedItemBgColor;
    }

    /**
     * Returns a new list holding the same model objects, so changing the list does not touch the
     * adapter, but changing an element does.
     */
    public ArrayList<JZReportLineModel> getData() {
        ArrayList<JZReportLineModel> jzTaskModels = new ArrayList<>();
        jzTaskModels.addAll(reportDataArray);
        return jzTaskModels;
    }

    /**
     * Replaces the rows with a copy of the given list (null gives an empty list) without notifying
     * the RecyclerView; the caller must call a notify method afterwards.
     */
    public void setData(ArrayList<JZReportLineModel> dataModels) {
        reportDataArray.clear();
        if (dataModels != null) {
            reportDataArray.addAll(dataModels);
        }
    }

    @SuppressWarnings("unused")
    public void removeItemData(JZReportLineModel jzTaskModel) {
        // Removes by equals and, like addData, does not notify.
        reportDataArray.remove(jzTaskModel);
    }

    @SuppressWarnings("unused")
    public void addData(JZReportLineModel jzTaskModel) {
        // Inserts at the top, which shifts every existing row's position up by one.
        reportDataArray.add(0, jzTaskModel);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer depends only on footerText being non-null. It is given to position
        // getItemCount() - 1, and getItemCount counts the footer after the data rows.
        if (position == getItemCount() - 1 && hasFooter()) {  //如果当前位置是最后一个 且有foot则底部显示为footer
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the footer layout.
        if (viewType != TYPE_ITEM) {
            View footLayout = LayoutInflater.from(mContext).inflate(R.layout.form_list_item_footer, parent, false);
            return new ReportAdapter.FootViewHolder(footLayout);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_report_item, parent, false);
            return new ReportViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);       //  获取不同的类型

        switch (type) {
            case TYPE_ITEM:
                // Item positions map straight to data indexes because the footer, when present, is
                // always the last position.
                JZReportLineModel reportModel = reportDataArray.get(position);
                ReportViewHolder viewHolder = (ReportViewHolder) holder;
                viewHolder.setData(reportModel, position);
                // The background is set in both branches because holders are recycled; without the
                // WHITE branch, a recycled holder would keep the selected color from an earlier
                // row.
                if (selectedItemBgColor != null) {
                    if (holder instanceof ReportViewHolder) {
                        if (reportModel.isUISelected()) {
                            viewHolder.textContentLayout.setBackgroundColor(Color.parseColor(selectedItemBgColor));
                        } else {
                            viewHolder.textContentLayout.setBackgroundColor(Color.WHITE);
                        }
                    }
                }
                break;
            case TYPE_FOOTER:
                // The footer holder needs no data, so nothing is bound.
                ReportAdapter.FootViewHolder footHolder = (ReportAdapter.FootViewHolder) holder;
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        if (!payloads.isEmpty() && payloads.get(0) instanceof Bundle) {
            Bundle bundle = (Bundle) payloads.get(0);
            if (bundle.containsKey("isItemSelected") && holder instanceof ReportViewHolder) {
                boolean isItemSelected = bundle.getBoolean("isItemSelected", false);
                if (isItemSelected) {
                    ((ReportViewHolder) holder).textContentLayout.setBackgroundColor(Color.parseColor(selectedItemBgColor));
                } else {
                    ((ReportViewHolder) holder).textContentLayout.setBackgroundColor(Color.WHITE);
                }
                // getData returns a copy of the list but holds the same model objects, so this
                // sets the flag on the adapter's own row model.
                getData().get(position).setUISelected(isItemSelected);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // Example: 10 rows with footerText set gives 11, the last being the footer; with no rows
        // and a footer, the only position is the footer.
        return reportDataArray.size() + (hasFooter() ? 1 : 0);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 是否有表尾
     */
    private boolean hasFooter() {
        // An empty string still counts as a footer; only null removes it.
        return footerText != null;
    }

    /**
     * Neither this method nor hideFooterItem notifies the RecyclerView.
     */
    public void addFooterItem(String footText) {
        footerText = footText;
    }

    public void hideFooterItem() {
        footerText = null;
    }

    /**
     * 表尾的ViewHolder
     */
    static
    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds one report row: an optional round image, two areas filled with field views, a
     * selection checkbox, a clickable content area and a strip of row buttons. It is an inner
     * class so it can read the adapter's mode flags, listener and data.
     */
    class ReportViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headPortraitIv)
        ImageView headPortraitIv;
        @BindView(R.id.firstTextArea)
        LinearLayout firstTextArea;
        @BindView(R.id.secondTextArea)
        LinearLayout secondTextArea;
        @BindView(R.id.checkbox)
        AppCompatCheckBox checkbox;
        @BindView(R.id.textContentLayout)
        View textContentLayout;
        @BindView(R.id.ll_buttons)
        LinearLayout ll_buttons;
        /**
         * Position from the last setData; the listeners built in setData capture the position
         * parameter directly.
         */
        int position;

        public ReportViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Checkbox visibility is decided once, when the holder is created; setData changes
            // only its enabled, checked and tint state.
            checkbox.setVisibility(isUnderSelectionMode ? View.VISIBLE : View.GONE);
        }

        @SuppressWarnings("unchecked")
        public void setData(final JZReportLineModel jzReportModel, final int position) {
            this.position = position;
            // Raw cast: each element is used as a JZReportFieldModel below.
            ArrayList<JZReportFieldModel> fieldModels = (ArrayList)jzReportModel.getReportFields();
            if (fieldModels == null) {
                fieldModels = new ArrayList<>();
            }
            // Rows that cannot be selected still show their checked state, but with a gray tint;
            // the tint call is available only from API 21.
            checkbox.setEnabled(jzReportModel.isEnableSelect());
            if (jzReportModel.isEnableSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList csl = mContext.getResources().getColorStateList(R.color.task_tag_purple);
                    checkbox.setButtonTintList(csl);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList csl = mContext.getResources().getColorStateList(R.color.gray);
                    checkbox.setButtonTintList(csl);
                }
            }
            checkbox.setChecked(jzReportModel.isSelected());
            // A new listener is set on each bind so that it captures this row's model and
            // position.
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: all rows are cleared first, then this row takes the
                    // checkbox state.
                    if (!isMultiSelector) {
                        for (JZReportLineModel reportLineModel : reportDataArray) {
                            reportLineModel.setSelected(false);
                        }
                    }
                    // The model takes the checkbox's new state after the click has toggled it.
                    jzReportModel.setSelected(checkbox.isChecked());
                    if (itemClickListener != null) {
                        itemClickListener.onCheckboxClick(position, jzReportModel);
                    }

                    // Full refresh so that, in single-selection mode, the other rows' checkboxes
                    // show their cleared state.
                    notifyDataSetChanged();
                }
            });
            firstTextArea.removeAllViews();
            secondTextArea.removeAllViews();
            // The head image shows the row's first image; the whole list is passed to
            // ImageActivity when the image is clicked.
            final ArrayList<JZAttachmentsModel> allImages = jzReportModel.getAllImages();
            JZAttachmentsModel firstJzAttachmentsModel = jzReportModel.getFirstImage();
            if (allImages != null && allImages.size() > 0) {
                headPortraitIv.setVisibility(View.VISIBLE);
                // When an original is set and the middle-size path starts with http, that path is
                // loaded directly as a circle; otherwise loading goes to the attachment-based
                // helper.
                if (!TextUtils.isEmpty(firstJzAttachmentsModel.getOriginal()) &&
                        firstJzAttachmentsModel.getBmiddle().startsWith("http")) {
                    ImageLoaderController.showImageAsCircle(headPortraitIv, firstJzAttachmentsModel.getBmiddle());
                } else {
                    ImageLoaderController.showCircleImgWithAttachment(mContext,
                            firstJzAttachmentsModel, null, headPortraitIv);
                }
            } else {
                headPortraitIv.setVisibility(View.GONE);
            }
            // k counts only the fields actually added, so hidden fields and fields left out in
            // selection mode use no slot. Example: five fields with the second hidden gives four
            // added, three in firstTextArea and one in secondTextArea.
            int k = 0;
            for (int i = 0; i < fieldModels.size(); i++) {
                final JZReportFieldModel jzReportFieldModel = fieldModels.get(i);
                if (jzReportFieldModel.isHidden()) {
                    continue;
                }
                // A fresh view is inflated for each field, so styling from another row never
                // carries over.
                final View view = LayoutInflater.from(mContext).inflate(R.layout.report_sub_item_text_item, null);
                ImageView moreIconIv = view.findViewById(R.id.moreIconIv);
                // The more icon shows for data-link fields outside selection mode. For other plain
                // fields the icon and background are both removed; picture and attachment fields
                // keep their background here.
                if (jzReportFieldModel.isEnableDataLink() && !isUnderSelectionMode) {
                    moreIconIv.setVisibility(View.VISIBLE);
                } else {
                    if (!jzReportFieldModel.isPicture() &&
                            !jzReportFieldModel.isAttachment()) {
                        moreIconIv.setVisibility(View.GONE);
                        view.setBackground(null);
                    }
                }
                final TextView captionTv = view.findViewById(R.id.captionTv);
                // Same as TruncateAt.END: long captions and values end in an ellipsis.
                captionTv.setEllipsize(TextUtils.TruncateAt.valueOf(TextUtils.TruncateAt.END.name()));
                final TextView valueTv = view.findViewById(R.id.valueTv);
                valueTv.setEllipsize(TextUtils.TruncateAt.valueOf(TextUtils.TruncateAt.END.name()));
                // An empty font color falls back to #171717; the data-link check below treats that
                // value as the default color.
                String textColor = jzReportFieldModel.getFontColor();
                if (!TextUtils.isEmpty(textColor)) {
                    valueTv.setTextColor(Color.parseColor(textColor));
                } else {
                    valueTv.setTextColor(Color.parseColor("#171717"));
                }
                if (jzReportFieldModel.isHighlight()) {
                    // Paint.setFlags replaces the paint's whole flag set instead of adding one
                    // flag, which is why anti-aliasing is switched on again after all the flag
                    // calls below.
                    valueTv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                    captionTv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                    captionTv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    // Italic is applied the same way whether or not the field is highlighted.
                    if (jzReportFieldModel.isItalic()) {
                        captionTv.setTypeface(android.graphics.Typeface.MONOSPACE, Typeface.ITALIC);
                        valueTv.setTypeface(android.graphics.Typeface.MONOSPACE, Typeface.ITALIC);
                    }
                } else {
                    captionTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    if (jzReportFieldModel.isItalic()) {
                        captionTv.setTypeface(android.graphics.Typeface.MONOSPACE, Typeface.ITALIC);
                        valueTv.setTypeface(android.graphics.Typeface.MONOSPACE, Typeface.ITALIC);
                    }
                }
                String text;
                // Picture and attachment fields show a count instead of the value; with no
                // attachments the background is dropped and a click acts like a row click.
                if (jzReportFieldModel.isPicture()) {
                    int imgCount = jzReportFieldModel.getAttachmentsList() == null ? 0 : jzReportFieldModel.getAttachmentsList().size();
                    if (imgCount == 0) {
                        view.setBackground(null);
                    }
                    // Example: three images gives the totalImage string formatted with 3.
                    text = mContext.getString(R.string.totalImage, imgCount);
                    valueTv.setText(text);
                    ImageView attachmentIv = view.findViewById(R.id.attachmentIv);
                    attachmentIv.setVisibility(View.VISIBLE);
                    attachmentIv.setImageResource(R.drawable.attachment_pic);
                    if (imgCount > 0) {
                        // i is the index in the full field list, hidden fields included, not the
                        // position among the shown views.
                        final int finalI = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onImageSubItemClick(v, jzReportFieldModel, finalI, position);
                                }
                            }
                        });
                    } else {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(v, position);
                                }
                            }
                        });
                    }
                } else if (jzReportFieldModel.isAttachment()) {
                    // Same steps as the picture branch, but with the file string, the file icon
                    // and the attachment callback, which also receives the row model.
                    int imgCount = jzReportFieldModel.getAttachmentsList() == null ? 0 : jzReportFieldModel.getAttachmentsList().size();
                    if (imgCount == 0) {
                        view.setBackground(null);
                    }
                    text = mContext.getString(R.string.totalFile, imgCount);
                    valueTv.setText(text);
                    ImageView attachmentIv = view.findViewById(R.id.attachmentIv);
                    attachmentIv.setVisibility(View.VISIBLE);
                    attachmentIv.setImageResource(R.drawable.attachment_att);
                    if (imgCount > 0) {
                        final int finalI = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onAttachmentSubItemClick(v, jzReportModel, jzReportFieldModel, finalI, position);
                                }
                            }
                        });
                    } else {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(v, position);
                                }
                            }
                        });
                    }
                } else {
                    // Prefix and suffix come from the DataFormat map and are joined to the value
                    // by string concatenation, and then any literal (null) text is removed.
                    // Example: prefix "$", value 5 and suffix "(null)" give "$5(null)" and then
                    // "$5".
                    if (JZCommonUtil.checkNotNull(jzReportFieldModel.getDataFormat())) {
                        String prefix = (String)jzReportFieldModel.getDataFormat().get("DataPrefix");
                        String suffix = (String)jzReportFieldModel.getDataFormat().get("DataSuffix");
                        text = prefix + jzReportFieldModel.getValue() + suffix;
                        text = text.replace("(null)","");//去掉(null)
                    } else {
                        text = (String)jzReportFieldModel.getValue();
                    }
                    // The underline setting of the field applies only to plain value fields.
                    if (jzReportFieldModel.getFontUnderline()) {
                        valueTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }
                }

                String originJSONValue;
                // For data links, an empty or default color becomes the link color, and the value
                // is underlined.
                boolean isLink = jzReportFieldModel.isEnableDataLink();
                if (isLink) {
                    if (TextUtils.isEmpty(textColor) || (textColor.contains("171717"))) {
                        valueTv.setTextColor(ContextCompat.getColor(mContext, R.color.task_tag_purple));
                    }
                    valueTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                }
                // originJSONValue only decides below whether the link is clickable; it is the
                // trimmed text of the value and stays null for fields that are not links.
                if (jzReportFieldModel.isEnableDataLink()) {
                    if (jzReportFieldModel.getValue() != null) {
                        originJSONValue = jzReportFieldModel.getValue().toString().trim();
                    } else {
                        originJSONValue = null;
                    }
                } else {
                    originJSONValue = null;
                }
                valueTv.getPaint().setAntiAlias(true);//抗锯齿
                captionTv.getPaint().setAntiAlias(true);//抗锯齿
                // For picture and attachment fields this sets the same count text again.
                valueTv.setText(text);
                String caption = jzReportFieldModel.getHeader();
                // Example: header Weight with unit kg gives the caption Weight(kg).
                if (JZCommonUtil.checkNotNull(jzReportFieldModel.getUnit())) {
                    caption = caption + String.format("(%s)", jzReportFieldModel.getUnit());
                }
                captionTv.setText(caption);
                // Picture and attachment fields already have their click handler; plain fields get
                // a data-link handler, or the row click when they are not links.
                if (!jzReportFieldModel.isAttachment() && !jzReportFieldModel.isPicture()) {
                    if (isLink) {
                        // A link with an empty or blank value gets no handler, no background and
                        // no icon.
                        if (TextUtils.isEmpty(originJSONValue)) {
                            view.setBackground(null);
                            moreIconIv.setVisibility(View.GONE);
                        } else {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemClickListener.onDataLink(jzReportModel, jzReportFieldModel);
                                }
                            });
                        }
                    } else {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(v, position);
                                }
                            }
                        });
                    }
                }
                // Column buttons are built only outside selection mode.
                if (!isUnderSelectionMode) {
                    setCustomButtonNew(this, jzReportModel, jzReportFieldModel, view);
                }
                // In selection mode, a field whose column has custom buttons enabled is not shown
                // at all; in every other case each non-hidden field is added.
                if (!isUnderSelectionMode || jzReportFieldModel.getColActionModel() == null || !jzReportFieldModel.getColActionModel().isColEnableCustomButtons()) {
                    if (k < 3) {
                        firstTextArea.addView(view);
                    } else {
                        secondTextArea.addView(view);
                    }
                    k++;
                }
            }
            // The listener is told first; the image viewer opens only when the row has images.
            headPortraitIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.clickedImage(v, position);
                    if (allImages != null && allImages.size() > 0) {
                        Intent intent = new Intent(mContext, ImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("attachmentList", allImages);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            // A click on the content area outside the field views counts as a row click.
            textContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            // Row-wide buttons are built only outside selection mode.
            if (!isUnderSelectionMode) {
                setButtonOld(jzReportModel);
            }
        }

        /**
         * 报表设计器中配置的按钮
         */
        private void setButtonOld(final JZReportLineModel jzReportLineModel) {
            // With no configured buttons the strip is hidden; otherwise it is emptied first, so a
            // recycled holder does not collect buttons from earlier binds.
            if (customButtons == null
                    || customButtons.getButtonList() == null
                    || customButtons.getButtonList().isEmpty()) {
                ll_buttons.setVisibility(View.GONE);
                return;
            } else {
                ll_buttons.setVisibility(View.VISIBLE);
                ll_buttons.removeAllViews();
            }

            // Each configured button is checked against this row and is enabled only when all its
            // conditions hold.
            for (final CustomButtons.ButtonListBean buttonListBean : customButtons.getButtonList()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.report_item_button, null);
                TextView tv_text = view.findViewById(R.id.tv_text);
                tv_text.setText(buttonListBean.getName());

                // 该按钮的可用还是不可用
                boolean isValid = true;
                // A button with no conditions is enabled.
                List<CustomButtons.ButtonListBean.EffectiveBean> effectives = buttonListBean.getEffective();
                if (effectives != null) {
                    for (CustomButtons.ButtonListBean.EffectiveBean effective : buttonListBean.getEffective()) {
                        StringBuilder queryExpressionBuilder = new StringBuilder();
                        JZReportFieldModel jzReportFieldModel = null;
                        // Finds the field model for the condition's field map; if several match,
                        // the last one wins. Its data type decides the quoting below.
                        if (jzReportLineModel.getReportFields() != null) {
                            for (JZBaseModel jzModel : jzReportLineModel.getReportFields()) {
                                JZReportFieldModel model = (JZReportFieldModel) jzModel;
                                if (model.getFieldMap().equals(effective.getReportFieldMap())) {
                                    jzReportFieldModel = model;
                                }
                            }
                        }
                        // A missing value compares as an empty string. Other values are taken as
                        // text through toString.
                        Object rawValue = jzReportLineModel.getValueForFieldMapDic().get(effective.getReportFieldMap());
                        String value = rawValue == null ? null : rawValue.toString();
                        if (value == null) {
                            value = "";
                        }

                        // Values of fields whose data type is not 1 are wrapped in double quotes
                        // so that the expression compares strings; when no field model matches, no
                        // quotes are added.
                        if (jzReportFieldModel != null) {
                            if (jzReportFieldModel.getDataType() != 1) {
                                value = "\"" + value + "\"";
                            }
                        }
                        // The operator name is mapped to a symbol, and = becomes == for the
                        // evaluator.
                        String operateValue = JZCommonUtil.getReportOperatorByOperatorName(effective.getOperator());
                        if (operateValue.equals("=")) {
                            operateValue = "==";
                        }
                        String fixedValue = effective.getFixedValue();
                        if (jzReportFieldModel != null) {
                            if (jzReportFieldModel.getDataType() != 1) {
                                fixedValue = "\"" + fixedValue + "\"";
                            }
                        }
                        // Example: a text field with value Open, an operator mapped to = and fixed
                        // value Open give "Open"=="Open"; a numeric field with value 5 and the
                        // condition > 3 gives 5>3.
                        queryExpressionBuilder.append(value).append(operateValue).append(fixedValue);
                        try {
                            // Conditions are joined with AND; evaluation stops at the first false
                            // one.
                            isValid &= (boolean)ExpressionEvaluator.Eval(queryExpressionBuilder.toString());
                            if (!isValid) {
                                break;
                            }
                        } catch (Exception e) {
                            // a condition that cannot be evaluated disables the button
                            JZLogUtils.e(TAG, e);
                            isValid = false;
                            break;
                        }
                    }
                }

                if (isValid) {
                    tv_text.setBackgroundResource(R.drawable.bottom_button_blue_bg);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A button without an option does nothing on click even when enabled,
                            // and button types other than createFormBtn and updateFormBtn do
                            // nothing either.
                            if (buttonListBean.getOption() == null) {
                                return;
                            }
                            //新增
                            if (buttonListBean.getType().equals("createFormBtn")) {
                                // Each preset takes the fixed value when one is given, otherwise
                                // the row's value for the mapped report field; the list is passed
                                // to FormActivity as JSON.
                                List<FormPreSetValue> preSetValues = new ArrayList<>();
                                if (buttonListBean.getOption().getCreateFormCfg() != null) {
                                    for (CustomButtons.ButtonListBean.OptionBean.CreateFormCfgBean createFormCfgBean :
                                            buttonListBean.getOption().getCreateFormCfg()) {
                                        FormPreSetValue preSetValue = new FormPreSetValue();
                                        preSetValue.filedId = createFormCfgBean.getFormFieldId();
                                        if (TextUtils.isEmpty(createFormCfgBean.getFixedValue())) {
                                            preSetValue.value = jzReportLineModel.
                                                    getValueForFieldMapDic().get(createFormCfgBean.getReportFieldMap());
                                        } else {
                                            preSetValue.value = createFormCfgBean.getFixedValue();
                                        }
                                        preSetValues.add(preSetValue);
                                    }
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("formTplId", buttonListBean.getOption().getFormTplId());
                                bundle.putString("preSetValue",JZCommonUtil.getGson().toJson(preSetValues));
                                Intent intent = new Intent(mContext, FormActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else if (buttonListBean.getType().equals("updateFormBtn")) {
                                //批量更新
                                String formTplId = buttonListBean.getOption().getFormTplId();
                                // Builds the query conditions as maps with the keys Id, Operator
                                // and Value1, using the same fixed-value-first rule, and sends
                                // them as JSON.
                                List<Map> queryList = new ArrayList<>();
                                for (CustomButtons.ButtonListBean.OptionBean.UpdateFormQueryCfgBean updateFormQueryCfgBean :
                                        buttonListBean.getOption().getUpdateFormQueryCfg()) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Id", updateFormQueryCfgBean.getFormFieldId());
                                    map.put("Operator", JZCommonUtil.getReportOperatorByOperatorName(updateFormQueryCfgBean.getOperator()));
                                    if (TextUtils.isEmpty(updateFormQueryCfgBean.getFixedValue())) {
                                        map.put("Value1", jzReportLineModel.
                                                getValueForFieldMapDic().get(updateFormQueryCfgBean.getReportFieldMap()));
                                    } else {
                                        map.put("Value1", updateFormQueryCfgBean.getFixedValue());
                                    }
                                    queryList.add(map);
                                }
                                String conditions = JZCommonUtil.getGson().toJson(queryList);
                                // Field values to write, keyed by form field id, again preferring
                                // the fixed value.
                                Map<String, Object> updateFormContentMap = new HashMap<>();
                                for (CustomButtons.ButtonListBean.OptionBean.UpdateFormCfgBean updateFormCfgBean :
                                        buttonListBean.getOption().getUpdateFormCfg()) {
                                    if (TextUtils.isEmpty(updateFormCfgBean.getFixedValue())) {
                                        updateFormContentMap.put(updateFormCfgBean.getFormFieldId(),
                                                jzReportLineModel.getValueForFieldMapDic().get(updateFormCfgBean.getReportFieldMap()));
                                    } else {
                                        updateFormContentMap.put(updateFormCfgBean.getFormFieldId(), updateFormCfgBean.getFixedValue());
                                    }
                                }
                                String updateFormContent = JZCommonUtil.getGson().toJson(updateFormContentMap);
                                // The request runs on the io scheduler and its result is handled
                                // on the main thread, where the toast can be shown; errors are
                                // only printed.
                                RetrofitFactory.getInstance().UpdateFormByCondition(formTplId, conditions, updateFormContent, "1")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<JZNetDataModel>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onNext(JZNetDataModel model) {
                                                // The toast reports only the success flag of the
                                                // response.
                                                if (model.isSuccess()) {
                                                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        }
                    });
                } else {
                    tv_text.setBackgroundResource(R.drawable.bottom_button_blue_grey);
                }
                // Each button gets an equal share of the screen width and a height of 35 dp.
                // Example: a screen 1080 px wide with 3 buttons gives 360 px each. Disabled
                // buttons are added as well, grayed and without a click handler.
                ll_buttons.addView(view, DisplayUtil.getScreenWidth(mContext) / customButtons.getButtonList().size(), DisplayUtil.dp2px(mContext, 35));
            }
        }
    }

    /**
     * Column按钮配置
     */
    private void setCustomButtonNew(ReportViewHolder viewHolder, JZReportLineModel reportLineModel, JZReportFieldModel jzReportFieldModel, View parentView) {
        // Builds the column buttons into the field view's buttonLayout; the layout is emptied
        // first, so returning early leaves it with no buttons.
        ColActionModel colActionModel = jzReportFieldModel.getColActionModel();
        LinearLayout buttonLayout = (LinearLayout) parentView.findViewById(R.id.buttonLayout);
        buttonLayout.removeAllViews();
        if (colActionModel == null || !colActionModel.isColEnableCustomButtons()) {
            return;
        }
        ColActionModel.ColCustomButtonsConfigBean colCustomButtonsConfigBean = colActionModel.getColCustomButtonsConfig();
        if (colCustomButtonsConfigBean == null
                || colCustomButtonsConfigBean.getButtonList() == null
                || colCustomButtonsConfigBean.getButtonList().size() <= 0) {
            return;
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        // Each button is first checked against its show conditions and skipped if any is false;
        // its effective conditions then decide whether it is enabled.
        for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonListBean :
                colCustomButtonsConfigBean.getButtonList()) {
            // 请先判断按钮是否显示
            List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.ShowConfig> showConfigs = buttonListBean.getIsShow();
            if (showConfigs != null && showConfigs.size() > 0) {
                boolean isShow = true;
                for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.ShowConfig showConfig : showConfigs) {
                    StringBuilder queryExpressionBuilder = new StringBuilder();
                    String reportFieldMap = showConfig.getReportFieldMap();
                    Object rawValue = reportLineModel.getValueForFieldMapDic().get(reportFieldMap);
                    String value = rawValue == null ? null : rawValue.toString();
                    if (value == null) {
                        value = "";
                    }
                    // The quoting here follows the data type of the column being drawn, not of the
                    // field named in the show condition.
                    if (jzReportFieldModel.getDataType() != 1) { // 不是 num 的型数据
                        value = "\"" + value + "\"";
                    }
                    String operate = JZCommonUtil.getReportOperatorByOperatorName(showConfig.getOperator());
                    if (operate.equals("=")) {
                        operate = "==";
                    }
                    String filedValue = showConfig.getFixedValue();
                    if (jzReportFieldModel.getDataType() != 1) { // 不是 num 的型数据
                        filedValue = "\"" + filedValue + "\"";
                    }
                    queryExpressionBuilder.append(value).append(operate).append(filedValue);
                    try {
                        // An evaluation error is logged and leaves isShow as it was.
                        isShow &= (boolean) ExpressionEvaluator.Eval(queryExpressionBuilder.toString());
                    } catch (Exception e) {
                        JZLogUtils.e(TAG, e);
                    }
                }
                if (!isShow) {
                    continue;
                }
            }

            View view = LayoutInflater.from(mContext).inflate(R.layout.report_item_button_new, null);
            TextView tv_text = view.findViewById(R.id.tv_text);
            tv_text.setText(buttonListBean.getName());
            // 该按钮的可用还是不可用
            boolean isValid = true;
            if (buttonListBean.getEffective() != null) {
                for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.EffectiveBean effective : buttonListBean.getEffective()) {
                    StringBuilder queryExpressionBuilder = new StringBuilder();
                    JZReportFieldModel isvalidReportFieldModel = null;
                    // Looks up the condition's field among all the row's report fields; the last
                    // match wins.
                    for (JZBaseModel jzModel : reportLineModel.getAllReportFields()) {
                        JZReportFieldModel model = (JZReportFieldModel) jzModel;
                        if (model.getFieldMap().equals(effective.getReportFieldMap())) {
                            isvalidReportFieldModel = model;
                        }
                    }
                    // A condition whose field is not found is skipped and does not disable the
                    // button.
                    if (isvalidReportFieldModel == null) {
                        continue;
                    }
                    Object rawValue = reportLineModel.getValueForFieldMapDic().get(effective.getReportFieldMap());
                    String value = rawValue == null ? null : rawValue.toString();
                    if (value == null) {
                        value = "";
                    }
                    if (isvalidReportFieldModel.getDataType() != 1) { // 不是 num 的型数据
                        value = "\"" + value + "\"";
                    }
                    String operate = JZCommonUtil.getReportOperatorByOperatorName(effective.getOperator());
                    if (operate.equals("=")) {
                        operate = "==";
                    }
                    String filedValue = effective.getFixedValue();
                    if (isvalidReportFieldModel.getDataType() != 1) { // 不是 num 的型数据
                        filedValue = "\"" + filedValue + "\"";
                    }
                    queryExpressionBuilder.append(value).append(operate).append(filedValue);
                    try {
                        isValid &= (boolean) ExpressionEvaluator.Eval(queryExpressionBuilder.toString());
                        if (!isValid) {
                            break;
                        }
                    } catch (Exception e) {
                        JZLogUtils.e(TAG, e);
                        // An error disables the button; later conditions cannot enable it again
                        // because the results are joined with AND.
                        isValid = false;
                    }
                }
            }

            if (isValid) {
                tv_text.setBackgroundResource(R.drawable.bottom_button_blue_bg);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Uses the holder's adapter position at click time, not the position
                            // it was bound with.
                            itemClickListener.onColumnBtnClick(viewHolder.getAdapterPosition(), jzReportFieldModel, buttonListBean);
                        }
                    }
                });
            } else {
                tv_text.setBackgroundResource(R.drawable.bottom_button_blue_grey);
            }
            // Buttons share the row width equally through weight 1; each has a 2 dp right margin,
            // and all but the first also have a 2 dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            if (buttonLayout.getChildCount() != 0) {
                params.leftMargin = DisplayUtil.dp2px(mContext, 2);
            }
            params.rightMargin = DisplayUtil.dp2px(mContext, 2);
            view.setLayoutParams(params);
            buttonLayout.addView(view);
        }
    }

    /**
     * Receives the row's clicks; the adapter only reports them, and any further action is left to
     * the implementer.
     */
    public interface OnItemClickListener {
        /**
         * Called when a data-link field with a non-blank value is clicked.
         */
        void onDataLink(JZReportLineModel reportLineModel, JZReportFieldModel model);

        /**
         * Called after the row model's selected flag is updated and before the full refresh.
         */
        void onCheckboxClick(int position, JZReportLineModel model);

        @SuppressWarnings("unused")
        void addOrRemoveTempFolder(ReportAdapter reportAdapter, JZReportLineModel model);

        /**
         * Called on a click of the head image, before the image viewer opens.
         */
        void clickedImage(View view, int position);

        /**
         * fieldPosition is the index in the row's full field list; position is the adapter
         * position the row was bound with.
         */
        void onImageSubItemClick(View view, JZReportFieldModel fieldModel, int fieldPosition, int position);

        void onAttachmentSubItemClick(View view, JZReportLineModel lineModel, JZReportFieldModel fieldModel, int fieldPosition, int position);

        /**
         * position comes from getAdapterPosition at click time.
         */
        void onColumnBtnClick(int position, JZReportFieldModel fieldModel, ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonListBean);

        /**
         * 条目点击回调     position     点击的item的位置
         */
        void onItemClick(View view, int position);
    }
}
