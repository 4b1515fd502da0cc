/*
 * Builds a javascript: URL that runs a page function. The boolean goes in unquoted as a literal:
 * loadURL("f","a","b",false) gives javascript:f('a','b',false).
 */
package com.jz.bpm.util.JS;

/**
 * 拼出调用网页中 JavaScript 函数的地址，如 loadURL("lock", "a", true) 得到 "javascript:lock('a',true)"。
 * 参数放在单引号中，调用方须先转义其中的引号。
 */
public class JSUtil {

    public static String loadURL(String function, String arg, boolean flag) {
        return "javascript:" + function + "('" + arg + "'," + flag + ")";
    }

    public static String loadURL(String function, String arg1, String arg2, boolean flag) {
        return "javascript:" + function + "('" + arg1 + "','" + arg2 + "'," + flag + ")";
    }
}
