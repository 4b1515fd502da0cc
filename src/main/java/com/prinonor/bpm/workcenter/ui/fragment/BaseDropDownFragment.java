package com.prinonor.bpm.workcenter.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prinonor.bpm.utils.DisplayUtil;

/**
 * Base of the task pickers shown as bottom sheets. Subclasses give the layout, find their views in
 * initView and fill them in initData; the sheet opens at getPeekHeight and is that tall.
 */
public abstract class BaseDropDownFragment extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initView(view);
        initData(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            int peekHeight = getPeekHeight();
            ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
            lp.height = peekHeight;
            bottomSheet.setLayoutParams(lp);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(peekHeight);
        }
    }

    /**
     * Height of the sheet; half the screen unless a subclass says otherwise.
     */
    public int getPeekHeight() {
        return DisplayUtil.getScreenHeight(getContext()) / 2;
    }

    public abstract int getLayoutResId();

    public abstract void initView(View view);

    public abstract void initData(View view);
}
