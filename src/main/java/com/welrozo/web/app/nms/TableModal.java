package com.welrozo.web.app.nms;

/**
 * One table name of a schema (pg_tables).
 */
public class TableModal {

	/**
	 * Holds the bare name only; the schema it belongs to is not kept.
	 */
	private String tableName;

	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
