package com.welrozo.web.app.systems;

import java.util.List;

/**
 * Pairs a list of rowrluserver rows with a separately held total.
 */
public class rowrluserverListwithCount {
	private long total;
	private List<rowrluserver> rows;
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rowrluserver> getRows() {
		return rows;
	}
	public void setRows(List<rowrluserver> rows) {
		this.rows = rows;
	}
	/**
	 * Declaring this constructor removes the implicit no-argument one, and total need not equal
	 * rows.size(), for example 250 with 25 rows.
	 */
	public rowrluserverListwithCount(long _total,List<rowrluserver> returnValue) {
		this.total=_total;
		this.rows=returnValue;
	}
	
}
