/*
 * Holds one scheduled-report record as a mutable bean. Its fields cover the schedule, the report
 * query and filters, the output format and location, the email recipients, a date range,
 * organisational filters and processing state. Values are stored as given and read back unchanged,
 * with three defaults as exceptions: the format setter turns an empty string into "pdf", and the
 * getters for the two flag fields replace a null flag with 'N' and keep it. Dates and schedule
 * values are plain strings, and no method parses them or checks one field against another.
 */
package com.welrozo.app.reportscheduler;

public class rowreportscheduler {

	private String description;
	private String reporttype;
	private String cronexpression;
	private String status;
	private String calltype;
	private String direction;
	private String trigger_name;
	private String trigger_schedule;
	private String reportfilter;
	private String reportquery;
	private String reportformat;
	private String emailrecepient;
	private String fromdate;
	private String todate;
	private String job_name;
	private String reportfilepath;
	/**
	 * Numeric status kept apart from reportstatusdesc; each has its own setter, so nothing here
	 * keeps the two in step.
	 */
	private Integer reportstatus;
	/**
	 * Single-character flags that stay null until set; their getters report a null flag as 'N'.
	 */
	private Character isqueryexecuted;
	private Character isemailsent;
	private String reportname;
	private String company;
	private String department;
	private String designation;
	private String extension;
	private String accountcode;
	private String emailcc;
	private String emailbcc;
	private String cronperiod;
	private String reportstatusdesc;



	
	
	public String getReportstatusdesc() {
		return reportstatusdesc;
	}
	public void setReportstatusdesc(String reportstatusdesc) {
		this.reportstatusdesc = reportstatusdesc;
	}
	public String getCronperiod() {
		return cronperiod;
	}
	public void setCronperiod(String cronperiod) {
		this.cronperiod = cronperiod;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getReporttype() {
		return reporttype;
	}
	public void setReporttype(String reporttype) {
		this.reporttype = reporttype;
	}
	public String getCronexpression() {
		return cronexpression;
	}
	public void setCronexpression(String cronexpression) {
		this.cronexpression = cronexpression;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCalltype() {
		return calltype;
	}
	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getTrigger_name() {
		return trigger_name;
	}
	public void setTrigger_name(String trigger_name) {
		this.trigger_name = trigger_name;
	}
	public String getTrigger_schedule() {
		return trigger_schedule;
	}
	public void setTrigger_schedule(String trigger_schedule) {
		this.trigger_schedule = trigger_schedule;
	}
	public String getReportfilter() {
		return reportfilter;
	}
	public void setReportfilter(String reportfilter) {
		this.reportfilter = reportfilter;
	}
	public String getReportquery() {
		return reportquery;
	}
	public void setReportquery(String reportquery) {
		this.reportquery = reportquery;
	}
	public String getReportformat() {
		return reportformat;
	}
	public void setReportformat(String reportformat) {
		// Precondition: reportformat must not be null, because isEmpty() on null throws
		// NullPointerException. An empty string is stored as "pdf", but a blank string such as " "
		// is stored as it is.
		if (reportformat.isEmpty()){
			reportformat = "pdf";
		}
		this.reportformat = reportformat;
	}
	public String getEmailrecepient() {
		return emailrecepient;
	}
	public void setEmailrecepient(String emailrecepient) {
		this.emailrecepient = emailrecepient;
	}
	public String getFromdate() {
		return fromdate;
	}
	public void setFromdate(String fromdate) {
		this.fromdate = fromdate;
	}
	public String getTodate() {
		return todate;
	}
	public void setTodate(String todate) {
		this.todate = todate;
	}
	public String getJob_name() {
		return job_name;
	}
	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}
	public String getReportfilepath() {
		return reportfilepath;
	}
	public void setReportfilepath(String reportfilepath) {
		this.reportfilepath = reportfilepath;
	}
	public Integer getReportstatus() {
		return reportstatus;
	}
	public void setReportstatus(Integer reportstatus) {
		this.reportstatus = reportstatus;
	}
	public Character getIsqueryexecuted() {
		// Reading the flag has a side effect: a null value is written back as 'N', so after the
		// first get the field is no longer null, even if setIsqueryexecuted was never called.
		if(isqueryexecuted==null){
			isqueryexecuted='N';
		}
		return isqueryexecuted;
	}
	public void setIsqueryexecuted(Character isqueryexecuted) {
		this.isqueryexecuted = isqueryexecuted;
	}
	public Character getIsemailsent() {
		// Same default as the query flag: a null value becomes 'N' and is stored in the field.
		if(isemailsent==null){
			isemailsent='N';
		}
		return isemailsent;
	}
	public void setIsemailsent(Character isemailsent) {
		this.isemailsent = isemailsent;
	}
	public String getReportname() {
		return reportname;
	}
	public void setReportname(String reportname) {
		this.reportname = reportname;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getAccountcode() {
		return accountcode;
	}
	public void setAccountcode(String accountcode) {
		this.accountcode = accountcode;
	}
	public String getEmailcc() {
		return emailcc;
	}
	public void setEmailcc(String emailcc) {
		this.emailcc = emailcc;
	}
	public String getEmailbcc() {
		return emailbcc;
	}
	public void setEmailbcc(String emailbcc) {
		this.emailbcc = emailbcc;
	}
	
	
	
	
	
}
