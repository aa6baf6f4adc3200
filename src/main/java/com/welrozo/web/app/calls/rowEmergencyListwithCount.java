package com.welrozo.web.app.calls;

import java.util.List;

/**
 * Pairs one page of emergency-phone recordings with the total count of matching records.
 */
public class rowEmergencyListwithCount {

	private long total;
	private List<rowEmergencyPhoneVoicePicker> rows;

	/**
	 * The list is kept as passed, not copied, so later changes to it show in rows; total is not
	 * checked against its size.
	 */
	public rowEmergencyListwithCount(long _total, List<rowEmergencyPhoneVoicePicker> returnValue) {
		this.total = _total;
		this.rows = returnValue;
	}

	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rowEmergencyPhoneVoicePicker> getRows() {
		return rows;
	}
	public void setRows(List<rowEmergencyPhoneVoicePicker> rows) {
		this.rows = rows;
	}
}
