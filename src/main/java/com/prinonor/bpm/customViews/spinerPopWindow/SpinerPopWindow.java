/*
 * Shows a black popup holding a ListView of strings as a drop-down chooser. refreshData copies the
 * new items into the popup's own list and into the adapter. A click dismisses the popup and hands
 * the position and its string to the registered listener. show places the popup below the anchor,
 * or above it when little screen space is left.
 */
package com.prinonor.bpm.customViews.spinerPopWindow;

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
import com.prinonor.bpm.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出层下拉选择视图
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener{
	private Context mContext;
	private ListView mListView;
	private NormalSpinerAdapter mAdapter;
	private AbstractSpinerAdapter.ItemSelectListener mItemSelectListener;
	/**
	 * Mirrors the adapter's items so onItemClick can look up the clicked string by position.
	 */
	private List<String> list;

	public SpinerPopWindow(Context context) {
		super(context);
		this.mContext = context;
		list = new ArrayList<>();
		init();
	}

	/**
	 * 设置条目点击监听
	 */
	public void setItemListener(AbstractSpinerAdapter.ItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Gives the popup an opaque black background.
		ColorDrawable dw = new ColorDrawable(0xFF000000);
		setBackgroundDrawable(dw);

		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new NormalSpinerAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 设置选择列表的宽度
	 */
	public void setPopWindowWidth(int width) {
		setWidth(width);
	}

	/**
	 * 刷新数据
	 */
	public void refreshData(List<String> list, int defItem) {
		// A null list or a defItem of -1 leaves both the list and the adapter unchanged.
		if (null != list && defItem != -1) {
			this.list.clear();
			this.list.addAll(list);
			mAdapter.refreshData(list, defItem);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup closes before the listener runs, and a missing listener just means nothing is
		// reported.
		dismiss();
		if (null != mItemSelectListener) {
			mItemSelectListener.onItemClick(position, list.get(position));
		}
	}

	/**
	 * 显示popupWindow
	 */
	public void show(View view,int yOffset) {
		int[] location = new int[2];
		int[] viewLocation = new int[2];
		view.getLocationOnScreen(viewLocation);
		int height = view.getHeight();

		//判断是否有足够显示空间，不足的话，在显示上方。
		boolean isShowTop = DisplayUtil.getScreenHeight(mContext) - viewLocation[1] - yOffset < DisplayUtil.dp2px(mContext,75);
		if(isShowTop){
			location[0] = viewLocation[0];
			location[1] = viewLocation[1]-yOffset;
		}else {
			location[0] = viewLocation[0];
			location[1] = viewLocation[1] + height;
		}
		showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
	}

	/**
	 * Places the popup's top-left corner at the anchor's own top-left screen position; the height
	 * argument does not affect placement.
	 */
	public void showPopUp(View anchor, int height) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		anchor.getHeight();
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
	}
}
