/*
 * Holds a set of day counts, a minute count and two scheduler strings as plain mutable properties,
 * with no validation or derived values. Every numeric field is a boxed Integer, so a property that
 * was never set reads back as null rather than 0.
 */
package com.welrozo.web.app.systems;

public class rowbillingarchive {
	/**
	 * These three day counts have same-named _billing counterparts below, and the class keeps the
	 * two groups fully independent, so setting one never changes the other.
	 */
	private Integer realtimedatadays;
	private Integer archivingdatadays;
	private Integer historicaldatadays;
	private Integer realtimedatadays_billing;
	private Integer archivingdatadays_billing;
	private Integer historicaldatadays_billing;
	/**
	 * Unboxing this into an int while it is still unset throws NullPointerException, as with every
	 * Integer field here.
	 */
	private Integer verifiedbillingcdrforminutes;
	/**
	 * Both scheduler values are stored as free-form strings, and nothing here parses or checks
	 * their format.
	 */
	private String schedulertype;
	private String schedulertime;
	public Integer getRealtimedatadays() {
		return realtimedatadays;
	}
	public void setRealtimedatadays(Integer realtimedatadays) {
		this.realtimedatadays = realtimedatadays;
	}
	public Integer getArchivingdatadays() {
		return archivingdatadays;
	}
	public void setArchivingdatadays(Integer archivingdatadays) {
		this.archivingdatadays = archivingdatadays;
	}
	public Integer getHistoricaldatadays() {
		return historicaldatadays;
	}
	public void setHistoricaldatadays(Integer historicaldatadays) {
		this.historicaldatadays = historicaldatadays;
	}
	public String getSchedulertype() {
		return schedulertype;
	}
	public void setSchedulertype(String schedulertype) {
		this.schedulertype = schedulertype;
	}
	public String getSchedulertime() {
		return schedulertime;
	}
	public void setSchedulertime(String schedulertime) {
		this.schedulertime = schedulertime;
	}
	/**
	 * The underscore in these accessor names is kept in the JavaBeans property name, so the
	 * property reads realtimedatadays_billing, and renaming the accessor renames the property.
	 */
	public Integer getRealtimedatadays_billing() {
		return realtimedatadays_billing;
	}
	public void setRealtimedatadays_billing(Integer realtimedatadays_billing) {
		this.realtimedatadays_billing = realtimedatadays_billing;
	}
	public Integer getArchivingdatadays_billing() {
		return archivingdatadays_billing;
	}
	public void setArchivingdatadays_billing(Integer archivingdatadays_billing) {
		this.archivingdatadays_billing = archivingdatadays_billing;
	}
	public Integer getHistoricaldatadays_billing() {
		return historicaldatadays_billing;
	}
	public void setHistoricaldatadays_billing(Integer historicaldatadays_billing) {
		this.historicaldatadays_billing = historicaldatadays_billing;
	}
	public Integer getVerifiedbillingcdrforminutes() {
		return verifiedbillingcdrforminutes;
	}
	public void setVerifiedbillingcdrforminutes(Integer verifiedbillingcdrforminutes) {
		this.verifiedbillingcdrforminutes = verifiedbillingcdrforminutes;
	}
	
}
