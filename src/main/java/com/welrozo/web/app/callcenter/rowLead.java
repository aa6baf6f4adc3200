package com.welrozo.web.app.callcenter;

/**
 * A lead list (campaign) by id and name.
 */
public class rowLead {

	/**
	 * Kept as a String, unlike rowCampaign's Integer id, so ids compare as text.
	 */
	private String leadid;
	private String leadname;

	public String getLeadid() {
		return leadid;
	}

	public void setLeadid(String leadid) {
		this.leadid = leadid;
	}

	public String getLeadname() {
		return leadname;
	}

	public void setLeadname(String leadname) {
		this.leadname = leadname;
	}
}
