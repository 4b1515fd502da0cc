package com.prinonor.bpm.workcenter.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZImageUtils;
import com.prinonor.bpm.workcenter.model.WorkCenterDataModel;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class WorkCenterAdapter extends RecyclerView.Adapter{
    /**
     * View types returned by getItemViewType; TYPE_STATIC occurs only at position 0 and only while
     * showStaticItems is true.
     */
    final static int TYPE_STATIC = 0;
    final static int TYPE_NORMAL = 1;

    private Activity mActivity;
    private List<WorkCenterDataModel> menuList;
    private OnItemClickListener onItemClickListener;
    /**
     * Adds one header row in front of menuList; getItemCount, getItemViewType and the index offset
     * in onBindViewHolder all read this flag, so the list must be rebound after changing it.
     */
    private boolean showStaticItems = true;
    private int staticItemCount;
    private int todoToCount = 0;

    public WorkCenterAdapter(Activity activity) {
        mActivity = activity;
        menuList = new ArrayList<WorkCenterDataModel>();
    }

    /**
     * Copies the given entries into menuList instead of keeping the caller's list, then recounts
     * staticItemCount as the number of entries whose item type equals TYPE_NORMAL. The
     * RecyclerView is not notified here.
     */
    public void setData(List<WorkCenterDataModel> list) {
        menuList.clear();
        if (list != null) {
            menuList.addAll(list);
        }
        staticItemCount = 0;
        for (int i = 0; i < menuList.size(); i++) {
            if (list.get(i).getItemType() == TYPE_NORMAL) {
                staticItemCount++;
            }
        }
    }

    public void setShowStaticItems(boolean show) {
        showStaticItems = show;
    }

    public int getStaticItemCount() {
        return staticItemCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_center_static, parent, false);
            return new StaticItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_center, parent, false);
            return new MenuViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's current adapter position instead of the position argument, both to
        // pick the branch and to find the data row.
        if (getItemViewType(holder.getAdapterPosition()) == TYPE_STATIC) {
            StaticItemHolder itemHolder = (StaticItemHolder) holder;
            itemHolder.adapter.setTodoToCount(todoToCount);
            itemHolder.adapter.notifyDataSetChanged();
        } else {
            WorkCenterDataModel data;
            // With the header shown, position 1 maps to menuList index 0, so one is subtracted.
            if (showStaticItems) {
                data = menuList.get(holder.getAdapterPosition() - 1);
            } else {
                data = menuList.get(holder.getAdapterPosition());
            }
            MenuViewHolder itemHolder = (MenuViewHolder) holder;
            // Hides the divider only on the final row of the whole list.
            if (holder.getAdapterPosition() == getItemCount() - 1) {
                itemHolder.line.setVisibility(View.GONE);
            } else {
                itemHolder.line.setVisibility(View.VISIBLE);
            }
            // The extra object is expected to be a JZFunctionMenuCellModel; any other type fails
            // this cast.
            JZFunctionMenuCellModel model = (JZFunctionMenuCellModel) data.getExtra();
            // Keeps the text up to and including the first closing parenthesis that follows the
            // first opening one, and drops the rest. For example "Sales (East) report" becomes
            // "Sales (East)". Text without such a pair is shown unchanged.
            if (!TextUtils.isEmpty(model.getInternationalText()) && model.getInternationalText().contains("(")
                    && model.getInternationalText().indexOf(")", model.getInternationalText().indexOf("(")) >= 0) {
                String end = model.getInternationalText().substring(model.getInternationalText().indexOf("("), model.getInternationalText().indexOf(")", model.getInternationalText().indexOf("(")) + 1);
                String start = model.getInternationalText().substring(0, model.getInternationalText().indexOf("("));
                itemHolder.functionName.setText(String.format("%s%s", start, end));
            } else {
                itemHolder.functionName.setText(model.getInternationalText());
            }


            // An image found for the label text takes precedence; the generated badge below is
            // only the fallback.
            Bitmap bitMap = JZDataService.getInstanse().getImageWithText(model.getInternationalText(), true, mActivity);
            if (bitMap != null) {
                itemHolder.functionIcon.setImageBitmap(bitMap);
            } else {
                String str = "";
                if (model != null && !TextUtils.isEmpty(model.getInternationalText())) {
                    // The badge text is the first two characters of the label, or the whole label
                    // when it has a single character. An empty label gives an empty badge.
                    int textLength = 2;
                    if (model.getInternationalText().length() < 2) {
                        textLength = model.getInternationalText().length();
                    }
                    str = model.getInternationalText().substring(0, textLength);
                }
                Drawable drawable = JZImageUtils.TextDrawableRound(str,
                        getTextAndBgColor(model.getId())[0], JZCommonUtil.sp2px(mActivity, 15), false,
                        getTextAndBgColor(model.getId())[1]);
                itemHolder.functionIcon.setImageDrawable(drawable);
            }
            // The listener captures the model bound at this point, so a click reports the row's
            // data as of its last bind.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(data);
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads == null || payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (showStaticItems && position == 0) {
                StaticItemHolder itemHolder = (StaticItemHolder) holder;
                itemHolder.adapter.setTodoToCount(todoToCount);
                itemHolder.adapter.notifyDataSetChanged();
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showStaticItems && position == 0) {
            return TYPE_STATIC;
        }
        return TYPE_NORMAL;
    }

    public class MenuViewHolder extends SectioningAdapter.ItemViewHolder {
        public ImageView functionIcon;
        public TextView functionName;
        public View line;
        public TextView redCircleDot;

        public MenuViewHolder(View itemView) {
            super(itemView);
            functionIcon = itemView.findViewById(R.id.function_icon);
            functionName = itemView.findViewById(R.id.function_name);
            line = itemView.findViewById(R.id.line);
            redCircleDot = itemView.findViewById(R.id.red_circle_dot);
        }
    }

    /**
     * Returns {text color, background color} for the badge. The id's first character is passed
     * through JZCommonUtil.changeScaleForString with 16 and 10 and parsed as an int, and that
     * number divided by four picks one of eight backgrounds; for example 13 gives 13 / 4 = 3, the
     * fourth case. A parse failure leaves result at -1, and -1 / 4 is 0 in Java integer division,
     * so it takes the first case. A quotient of 8 or more matches no case and leaves bgColor at 0.
     * The id must be non-empty for substring(0, 1).
     */
    private int[] getTextAndBgColor(String id) {
        int color = Color.parseColor("#ffffff");
        int bgColor = 0;
        int len = 4;
        int result = -1;
        String text = JZCommonUtil.changeScaleForString(id.substring(0, 1), 16, 10);
        try {
            result = Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        switch (result / len) {
            case 0:
                bgColor = Color.parseColor("#F05A5A");
                break;
            case 1:
                bgColor = Color.parseColor("#F77E59");
                break;
            case 2:
                bgColor = Color.parseColor("#FFB909");
                break;
            case 3:
                bgColor = Color.parseColor("#71C22A");
                break;
            case 4:
                bgColor = Color.parseColor("#54C8CF");
                break;
            case 5:
                bgColor = Color.parseColor("#596FD7");
                break;
            case 6:
                bgColor = Color.parseColor("#8E74BD");
                break;
            case 7:
                bgColor = Color.parseColor("#29926B");
                break;
        }
        return new int[]{color, bgColor};
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header row while it is shown.
        if (showStaticItems) {
            return menuList.size() + 1;
        }

        return menuList.size();
    }

    public interface OnItemClickListener {
        void OnItemClick(WorkCenterDataModel model);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the count. The header shows it on its next bind, such as a payload bind of
     * position 0.
     */
    public void refreshTodoCount(int todoToCount) {
        this.todoToCount = todoToCount;
    }

    /**
     * Header holder. Its root view must itself be a RecyclerView, which it fills with a grid and a
     * WorkCenterStaticAdapter whose clicks are forwarded to this adapter's listener.
     */
    public class StaticItemHolder extends SectioningAdapter.ItemViewHolder {
        WorkCenterStaticAdapter adapter;
        View todoLayout, projectMgrLayout, databashLayout, taskLayout, jobAssignmentLayout,
                liveLayout, redDot;

        public StaticItemHolder(@NonNull View itemView) {
            super(itemView);
            RecyclerView rv = (RecyclerView) itemView;

            // Four columns match the four cells that WorkCenterStaticAdapter always reports, so
            // they fit in a single row.
            rv.setLayoutManager(new GridLayoutManager(mActivity, 4));
            adapter = new WorkCenterStaticAdapter(mActivity);
            adapter.setOnItemClickListener(new WorkCenterStaticAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WorkCenterDataModel model) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(model);
                    }
                }
            });
            rv.setAdapter(adapter);
        }
    }
}
