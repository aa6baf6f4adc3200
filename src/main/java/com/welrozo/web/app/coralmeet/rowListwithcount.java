/*
 * Holds one page of report rows together with the total count of matching rows; the paged report
 * queries return it as a single-element list.
 */
package com.welrozo.web.app.coralmeet;

import java.util.List;

public class rowListwithcount {
    private long total;
    private List<rowcoralmeetreport> rows;
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rowcoralmeetreport> getRows() {
		return rows;
	}
	public void setRows(List<rowcoralmeetreport> rows) {
		this.rows = rows;
	}
	
	public rowListwithcount(long total, List<rowcoralmeetreport> rows)
	{
		this.total = total;
		this.rows = rows;
	}
}
