/*
 * Keeps delegates in a sparse array keyed by view type. A RecyclerView adapter is expected to call
 * three methods in turn: getItemViewType asks each delegate about a position, onCreateViewHolder
 * creates the holder for the type it returned, and onBindViewHolder binds using the type stored on
 * that holder. Every delegate must be added before the adapter asks for types, because all three
 * methods look in the same array.
 */
package com.prinonor.bpm.common.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * Maps int view types to delegates for a flat list. As in AdapterGroupDelegatesManager, view types
 * are assigned from size() upwards, and the first matching delegate in ascending view-type order
 * wins.
 */
public class AdapterDelegatesManager<T> {
    // view type kept free, as in AdapterGroupDelegatesManager
    private static final int FALLBACK_DELEGATE_VIEW_TYPE = Integer.MAX_VALUE - 1;

    /**
     * SparseArrayCompat keeps its keys sorted, so index i in valueAt and keyAt follows ascending
     * view type order.
     */
    SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();

    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
        // The search starts at the current count and moves up past taken types. With types {0, 1}
        // the new type is 2; with {0, 2}, size 2 is taken, so it becomes 3.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;

            // Stops before reaching the reserved type, since no free type is left below it.
            if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) {
                throw new IllegalArgumentException(
                        "Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate.");
            }
        }

        return addDelegate(viewType, false, delegate);
    }

    /**
     * With allowReplacingDelegate set to true, a delegate already on viewType is overwritten
     * without error; otherwise a duplicate throws.
     */
    public AdapterDelegatesManager<T> addDelegate(int viewType, boolean allowReplacingDelegate, @NonNull AdapterDelegate<T> delegate) {
        Objects.requireNonNull(delegate, "AdapterDelegate is null!");

        if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) {
            throw new IllegalArgumentException("The view type = "
                    + FALLBACK_DELEGATE_VIEW_TYPE
                    + " is reserved. Please use another view type.");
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

    /**
     * Checks delegates one by one, so the cost grows with the number of delegates. Position and
     * items are passed unchanged to isForViewType.
     */
    public int getItemViewType(@NonNull T items, int position) {
        Objects.requireNonNull(items, "Items datasource is null!");

        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            AdapterDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }

        // A position that no delegate claims ends in a NullPointerException, not in a default
        // type.
        throw new NullPointerException(
                "No AdapterDelegate added that matches position="
                        + position
                        + " in data source");
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterDelegate<T> delegate = getDelegateForViewType(viewType);

        if (delegate == null) {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
        }

        // The delegate must return a holder; a null result throws, naming the delegate and the
        // type.
        RecyclerView.ViewHolder viewHolder = delegate.onCreateViewHolder(parent);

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

    @Nullable
    public AdapterDelegate<T> getDelegateForViewType(int viewType) {
        return delegates.get(viewType);
    }

    /**
     * payloads may be null and reach the delegate as they are.
     */
    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List payloads) {
        // Chooses by the type the holder was created with, not by querying the data again.
        AdapterDelegate<T> delegate = getDelegateForViewType(holder.getItemViewType());

        if (delegate == null) {
            throw new NullPointerException(
                    "No delegate found for item at position = "
                            + position
                            + " for viewType = "
                            + holder.getItemViewType());
        }

        //noinspection unchecked
        delegate.onBindViewHolder(items, position, holder, payloads);
    }
}
