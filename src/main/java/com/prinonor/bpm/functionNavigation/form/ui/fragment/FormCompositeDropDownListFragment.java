/*
 * A bottom sheet for filling in one form field, with two pages: a selector and a free text input.
 * newInstance stores the field model and optional arguments. onCreateView builds both pages
 * through initData and sizes the sheet, and onStart expands it. A choice from either page goes to
 * the result listener, then the sheet dismisses, and onDismiss notifies the dismiss listener. The
 * model and both listeners live only in fields, so they must be set before the sheet is shown.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FormCompositeDropDownListFragment extends BottomSheetDialogFragment {
    private OnResultListener onResultListener;
    private JZFormFieldCellModel fieldCellModel;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    /**
     * Holds the host activity window's soft input mode. It is saved in onCreateView and put back
     * in onDestroyView.
     */
    private int activitySoftInputMode;

    public static FormCompositeDropDownListFragment newInstance(JZFormFieldCellModel fieldCellModel, Bundle args) {
        FormCompositeDropDownListFragment fragment = new FormCompositeDropDownListFragment();
        fragment.setFieldCellModel(fieldCellModel);
        // Arguments are attached only when supplied; the field model is never stored in them.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it takes effect on that
        // dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetEdit);
        // Recreated by the system (e.g. rotated), the sheet has neither the field model nor the
        // result listener, which live only in fields, so it closes instead of showing.
        if (fieldCellModel == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final View view = getView();
        // Posting waits until the view sits inside the dialog's sheet container. That container's
        // CoordinatorLayout params carry the BottomSheetBehavior used below.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                // For example, a 2000 px screen gives a 1500 px peek, matching the height set in
                // onCreateView. The state is then forced to expanded.
                int peekHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.75);
                mBottomSheetBehavior.setPeekHeight(peekHeight);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Clears the container's background so only the inflated layout's own background
                // shows.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener runs after super.onDismiss has handled the dialog closing.
        super.onDismiss(dialog);
        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), container, false);
        // Without a field model the pages are not built; onCreate has already asked for dismissal
        // in that case.
        if (fieldCellModel != null) {
            initData(itemView);
        }

        // The activity's mode is saved before it is overridden, so onDestroyView can restore it.
        // With ADJUST_NOTHING on both windows, the keyboard neither resizes nor pans the sheet.
        activitySoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        int peekHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.75);
        // A view inflated without a parent may have no layout params yet, so new ones are created;
        // otherwise only the height is changed.
        if(params == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, peekHeight));
        }else {
            params.height = peekHeight;
        }
        return itemView;
    }

    @Override
    public void onDestroyView() {
        // getActivity may already be null at this point, and the restore is then skipped.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(activitySoftInputMode);
        }
        super.onDestroyView();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Hiding the sheet by swipe closes the dialog. The null check covers a state change
            // that arrives after the dialog is gone.
            if (newState == BottomSheetBehavior.STATE_HIDDEN && getDialog() != null) {
                getDialog().dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Subclasses may return another layout, but it must still contain tabLayout and viewPager for
     * initData.
     */
    protected int getLayoutResId() {
        return R.layout.composite_drop_down_list;
    }

    private OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    protected void initData(View itemView) {
        TabLayout tabLayout = itemView.findViewById(R.id.tabLayout);
        ViewPager viewPager = itemView.findViewById(R.id.viewPager);
        // The order pages are added in fixes their tab titles: index 0 is the selector and index 1
        // the input, as getPageTitle expects.
        List<Fragment> fragments = new ArrayList<>();
        FormCompositeSelectorFragment selectorFragment = new FormCompositeSelectorFragment();
        selectorFragment.setFieldCellModel(fieldCellModel);
        selectorFragment.setOnSelectListener(new FormCompositeSelectorFragment.OnSelectListener() {
            @Override
            public void onSelect(String value) {
                if (onResultListener != null) {
                    onResultListener.onResult(value);
                }
                dismiss();
            }
        });
        fragments.add(selectorFragment);

        FormCompositeInputFragment inputFragment = new FormCompositeInputFragment();
        inputFragment.setHint("请输入" + fieldCellModel.getCaption());
        Object value = fieldCellModel.getValue();
        // The field's current value, converted with toString, becomes the input's starting text; a
        // null value leaves the input empty.
        inputFragment.setDefaultText(value == null ? null : value.toString());
        inputFragment.setOnOkBtnClickListener(new FormCompositeInputFragment.OnOkBtnClickListener() {
            @Override
            public void onClick(View v, String text) {
                if (onResultListener != null) {
                    onResultListener.onResult(text);
                }
                dismiss();
            }
        });
        fragments.add(inputFragment);
        // Using the child fragment manager ties both pages to this sheet's lifecycle.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setFieldCellModel(JZFormFieldCellModel fieldCellModel) {
        this.fieldCellModel = fieldCellModel;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onResult(String s);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    class FragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * The adapter keeps its own copy of the page list; a null list gives no pages.
         */
        private List<Fragment> fragments = new ArrayList<>();

        public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> data) {
            super(fm);
            if (data != null) {
                this.fragments.addAll(data);
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "选择";
            } else if (position == 1) {
                return "输入";
            }
            // Positions other than 0 and 1 fall back to the superclass title.
            return super.getPageTitle(position);
        }
    }
}
