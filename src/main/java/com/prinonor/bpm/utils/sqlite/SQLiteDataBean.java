package com.prinonor.bpm.utils.sqlite;

/**
 * 数据存储 javaBean
 */

public class SQLiteDataBean {
}
