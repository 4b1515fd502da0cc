/*
 * Shows the action bar's menu entries as a popup list and reports the tapped entry. Each entry is
 * either a plain String or a TextBean. A setMenu overload stores the entries and wraps them in a
 * ListAdapter, which draws a label, an optional icon glyph and, for TextBeans, a count.
 * onItemClick reads the tapped entry from the same stored list. If a callback listener was
 * supplied, the entry goes to it; otherwise an EventOrder carrying the fragment name and ID is
 * posted on the event bus. The popup then closes.
 */
package com.jz.bpm.module.menu.ui.custom_view.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.TextBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;

import java.util.ArrayList;

public class JZActionBarMenuPop extends JZBasePanel implements AdapterView.OnItemClickListener {
    public final String TAG = "JZActionBarMenuPanel";
    ListView listView;
    /**
     * Raw menu entries, each a String or a TextBean; onItemClick looks them up by list position,
     * so this must be the same list the adapter shows.
     */
    ArrayList mArrayList;
    ListAdapter adapter;
    public int s = 0;
    /**
     * Set only by the three-argument setMenu and used only when the selection is posted on the
     * event bus.
     */
    String FragmentName, FragmentID;
    JZDefaultCallbackListener mListener;
    /**
     * Frame supplied from outside through setLayout_bg; onDismiss clears its foreground.
     */
    FrameLayout layout_bg;

    public JZActionBarMenuPop(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listView = null;
        adapter = null;
        FragmentName = null;
        FragmentID = null;
        mListener = null;
        layout_bg = null;
    }

    public void onEvent(EventOrder eventOrder) {
    }

    public void onEventMainThread(EventOrder eventOrder) {
    }

