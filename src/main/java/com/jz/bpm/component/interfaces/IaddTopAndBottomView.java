/*
 * Two independent getters, so either view can be attached without the other.
 */
package com.jz.bpm.component.interfaces;

import android.view.View;

/**
 * 可在列表上方、下方附加视图的页面数据提供者；返回 null 表示不附加
 */
public interface IaddTopAndBottomView {

    View getHeadView();

    View getBottomView();
}
