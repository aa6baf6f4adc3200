package com.welrozo.web.app.nms;

/**
 * One column of a baseBL record: its name, its type ('N' numeric, 'C' character) and its value
 * as text.
 */
public class tableField {

	private String fieldName;
	/**
	 * 'N' or 'C' by convention; the constructor accepts any char.
	 */
	private char dataType;
	/**
	 * Starts as "" rather than null, so getValue gives "" for a column never set. setValue can
	 * still store null.
	 */
	private String value = "";

	public tableField(String fieldName, char dataType) {
		this.fieldName = fieldName;
		this.dataType = dataType;
	}

	public String getFieldName() {
		return fieldName;
	}
	public char getDataType() {
		return dataType;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
