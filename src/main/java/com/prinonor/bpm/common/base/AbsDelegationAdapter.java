package com.prinonor.bpm.common.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * T is the whole data source given to every delegate, not one row. getItemCount is left to
 * subclasses.
 */
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter {
    protected T items;
    protected AdapterDelegatesManager<T> delegatesManager;

    /**
     * Creates and initializes an {@code AbsDelegationAdapter} using
     * {@link AdapterDelegatesManager}
     */
    @SuppressWarnings("WeakerAccess")
    public AbsDelegationAdapter() {
        this(new AdapterDelegatesManager<T>());
    }

    /**
     * Creates an {@code AbsDelegationAdapter} with a {@link AdapterDelegatesManager} instance
     * that will handles view type to delegate mapping.
     *
     * @param delegatesManager the {@link AdapterDelegatesManager} instance, cannot be {@code null}
     */
    @SuppressWarnings("WeakerAccess")
    public AbsDelegationAdapter(@NonNull AdapterDelegatesManager<T> delegatesManager) {
        // Fails at construction instead of at the first layout pass.
        Objects.requireNonNull(delegatesManager, "AdapterDelegatesManager is null");
        this.delegatesManager = delegatesManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //noinspection unchecked
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Payloads are null on this path, so delegates must accept null, not only an empty list.
        delegatesManager.onBindViewHolder(items, position, holder, null);
    }

    @Override @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    public T getItems() {
        return items;
    }

    /**
     * Replaces the reference only. The caller must notify the adapter afterwards.
     */
    public void setItems(T items) {
        //noinspection NullableProblems
        this.items = items;
    }
}
