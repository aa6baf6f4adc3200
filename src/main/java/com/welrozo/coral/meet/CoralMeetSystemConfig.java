/*
 * Carries three system settings as a mutable bean: a long conference room maximum, a domain string
 * and an int flag. Only the implicit constructor exists, so each value is zero or null until its
 * setter runs.
 */
package com.welrozo.coral.meet;

public class CoralMeetSystemConfig {
	private long maximumconferenceroom;
	private String prosodydomain;
	private int autoenableuser;
	
	public long getMaximumconferenceroom() {
		return maximumconferenceroom;
	}
	public void setMaximumconferenceroom(long maximumconferenceroom) {
		this.maximumconferenceroom = maximumconferenceroom;
	}
	public String getProsodydomain() {
		return prosodydomain;
	}
	public void setProsodydomain(String prosodydomain) {
		this.prosodydomain = prosodydomain;
	}
	public int getAutoenableuser() {
		return autoenableuser;
	}
	public void setAutoenableuser(int autoenableuser) {
		this.autoenableuser = autoenableuser;
	}
	
	
}
