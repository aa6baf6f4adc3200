/*
 * Holds one saved compare table as three strings, with getters and setters only. tableName,
 * database and schema together name the table, and nothing here checks that they are set.
 */
package com.welrozo.web.app.nms;

/**
 * One row of t_comparetablelist: a table saved for the cross-node compare.
 */
public class T_CompareTableListModal {

	private String tableName;
	private String database;
	private String schema;

	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getDatabase() {
		return database;
	}
	public void setDatabase(String database) {
		this.database = database;
	}
	public String getSchema() {
		return schema;
	}
	public void setSchema(String schema) {
		this.schema = schema;
	}
}
