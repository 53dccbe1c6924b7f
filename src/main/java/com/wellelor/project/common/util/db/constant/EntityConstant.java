package com.wellelor.project.common.util.db.constant;

/**
 * 构造实体内容
 */
public class EntityConstant {
    /**
     * java 代码文件模板
     * XP. 1 包名; 2 其他类; 3 class,interface; 4 类名; 5 接口; 6 内容
     */
    private static final StringBuilder JAVA_FILE_TEMPLATE =  new StringBuilder();

    /**
     * class文件模板 <br>
     * XP. 1 包名 <br>
     * 2 类名<br>
     * 3 class属性 <br>
     */
    public static final StringBuilder CLASS_FILE_TEMPLATE =  new StringBuilder();
    /**
     * interface文件模板 <br>
     * XP. 1 包名 <br>
     * 2 其他类 <br>
     * 3 接口名<br>
     * 4 内容 <br>
     */
    public static final StringBuilder INTERFACE_FILE_TEMPLATE = new StringBuilder();

    /**
     * class 属性抽象模板 <br>
     * XP. 1 数据类型<br>
     *  2 字段名称<br>
     *  3 注释
     */
    public static final String CLASS_PROPERTY = DBConstant.TAB + "private %s %s; // %s" + DBConstant.ENTER;

    public static final String IMPORT_CLASS = "import %s;" + DBConstant.ENTER;

    static {
        initJavaFileTemplate();
    }

    /**
     * 初始化 java文件模板
     */
    private static void initJavaFileTemplate() {
        // Six slots in order: package, imports, class or interface, name, implements clause, body.
        JAVA_FILE_TEMPLATE.append("package %s;")
                .append(DBConstant.DOUBLE_ENTER)
                .append("%s")
                .append(DBConstant.DOUBLE_ENTER)
                .append("public %s %s %s {")
                .append(DBConstant.DOUBLE_ENTER)
                .append("%s")
                .append(DBConstant.DOUBLE_ENTER)
                .append("}");

        // This first pass fixes the kind, the import and the implements clause, and passes "%s"
        // through. That leaves three slots: package, class name, body.
        CLASS_FILE_TEMPLATE.append(String.format(JAVA_FILE_TEMPLATE.toString(),
                        "%s", DBConstant.IMPORT_SERIALIZABLE, "class", "%s", DBConstant.IMPLEMENTS_SERIALIZABLE, "%s"));

        // This leaves four slots: package, imports, name, body. The empty implements slot leaves
        // two spaces before "{".
        INTERFACE_FILE_TEMPLATE.append(String.format(JAVA_FILE_TEMPLATE.toString(),
                "%s", "%s", "interface", "%s", "", "%s"));
    }
}
