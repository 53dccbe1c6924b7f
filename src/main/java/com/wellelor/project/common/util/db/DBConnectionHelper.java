/*
 * Opens JDBC connections for the database kinds described by DBEnum and reads a table's column
 * metadata through them. getConnection resolves the enum from the numeric type, loads its driver
 * class and asks DriverManager for a connection. getColumnsByTableName uses that connection to run
 * the enum's metadata query for the given database and table, and maps each row into a ColumnModel
 * using column labels the same enum supplies. Failures surface as RuntimeException with the
 * original cause attached.
 */
package com.wellelor.project.common.util.db;

import com.wellelor.project.common.util.db.constant.DBEnum;
import com.wellelor.project.common.util.db.model.ColumnModel;
import com.wellelor.project.common.util.db.model.DBModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/****************************
 * description：数据库连接
 ****************************/
 public class DBConnectionHelper {

    /**
     * 通过dbType获取指定数据库，并获取指定url、username及password的对应的数据库连接
     * @param dbType 数据库类型
     * @param url 连接url
     * @param user 用户名
     * @param password 密码
     * @return
     */
    public static Connection getConnection(Integer dbType, String url, String user, String password) {
        DBEnum dbEnum = DBEnum.resolve(dbType);
        Connection connection;
        try {
            // Loading the class lets a driver register itself with DriverManager before the
            // connection request.
            Class.forName(dbEnum.getDriverClassName());//动态加载数据库驱动程序
            connection = DriverManager.getConnection(url, user, password);//通过驱动管理类获取数据库链接
        } catch (Exception e) {
            // A missing driver class or a refused login is rethrown unchecked, so callers need no
            // throws clause.
            throw new RuntimeException("获取数据库连接失败", e);
        }
        return connection;
    }

    /**
     * 查询传表名获取所有的字段名
     * @param dbModel 数据库相关属性
     * @return 表字段信息（字段名、字段类型、字段注释、精度）
     */
    public static List<ColumnModel> getColumnsByTableName(DBModel dbModel){
        Connection connection = getConnection(dbModel.getDbType(), dbModel.getUrl(), dbModel.getUser(), dbModel.getPassword());
        DBEnum dbEnum = DBEnum.resolve(dbModel.getDbType());
        List<ColumnModel> resultList = new ArrayList<ColumnModel>();
        ResultSet resultSet = null;
        try {
            Statement stmt = connection.createStatement();
            // The SQL comes from DBEnum for this type, database name and table name, and rows are
            // read by label names from the same enum, so the query and the labels must agree.
            resultSet = stmt.executeQuery(
                    DBEnum.resolveTableQuerySql(dbModel.getDbType(), dbModel.getDbName(), dbModel.getTableName()));
            ColumnModel model = null;
            while (resultSet.next()) {
                model = new ColumnModel();
                model.setColumnName(resultSet.getString(dbEnum.getColumnName()));
                model.setDataType(resultSet.getString(dbEnum.getDataType()));
                model.setComments(resultSet.getString(dbEnum.getComment()));
                model.setScale(resultSet.getString(dbEnum.getScale()));
                resultList.add(model);
            }
            resultSet.close();
            stmt.close();
        } catch (SQLException e) {
            throw new RuntimeException("查询表字段失败", e);
        } finally {
            try {
                // Closing in finally releases the connection whether the query succeeded or
                // failed; a close error is only printed, so it does not replace the query's
                // exception.
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A table with no matching rows yields an empty list, not null.
        return resultList;
    }
}
