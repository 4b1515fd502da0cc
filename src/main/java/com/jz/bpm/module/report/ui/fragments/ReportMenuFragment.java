/*
 * Full-screen dialog that offers report actions as icon buttons. Each button is wired by
 * setImageItem with this fragment as its click listener. A click posts an EventOrder addressed to
 * ReportVerticalActivity that carries an order string for the button, and then dismisses the
 * dialog. The total and chart buttons are hidden when the report has no extend data or no charts,
 * and tapping the background sends a back key event.
 */
package com.jz.bpm.module.report.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseDialogFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.ui.activities.ReportVerticalActivity;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.SystemUtil;

public class ReportMenuFragment extends JZBaseDialogFragment implements View.OnClickListener {

    Context mContext;
    JZReportBusiness mReportBusiness;

    public static ReportMenuFragment newInstance(String reportTplId) {
        ReportMenuFragment fragment = new ReportMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", reportTplId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dialog_report_menu, container, false);
        RelativeLayout bg = (RelativeLayout) mView.findViewById(R.id.content);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu by sending a back key event through SystemUtil rather than
                // calling dismiss.
                SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);
            }
        });
        setImageItem(R.id.sift, R.drawable.jz_icon_report_btn_sift, R.string.query);
        setImageItem(R.id.hide, R.drawable.jz_icon_report_btn_hide, R.string.hide);
        setImageItem(R.id.stress, R.drawable.jz_icon_report_btn_stress, R.string.stress);
        setImageItem(R.id.desc, R.drawable.jz_icon_report_btn_desc, R.string.desc);
        setImageItem(R.id.asc, R.drawable.jz_icon_report_btn_asc, R.string.asc);
        setImageItem(R.id.excel, R.drawable.jz_icon_report_btn_excel, R.string.horizontal_screen);
        setImageItem(R.id.total, R.drawable.jz_icon_report_btn_total, R.string.total);
        setImageItem(R.id.chart, R.drawable.jz_icon_report_btn_chart, R.string.chart);

        // The report is read without a null check, so the id must be present in the registry
        // before this dialog is shown.
        mReportBusiness =
                (JZReportBusiness) GlobalVariable.findBusinessById.get(getArguments().getString("id"));

        // Total is shown only when the report has extend data, and chart only when chartTotal is
        // non-zero.
        mView.findViewById(R.id.total).setVisibility(mReportBusiness.getInstanceExtendData().size() == 0 ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.chart).setVisibility(mReportBusiness.chartTotal() == 0 ? View.GONE : View.VISIBLE);
        mContext = getActivity();
        return mView;
    }


    /**
     * Must run after mView is inflated. Each item layout needs children with ids image and text,
     * and registering this fragment as the listener lets onClick tell the buttons apart by layout
     * id.
     */
    private void setImageItem(int layoutId, int src, int text) {
        View item = mView.findViewById(layoutId);
        item.setOnClickListener(this);
        ImageView sift = (ImageView) item.findViewById(R.id.image);
        TextView siftText = (TextView) item.findViewById(R.id.text);
        sift.setImageResource(src);
        siftText.setText(getActivity().getResources().getString(text));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Sender is this class's simple name and receiver is ReportVerticalActivity's simple name;
        // the order stays "" until the switch sets it.
        EventOrder order = new EventOrder(getClass().getSimpleName(),
                ReportVerticalActivity.class.getSimpleName(), "", null);
        switch (v.getId()) {
            case R.id.sift:
                order.setOrder("SIFT");
                break;
            case R.id.hide:
                order.setOrder("HIDE");
                break;
            case R.id.stress:
                order.setOrder("STRESS");
                break;
            case R.id.desc:
                order.setOrder("DESC");
                break;
            case R.id.asc:
                order.setOrder("ASC");
                break;
            case R.id.excel:
                order.setOrder("EXCEL");
                break;
            case R.id.total:
                order.setOrder("TOTAL");
                break;
            case R.id.chart:
                order.setOrder("CHART");
                break;
            default:
                // An unknown id is only logged; the order is still posted with an empty order
                // string and the dialog still closes.
                LoggerUtil.v("点击异常");
        }
        EventBusUtil.post(null, order);
        // Dismisses after posting, so the dialog closes whether or not anything handles the order.
        dismiss();
    }

}
