/*
 * Maps the three standard source directories of a project to short directory names, with a flag
 * that marks the web page directory. Both lookups scan the constants in declaration order: one
 * returns the constant matching a path, the other returns every original path.
 */
package com.wellelor.project.common.util.vcs.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc   :代码包替换枚举
 */
public enum ReplacePackageEnum {

	/** java代码路径,classes路径 */
	@SuppressWarnings("unused")
	JAVA("/src/main/java", "java", false),
	/** 系统常量配置文件 */
	@SuppressWarnings("unused")
	RESOURCES("/src/main/resources", "resources", false),
	/** 页面路径 */
	@SuppressWarnings("unused")
	WEB("/src/main/webapp", "webapp", true);

	/** 原包名 */
	private String originalPackageName;
	/** 替换后的包名 */
	private String replacePackageName;
	/** 是否是web包 */
	private Boolean webPackage;
	
	public String getOriginalPackageName() {
		return originalPackageName;
	}
	
	public String getReplacePackageName() {
		return replacePackageName;
	}

	public Boolean getWebPackage() {
		return webPackage;
	}

	/**
	 * Keeps the web flag as a boxed Boolean, so its getter returns an object rather than a
	 * primitive.
	 */
	ReplacePackageEnum(String originalPackageName, String replacePackageName, Boolean webPackage) {
		this.originalPackageName = originalPackageName;
		this.replacePackageName = replacePackageName;
		this.webPackage=webPackage;
	}

	/**
     * 根据原包名得到对应的枚举对象
     * 
     * @param originalPackageName 原包名
     * @return 枚举对象,未找到时返回null
     */
    public static ReplacePackageEnum resolve(String originalPackageName) {
        // Compares the whole path string exactly, so a trailing slash or different case matches
        // nothing; a null argument also yields null because equals(null) is false.
        for (ReplacePackageEnum packageEnum : ReplacePackageEnum.values()) {
        	 if(packageEnum.getOriginalPackageName().equals(originalPackageName)) {
        		 return packageEnum;
        	 }
        }
        return null;
    }
    
    /**
     * 获取所有原始包名
     * 
     * @return 原始包名列表
     */
    public static List<String> originalPackageNames() {
    	// Builds a new list on each call in declaration order, JAVA, RESOURCES, WEB, so changes a
    	// caller makes to it do not touch the enum.
    	List<String> retVal = new ArrayList<String> ();
        for (ReplacePackageEnum packageEnum : ReplacePackageEnum.values()) {
        	 retVal.add(packageEnum.getOriginalPackageName());
        }
        return retVal;
    }
}
