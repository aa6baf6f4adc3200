/*
 * Holds one column as read by DatabaseDao.getColumnList: its name, its position in the table, and
 * a flag that is 1 when the database generates the column's values and 0 otherwise.
 */
package com.welrozo.web.app.nms;

public class ColumnModal {
	
	private int specialColumn;
	private int ordinalPostition;
	private String columnName;
	
	public int getSpecialColumn() {
		return specialColumn;
	}
	public void setSpecialColumn(int specialColumn) {
		this.specialColumn = specialColumn;
	}
	public int getOrdinalPostition() {
		return ordinalPostition;
	}
	public void setOrdinalPostition(int ordinalPostition) {
		this.ordinalPostition = ordinalPostition;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
}
