/*
 * Defines the report action codes as int constants 0 through 11 and a ReportAction annotation that
 * restricts annotated ints to those twelve values.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 报表的操作（设置）
 */

public class JZReportAction {
    public final static int ACTION_HIDE = 0;            //隐藏 不展示
    public final static int ACTION_STICK_OUT = 1;       //常驻 始终显示在底部
    public final static int ACTION_DESC = 2;            //降序
    public final static int ACTION_ASC = 3;             //升序
    public final static int ACTION_STATISTICS = 4;      //统计汇总
    public final static int ACTION_CHART = 5;           //图表模式
    public final static int ACTION_SEARCH = 6;          //查询
    public final static int ACTION_LANDSCAPE = 7;       //强制横屏
    public final static int ACTION_SEARCH_HISTORY = 8;  //历史记录
    public final static int ACTION_GRID_MODE = 9;       //演示模式
    public final static int ACTION_SORT = 10;           //排序
    public final static int ACTION_LABEL_MODE = 11;       //标签模式

    /**
     * Source retention means lint checks the annotation at build time only and it is absent at run
     * time; without flag = true, combined bit values are not accepted, and any new constant must
     * be added to this list too or lint rejects it where ReportAction is used.
     */
    @IntDef(value={ ACTION_HIDE,    ACTION_STICK_OUT ,
                    ACTION_DESC,ACTION_ASC,
                    ACTION_STATISTICS,
                    ACTION_CHART,
                    ACTION_SEARCH,
                    ACTION_LANDSCAPE,
                    ACTION_SEARCH_HISTORY,
                    ACTION_GRID_MODE,
                    ACTION_SORT,
                    ACTION_LABEL_MODE
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportAction{}
}
