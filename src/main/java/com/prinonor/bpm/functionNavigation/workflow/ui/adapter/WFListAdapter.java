/*
 * Renders workflow entries as RecyclerView rows, with an optional search header at position 0 and
 * an optional footer row at the end. The adapter position maps to a data index through
 * searchBarVisible: when the header is shown, every item position is one ahead of its index in
 * data. getItemCount, getItemViewType, onBindViewHolder and the click callbacks all apply that
 * same offset, so they must be changed together. The header holder shares lastSearchText and
 * onSearchBarClickListener with the adapter and forwards a keyword search only when the keyword
 * differs from the last one sent.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFInfo;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class WFListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a workflow row; getItemViewType falls back to it for any position that is
     * neither header nor footer.
     */
    private final static int TYPE_ITEM = 0;

    /**
     * View type for the trailing row, present only while footerText is non-null.
     */
    private final static int TYPE_FOOTER = 1;

    /**
     * View type for the search header, used only for position 0 while searchBarVisible is true.
     */
    private final static int TYPE_HEADER = 2;

    /**
     * Internal list owned by the adapter; setData copies into it instead of replacing it, so the
     * reference returned by getData stays valid.
     */
    private List<JZWFListCellModel> data = new ArrayList<>();

    private Context context;

    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    private OnSearchBarClickListener onSearchBarClickListener;

    private OnFooterViewClickListener onFooterViewClickListener;

    private OnHeadClickListener onHeadClickListener;

    /**
     * Acts as the footer flag: non-null means getItemCount reserves a footer row. The shown
     * binding never writes this text into the footer view.
     */
    private String footerText;

    /**
     * Defaults to true, so the header row and the one-position offset apply until
     * setSearchBarVisible(false) is called.
     */
    private boolean searchBarVisible = true;

    /**
     * Last keyword forwarded to onKeywordSearch; starts as "" so submitting an empty box before
     * any search does not fire a callback.
     */
    private String lastSearchText = "";

    /**
     * When true, rows show or hide the unread marker from the model's read flag; when false,
     * binding leaves that view's visibility untouched.
     */
    private boolean isRemindMe = false;

    public WFListAdapter(Context context) {
        this.context = context;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSearchBarClickListener(OnSearchBarClickListener onSearchBarClickListener) {
        this.onSearchBarClickListener = onSearchBarClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setRemindMe(boolean remindMe) {
        isRemindMe = remindMe;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_FOOTER shares its branch with default, so any unexpected view type is inflated with
        // the footer layout.
        switch (viewType) {
            case TYPE_HEADER:
                View viewHeader = LayoutInflater.from(context).inflate(R.layout.form_list_item_header, parent, false);
                FormListHeadHolder holder = new FormListHeadHolder(viewHeader);
                return holder;
            case TYPE_FOOTER:
            default:
                View viewFoot = LayoutInflater.from(context).inflate(R.layout.form_list_item_footer, parent, false);
                FootViewHolder footViewHolder = new FootViewHolder(viewFoot);
                return footViewHolder;
            case TYPE_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.wf_list_item, parent, false);
                ItemViewHolder itemViewHolder = new ItemViewHolder(view);
                return itemViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                // The listener is read at bind time, so a search listener set after the header has
                // been bound takes effect only when the header is rebound.
                if (onSearchBarClickListener != null) {
                    ((FormListHeadHolder) holder).searchBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                onSearchBarClickListener.onAdvancedSearchBtnClick();

                        }
                    });
                }
                break;
            case TYPE_ITEM:
                ItemViewHolder hd = (ItemViewHolder) holder;
                JZWFListCellModel cellModel;
                // With the header shown, position 1 holds data[0]; without it, position 0 holds
                // data[0].
                if (searchBarVisible) {
                    cellModel = data.get(position - 1);
                } else {
                    cellModel = data.get(position);
                }

                // The visibility is set in both directions because recycled holders keep state
                // from a previous row.
                if (isRemindMe) {
                    hd.unreadTipsView.setVisibility(cellModel.isRead() ? View.GONE : View.VISIBLE);
                }
                // A non-empty portrait URL is loaded through Glide with a circular crop; otherwise
                // setImage asks JZDataService for a generated text image.
                String url = cellModel.getCreatorPortraiUri();
                if (!TextUtils.isEmpty(url)) {
                    String formattedUrl = JZCommonUtil.formatImageUrlString(url);
                    Glide.with(hd.iconIv)
                            .load(JZCommonUtil.convert2GlideUrl(context, formattedUrl))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(hd.iconIv);
                } else {
                    setImage(cellModel, hd.iconIv);
                }

                //紧急
                if (cellModel.isUrgent()){
                    hd.urgentIv.setVisibility(View.VISIBLE);
                    // The valid icon is used only for the running or create status; any other
                    // status gets the invalid icon.
                    if (cellModel.getStatus() == JZWFInfo.Status.STATUS_RUNNING || cellModel.getStatus() == JZWFInfo.Status.STATUS_CREATE){
                        hd.urgentIv.setImageResource(R.drawable.icon_urgent_valid);
                    }else {
                        hd.urgentIv.setImageResource(R.drawable.icon_urgent_invalid);
                    }
                }else {
                    hd.urgentIv.setVisibility(View.GONE);
                }

                //重要
                if (cellModel.isImportant()){
                    hd.importantIv.setVisibility(View.VISIBLE);
                    if (cellModel.getStatus() == JZWFInfo.Status.STATUS_RUNNING || cellModel.getStatus() == JZWFInfo.Status.STATUS_CREATE){
                        hd.importantIv.setImageResource(R.drawable.icon_important_valid);
                    }else {
                        hd.importantIv.setImageResource(R.drawable.icon_important_invalid);
                    }

                }else {
                    hd.importantIv.setVisibility(View.GONE);
                }

                // Null creator, title and time values become "" so the later length arithmetic and
                // string concatenation never see null.
                String creatorName = cellModel.getCreatorName();
                if (creatorName == null) {
                    creatorName = "";
                }
                String preTitle = " 发起的 ";
                int status = cellModel.getStatus();

                String title = cellModel.getTitle();
                if (title == null) {
                    title = "";
                }
                // The title is built as creator, connector, title. Each part gets its own colour
                // span over its character range. For a 3-character creator, the 5-character
                // connector and a 4-character title, the ranges are [0,3) primary, [3,8) secondary
                // and [8,12) primary.
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(creatorName);
                style.append(preTitle);
                style.append(title);
                int primaryColor = ContextCompat.getColor(context,R.color.primary_text);
                ForegroundColorSpan span = new ForegroundColorSpan(primaryColor);
                int startIndex = 0;
                int endIndex = creatorName.length();
                // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a span's start join that span,
                // but not text inserted at its end.
                style.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_text));
                style.setSpan(span2, startIndex + creatorName.length(), startIndex + creatorName.length() + preTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                style.setSpan(new ForegroundColorSpan(primaryColor), startIndex + creatorName.length() + preTitle.length(), startIndex + creatorName.length() + preTitle.length() + title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                hd.titleTv.setText(style);

                String createTime = cellModel.getCreateTime();
                if (createTime == null) {
                    createTime = "";
                }
                // Every "/" in the time becomes "-", so "a/b/c" is shown as "a-b-c".
                createTime = createTime.replace("/", "-");
                String creatorStr = creatorName + " 创建于 " + createTime;
                hd.creatorTv.setText(creatorStr);

                // 5: running
                if (status == 5) {
                    hd.executorTv.setVisibility(View.VISIBLE);
                    String currentActors = cellModel.getCurrentActors();
                    if (currentActors == null) {
                        currentActors = "";
                    }
                    String executor = currentActors + " 执行";
                    hd.executorTv.setText(executor);
                } else {
                    hd.executorTv.setVisibility(View.GONE);
                }

                // The label is made visible first because a recycled holder may have been hidden
                // by the default branch below.
                hd.statusTv.setVisibility(View.VISIBLE);
                // Each known status code gets its label string and a colour that is used for both
                // the text and the outline of the pill background. Codes outside 1 to 5 hide the
                // label.
                switch (status) {
                    case 5:
                        hd.statusTv.setText(R.string.runStatus);
                        int color = ContextCompat.getColor(context, R.color.task_tag_purple);
                        hd.statusTv.setTextColor(color);
                        hd.statusTv.setBackground(getStatusBgDrawable(color));
                        break;
                    case 4:
                        hd.statusTv.setText(R.string.createStatus);
                        color = ContextCompat.getColor(context,R.color.task_tag_green);
                        hd.statusTv.setTextColor(color);
                        hd.statusTv.setBackground(getStatusBgDrawable(color));
                        break;
                    case 3:
                        hd.statusTv.setText(R.string.endStatus);
                        color = ContextCompat.getColor(context,R.color.task_tag_red);
                        hd.statusTv.setTextColor(color);
                        hd.statusTv.setBackground(getStatusBgDrawable(color));
                        break;
                    case 2:
                        hd.statusTv.setText(R.string.stopStatus);
                        color =  ContextCompat.getColor(context,R.color.task_tag_orange);
                        hd.statusTv.setTextColor(color);
                        hd.statusTv.setBackground(getStatusBgDrawable(color));
                        break;
                    case 1:
                        hd.statusTv.setText(R.string.doneButton);
                        color = ContextCompat.getColor(context,R.color.gray);
                        hd.statusTv.setTextColor(color);
                        hd.statusTv.setBackground(getStatusBgDrawable(color));
                        break;
                    default:
                        hd.statusTv.setVisibility(View.GONE);
                        break;
                }

                // The previous-node and current-node line appears only for status 5, the same
                // condition that shows the executor text above.
                if (status == 5) {
                    hd.statusLayout.setVisibility(View.VISIBLE);
                    hd.startNodeTv.setText(cellModel.getPreNodeName());
                    hd.currentNodeTv.setText(cellModel.getCurrentNodeName());
                } else {
                    hd.statusLayout.setVisibility(View.GONE);
                }

                // The position is read at click time with getAdapterPosition instead of being
                // captured at bind time, so it stays correct after rows move; the header offset is
                // then removed so callers receive a data index.
                if (onItemClickListener != null) {
                    hd.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (searchBarVisible) {
                                onItemClickListener.onItemClick(v, pos - 1);
                            } else {
                                onItemClickListener.onItemClick(v, pos);
                            }
                        }
                    });
                }

                // Returning true consumes the long press, so a normal click is not also delivered
                // for the same gesture.
                if (onItemLongClickListener != null) {
                    hd.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (searchBarVisible) {
                                onItemLongClickListener.onItemLongClick(v, pos - 1);
                            } else {
                                onItemLongClickListener.onItemLongClick(v, pos);
                            }
                            return true;
                        }
                    });
                }
                // The model captured here is the one bound to this holder; the position passed
                // with it is still computed when the click happens.
                JZWFListCellModel model = cellModel;
                // Unlike the row listeners, this one is always attached and checks
                // onHeadClickListener when clicked, so a listener set after binding still takes
                // effect.
                hd.iconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeadClickListener != null) {
                            int pos = holder.getAdapterPosition();
                            if (searchBarVisible) {
                                onHeadClickListener.onHeadClick(v, pos - 1, model);
                            } else {
                                onHeadClickListener.onHeadClick(v, pos, model);
                            }
                        }
                    }
                });

                // In selection mode the checkbox only mirrors the model's selected flag; making it
                // non-clickable lets taps reach the row's click listener instead.
                if (cellModel.isUnderSelectedMode()) {
                    hd.checkBox.setVisibility(View.VISIBLE);
                    hd.checkBox.setChecked(cellModel.isSelected());
                    hd.checkBox.setClickable(false);
                } else {
                    hd.checkBox.setVisibility(View.GONE);
                }
                break;
            case TYPE_FOOTER:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                if (onFooterViewClickListener != null) {
                    // Footer clicks are consumed without further action
                    footViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
                break;
            default:
        }
    }

    /**
     * Builds a new pill-shaped background on each call: white fill, a 1dp outline in the given
     * colour and a 10dp corner radius, with dp converted to pixels for the current display.
     */
    private GradientDrawable getStatusBgDrawable(int  color){
        int strokeWidth = DensityUtils.dip2px(context,1);
        int roundRadius = DensityUtils.dip2px(context,10);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(roundRadius);
        gradientDrawable.setStroke(strokeWidth,color);
        return gradientDrawable;
    }

    /**
     * Asks JZDataService for a drawable built from the creator's name and creator value; the
     * result is delivered asynchronously through doneBlock.
     */
    private void setImage(JZWFListCellModel cellModel, ImageView ivIcon){
        JZDataService.getInstanse().getImageWithText(context, cellModel.getCreatorName(), cellModel.getCreator(), -1, JZDataService.ImageGetType.ImageGetTypeDefault,
                new JZDataService.CreateTextDrawableListener() {
                    @Override
                    public void doneBlock(Object object, String s, boolean b) {
                        // The drawable is applied only on success, and only when the image view
                        // has no tag or a tag equal to the returned string. This keeps a late
                        // callback from overwriting a view whose tag no longer matches.
                        if (b && ivIcon != null && (ivIcon.getTag() == null || ivIcon.getTag().equals(s))) {
                            Drawable drawable = (Drawable) object;
                            Glide.with(ivIcon)
                                    .load(drawable)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(ivIcon);
                        }
                    }
                });
    }

    /**
     * Row count is the data size plus one for a visible header and one for a footer, with special
     * cases for empty data. With header and footer, 3 items give 5 rows (header, 3 items, footer)
     * and 0 items give 1 row, the header alone. Without the header, an empty list gives 0 rows
     * even when a footer is set.
     */
    @Override
    public int getItemCount() {
        if (hasFooter()) {
            if (searchBarVisible) {
                return data.size() == 0 ? 1 : data.size() + 2;
            } else {
                return data.size() == 0 ? 0 : data.size() + 1;
            }
        } else {
            if (searchBarVisible) {
                return data.size() + 1;
            } else {
                return data.size();
            }
        }
    }

    private boolean hasFooter() {
        return footerText != null;
    }

    /**
     * Returns the live internal list, so changes made by a caller also change what the adapter
     * binds.
     */
    public List<JZWFListCellModel> getData() {
        return data;
    }

    /**
     * Replaces the contents while keeping the same list instance; null leaves the adapter empty.
     * No notify call is made here, so callers must notify the adapter themselves.
     */
    public void setData(List<JZWFListCellModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * Holds the row views looked up once per inflated wf_list_item layout, so binding does not
     * search the view tree again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        ImageView urgentIv;

        ImageView importantIv;

        ImageView statusIconIv;

        ImageView iconIv;

        TextView creatorTv;

        TextView executorTv;

        TextView statusTv;

        View statusLayout;

        TextView startNodeTv;

        TextView currentNodeTv;

        CheckBox checkBox;

        View unreadTipsView;

        /**
         * Every id must exist in wf_list_item, since onBindViewHolder uses these fields without
         * null checks (statusIconIv is only looked up).
         */
        public ItemViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox);
            titleTv = view.findViewById(R.id.titleTv);
            creatorTv = view.findViewById(R.id.creatorTv);
            executorTv = view.findViewById(R.id.executorTv);
            iconIv = view.findViewById(R.id.iconIv);
            urgentIv = view.findViewById(R.id.urgentIv);
            importantIv = view.findViewById(R.id.importantIv);
            statusIconIv = view.findViewById(R.id.statusIconIv);
            statusLayout = view.findViewById(R.id.statusLayout);
            startNodeTv = view.findViewById(R.id.startNodeTv);
            currentNodeTv = view.findViewById(R.id.currentNodeTv);
            statusTv = view.findViewById(R.id.statusTv);
            unreadTipsView = view.findViewById(R.id.unreadTipsView);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Position 0 is checked before the footer case. In the empty-data case with header and footer
     * the count is 1, so position 0 resolves to the header rather than the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (searchBarVisible) {
                return TYPE_HEADER;
            } else {
                return TYPE_ITEM;
            }
        } else if (position == getItemCount() - 1 && hasFooter()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Any non-null string, even an empty one, turns on the footer row; the message itself is only
     * stored.
     */
    public void addFooterItem(String errorMsg) {
        footerText = errorMsg;
    }

    /**
     * Clearing footerText drops the footer row from getItemCount.
     */
    public void hideFooterItem() {
        footerText = null;
    }

    /**
     * Changing this shifts every item position by one, so the adapter needs a full refresh
     * afterwards for rows to line up with data.
     */
    public void setSearchBarVisible(boolean isVisible) {
        this.searchBarVisible = isVisible;
    }

    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.onHeadClickListener = onHeadClickListener;
    }

    /**
     * The position passed is a data index with the header offset already removed.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View view, int position);
    }


    /**
     * Receives the row view, the data index and the model that was bound to the row.
     */
    public interface OnHeadClickListener{

        void onHeadClick(View view,int position,JZWFListCellModel myInfo);
    }

    /**
     * Declared as an inner class, not a static one, because its listeners read and write the
     * adapter's lastSearchText and onSearchBarClickListener.
     */
    public class FormListHeadHolder extends RecyclerView.ViewHolder {

        public EditText keywordEt;

        public AppCompatImageView searchBtn;

        public FormListHeadHolder(View view) {
            super(view);
            keywordEt = view.findViewById(R.id.search_text);
            searchBtn = view.findViewById(R.id.advancedSearchBtn);
            // The keyboard action is set to search so that onEditorAction below receives
            // IME_ACTION_SEARCH.
            keywordEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            final View closeBtn = view.findViewById(R.id.closeBtn);
            keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                    boolean rs = false;
                    // A search is accepted on the keyboard search action or on a hardware Enter
                    // key event. The event is null-checked because keyboard actions can arrive
                    // without one.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        rs = true;
                        InputUtil.hideKeyboard(tv);
                        String keyword = tv.getText().toString();
                        // Submitting the same keyword twice fires onKeywordSearch only once;
                        // lastSearchText changes only when a new keyword is forwarded.
                        if (!lastSearchText.equals(keyword)) {
                            if (onSearchBarClickListener != null) {
                                onSearchBarClickListener.onKeywordSearch(keyword);
                            }
                            lastSearchText = keyword;
                        }
                    }
                    return rs;
                }
            });
            keywordEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    // The clear button is shown only while the box has text. The visibility check
                    // avoids setting VISIBLE on every keystroke.
                    if (TextUtils.isEmpty(text)) {
                        closeBtn.setVisibility(View.GONE);
                    } else if (closeBtn.getVisibility() != View.VISIBLE) {
                        closeBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting the text to "" also runs afterTextChanged, which hides this button.
                    // Resetting lastSearchText then means that searching the old keyword again is
                    // treated as new.
                    keywordEt.setText("");
                    lastSearchText = "";
                    if (onSearchBarClickListener != null) {
                        onSearchBarClickListener.onKeywordSearch("");
                    }
                }
            });
        }
    }

    public interface OnSearchBarClickListener {

        void onKeyWordEtClick();

        /**
         * Called with the submitted keyword, or with "" when the clear button empties the search
         * box.
         */
        void onKeywordSearch(String string);


        void onAdvancedSearchBtnClick();
    }

    public interface OnFooterViewClickListener {
        void onFooterViewClick();
    }

    /**
     * Exposes the last forwarded keyword, which is "" after the clear button is pressed or before
     * any search is made.
     */
    public String getLastSearchText() {
        return lastSearchText;
    }
}
