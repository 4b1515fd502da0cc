/*
 * Base list fragment whose newData only calls getModel and getAdapter and keeps neither result.
 */
package com.jz.bpm.common.base.fragment;

import com.jz.bpm.component.model.JZListInquiryModel;

/**
 *  表单基类
 */
public abstract class JZListFragment<M> extends JZRecyclerFragment{

    @Override
    public void newData() {
        getModel();
        getAdapter();
    }

    /**
     * 返回Model
     */
    public abstract JZListInquiryModel getModel();
}
