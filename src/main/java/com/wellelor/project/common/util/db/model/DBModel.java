/*
 * Holds, as one mutable serializable bean, the settings for generating code from a single database
 * table. These are connection details, target package names, absolute output file paths, generated
 * class names, import text and entity-form details. Every field is private and paired with a plain
 * getter and setter that store and return the value unchanged. No field is validated, defaulted or
 * derived from another, so consistency between related fields, such as a package name and its file
 * path, is not enforced by this class.
 */
package com.wellelor.project.common.util.db.model;

import java.io.Serializable;

/**
 * Neither equals, hashCode nor toString is overridden. Two instances with identical settings
 * therefore compare unequal, and printing one shows only the default class-name-and-hash string.
 */
public class DBModel implements Serializable {

    /**
     * The fixed serialVersionUID lets earlier serialized instances still deserialize after
     * compatible changes such as adding a field. Editing this number makes those older streams
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6127722292368080941L;
    /**
     * 保存类型
     */
    private Integer savePathType;
    /**
     * 项目根路径
     */
    private String projectPath;
    /**
     * 数据库类型
     */
    private Integer dbType;
    /**
     * 数据库连接URL
     */
    private String url;
    /**
     * 数据库用户名
     */
    private String user;
    /**
     * 数据库密码
     */
    private String password;
    /**
     * 库名
     */
    private String dbName;
    /**
     * 表名
     */
    private String tableName;
    /**
     * 实体完整包名
     */
    private String entityPackageName;
    /**
     * DAO完整包名
     */
    private String daoPackageName;
    /**
     * 只读DAO完整包名
     */
    private String readOnlyDaoPackageName;
    /**
     * DAO.xml所在包名
     */
    private String daoMapperXmlPageageName;
    /**
     * 只读DAO.xml所在包名
     */
    private String readOnlyDaoMapperXmlPageageName;
    /**
     * 后缀
     */
    private String daoSuffix;
    /**
     * 前缀
     */
    private String daoPrefix;
    /**
     * 实体属性首字母是否小写
     */
    private Integer propertyIsLow;

    /**
     * 实体存放绝对路径
     */
    private String entityFilePath;
    /**
     * DAO存放绝对路径
     */
    private String daoFilePath;
    /**
     * 只读DAO存放绝对路径
     */
    private String readOnlyDaoFilePath;
    /**
     * DAO.xml存放绝对路径
     */
    private String daoMapperXmlFilePath;
    /**
     * 只读DAO.xml存放绝对路径
     */
    private String readOnlyDaoMapperXmlFilePath;

    /**
     * 实体类名
     */
    private String entityName;
    /**
     * DAO类名
     */
    private String daoName;
    /**
     * 只读DAO类名
     */
    private String readOnlyDaoName;

    /**
     * entity需要导入的包
     */
    private String entityImport;
    /**
     * dao需要导入的包
     */
    private String daoImport;
    /**
     * readOnlyDao需要导入的包
     */
    private String readOnlyDaoImport;
    /**
     * 实体表单类名
     */
    private String entityFormName;
    /**
     * 实体表单包名
     */
    private String entityFormPackageName;
    /**
     * 实体表单需要导入的包
     */
    private String entityFormImport;
    /**
     * 实体表单存放绝对路径
     */
    private String entityFormFilePath;

    /**
     * The entity-form package, path and import accessors are listed ahead of the others, while the
     * form-name pair sits next to the entity-name pair further down. Declaration order has no
     * effect on behaviour.
     */
    public String getEntityFormPackageName() {
        return entityFormPackageName;
    }

    public void setEntityFormPackageName(String entityFormPackageName) {
        this.entityFormPackageName = entityFormPackageName;
    }

    public String getEntityFormFilePath() {
        return entityFormFilePath;
    }

    public void setEntityFormFilePath(String entityFormFilePath) {
        this.entityFormFilePath = entityFormFilePath;
    }

    public String getEntityFormImport() {
        return entityFormImport;
    }

    public void setEntityFormImport(String entityFormImport) {
        this.entityFormImport = entityFormImport;
    }

    /**
     * savePathType is a boxed Integer that stays null until set. A caller that unboxes it, for
     * instance by switching on it or assigning it to an int, throws NullPointerException in that
     * case.
     */
    public Integer getSavePathType() {
        return savePathType;
    }

