/*
 * Holds one callback row: id, creation time, try count, the calling and called users, an expiry
 * flag with its reason, a wait-for-activity flag and the last disposition. Each field is set and
 * read on its own, with no checks.
 */
package com.welrozo.web.app.calls;

/**
 * One queued callback of pbx.t_callback; expired and waitforactivity are shown as Yes/No.
 */
public class rowcallbackstatus {

	private int id;
	private String createdon;
	/**
	 * nooftry is an int, so an unset count reads 0, the same as a callback that has not been tried
	 * yet.
	 */
	private int nooftry;
	private String fromuser;
	private String touser;
	/**
	 * expired and waitforactivity are text, not boolean, so a check must compare the exact string
	 * the query puts there; expiredreason is stored separately and is not cleared when expired
	 * changes.
	 */
	private String expired;
	private String expiredreason;
	private String waitforactivity;
	private String lastdisposition;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCreatedon() {
		return createdon;
	}
	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}
	public int getNooftry() {
		return nooftry;
	}
	public void setNooftry(int nooftry) {
		this.nooftry = nooftry;
	}
	public String getFromuser() {
		return fromuser;
	}
	public void setFromuser(String fromuser) {
		this.fromuser = fromuser;
	}
	public String getTouser() {
		return touser;
	}
	public void setTouser(String touser) {
		this.touser = touser;
	}
	public String getExpired() {
		return expired;
	}
	public void setExpired(String expired) {
		this.expired = expired;
	}
	public String getExpiredreason() {
		return expiredreason;
	}
	public void setExpiredreason(String expiredreason) {
		this.expiredreason = expiredreason;
	}
	public String getWaitforactivity() {
		return waitforactivity;
	}
	public void setWaitforactivity(String waitforactivity) {
		this.waitforactivity = waitforactivity;
	}
	public String getLastdisposition() {
		return lastdisposition;
	}
	public void setLastdisposition(String lastdisposition) {
		this.lastdisposition = lastdisposition;
	}
}
