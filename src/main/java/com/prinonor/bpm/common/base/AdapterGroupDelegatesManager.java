/*
 * Keeps a registry of group delegates keyed by integer view type and routes RecyclerView's steps
 * to them. getItemViewType asks each delegate in turn whether it handles a group and child
 * position. onCreateViewHolder builds a holder from the delegate stored under that type.
 * onBindViewHolder looks that delegate up again to bind data. Delegates must be added before any
 * lookup, and a fallback delegate, when set, answers for positions and types that nothing
 * registered claims.
 */
package com.prinonor.bpm.common.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public class AdapterGroupDelegatesManager<T> {
    // view type reserved for the fallback delegate
    private static final int FALLBACK_DELEGATE_VIEW_TYPE = Integer.MAX_VALUE - 1;

    /**
     * Used only when no registered delegate matches; while it is null, unmatched positions and
     * unknown view types end in a NullPointerException.
     */
    private AdapterGroupDelegate<T> fallbackDelegate;
    /**
     * Package-visible, so same-package code can change the registry without the reserved-type and
     * duplicate checks in addDelegate. SparseArrayCompat keeps keys in ascending order, which sets
     * the order in which delegates are asked.
     */
    SparseArrayCompat<AdapterGroupDelegate<T>> delegates = new SparseArrayCompat<>();

    public AdapterGroupDelegatesManager<T> addDelegate(AdapterGroupDelegate<T> delegate) {
        // algorithm could be improved since there could be holes,
        // but it's very unlikely that we reach Integer.MAX_VALUE and run out of unused indexes
        int viewType = delegates.size();
        // Starts at the current count and walks upward to the first free key. Example: with
        // delegates at 0 and 2 the count is 2, key 2 is taken, so the new delegate gets 3.
        while (delegates.get(viewType) != null) {
            viewType++;

            // Checked after each step, so the search stops before it can hand out the value
            // reserved for the fallback.
            if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) {
                throw new IllegalArgumentException(
                        "Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate.");
            }
        }

        return addDelegate(viewType, false, delegate);
    }

    public AdapterGroupDelegatesManager<T> addDelegate(int viewType, boolean allowReplacingDelegate, AdapterGroupDelegate<T> delegate) {
        Objects.requireNonNull(delegate, "AdapterDelegate is null!");

        if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) {
            throw new IllegalArgumentException("The view type = "
                    + FALLBACK_DELEGATE_VIEW_TYPE
                    + " is reserved for fallback adapter delegate (see setFallbackDelegate() ). Please use another view type.");
        }

        if (!allowReplacingDelegate && delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An AdapterDelegate is already registered for the viewType = " 
                    + viewType
                    + ". Already registered AdapterDelegate is " 
                    + delegates.get(viewType));
        }

        delegates.put(viewType, delegate);

        return this;
    }

    public int getItemViewType(@NonNull T items, int groupPosition, int childPosition) {
        Objects.requireNonNull(items, "Items datasource is null!");

        int delegatesCount = delegates.size();
        // Asks delegates in ascending view-type order and returns the first match, so when two
        // delegates accept the same position the one with the lower view type wins.
        for (int i = 0; i < delegatesCount; i++) {
            AdapterGroupDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(items, groupPosition, childPosition)) {
                return delegates.keyAt(i);
            }
        }

        if (fallbackDelegate != null) {
            return FALLBACK_DELEGATE_VIEW_TYPE;
        }

        // Reached only with no match and no fallback; the message shows the child position, which
        // is -1 for a group row.
        throw new NullPointerException(
                "No AdapterDelegate added that matches position="
                        + childPosition
                        + " in data source");
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterGroupDelegate<T> delegate = getDelegateForViewType(viewType);

        if (delegate == null) {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
        }

        // The delegate also receives the view type, so a delegate registered under several types,
        // or the fallback given the reserved type, can build different holders.
        RecyclerView.ViewHolder viewHolder = delegate.onCreateViewHolder(parent, viewType);

        if (viewHolder == null) {
            throw new NullPointerException(
                    "ViewHolder returned from AdapterDelegate "
                            + delegate
                            + " for ViewType =" 
                            + viewType
                            + " is null!");
        }

        return viewHolder;
    }

    public AdapterGroupDelegate<T> getDelegateForViewType(int viewType) {
        AdapterGroupDelegate<T> delegate = delegates.get(viewType);

        // Any type without a registered delegate resolves to the fallback when one is set,
        // otherwise to null, which the callers in this class turn into a NullPointerException.
        return delegate == null ? fallbackDelegate != null ? fallbackDelegate : null : delegate;
    }

    public void onBindViewHolder(@NonNull T items, int groupPosition, int childPosition, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        // Takes the type the holder was created with, so the holder must come from this manager's
        // onCreateViewHolder.
        AdapterGroupDelegate<T> delegate = getDelegateForViewType(holder.getItemViewType());

        if (delegate == null) {
            throw new NullPointerException(
                    "No delegate found for item at position = "
                            + childPosition
                            + " for viewType = " 
                            + holder.getItemViewType());
        }

        delegate.onBindViewHolder(items, groupPosition, childPosition, holder, payloads);
    }

    /**
     * Looks up the caller-given view type instead of the holder's, but the error message still
     * reports the holder's own type, which can differ.
     */
    public void onBindViewHolder(@NonNull T items, int groupPosition, int childPosition, int viewType, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        AdapterGroupDelegate<T> delegate = getDelegateForViewType(viewType);

        if (delegate == null) {
            throw new NullPointerException(
                    "No delegate found for item at position = "
                            + childPosition
                            + " for viewType = "
                            + holder.getItemViewType());
        }

        delegate.onBindViewHolder(items, groupPosition, childPosition, holder, payloads);
    }

    /**
     * Same lookup as the overload above; only the position of viewType in the parameter list
     * differs.
     */
    public void onBindViewHolder(@NonNull T items, int groupPosition, int childPosition, @NonNull RecyclerView.ViewHolder holder, int viewType, @Nullable List<Object> payloads) {
        AdapterGroupDelegate<T> delegate = getDelegateForViewType(viewType);

        if (delegate == null) {
            throw new NullPointerException(
                    "No delegate found for item at position = " 
                            + childPosition 
                            + " for viewType = "
                            + holder.getItemViewType());
        }

        delegate.onBindViewHolder(items, groupPosition, childPosition, holder, payloads);
    }
}
