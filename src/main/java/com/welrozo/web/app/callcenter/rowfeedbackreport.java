/*
 * Holds feedback report data as a mutable bean, where aggregate counts and the details of a single
 * feedback entry share one class. Each field has a getter and a setter, and no value is computed
 * or checked. With no declared constructor, all fields start null.
 */
package com.welrozo.web.app.callcenter;

public class rowfeedbackreport {
	
	/**
	 * totalfeedback is set independently of rating_1 to rating_9, and nothing here requires it to
	 * equal their sum; for example, setting rating_1 to 3 and rating_2 to 2 leaves totalfeedback
	 * at whatever it last held, not 5.
	 */
	private Integer totalfeedback;
	/**
	 * The nine rating counters are separate fields rather than an array, so adding a rating level
	 * means adding a field with its getter and setter; each counter is an Integer that stays null
	 * until set.
	 */
	private Integer rating_1;
	private Integer rating_2;
	private Integer rating_3;
	private Integer rating_4;
	private Integer rating_5;
	private Integer rating_6;
	private Integer rating_7;
	private Integer rating_8;
	private Integer rating_9;
	/**
	 * start_stamp is text and nothing here parses it, so ordering rows by it compares characters.
	 */
	private String start_stamp;
	private String caller;
	private String agent;
	private String feedbacknumber;
	private String pin_number;
	private String agentname;
	private String agentextension;
	 
	public String getAgentname() {
		return agentname;
	}
	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}
	public String getAgentextension() {
		return agentextension;
	}
	public void setAgentextension(String agentextension) {
		this.agentextension = agentextension;
	}
	public String getStart_stamp() {
		return start_stamp;
	}
	public void setStart_stamp(String start_stamp) {
		this.start_stamp = start_stamp;
	}
	public String getCaller() {
		return caller;
	}
	public void setCaller(String caller) {
		this.caller = caller;
	}
	public String getAgent() {
		return agent;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	public String getFeedbacknumber() {
		return feedbacknumber;
	}
	public void setFeedbacknumber(String feedbacknumber) {
		this.feedbacknumber = feedbacknumber;
	}
	public String getPin_number() {
		return pin_number;
	}
	public void setPin_number(String pin_number) {
		this.pin_number = pin_number;
	}
	
	public Integer getTotalfeedback() {
		return totalfeedback;
	}
	public void setTotalfeedback(Integer totalfeedback) {
		this.totalfeedback = totalfeedback;
	}
	public Integer getRating_1() {
		return rating_1;
	}
	public void setRating_1(Integer rating_1) {
		this.rating_1 = rating_1;
	}
	public Integer getRating_2() {
		return rating_2;
	}
	public void setRating_2(Integer rating_2) {
		this.rating_2 = rating_2;
	}
	public Integer getRating_3() {
		return rating_3;
	}
	public void setRating_3(Integer rating_3) {
		this.rating_3 = rating_3;
	}
	public Integer getRating_4() {
		return rating_4;
	}
	public void setRating_4(Integer rating_4) {
		this.rating_4 = rating_4;
	}
	public Integer getRating_5() {
		return rating_5;
	}
	public void setRating_5(Integer rating_5) {
		this.rating_5 = rating_5;
	}
	public Integer getRating_6() {
		return rating_6;
	}
	public void setRating_6(Integer rating_6) {
		this.rating_6 = rating_6;
	}
	public Integer getRating_7() {
		return rating_7;
	}
	public void setRating_7(Integer rating_7) {
		this.rating_7 = rating_7;
	}
	public Integer getRating_8() {
		return rating_8;
	}
	public void setRating_8(Integer rating_8) {
		this.rating_8 = rating_8;
	}
	public Integer getRating_9() {
		return rating_9;
	}
	public void setRating_9(Integer rating_9) {
		this.rating_9 = rating_9;
	}
	 
}
