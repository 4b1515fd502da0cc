/*
 * Renders one side of a report table as RecyclerView rows, where each row is a horizontal
 * LinearLayout holding one cell view per column style, sized from the parallel width list. The
 * column styles and widths must be set before holders are created, because onCreateViewHolder
 * builds every cell up front and onBindViewHolder reads cells by index. Binding chooses between a
 * button cell and a text or attachment cell by column style. A single selected cell is kept in
 * clickPosition and shown through the selected state of that cell's background. Clicks, long
 * clicks and button taps are passed to the registered listener with row and column indexes.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.ButtonCellData;
import com.prinonor.bpm.functionNavigation.report.dataModels.CellData;
import com.prinonor.bpm.functionNavigation.report.dataModels.ColActionModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ColumnStyle;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.ImageLoaderController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 报表自定义 单元格recyclerview
 * 宫格布局的适配器
 */
public class GridLayoutInnerAdapter extends RecyclerView.Adapter{

    /**
     * Limits the side flag to LEFT_TYPE or RIGHT_TYPE; it is only checked at compile time and has
     * no effect at runtime.
     */
    @IntDef({LEFT_TYPE, RIGHT_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeMode {}

    private Context context;

    /**
     * Chosen once in the constructor; it picks the background each new cell gets in
     * onCreateViewHolder.
     */
    private @TypeMode
    int type;

    public static final int LEFT_TYPE = 0;

    public static final int RIGHT_TYPE = 1;

    /**
     * Column i here lines up with width i in columnWidthList and with cell i in every row of
     * valueList, so the three lists must stay the same length.
     */
    private List<ColumnStyle> columnStyleList = new ArrayList<>();

    private List<List<CellData>> valueList = new ArrayList<>();

    /**
     * Selected cell as {adapter row, column index}; {-1, -1} means no cell is selected.
     */
    private int[] clickPosition = new int[]{-1, -1};

    private List<Integer> columnWidthList = new ArrayList<>();

    private OnCellViewClickListener onCellViewClickListener;

    public GridLayoutInnerAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Copies the caller's list, and null clears it; it does not notify the adapter, so the caller
     * must refresh the view after changing columns.
     */
    public void setColumnStyleList(List<ColumnStyle> columnStyleList) {
        this.columnStyleList.clear();
        if (columnStyleList != null) {
            this.columnStyleList.addAll(columnStyleList);
        }
    }

    public List<ColumnStyle> getColumnStyleList() {
        return columnStyleList;
    }

    public void setColumnWidthList(List<Integer> columnWidthList) {
        this.columnWidthList.clear();
        if (columnWidthList != null) {
            this.columnWidthList.addAll(columnWidthList);
        }
    }

    /**
     * Clears the selection and removes the highlight from the old cell if its row is on screen; a
     * row that is off screen is drawn unselected on its next bind, because binding compares
     * against clickPosition.
     */
    public void resetClickPosition(RecyclerView recyclerView) {
        int x = clickPosition[0];
        int y = clickPosition[1];
        if (x == -1 && y == -1) return;
        clickPosition[0] = -1;
        clickPosition[1] = -1;
        resetLastPosition(recyclerView, x, y);
    }

    public void setValueList(List<List<CellData>> valueList) {
        this.valueList.clear();
        if (valueList != null) {
            this.valueList.addAll(valueList);
        }
    }

    public void setOnCellViewClickListener(OnCellViewClickListener onCellViewClickListener) {
        this.onCellViewClickListener = onCellViewClickListener;
    }

    public OnCellViewClickListener getOnCellViewClickListener() {
        return onCellViewClickListener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LinearLayout lineLy = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gridlayout_line, parent, false);
        for (int i = 0; i < columnStyleList.size(); i++) {
            ColumnStyle columnStyle = columnStyleList.get(i);
            View cellView = LayoutInflater.from(context).inflate(R.layout.gridlayout_cell, lineLy, false);
            cellView.setTag(columnStyle.getId());
            // Width is in pixels from columnWidthList at the same index, so that list must have at
            // least as many entries as there are column styles.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidthList.get(i), ViewGroup.LayoutParams.MATCH_PARENT);
            // Leaves a one-pixel gap to the right of and below each cell.
            layoutParams.setMargins(0,0,1,1);
            cellView.setLayoutParams(layoutParams);
            // Button cells keep this background, while text cells replace it with a state list on
            // every bind.
            if (type == LEFT_TYPE) {
                cellView.setBackgroundColor(Color.parseColor("#808080"));
            } else if (type == RIGHT_TYPE) {
                cellView.setBackground(ContextCompat.getDrawable(context, R.drawable.cell_view_bg));
            }
            lineLy.addView(cellView);
        }
        return new LineHolder(lineLy);
    }

    /**
     * 回显
     */
    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // Each row must hold at least one CellData per column, because cells are read by column
        // index.
        List<CellData> rowData = valueList.get(holder.getAdapterPosition());
        LinearLayout lineLy = (LinearLayout) ((LineHolder)holder).itemView;
        for (int i = 0; i < columnStyleList.size(); i++) {
            ColumnStyle columnStyle = columnStyleList.get(i);
            CellData cellData = rowData.get(i);
            View cellView = lineLy.getChildAt(i);
            if (cellView == null) continue;
            final int finalIndex = i;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cellView.getLayoutParams();
            // Width is set again on bind so a recycled row follows the current width list; a cell
            // in a button column must be a ButtonCellData or the cast fails.
            layoutParams.width = columnWidthList.get(i);
            if (columnStyle.isButtonColumn()) {
                // 设置按钮回显
                setButtonCellData(holder, finalIndex, (ButtonCellData) cellData,  cellView);
            } else {
                // 设置普通文本回显
                setTextOrAttachmentCellData(holder, finalIndex, columnStyle, cellData, cellView);
            }
        }
    }

