/*
 * Generic list adapter base that keeps items of type M in an ArrayList and feeds them to an
 * Android list view through BaseAdapter. getView makes a cell with the subclass's createCellView
 * and attaches a JZCellHolder from createCellHolder as a view tag, so a recycled cell keeps its
 * holder; it then records the position in the holder and hands all of it to bindData. The mutating
 * methods set, clear, add, remove and reorderItems change dataList and then call
 * notifyDataSetChanged so the view redraws, while init only appends. An edit-mode flag is stored
 * for subclasses to read.
 */
package com.jz.bpm.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jz.bpm.R;
import com.jz.bpm.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class JZBaseAdapter<M> extends BaseAdapter {

    /**
     * Cleared by onDestroy; getView uses it to build a placeholder layout.
     */
    private Context mContext;
    private boolean isEidtMode = false;
    /**
     * <html> Inflater</html>
     */
    protected LayoutInflater mInflater = null;
    /**
     * Public, and replaced by the constructor argument when one is given, so code holding that
     * same list shares its contents; direct edits skip notifyDataSetChanged.
     */
    public ArrayList<M> dataList = new ArrayList<M>();

    public JZBaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public JZBaseAdapter(Context context, ArrayList<M> datalist) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        if (datalist != null) {
            // A null argument keeps the empty list created at the field, so dataList is not null
            // after construction.
            this.dataList = datalist;
        }
    }

    public void onDestroy() {
        mContext = null;
    }

    @Override
    public int getCount() {

        return this.dataList != null ? this.dataList.size() : 0;
    }

    @Override
    public M getItem(int position) {

        // Out-of-range positions, including negatives, yield null instead of throwing; with 3
        // items, position 3 returns null.
        return position >= 0 && position < this.getCount() ? this.dataList
                .get(position) : null;
    }

    /**
     * <html>初始化数据</html>
     *
     * @param items
     */
    public void init(List<M> items) {

        // Appends without notifying, so a refresh is expected to follow, as set does.
        this.dataList.addAll(items);
    }

    /**
     * <html>设置数据列表</html>
     *
     * @param items
     */
    public void set(List<M> items) {

        // When the caller passes dataList itself, clearing first would empty the source before
        // copying it, so that case only refreshes.
        if (items != this.dataList) {
            this.clear();
            this.init(items);
        }

        this.notifyDataSetChanged();
    }

    /**
     * <html>删除数据</html>
     */
    public void clear() {

        this.dataList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * <html>添加数据</html>
     *
     * @param item
     */
    public void add(M item) {

        this.dataList.add(item);
        this.notifyDataSetChanged();
    }

    public void add(int position, M item) {

        this.dataList.add(position, item);
        this.notifyDataSetChanged();
    }

    public void add(List<M> items) {
        this.dataList.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * <html>删除数据</html>
     *
     * @param item
     */
    public void remove(M item) {

        this.dataList.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * <html>复用CellView，默认返回null
     *
     * @param position
     * @param cellView
     * @param parent
     * @return
     */
    protected View dequeueReuseableCellView(int position, View cellView,
                                            ViewGroup parent) {

        // Default hook that offers no reuse; subclasses may override it.
        return null;
    }

    /**
     * <html>刷新界面
     *
     * @param newState
     */
    public void update(int newState) {

        // newState is not read; invalidation tells the list the current data is no longer valid,
        // unlike the changed notice the mutators send.
        this.notifyDataSetInvalidated();
    }

    /**
     * <html>
     *
     * @param position
     * @param cellView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View cellView, ViewGroup parent) {

        JZBaseAdapter<M>.JZCellHolder holder;
        // A null cellView means the list has no recycled view, so a fresh cell and holder are made
        // and the holder is tagged under tag_adapter_holder_id.
        if (cellView == null) {

            cellView = this.createCellView();
            holder = this.createCellHolder(cellView);
            if (holder != null && cellView != null) cellView.setTag(R.id.tag_adapter_holder_id, holder);

        } else {

            // 获取viewHolder实例
            holder = (JZCellHolder) cellView.getTag(R.id.tag_adapter_holder_id);
            // A recycled view may carry no holder under this tag, so one is built and stored now.
            if (holder == null) {
                holder = this.createCellHolder(cellView);
                if (holder != null && cellView != null) cellView.setTag(R.id.tag_adapter_holder_id, holder);
            }
        }

        // itemView位置信息绑定
        if (holder != null) {
            // Set on every call because a recycled holder still holds the position it was last
            // bound to.
            holder.position = position;
        }

        // 数据绑定
        try {
            // Only when no cell view exists is bindData's return value used as the view; otherwise
            // the bound view is kept and the return value is ignored.
            if (cellView == null) {
                cellView = this
                        .bindData(position, cellView, parent, holder);
            } else {
                this.bindData(position, cellView, parent, holder);
            }
        } catch (Exception e) {
            // Binding errors are printed and the row is still returned.
            e.printStackTrace();
        }

        if (cellView == null) {
            // The list must not receive null, so an empty RelativeLayout is returned when no view
            // was produced.
            return new RelativeLayout(mContext);
        }
        return cellView;

    }

    /**
     * <html>创建CellView界面，子类必须实现
     *
     * @return
     */
    public abstract View createCellView();

    /**
     * <html>创建ViewHolder，子类必须实现
     *
     * @param cellView
     * @return
     */
    protected abstract JZBaseAdapter<M>.JZCellHolder createCellHolder(View cellView);

    /**
     * <html>绑定数据，子类必须要实现
     *
     * @param position
     * @param cellView
     * @param parent
     * @param holder
     * @return
     */
    protected abstract View bindData(int position, View cellView,
                                     ViewGroup parent, JZBaseAdapter<M>.JZCellHolder holder);

    /**
     * <html>返回上下文对象
     *
     * @return
     */
    protected Context getContext() {

        return mContext;
    }

    /**
     * viewHolder基类
     */
    public class JZCellHolder {

        // 位置信息
        public int position;

        /**
         * Inner, non-static class, so each holder belongs to an adapter instance; the protected
         * constructor lets subclass holders extend it.
         */
        protected JZCellHolder() {
        }
    }

    /**
     * 调整对象的位置
     */
    public void reorderItems(int originalPosition, int newPosition) {
        // A target index at or beyond the count leaves the list and view untouched; otherwise
        // MathUtil.reorder is applied to dataList and the view refreshes.
        if (newPosition < getCount()) {
            MathUtil.reorder(dataList, originalPosition, newPosition);
            notifyDataSetChanged();
        }
    }


    /**
     * Only stored and returned here; nothing in this class changes behaviour by it.
     */
    public boolean isEidtMode() {
        return isEidtMode;
    }

    public void setEidtMode(boolean editMode) {
        isEidtMode = editMode;
    }
}
