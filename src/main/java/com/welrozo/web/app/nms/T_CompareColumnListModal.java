/*
 * Holds one saved compare column as four strings, with getters and setters only; all are null
 * until set.
 */
package com.welrozo.web.app.nms;

/**
 * One row of t_comparecolumnlist: a column saved for the cross-node compare of its table.
 */
public class T_CompareColumnListModal {

	private String tableName;
	/**
	 * This field is named datbase here, while T_CompareTableListModal calls it database, so code
	 * copying between the two must map the property by hand.
	 */
	private String datbase;
	private String schema;
	private String columnName;

	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getDatbase() {
		return datbase;
	}
	public void setDatbase(String datbase) {
		this.datbase = datbase;
	}
	public String getSchema() {
		return schema;
	}
	public void setSchema(String schema) {
		this.schema = schema;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
