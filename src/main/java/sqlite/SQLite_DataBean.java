package sqlite;

/**
 * 数据存储 javaBean
 */

public class SQLite_DataBean {
}
