/*
 * Holds a campaign's id and name as a plain bean; campaignid is an Integer, so it stays null until
 * setCampaignid is called.
 */
package com.welrozo.web.app.callcenter;

/**
 * A campaign (callcenter.m_campaign).
 */
public class rowCampaign {

	private Integer campaignid;
	private String campaignname;

	public Integer getCampaignid() {
		return campaignid;
	}

	public void setCampaignid(Integer campaignid) {
		this.campaignid = campaignid;
	}

	public String getCampaignname() {
		return campaignname;
	}

	public void setCampaignname(String campaignname) {
		this.campaignname = campaignname;
	}
}