    /**
     * Binds a text or attachment cell and gives it click and long-click handling that moves the
     * single selection to this cell.
     */
    private void setTextOrAttachmentCellData(RecyclerView.ViewHolder holder, int finalIndex, ColumnStyle columnStyle, CellData cellData, View cellView) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 设置一个默认背景
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, new ColorDrawable(cellData.getBackgroundColor()));
        // 设置当选中时背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(2, Color.BLACK);
        gradientDrawable.setColor(cellData.getBackgroundColor());
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
        cellView.setBackground(stateListDrawable);
        LinearLayoutCompat llButtonContainer =  cellView.findViewById(R.id.buttonLayout);
        // The button bar is hidden here because this view may have been used for a button column
        // before being recycled.
        llButtonContainer.setVisibility(View.GONE);
        AppCompatTextView textView = cellView.findViewById(R.id.textView);
        AppCompatTextView textViewForAttachment =  cellView.findViewById(R.id.textViewForAttachment);
        SimpleDraweeView thumbnailIv = cellView.findViewById(R.id.thumbnailIv);

        // A thumbnail and caption are shown only when the column is a picture or attachment column
        // and the cell has a thumbnail URL; without a URL the cell falls back to plain text.
        if ((columnStyle.isPicture() || columnStyle.isAttachment()) && !TextUtils.isEmpty(cellData.getThumbnailUrl())) {
            thumbnailIv.setVisibility(View.VISIBLE);
            textViewForAttachment.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            // 设置缩略图
            ImageLoaderController.showImage(thumbnailIv, cellData.getThumbnailUrl());
            textViewForAttachment.setText(cellData.getValue());
        } else {
            thumbnailIv.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textViewForAttachment.setVisibility(View.GONE);
        }

        // 设置文本属性
        textView.setTextColor(cellData.getTextColor());
        textView.getPaint().setUnderlineText(cellData.isHasUnderline());
        textView.getPaint().setFakeBoldText(cellData.isHighlight());
        // Skew is reset to 0 in the else branch because a recycled view would otherwise keep the
        // italic slant of an earlier cell.
        if (cellData.isItalic()) {
            textView.getPaint().setTextSkewX(-0.5f);
        } else {
            textView.getPaint().setTextSkewX(0);
        }
        textView.setGravity(cellData.getGravity());
        textView.setText(cellData.getValue());
        // Restores the selected state from clickPosition, so a selected cell that scrolled away is
        // still outlined when it is bound again.
        if (holder.getAdapterPosition() == clickPosition[0] && finalIndex == clickPosition[1]) {
            cellView.setSelected(true);
        } else {
            cellView.setSelected(false);
        }
        // 设置点击事件
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the old selection before overwriting it, because the old cell has to be
                // deselected after the new one is marked.
                int oldX = clickPosition[0];
                int oldY = clickPosition[1];
                clickPosition[0] = holder.getAdapterPosition();
                clickPosition[1] = finalIndex;
                v.setSelected(true);
                if (oldX != holder.getAdapterPosition() || oldY != finalIndex) {
                    // Goes up two parents, from the cell to the row layout to the RecyclerView, so
                    // each row layout must be a direct child of the RecyclerView.
                    resetLastPosition((RecyclerView) v.getParent().getParent(), oldX, oldY);
                }
                if (onCellViewClickListener != null) {
                    onCellViewClickListener.onCellViewClick(v, holder.getAdapterPosition(), finalIndex);
                }
            }
        });
        // 设置长按事件
        cellView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int oldX = clickPosition[0];
                int oldY = clickPosition[1];
                clickPosition[0] = holder.getAdapterPosition();
                clickPosition[1] = finalIndex;
                v.setSelected(true);
                if (oldX != holder.getAdapterPosition() || oldY != finalIndex) {
                    resetLastPosition((RecyclerView) v.getParent().getParent(), oldX, oldY);
                }
                if (onCellViewClickListener != null) {
                    onCellViewClickListener.onCellViewLongClick(v.findViewById(R.id.textView), holder.getAdapterPosition(), finalIndex);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Rebuilds the button bar from scratch on every bind and adds one button per visible config,
     * skipping hidden configs.
     */
    private void setButtonCellData(RecyclerView.ViewHolder holder, int column, ButtonCellData buttonCellData, View cellView) {
        LinearLayoutCompat llButtonContainer = cellView.findViewById(R.id.buttonLayout);
        llButtonContainer.removeAllViews();
        llButtonContainer.setVisibility(View.VISIBLE);
        List<ButtonCellData.ButtonConfig> buttonList = buttonCellData.getButtonConfigList();
        for (ButtonCellData.ButtonConfig buttonConfig : buttonList) {
            if (!buttonConfig.isVisible()) {
                continue;
            }
            View itemView = LayoutInflater.from(context).inflate(R.layout.report_item_button_new, null);
            TextView textView = itemView.findViewById(R.id.tv_text);
            textView.setText(buttonConfig.getText());
            // Each button starts at wrap-content width, and only the enabled ones get a click
            // handler and the blue background.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (buttonConfig.isEnable()) {
                textView.setBackgroundResource(R.drawable.bottom_button_blue_bg);
                // 设置按钮点击事件
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCellViewClickListener != null) {
                            // The row is read at tap time through getAdapterPosition, so it stays
                            // correct if rows move after binding.
                            onCellViewClickListener.onColumnBtnClick(cellView, holder.getAdapterPosition(), column, buttonConfig.getRealData());
                        }
                    }
                });
            } else {
                textView.setBackgroundResource(R.drawable.bottom_button_blue_grey);
            }
            LinearLayoutCompat.LayoutParams buttonLayoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds a 4dp gap before every button except the first one added.
            if (llButtonContainer.getChildCount() > 0) {
                buttonLayoutParams.leftMargin = DisplayUtil.dp2px(context, 4);
            }
            itemView.setLayoutParams(buttonLayoutParams);
            llButtonContainer.addView(itemView);
        }
        // Spreads buttons evenly only when some configs were hidden and at least one button is
        // shown; for example, 3 configs with 1 hidden gives 2 children with weight 1 each and a
        // weightSum of 2, so each takes half the width. In all other cases weightSum is set to 0
        // and buttons keep their wrap-content width.
        if (llButtonContainer.getChildCount() > 0 && llButtonContainer.getChildCount() != buttonList.size()) {
            int childCount = llButtonContainer.getChildCount();
            for (int i = 0; i<childCount; i++) {
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) llButtonContainer.getChildAt(i).getLayoutParams();
                layoutParams.width = 0;
                layoutParams.weight = 1;
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ((TextView)llButtonContainer.getChildAt(i).findViewById(R.id.tv_text)).getLayoutParams();
                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (i > 0) {
                    layoutParams.leftMargin = DisplayUtil.dp2px(context, 4);
                }
            }
            llButtonContainer.setWeightSum(llButtonContainer.getChildCount());
        } else {
            llButtonContainer.setWeightSum(0);
        }
    }

    private class LineHolder extends RecyclerView.ViewHolder {
        public LineHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Clears the selected state of cell y in row x if that row currently has a bound holder; for a
     * row that is off screen it does nothing.
     */
    private void resetLastPosition(RecyclerView recyclerView, int x, int y) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(x);
        if (viewHolder == null) {
            return;
        }
        LinearLayout lineLy = (LinearLayout) viewHolder.itemView;
        lineLy.getChildAt(y).setSelected(false);
    }

    @Override
    public int getItemCount() {
        return valueList == null ? 0 : valueList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return columnStyleList == null ? 0 : columnStyleList.size();
    }

    /**
     * Rows and columns are adapter indexes; onColumnBtnClick carries the button data taken from
     * the tapped ButtonConfig.
     */
    public interface OnCellViewClickListener{
        void onCellViewClick(View cellView, int row, int column);
        void onCellViewLongClick(View cellView, int row, int column);
        void onColumnBtnClick(View cellView, int row, int column, ColActionModel.ColCustomButtonsConfigBean.ButtonListBean button);
    }
}
