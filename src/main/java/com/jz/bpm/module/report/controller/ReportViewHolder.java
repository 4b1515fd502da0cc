/*
 * RecyclerView row holder for a report query field. It finds the caption TextView and the operator
 * Spinner in the row layout, gives the spinner an empty centred-text adapter, and then lets
 * subclasses build their own widgets in initView. Each holder owns a private EventBus, registered
 * at construction and unregistered in onDestroy. showEditDialog opens a text-entry dialog and
 * routes the entered value back through editValueReturn together with the caller's key.
 */
package com.jz.bpm.module.report.controller;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;
import com.jz.bpm.component.adapter.TextCentreAdapter;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.MessageBox;

import de.greenrobot.event.EventBus;

public abstract class ReportViewHolder extends RecyclerView.ViewHolder implements JZBaseViewInterface, AdapterView.OnItemSelectedListener {
    protected TextView captionTV = null;
    protected Spinner spinner;
    protected int position;
    protected TextCentreAdapter mSpinnerAdapter;
    protected String key;
    /**
     * Package-private so JZReportBaseWidgetView.onBindView can write it; it marks which field the
     * holder is currently bound to.
     */
    String fieldId;
    protected EventBus uiBus;

    public ReportViewHolder(View itemView) {
        super(itemView);
        // Base views are found before initView so subclasses can use them. Any exception is
        // swallowed, so a layout missing caption_TV or spinner leaves the holder without a bus and
        // unregistered.
        try {
            initBaseView(itemView);
            initView(itemView);
            // A new bus per holder, so events posted on it reach only this holder's subscribers.
            uiBus = new EventBus();
            register();
        } catch (Exception e) {
        }
    }

    abstract protected void initView(View itemView);

    protected void initBaseView(View itemView) {
        captionTV = (TextView) itemView.findViewById(R.id.caption_TV);
        spinner = (Spinner) itemView.findViewById(R.id.spinner);
        mSpinnerAdapter = new TextCentreAdapter(itemView.getContext());
        // This holder stays the listener only until a widget binds and installs itself instead.
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(mSpinnerAdapter);
    }

    public TextView getCaptionTV() {
        return captionTV;
    }

    public void setCaptionTV(TextView captionTV) {
        this.captionTV = captionTV;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }

    abstract protected void updataView();


    public TextCentreAdapter getmSpinnerAdapter() {
        return mSpinnerAdapter;
    }

    public void setmSpinnerAdapter(TextCentreAdapter mSpinnerAdapter) {
        this.mSpinnerAdapter = mSpinnerAdapter;
    }

    @Override
    public void register() {
        EventBusUtil.register(uiBus, this);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(uiBus, this);
    }

    @Override
    public void onDestroy() {
        unregister();
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    public EventBus getUiBus() {
        return uiBus;
    }

    /**
     * The final key is captured by the dialog callback and handed back unchanged with the view id
     * and the typed value; the OK and Cancel captions come from string resources.
     */
    protected void showEditDialog(String title,String value,String hint,final String key)
    {
        MessageBox.showEditDialog(itemView.getContext(), itemView.getContext().getResources().getString(R.string.ok),
                itemView.getContext().getResources().getString(R.string.cancel), title, new
                        JZFieldViewValueListener() {
                            @Override
                            public void getViewValue(String viewID, String value) {
                                editValueReturn(viewID,value,key);
                            }
                        }, null, null, value, hint);
    }

    abstract protected void editValueReturn(String viewID,String value,String key);
}
