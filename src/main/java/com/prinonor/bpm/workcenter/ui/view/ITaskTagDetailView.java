package com.prinonor.bpm.workcenter.ui.view;

import android.content.Context;

import com.prinonor.bpm.common.IBaseView;

import java.util.Map;

/**
 * Create, rename or delete one task tag.
 */
public interface ITaskTagDetailView extends IBaseView {

    void submitCompleted(boolean isSuccess, Map<String, Object> taskTagMap, String msg);

    void updateCompleted(boolean isSuccess, String msg);

    void deleteCompleted(boolean isSuccess, String msg);

    Context getContext();
}
