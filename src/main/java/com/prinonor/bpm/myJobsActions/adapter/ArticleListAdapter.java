/*
 * Maps adapter positions onto up to three row kinds: an optional search-bar header at 0, the
 * article rows, and an optional loading footer last. headerCount() and hasFooter decide the
 * layout, and getItemViewType, getItemCount and the data index in onBindViewHolder must all agree
 * on it. For example, with a search listener set, 3 rows and the footer on, there are 5 positions:
 * 0 is the header, 1 to 3 are the data rows 0 to 2, and 4 is the footer. The search bar reports
 * through OnArticleSearchListener, and taps on rows report through OnItemClickListener.
 */
package com.prinonor.bpm.myJobsActions.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.utils.InputUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Article rows with the search keyword marked in the titles. A search bar heads the list while a
 * search listener is set, and a loading footer ends it between addFooterItem and hideFooterItem.
 * Click positions are indexes into the data, not adapter positions.
 */
public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * The keyword marked in the titles; null or "" marks nothing.
     */
    public String keyWord = "";

    private Context context;
    private List<JZArticleListCellModel> dataSourceArray = new ArrayList<>();
    /**
     * True between addFooterItem and hideFooterItem; it adds one position after the last row.
     */
    private boolean hasFooter;
    private OnItemClickListener onItemClickListener;
    private OnArticleSearchListener onArticleSearchListener;

    public ArticleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the rows; every item must be a JZArticleListCellModel. No notify is sent.
     */
    public void setData(List dataSourceArray) {
        // The rows are copied, so later changes to the caller's list are not seen. The list is
        // raw, so an item of another type fails only when it is cast at bind time.
        this.dataSourceArray.clear();
        if (dataSourceArray != null) {
            this.dataSourceArray.addAll(dataSourceArray);
        }
    }

    public List<JZArticleListCellModel> getDataSourceArray() {
        // Returns the adapter's own list, so changes to it change what is shown at the next bind.
        return dataSourceArray;
    }

    /**
     * Shows the loading footer after the rows. The footer is a bare progress bar, so the text is
     * not shown.
     */
    public void addFooterItem(String text) {
        // Only the flag changes; the caller must notify for the footer to appear.
        hasFooter = true;
    }

    public void hideFooterItem() {
        hasFooter = false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnArticleSerachListener(OnArticleSearchListener onArticleSearchListener) {
        this.onArticleSearchListener = onArticleSearchListener;
    }

    /**
     * The header exists only while a search listener is set. Setting or clearing the listener
     * changes the count without a notify.
     */
    private int headerCount() {
        return onArticleSearchListener != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With no header and no rows, a footer sits at position 0.
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // For example, no listener, 10 rows and no footer gives 10; a listener and a footer add
        // one each.
        return headerCount() + dataSourceArray.size() + (hasFooter ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_HEADER:
                return new ArticleListHeadHolder(inflater.inflate(R.layout.form_list_item_header, parent, false));
            case TYPE_FOOTER:
                return new FooterHolder(inflater.inflate(R.layout.form_list_item_footer, parent, false));
            default:
                return new ArticleHolder(inflater.inflate(R.layout.item_article_list_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind, so it falls through both branches.
        if (holder instanceof ArticleListHeadHolder) {
            ArticleListHeadHolder headHolder = (ArticleListHeadHolder) holder;
            // The bar shows the keyword in use, unless the user is editing it.
            if (!headHolder.keywordEt.hasFocus()) {
                headHolder.keywordEt.setText(keyWord == null ? "" : keyWord);
            }
        } else if (holder instanceof ArticleHolder) {
            // Removes the header offset. With a listener set, position 1 is data index 0. This
            // index, not the adapter position, is what the click listener receives.
            final int dataPosition = position - headerCount();
            JZArticleListCellModel model = dataSourceArray.get(dataPosition);
            ArticleHolder articleHolder = (ArticleHolder) holder;
            articleHolder.titleTv.setText(markKeyword(model.getTitle()));
            articleHolder.contentTv.setText(model.getDetailString());
            articleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, dataPosition);
                    }
                }
            });
        }
    }

    /**
     * Colours every occurrence of the keyword in the title.
     */
    private CharSequence markKeyword(String title) {
        // A null title shows as empty text.
        if (title == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyWord)) {
            return title;
        }
        SpannableString spannable = new SpannableString(title);
        int color = ContextCompat.getColor(context, R.color.theme_main_color);
        // Each search starts at the end of the last match, so matches do not overlap. For "aaaa"
        // with keyword "aa", spans go at 0 to 2 and 2 to 4. indexOf is case-sensitive, and each
        // match gets a new span object.
        int index = title.indexOf(keyWord);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = title.indexOf(keyWord, index + keyWord.length());
        }
        return spannable;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * Called from the header bar; the holder is passed along so the listener can reach keywordEt.
     */
    public interface OnArticleSearchListener {
        /**
         * @param query the keyword to search for, or null when the search is cleared
         */
        void doSearch(String query, ArticleListHeadHolder holder);
    }

    public class ArticleListHeadHolder extends RecyclerView.ViewHolder {
        public EditText keywordEt;

        public ArticleListHeadHolder(View view) {
            super(view);
            keywordEt = view.findViewById(R.id.search_text);
            // The shared header layout has an advanced search button that this list does not use.
            view.findViewById(R.id.advancedSearchBtn).setVisibility(View.GONE);
            keywordEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                    // Soft keyboards report IME_ACTION_SEARCH with a null event, while hardware
                    // keys send Enter with an event, so both are accepted. Returning true consumes
                    // the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        InputUtil.hideKeyboard(tv);
                        if (onArticleSearchListener != null) {
                            onArticleSearchListener.doSearch(tv.getText().toString(), ArticleListHeadHolder.this);
                        }
                        return true;
                    }
                    return false;
                }
            });
            view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing goes through doSearch with null, not "", so the listener can tell a
                    // reset apart from a search.
                    keywordEt.setText("");
                    InputUtil.hideKeyboard(keywordEt);
                    if (onArticleSearchListener != null) {
                        onArticleSearchListener.doSearch(null, ArticleListHeadHolder.this);
                    }
                }
            });
        }
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView contentTv;

        ArticleHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_article_list_title);
            contentTv = itemView.findViewById(R.id.item_article_list_content);
        }
    }

    /**
     * The footer layout is bound as it is; no views are looked up.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
