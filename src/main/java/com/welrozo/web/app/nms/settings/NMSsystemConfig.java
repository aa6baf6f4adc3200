/*
 * Holds system-wide alert settings as a plain bean: delivery switches for SMS, email, WhatsApp and
 * FCM, switches for complaint generation, the alerts banner and auto-closing, the SMS endpoint,
 * and the WhatsApp account and message values. Each field has one getter and one setter that store
 * and return the value unchanged. Nothing here converts or validates anything, so the meaning and
 * format of every switch is decided by the code that fills and reads the bean.
 */
package com.welrozo.web.app.nms.settings;

public class NMSsystemConfig {
	/**
	 * Boxed Integer, so it stays null until setId is called; callers must not unbox it before
	 * then.
	 */
	private Integer id;
	private String createdby;
	private String alertsmsurl;
	/**
	 * The switch fields are kept as text, not booleans, so any string passes through; comparing
	 * them against an expected value is left to the reader of the bean.
	 */
	private String sendalertsms;
	private String sendalertemail;
	private String generatealertcomplaints;
	private String shownmsalertsbanner;
	private String autoclosealerts;
	private String sendalertwhatsapp;
  private String whatsappusername;
  /**
   * Stored and returned exactly as given; the getter hands back the same plain string the setter
   * received.
   */
  private String whatsapppassword;
  private String whatsappsourcenumber;
  private String whatsappmessage;
  private String sendalertfcm;
	/**
	 * Getter and setter pairs are not kept in field order, and createdby's setter sits apart from
	 * its getter, so search by name when adding a field.
	 */
	public String getSendalertfcm() {
		return sendalertfcm;
	}

	public void setSendalertfcm(String sendalertfcm) {
		this.sendalertfcm = sendalertfcm;
	}

	public String getWhatsappusername() {
		return whatsappusername;
	}

	public void setWhatsappusername(String whatsappusername) {
		this.whatsappusername = whatsappusername;
	}

	public String getWhatsapppassword() {
		return whatsapppassword;
	}

	public void setWhatsapppassword(String whatsapppassword) {
		this.whatsapppassword = whatsapppassword;
	}

	public String getWhatsappsourcenumber() {
		return whatsappsourcenumber;
	}

	public void setWhatsappsourcenumber(String whatsappsourcenumber) {
		this.whatsappsourcenumber = whatsappsourcenumber;
	}

	public String getWhatsappmessage() {
		return whatsappmessage;
	}

	public void setWhatsappmessage(String whatsappmessage) {
		this.whatsappmessage = whatsappmessage;
	}

	public String getSendalertsms() {
		return sendalertsms;
	}
	public void setSendalertsms(String sendalertsms) {
		this.sendalertsms = sendalertsms;
	}
	public String getSendalertemail() {
		return sendalertemail;
	}
	public void setSendalertemail(String sendalertemail) {
		this.sendalertemail = sendalertemail;
	}
	public String getGeneratealertcomplaints() {
		return generatealertcomplaints;
	}
	public void setGeneratealertcomplaints(String generatealertcomplaints) {
		this.generatealertcomplaints = generatealertcomplaints;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getCreatedby() {
		return createdby;
	}
	public String getSendalertwhatsapp() {
		return sendalertwhatsapp;
	}
	public void setSendalertwhatsapp(String sendalertwhatsapp) {
		this.sendalertwhatsapp = sendalertwhatsapp;
	}
	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}
	public String getAlertsmsurl() {
		return alertsmsurl;
	}
	public void setAlertsmsurl(String alertsmsurl) {
		this.alertsmsurl = alertsmsurl;
	}
	public String getShownmsalertsbanner() {
		return shownmsalertsbanner;
	}
	public void setShownmsalertsbanner(String shownmsalertsbanner) {
		this.shownmsalertsbanner = shownmsalertsbanner;
	}
	public String getAutoclosealerts() {
		return autoclosealerts;
	}
	public void setAutoclosealerts(String autoclosealerts) {
		this.autoclosealerts = autoclosealerts;
	}
	
}
