/*
 * Builds MyBatis mapper XML templates in layers inside the static initializer, using %s slots that
 * String.format fills later. A generic element template is specialised into resultMap, sql,
 * insert, update, delete and select templates by passing "%s" back in as arguments. Those are then
 * filled with method ids, attributes and SQL bodies to give per-method templates. The single-line
 * item templates each produce one result, if-test or include line, to be joined into the remaining
 * slots. Each format call consumes some slots and leaves others, so the order of appends in the
 * initializer decides what each field holds.
 */
package com.wellelor.project.common.util.db.constant;

/**
 * Mapper 模板常量
 */
public class MapperConstant {

    /** 映射结果名称 */
    public static final String BASE_RESULT = "BaseResult";
    /**
     * Refids used by the REF_SQL includes in the SQL bodies below; the generated mapper needs sql
     * fragments with these ids for MyBatis to resolve the includes.
     */
    public static final String TABLE_NAME = "table_name";
    public static final String COLUMNS = "columns";
    public static final String SELECT_CONDITION = "select_condition";
    public static final String SPECIAL_SELECT_CONDITION = "special_select_condition";
    public static final String SPECIAL_SELECT_CONDITION_HEADER = DBConstant.FORM_NAME + ".";

    /**
     * mapper 文件模板 <br>
     * XP. 1. namespace; 2 content;
     */
    public static final StringBuilder MAPPER_XML_TEMPLATE =  new StringBuilder();
    /**
     * mapper 方法模板 <br>
     * XP. 1. method; 2 method id; 3 属性; 4 内容, 5 method;
     */
    public static final StringBuilder MAPPER_BASE_METHOD = new StringBuilder();
    /**
     * mapper result map 模板 <br>
     * XP. 1. id; 2 type; 3 content;
     */
    public static final StringBuilder RESULT_MAP = new StringBuilder();
    /**
     * mapper sql片段模板 <br>
     * XP. 1. id; 2 content;
     */
    public static final StringBuilder SQL_REF = new StringBuilder();
    /**
     * mapper 插入 生成的方法
     */
    public static final StringBuilder MAPPER_INSERT = new StringBuilder();
    /**
     * mapper 更新 生成的方法
     */
    public static final StringBuilder MAPPER_UPDATE = new StringBuilder();
    /**
     * mapper 删除 生成的方法
     */
    public static final StringBuilder MAPPER_DELETE = new StringBuilder();
    /**
     * mapper 查询 生成的方法
     */
    public static final StringBuilder MAPPER_SELECT = new StringBuilder();

    /**
     * resultMap 每一项
     * XP. 1 column; 2 property;
     */
    public static final String RESULT_MAP_ITEM = DBConstant.DOUBLE_TAB + "<result column=\"%s\" property=\"%s\"/>" + DBConstant.ENTER;

    /**
     * mapper if 标签 item
     * XP. 1. test; 2 content;
     */
    public static final String MAPPER_IF_ITEM = DBConstant.DOUBLE_TAB + "<if test=\"%s\">%s</if>" + DBConstant.ENTER;
    /** XP. 1. 判断对象是否不为null*/
    public static final String MAPPER_IF_ITEM_TEST_CONTENT = "%s != null";
    /** XP. 1. 判断字符串 是否不为null且不为空*/
    public static final String MAPPER_IF_ITEM_TEST_STRING_CONTENT = "%s != null and %s != ''";
    /** XP. 1. 添加查询语句 列, 2 属性*/
    public static final String MAPPER_IF_ITEM_CONDITION_CONTENT = "AND %s = #{%s}";
    /** XP. 1. 插入语句的列名*/
    public static final String MAPPER_IF_ITEM_INSERT_COLUMN_CONTENT = "%s,";
    /** XP. 1. 插入语句的属性值*/
    public static final String MAPPER_IF_ITEM_INSERT_PROPERTY_CONTENT = "#{%s},";
    /** XP. 1. 修改列名, 2 属性*/
    public static final String MAPPER_IF_ITEM_UPDATE_CONTENT = "%s = #{%s},";


    /** 公共sql片段的引用语句 */
    public static final String REF_SQL = DBConstant.DOUBLE_TAB + "<include refid=\"%s\"/>" + DBConstant.ENTER;

    /** mapper xml 插入数据库 method 模板 */
    public static final StringBuilder MAPPER_INSERT_SELECTIVE = new StringBuilder();
    /** mapper xml 根据主键更新方法模板 */
    public static final StringBuilder MAPPER_UPDATE_BY_ID = new StringBuilder();
    /** mapper xml 批量插入 method 模板 */
    public static final StringBuilder MAPPER_BATCH_INSERT = new StringBuilder();
    /** mapper xml 分页查询 method 模板 */
    public static final StringBuilder MAPPER_SELECT_BY_PAGE = new StringBuilder();
    /** mapper xml 根据主键查询 method 模板 */
    public static final StringBuilder MAPPER_SELECT_BY_ID = new StringBuilder();

