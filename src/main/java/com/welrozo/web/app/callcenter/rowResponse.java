/*
 * Pairs a total with a list of rowCallDisposition rows; the constructor keeps the list reference
 * as given, and total is not derived from its size.
 */
package com.welrozo.web.app.callcenter;

import java.util.List;

public class rowResponse {
	
	 private long total;
	 
	 private List<rowCallDisposition> rows;

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public List<rowCallDisposition> getRows() {
		return rows;
	}

	public void setRows(List<rowCallDisposition> rows) {
		this.rows = rows;
	}
	 
	public rowResponse(long _total,List<rowCallDisposition> rowList)
	{
		total=_total;
		rows = rowList;
	}

}
