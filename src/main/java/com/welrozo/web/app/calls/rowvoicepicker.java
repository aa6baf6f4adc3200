/*
 * Carries one recorded-call row as a mutable bean, using the implicit no-argument constructor and
 * one getter and setter per field. Besides the call's parties, direction, hangup cause, stamps,
 * agent and remote IPs, it holds two recording file names, two record ids, five siprec_ fields and
 * column3. The numeric fields id, billsec, cdrid and b_cdrid are int and read 0 when unset; all
 * other fields are strings that stay null until set.
 */
package com.welrozo.web.app.calls;

/**
 * One recorded call of the voice pickers; column3 carries the auditor's remarks.
 */
public class rowvoicepicker {

	/**
	 * id and cdrid are separate ints; both read 0 until set, and nothing here ties one to the
	 * other.
	 */
	private int id;
	private String caller_id_name;
	private String destination_number;
	private String direction;
	private String hangup_cause;
	/**
	 * start_stamp, answer_stamp and end_stamp are strings in whatever format the query uses;
	 * nothing checks their order.
	 */
	private String start_stamp;
	/**
	 * cc_record_filename and cdrid have b_-prefixed counterparts below; setting one field of a
	 * pair never changes the other.
	 */
	private String cc_record_filename;
	private String cc_agent;
	/**
	 * billsec is an int while duration is text, so arithmetic on duration needs a parse, and an
	 * unset billsec reads 0.
	 */
	private int billsec;
	private int cdrid;
	private String duration;
	private String end_stamp;
	/**
	 * Both remote IPs are kept as text, with no format check.
	 */
	private String remote_caller_ip;
	private String remote_callee_ip;
	private String answer_stamp;
	private String b_cc_record_filename;
	private int b_cdrid;
	/**
	 * The five siprec_ fields are plain text copied as given; all stay null for a row whose query
	 * does not fill them.
	 */
	private String siprec_calltype;
	private String siprec_fromname;
	private String siprec_fromuri;
	private String siprec_toname;
	private String siprec_touri;
	/**
	 * column3 is free text, with no length or content check here.
	 */
	private String column3;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCaller_id_name() {
		return caller_id_name;
	}
	public void setCaller_id_name(String caller_id_name) {
		this.caller_id_name = caller_id_name;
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
	public String getCc_agent() {
		return cc_agent;
	}
	public void setCc_agent(String cc_agent) {
		this.cc_agent = cc_agent;
	}
	public int getBillsec() {
		return billsec;
	}
	public void setBillsec(int billsec) {
		this.billsec = billsec;
	}
	public int getCdrid() {
		return cdrid;
	}
	public void setCdrid(int cdrid) {
		this.cdrid = cdrid;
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
	public String getB_cc_record_filename() {
		return b_cc_record_filename;
	}
	public void setB_cc_record_filename(String b_cc_record_filename) {
		this.b_cc_record_filename = b_cc_record_filename;
	}
	public int getB_cdrid() {
		return b_cdrid;
	}
	public void setB_cdrid(int b_cdrid) {
		this.b_cdrid = b_cdrid;
	}
	public String getSiprec_calltype() {
		return siprec_calltype;
	}
	public void setSiprec_calltype(String siprec_calltype) {
		this.siprec_calltype = siprec_calltype;
	}
	public String getSiprec_fromname() {
		return siprec_fromname;
	}
	public void setSiprec_fromname(String siprec_fromname) {
		this.siprec_fromname = siprec_fromname;
	}
	public String getSiprec_fromuri() {
		return siprec_fromuri;
	}
	public void setSiprec_fromuri(String siprec_fromuri) {
		this.siprec_fromuri = siprec_fromuri;
	}
	public String getSiprec_toname() {
		return siprec_toname;
	}
	public void setSiprec_toname(String siprec_toname) {
		this.siprec_toname = siprec_toname;
	}
	public String getSiprec_touri() {
		return siprec_touri;
	}
	public void setSiprec_touri(String siprec_touri) {
		this.siprec_touri = siprec_touri;
	}
	public String getColumn3() {
		return column3;
	}
	public void setColumn3(String column3) {
		this.column3 = column3;
	}
}
