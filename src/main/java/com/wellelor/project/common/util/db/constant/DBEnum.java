/*
 * Maps a numeric database type code to a JDBC driver class name and to the result-set labels used
 * for reading column metadata, and builds the column-metadata query for one table.
 * resolveTableQuerySql looks up the constant with resolve, picks the MySQL or Oracle template and
 * fills it with escaped literals. The label fields name what each query returns: MySQL reads
 * information_schema.COLUMNS directly, while the Oracle query aliases its columns to ColumnName,
 * DataType, Comments and Scale.
 */
package com.wellelor.project.common.util.db.constant;

import lombok.Getter;

/**
 * 支持的数据库类型，字段区分
 */
@Getter
public enum DBEnum {
    MYSQL(1, "com.mysql.jdbc.Driver", "COLUMN_NAME", "DATA_TYPE", "COLUMN_COMMENT", "NUMERIC_SCALE"),
    ORACLE(2, "oracle.jdbc.driver.OracleDriver", "ColumnName", "DataType", "Comments", "Scale"),
    ;
    /** 数据库编号 */
    private Integer dbType;
    /** 数据库驱动 */
    private String driverClassName;
    /** 列名 */
    private String columnName;
    /** 数据类型 */
    private String dataType;
    /** 字段说明 */
    private String comment;
    /** 小数位数 如 DECIMAL(10,2) 为 2 */
    private String scale;

    /**
     * Built once in the static block; the %s slots are filled by String.format in
     * resolveTableQuerySql.
     */
    private static StringBuilder MYSQL_QUERY_SQL;
    private static StringBuilder ORACLE_QUERY_SQL;

    static {
        MYSQL_QUERY_SQL = new StringBuilder();
        ORACLE_QUERY_SQL = new StringBuilder();
        MYSQL_QUERY_SQL.append(" SELECT ")
                       .append(" * ")
                       .append(" FROM ")
                       .append(" information_schema.COLUMNS ")
                       .append(" WHERE ")
                       .append(" table_schema = '%s' ")
                       .append(" AND table_name = '%s'");

        // Takes only the table name. UPPER matches Oracle's upper-case dictionary names, and
        // comments are joined on table, owner and column.
        ORACLE_QUERY_SQL.append(" SELECT ")
                        .append(" T.TABLE_NAME AS Name,")
                        .append(" T.COLUMN_NAME AS ColumnName,")
                        .append(" T.DATA_TYPE AS DataType,")
                        .append(" C.COMMENTS AS Comments,")
                        .append(" T.DATA_SCALE AS Scale")
                        .append(" FROM ")
                        .append(" ALL_TAB_COLUMNS T, ALL_COL_COMMENTS C ")
                        .append(" WHERE T.TABLE_NAME = C.TABLE_NAME ")
                        .append(" AND T.OWNER = C.OWNER ")
                        .append(" AND T.TABLE_NAME = UPPER('%s') ")
                        .append(" AND T.COLUMN_NAME = C.COLUMN_NAME ")
                        .append(" ORDER BY COLUMN_ID");
    }

    DBEnum(Integer dbType, String driverClassName, String columnName, String dataType, String comment, String scale) {
        this.dbType = dbType;
        this.driverClassName = driverClassName;
        this.columnName = columnName;
        this.dataType = dataType;
        this.comment = comment;
        this.scale = scale;
    }

    /**
     * 根据dbType 获取枚举项
     * @param dbType 数据库类型
     * @return dbEnum
     */
    public static DBEnum resolve(Integer dbType) {
        for (DBEnum dbEnum : values()) {
            // Uses Integer.equals, so a null dbType matches no constant.
            if (dbEnum.getDbType().equals(dbType)) {
                return dbEnum;
            }
        }
        return null;
    }

    /**
     * 根据dbType 拼接查询sql
     * @param dbType 数据库编号
     * @param dbName 数据库名称
     * @param tableName 表名称
     * @return sql 查询语句
     */
    public static String resolveTableQuerySql(Integer dbType, String dbName, String tableName) {
        // An unknown or null code leaves sql null.
        DBEnum resolve = resolve(dbType);
        String sql = null;
        if (resolve != null) {
            switch (resolve) {
                case MYSQL:
                    // MySQL takes the schema and then the table. Backslashes are doubled and
                    // quotes doubled, e.g. it's a\b becomes it''s a\\b, and a null name is
                    // formatted as the text null.
                    sql = String.format(MYSQL_QUERY_SQL.toString(), escapeLiteral(dbName, true), escapeLiteral(tableName, true));
                    break;
                case ORACLE:
                    // dbName is not used here; only the table name fills the Oracle template.
                    sql = String.format(ORACLE_QUERY_SQL.toString(), escapeLiteral(tableName, false));
                    break;
                default: break;
            }
        }
        return sql;
    }

    /**
     * 转义sql字符串字面量中的单引号（MySQL 还需转义反斜杠）
     */
    private static String escapeLiteral(String value, boolean escapeBackslash) {
        if (value == null) {
            return null;
        }
        String escaped = escapeBackslash ? value.replace("\\", "\\\\") : value;
        return escaped.replace("'", "''");
    }
}
