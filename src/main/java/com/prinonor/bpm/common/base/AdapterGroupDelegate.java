package com.prinonor.bpm.common.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Two-level counterpart of AdapterDelegate. A row is addressed by groupPosition plus
 * childPosition, and childPosition is -1 for the group row itself, so check for -1 before indexing
 * a child list. onCreateViewHolder receives the viewType because one delegate can be returned for
 * more than one type: AdapterGroupDelegatesManager hands its fallback delegate every type that has
 * no registration of its own. payloads may be null; the manager passes it through unchanged.
 */
public interface AdapterGroupDelegate<T> {

    /**
     * This method will be called to inflate the {@link ViewHolder} associated
     * with the view type, that is provided by this {@link AdapterGroupDelegate} instance.
     *
     * In this method inflate your layout XML, construct a {@link ViewHolder}, perform
     * all kinds of view lookups, set tags and/or listeners and return the constructed
     * {@link ViewHolder}.
     *
     * @param parent The {@link ViewGroup}, that is managing your {@link ViewHolder},
     *               this is used for inflating your layout.
     *
     * @return       The {@link ViewHolder} to manage your views for the view type
     *               provided by this {@link AdapterGroupDelegate}.
     */
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * This method will be called to bind the managed data to your {@link ViewHolder view holder},
     * managed by this {@link AdapterGroupDelegate} instance.
     *
     * In this method cast the given {@link ViewHolder}, bind your view to the data and set
     * all your customizations.
     *
     * @param item The datasource of the {@link RecyclerView.Adapter}.
     * @param groupPosition The {@link RecyclerView.ViewHolder}'s group position.
     * @param childPosition The {@link RecyclerView.ViewHolder}'s position within its group. If
     * the selected position is a group, then the child position value is -1.
     * @param holder The {@link RecyclerView.ViewHolder} that should displays the data. This
     *               is guaranteed to be a view holder that has been returned before by
     *               {@link #onCreateViewHolder(ViewGroup, int)}.
     * @param payloads A non-null list, merged from all invocations to notifyItemChanged with the
     *                 same position. If the payload list is empty, either there was no payload in
     *                 notify* calls, or you've overridden  <pre>getChangePayload</pre> in your
     *                 callback and returned <pre>null</pre>. the payload list returned has been
     *                 merged from <pre>getChangePayload(oldItem, newItem)</pre> of the old item
     *                 and new item.
     *
     */
    void onBindViewHolder(@NonNull T item, int groupPosition, int childPosition,
                          @NonNull RecyclerView.ViewHolder holder,
                          @Nullable List<Object> payloads);

    /**
     * Called to check whether this {@link AdapterGroupDelegate} is responsible to
     * display data for a particular position.
     *
     * @param item The datasource of the {@link RecyclerView.Adapter}
     * @param groupPosition The {@link RecyclerView.ViewHolder}'s group position.
     * @param childPosition The {@link RecyclerView.ViewHolder}'s position within its group. If
     * the selected position is a group, then the child position value is -1.
     *
     * @return true, if this {@link AdapterGroupDelegate} is responsible for the
     *         given position, otherwise return false.
     */
    boolean isForViewType(@NonNull T item, int groupPosition, int childPosition);

    /**
     * Called when the AdapterDelegateManager destroy
     */
    void destroy();
}
