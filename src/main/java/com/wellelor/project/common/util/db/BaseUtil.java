/*
 * Shared helpers for the code generator. createDirectory turns each configured package into a
 * directory under the project's Java or resources root, creates it and stores the absolute path
 * back on the DBModel, so it must run before anything reads those paths. The naming helpers turn
 * table and column names into Java class and field names, resolveDataType maps a column type to a
 * Java type name, and createFile writes the generated text.
 */
package com.wellelor.project.common.util.db;

import com.wellelor.project.common.util.db.model.DBModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/****************************
 * description：代码生成公共方法（目录、命名转换、类型映射、写文件）
 ****************************/
public class BaseUtil {

    /** java 代码根目录 */
    private static final String JAVA_ROOT = "/src/main/java/";
    /** 资源文件根目录 */
    private static final String RESOURCES_ROOT = "/src/main/resources/";

    /**
     * 根据项目根路径及各包名设置文件存放路径，并创建目录
     * @param dbModel 数据库相关属性
     */
    public static void createDirectory(DBModel dbModel) {
        // The four Java packages go under /src/main/java/ and the two mapper XML packages under
        // /src/main/resources/; for example, project /p and package com.demo.dao give
        // /p/src/main/java/com/demo/dao.
        String projectPath = dbModel.getProjectPath();
        dbModel.setEntityFilePath(mkdirs(projectPath + JAVA_ROOT, dbModel.getEntityPackageName()));
        dbModel.setEntityFormFilePath(mkdirs(projectPath + JAVA_ROOT, dbModel.getEntityFormPackageName()));
        dbModel.setDaoFilePath(mkdirs(projectPath + JAVA_ROOT, dbModel.getDaoPackageName()));
        dbModel.setReadOnlyDaoFilePath(mkdirs(projectPath + JAVA_ROOT, dbModel.getReadOnlyDaoPackageName()));
        dbModel.setDaoMapperXmlFilePath(mkdirs(projectPath + RESOURCES_ROOT, dbModel.getDaoMapperXmlPageageName()));
        dbModel.setReadOnlyDaoMapperXmlFilePath(mkdirs(projectPath + RESOURCES_ROOT, dbModel.getReadOnlyDaoMapperXmlPageageName()));
    }

    /**
     * 包名转换为目录（. 转 /）并创建
     * @return 目录绝对路径
     */
    private static String mkdirs(String root, String packageName) {
        File dir = new File(root + packageName.replace(".", "/"));
        // The boolean result of mkdirs is not checked, so a directory that already exists is
        // simply reused.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 下划线等分隔的名称转驼峰 ==> user_account_id、USER_ACCOUNT_ID 转 userAccountId
     * @param name 名称
     * @param separator 分隔符
     * @return 首字母小写的驼峰名称
     */
    public static String camelCase(String name, String separator) {
        // Oracle 返回全大写，先转小写
        String[] parts = (name.equals(name.toUpperCase()) ? name.toLowerCase() : name).split(Pattern.quote(separator));
        StringBuilder result = new StringBuilder();
        // Example: USER_ACCOUNT_ID equals its own upper case, so it is lowered and split into
        // user, account and id, which join as userAccountId; Pattern.quote makes a separator such
        // as . match literally.
        for (String part : parts) {
            // The test is on the builder's length, not the part's index, so a name such as _id,
            // whose first part is empty, still yields id in lower case.
            result.append(result.length() == 0 ? part : StringUtils.capitalize(part));
        }
        return result.toString();
    }

    /**
     * 表名转类名 ==> yx_user_account 转 YxUserAccount
     */
    public static String camelHeaderUpperCase(String name) {
        return StringUtils.capitalize(camelCase(name, "_"));
    }

    /**
     * 首字母小写 ==> YxUserAccountForm 转 yxUserAccountForm
     */
    public static String headerToLower(String name) {
        return StringUtils.uncapitalize(name);
    }

    /**
     * 数据库字段类型转java类型（支持MySQL、Oracle）
     * @param dataType 字段类型 如 varchar、NUMBER、TIMESTAMP(6)
     * @param scale 小数位数
     * @return java类型，非java.lang下的类型使用全名
     */
    public static String resolveDataType(String dataType, String scale) {
        String type = dataType.toLowerCase();
        // Lower-casing lets MySQL and Oracle spellings share one set of cases, and everything from
        // the first parenthesis is cut, so TIMESTAMP(6) becomes timestamp.
        if (type.indexOf("(") > 0) {
            type = type.substring(0, type.indexOf("("));
        }
        switch (type) {
            case "tinyint":
            case "smallint":
            case "mediumint":
            case "int":
            case "integer":
                return "Integer";
            case "bigint":
                return "Long";
            case "number":
                // NUMBER covers both integers and decimals, so the scale decides: scale 0 or none
                // gives Long, while NUMBER(10,2) with scale 2 gives BigDecimal.
                return StringUtils.isBlank(scale) || "0".equals(scale) ? "Long" : "java.math.BigDecimal";
            case "decimal":
            case "numeric":
                return "java.math.BigDecimal";
            case "float":
                return "Float";
            case "double":
                return "Double";
            case "bit":
                return "Boolean";
            case "date":
            case "datetime":
            case "timestamp":
            case "time":
                return "java.util.Date";
            case "blob":
            case "longblob":
            case "binary":
            case "varbinary":
                return "byte[]";
            default:
                // varchar、char、text、VARCHAR2、NVARCHAR2、CHAR、CLOB 等
                return "String";
        }
    }

    /**
     * 以UTF-8写入文件，已存在则覆盖
     * @param fullPath 文件完整路径（兼容Windows的 \ 分隔符）
     * @param content 文件内容
     */
    public static void createFile(String fullPath, String content) throws IOException {
        // Backslashes become slashes first; Files.write with no options creates or truncates the
        // file, but the parent directory must already exist.
        Files.write(new File(fullPath.replace("\\", "/")).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
