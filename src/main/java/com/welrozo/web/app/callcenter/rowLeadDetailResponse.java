/*
 * Pairs a total with a list of rowLeadUploadDetail rows. total is set separately and may differ
 * from rows.size(), and the list reference is stored as passed.
 */
package com.welrozo.web.app.callcenter;

import java.util.List;

public class rowLeadDetailResponse {
		private long total;
		private List<rowLeadUploadDetail> rows;
		
	public long getTotal() {
			return total;
		}
		public void setTotal(long total) {
			this.total = total;
		}
		public List<rowLeadUploadDetail> getRows() {
			return rows;
		}
		public void setRows(List<rowLeadUploadDetail> rows) {
			this.rows = rows;
		}
		

	/**
	 * Stores both arguments as given, and a null list is kept as null.
	 */
	public rowLeadDetailResponse(long total, List<rowLeadUploadDetail> rows) {
		this.total = total;
		this.rows = rows;
	}

}
