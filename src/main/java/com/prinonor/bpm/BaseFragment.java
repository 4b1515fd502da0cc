/*
 * Base fragment that inflates the layout a subclass names, binds it with ButterKnife, then calls
 * the savedInstanceStateNotNull, initView and initData hooks in that order. Navigation uses two
 * back stacks: pushFragment and goBack work on this fragment's child manager, while
 * pushChildFragment and goBackInCurrentPage work on the manager holding this fragment. The root
 * view consumes the touches that reach it, so they do not pass to views beneath.
 */
package com.prinonor.bpm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.utils.JZLogUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements View.OnTouchListener {



    protected boolean isVisible;
    private boolean isPrepared;
    private Unbinder bind;
    /**
     * Set false when the first onCreateView finishes and never reset, so a later view re-creation
     * does not pop the child stack again.
     */
    private boolean isFirst = true;

    private View rootView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        JZLogUtils.i(getSimpleName(), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JZLogUtils.i(getSimpleName(), "onCreateView");
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        bind = ButterKnife.bind(this, rootView);
        rootView.setOnTouchListener(this);
        // The subclass gets restored state before initView and initData run.
        if (savedInstanceState != null) savedInstanceStateNotNull(savedInstanceState);
        initView(rootView);
        initData(rootView);
        // Queues a pop of the top child back-stack entry only on the first, non-restored view
        // creation. Nothing happens if the stack is empty.
        if (isFirst && savedInstanceState == null) getChildFragmentManager().popBackStack();
        isFirst = false;

        return rootView;
    }

    public String getSimpleName() {
        return getClass().getSimpleName();
    }

    public void savedInstanceStateNotNull(Bundle savedInstanceState) {
    }


    public void initView(View root) {
    }

    public void refresh() {
    }



    protected abstract void initData(View root);


    protected abstract int getLayoutResId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }


    /**
     * Adds the fragment to a container in this fragment's view and records it on the child back
     * stack, named by the entry count before the add, e.g. "0" for the first push, so goBack can
     * pop it.
     */
    protected void pushFragment(int layoutid, Fragment fragment) {
        JZLogUtils.i(getSimpleName(), fragment.getClass().getSimpleName() + "入栈!");
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        fragmentTransaction.add(layoutid, fragment);

        fragmentTransaction.addToBackStack("" + getChildFragmentManager().getBackStackEntryCount());

        fragmentTransaction.commit();
    }

    /**
     * Like pushFragment, but on the manager that holds this fragment, so the new fragment sits
     * beside this one and goBackInCurrentPage pops it.
     */
    protected void pushChildFragment(int layoutid, Fragment fragment) {
        JZLogUtils.i(getSimpleName(), fragment.getClass().getSimpleName() + "入栈!");
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        fragmentTransaction.add(layoutid, fragment);

        fragmentTransaction.addToBackStack("" + getFragmentManager().getBackStackEntryCount());

        fragmentTransaction.commit();
    }

    /**
     * Returns true when the back press is handled: when the fragment is not added, or after
     * queueing a pop of the child stack. Returns false when the child stack is empty, so the
     * caller can go back further.
     */
    public boolean goBack() {
        JZLogUtils.i(getSimpleName(), "出栈");
        if (!isAdded()) {
            return true;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The subclass's onBack goes first. If it returns false, the holding manager's stack is
     * popped, and the result is false only when that stack is empty.
     */
    protected boolean goBackInCurrentPage() {
        JZLogUtils.i(getSimpleName(), "子页面出栈");
        if (!onBack()) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                return false;
            }
        }
        return true;
    }

    protected boolean onBack() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        JZLogUtils.i(getSimpleName(), "onDestroyView");
        // bind is set in onCreateView, so this relies on that method having run for this view.
        bind.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the visible hint again on each resume while it is set, so subclass logic driven by
        // the hint runs once more.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JZLogUtils.i(getSimpleName(), "onCreate");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        JZLogUtils.i(getSimpleName(), "onAttach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JZLogUtils.i(getSimpleName(), "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        JZLogUtils.i(getSimpleName(), "onDetach");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
