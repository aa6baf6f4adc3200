package com.welrozo.web.app.calls;

import java.util.List;

/**
 * Pairs one page of SMS status rows with the total count of matching records.
 */
public class rowsmsstatuscount {

	private long total;
	private List<rowsmsstatus> rows;

	/**
	 * The list is kept as given, not copied; total is separate and not checked against
	 * rows.size().
	 */
	public rowsmsstatuscount(long _total, List<rowsmsstatus> returnValue) {
		this.total = _total;
		this.rows = returnValue;
	}

	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rowsmsstatus> getRows() {
		return rows;
	}
	public void setRows(List<rowsmsstatus> rows) {
		this.rows = rows;
	}
}