    @Override
    protected void setPopupView(View addView) {
        // The listener is attached here, but the adapter is attached by setMenu, and only if this
        // view has already been found.
        listView = (ListView) addView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }


    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.panel_actionbar_menu, null);
    }




    //动作条动作设置
    public void setMenu(ArrayList<String> arrayList, String fragmentName, String fragmentID) {
        // mListener is left as it is, so a listener stored earlier by the other overload still
        // takes priority in onItemClick over the fragment name and ID set here.
        mArrayList = arrayList;
        FragmentName = fragmentName;
        FragmentID = fragmentID;
        adapter = new ListAdapter(mContext, mArrayList);
        // If setMenu runs before setPopupView, the adapter is built but never attached to the
        // list.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }


    public void setMenu(ArrayList<String> arrayList,  JZDefaultCallbackListener jzCallbackListener) {
        // Any exception while building or attaching the adapter is logged and swallowed, so the
        // menu may keep its old entries.
        try {
            mArrayList = arrayList;
            mListener = jzCallbackListener;
            adapter = new ListAdapter(mContext, mArrayList);
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
        catch (Exception e) {
            LoggerUtil.e(e);
        }

    }


    public void setBG(String color){}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = mArrayList.get(position);

        if (object instanceof String) {
            if (mListener != null) {
                // The callback receives this class's simple name as the source and the tapped
                // String as the value.
                mListener.defaultCallback("ACTIONBAR_CALL_BACK", new EventOrder(JZActionBarMenuPop.this.getClass().getSimpleName(), null, null, mArrayList.get(position)));
            } else {
                // With no listener, the entry is posted together with FragmentName and FragmentID
                // so the matching fragment can pick it out.
                EventBusUtil.post(null, new EventOrder("JZActionBar", FragmentName, "ACTIONBAR_CALL_BACK", mArrayList.get(position), FragmentID));
            }
        }
        else if (object instanceof TextBean) {
            TextBean textBean = (TextBean)mArrayList.get(position);
            if (mListener != null) {
                // The listener gets only the bean's text, but the event bus branch below posts the
                // whole TextBean.
                mListener.defaultCallback("ACTIONBAR_CALL_BACK", new EventOrder(JZActionBarMenuPop.this.getClass().getSimpleName(), null, null, textBean.getText()));
            } else {
                EventBusUtil.post(null, new EventOrder("JZActionBar", FragmentName, "ACTIONBAR_CALL_BACK", mArrayList.get(position), FragmentID));
            }
        }
        // Runs after either branch; an entry that is neither type just closes the popup.
        this.close();
    }


    //ListView适配器
    class ListAdapter extends JZBaseAdapter {
        public ListAdapter(Context context, ArrayList dataList) {
            super(context, dataList);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        protected JZCellHolder createCellHolder(View cellView) {
            ListHolder h = new ListHolder();
            h.textView = (JZIconTextView) cellView.findViewById(R.id.textView);
            h.icon = (JZIconTextView) cellView.findViewById(R.id.icon);
            h.num = (TextView) cellView.findViewById(R.id.num);
            return h;
        }

        @Override
        protected View bindData(int position, View cellView, ViewGroup parent, JZCellHolder cellHolder) {
            ListHolder h = (ListHolder) cellHolder;
            Object object = dataList.get(position);
             //文字是这个对象。
            if (object instanceof String ) {
                String str = dataList.get(position).toString();
                h.textView.setText(str);
                // The icon is chosen by comparing the label with localized string resources. For
                // example, an entry equal to the text of R.string.delete gets the ic_jz_delete
                // glyph, and an unmatched label gets an empty glyph.
                if (str.equals(mContext.getResources().getString(R.string.delete))) {
                    h.icon.setText(mContext.getResources().getString(R.string.ic_jz_delete));
                } else if (str.equals(mContext.getResources().getString(R.string.copy_by_other_form))) {
                    h.icon.setText(mContext.getResources().getString(R.string.ic_jz_copy));
                } else if (str.equals(mContext.getResources().getString(R.string.commit))) {
                    h.icon.setText(mContext.getResources().getString(R.string.ic_jz_commit));
                } else if (str.equals(mContext.getResources().getString(R.string.form_save))) {
                    h.icon.setText(mContext.getResources().getString(R.string.ic_jz_save));
                } else if (str.equals(mContext.getResources().getString(R.string.focus_true))) {
                    h.icon.setText(mContext.getResources().getString(R.string.ic_jz_focus_true));
                } else if (str.equals(mContext.getResources().getString(R.string.focus_false))) {
                    h.icon.setText(mContext.getResources().getString(R.string.ic_jz_focus_false));
                } else {
                    h.icon.setText("");
                }
                // Plain String entries never show a count.
                h.num.setVisibility(View.GONE);
                //图片为 空 的设置该图片不显示。
                if (h.icon.getText().toString().equals("")) {
                    h.icon.setVisibility(View.GONE);
                }
            } else if (object instanceof TextBean) {
                TextBean bean = (TextBean) dataList.get(position);
                h.textView.setText(bean.getText()==null?"":bean.getText());
                h.icon.setText(bean.getTextIcon()==null?"":bean.getTextIcon());
                // The count is shown only when it is nonzero. A bean with num 3 shows "3"; with
                // num 0 the view is hidden, although its text is still set to "0".
                h.num.setVisibility(bean.getNum() != 0? View.VISIBLE : View.GONE);
                h.num.setText(bean.getNum() + "");
            }
            return null;
        }

        @Override
        public View createCellView() {
            return mInflater.inflate(R.layout.adapter_item_actionbar_textview, null);
        }

        public class ListHolder extends JZCellHolder {
            JZIconTextView textView;
            JZIconTextView icon;
            TextView num;


        }
    }

    @Override
    public void onDismiss() {
        if (layout_bg != null) {
            // Setting the foreground alpha to 0 makes the background frame's foreground fully
            // transparent once the popup closes.
            layout_bg.getForeground().setAlpha(0);
        }

    }

    public FrameLayout getLayout_bg() {
        return layout_bg;
    }

    public void setLayout_bg(FrameLayout layout_bg) {
        this.layout_bg = layout_bg;
    }

    public ArrayList getmArrayList() {
        return mArrayList;
    }
}
