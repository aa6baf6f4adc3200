package com.welrozo.web.app.callcenter;

/**
 * One slice of a real-time pie: a status and its count.
 */
public class rowPieData {

	private String label;
	/**
	 * Boxed and null until set, so summing slices must handle a missing count.
	 */
	private Integer value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
