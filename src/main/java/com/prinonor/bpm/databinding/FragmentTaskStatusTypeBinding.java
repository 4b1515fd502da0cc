/*
 * Binds the fragment_task_status_type layout: a RelativeLayout root with four TextViews, a
 * CustomProgressLayout, a RecyclerView and a LinearLayout. The inflate overloads build the tree
 * from the layout resource and may attach it to a parent before handing it to bind. bind looks up
 * the six children by id in a fixed order, throws on the first one missing, and constructs the
 * holder only when every lookup succeeds. Its fields and lookups match the project binding except
 * that add_status replaces add_project.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * binding layout fragment_task_status_type.xml
 */
public final class FragmentTaskStatusTypeBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addStatus;

    @NonNull
    public final TextView closeBtn;

    @NonNull
    public final CustomProgressLayout progressLayout;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleContent;

    /**
     * Private constructor, reached only from bind once all six children are found.
     */
    private FragmentTaskStatusTypeBinding(@NonNull RelativeLayout rootView, @NonNull TextView addStatus,
            @NonNull TextView closeBtn, @NonNull CustomProgressLayout progressLayout,
            @NonNull RecyclerView recycleView, @NonNull TextView title, @NonNull LinearLayout titleContent) {
        this.rootView = rootView;
        this.addStatus = addStatus;
        this.closeBtn = closeBtn;
        this.progressLayout = progressLayout;
        this.recycleView = recycleView;
        this.title = title;
        this.titleContent = titleContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskStatusTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the caller gets a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskStatusTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the parent is consulted only for layout params. Adding the
        // view happens below and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.fragment_task_status_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskStatusTypeBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id holding the lookup that returned null, so the exception names the
        // first absent view. If add_status is missing, the remaining five ids are never searched.
        missingId: {
            id = R.id.add_status;
            // findViewById is generic, so the assignment casts. A view under add_status of another
            // type throws ClassCastException.
            TextView addStatus = rootView.findViewById(id);
            if (addStatus == null) {
                break missingId;
            }

            id = R.id.close_btn;
            TextView closeBtn = rootView.findViewById(id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            CustomProgressLayout progressLayout = rootView.findViewById(id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = rootView.findViewById(id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_content;
            LinearLayout titleContent = rootView.findViewById(id);
            if (titleContent == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new FragmentTaskStatusTypeBinding((RelativeLayout) rootView, addStatus, closeBtn, progressLayout,
                    recycleView, title, titleContent);
        }
        // The integer id is converted to its full resource name so the message ends in, for
        // example, id/title_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
