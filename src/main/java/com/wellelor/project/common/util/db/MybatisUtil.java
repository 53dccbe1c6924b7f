/*
 * Generates MyBatis source files for one or more database tables: an entity class, a form class
 * with the same fields, a read-only DAO interface with its mapper XML, and a write DAO interface
 * with its mapper XML. execute reads the table list from a properties file and derives names,
 * packages and paths for each table. For each table it stores the model in the static dbInfo,
 * creates the target directories and calls create. create must read the columns first, because
 * every generator reads the static column list and map that readColumns fills. The generators
 * share one static StringBuilder, each clearing it before use, so only one table can be processed
 * at a time.
 */
package com.wellelor.project.common.util.db;

import com.alibaba.fastjson.JSONObject;
import com.wellelor.project.common.util.db.constant.DBConstant;
import com.wellelor.project.common.util.db.constant.DaoConstant;
import com.wellelor.project.common.util.db.constant.EntityConstant;
import com.wellelor.project.common.util.db.constant.MapperConstant;
import com.wellelor.project.common.util.db.model.ColumnModel;
import com.wellelor.project.common.util.db.model.DBModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/*******************
 * description：根据表名生成对应类文件（默认两个dao及对应资源，一个支持增改，一个只能做特定sql查询）
 ********************/
 public class MybatisUtil {

    /**
     * Model of the table being generated; execute sets it before each create call, and every
     * generator reads it.
     */
    private static DBModel dbInfo;
    /**
     * Column models keyed by their position in the query result; the TreeMap keeps that order when
     * generators iterate.
     */
    private static Map<Integer, ColumnModel> columnInfoMap = new TreeMap<Integer, ColumnModel>();
    /**
     * Raw column names in the same order, used for the column list and for the last-item comma
     * checks.
     */
    private static List<String> columns = new ArrayList<String>();

    //公共使用类成员变量
    private static StringBuilder tempContent = new StringBuilder();

    public static void main(String[] args) throws Exception {
        execute();
    }

    public static void execute() throws Exception {
        List<DBModel> models = initConfig();
        for(DBModel model : models) {
            dbInfo = model;
            BaseUtil.createDirectory(model);
            create();
        }
    }

    /**
     * 初始化配置，读取配置文件（properties）到自定义model
     * @return
     * @throws IOException
     */
    private static List<DBModel> initConfig() throws IOException {
        Properties properties = new Properties();
        // The file is read from the desktop folder given by DBConstant; if it is missing, the run
        // ends with an IOException.
        properties.load(new FileInputStream(new File(DBConstant.USER_DESKTOP + "/dbInfo.properties")));
        // Round-trips the Properties through JSON so fastjson maps the property keys onto DBModel
        // fields by name.
        DBModel rootModel = JSONObject.parseObject(JSONObject.toJSONString(properties), DBModel.class);
        List<DBModel> models = new ArrayList<DBModel>();
        DBModel temp = null;
        // tableName holds a comma-separated list; each entry becomes its own model and is used
        // as-is, without trimming.
        String[] split = rootModel.getTableName().split(",");
        for(String tableName : split) {
            // Each table gets a fresh parse of the same properties, so no model shares its fields
            // with another.
            temp = JSONObject.parseObject(JSONObject.toJSONString(properties), DBModel.class);
            // A null savePathType or a value of 2 sends output to the desktop; any other value
            // uses the configured projectPath.
            temp.setProjectPath(rootModel.getSavePathType() != null && !rootModel.getSavePathType().equals(2) ? rootModel.getProjectPath() : DBConstant.USER_DESKTOP);
            // The suffix defaults to Dao, and propertyIsLow defaults to 1, which later turns on
            // camel-case property names.
            temp.setDaoSuffix(StringUtils.isBlank(rootModel.getDaoSuffix()) ? "Dao" : rootModel.getDaoSuffix());
            temp.setPropertyIsLow(rootModel.getPropertyIsLow() == null ? 1 : rootModel.getPropertyIsLow());
            temp.setEntityFormPackageName(rootModel.getEntityPackageName() + "." + "form");
            temp.setTableName(tableName);
            temp.setEntityName(BaseUtil.camelHeaderUpperCase(tableName));
            temp.setEntityFormName(temp.getEntityName() + "Form");
            // For an entity name UserInfo and suffix Dao, this gives UserInfoDao and
            // UserInfoReadOnlyDao; the import strings below prefix these names with their
            // packages.
            temp.setDaoName(temp.getEntityName() + temp.getDaoSuffix());
            temp.setReadOnlyDaoName(temp.getEntityName() + "ReadOnly" + temp.getDaoSuffix());
            temp.setEntityImport(rootModel.getEntityPackageName() + "." + temp.getEntityName());
            temp.setEntityFormImport(rootModel.getEntityPackageName() + "." + "form" + "." + temp.getEntityFormName());
            temp.setDaoImport(rootModel.getDaoPackageName() + "." + temp.getDaoName());
            temp.setReadOnlyDaoImport(rootModel.getReadOnlyDaoPackageName() + "." + temp.getReadOnlyDaoName());
            models.add(temp);
        }
        return models;
    }

    /**
     * 读取表字段并生成entity、dao及mapper文件
     * @throws Exception
     */
    private static void create() throws Exception {
        // readColumns must run first; each DAO is written before its mapper, the read-only pair
        // first and then the write pair.
        readColumns();
        createEntity();
        createDao(true);
        createMapperXml(true);
        createDao(false);
        createMapperXml(false);
    }

    /**
     * 读取表字段
     */
    private static void readColumns() {
        try {
            // Both collections are static and execute loops over tables, so clearing them drops
            // the previous table's columns.
            columns.clear();
            columnInfoMap.clear();
            // propertyIsLow cannot be null here, because initConfig defaults it to 1.
            boolean isCamelCase = dbInfo.getPropertyIsLow().equals(1);
            List<ColumnModel> columnInfos = DBConnectionHelper.getColumnsByTableName(dbInfo);
            if (!CollectionUtils.isEmpty(columnInfos)) {
                ColumnModel temp = null;
                for (int i = 0; i < columnInfos.size(); i++) {
                    temp = columnInfos.get(i);
                    columns.add(temp.getColumnName());
                    // With camel case on, the property name comes from BaseUtil.camelCase
                    // splitting on underscores; otherwise it is the column name unchanged. The
                    // Java type is derived from the SQL type and scale.
                    temp.setEntityPropertyName(isCamelCase ? BaseUtil.camelCase(temp.getColumnName(), "_") : temp.getColumnName());
                    temp.setEntityPropertyType(BaseUtil.resolveDataType(temp.getDataType(), temp.getScale()));
                    columnInfoMap.put(i, temp);
                }
            }
            System.out.println("获取数据库表字段成功");
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 创建entity及form文件
     */
    private static void createEntity() {
        try {
            final StringBuilder properties = new StringBuilder();
            ColumnModel column = null;
            for(Map.Entry<Integer, ColumnModel> entry : columnInfoMap.entrySet()) {
                column = entry.getValue();
                // Entity and form share the same property text, built once from every column in
                // order.
                properties.append(String.format(EntityConstant.CLASS_PROPERTY, column.getEntityPropertyType(), column.getEntityPropertyName(), column.getComments()));
            }

            // Paths are joined with a backslash; the template receives the package, class name and
            // properties in that order.
            String fullPath = dbInfo.getEntityFilePath() + "\\" + dbInfo.getEntityName() + ".java";
            String content = String.format(EntityConstant.CLASS_FILE_TEMPLATE.toString(), dbInfo.getEntityPackageName(), dbInfo.getEntityName(), properties.toString());
            BaseUtil.createFile(fullPath, content);
            System.out.println("创建entity文件成功");

            fullPath = dbInfo.getEntityFormFilePath() + "\\" + dbInfo.getEntityFormName() + ".java";
            content = String.format(EntityConstant.CLASS_FILE_TEMPLATE.toString(), dbInfo.getEntityFormPackageName(), dbInfo.getEntityFormName(), properties.toString());
            BaseUtil.createFile(fullPath, content);
            System.out.println("创建form文件成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建Dao文件
     * @param isReadOnly 是否只读
     */
    private static void createDao(boolean isReadOnly) {
        try {
            String headerLowEntityFormName = BaseUtil.headerToLower(dbInfo.getEntityFormName());
            String headerLowEntityName = BaseUtil.headerToLower(dbInfo.getEntityName());
            String fullPath = null;
            String content = null;
            StringBuilder importContent = new StringBuilder();
            StringBuilder daoContent = new StringBuilder();
            if(isReadOnly) {
                //只读
                daoContent.append(String.format(DaoConstant.SELECT_BY_PAGE, dbInfo.getEntityFormName(), dbInfo.getEntityFormName(), headerLowEntityFormName));
                daoContent.append(String.format(DaoConstant.SELECT_BY_ID, dbInfo.getEntityName(), dbInfo.getEntityName(), headerLowEntityName));
                fullPath = dbInfo.getReadOnlyDaoFilePath() + "\\" + dbInfo.getReadOnlyDaoName() + ".java";
                // The literal %s keeps a placeholder in the template's import slot, which the
                // second String.format below fills with the imports; this works only if no other
                // format specifier remains in content after the first call.
                content = String.format(EntityConstant.INTERFACE_FILE_TEMPLATE.toString(), dbInfo.getReadOnlyDaoPackageName(), "%s", dbInfo.getReadOnlyDaoName(), daoContent.toString());
                // The read-only interface imports the entity, the form and a fixed Pagination
                // class; the write interface imports only the entity.
                importContent.append(String.format(EntityConstant.IMPORT_CLASS, dbInfo.getEntityImport()))
                        .append(String.format(EntityConstant.IMPORT_CLASS, dbInfo.getEntityFormImport()))
                        .append("import com.shengong.common.page.Pagination;");
            } else {
                //增改
                daoContent.append(String.format(DaoConstant.INSERT_SELECTIVE, dbInfo.getEntityName(), headerLowEntityName));
                daoContent.append(String.format(DaoConstant.UPDATE_BY_ID, dbInfo.getEntityName(), headerLowEntityName));
                // The batch-insert parameter name is the headerToLower entity name with an s
                // appended.
                daoContent.append(String.format(DaoConstant.BATCH_INSERT, dbInfo.getEntityName(), headerLowEntityName + "s"));
                fullPath = dbInfo.getDaoFilePath() + "\\" + dbInfo.getDaoName() + ".java";
                content = String.format(EntityConstant.INTERFACE_FILE_TEMPLATE.toString(), dbInfo.getDaoPackageName(), "%s", dbInfo.getDaoName(), daoContent.toString());
                importContent.append(String.format(EntityConstant.IMPORT_CLASS, dbInfo.getEntityImport()));
            }
            BaseUtil.createFile(fullPath, String.format(content, importContent.toString()));
            System.out.println("创建" + (isReadOnly ? "只读" : "") + "Dao文件成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建Dao对应xml文件
     * @param isReadOnly 是否只读
     */
    private static void createMapperXml(boolean isReadOnly) {
        try {
            String fullPath = null;
            String content = null;
            // Both mapper files begin with the same shared parts, the BaseResult result map and
            // the table_name, columns, select_condition and special_select_condition SQL
            // fragments; the statements after them depend on isReadOnly.
            StringBuilder mapperContent = new StringBuilder();

            //BaseResult
            mapperContent.append(createBaseResult());

            //table_name
            mapperContent.append(String.format(MapperConstant.SQL_REF.toString(), "table_name", "        " + dbInfo.getTableName()));
            //columns
            mapperContent.append(String.format(MapperConstant.SQL_REF.toString(), "columns", createColumns()));
            //select_condition
            mapperContent.append(String.format(MapperConstant.SQL_REF.toString(), "select_condition", createSelectCondition()));
            //special_select_condition
            mapperContent.append(String.format(MapperConstant.SQL_REF.toString(), "special_select_condition", createSpecialSelectCondition()));

            if(isReadOnly) {
                //sql语句（只读）
                mapperContent.append(createSelectByPage());
                mapperContent.append(createSelectById());
                fullPath = dbInfo.getReadOnlyDaoMapperXmlFilePath() + "\\" + dbInfo.getReadOnlyDaoName() + ".xml";
                // The template receives the matching DAO's fully qualified name first and the
                // assembled XML body second.
                content = String.format(MapperConstant.MAPPER_XML_TEMPLATE.toString(), dbInfo.getReadOnlyDaoImport(), mapperContent.toString());
            } else {
                //sql语句（增改）
                mapperContent.append(createInsertSelective());
                mapperContent.append(createUpdateById());
                mapperContent.append(createBatchInsert());
                fullPath = dbInfo.getDaoMapperXmlFilePath() + "\\" + dbInfo.getDaoName() + ".xml";
                content = String.format(MapperConstant.MAPPER_XML_TEMPLATE.toString(), dbInfo.getDaoImport(), mapperContent.toString());
            }
            BaseUtil.createFile(fullPath, content);
            System.out.println("创建" + (isReadOnly ? "只读" : "") + "Mapper文件成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成BaseResult语句（对应表字段和字段属性映射）
     * @return
     */
    private static String createBaseResult() {
        tempContent.setLength(0);
        ColumnModel model = null;
        for(Map.Entry<Integer, ColumnModel> temp : columnInfoMap.entrySet()) {
            model = temp.getValue();
            // Each column adds one result entry that maps the column name to its entity property;
            // the map is named BaseResult and typed by the entity's full class name.
            tempContent.append(String.format(MapperConstant.RESULT_MAP_ITEM, model.getColumnName(), model.getEntityPropertyName()));
        }
        return String.format(MapperConstant.RESULT_MAP.toString(), "BaseResult", dbInfo.getEntityImport(), tempContent.toString());
    }

    /**
     * 生成表字段语句
     * @return
     */
    private static String createColumns() {
        tempContent.setLength(0);
        for(int i = 0; i < columns.size(); i++) {
            // Each column goes on its own indented line, with a comma after all but the last; e.g.
            // for id and name the text is id followed by a comma, then name alone.
            tempContent.append("        ").append(columns.get(i)).append(i == columns.size() - 1 ? "" : ",").append(DBConstant.ENTER);
        }
        return tempContent.toString();
    }

    /**
     * 生成select_condition语句
     * @return
     */
    private static String createSelectCondition() {
        tempContent.setLength(0);
        ColumnModel model = null;
        String ifTest = "", condTest = "";
        for(Map.Entry<Integer, ColumnModel> temp : columnInfoMap.entrySet()) {
            model = temp.getValue();
            // String properties are tested for both null and empty text, and other types only for
            // null; for a String property userName on column user_name this gives userName != null
            // and userName != '' guarding AND user_name = #{userName}.
            ifTest = String.format(model.getEntityPropertyType().equals("String") ? "%s != null and %s != ''" : "%s != null", model.getEntityPropertyName(), model.getEntityPropertyName());
            condTest = String.format("AND %s = #{%s}", model.getColumnName(), model.getEntityPropertyName());
            tempContent.append(String.format(MapperConstant.MAPPER_IF_ITEM, ifTest, condTest));
        }
        return tempContent.toString();
    }

    /**
     * 生成special_select_condition语句（条件取自form参数）
     * @return
     */
    private static String createSpecialSelectCondition() {
        tempContent.setLength(0);
        ColumnModel model = null;
        String ifTest = "", condTest = "";
        for(Map.Entry<Integer, ColumnModel> temp : columnInfoMap.entrySet()) {
            model = temp.getValue();
            // Same as createSelectCondition, except every property is read through a form. prefix,
            // e.g. form.userName in both the test and the bound value.
            ifTest = String.format(model.getEntityPropertyType().equals("String") ? "%s != null and %s != ''" : "%s != null", "form." + model.getEntityPropertyName(), "form." + model.getEntityPropertyName());
            condTest = String.format("AND %s = #{%s}", model.getColumnName(), "form." + model.getEntityPropertyName());
            tempContent.append(String.format(MapperConstant.MAPPER_IF_ITEM, ifTest, condTest));
        }
        return tempContent.toString();
    }

    /**
     * 生成分页statement
     * @return
     */
    private static String createSelectByPage() {
        return MapperConstant.MAPPER_SELECT_BY_PAGE.toString();
    }

    /**
     * 生成id查询statement
     * @return
     */
    private static String createSelectById() {
        return MapperConstant.MAPPER_SELECT_BY_ID.toString();
    }

    /**
     * 生成InsertSelective statement
     * @return
     */
    private static String createInsertSelective() {
        String insertSelective = null;
        tempContent.setLength(0);
        ColumnModel model = null;
        String ifTest = "", condTest = "";
        for(Map.Entry<Integer, ColumnModel> temp : columnInfoMap.entrySet()) {
            model = temp.getValue();
            ifTest = String.format(model.getEntityPropertyType().equals("String") ? "%s != null and %s != ''" : "%s != null", model.getEntityPropertyName(), model.getEntityPropertyName());
            // Each guarded column name ends with a comma, as does each guarded value in the second
            // loop.
            condTest = String.format("%s,", model.getColumnName());
            tempContent.append(String.format(MapperConstant.MAPPER_IF_ITEM, ifTest, condTest));
        }
        // The column half is formatted first, leaving a literal %s in the values slot for the
        // second format call to fill.
        insertSelective = String.format(MapperConstant.MAPPER_INSERT_SELECTIVE.toString(), dbInfo.getEntityImport(), tempContent.toString(), "%s");
        tempContent.setLength(0);
        for(Map.Entry<Integer, ColumnModel> temp : columnInfoMap.entrySet()) {
            model = temp.getValue();
            ifTest = String.format(model.getEntityPropertyType().equals("String") ? "%s != null and %s != ''" : "%s != null", model.getEntityPropertyName(), model.getEntityPropertyName());
            condTest = String.format("#{%s},", model.getEntityPropertyName());
            tempContent.append(String.format(MapperConstant.MAPPER_IF_ITEM, ifTest, condTest));
        }
        // Fills the values slot; as with the DAO, this second pass requires that the first pass
        // left no other format specifier.
        insertSelective = String.format(insertSelective, tempContent.toString());
        return insertSelective;
    }

    /**
     * 生成UpdateById statement
     * @return
     */
    private static String createUpdateById() {
        tempContent.setLength(0);
        ColumnModel model = null;
        String ifTest = "", condTest = "";
        for(Map.Entry<Integer, ColumnModel> temp : columnInfoMap.entrySet()) {
            model = temp.getValue();
            ifTest = String.format(model.getEntityPropertyType().equals("String") ? "%s != null and %s != ''" : "%s != null", model.getEntityPropertyName(), model.getEntityPropertyName());
            // Each set clause is guarded by the same null or empty test, so only properties with a
            // value are written.
            condTest = String.format("%s = #{%s},", model.getColumnName(), model.getEntityPropertyName());
            tempContent.append(String.format(MapperConstant.MAPPER_IF_ITEM, ifTest, condTest));
        }
        return String.format(MapperConstant.MAPPER_UPDATE_BY_ID.toString(), tempContent.toString());
    }

    /**
     * 生成BatchInsert statement（跳过id字段）
     * @return
     */
    private static String createBatchInsert() {
        ColumnModel model = null;
        StringBuilder column = new StringBuilder();
        StringBuilder property = new StringBuilder();
        int i = 0;
        for(Map.Entry<Integer, ColumnModel> temp : columnInfoMap.entrySet()) {
            model = temp.getValue();
            // Properties named id are skipped, but i still advances so it stays equal to the
            // column's position in columns.
            if(model.getEntityPropertyName().equals("id")) {
                i++;
                continue;
            }
            // The comma is left off only when i is the last position; e.g. columns id, name, age
            // give name with a comma and age without.
            column.append("        ").append(model.getColumnName()).append(i == columns.size() - 1 ? "" : ",").append(DBConstant.ENTER);
            property.append("        ").append(String.format("#{item.%s}", model.getEntityPropertyName())).append(i == columns.size() - 1 ? "" : ",").append(DBConstant.ENTER);
            i++;
        }
        // The column list and the item values fill the template's two slots in matching order.
        return String.format(MapperConstant.MAPPER_BATCH_INSERT.toString(), column.toString(), property.toString());
    }
}