    /** mapper insert select 参数 XP. 第一个参数对应javaBean名称 */
    public static final String INSERT_SELECTIVE_MAPPER_PARAMS = " parameterType=\"%s\" useGeneratedKeys=\"true\" keyProperty=\"id\"";
    /** mapper update 参数 */
    public static final String UPDATE_BY_ID_MAPPER_PARAMS = "";
    /** mapper batch 插入 参数 */
    public static final String BATCH_INSERT_MAPPER_PARAMS = " parameterType=\"list\"";
    /** mapper select分页 参数  resultMap*/
    public static final String SELECT_BY_PAGE_MAPPER_PARAMS = " resultMap=\"" + BASE_RESULT +"\"";
    /** mapper select by main id 参数 */
    public static final String SELECT_BY_ID_MAPPER_PARAMS = " parameterType=\"long\" resultMap=\"" + BASE_RESULT + "\"";
    /** mapper insert select sql */
    public static final StringBuilder INSERT_SELECTIVE_SQL = new StringBuilder();
    /** mapper update by id sql */
    public static final StringBuilder UPDATE_BY_ID_SQL = new StringBuilder();
    /** mapper batch insert sql */
    public static final StringBuilder BATCH_INSERT_SQL = new StringBuilder();
    /** mapper select by page sql */
    public static final StringBuilder SELECT_BY_PAGE_SQL = new StringBuilder();
    /** mapper select  by id sql */
    public static final StringBuilder SELECT_BY_ID_SQL = new StringBuilder();

    static {
        // Runs once at class load. The fields are final references to mutable builders, so
        // anything appended to them later changes the templates for every reader.
        initMapperFileTemplate();
    }

