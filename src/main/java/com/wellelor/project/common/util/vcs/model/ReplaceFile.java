/*
 * Holds one compiled file chosen for a replacement package: its path, the path left once the
 * package prefix is removed, its name with and without the extension, and the File itself. It is a
 * plain bean. Every field is set and read only through its accessors, and no field is derived from
 * another.
 */
package com.wellelor.project.common.util.vcs.model;

import java.io.File;

public class ReplaceFile {
	/** 编译后文件路径 */
	private String filePath;
	/** 去掉原包名后的路径 */
	private String packagePath;
	/** 文件名(不含后缀) */
	private String fileName;
	/** 后缀 */
	private String extension;
	/** 编译后文件 */
	private File sourceFile;
	/** 文件名(含后缀) */
	private String fileFullName;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getPackagePath() {
		return packagePath;
	}

	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public File getSourceFile() {
		return sourceFile;
	}

	public void setSourceFile(File sourceFile) {
		this.sourceFile = sourceFile;
	}

	public String getFileFullName() {
		return fileFullName;
	}

	public void setFileFullName(String fileFullName) {
		this.fileFullName = fileFullName;
	}

}
