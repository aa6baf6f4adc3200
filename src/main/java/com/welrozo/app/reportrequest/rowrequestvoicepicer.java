package com.welrozo.app.reportrequest;

/**
 * One row of the call center's t_reportrequest: a historical report asked for a period, its status,
 * the file produced for it and when it was completed.
 */
public class rowrequestvoicepicer {

	private int id;
	private String createdby;
	private String createdon;
	private String reporttype;
	private String reportname;
	private String reportfrom;
	private String reportto;
	private int reportstatus;
	private String reportfilepath;
	private String requestcompletedat;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCreatedby() {
		return createdby;
	}
	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}
	public String getCreatedon() {
		return createdon;
	}
	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}
	public String getReporttype() {
		return reporttype;
	}
	public void setReporttype(String reporttype) {
		this.reporttype = reporttype;
	}
	public String getReportname() {
		return reportname;
	}
	public void setReportname(String reportname) {
		this.reportname = reportname;
	}
	public String getReportfrom() {
		return reportfrom;
	}
	public void setReportfrom(String reportfrom) {
		this.reportfrom = reportfrom;
	}
	public String getReportto() {
		return reportto;
	}
	public void setReportto(String reportto) {
		this.reportto = reportto;
	}
	public int getReportstatus() {
		return reportstatus;
	}
	public void setReportstatus(int reportstatus) {
		this.reportstatus = reportstatus;
	}
	public String getReportfilepath() {
		return reportfilepath;
	}
	public void setReportfilepath(String reportfilepath) {
		this.reportfilepath = reportfilepath;
	}
	public String getRequestcompletedat() {
		return requestcompletedat;
	}
	public void setRequestcompletedat(String requestcompletedat) {
		this.requestcompletedat = requestcompletedat;
	}
}
