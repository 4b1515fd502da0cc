/*
 * Shows a list of form groups as a sectioned list with collapsible headers, built on the
 * SectioningAdapter library: each JZFormGroupData is a section and each JZFormData in its list is
 * an item row. Item view types, item view holder creation and item binding all go through a group
 * delegates manager, filled with the delegates registered in the constructor; the adapter itself
 * only builds headers and a blank footer. Fold state per section is kept in isFolds, which
 * setFormDatas seeds and header clicks flip together with the library's collapsed state. Section
 * and item counts are read from formDatas, so setFormDatas supplies everything the list draws.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegatesManager;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormAddressDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormAddressDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormButtonGroupDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormButtonGroupDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormCalendarDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormCalendarDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormDropDownListDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormDropDownListDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormEditTextDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormEditTextDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormFileDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormFileDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormListFooterDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormListHeadDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormListItemDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormMultiChoiceAndDropDownListDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormMultiChoiceAndDropDownListDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormMultipleChoiceDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormMultipleChoiceDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormPassWordDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormPassWordDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormPictureDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormPictureDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormSignatureDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormSignatureDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormSingleSelectionDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormSingleSelectionDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormTextViewDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates.FormTextViewDelegate2;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class FormGroupListAdapter extends SectioningAdapter {

    /**
     * Backing list for every section and item; getFormDatas hands out this same instance, so edits
     * made through it change what the adapter reports.
     */
    private ArrayList<JZFormGroupData> formDatas = new ArrayList<>();
    /**
     * When false, headers hide the collapse button, but a click on the header container still
     * toggles the section.
     */
    private boolean showCollapsingSectionControls;
    /**
     * Fold flag per section index; setFormDatas must have seeded an index before a header click
     * reads it, because the stored Boolean is unboxed when toggled.
     */
    private HashMap<Integer, Boolean> isFolds;
    /**
     * Resolves view types and creates and binds item holders by looking at the section and item
     * index in formDatas.
     */
    private AdapterGroupDelegatesManager<List<JZFormGroupData>> groupDelegatesManager;

    /**
     * Every delegate gets the same click listener; the single selection and text view delegates,
     * plain and 2 variants, are built without the fragment.
     */
    public FormGroupListAdapter(Fragment fragment, FragmentActivity fragmentActivity, boolean showCollapsingSectionControls, OnFormCellClickListener onFormCellClickListener) {
        this.showCollapsingSectionControls = showCollapsingSectionControls;
        formDatas = new ArrayList<>();
        groupDelegatesManager = new AdapterGroupDelegatesManager<>();
        groupDelegatesManager.addDelegate(new FormAddressDelegate(fragment, fragmentActivity, onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormCalendarDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormDropDownListDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormMultiChoiceAndDropDownListDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormEditTextDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormPassWordDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormFileDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormListHeadDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormListItemDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormListFooterDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormMultipleChoiceDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormPictureDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormSingleSelectionDelegate(fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormTextViewDelegate(fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormButtonGroupDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormSignatureDelegate(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormAddressDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormCalendarDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormDropDownListDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormMultiChoiceAndDropDownListDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormEditTextDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormPassWordDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormFileDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormMultipleChoiceDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormPictureDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormSingleSelectionDelegate2(fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormTextViewDelegate2(fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormButtonGroupDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        groupDelegatesManager.addDelegate(new FormSignatureDelegate2(fragment,fragmentActivity,onFormCellClickListener));
        // Starts empty and is filled only by setFormDatas.
        isFolds = new HashMap<>();
    }

    /**
     * Same setup with no cell click listener, so null is passed to every delegate.
     */
    public FormGroupListAdapter(Fragment fragment, FragmentActivity fragmentActivity, boolean showCollapsingSectionControls) {
        this(fragment, fragmentActivity, showCollapsingSectionControls, null);
    }

    /**
     * Copies the given groups into the adapter's own list; a null argument leaves the adapter with
     * no sections.
     */
    public void setFormDatas(List<JZFormGroupData> formGroupData) {
        formDatas.clear();
        if (formGroupData != null)
            formDatas.addAll(formGroupData);
        // Existing flags are kept, so a section that keeps its index keeps its fold flag: with 3
        // old groups and section 1 folded, loading 5 groups leaves 0 to 2 untouched and adds false
        // for 3 and 4.
        for (int i = 0; i < formDatas.size(); i++) {
            if (isFolds.get(i) == null)
                isFolds.put(i, false);
        }
    }

    /**
     * Appends to the first group only, so at least one group must already be loaded; a null or
     * empty list is ignored.
     */
    public void addSelectData(List<JZFormData> jzFormData) {
        if (jzFormData != null && jzFormData.size() > 0) {
            formDatas.get(0).getFormDataList().addAll(jzFormData);
        }
    }

    public ArrayList<JZFormGroupData> getFormDatas() {
        return formDatas;
    }

    /**
     * Flips the stored flag and applies the same value to the library's collapsed state, so false
     * becomes true in both places and the section's items are hidden.
     */
    private void onToggleSectionCollapse(int section) {
        Boolean isFold = isFolds.get(section);
        isFolds.put(section, !isFold);
        setSectionIsCollapsed(section, !isFold);
    }

    @Override
    public int getNumberOfSections() {
        return formDatas.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return formDatas.get(sectionIndex).getFormDataList().size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return !TextUtils.isEmpty(formDatas.get(sectionIndex).getGroupName());
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        // Only the last section gets a footer: with 4 sections, only index 3 does.
        return formDatas.size() - 1 == sectionIndex;
    }

    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        // The manager picks the type from the item at this section and index; the same value comes
        // back to onCreateItemViewHolder as itemUserType.
        return groupDelegatesManager.getItemViewType(formDatas, sectionIndex, itemIndex);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        // Holders returned by the delegates must extend ItemViewHolder, otherwise this cast
        // throws.
        return (ItemViewHolder) groupDelegatesManager.onCreateViewHolder(parent, itemUserType);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // All headers share this one layout; headerUserType is not used.
        View view = layoutInflater.inflate(R.layout.gourp_list__header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public SectioningAdapter.FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        // The footer is an empty 90 dp tall spacer, with the dp value converted to pixels using
        // the parent's context.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtils.dpToPixel(90, parent.getContext()));
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setLayoutParams(layoutParams);
        return new FooterViewHolder(linearLayout);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        // The delegate for itemType binds the row; no payload is passed.
        groupDelegatesManager.onBindViewHolder(formDatas, sectionIndex, itemIndex, itemType, viewHolder, null);
        JZFormData jzFormData = formDatas.get(sectionIndex).getFormDataList().get(itemIndex);
        // Items flagged for a sticky view carry their data in the sticky_header_view tag; recycled
        // views would otherwise keep the tag of a row they showed earlier, so it is cleared in the
        // other branch.
        if (jzFormData.isShowStickyView()) {
            viewHolder.itemView.setTag(R.id.sticky_header_view, jzFormData);
        } else {
            viewHolder.itemView.setTag(R.id.sticky_header_view, null);
        }
    }


    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
        JZFormGroupData formGroupData = formDatas.get(sectionIndex);
        HeaderViewHolder vh = (HeaderViewHolder) viewHolder;
        vh.textView.setText(formGroupData.getGroupName());
        // The icon follows the library's collapsed state rather than isFolds; both are changed
        // together in onToggleSectionCollapse.
        vh.updateSectionCollapseToggle(isSectionCollapsed(sectionIndex));
    }


    private class FooterViewHolder extends SectioningAdapter.FooterViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder implements View.OnClickListener {
        TextView textView;
        ImageButton collapseButton;
        LinearLayout header_container;

        HeaderViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textView);
            collapseButton = (ImageButton) view.findViewById(R.id.collapseButton);
            header_container = (LinearLayout) view.findViewById(R.id.header_container);
            // The button and the whole header container share this holder as their click handler,
            // so either one toggles the section.
            collapseButton.setOnClickListener(this);
            header_container.setOnClickListener(this);

            // Only the button is hidden; the container stays clickable.
            if (!showCollapsingSectionControls) {
                collapseButton.setVisibility(View.GONE);
            }
        }

        void updateSectionCollapseToggle(boolean isCollapsed) {
            // A collapsed section shows the expand-more icon and an expanded one shows
            // expand-less.
            int res = isCollapsed ? R.drawable.ic_expand_more_black_24dp : R.drawable.ic_expand_less_black_24dp;
            collapseButton.setImageResource(res);
        }

        @Override
        public void onClick(View v) {
            int childAdapterPosition = getAdapterPosition();
            // A negative position means the holder is not currently tied to an adapter row, so the
            // click is dropped.
            if (childAdapterPosition < 0) {
                return;
            }

            // Converts the holder's flat adapter position into a section index before toggling,
            // because isFolds and the collapsed state are keyed by section.
            int sectionIndex = getSectionForAdapterPosition(childAdapterPosition);
            onToggleSectionCollapse(sectionIndex);
            // Refreshes the icon right away from the new collapsed state instead of waiting for
            // the header to be bound again.
            updateSectionCollapseToggle(isSectionCollapsed(sectionIndex));
        }
    }
}
