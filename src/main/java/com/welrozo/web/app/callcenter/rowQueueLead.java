/*
 * Carries one row that names a queue or a lead list in four text fields, each set and read on its
 * own; no field is checked or derived from another, so each stays null until its setter runs.
 */
package com.welrozo.web.app.callcenter;

/**
 * A queue or lead list of callcenter.view_queueandlead.
 */
public class rowQueueLead {

	private String queueid;
	private String queuename;
	private String id;
	private String flag;

	public String getQueueid() {
		return queueid;
	}

	public void setQueueid(String queueid) {
		this.queueid = queueid;
	}

	public String getQueuename() {
		return queuename;
	}

	public void setQueuename(String queuename) {
		this.queuename = queuename;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
