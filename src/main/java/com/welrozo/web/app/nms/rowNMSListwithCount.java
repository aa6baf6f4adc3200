/*
 * Pairs a list of report rows with a total count. Both are stored as given, so total is not
 * derived from the list and may differ from its size, and the list is held by reference.
 */
package com.welrozo.web.app.nms;

import java.util.List;

public class rowNMSListwithCount {
	private long total;
	private List<rownmsReportData> rows;
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rownmsReportData> getRows() {
		return rows;
	}
	public void setRows(List<rownmsReportData> rows) {
		this.rows = rows;
	}
	
	public rowNMSListwithCount(long _total, List<rownmsReportData> returnValue) {
		this.total = _total;
		this.rows = returnValue;

	}
}
