package com.wellelor.project.common.util.db.constant;

/**
 * 接口层模板内容
 */
public class DaoConstant {

    /** 接口方法抽象模板 */
    public static final String INTERFACE_METHOD = DBConstant.TAB + "%s %s(%s);" + DBConstant.DOUBLE_ENTER;

    /** 接口方法 分页 XP. 2 返回JavaBean的类名 3 方法名 4 入参 */
    public static String SELECT_BY_PAGE;
    /** 接口方法 主键查询 XP. 2 返回JavaBean的类名 3 方法名 4 入参 */
    public static String SELECT_BY_ID;
    /** 接口方法 更新 XP. 2 返回int 3 方法名 4 入参 */
    public static String UPDATE_BY_ID;
    /** 接口方法 插入 XP. 2 返回int 3 方法名 4 入参 */
    public static String INSERT_SELECTIVE;
    /** 接口方法 批量插入 XP. 2 返回int 3 方法名 4 入参 */
    public static String BATCH_INSERT;

    static {
        initDaoMethodTemplate();
    }

    /**
     * 初始化 dao 方法
     */
    private static void initDaoMethodTemplate(){
        // Each result keeps %s slots for the bean class name and, where present, the parameter
        // type and name. For example, SELECT_BY_ID with "User", "Long", "id" gives "    User
        // selectById(Long id);" plus two line breaks.
        SELECT_BY_PAGE = formatInterfaceMethod("List<%s>", DBConstant.SELECT_BY_PAGE_METHOD_NAME, "@Param(\"" + DBConstant.FORM_NAME + "\") %s " + DBConstant.FORM_NAME + ", @Param(\"page\") Pagination page");
        SELECT_BY_ID = formatInterfaceMethod("%s", DBConstant.SELECT_BY_ID_METHOD_NAME, "%s %s");
        UPDATE_BY_ID = formatInterfaceMethod("int", DBConstant.UPDATE_BY_ID_METHOD_NAME, "%s %s");
        INSERT_SELECTIVE = formatInterfaceMethod("int", DBConstant.INSERT_SELECTIVE_METHOD_NAME, "%s %s");
        BATCH_INSERT = formatInterfaceMethod("int", DBConstant.BATCH_INSERT_METHOD_NAME, "@Param(\"" + DBConstant.BATCH_INSERT_PARAM + "\") List<%s> %s");
    }

    /**
     * 接口方法格式化
     * @param returnClass 返回对象
     * @param methodName 方法名称
     * @param param 入参
     * @return interfaceMethod
     */
    public static String formatInterfaceMethod(String returnClass, String methodName, String param){
        // Slots in order: return type, method name, parameters.
        return String.format(INTERFACE_METHOD, returnClass, methodName, param);
    }

}
