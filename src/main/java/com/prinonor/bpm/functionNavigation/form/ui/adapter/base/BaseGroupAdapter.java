/*
 * Holds the items behind a sticky-header sectioning adapter and offers add, remove and replace
 * helpers that notify the adapter of each change. After onDestroy the list is null, so any later
 * call to the other helpers throws.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class BaseGroupAdapter<M> extends SectioningAdapter {

    protected List<M> items = new ArrayList<>();

    public void onDestroy() {
        if (items != null) {
            items.clear();
        }
        items = null;
    }

    public void add(M item) {
        if (item != null) {
            items.add(item);
            // indexOf returns the first equal element, so when the item is already present the
            // notified position can come before the appended one.
            notifyItemInserted(items.indexOf(item));
        }
    }

    public void add(int position, M item) {
        // The position must be between 0 and the current size, or the list throws.
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(Collection<? extends M> item) {
        if (item != null) {
            items.addAll(item);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<M> item) {
        items.addAll(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(M item) {
        if (items.contains(item)) {
            int position = items.indexOf(item);
            items.remove(item);
            notifyItemRemoved(position);
        }
    }

    public void set(List<M> items) {
        // Copying is skipped when given the list already held, since clearing it would empty both,
        // or when given null; the adapter is notified either way.
        if (this.items != items && items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        // Positions at or past the end return null; a negative position is not checked and throws.
        if (items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    public List<M> getItems() {
        return items;
    }
}
