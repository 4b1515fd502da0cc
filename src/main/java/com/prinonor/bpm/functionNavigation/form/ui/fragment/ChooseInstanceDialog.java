/*
 * Hosts a caller-supplied fragment inside a bottom sheet dialog that opens fully expanded at three
 * quarters of the screen height. setFragment must be called before the dialog shows. onCreateView
 * then inflates the container, sizes it and adds the fragment to R.id.content. onCreateDialog sets
 * up the sheet behavior once the dialog appears. onDismiss closes the soft keyboard when a height
 * comparison suggests it is open.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prinonor.bpm.R;

public class ChooseInstanceDialog extends BottomSheetDialogFragment {
    private Fragment fragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_instance, null, false);
        //关键：设置该布局的高度H  0.75H
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height comes from the display's pixel height: for example, 1920 px gives (int)
        // 1440.0 = 1440 px. The width fills the parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.75));
        contentView.setLayoutParams(params);

        // Adding only when R.id.content has no fragment yet keeps a second copy from being put
        // into the same container.
        if (fragment != null && getChildFragmentManager().findFragmentById(R.id.content) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content, fragment)
                    .commit();
        }
        // Recreated by the system (e.g. rotated), the dialog no longer has the fragment it was
        // given, nor that fragment its field model and dismiss listener, so it closes.
        if (fragment == null) {
            dismiss();
        }
        return contentView;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference after the view is gone means any later onCreateView on this same
        // instance takes the dismiss branch above.
        fragment = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The design_bottom_sheet frame is looked up inside the show listener, once the
                // BottomSheetDialog is on screen, and its BottomSheetBehavior is taken from it.
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // This uses the same 75% figure as the content height, so the peek position lines
                // up with the inflated layout.
                int peekHeight = (int) (dm.heightPixels * 0.75);
                behavior.setPeekHeight(peekHeight);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Swiping the sheet fully down reaches STATE_HIDDEN. Dismissing there ties
                        // hiding the sheet to closing the dialog fragment.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
                // Opening in the expanded state skips the collapsed peek position.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the dialog window draw the system bar backgrounds. The flag exists only from
            // API 21, hence the version check.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is closed before super.onDismiss tears the dialog down. toggleSoftInput is
        // called only when isSoftShowing reports true.
        if(isSoftShowing()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
        super.onDismiss(dialog);
    }

    /**
     * 判断软键盘是否显示
     */
    private boolean isSoftShowing() {
        if(getActivity() == null) return false;
        //获取当前屏幕的大小
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The comparison uses integer math: with a decor height of 1800 the threshold is 1200, so
        // a visible bottom of 1100 counts as keyboard shown and 1700 does not. With no activity it
        // reports false.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
