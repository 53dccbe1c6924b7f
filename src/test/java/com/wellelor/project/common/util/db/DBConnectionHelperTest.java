/*
 * Exercises the Oracle path (dbType 2) of DBConnectionHelper.getColumnsByTableName against
 * in-memory H2 databases running in Oracle mode. Each test first builds its own named database by
 * running a dictionary script and then its DDL, and dbModel points the helper at that database
 * under the same name. The tests cover column order, types, scales and comments; comments matched
 * to their own schema; a failing query surfacing as RuntimeException; and two threads reading
 * different databases at once.
 */
package com.wellelor.project.common.util.db;

import static org.junit.Assert.assertEquals;

import com.wellelor.project.common.util.db.model.ColumnModel;
import com.wellelor.project.common.util.db.model.DBModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * dbType 2（Oracle）经 stubs/oracle-dictionary.sql 替身在 H2 上读取表字段
 */
public class DBConnectionHelperTest {

    private static String url(String dbName) {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after createDatabase closes its
        // connection, so the helper later sees the same data; the name keeps each test's database
        // separate.
        return "jdbc:h2:mem:" + dbName + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
    }

    /** 载入字典替身并执行建表语句 */
    private static void createDatabase(String dbName, String... sqls) throws Exception {
        try (Connection connection = DriverManager.getConnection(url(dbName), "sa", "");
             Statement stmt = connection.createStatement()) {
            // The script runs before the DDL so the dictionary views exist; the failure test then
            // drops one of them.
            stmt.execute("RUNSCRIPT FROM 'stubs/oracle-dictionary.sql'");
            for (String sql : sqls) {
                stmt.execute(sql);
            }
        }
    }

    private static DBModel dbModel(String dbName, String tableName) {
        DBModel dbModel = new DBModel();
        dbModel.setDbType(2);
        dbModel.setUrl(url(dbName));
        dbModel.setUser("sa");
        dbModel.setPassword("");
        dbModel.setTableName(tableName);
        return dbModel;
    }

    @Test
    public void oracleColumnsComeBackInOrderWithTypesScalesAndComments() throws Exception {
        createDatabase("oracle", "CREATE TABLE YX_USER_ACCOUNT (USER_ACCOUNT_ID NUMBER(19), USER_NAME VARCHAR2(50),"
                        + " BALANCE NUMBER(10,2), CREATE_TIME DATE)",
                "COMMENT ON COLUMN YX_USER_ACCOUNT.USER_ACCOUNT_ID IS '主键'",
                "COMMENT ON COLUMN YX_USER_ACCOUNT.BALANCE IS '余额'");

        // The table was created in upper case but is asked for in lower case, so the lookup must
        // ignore case. NUMBER(19) reports scale "0", non-numeric columns report a null scale, and
        // uncommented columns report a null comment.
        List<ColumnModel> columns = DBConnectionHelper.getColumnsByTableName(dbModel("oracle", "yx_user_account"));

        assertEquals(4, columns.size());
        assertColumn(columns.get(0), "USER_ACCOUNT_ID", "NUMBER", "0", "主键");
        assertColumn(columns.get(1), "USER_NAME", "VARCHAR2", null, null);
        assertColumn(columns.get(2), "BALANCE", "NUMBER", "2", "余额");
        assertColumn(columns.get(3), "CREATE_TIME", "DATE", null, null);
    }

    @Test
    public void eachColumnIsPairedWithTheCommentOfItsOwnSchema() throws Exception {
        createDatabase("owners", "CREATE TABLE T1 (A INT)", "COMMENT ON COLUMN T1.A IS '本库'",
                "CREATE SCHEMA OTHER", "CREATE TABLE OTHER.T1 (A INT)", "COMMENT ON COLUMN OTHER.T1.A IS '他库'");

        // Both PUBLIC.T1 and OTHER.T1 match, so two columns named A come back; the set comparison
        // ignores their order and checks only that each carries its own schema's comment.
        List<ColumnModel> columns = DBConnectionHelper.getColumnsByTableName(dbModel("owners", "t1"));

        assertEquals(2, columns.size());
        assertEquals(new HashSet<>(Arrays.asList("本库", "他库")),
                new HashSet<>(Arrays.asList(columns.get(0).getComments(), columns.get(1).getComments())));
    }

    @Test(expected = RuntimeException.class)
    public void failedColumnQueryIsThrownToTheCaller() throws Exception {
        // 没有字典视图，查询失败
        createDatabase("nodictionary", "DROP VIEW ALL_COL_COMMENTS");

        DBConnectionHelper.getColumnsByTableName(dbModel("nodictionary", "t1"));
    }

    @Test
    public void concurrentCallsEachReadTheirOwnDatabase() throws Exception {
        createDatabase("one", "CREATE TABLE T1 (A INT)");
        createDatabase("two", "CREATE TABLE T1 (A INT, B INT)");
        ExecutorService service = Executors.newFixedThreadPool(2);
        // In each of the 200 rounds, the barrier releases both tasks together so the two calls
        // overlap; each future must still return its own database's column count, 1 for one and 2
        // for two.
        CyclicBarrier barrier = new CyclicBarrier(2);
        try {
            for (int i = 0; i < 200; i++) {
                List<Future<Integer>> sizes = new ArrayList<>();
                for (String dbName : new String[]{"one", "two"}) {
                    sizes.add(service.submit(() -> {
                        barrier.await();
                        return DBConnectionHelper.getColumnsByTableName(dbModel(dbName, "t1")).size();
                    }));
                }
                assertEquals(1, (int) sizes.get(0).get());
                assertEquals(2, (int) sizes.get(1).get());
            }
        } finally {
            service.shutdownNow();
        }
    }

    private static void assertColumn(ColumnModel column, String name, String dataType, String scale, String comments) {
        assertEquals(name, column.getColumnName());
        assertEquals(dataType, column.getDataType());
        assertEquals(scale, column.getScale());
        assertEquals(comments, column.getComments());
    }
}
