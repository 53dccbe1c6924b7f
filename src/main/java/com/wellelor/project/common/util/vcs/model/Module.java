/*
 * Mutable holder for one module of a project: its name, alias, source path, compiled class path
 * and web page path. Each field starts null and changes only through its setter.
 */
package com.wellelor.project.common.util.vcs.model;

public class Module {
	/** 模块名称 */
	private String moduleName;
	/** 模块路径 */
	private String codePath;
	/** 模块别名 */
	private String moduleAlias;
	/** 是否是web项目 */
	private String isWeb;
	/** 模块编译后路径 */
	private String classPath;
	/** 模块web页面存放路径 */
	private String webPath;
	 
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getCodePath() {
		return codePath;
	}

	public void setCodePath(String codePath) {
		this.codePath = codePath;
	}

	public String getModuleAlias() {
		return moduleAlias;
	}

	public void setModuleAlias(String moduleAlias) {
		this.moduleAlias = moduleAlias;
	}

	/**
	 * Web status is a String rather than a boolean, and the class gives no value a meaning, so
	 * callers must agree on its text.
	 */
	public String getIsWeb() {
		return isWeb;
	}

	public void setIsWeb(String isWeb) {
		this.isWeb = isWeb;
	}

	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public String getWebPath() {
		return webPath;
	}

	public void setWebPath(String webPath) {
		this.webPath = webPath;
	} 
	 
	

}
