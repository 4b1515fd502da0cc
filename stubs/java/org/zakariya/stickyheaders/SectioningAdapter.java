// Stand-in for zakariya stickyheaders: a RecyclerView adapter laid out as sections of header, items and footer.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    /**
     * Only three kinds of row exist here, and a section takes exactly its header, its items and
     * its footer in adapter positions; the library's SectioningAdapter also has a ghost-header
     * kind, with an adapter position of its own for each header, which its sticky header layout
     * manager uses.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One section's place in the adapter: its first adapter position, whether it shows a header
     * and a footer, and how many items it shows (none while collapsed).
     */
    private static class Section {
        int adapterPosition;
        boolean hasHeader;
        boolean hasFooter;
        int numberOfItems;

        int length() {
            return (hasHeader ? 1 : 0) + numberOfItems + (hasFooter ? 1 : 0);
        }
    }

    private List<Section> sections;
    private int totalItemCount;
    private final HashMap<Integer, Boolean> collapsedSections = new HashMap<>();

    public SectioningAdapter() {
        // Any change reported to RecyclerView also drops the cached section index, so the next
        // query reads the sections again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                sections = null;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                sections = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                sections = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                sections = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                sections = null;
            }
        });
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    private List<Section> getSections() {
        if (sections == null) {
            List<Section> list = new ArrayList<>();
            int position = 0;
            for (int s = 0, n = getNumberOfSections(); s < n; s++) {
                Section section = new Section();
                section.adapterPosition = position;
                section.hasHeader = doesSectionHaveHeader(s);
                section.hasFooter = doesSectionHaveFooter(s);
                section.numberOfItems = isSectionCollapsed(s) ? 0 : getNumberOfItemsInSection(s);
                position += section.length();
                list.add(section);
            }
            sections = list;
            totalItemCount = position;
        }
        return sections;
    }

    public int getSectionForAdapterPosition(int adapterPosition) {
        List<Section> list = getSections();
        for (int s = 0; s < list.size(); s++) {
            Section section = list.get(s);
            if (adapterPosition >= section.adapterPosition && adapterPosition < section.adapterPosition + section.length()) {
                return s;
            }
        }
        throw new IndexOutOfBoundsException("adapterPosition " + adapterPosition + " is in no section");
    }

    public boolean isSectionCollapsed(int sectionIndex) {
        Boolean collapsed = collapsedSections.get(sectionIndex);
        return collapsed != null && collapsed;
    }

    /**
     * Hides (or shows again) the items of a section; its header and footer stay.
     */
    public void setSectionIsCollapsed(int sectionIndex, boolean collapsed) {
        if (isSectionCollapsed(sectionIndex) == collapsed) {
            return;
        }
        Section section = getSections().get(sectionIndex);
        int firstItem = section.adapterPosition + (section.hasHeader ? 1 : 0);
        collapsedSections.put(sectionIndex, collapsed);
        sections = null;
        if (collapsed) {
            notifyItemRangeRemoved(firstItem, section.numberOfItems);
        } else {
            notifyItemRangeInserted(firstItem, getNumberOfItemsInSection(sectionIndex));
        }
    }

    public void notifyAllSectionsDataSetChanged() {
        sections = null;
        notifyDataSetChanged();
    }

    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        Section section = getSections().get(sectionIndex);
        if (itemIndex < 0 || itemIndex >= section.numberOfItems) {
            throw new IndexOutOfBoundsException("itemIndex " + itemIndex + " is not shown in section " + sectionIndex);
        }
        notifyItemChanged(section.adapterPosition + (section.hasHeader ? 1 : 0) + itemIndex);
    }

    @Override
    public int getItemCount() {
        getSections();
        return totalItemCount;
    }

    /**
     * The low byte holds the kind (header, item or footer); for items the bits above it hold the
     * item's user type.
     */
    @Override
    public int getItemViewType(int position) {
        int s = getSectionForAdapterPosition(position);
        Section section = sections.get(s);
        int offset = position - section.adapterPosition;
        if (section.hasHeader && offset == 0) {
            return TYPE_HEADER;
        }
        int itemIndex = offset - (section.hasHeader ? 1 : 0);
        if (itemIndex < section.numberOfItems) {
            return (getSectionItemUserType(s, itemIndex) << 8) | TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int userType = viewType >> 8;
        switch (viewType & 0xFF) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, userType);
            case TYPE_ITEM:
                return onCreateItemViewHolder(parent, userType);
            default:
                return onCreateFooterViewHolder(parent, userType);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int s = getSectionForAdapterPosition(position);
        Section section = sections.get(s);
        int viewType = holder.getItemViewType();
        int userType = viewType >> 8;
        switch (viewType & 0xFF) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, s, userType);
                break;
            case TYPE_ITEM:
                onBindItemViewHolder((ItemViewHolder) holder, s, position - section.adapterPosition - (section.hasHeader ? 1 : 0), userType);
                break;
            default:
                onBindFooterViewHolder((FooterViewHolder) holder, s, userType);
                break;
        }
    }
}
