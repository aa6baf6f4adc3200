package com.welrozo.web.app.billing;

/**
 * The text of one cell of a report table, a column heading or a value.
 */
public class entityColumns {

	/**
	 * Null until set. The same field serves for heading cells and value cells.
	 */
	private String columnHeading;

	public String getColumnHeading() {
		return columnHeading;
	}
	public void setColumnHeading(String columnHeading) {
		this.columnHeading = columnHeading;
	}
}
