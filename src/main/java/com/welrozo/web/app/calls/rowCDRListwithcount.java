/*
 * Pairs a total count with a list of rowCDR rows. The list is stored as given, not copied, and may
 * be null.
 */
package com.welrozo.web.app.calls;

import java.util.List;

public class rowCDRListwithcount {
	
	private long total;
	private List<rowCDR> rows; 

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public List<rowCDR> getRows() {
		return rows;
	}

	public void setRows(List<rowCDR> rows) {
		this.rows = rows;
	}

	public rowCDRListwithcount(long _total,List<rowCDR> returnValue) {
		this.total=_total;
		this.rows=returnValue;
	}
}
