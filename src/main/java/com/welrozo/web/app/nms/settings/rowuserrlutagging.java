package com.welrozo.web.app.nms.settings;

/**
 * One row of coralnms.m_user_rlu_node_tagging: a user tagged to RLUs or to nodes (comma lists);
 * active is true/false when saved, Yes/No when listed.
 */
public class rowuserrlutagging {

	/**
	 * Integer, so null until setId runs.
	 */
	private Integer id;
	private String userid;
	private String rlulist;
	private String nodelist;
	/**
	 * Text, not boolean: "true"/"false" when saved, "Yes"/"No" when listed, so any comparison must
	 * use the form in play.
	 */
	private String active;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRlulist() {
		return rlulist;
	}
	public void setRlulist(String rlulist) {
		this.rlulist = rlulist;
	}

	public String getNodelist() {
		return nodelist;
	}
	public void setNodelist(String nodelist) {
		this.nodelist = nodelist;
	}

	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
}
