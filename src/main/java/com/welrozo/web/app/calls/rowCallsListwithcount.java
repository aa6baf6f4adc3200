package com.welrozo.web.app.calls;

import java.util.List;

/**
 * Pairs one page of transit CDR rows with the total count of matching records.
 */
public class rowCallsListwithcount {

	/**
	 * total counts all matching records, not rows.size(); a page can be empty while total is not.
	 */
	private long total;
	private List<rowTansitCDR> rows;

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public List<rowTansitCDR> getRows() {
		return rows;
	}

	public void setRows(List<rowTansitCDR> rows) {
		this.rows = rows;
	}

	public rowCallsListwithcount(long _total, List<rowTansitCDR> returnValue) {
		this.total = _total;
		this.rows = returnValue;
	}
}
