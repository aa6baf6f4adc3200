/*
 * Holds one report row as fourteen string fields with matching getters and setters and no logic.
 * Every field stays null until its setter runs, so code that writes the row out must handle null
 * itself.
 */
package com.welrozo.web.app.ldap;

/**
 * One row of the CRM report (callcenter.t_agentdisposition), written out by the CSV export.
 */
public class rowCRMreport {

	/**
	 * Kept apart from agentname; the two are set independently and nothing here ties one to the
	 * other.
	 */
	private String recordcreatedby;
	private String agentname;
	private String name;
	/**
	 * The three phone fields, contactnumber, phonenumber and alternatecontactnumber, are stored
	 * side by side as strings, with no format check or deduplication.
	 */
	private String contactnumber;
	private String phonenumber;
	private String alternatecontactnumber;
	private String emailid;
	private String address;
	/**
	 * Held as text rather than a number, so it is never parsed or range-checked here and keeps
	 * whatever formatting the source value had.
	 */
	private String bmi;
	private String referreddoctor;
	private String referredhospital;
	private String transferto;
	/**
	 * Free-text remarks are stored as given, so commas, quotes or line breaks in them reach any
	 * CSV writer untouched.
	 */
	private String agentremarks;
	private String doctorremarks;

	public String getRecordcreatedby() {
		return recordcreatedby;
	}
	public void setRecordcreatedby(String recordcreatedby) {
		this.recordcreatedby = recordcreatedby;
	}
	public String getAgentname() {
		return agentname;
	}
	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContactnumber() {
		return contactnumber;
	}
	public void setContactnumber(String contactnumber) {
		this.contactnumber = contactnumber;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getAlternatecontactnumber() {
		return alternatecontactnumber;
	}
	public void setAlternatecontactnumber(String alternatecontactnumber) {
		this.alternatecontactnumber = alternatecontactnumber;
	}
	public String getEmailid() {
		return emailid;
	}
	public void setEmailid(String emailid) {
		this.emailid = emailid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBmi() {
		return bmi;
	}
	public void setBmi(String bmi) {
		this.bmi = bmi;
	}
	public String getReferreddoctor() {
		return referreddoctor;
	}
	public void setReferreddoctor(String referreddoctor) {
		this.referreddoctor = referreddoctor;
	}
	public String getReferredhospital() {
		return referredhospital;
	}
	public void setReferredhospital(String referredhospital) {
		this.referredhospital = referredhospital;
	}
	public String getTransferto() {
		return transferto;
	}
	public void setTransferto(String transferto) {
		this.transferto = transferto;
	}
	public String getAgentremarks() {
		return agentremarks;
	}
	public void setAgentremarks(String agentremarks) {
		this.agentremarks = agentremarks;
	}
	public String getDoctorremarks() {
		return doctorremarks;
	}
	public void setDoctorremarks(String doctorremarks) {
		this.doctorremarks = doctorremarks;
	}
}
