/*
 * Describes one table column for code generation: the column's name, data type, comments and
 * scale, paired with the entity property name and type it maps to. Plain getters and setters store
 * and return each String unchanged, and toString prints all six fields.
 */
package com.wellelor.project.common.util.db.model;

import java.io.Serializable;

public class ColumnModel implements Serializable{

	/**
	 * The explicit serialVersionUID keeps streams written earlier readable after compatible edits
	 * to the class; changing the value makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1322263367682428770L;
	/**
	 * 列名
	 */
	private String columnName;
	/**
	 * 对应的实体字段名
	 */
	private String entityPropertyName;
	/**
	 * 字段类型
	 */
	private String dataType;
	/**
	 * 实体字段类型
	 */
	private String entityPropertyType;
	/**
	 * 注释
	 */
	private String comments;
	/**
	 * 小数位数
	 */
	private String scale;

	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public String getEntityPropertyName() {
		return entityPropertyName;
	}
	public void setEntityPropertyName(String entityPropertyName) {
		this.entityPropertyName = entityPropertyName;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getEntityPropertyType() {
		return entityPropertyType;
	}
	public void setEntityPropertyType(String entityPropertyType) {
		this.entityPropertyType = entityPropertyType;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	/**
	 * Scale is held as text rather than a number and is never parsed here, so a non-numeric value
	 * or null passes through unchanged.
	 */
	public String getScale() {
		return scale;
	}
	public void setScale(String scale) {
		this.scale = scale;
	}
	@Override
	public String toString() {
		// Unset fields print as 'null' inside the quotes. For example, with only columnName set to
		// "id" the result starts ColumnModel{columnName='id', entityPropertyName='null'.
		return "ColumnModel{" +
				"columnName='" + columnName + '\'' +
				", entityPropertyName='" + entityPropertyName + '\'' +
				", dataType='" + dataType + '\'' +
				", entityPropertyType='" + entityPropertyType + '\'' +
				", comments='" + comments + '\'' +
				", scale='" + scale + '\'' +
				'}';
	}
}
