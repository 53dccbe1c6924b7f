package com.wellelor.project.common.util.db.constant;

import javax.swing.filechooser.FileSystemView;

/**
 * 全局变量
 */
public class DBConstant {
    /** 系统回车 */
    public static final  String ENTER = System.getProperty("line.separator");
    /** 双倍回车 */
    public static final  String DOUBLE_ENTER = ENTER + ENTER;
    /** 当前用户的桌面地址 */
    public static final String USER_DESKTOP = FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath();
    /** class类实现序列化接口的代码 */
    public static final String IMPLEMENTS_SERIALIZABLE = " implements Serializable ";
    /** 引入序列化接口类 */
    public static final String IMPORT_SERIALIZABLE = "import java.io.Serializable;";
    /** 引入分页类 */
    public static final String IMPORT_PAGINATION = "import com.shengong.common.page.Pagination;";
    /** Tab制表符 */
    public static final String TAB = "    ";
    /** Tab制表符x2*/
    public static final String DOUBLE_TAB = TAB + TAB;
    /** Tab制表符x3*/
    public static final String THREE_TAB = DOUBLE_TAB + TAB;
    /** Dao操作表单的名称 一般用于分页 */
    public static final String FORM_NAME = "form";
    /** Dao批量插入dto 列表的名称 */
    public static final String BATCH_INSERT_PARAM = "list";
    /** Dao批量插入item对象 */
    public static final String BATCH_INSERT_ITEM = "item.";
    /** Dao selectByPage 方法名称 */
    public static final String SELECT_BY_PAGE_METHOD_NAME = "selectByPage";
    /** Dao selectById 方法名称 */
    public static final String SELECT_BY_ID_METHOD_NAME = "selectById";
    /** Dao insertSelective 方法名称 */
    public static final String INSERT_SELECTIVE_METHOD_NAME = "insertSelective";
    /** Dao updateById 方法名称 */
    public static final String UPDATE_BY_ID_METHOD_NAME = "updateById";
    /** Dao batchInsert 方法名称 */
    public static final String BATCH_INSERT_METHOD_NAME = "batchInsert";
}
