/*
 * Holds one agent's status record as a mutable bean. Each field has a getter and a setter, only
 * Java's implicit no-arg constructor exists, and nothing is computed or validated. Fields start
 * null, so readers have to handle any field their producer never set.
 */
package com.welrozo.web.app.callcenter;

public class rowcallcenteragentstatus {
	
	private String name; 
	private String system; 
	private String uuid; 
	/**
	 * type, contact, status and state are free text; no allowed values are enforced here, so any
	 * string is stored and returned unchanged.
	 */
	private String type; 
	private String contact; 
	private String status; 
	private String state; 
	/**
	 * Counters and timings from here on are Integer, so an unset value is null and unboxing it
	 * into an int throws NullPointerException; they are also 32-bit, so a value above
	 * 2,147,483,647 cannot be held and has to be range-checked before the setter is called.
	 */
	private Integer max_no_answer; 
	private Integer wrap_up_time; 
	private Integer reject_delay_time; 
	private Integer busy_delay_time; 
	private Integer no_answer_delay_time; 
	/**
	 * last_bridge_start, last_bridge_end, last_offered_call and last_status_change are separate
	 * values with no ordering enforced, so a row holds an end earlier than its start if its
	 * producer sets them that way.
	 */
	private Integer last_bridge_start; 
	private Integer last_bridge_end; 
	private Integer last_offered_call; 
	private Integer last_status_change; 
	private Integer no_answer_count; 
	private Integer calls_answered; 
	private Integer talk_time; 
	private Integer ready_time; 
	/**
	 * last_datetime is kept as text beside the Integer time fields; nothing here converts between
	 * them, so the two can disagree.
	 */
	private String last_datetime; 
	private Integer external_calls_count; 
	private String servercode;
	/**
	 * coral_lastcallofferedepoch is a String while last_offered_call is an Integer, so comparing
	 * them means parsing this one first, and a non-numeric value makes that parse throw.
	 */
	private String coral_lastcallofferedepoch;
	/**
	 * agentstate is stored apart from state, and nothing ties them together, so updating one
	 * leaves the other as it was.
	 */
	private String agentstate;
	private String ag_pv_ringtone; 
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public Integer getMax_no_answer() {
		return max_no_answer;
	}
	public void setMax_no_answer(Integer max_no_answer) {
		this.max_no_answer = max_no_answer;
	}
	public Integer getWrap_up_time() {
		return wrap_up_time;
	}
	public void setWrap_up_time(Integer wrap_up_time) {
		this.wrap_up_time = wrap_up_time;
	}
	public Integer getReject_delay_time() {
		return reject_delay_time;
	}
	public void setReject_delay_time(Integer reject_delay_time) {
		this.reject_delay_time = reject_delay_time;
	}
	public Integer getBusy_delay_time() {
		return busy_delay_time;
	}
	public void setBusy_delay_time(Integer busy_delay_time) {
		this.busy_delay_time = busy_delay_time;
	}
	public Integer getNo_answer_delay_time() {
		return no_answer_delay_time;
	}
	public void setNo_answer_delay_time(Integer no_answer_delay_time) {
		this.no_answer_delay_time = no_answer_delay_time;
	}
	public Integer getLast_bridge_start() {
		return last_bridge_start;
	}
	public void setLast_bridge_start(Integer last_bridge_start) {
		this.last_bridge_start = last_bridge_start;
	}
	public Integer getLast_bridge_end() {
		return last_bridge_end;
	}
	public void setLast_bridge_end(Integer last_bridge_end) {
		this.last_bridge_end = last_bridge_end;
	}
	public Integer getLast_offered_call() {
		return last_offered_call;
	}
	public void setLast_offered_call(Integer last_offered_call) {
		this.last_offered_call = last_offered_call;
	}
	public Integer getLast_status_change() {
		return last_status_change;
	}
	public void setLast_status_change(Integer last_status_change) {
		this.last_status_change = last_status_change;
	}
	public Integer getNo_answer_count() {
		return no_answer_count;
	}
	public void setNo_answer_count(Integer no_answer_count) {
		this.no_answer_count = no_answer_count;
	}
	public Integer getCalls_answered() {
		return calls_answered;
	}
	public void setCalls_answered(Integer calls_answered) {
		this.calls_answered = calls_answered;
	}
	public Integer getTalk_time() {
		return talk_time;
	}
	public void setTalk_time(Integer talk_time) {
		this.talk_time = talk_time;
	}
	public Integer getReady_time() {
		return ready_time;
	}
	public void setReady_time(Integer ready_time) {
		this.ready_time = ready_time;
	}
	public String getLast_datetime() {
		return last_datetime;
	}
	public void setLast_datetime(String last_datetime) {
		this.last_datetime = last_datetime;
	}
	public Integer getExternal_calls_count() {
		return external_calls_count;
	}
	public void setExternal_calls_count(Integer external_calls_count) {
		this.external_calls_count = external_calls_count;
	}
	public String getServercode() {
		return servercode;
	}
	public void setServercode(String servercode) {
		this.servercode = servercode;
	}
	public String getCoral_lastcallofferedepoch() {
		return coral_lastcallofferedepoch;
	}
	public void setCoral_lastcallofferedepoch(String coral_lastcallofferedepoch) {
		this.coral_lastcallofferedepoch = coral_lastcallofferedepoch;
	}
	public String getAgentstate() {
		return agentstate;
	}
	public void setAgentstate(String agentstate) {
		this.agentstate = agentstate;
	}
	public String getAg_pv_ringtone() {
		return ag_pv_ringtone;
	}
	public void setAg_pv_ringtone(String ag_pv_ringtone) {
		this.ag_pv_ringtone = ag_pv_ringtone;
	}

}
