/*
 * Holds IVR report data as a mutable bean, where call totals and the details of a single call
 * share one class. Each field has its own getter and setter, and nothing is derived. No
 * constructor is declared, so all fields start null.
 */
package com.welrozo.web.app.callcenter;

public class rowivrmanagerforreport {
	
	private Integer totalagentcalls;
	private Integer totalivrcalls;
	/**
	 * totalcalls is not computed from totalagentcalls and totalivrcalls; setting those to 4 and 6
	 * leaves totalcalls unchanged rather than 10, so the caller has to set all three.
	 */
	private Integer totalcalls;
	
	private String destination_number;
	private String caller_id_number;
	/**
	 * start_stamp, answer_stamp and end_stamp are text, and so are duration and billsec, so any
	 * arithmetic on them needs parsing first, and a null or non-numeric value makes
	 * Integer.parseInt throw.
	 */
	private String start_stamp;
	private String answer_stamp;
	private String end_stamp;
	private String duration;
	private String billsec;
	private String cc_queue;
	private String coral_ivr_step;
	/**
	 * digits_dialed is a String, which keeps leading zeros and non-digit symbols exactly as
	 * entered.
	 */
	private String digits_dialed;
	private String uuid;
	
	public String getCc_queue() {
		return cc_queue;
	}
	public void setCc_queue(String cc_queue) {
		this.cc_queue = cc_queue;
	}
	public Integer getTotalagentcalls() {
		return totalagentcalls;
	}
	public void setTotalagentcalls(Integer totalagentcalls) {
		this.totalagentcalls = totalagentcalls;
	}
	public Integer getTotalivrcalls() {
		return totalivrcalls;
	}
	public void setTotalivrcalls(Integer totalivrcalls) {
		this.totalivrcalls = totalivrcalls;
	}
	public Integer getTotalcalls() {
		return totalcalls;
	}
	public void setTotalcalls(Integer totalcalls) {
		this.totalcalls = totalcalls;
	}
	public String getDestination_number() {
		return destination_number;
	}
	public void setDestination_number(String destination_number) {
		this.destination_number = destination_number;
	}
	public String getCaller_id_number() {
		return caller_id_number;
	}
	public void setCaller_id_number(String caller_id_number) {
		this.caller_id_number = caller_id_number;
	}
	public String getStart_stamp() {
		return start_stamp;
	}
	public void setStart_stamp(String start_stamp) {
		this.start_stamp = start_stamp;
	}
	public String getAnswer_stamp() {
		return answer_stamp;
	}
	public void setAnswer_stamp(String answer_stamp) {
		this.answer_stamp = answer_stamp;
	}
	public String getEnd_stamp() {
		return end_stamp;
	}
	public void setEnd_stamp(String end_stamp) {
		this.end_stamp = end_stamp;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getBillsec() {
		return billsec;
	}
	public void setBillsec(String billsec) {
		this.billsec = billsec;
	}
	public String getCoral_ivr_step() {
		return coral_ivr_step;
	}
	public void setCoral_ivr_step(String coral_ivr_step) {
		this.coral_ivr_step = coral_ivr_step;
	}
	public String getDigits_dialed() {
		return digits_dialed;
	}
	public void setDigits_dialed(String digits_dialed) {
		this.digits_dialed = digits_dialed;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	 

}
