/*
 * Prints MySQL schema metadata to standard output using one JDBC connection and one Statement,
 * both opened when the class loads. main lists the indexes of a single table, and queryAllTables
 * prints every table of the yxdb schema with its comment. Both query methods read the shared
 * static Statement, so they rely on the static initializer having run init first.
 */
package com.wellelor.project.common.util.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TempUtil {

    /** 数据库连接地址 */
    private static final String DB_URL = System.getProperty("db.url", "jdbc:mysql://203.0.113.10:3306");
    /** 数据库用户名 */
    private static final String DB_USER = "db_user";
    /** 数据库密码 */
    private static final String DB_PASSWORD = "CHANGE_ME";
    /** 数据库名称 */
    private static final String DB_NAME = "yxdb";
    /** 数据库类型 */
    private static final Integer DB_TYPE = 1;

    /** 控制台输出格式 ==> yx_user_account(用户账号表)  */
    private static final String CONSOLE_TEMPLATE = "%s(%s)";

    /** 查询所有表及其说明 */
    private static final String ALL_TABLES = "SELECT TABLE_NAME,TABLE_COMMENT from information_schema.`TABLES` where table_schema = 'yxdb'";

    private static Connection connection;
    private static Statement stmt;

    static {
        init();
    }

    private static void init(){
        connection = DBConnectionHelper.getConnection(DB_TYPE, DB_URL, DB_USER, DB_PASSWORD);
        try {
            // If this fails, the stack trace is printed and stmt stays null.
            stmt =  connection.createStatement();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {
        queryIndexByTableName("cg_withdrawal_log");
    }


    /**
     * 所有的表及其表说明
     * @throws Exception
     */
    private static void queryAllTables() throws Exception {
        ResultSet resultSet = stmt.executeQuery(ALL_TABLES);
        String tempConsole = "";
        while(resultSet.next()) {
            tempConsole = String.format(CONSOLE_TEMPLATE,
                                        resultSet.getString("TABLE_NAME"),
                                        resultSet.getString("TABLE_COMMENT"));
            System.out.println(tempConsole);
        }
    }

    private static void queryIndexByTableName(String tableName) throws Exception {
        // 表名作为标识符加反引号转义
        String quotedTableName = "`" + String.valueOf(tableName).replace("`", "``") + "`";
        ResultSet resultSet = stmt.executeQuery("show index from yxdb." + quotedTableName + "");
        StringBuilder temp = new StringBuilder();
        String keyName = "";
        String columnName = "";
        String unique = "";
        while(resultSet.next()){
            keyName = resultSet.getString("Key_name");
            columnName = resultSet.getString("Column_name");
            unique  = resultSet.getString("Non_unique");
            // SHOW INDEX yields one row per indexed column. PRIMARY keeps its name, a Non_unique
            // of "0" prints UNIQUE KEY and anything else prints KEY, e.g. "idx_user   KEY
            // user_id".
            temp.append(keyName)
                .append("   ")
                .append("PRIMARY".equals(keyName) ? "PRIMARY" : "0".equals(unique) ? "UNIQUE KEY" : "KEY")
                .append("   ")
                .append(columnName);
            System.out.println(temp.toString());
            // Cleared so each index row prints on its own.
            temp.setLength(0);
        }
    }
}