    /**
     * 初始化 Mapper 模板内容
     */
    private static void initMapperFileTemplate(){

        // Two slots: the namespace, then the content. Line breaks use the system line separator
        // from DBConstant.ENTER.
        MAPPER_XML_TEMPLATE.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")
                           .append(DBConstant.ENTER)
                           .append("<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\">")
                           .append(DBConstant.DOUBLE_ENTER)
                           .append("<mapper namespace=\"%s\">")
                           .append(DBConstant.DOUBLE_ENTER)
                           .append("%s")
                           .append(DBConstant.DOUBLE_ENTER)
                           .append("</mapper>");

        // Five slots: element name, id, extra attributes, body, and the closing element name, e.g.
        // select, selectById, resultMap="BaseResult", body, select.
        MAPPER_BASE_METHOD.append(DBConstant.TAB)
                          .append("<%s id=\"%s\" %s>")
                          .append(DBConstant.ENTER)
                          .append("%s")
                          .append(DBConstant.ENTER)
                          .append(DBConstant.TAB)
                          .append("</%s>")
                          .append(DBConstant.DOUBLE_ENTER);

        // Passing "%s" as an argument writes the placeholder back, so each specialised template
        // keeps its id, attribute and body slots open; RESULT_MAP, for example, starts <resultMap
        // id="%s" type="%s"> and keeps a body slot.
        RESULT_MAP.append(String.format(MAPPER_BASE_METHOD.toString(), "resultMap", "%s", "type=\"%s\"", "%s", "resultMap"));
        // An empty attribute argument leaves two slots, id and body.
        SQL_REF.append(String.format(MAPPER_BASE_METHOD.toString(), "sql", "%s", "", "%s", "sql"));
        MAPPER_INSERT.append(String.format(MAPPER_BASE_METHOD.toString(), "insert", "%s", "%s", "%s", "insert"));
        MAPPER_UPDATE.append(String.format(MAPPER_BASE_METHOD.toString(), "update", "%s", "%s", "%s", "update"));
        MAPPER_DELETE.append(String.format(MAPPER_BASE_METHOD.toString(), "delete", "%s", "%s", "%s", "delete"));
        MAPPER_SELECT.append(String.format(MAPPER_BASE_METHOD.toString(), "select", "%s", "%s", "%s", "select"));

        // Two slots: the column items, then the value items. Each trim wraps its list in
        // parentheses and drops the comma left by the last "%s," or "#{%s}," item, e.g. name,age,
        // becomes (name,age).
        INSERT_SELECTIVE_SQL.append(DBConstant.DOUBLE_TAB)
                            .append("INSERT INTO").append(DBConstant.ENTER)
                            .append(String.format(REF_SQL, TABLE_NAME))
                            .append(DBConstant.DOUBLE_TAB)
                            .append("<trim prefix=\"(\" suffix=\")\" suffixOverrides=\",\">").append(DBConstant.ENTER)
                            .append("%s").append(DBConstant.ENTER)
                            .append(DBConstant.DOUBLE_TAB)
                            .append("</trim>").append(DBConstant.ENTER)
                            .append(DBConstant.DOUBLE_TAB)
                            .append("<trim prefix=\"values (\" suffix=\")\" suffixOverrides=\",\">")
                            .append(DBConstant.ENTER)
                            .append("%s").append(DBConstant.ENTER)
                            .append(DBConstant.DOUBLE_TAB)
                            .append("</trim>").append(DBConstant.ENTER);

        // One slot, for the assignment items. SET id = #{id} keeps the SET clause valid when no
        // optional field is given. The trim prefixes a comma only when some item is present and
        // drops the last trailing comma, e.g. SET id = #{id} , name = #{name}.
        UPDATE_BY_ID_SQL.append(DBConstant.DOUBLE_TAB)
                        .append("UPDATE").append(DBConstant.ENTER)
                        .append(String.format(REF_SQL, TABLE_NAME))
                        .append(DBConstant.DOUBLE_TAB)
                        .append("SET id = #{id}").append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append("<trim prefix=\",\" suffix=\"\" suffixOverrides=\",\">")
                        .append(DBConstant.ENTER)
                        .append("%s").append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append("</trim>").append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append("WHERE id =#{id}").append(DBConstant.ENTER);

        // Two slots: the column list, then one row's values written against the item. prefix from
        // BATCH_INSERT_ITEM. The foreach over collection list matches @Param("list") in the
        // interface and joins the rows with commas.
        BATCH_INSERT_SQL.append(DBConstant.DOUBLE_TAB)
                        .append("INSERT INTO").append(DBConstant.ENTER)
                        .append(String.format(REF_SQL, TABLE_NAME))
                        .append(DBConstant.DOUBLE_TAB)
                        .append("(").append(DBConstant.ENTER)
                        .append("%s").append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append(")").append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append("VALUES").append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append("<foreach collection=\"list\" separator=\",\" item=\"item\">")
                        .append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append("(").append(DBConstant.ENTER)
                        .append("%s").append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append(")").append(DBConstant.ENTER)
                        .append(DBConstant.DOUBLE_TAB)
                        .append("</foreach>").append(DBConstant.ENTER);

        // No slots. WHERE 1 = 1 lets every included condition start with AND, as
        // MAPPER_IF_ITEM_CONDITION_CONTENT produces, even when it is the first one.
        SELECT_BY_PAGE_SQL.append(DBConstant.DOUBLE_TAB)
                          .append("SELECT").append(DBConstant.ENTER)
                          .append(String.format(REF_SQL, COLUMNS))
                          .append(DBConstant.DOUBLE_TAB)
                          .append("FROM").append(DBConstant.ENTER)
                          .append(String.format(REF_SQL, TABLE_NAME))
                          .append(DBConstant.DOUBLE_TAB)
                          .append("WHERE 1 = 1").append(DBConstant.ENTER)
                          .append(String.format(REF_SQL, SPECIAL_SELECT_CONDITION))
                          .append(DBConstant.DOUBLE_TAB)
                          .append("ORDER BY id DESC").append(DBConstant.ENTER);

        // No slots. This body ends without a line break, since MAPPER_BASE_METHOD adds one before
        // the closing tag.
        SELECT_BY_ID_SQL.append(DBConstant.DOUBLE_TAB)
                        .append("SELECT").append(DBConstant.ENTER)
                        .append(String.format(REF_SQL, COLUMNS))
                        .append(DBConstant.DOUBLE_TAB)
                        .append("FROM").append(DBConstant.ENTER)
                        .append(String.format(REF_SQL, TABLE_NAME))
                        .append(DBConstant.DOUBLE_TAB)
                        .append("WHERE id = #{id}");

        // Fills id, attributes and body. The SQL's own %s slots survive because String.format does
        // not rescan inserted text, leaving three slots in order: the parameterType value, the
        // column items and the value items. useGeneratedKeys with keyProperty id stores the
        // generated key in the parameter's id.
        MAPPER_INSERT_SELECTIVE.append(String.format(MAPPER_INSERT.toString(),
                DBConstant.INSERT_SELECTIVE_METHOD_NAME, INSERT_SELECTIVE_MAPPER_PARAMS, INSERT_SELECTIVE_SQL));

        // Empty attributes leave one remaining slot, for the assignment items.
        MAPPER_UPDATE_BY_ID.append(String.format(MAPPER_UPDATE.toString(),
                DBConstant.UPDATE_BY_ID_METHOD_NAME, UPDATE_BY_ID_MAPPER_PARAMS, UPDATE_BY_ID_SQL));

        // Remaining slots are the column list and the per-item values; there is no parameterType
        // slot, since it is fixed to list.
        MAPPER_BATCH_INSERT.append(String.format(MAPPER_INSERT.toString(),
                DBConstant.BATCH_INSERT_METHOD_NAME, BATCH_INSERT_MAPPER_PARAMS, BATCH_INSERT_SQL));

        // No slots remain. resultMap BaseResult must match the id given to RESULT_MAP when the
        // mapper is assembled.
        MAPPER_SELECT_BY_PAGE.append(String.format(MAPPER_SELECT.toString(),
                DBConstant.SELECT_BY_PAGE_METHOD_NAME, SELECT_BY_PAGE_MAPPER_PARAMS, SELECT_BY_PAGE_SQL));

        // No slots remain; the id is bound as a long and mapped through BaseResult.
        MAPPER_SELECT_BY_ID.append(String.format(MAPPER_SELECT.toString(),
                DBConstant.SELECT_BY_ID_METHOD_NAME, SELECT_BY_ID_MAPPER_PARAMS, SELECT_BY_ID_SQL));


    }
}
