package com.prinonor.bpm.workcenter.ui.view;

import android.content.Context;

import com.prinonor.bpm.common.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * Tag search screen.
 */
public interface ITaskTagSearchView extends IBaseView {

    void getTaskTagListCompleted(List<Map<String, Object>> taskTagList);

    Context getContext();
}
