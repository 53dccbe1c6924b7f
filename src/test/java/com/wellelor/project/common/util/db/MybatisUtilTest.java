/*
 * Runs MybatisUtil.execute end to end against a local yxdb MySQL-protocol database and checks the
 * files it writes. Each test first writes dbInfo.properties into the user home with the save mode,
 * project path and password, then calls execute, which takes its settings from that file. The main
 * test counts the files for two tables, checks the entity fields, the DAO signatures and the
 * mapper XML, compiles the entity and loads the mapper into MyBatis to run an insert and an
 * update. Other tests cover a failed connection, saving under the home directory, and BaseUtil
 * conversions.
 */
package com.wellelor.project.common.util.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.Test;

/**
 * MybatisUtil 根据 MariaDB 表（见 schema.sql）生成文件
 */
public class MybatisUtilTest {

    private static final String HOME = System.getProperty("user.home");
    private static final String MYSQL_URL = "jdbc:mysql://127.0.0.1:3306/yxdb?useSSL=false&characterEncoding=UTF-8";

    private static void writeDbInfo(String savePathType, String projectPath, String password) throws IOException {
        // The properties file is written straight into the home directory, so that directory is
        // created first in case it is missing.
        new File(HOME).mkdirs();
        // Two comma-separated tables are listed, which is why the main test expects 2 × 6 = 12
        // files.
        String properties = "savePathType=" + savePathType + "\n"
                + "projectPath=" + projectPath + "\n"
                + "dbType=1\n"
                + "url=" + MYSQL_URL + "\n"
                + "user=db_user\npassword=" + password + "\ndbName=yxdb\n"
                + "tableName=yx_user_account,yx_order\n"
                + "entityPackageName=com.demo.entity\ndaoPackageName=com.demo.dao\n"
                + "readOnlyDaoPackageName=com.demo.dao.readonly\n"
                + "daoMapperXmlPageageName=mapper\nreadOnlyDaoMapperXmlPageageName=mapper.readonly\n";
        // All values are plain ASCII, so writing them as ISO-8859-1 leaves them unchanged.
        Files.write(new File(HOME, "dbInfo.properties").toPath(), properties.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String read(File root, String path) throws IOException {
        return new String(Files.readAllBytes(new File(root, path).toPath()), StandardCharsets.UTF_8);
    }

    private static long countFiles(File root) throws IOException {
        try (Stream<Path> files = Files.walk(root.toPath())) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    @Test
    public void executeWritesSixFilesForEachTable() throws Exception {
        File project = new File(HOME, "project");
        writeDbInfo("1", project.getAbsolutePath(), "CHANGE_ME");

        MybatisUtil.execute();

        // There are six files per table: entity, form, DAO, read-only DAO and the two mapper XMLs.
        assertEquals(12, countFiles(project));
        File entity = new File(project, "src/main/java/com/demo/entity/YxUserAccount.java");
        String entityContent = read(project, "src/main/java/com/demo/entity/YxUserAccount.java");
        // The primary key is expected as a Long field named id, and column comments appear as
        // trailing line comments; BigDecimal and Date keep their full names because
        // resolveDataType returns them that way.
        assertTrue(entityContent.contains("private Long id; // 主键"));
        assertTrue(entityContent.contains("private String userName; // 用户名"));
        assertTrue(entityContent.contains("private java.math.BigDecimal balance; // 余额"));
        assertTrue(entityContent.contains("private Integer status; // 状态"));
        assertTrue(entityContent.contains("private java.util.Date createTime; // 创建时间"));
        // 生成的实体类可以编译
        File classes = Files.createTempDirectory("entity").toFile();
        // Exit code 0 means the generated entity compiles on its own; its output directory becomes
        // the class path used below.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", classes.getPath(), entity.getPath()));

        assertTrue(read(project, "src/main/java/com/demo/dao/YxOrderDao.java")
                .contains("int insertSelective(YxOrder yxOrder);"));
        assertTrue(read(project, "src/main/java/com/demo/dao/readonly/YxOrderReadOnlyDao.java")
                .contains("List<YxOrderForm> selectByPage("));
        String mapper = read(project, "src/main/resources/mapper/YxUserAccountDao.xml");
        assertTrue(mapper.contains("<mapper namespace=\"com.demo.dao.YxUserAccountDao\">"));
        assertTrue(mapper.contains("<result column=\"user_name\" property=\"userName\"/>"));
        // String fields get both a null check and an empty-string check, while other types such as
        // status get only a null check.
        assertTrue(mapper.contains("<if test=\"userName != null and userName != ''\">AND user_name = #{userName}</if>"));
        assertTrue(mapper.contains("<if test=\"status != null\">AND status = #{status}</if>"));
        assertTrue(read(project, "src/main/resources/mapper/readonly/YxOrderReadOnlyDao.xml")
                .contains("<result column=\"order_no\" property=\"orderNo\"/>"));

        // MyBatis 加载生成的 mapper，插入一条后按主键更新非空字段
        Resources.setDefaultClassLoader(new URLClassLoader(new URL[]{classes.toURI().toURL()}));
        Configuration configuration = new Configuration(new Environment("test", new JdbcTransactionFactory(),
                new UnpooledDataSource("com.mysql.jdbc.Driver", MYSQL_URL, "db_user", "CHANGE_ME")));
        try (InputStream xml = new FileInputStream(new File(project, "src/main/resources/mapper/YxUserAccountDao.xml"))) {
            new XMLMapperBuilder(xml, configuration, "YxUserAccountDao.xml", configuration.getSqlFragments()).parse();
        }
        // openSession(true) auto-commits each statement. The same map is reused, so for updateById
        // to find the row, the insert must have put the new id into it.
        try (SqlSession session = new SqlSessionFactoryBuilder().build(configuration).openSession(true)) {
            Map<String, Object> account = new HashMap<>();
            account.put("userName", "张三");
            assertEquals(1, session.insert("com.demo.dao.YxUserAccountDao.insertSelective", account));
            account.put("userName", "李四");
            assertEquals(1, session.update("com.demo.dao.YxUserAccountDao.updateById", account));
        }
    }

    @Test
    public void failedConnectionWritesNoFiles() throws Exception {
        File project = new File(HOME, "failed-project");
        writeDbInfo("1", project.getAbsolutePath(), "wrong-password");

        try {
            MybatisUtil.execute();
            fail("连接失败时应抛出异常");
        } catch (RuntimeException expected) {
            // 连接错误及其原因交给调用方，不再以空的字段生成（覆盖）文件
            assertTrue(expected.getCause() instanceof SQLException);
        }
        // Files.walk throws if the root is missing, so this passes only when the project
        // directories exist and contain no regular file.
        assertEquals(0, countFiles(project));
    }

    @Test
    public void savePathTypeTwoSavesUnderHome() throws Exception {
        File project = new File(HOME, "unused-project");
        writeDbInfo("2", project.getAbsolutePath(), "CHANGE_ME");

        MybatisUtil.execute();

        // With savePathType 2, output goes under the user home and the configured projectPath is
        // never created.
        assertTrue(new File(HOME, "src/main/java/com/demo/entity/form/YxOrderForm.java").isFile());
        assertFalse(project.exists());
    }

    @Test
    public void resolveDataTypeOfOracleTypes() {
        assertEquals("java.util.Date", BaseUtil.resolveDataType("TIMESTAMP(6)", null));
        // Oracle 类型：带精度的 TIMESTAMP，NUMBER 按小数位数区分整数与小数
        assertEquals("Long", BaseUtil.resolveDataType("NUMBER", "0"));
        assertEquals("Long", BaseUtil.resolveDataType("NUMBER", null));
        assertEquals("java.math.BigDecimal", BaseUtil.resolveDataType("NUMBER", "2"));
    }

    @Test
    public void camelCaseOfUpperCaseColumnNames() {
        assertEquals("userAccountId", BaseUtil.camelCase("USER_ACCOUNT_ID", "_"));
    }
}
