package com.wellelor.project.common.util.db;

import static org.junit.Assert.assertEquals;

import com.wellelor.project.common.util.db.model.ColumnModel;
import com.wellelor.project.common.util.db.model.DBModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

/**
 * dbType 2（Oracle）经 stubs/oracle-dictionary.sql 替身在 H2 上读取表字段
 */
public class DBConnectionHelperTest {

    private static final String URL = "jdbc:h2:mem:oracle;MODE=Oracle;DB_CLOSE_DELAY=-1";

    @Test
    public void oracleColumnsComeBackInOrderWithTypesScalesAndComments() throws Exception {
        try (Connection connection = DriverManager.getConnection(URL, "sa", "");
             Statement stmt = connection.createStatement()) {
            stmt.execute("RUNSCRIPT FROM 'stubs/oracle-dictionary.sql'");
            stmt.execute("CREATE TABLE YX_USER_ACCOUNT (USER_ACCOUNT_ID NUMBER(19), USER_NAME VARCHAR2(50),"
                    + " BALANCE NUMBER(10,2), CREATE_TIME DATE)");
            stmt.execute("COMMENT ON COLUMN YX_USER_ACCOUNT.USER_ACCOUNT_ID IS '主键'");
            stmt.execute("COMMENT ON COLUMN YX_USER_ACCOUNT.BALANCE IS '余额'");
        }
        DBModel dbModel = new DBModel();
        dbModel.setDbType(2);
        dbModel.setUrl(URL);
        dbModel.setUser("sa");
        dbModel.setPassword("");
        dbModel.setTableName("yx_user_account");

        List<ColumnModel> columns = DBConnectionHelper.getColumnsByTableName(dbModel);

        assertEquals(4, columns.size());
        assertColumn(columns.get(0), "USER_ACCOUNT_ID", "NUMBER", "0", "主键");
        assertColumn(columns.get(1), "USER_NAME", "VARCHAR2", null, null);
        assertColumn(columns.get(2), "BALANCE", "NUMBER", "2", "余额");
        assertColumn(columns.get(3), "CREATE_TIME", "DATE", null, null);
    }

    private static void assertColumn(ColumnModel column, String name, String dataType, String scale, String comments) {
        assertEquals(name, column.getColumnName());
        assertEquals(dataType, column.getDataType());
        assertEquals(scale, column.getScale());
        assertEquals(comments, column.getComments());
    }
}
