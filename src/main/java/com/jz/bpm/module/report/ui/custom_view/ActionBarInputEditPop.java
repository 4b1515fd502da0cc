/*
 * Popup panel with one text field and a confirm button, used to edit a single value identified by
 * an ID. show() records the ID and callback, fills the text and hint, and shows the panel. After
 * 200 ms it posts a SHOW_IMPUTMETHOD event addressed to ReportExcelActivity from a background
 * thread. Confirm sends an EDITTEXT_TEXT EventOrder with that ID and the current text to the
 * callback, then closes.
 */
package com.jz.bpm.module.report.ui.custom_view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.module.report.ui.activities.ReportExcelActivity;
import com.jz.bpm.util.EventBusUtil;

public class ActionBarInputEditPop extends JZBasePanel implements View.OnClickListener {
    /**
     * 数据发生改变后的回调监听
     */
    JZDefaultCallbackListener listener;
    EditText editText;
    ImageView sureBtn;
    /**
     * Key sent back with the edited text so the callback knows which value changed.
     */
    String ID;

    public ActionBarInputEditPop(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    protected void setPopupView(View view) {
        editText = (EditText) view.findViewById(R.id.editText);
        sureBtn = (ImageView) view.findViewById(R.id.button);
        sureBtn.setOnClickListener(this);
        // Lets the field take focus from touch as well as from code.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.panel_report_search_edittext, null);
    }

    @Override
    protected void init() {

    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click does nothing and the popup stays open.
        if (listener != null) {
            listener.defaultCallback(ActionBarInputEditPop.class.getSimpleName(), new EventOrder(ActionBarInputEditPop.class.getSimpleName(), ID, "EDITTEXT_TEXT", editText.getText().toString()));
            close();
        }
    }

    /**
     * editText must already be set by setPopupView, and text must be non-null because its length
     * puts the cursor at the end.
     */
    public void show(String ID, JZDefaultCallbackListener listener, String text, String hintText, View parent) {
        setID(ID);
        setListener(listener);
        editText.setHint(hintText);
        editText.setText(text);
        editText.setSelection(text.length());
        showAtLocation(parent, 0, 0, 48);

        // Ask the activity to bring up the soft keyboard once the popup is shown
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 200 ms off the main thread so the popup is already shown when the
                    // event is posted; an interrupt skips the event.
                    Thread.sleep(200);
                    EventBusUtil.post(null, new EventOrder(ReportExcelActivity.class.getSimpleName(), ReportExcelActivity.class.getSimpleName(), "SHOW_IMPUTMETHOD", ""));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public JZDefaultCallbackListener getListener() {
        return listener;
    }

    public void setListener(JZDefaultCallbackListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
