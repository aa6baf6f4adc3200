/*
 * Pairs a list of rowSysLogReport rows with a separately held total, in the same shape as
 * rowrluserverListwithCount.
 */
package com.welrozo.web.app.systems;

import java.util.List;

public class rowsyslogListwithCount {
	private long total;
	private List<rowSysLogReport> rows;
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rowSysLogReport> getRows() {
		return rows;
	}
	public void setRows(List<rowSysLogReport> rows) {
		this.rows = rows;
	}
	/**
	 * Stores the list reference as passed without copying, and total is never checked against
	 * rows.size().
	 */
	public rowsyslogListwithCount(long _total,List<rowSysLogReport> returnValue) {
		this.total=_total;
		this.rows=returnValue;
	}
	
}
