/*
 * Holds the integer workflow status codes 1 to 5. The list-cell model subtracts one from a code to
 * index its five localized status labels.
 */
package com.prinonor.bpm.functionNavigation.workflow.dataModels;

public class JZWFInfo {
    public static class Status {
        public static int STATUS_COMPLETED = 1; //完成
        public static int STATUS_SUSPEND = 2;   //挂起
        public static int STATUS_ABORT = 3;     //终止
        public static int STATUS_CREATE = 4;    //创建
        public static int STATUS_RUNNING = 5;    //运行中
    }
}
