/*
 * Binds the fragment_task_project layout: a RelativeLayout root containing four TextViews, a
 * CustomProgressLayout, a RecyclerView and a LinearLayout. inflate turns the layout resource into
 * a view tree, optionally adds it to a parent, then passes it to bind. bind resolves the six
 * children by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. It constructs the holder only when all six are present, so every field of a returned
 * instance is set and final.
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
 * binding layout fragment_task_project.xml
 */
public final class FragmentTaskProjectBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addProject;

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
     * Private, so only bind creates instances, after every lookup has succeeded.
     */
    private FragmentTaskProjectBinding(@NonNull RelativeLayout rootView, @NonNull TextView addProject,
            @NonNull TextView closeBtn, @NonNull CustomProgressLayout progressLayout,
            @NonNull RecyclerView recycleView, @NonNull TextView title, @NonNull LinearLayout titleContent) {
        this.rootView = rootView;
        this.addProject = addProject;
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
    public static FragmentTaskProjectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here because attachToRoot is false. The optional
        // addView below requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_task_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskProjectBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, and a null result breaks out with that id kept. If
        // add_project and close_btn exist but progressLayout does not, the exception ends in
        // id/progressLayout.
        missingId: {
            id = R.id.add_project;
            // findViewById is generic, so this assignment casts. A view under add_project that is
            // not a TextView throws ClassCastException instead of yielding null.
            TextView addProject = rootView.findViewById(id);
            if (addProject == null) {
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
            return new FragmentTaskProjectBinding((RelativeLayout) rootView, addProject, closeBtn, progressLayout,
                    recycleView, title, titleContent);
        }
        // getResourceName yields the package:type/entry form. The message therefore names the
        // missing view instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
