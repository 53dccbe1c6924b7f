/*
 * Runs TempUtil.main with the db.url system property set and captures System.out in a UTF-8
 * buffer. The expected text has one line per index column of the table, giving the index name, its
 * kind and the column, separated by three spaces. System.out is restored in finally even if main
 * throws.
 */
package com.wellelor.project.common.util.db;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * TempUtil 打印本地 MariaDB 中 yxdb.cg_withdrawal_log 的索引（见 schema.sql）
 */
public class TempUtilTest {

    @Test
    public void mainPrintsOneLineForEachIndexColumn() throws Exception {
        System.setProperty("db.url", "jdbc:mysql://127.0.0.1:3306/?useSSL=false");
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            TempUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String expected = "PRIMARY   PRIMARY   id" + System.lineSeparator()
                + "uk_serial_no   UNIQUE KEY   serial_no" + System.lineSeparator()
                + "idx_user_id   KEY   user_id" + System.lineSeparator();
        assertEquals(expected, buffer.toString("UTF-8"));
    }
}
