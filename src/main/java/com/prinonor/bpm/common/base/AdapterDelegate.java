package com.prinonor.bpm.common.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * An AdapterDelegate is responsible for providing the {@link ViewHolder} and binding it to
 * the data inside the {@link RecyclerView.Adapter}.
 *
 * An AdapterDelegate is essentially part of an {@link AbsDelegationAdapter} making it easy
 * to flexibly add multiple view types and to group the provision of the view holder and binding
 * the data together in one place. It is also possible to outsource each AdapterDelegate into
 * a separate class, making your code easy to test and allowing it to be re-used for multiple
 * {@link RecyclerView.Adapter} implementations, to separate generic from specific logic and
 * to clean-up the code of the adapter itself.
 *
 * @param <T> The type that will be passed to the method {@link #isForViewType(Object, int)},
 *            you can pass create a super class or interface and make it implemented by all your
 *            items that should be rendered in the {@link RecyclerView}.
 */
public interface AdapterDelegate<T> {

    /**
     * This method will be called to inflate the {@link ViewHolder} associated
     * with the view type, that is provided by this {@link AdapterDelegate} instance.
     *
     * In this method inflate your layout XML, construct a {@link ViewHolder}, perform
     * all kinds of view lookups, set tags and/or listeners and return the constructed
     * {@link ViewHolder}.
     *
     * @param parent The {@link ViewGroup}, that is managing your {@link ViewHolder},
     *               this is used for inflating your layout.
     *
     * @return       The {@link ViewHolder} to manage your views for the view type
     *               provided by this {@link AdapterDelegate}.
     */
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    /**
     * This method will be called to bind the managed data to your {@link ViewHolder view holder},
     * managed by this {@link AdapterDelegate} instance.
     *
     * In this method cast the given {@link ViewHolder}, bind your view to the data and set
     * all your customizations.
     *
     * @param items The datasource of the {@link RecyclerView.Adapter}.
     * @param position The {@link RecyclerView.ViewHolder}'s position.
     * @param holder The {@link RecyclerView.ViewHolder} that should displays the data. This
     *               is guaranteed to be a view holder that has been returned before by
     *               {@link #onCreateViewHolder(ViewGroup)}.
     * @param payloads A non-null list, merged from all invocations to notifyItemChanged with the
     *                 same position. If the payload list is empty, either there was no payload in
     *                 notify* calls, or you've overridden  <pre>getChangePayload</pre> in your
     *                 callback and returned <pre>null</pre>. the payload list returned has been
     *                 merged from <pre>getChangePayload(oldItem, newItem)</pre> of the old item
     *                 and new item.
     *
     */
    void onBindViewHolder(@NonNull T items, int position,
                          @NonNull RecyclerView.ViewHolder holder,
                          @Nullable List<Object> payloads);

    /**
     * Called to check whether this {@link AdapterDelegate} is responsible to
     * display data for a particular position.
     *
     * @param item The datasource of the {@link RecyclerView.Adapter}
     * @param position The {@link RecyclerView.ViewHolder}'s position to query whether
     *                 this {@link AdapterDelegate} is responsible for it.
     * @return true, if this {@link AdapterDelegate} is responsible for the
     *         given position, otherwise return false.
     */
    boolean isForViewType(@NonNull T item, int position);

    void destroy();
}
