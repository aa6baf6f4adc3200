/*
 * Pairs a total with a list of rowcallbackreport rows; the constructor keeps the list reference
 * unchanged, and the total need not equal the list size.
 */
package com.welrozo.web.app.callcenter;

import java.util.List;

public class rowcallbackreportwithcount {
	private long total;
	 private List<rowcallbackreport> rows;
	 
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rowcallbackreport> getRows() {
		return rows;
	}
	public void setRows(List<rowcallbackreport> rows) {
		this.rows = rows;
	}
	
	public rowcallbackreportwithcount(long total , List<rowcallbackreport> rows)
	{
		this.total = total;
		this.rows=rows;
	}

}
