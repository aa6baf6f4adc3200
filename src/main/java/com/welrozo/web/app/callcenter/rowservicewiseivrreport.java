/*
 * Holds one row of per-service call counts keyed by a caller category, as a mutable bean. It has a
 * single String label, Integer counts, and a get/set pair per field that stores or returns the
 * value unchanged. Nothing sums or checks the counts, so totals and per-service figures agree only
 * if the code that fills the row makes them agree. Every field is null until its setter runs.
 */
package com.welrozo.web.app.callcenter;

public class rowservicewiseivrreport {

	/**
	 * The only text field, used as the row's label; it is stored without any check.
	 */
	private String callercategory;
	private Integer forrequestofaccountstatement;
	private Integer toresetlogindetailsofpartnerdesk;
	private Integer forrequestofmutualfundbrokeragebills;
	private Integer forlast3paymentdetails;
	private Integer forrequestofmutualfundapplicationimage;
	private Integer forrequestofdpholdingstatement;
	private Integer toresetlogindetailsofyourtradingaccount;
	private Integer forrequestofexchangetransactionconfirmationnote;
	private Integer toresettpin;
	private Integer forrequestofddsdactivation;
	/**
	 * totalcalls and actualcalls are not derived from the per-service counts above, so per-service
	 * figures summing to 40 can sit beside a totalcalls of 50.
	 */
	private Integer totalcalls;
	private Integer actualcalls;
	private Integer trfrtoagent;
	private Integer cml;
	
	
	
	
	
	
	/**
	 * Returns null until setCml runs; unboxing that result to int throws NullPointerException.
	 */
	public Integer getCml() {
		return cml;
	}

	public void setCml(Integer cml) {
		this.cml = cml;
	}

	/**
	 * Returns the label exactly as set, including an empty string or null.
	 */
	public String getCallercategory() {
		return callercategory;
	}

	public void setCallercategory(String callercategory) {
		this.callercategory = callercategory;
	}

	public Integer getForrequestofaccountstatement() {
		return forrequestofaccountstatement;
	}

	/**
	 * No range check is made, so negative counts are stored as given.
	 */
	public void setForrequestofaccountstatement(Integer forrequestofaccountstatement) {
		this.forrequestofaccountstatement = forrequestofaccountstatement;
	}

	public Integer getToresetlogindetailsofpartnerdesk() {
		return toresetlogindetailsofpartnerdesk;
	}

	public void setToresetlogindetailsofpartnerdesk(Integer toresetlogindetailsofpartnerdesk) {
		this.toresetlogindetailsofpartnerdesk = toresetlogindetailsofpartnerdesk;
	}

	public Integer getForrequestofmutualfundbrokeragebills() {
		return forrequestofmutualfundbrokeragebills;
	}

	public void setForrequestofmutualfundbrokeragebills(Integer forrequestofmutualfundbrokeragebills) {
		this.forrequestofmutualfundbrokeragebills = forrequestofmutualfundbrokeragebills;
	}

	public Integer getForlast3paymentdetails() {
		return forlast3paymentdetails;
	}

	public void setForlast3paymentdetails(Integer forlast3paymentdetails) {
		this.forlast3paymentdetails = forlast3paymentdetails;
	}

	public Integer getForrequestofmutualfundapplicationimage() {
		return forrequestofmutualfundapplicationimage;
	}

	public void setForrequestofmutualfundapplicationimage(Integer forrequestofmutualfundapplicationimage) {
		this.forrequestofmutualfundapplicationimage = forrequestofmutualfundapplicationimage;
	}

	public Integer getForrequestofdpholdingstatement() {
		return forrequestofdpholdingstatement;
	}

	public void setForrequestofdpholdingstatement(Integer forrequestofdpholdingstatement) {
		this.forrequestofdpholdingstatement = forrequestofdpholdingstatement;
	}

	public Integer getToresetlogindetailsofyourtradingaccount() {
		return toresetlogindetailsofyourtradingaccount;
	}

	public void setToresetlogindetailsofyourtradingaccount(Integer toresetlogindetailsofyourtradingaccount) {
		this.toresetlogindetailsofyourtradingaccount = toresetlogindetailsofyourtradingaccount;
	}

	public Integer getForrequestofexchangetransactionconfirmationnote() {
		return forrequestofexchangetransactionconfirmationnote;
	}

	public void setForrequestofexchangetransactionconfirmationnote(Integer forrequestofexchangetransactionconfirmationnote) {
		this.forrequestofexchangetransactionconfirmationnote = forrequestofexchangetransactionconfirmationnote;
	}

	public Integer getToresettpin() {
		return toresettpin;
	}

	public void setToresettpin(Integer toresettpin) {
		this.toresettpin = toresettpin;
	}

	public Integer getForrequestofddsdactivation() {
		return forrequestofddsdactivation;
	}

	public void setForrequestofddsdactivation(Integer forrequestofddsdactivation) {
		this.forrequestofddsdactivation = forrequestofddsdactivation;
	}

	/**
	 * May return null, so callers adding counts together must check each value before unboxing.
	 */
	public Integer getTotalcalls() {
		return totalcalls;
	}

	public void setTotalcalls(Integer totalcalls) {
		this.totalcalls = totalcalls;
	}

	public Integer getActualcalls() {
		return actualcalls;
	}

	public void setActualcalls(Integer actualcalls) {
		this.actualcalls = actualcalls;
	}

	public Integer getTrfrtoagent() {
		return trfrtoagent;
	}

	/**
	 * trfrtoagent is stored independently of totalcalls and actualcalls, and nothing keeps it at
	 * or below either.
	 */
	public void setTrfrtoagent(Integer trfrtoagent) {
		this.trfrtoagent = trfrtoagent;
	}

	
	
	
	
	

}
