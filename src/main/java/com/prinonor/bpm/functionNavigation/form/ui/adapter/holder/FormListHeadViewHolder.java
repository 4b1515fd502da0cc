/*
 * Binds a sub-form field model to a header row that shows the caption, the line count and four
 * action buttons: add, delete, summary and more. setData works out from the model's flags, summary
 * list, data source and button config whether each button is active. It then hands each flag to a
 * helper that either sets the active icon and a click listener or the greyed icon with the
 * listener cleared. Add, delete and scan clicks first store the model in
 * GlobalVariable.fatherFieldModel and then open another screen. Add and delete get a result back
 * through the fragment when one was given, otherwise through the hosting Activity.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.scan.QrCodeScanActivity;
import com.prinonor.bpm.functionNavigation.form.dataModels.ButtonConfig;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSummaryModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormDeleteActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormListDialogAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FormListHeadViewHolder extends FormGroupBaseHolder {
    private JZFormFieldCellModel formData;
    private String inputReportDataText;//下拉框显示文本
    private boolean enableScan;//是否启用扫码录入
    private boolean enableInputReportData;//是否启用下拉框录入
    private boolean isScaning = false;
    private Context mContext;
    /**
     * May be null; startActivityForResult then falls back to treating mContext as an Activity.
     */
    private Fragment fragment;
    TextView titleTv;
    TextView countTv;
    View addLayout;
    ImageView addIv;
    TextView addCaptionTv;
    View deleteLayout;
    ImageView deleteIv;
    TextView delCaptionTv;
    View statisticsLayout;
    ImageView statisticsIv;
    TextView statisticsTv;
    View moreLayout;
    ImageView moreIv;
    TextView moreTv;

    /**
     * Each view is looked up once here and reused on every bind, so itemView must contain all
     * these ids or setData will throw a NullPointerException on the missing view.
     */
    public FormListHeadViewHolder(Fragment fragment, View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        this.fragment = fragment;
        titleTv = itemView.findViewById(R.id.subTitleTv);
        countTv = itemView.findViewById(R.id.countTv);
        addLayout = itemView.findViewById(R.id.addLayout);
        addIv = itemView.findViewById(R.id.addIv);
        addCaptionTv = itemView.findViewById(R.id.addCaptionTv);
        deleteLayout = itemView.findViewById(R.id.deleteLayout);
        deleteIv = itemView.findViewById(R.id.deleteIv);
        delCaptionTv = itemView.findViewById(R.id.delCaptionTv);
        statisticsLayout = itemView.findViewById(R.id.statisticsLayout);
        statisticsIv = itemView.findViewById(R.id.statisticsIv);
        statisticsTv = itemView.findViewById(R.id.statisticsCaptionTv);
        moreLayout = itemView.findViewById(R.id.moreLayout);
        moreIv = itemView.findViewById(R.id.moreIv);
        moreTv = itemView.findViewById(R.id.moreCaptionTv);
    }

    /**
     * Required by FormGroupBaseHolder; this header keeps no value text, so the call has no effect.
     */
    @Override
    public void setValueTextColor(int color) {

    }

    @Override
    public void setValueTextBold(boolean isBold) {

    }

    public void setEnableScan(boolean enableScanInput) {
        this.enableScan = enableScanInput;
    }

    public void setEnableInputReportData(boolean enableFromListSelect) {
        this.enableInputReportData = enableFromListSelect;
    }

    public void setInputReportDataText(String reportPickDic) {
        this.inputReportDataText = reportPickDic;
    }

    /**
     * A null model returns at once, so the views keep whatever the previous bind put on them.
     */
    public void setData(JZFormFieldCellModel subFieldModel) {
        if (subFieldModel == null) return;
        formData = subFieldModel;
        String caption = subFieldModel.getCaption();
        titleTv.setText(caption);
        Integer totalSubFormLines = subFieldModel.getTotalSubFormLines();
        countTv.setText(mContext.getString(R.string.totalSubFormLines, totalSubFormLines));

        //初始化子表操作设置
        boolean enableSubAdd = false;
        boolean enableSubDel = false;
        boolean enableSub = false;
        boolean showMore = false;

        // Add starts out allowed by the model's isMyC flag; the button config further down can
        // still turn it off but never back on.
        enableSubAdd = subFieldModel.isMyC();
        //附加按钮（扫码，下拉框）
        String finalInputReportDataText = "";
        boolean finalEnableInputReportData = false;
        boolean finalEnableScan = false;
        // Scan and report-pick are only considered when isMyC is true, so without it the more
        // button stays disabled.
        if(subFieldModel.isMyC()){
            if (subFieldModel.isEnableCodeScan()) {//启用扫码录入
                finalEnableScan = true;
                showMore = true;
            }
            //启用下拉框录入
            if (JZCommonUtil.checkNotNull(subFieldModel.getPassiveValueType()) && subFieldModel.getPassiveValueType() == 15) {
                // The report option's label comes from the "buttonName" entry; with no map the
                // label stays empty, and a non-String entry would throw a ClassCastException on
                // the cast.
                HashMap<String, Object> reportPickDic = subFieldModel.getReportPickDic();
                if (reportPickDic != null) {
                    finalInputReportDataText = (String) reportPickDic.get("buttonName");
                }
                // Reached only when the passive value type is 15; the more button and report
                // option are enabled even if no label was found.
                showMore = true;
                finalEnableInputReportData = true;
            }

        }
        //删除按钮
        enableSubDel = subFieldModel.isMyD();
        //统计按钮
        int count = 0;
        // Counts the summaries that are not in appearance mode 4, e.g. three summaries with modes
        // 1, 4 and 2 give a count of 2.
        if (subFieldModel.getCountResultArray() != null) {
            count = 0;
            for (JZSummaryModel summModel : (List<JZSummaryModel>) subFieldModel.getCountResultArray()) {
                if (summModel.getPassiveAppearanceMode() == 4)
                    continue;
                count++;
            }
        }
        // Summary needs both something to show and at least one data row: a count of 2 with an
        // empty data source still leaves it disabled.
        if (count > 0 && subFieldModel.getRealDataSource() != null && ((List) subFieldModel.getRealDataSource()).size() > 0) {
            enableSub = true;
        }

        // The config can only switch add and delete off; summary and more are unaffected by it.
        ButtonConfig subFormButtonConfig = subFieldModel.getSubFormButtonConfig();
        if (subFormButtonConfig != null) {
            if (subFormButtonConfig.isDisableMenuAdd()) {
                enableSubAdd = false;
            }
            if (subFormButtonConfig.isDisableMenuDelete()) {
                enableSubDel = false;
            }
        }

        // The array position decides which helper gets which flag: 0 add, 1 delete, 2 summary, 3
        // more.
        boolean[] allButton = {enableSubAdd, enableSubDel, enableSub, showMore};
        // Every helper runs on each bind, in both its enabled and disabled branch, so a reused
        // holder never keeps a listener or icon from an earlier model.
        for (int i = 0; i < allButton.length; i++) {
            boolean needHandle = allButton[i];
            switch (i) {
                case 0:
                    formAdd(subFieldModel, needHandle);
                    break;
                case 1:
                    formDelete(subFieldModel, needHandle);

                    break;
                case 2:
                    formSummary(subFieldModel, caption, needHandle);

                    break;
                case 3:
                    showMore(subFieldModel, finalEnableScan, finalEnableInputReportData, finalInputReportDataText, needHandle);
                    break;
            }
        }


    }

    public JZFormFieldCellModel getFormData() {
        return formData;
    }

    /**
     * The listener captures the values passed in for this bind rather than the holder's fields, so
     * the popup reflects the model as it was when bound.
     */
    private void showMore(JZFormFieldCellModel subFieldModel, boolean finalEnableScan, boolean finalEnableInputReportData, String finalInputReportDataText, boolean needHandle) {
        if (needHandle) {
            moreIv.setImageResource(R.drawable.jz_icon_form_sub_more);
            moreLayout.setClickable(true);
            moreTv.setEnabled(true);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopupWindow(v, subFieldModel, finalEnableScan, finalEnableInputReportData, finalInputReportDataText);
                }
            });
        } else {
            moreIv.setImageResource(R.drawable.jz_icon_form_sub_more_not);
            moreLayout.setClickable(false);
            moreTv.setEnabled(false);
            moreLayout.setOnClickListener(null);
        }
    }

    private void formSummary(JZFormFieldCellModel subFieldModel, String caption, boolean needHandle) {
        if (needHandle) {
            statisticsIv.setImageResource(R.drawable.jz_icon_form_sub_total);
            statisticsLayout.setClickable(true);
            statisticsTv.setEnabled(true);
            statisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog layout is inflated on each click, so nothing is shared between
                    // opened dialogs.
                    LinearLayout content = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.form_list_dialog, null);
                    TextView captionText = content.findViewById(R.id.captionTv);
                    ListView listView = content.findViewById(R.id.listview);
                    List<JZSummaryModel> countResultArray = subFieldModel.getCountResultArray();
                    // The adapter gets the full countResultArray; the mode 4 entries were left out
                    // only of the count that enables this button.
                    listView.setAdapter(new FormListDialogAdapter(LayoutInflater.from(mContext), countResultArray));
                    // The title comes from the resultForColumn format string filled with the
                    // sub-form caption.
                    captionText.setText(String.format(mContext.getString(R.string.resultForColumn), caption));

                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext, R.style.DialogStyle);
                    alert.setView(content);
                    alert.show();
                }
            });
        } else {
            statisticsIv.setImageResource(R.drawable.jz_icon_form_sub_total_not);
            statisticsLayout.setClickable(false);
            statisticsTv.setEnabled(false);
            statisticsLayout.setOnClickListener(null);
        }
    }

    /**
     * Clicking opens the delete screen with request code 106, and the result goes to whichever of
     * fragment or Activity launched it.
     */
    private void formDelete(JZFormFieldCellModel subFieldModel, boolean needHandle) {
        if (needHandle) {
            deleteIv.setImageResource(R.drawable.jz_icon_form_sub_remove);
            deleteLayout.setClickable(true);
            delCaptionTv.setEnabled(true);
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent deleteActivity = new Intent(mContext, SubFormDeleteActivity.class);
                    // A static slot rather than an intent extra carries the model; add, delete and
                    // scan taps all overwrite it, so it holds the last tapped sub-form.
                    GlobalVariable.fatherFieldModel = subFieldModel;
                    /*  fragment跳转 */
                    startActivityForResult(deleteActivity, 106);
                }
            });
        } else {
            deleteIv.setImageResource(R.drawable.jz_icon_form_sub_remove_not);
            deleteLayout.setClickable(false);
            delCaptionTv.setEnabled(false);
            deleteLayout.setOnClickListener(null);
        }
    }

    private void formAdd(JZFormFieldCellModel subFieldModel, boolean needHandle) {
        if (needHandle) {
            addIv.setImageResource(R.drawable.jz_icon_form_sub_add);
            addLayout.setClickable(true);
            addCaptionTv.setEnabled(true);
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The screen title is the prefix plus the caption, e.g. caption "明细" gives
                    // "新增明细".
                    String title = "新增" + subFieldModel.getCaption();
                    bundle.putString("title", title);
                    /************* 全局变量 *************/
                    GlobalVariable.fatherFieldModel = subFieldModel;
                    // The model travels through GlobalVariable set just above, while only the
                    // title goes in the bundle.
                    Intent addLineActivity = new Intent(mContext, SubFormActivity.class);
                    addLineActivity.putExtras(bundle);
                    /*  fragment跳转 */
                    startActivityForResult(addLineActivity, JZActivityRequestCode.REQUEST_CREATE_SUB_FORM);
                }
            });
        } else {
            addIv.setImageResource(R.drawable.jz_icon_form_sub_add_not);
            addLayout.setClickable(false);
            addCaptionTv.setEnabled(false);
            addLayout.setOnClickListener(null);
        }
    }

    private void showMorePopupWindow(View anchor, JZFormFieldCellModel fieldCellModel, boolean enableScan, boolean enableInputReportData, String inputReportDataText) {

        // With neither option enabled the tap does nothing and no popup is created.
        if (enableScan == false && enableInputReportData == false) {
            return;
        }

        // 加载弹窗的布局文件
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.form_list_title_more_popup, null);
        View scanLayout = popupView.findViewById(R.id.scanLayout);
        View selectFormReportLayout = popupView.findViewById(R.id.selectFormReportLayout);
        // The divider sits between the two options and is hidden whenever either one is hidden, so
        // it shows only when both are offered.
        View lineView = popupView.findViewById(R.id.v_line);
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // The popup is created focusable, so it takes input until dismissed.
        popupWindow.setTouchable(true);
        // 设置弹窗内部点击事件
        if (enableScan == false) {
            scanLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            scanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The scan screen is opened with plain startActivity, so no result comes back
                    // to the fragment or Activity, unlike add and delete.
                    isScaning = true;
                    Bundle bundle = new Bundle();
                    // The scan screen is started with the isScanInput flag set to true in its
                    // extras.
                    bundle.putBoolean("isScanInput", true);
                    GlobalVariable.fatherFieldModel = fieldCellModel;
                    Intent addLineActivity = new Intent(mContext, QrCodeScanActivity.class);
                    addLineActivity.putExtras(bundle);
                    mContext.startActivity(addLineActivity);
                    popupWindow.dismiss();
                }
            });
        }
        // Each option is checked separately, so the popup can show scan only, report-pick only, or
        // both.
        if (enableInputReportData == false) {
            selectFormReportLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            TextView selectFormReportTv = selectFormReportLayout.findViewById(R.id.selectFormReportTv);
            selectFormReportTv.setText(inputReportDataText);
            selectFormReportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The notification and dismissal happen only when a model is present; with a
                    // null model the tap leaves the popup open.
                    if (fieldCellModel != null) {
                        String uuid = fieldCellModel.getMessageUUID();
                        // The pick request goes out as an EventBus event named
                        // "JZFormPickDataFromeReport", carrying the model and its message UUID.
                        JZNotification notification = new JZNotification("JZFormPickDataFromeReport", fieldCellModel, uuid);
                        EventBus.getDefault().post(notification);
                        popupWindow.dismiss();
                    }

                }
            });
        }

        // 设置弹窗的背景和其他属性
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the empty BitmapDrawable background set just above, this lets a touch
        // outside dismiss the popup; older Android versions need a background for outside touches
        // to register.
        popupWindow.setOutsideTouchable(true);

        // 显示弹窗
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * fragment 跳转，也需要对应fragment中使用startActivityForResult
     *
     * @param intent
     * @param requestCode
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        // When no fragment was given, mContext must be an Activity or the cast throws a
        // ClassCastException.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);

        } else {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }
}
