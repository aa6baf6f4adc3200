/*
 * Pairs a total with a list of rowLeadUploadSummary rows. total is set separately, so it can
 * differ from rows.size(), and the list reference is kept as passed.
 */
package com.welrozo.web.app.callcenter;

import java.util.List;

public class rowLeadSummaryResponse {
	private long total;
	private List<rowLeadUploadSummary> rows;
	
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<rowLeadUploadSummary> getRows() {
		return rows;
	}
	public void setRows(List<rowLeadUploadSummary> rows) {
		this.rows = rows;
	}

	/**
	 * Stores both arguments as given. No check ties total to the list.
	 */
	public rowLeadSummaryResponse(long total, List<rowLeadUploadSummary> rows) {
		this.total = total;
		this.rows = rows;
	}

}
