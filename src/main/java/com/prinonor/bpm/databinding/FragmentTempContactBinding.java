/*
 * Binds the fragment_temp_contact layout: a LinearLayout root and fifteen child views of several
 * types, including an AppCompatButton, two EditTexts, RelativeLayouts, a LinearLayout, a
 * RecyclerView and seven TextViews. Callers get an instance from inflate, which creates the tree
 * and may attach it, or from bind on a tree they already hold. bind checks all fifteen children in
 * a fixed order and throws a NullPointerException naming the first id it cannot resolve. It calls
 * the private constructor only after every check passes. After that, each field is final and
 * refers into the same tree as the root.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * binding layout fragment_temp_contact.xml
 */
public final class FragmentTempContactBinding implements ViewBinding {
    /**
     * Root of the bound tree. Every public field below was found by searching beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btAdd;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final RelativeLayout rl1;

    @NonNull
    public final RelativeLayout rlAdd;

    /**
     * Declared as a LinearLayout, so the view with id rl_empty must be a LinearLayout for bind to
     * succeed.
     */
    @NonNull
    public final LinearLayout rlEmpty;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final View toolbarDivider;

    @NonNull
    public final TextView tvBatch;

    @NonNull
    public final TextView tvInfo0;

    @NonNull
    public final TextView tvInfo01;

    @NonNull
    public final TextView tvInfo1;

    @NonNull
    public final TextView tvInfo2;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    /**
     * Private, so the only way to get an instance is through bind with all fifteen children
     * present.
     */
    private FragmentTempContactBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btAdd,
            @NonNull EditText etName, @NonNull EditText etPhone, @NonNull RelativeLayout rl1,
            @NonNull RelativeLayout rlAdd, @NonNull LinearLayout rlEmpty, @NonNull RecyclerView rvList,
            @NonNull View toolbarDivider, @NonNull TextView tvBatch, @NonNull TextView tvInfo0,
            @NonNull TextView tvInfo01, @NonNull TextView tvInfo1, @NonNull TextView tvInfo2, @NonNull TextView tvName,
            @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.btAdd = btAdd;
        this.etName = etName;
        this.etPhone = etPhone;
        this.rl1 = rl1;
        this.rlAdd = rlAdd;
        this.rlEmpty = rlEmpty;
        this.rvList = rvList;
        this.toolbarDivider = toolbarDivider;
        this.tvBatch = tvBatch;
        this.tvInfo0 = tvInfo0;
        this.tvInfo01 = tvInfo01;
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTempContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTempContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the parent only supplies layout params. Attaching happens
        // below when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_temp_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTempContactBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order shown, and each sets id before searching. If bt_add,
        // et_name and et_phone exist but rl_1 does not, the exception ends in id/rl_1 and the
        // remaining eleven ids are never searched.
        missingId: {
            id = R.id.bt_add;
            // findViewById is generic, so this assignment casts. A view under bt_add that is not
            // an AppCompatButton throws ClassCastException rather than leaving a null.
            AppCompatButton btAdd = rootView.findViewById(id);
            if (btAdd == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.rl_1;
            RelativeLayout rl1 = rootView.findViewById(id);
            if (rl1 == null) {
                break missingId;
            }

            id = R.id.rl_add;
            RelativeLayout rlAdd = rootView.findViewById(id);
            if (rlAdd == null) {
                break missingId;
            }

            id = R.id.rl_empty;
            LinearLayout rlEmpty = rootView.findViewById(id);
            if (rlEmpty == null) {
                break missingId;
            }

            // Resource names are case-sensitive, so rv_List is looked up exactly as written, with
            // a capital L.
            id = R.id.rv_List;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.toolbarDivider;
            View toolbarDivider = rootView.findViewById(id);
            if (toolbarDivider == null) {
                break missingId;
            }

            id = R.id.tv_batch;
            TextView tvBatch = rootView.findViewById(id);
            if (tvBatch == null) {
                break missingId;
            }

            id = R.id.tv_info_0;
            TextView tvInfo0 = rootView.findViewById(id);
            if (tvInfo0 == null) {
                break missingId;
            }

            // The id tv_info_0_1 is stored in the field tvInfo01.
            id = R.id.tv_info_0_1;
            TextView tvInfo01 = rootView.findViewById(id);
            if (tvInfo01 == null) {
                break missingId;
            }

            id = R.id.tv_info_1;
            TextView tvInfo1 = rootView.findViewById(id);
            if (tvInfo1 == null) {
                break missingId;
            }

            id = R.id.tv_info_2;
            TextView tvInfo2 = rootView.findViewById(id);
            if (tvInfo2 == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException even with
            // all fifteen children found.
            return new FragmentTempContactBinding((LinearLayout) rootView, btAdd, etName, etPhone, rl1, rlAdd,
                    rlEmpty, rvList, toolbarDivider, tvBatch, tvInfo0, tvInfo01, tvInfo1, tvInfo2, tvName, tvPhone);
        }
        // getResourceName returns the package:type/entry form, so the message names the absent
        // view, for example ending in id/tv_phone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
