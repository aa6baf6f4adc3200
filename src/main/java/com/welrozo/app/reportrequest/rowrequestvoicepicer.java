package com.welrozo.app.reportrequest;

import com.welrozo.web.app.billing.rowreportrequest;

/**
 * One row of the call center's t_reportrequest: a historical report asked for a period, its status,
 * the file produced for it and when it was completed.
 */
public class rowrequestvoicepicer extends rowreportrequest {

	/**
	 * Kept as text as the cursor reads it. It is null where the column is NULL.
	 */
	private String requestcompletedat;

	public String getRequestcompletedat() {
		return requestcompletedat;
	}
	public void setRequestcompletedat(String requestcompletedat) {
		this.requestcompletedat = requestcompletedat;
	}
}
