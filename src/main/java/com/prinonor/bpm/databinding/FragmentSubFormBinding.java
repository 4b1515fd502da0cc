/*
 * Holds typed references to the fragment_sub_form view tree: a ConstraintLayout root, a
 * CustomProgressLayout, a RecyclerView and a plain View. Both inflate overloads build the tree
 * from the layout resource and then call bind. bind can also be called on a tree that already
 * exists. It looks up each child by id and calls the private constructor only after all three
 * lookups succeed, so a returned instance never has a null field.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * binding layout fragment_sub_form.xml
 */
public final class FragmentSubFormBinding implements ViewBinding {
    /**
     * Root of the bound tree. getRoot returns this same object, for example as the view a fragment
     * shows.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final CustomProgressLayout customProgressLayout;

    public final RecyclerView formRecycleview;

    public final View toolbarDivider;

    private FragmentSubFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomProgressLayout customProgressLayout, @NonNull RecyclerView formRecycleview,
            @NonNull View toolbarDivider) {
        this.rootView = rootView;
        this.customProgressLayout = customProgressLayout;
        this.formRecycleview = formRecycleview;
        this.toolbarDivider = toolbarDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the root's layout params come from the
        // parent but attaching stays under this method's control. If attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.fragment_sub_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubFormBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block, and id still holds the id just
        // tried. If customProgressLayout is found but form_recycleview is not, id is
        // R.id.form_recycleview and the message below ends in id/form_recycleview.
        missingId: {
            id = R.id.customProgressLayout;
            CustomProgressLayout customProgressLayout = rootView.findViewById(id);
            if (customProgressLayout == null) {
                break missingId;
            }

            id = R.id.form_recycleview;
            RecyclerView formRecycleview = rootView.findViewById(id);
            if (formRecycleview == null) {
                break missingId;
            }

            id = R.id.toolbarDivider;
            View toolbarDivider = rootView.findViewById(id);
            if (toolbarDivider == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException
            // even when every child was found.
            return new FragmentSubFormBinding((ConstraintLayout) rootView, customProgressLayout, formRecycleview,
                    toolbarDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