    public void setSavePathType(Integer savePathType) {
        this.savePathType = savePathType;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public Integer getDbType() {
        return dbType;
    }

    /**
     * The setter accepts any Integer, including null; no range of database types is checked here.
     */
    public void setDbType(Integer dbType) {
        this.dbType = dbType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL is kept as the raw string given and is neither parsed nor tested for reachability in
     * this class.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password is stored and returned in plain form. Because the field is not transient, it is
     * also written out whenever the object is serialized.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getEntityPackageName() {
        return entityPackageName;
    }

    public void setEntityPackageName(String entityPackageName) {
        this.entityPackageName = entityPackageName;
    }

    public String getDaoPackageName() {
        return daoPackageName;
    }

    public void setDaoPackageName(String daoPackageName) {
        this.daoPackageName = daoPackageName;
    }

    public String getReadOnlyDaoPackageName() {
        return readOnlyDaoPackageName;
    }

    public void setReadOnlyDaoPackageName(String readOnlyDaoPackageName) {
        this.readOnlyDaoPackageName = readOnlyDaoPackageName;
    }

    public String getDaoMapperXmlPageageName() {
        return daoMapperXmlPageageName;
    }

    public void setDaoMapperXmlPageageName(String daoMapperXmlPageageName) {
        this.daoMapperXmlPageageName = daoMapperXmlPageageName;
    }

    public String getReadOnlyDaoMapperXmlPageageName() {
        return readOnlyDaoMapperXmlPageageName;
    }

    public void setReadOnlyDaoMapperXmlPageageName(String readOnlyDaoMapperXmlPageageName) {
        this.readOnlyDaoMapperXmlPageageName = readOnlyDaoMapperXmlPageageName;
    }

    public String getDaoSuffix() {
        return daoSuffix;
    }

    /**
     * The prefix and suffix are stored apart from daoName. Nothing here combines them, so setting
     * either one leaves getDaoName unchanged.
     */
    public void setDaoSuffix(String daoSuffix) {
        this.daoSuffix = daoSuffix;
    }

    public String getDaoPrefix() {
        return daoPrefix;
    }

    public void setDaoPrefix(String daoPrefix) {
        this.daoPrefix = daoPrefix;
    }

    public Integer getPropertyIsLow() {
        return propertyIsLow;
    }

    /**
     * This flag is an Integer rather than a boolean, so the setter takes any number or null. The
     * meaning of each value is left to whatever code reads it.
     */
    public void setPropertyIsLow(Integer propertyIsLow) {
        this.propertyIsLow = propertyIsLow;
    }

    public String getEntityFilePath() {
        return entityFilePath;
    }

    /**
     * Absolute file paths are independent fields: setting projectPath or a package name does not
     * recompute any of them, so each must be set on its own.
     */
    public void setEntityFilePath(String entityFilePath) {
        this.entityFilePath = entityFilePath;
    }

    public String getDaoFilePath() {
        return daoFilePath;
    }

    public void setDaoFilePath(String daoFilePath) {
        this.daoFilePath = daoFilePath;
    }

    public String getReadOnlyDaoFilePath() {
        return readOnlyDaoFilePath;
    }

    public void setReadOnlyDaoFilePath(String readOnlyDaoFilePath) {
        this.readOnlyDaoFilePath = readOnlyDaoFilePath;
    }

    public String getDaoMapperXmlFilePath() {
        return daoMapperXmlFilePath;
    }

    public void setDaoMapperXmlFilePath(String daoMapperXmlFilePath) {
        this.daoMapperXmlFilePath = daoMapperXmlFilePath;
    }

    public String getReadOnlyDaoMapperXmlFilePath() {
        return readOnlyDaoMapperXmlFilePath;
    }

    public void setReadOnlyDaoMapperXmlFilePath(String readOnlyDaoMapperXmlFilePath) {
        this.readOnlyDaoMapperXmlFilePath = readOnlyDaoMapperXmlFilePath;
    }

    public String getEntityName() {
        return entityName;
    }

    /**
     * The entity, DAO and read-only DAO class names are plain strings with no check that they are
     * valid Java identifiers.
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityFormName() {
        return entityFormName;
    }

    public void setEntityFormName(String entityFormName) {
        this.entityFormName = entityFormName;
    }

    public String getDaoName() {
        return daoName;
    }

    public void setDaoName(String daoName) {
        this.daoName = daoName;
    }

    public String getReadOnlyDaoName() {
        return readOnlyDaoName;
    }

    public void setReadOnlyDaoName(String readOnlyDaoName) {
        this.readOnlyDaoName = readOnlyDaoName;
    }

    public String getEntityImport() {
        return entityImport;
    }

    /**
     * Each import setter replaces the whole stored string rather than appending to it. Several
     * imports must therefore be joined into one value before they are set.
     */
    public void setEntityImport(String entityImport) {
        this.entityImport = entityImport;
    }

    public String getDaoImport() {
        return daoImport;
    }

    public void setDaoImport(String daoImport) {
        this.daoImport = daoImport;
    }

    public String getReadOnlyDaoImport() {
        return readOnlyDaoImport;
    }

    /**
     * As with the other import fields, the read-only DAO import stays null until set, and it is
     * returned exactly as it was stored.
     */
    public void setReadOnlyDaoImport(String readOnlyDaoImport) {
        this.readOnlyDaoImport = readOnlyDaoImport;
    }

}
