package com.welrozo.web.app.nms;

/**
 * A table picked for the cross-node compare: its database, schema and name.
 */
public class DatabaseModal {

	/**
	 * Plain holder with no checks, so any field may be null until its setter runs.
	 */
	private String database;
	private String schema;
	private String table;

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
	public String getTable() {
		return table;
	}
	public void setTable(String table) {
		this.table = table;
	}
}
