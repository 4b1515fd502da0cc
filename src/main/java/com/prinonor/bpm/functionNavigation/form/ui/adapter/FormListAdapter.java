/*
 * Backs a RecyclerView list of form records. The list can have a search-bar header at position 0
 * and a footer at the end, and adapter positions are mapped to indices in the data list.
 * getItemCount and getItemViewType both read searchBarVisible and footerText, and updateContent
 * subtracts one from the position when the header is shown, so these three must stay in step. Item
 * rows show a title, creator and modifier lines, a status badge and a portrait taken from a cached
 * bitmap, a URL or a generated text image. The header's search field reports keywords through
 * OnSearchBarClickListener and keeps the last one sent in lastSearchText.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type so that one adapter can return three holder classes;
 * onBindViewHolder casts each holder back by its view type.
 */
public class FormListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This list belongs to the adapter: setData replaces its contents, and getData hands out this
     * same list.
     */
    private List<JZFormListCellModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnFooterViewClickListener onFooterViewClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnHeadClickListener onHeadClickListener;
    private OnSearchBarClickListener onSearchBarClickListener;

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch
     * on them.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;

    /**
     * Any non-null value, even an empty string, turns the footer row on; hideFooterItem sets it
     * back to null.
     */
    private String footerText;
    /**
     * When true, adapter position 0 is the header, and every item row sits one position after its
     * data index.
     */
    private boolean searchBarVisible = true;

    public FormListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case TYPE_ITEM: {
                View view = LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false);
                return new ItemViewHolder(view);
            }

            case TYPE_FOOTER: {
                View view = LayoutInflater.from(context).inflate(R.layout.form_list_item_footer, parent, false);
                return new FootViewHolder(view);
            }
            case TYPE_HEADER: {
                View view = LayoutInflater.from(context).inflate(R.layout.form_list_item_header, parent, false);
                return new FormListHeadHolder(view);
            }
            default:
                // An unknown view type falls back to the footer layout, so a holder is always
                // returned.
                View defaultView = LayoutInflater.from(context).inflate(R.layout.form_list_item_footer, parent, false);
                return new FootViewHolder(defaultView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so it matches the holder's own type only while
        // searchBarVisible and footerText are unchanged between creating and binding the holder.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                updateContent(itemViewHolder, position);
                break;
            case TYPE_FOOTER:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                if (null != onFooterViewClickListener) {
                    footViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                break;
            case TYPE_HEADER:
                FormListHeadHolder headerHolder = (FormListHeadHolder) holder;
                // Header binding only wires the advanced-search button; the text field's listeners
                // are set once, in the holder's constructor.
                updateHeader(headerHolder);

                break;
        }
    }

    /**
     * Binds one data row. With the search bar shown, adapter position 3 reads data index 2; with
     * it hidden, position 3 reads index 3. Every listener below applies the same offset, so
     * callers always receive data indices.
     */
    private void updateContent(ItemViewHolder itemViewHolder, final int position) {
        final JZFormListCellModel model;
        if(this.searchBarVisible) {
            model =   data.get(position - 1);
        } else {
            model =  data.get(position);
        }

        itemViewHolder.titleTv.setText(model.getTitle());
        String creatorName = model.getCreatorName();

        if(!TextUtils.isEmpty(creatorName)) {
            String createTime = model.getCreateTime();
            if(!TextUtils.isEmpty(createTime)) {
                // Joins name and time with one space and turns each slash in the time into a
                // hyphen; a time without a name is not shown.
                creatorName = creatorName + " " + createTime.replace("/", "-");
            }
            itemViewHolder.creatorTv.setText(creatorName);
        } else {
            itemViewHolder.creatorTv.setText("");
        }

        // The modifier line follows the same rules as the creator line.
        String modifyName = model.getModifyByName();
        if(!TextUtils.isEmpty(modifyName)) {
            String modifyTime = model.getModifyTime();
            if(!TextUtils.isEmpty(modifyTime)) {
                modifyName = modifyName + " " + modifyTime.replace("/", "-");
            }
            itemViewHolder.editorTv.setText(modifyName);
        } else {
            itemViewHolder.editorTv.setText("");
        }

        // Valid records get the valid label and a purple-resource badge; all others get the draft
        // label and a green-resource badge. Text colour and border colour use the same value.
        boolean isValid = model.getIsValid();
        if(isValid) {
            itemViewHolder.statusTv.setText(R.string.form_list_status_valid);
        } else {
            itemViewHolder.statusTv.setText(R.string.form_list_status_draft);
        }

        if(isValid) {
            int color = ContextCompat.getColor(context, R.color.task_tag_purple);
            itemViewHolder.statusTv.setBackground(getStatusBgDrawable(color));
            itemViewHolder.statusTv.setTextColor(color);
        } else {
            int color = ContextCompat.getColor(context, R.color.task_tag_green);
            itemViewHolder.statusTv.setBackground(getStatusBgDrawable(color));
            itemViewHolder.statusTv.setTextColor(color);
        }

        // The cached bitmap is applied when the icon is untagged or tagged with the creator name.
        // Otherwise the icon is left as it is.
        if(model.getCreatorPortraitImage() != null) {
            Object tag = itemViewHolder.iconIv.getTag();
            if(tag == null || tag.equals(model.getCreatorName())) {
                // Cancels any Glide request still pending on this view, which could otherwise
                // finish later and replace the bitmap set below.
                Glide.with(itemViewHolder.iconIv).clear(itemViewHolder.iconIv);
                itemViewHolder.iconIv.setImageBitmap(model.getCreatorPortraitImage());
            }

        } else {
            // With no cached bitmap, a non-empty URL is formatted, converted to a Glide URL and
            // loaded circle-cropped; an empty URL falls back to the text image built by setImage.
            String portraiUri = model.getPortraiUri();
            if(!TextUtils.isEmpty(portraiUri)) {
                portraiUri = JZCommonUtil.formatImageUrlString(portraiUri);
                Glide.with(itemViewHolder.iconIv)
                        .load(JZCommonUtil.convert2GlideUrl(context, portraiUri))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(itemViewHolder.iconIv);
            } else {
                setImage(model, itemViewHolder.iconIv);
            }
        }


        // Row listeners are attached only if a listener is already set when the row is bound, so
        // the item click and long-click setters must be called before binding. The position used
        // is the one captured at bind time.
        if (null != onItemClickListener) {
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(FormListAdapter.this.searchBarVisible) {
                        onItemClickListener.onItemClick(v, position - 1);
                    } else {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        if (null != onItemLongClickListener) {
            itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(FormListAdapter.this.searchBarVisible) {
                        onItemLongClickListener.onItemLongClick(v, position - 1);
                    } else {
                        onItemLongClickListener.onItemLongClick(v, position);
                    }
                    // Returning true consumes the long press, so a normal click is not delivered
                    // as well.
                    return true;
                }
            });
        }

        // Unlike the row listeners, this one is always attached and checks onHeadClickListener on
        // each tap, so the head listener can be set at any time; it also passes the bound model.
        itemViewHolder.iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onHeadClickListener) {
                    if(FormListAdapter.this.searchBarVisible) {
                        onHeadClickListener.onHeadClick(v, position - 1, model);
                    } else {
                        onHeadClickListener.onHeadClick(v, position, model);
                    }

                }
            }
        });

        //考虑多次绑定同一个item的问题，因为控件多次绑定，避免每次都是"false"和"visible"
        if (model.isUnderSelectedMode()) {
            // In selection mode the box mirrors model.isSelected and is not clickable, so tapping
            // it does not toggle it; its state changes only when the row is bound again with an
            // updated model.
            itemViewHolder.checkBox.setVisibility(View.VISIBLE);
            itemViewHolder.checkBox.setChecked(model.isSelected());
            itemViewHolder.checkBox.setClickable(false);
        } else {
            itemViewHolder.checkBox.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the status badge background: a white fill, a border 1 unit wide in the given colour
     * and corners of radius 10, with both sizes passed through DensityUtils.dip2px.
     */
    private GradientDrawable getStatusBgDrawable(int color) {
        int width = DensityUtils.dip2px(context, 1);
        int corner = DensityUtils.dip2px(context, 10);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0xFFFFFFFF);
        gd.setCornerRadius(corner);
        gd.setStroke(width, color);
        return gd;
    }

    /**
     * Wires the advanced-search button only when a search-bar listener is already set at bind
     * time.
     */
    private void updateHeader(FormListHeadHolder headerHolder) {
        if (null != onSearchBarClickListener) {
            headerHolder.searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchBarClickListener.onAdvancedSearchBtnClick();
                }
            });
        }
    }

    /**
     * Asks JZDataService for a generated image of the creator. The callback can arrive later, so
     * it applies the drawable only on success and only when the view's tag is null or equals the
     * returned name; a view tagged with another name is left unchanged.
     */
    private void setImage(JZFormListCellModel model, ImageView ivIcon) {
        JZDataService.getInstanse().getImageWithText(context, model.getCreatorName(), model.getCreator(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.CreateTextDrawableListener() {
            @Override
            public void doneBlock(Object drawableObject, String name, boolean isSuccess) {
                if (isSuccess && ivIcon != null) {
                    if (ivIcon.getTag() == null || ivIcon.getTag().equals(name)) {
                        Drawable drawable = (Drawable) drawableObject;
                        Glide.with(ivIcon)
                                .load(drawable)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(ivIcon);
                    }
                }
            }

        });
    }

    /**
     * Counts rows from the data size plus header and footer. With three records: bar and footer
     * give 5 (header, 3 items, footer); bar alone gives 4; footer alone gives 4; neither gives 3.
     * With no records the footer is left out, so bar and footer give 1 (header only), and footer
     * alone gives 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if(hasFooter()) {
            //footer Item
            if(this.searchBarVisible) {
                //head item
                if(data.size() == 0) {
                    count = 1;
                } else {
                    count = data.size() + 2;
                }
            } else {
                if(data.size() == 0) {
                    count = 0;
                } else {
                    count = data.size() + 1;
                }
            }
        } else {
            if(this.searchBarVisible) {
                //head item
                count = data.size() + 1;
            } else {
                count = data.size();
            }
        }

        return count;
    }

    private boolean hasFooter() {
        return footerText != null;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what is shown
     * after the next refresh.
     */
    public List<JZFormListCellModel> getData() {
        return data;
    }

    /**
     * Copies the elements into the internal list, and null clears it. Nothing is notified here, so
     * the caller must refresh the RecyclerView afterwards.
     */
    public void setData(List<JZFormListCellModel> list) {
        data.clear();
        if(list != null) { data.addAll(list); }
    }

    /**
     * Position 0 is the header when the search bar is shown and an item otherwise. The last
     * position is the footer only when footerText is set. Because getItemCount leaves the footer
     * out for empty data, an empty list never yields the footer type.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            if(this.searchBarVisible) {
                return TYPE_HEADER;
            } else {
                return TYPE_ITEM;
            }

        }
        if (position == getItemCount() - 1 && hasFooter()) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    /**
     * Looks up the row's views once per inflated view, so rebinding does not search the layout
     * again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView titleTv;
        ImageView iconIv;
        TextView statusTv;
        TextView creatorTv;
        TextView editorTv;

        public ItemViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            iconIv = (ImageView) itemView.findViewById(R.id.iconIv);
            statusTv = (TextView) itemView.findViewById(R.id.statusTv);
            creatorTv = (TextView) itemView.findViewById(R.id.creatorTv);
            editorTv = (TextView) itemView.findViewById(R.id.editorTv);


        }
    }

    /**
     * Non-static so that its listeners can read and write the adapter's lastSearchText and
     * onSearchBarClickListener; all text-field behaviour is set up here once per holder, not on
     * each bind.
     */
    public class FormListHeadHolder extends RecyclerView.ViewHolder {
        public EditText inputText;

        public View searchBtn;

        public FormListHeadHolder(@NonNull View itemView) {
            super(itemView);

            inputText = (EditText)itemView.findViewById(R.id.search_text);

            searchBtn = itemView.findViewById(R.id.advancedSearchBtn);

            inputText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            final View closeBtn = itemView.findViewById(R.id.closeBtn);

            inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Accepts either the IME search action or an Enter key event; any other action
                    // returns false and is left to the system.
                    if(actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                        // 输入完成后，关闭键盘
                        InputUtil.hideKeyboard(v);
                        String keyword = v.getText().toString();
                        // Skips the callback when the keyword equals the last one sent, so
                        // pressing search twice on the same text fires only once; lastSearchText
                        // changes only when the keyword differs.
                        if(!FormListAdapter.this.lastSearchText.equals(keyword)) {
                            if (null != onSearchBarClickListener) {
                                onSearchBarClickListener.onKeywordSearch(keyword);
                            }
                            FormListAdapter.this.lastSearchText = keyword;
                        }
                        return true;
                    }

                    return false;
                }
            });

            inputText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {

                    // The clear button is visible only while the field holds text.
                    if (TextUtils.isEmpty(s.toString())) {

                        closeBtn.setVisibility(View.GONE);

                    } else {

                        if (closeBtn.getVisibility() != View.VISIBLE) {
                            closeBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Clearing the text also runs the watcher above, which hides this button again.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends an empty keyword search directly. lastSearchText is reset to empty
                    // here, so submitting the earlier keyword again is sent as a new search.
                    inputText.setText("");
                    if(null != onSearchBarClickListener) {
                        onSearchBarClickListener.onKeywordSearch("");
                    }
                    FormListAdapter.this.lastSearchText = "";
                }
            });



        }
    }

    /**
     * Keeps no view references, so the footer layout is shown as inflated.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void addFooterItem(String text) {
        footerText = text;
    }

    public void hideFooterItem() {
        footerText = null;
    }

    /**
     * Changes both the header row and the position-to-index offset; refresh the list after calling
     * this so that rows bound earlier are recomputed.
     */
    public void setSearchBarVisible(boolean visible) {
        this.searchBarVisible = visible;
    }

    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.onHeadClickListener = onHeadClickListener;
    }

    public void setOnSearchBarClickListener(OnSearchBarClickListener onSearchBarClickListener) {
        this.onSearchBarClickListener = onSearchBarClickListener;
    }

    /**
     * Starts empty, so submitting an empty field before any search sends nothing.
     */
    private String lastSearchText = "";

    public String getLastSearchText() {
        return lastSearchText;
    }

    public void updateAdvancedSearchBtn(String text) {
    }

    /**
     * Receives the data index with the header offset already removed, not the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnFooterViewClickListener {
        void onFooterViewClick();
    }

    /**
     * Also receives the model bound to the row whose portrait was tapped.
     */
    public interface OnHeadClickListener {
        void onHeadClick(View view, int position, JZFormListCellModel model);
    }

    public interface OnSearchBarClickListener {
        //点击高级筛选按钮
        void onAdvancedSearchBtnClick();
        //输入完成，执行筛选
        void onKeywordSearch(String keyword);
        //点击"关键字" 编辑框
        void onKeyWordEtClick();
    }

}
