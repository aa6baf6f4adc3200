/*
 * Carries one emergency-phone call row as a mutable bean: both parties' numbers and names,
 * direction, hangup cause, the three stamps, the recording file and its agent, the two remote IPs
 * and a location. Every field except id is text and stays null until set. Nothing is parsed,
 * checked or derived between fields, so stamps and lengths keep whatever format the filling query
 * gives them.
 */
package com.welrozo.web.app.calls;

/**
 * One recorded emergency-phone call of pbx.v_epvoicepicker; billsec is text here.
 */
public class rowEmergencyPhoneVoicePicker {

	/**
	 * id is a primitive int, so a row whose id was never set reads 0 rather than null.
	 */
	private int id;
	private String caller_id_number;
	private String destination_number;
	private String direction;
	private String hangup_cause;
	/**
	 * The start, answer and end stamps are strings, so comparing them orders correctly only if the
	 * query formats them at a fixed width with the most significant part first.
	 */
	private String start_stamp;
	private String cc_record_filename;
	private String column3;
	private String cc_agent;
	/**
	 * billsec and duration are text, unlike the int billsec of rowvoicepicker, so summing or
	 * sorting them needs a parse first, and that parse must handle an empty or null value.
	 */
	private String billsec;
	private String duration;
	private String end_stamp;
	private String remote_caller_ip;
	private String remote_callee_ip;
	private String answer_stamp;
	private String coral_app;
	private String filetime;
	private String location;
	/**
	 * callername and dest_name are kept apart from caller_id_number and destination_number;
	 * setting a number does not fill in its name.
	 */
	private String callername;
	private String dest_name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCaller_id_number() {
		return caller_id_number;
	}
	public void setCaller_id_number(String caller_id_number) {
		this.caller_id_number = caller_id_number;
	}
	public String getDestination_number() {
		return destination_number;
	}
	public void setDestination_number(String destination_number) {
		this.destination_number = destination_number;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getHangup_cause() {
		return hangup_cause;
	}
	public void setHangup_cause(String hangup_cause) {
		this.hangup_cause = hangup_cause;
	}
	public String getStart_stamp() {
		return start_stamp;
	}
	public void setStart_stamp(String start_stamp) {
		this.start_stamp = start_stamp;
	}
	public String getCc_record_filename() {
		return cc_record_filename;
	}
	public void setCc_record_filename(String cc_record_filename) {
		this.cc_record_filename = cc_record_filename;
	}
	public String getColumn3() {
		return column3;
	}
	public void setColumn3(String column3) {
		this.column3 = column3;
	}
	public String getCc_agent() {
		return cc_agent;
	}
	public void setCc_agent(String cc_agent) {
		this.cc_agent = cc_agent;
	}
	public String getBillsec() {
		return billsec;
	}
	public void setBillsec(String billsec) {
		this.billsec = billsec;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getEnd_stamp() {
		return end_stamp;
	}
	public void setEnd_stamp(String end_stamp) {
		this.end_stamp = end_stamp;
	}
	public String getRemote_caller_ip() {
		return remote_caller_ip;
	}
	public void setRemote_caller_ip(String remote_caller_ip) {
		this.remote_caller_ip = remote_caller_ip;
	}
	public String getRemote_callee_ip() {
		return remote_callee_ip;
	}
	public void setRemote_callee_ip(String remote_callee_ip) {
		this.remote_callee_ip = remote_callee_ip;
	}
	public String getAnswer_stamp() {
		return answer_stamp;
	}
	public void setAnswer_stamp(String answer_stamp) {
		this.answer_stamp = answer_stamp;
	}
	public String getCoral_app() {
		return coral_app;
	}
	public void setCoral_app(String coral_app) {
		this.coral_app = coral_app;
	}
	public String getFiletime() {
		return filetime;
	}
	public void setFiletime(String filetime) {
		this.filetime = filetime;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getCallername() {
		return callername;
	}
	public void setCallername(String callername) {
		this.callername = callername;
	}
	public String getDest_name() {
		return dest_name;
	}
	public void setDest_name(String dest_name) {
		this.dest_name = dest_name;
	}
}
