package com.prinonor.bpm.common.base;

import androidx.annotation.NonNull;

/**
 * Adapter delegate used for adding as a fall back when no other adapter delegate can be used for a view type
 */
public abstract class AbsFallbackAdapterDelegate<T> implements AdapterDelegate<T> {

    /**
     * Claims every position regardless of the data. It is meant to catch whatever no other
     * delegate takes.
     */
    @Override
    public boolean isForViewType(@NonNull T items, int position) {
        return true;
    }
}
