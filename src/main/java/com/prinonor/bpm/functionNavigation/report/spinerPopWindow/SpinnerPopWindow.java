/*
 * A dropdown popup that lists strings in a ListView and reports taps to a listener, together with
 * the id string passed to the last refreshData. The popup wraps its content, takes focus and has
 * an opaque black background. show places it just below an anchor view and showPopUp places it
 * just above. It keeps its own copy of the list so that a tapped position maps to the same string
 * the adapter shows.
 */
package com.prinonor.bpm.functionNavigation.report.spinerPopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的下拉菜单
 *
 */
public class SpinnerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView mListView;

    private NormalSpinnerAdapter mAdapter;

    private List<String> list;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
    /**
     * A caller-supplied tag that is returned unchanged with each selection.
     */
    private String id;

    public SpinnerPopWindow(Context context) {
        super(context);
        this.mContext = context;

        list = new ArrayList<String>();

        init();
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {

        mItemSelectListener = listener;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.spiner_window_layout, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 实例化一个ColorDrawable颜色为不透明黑色
        ColorDrawable dw = new ColorDrawable(0xff000000);
        setFocusable(true);
        setBackgroundDrawable(dw);

        mListView = (ListView) view.findViewById(R.id.listview);

        mAdapter = new NormalSpinnerAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * The id is stored even when the list is ignored. A null list or a selIndex of -1 leaves the
     * old items in place.
     */
    public void refreshData(List<String> list, int selIndex, String id) {
        this.id = id;
        if (list != null && selIndex != -1) {
            this.list.clear();
            this.list.addAll(list);
            mAdapter.refreshData(list, selIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a tap does nothing and the popup stays open.
        if (mItemSelectListener != null) {
            String item = list.get(position);
            mItemSelectListener.onItemClick(position, item, this.id);
            // Tapping the item "列" keeps the popup open; any other item closes it.
            if (!"列".equals(item))
                dismiss();
        }
    }

    /**
     * The popup's top-left corner goes to the anchor's screen x and just under its bottom edge
     * plus 1dp: an anchor at y=200 with height 48, at 3px per dp, gives y=251.
     */
    public void show(View v, int selectIndex) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int height = v.getHeight();
        showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + height
                + DensityUtils.dip2px(mContext, 1));
    }

    public void showPopUp(View v, int selectIndex) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // The height set in init is WRAP_CONTENT, which is negative, so the content is measured
        // with unbounded width and at most the screen's height.
        int height = getHeight();
        if (height < 0) {
            getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(mContext.getResources().getDisplayMetrics().heightPixels,
                            View.MeasureSpec.AT_MOST));
            height = getContentView().getMeasuredHeight();
        }
        // The popup's bottom lines up with the anchor's top: an anchor at y=800 with content
        // measured at 300px places the popup at y=500.
        showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]
                - height);
    }

}
