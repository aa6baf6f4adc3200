/*
 * Pairs a list of activity report rows with a separate long total. The constructor sets both
 * values, and the setters can replace either one.
 */
package com.welrozo.web.app.billing;

import java.util.List;

public class rowActivityListwithcount {

	private long total;
	private List<rowActivityReport> rows;
	
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rowActivityReport> getRows() {
		return rows;
	}
	public void setRows(List<rowActivityReport> rows) {
		this.rows = rows;
	}
	
	
	public rowActivityListwithcount (long _total,List<rowActivityReport> _rows){
		
		this.total = _total;
		this.rows = _rows;
	}
}
