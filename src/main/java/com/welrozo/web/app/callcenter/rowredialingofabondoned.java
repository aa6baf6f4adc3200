package com.welrozo.web.app.callcenter;

/**
 * Row holding a campaign, a phone number and the last-dialed text. The ids are Integers and stay
 * null until set.
 */
public class rowredialingofabondoned {

	private String campaign;
	/**
	 * Kept as text so leading zeros and a plus sign survive, which a numeric type would lose.
	 */
	private String phonenumber;
	private String lastdialedon;
	private Integer t_uploadleaddata_id;
	private Integer campaignid;
	/**
	 * @return the campaign
	 */
	public String getCampaign() {
		return campaign;
	}
	/**
	 * @param campaign the campaign to set
	 */
	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}
	/**
	 * @return the phonenumber
	 */
	public String getPhonenumber() {
		return phonenumber;
	}
	/**
	 * @param phonenumber the phonenumber to set
	 */
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	/**
	 * @return the lastdialedon
	 */
	public String getLastdialedon() {
		return lastdialedon;
	}
	/**
	 * @param lastdialedon the lastdialedon to set
	 */
	public void setLastdialedon(String lastdialedon) {
		this.lastdialedon = lastdialedon;
	}
	/**
	 * @return the t_uploadleaddata_id
	 */
	public Integer getT_uploadleaddata_id() {
		return t_uploadleaddata_id;
	}
	/**
	 * @param t_uploadleaddata_id the t_uploadleaddata_id to set
	 */
	public void setT_uploadleaddata_id(Integer t_uploadleaddata_id) {
		this.t_uploadleaddata_id = t_uploadleaddata_id;
	}
	/**
	 * @return the campaignid
	 */
	public Integer getCampaignid() {
		return campaignid;
	}
	/**
	 * @param campaignid the campaignid to set
	 */
	public void setCampaignid(Integer campaignid) {
		this.campaignid = campaignid;
	}


	

	
	
	
}
