/*
 * Carries call-detail values as plain fields, with one getter and setter each and a single
 * constructor that sets them all. Nothing is parsed, checked or defaulted. Timestamps and duration
 * stay the strings they are given, and counts and ids stay boxed Integers that may be null.
 * Interval bounds and call totals sit in the same type as the per-call fields, alongside quality
 * figures and remote addresses.
 */
package com.welrozo.web.app.calls;

public class rowCDR {
	
	/**
	 * agentid is held as text while queueid and campaignid are boxed Integers, so code comparing
	 * them must convert one side.
	 */
	private String agentid;
	/**
	 * The stamps are Strings in whatever format the caller supplies, so sorting or comparing them
	 * as times needs parsing first.
	 */
	private String answer_stamp;
	private String end_stamp;
	private  Integer queueid;
	private String queuename;
	private  Integer campaignid;
	private String campaignname;
	private String agentname;
	/**
	 * billsec is an Integer but duration is a String, so the two cannot be added or compared
	 * without converting duration.
	 */
	private Integer billsec;
	private String direction;
	private String caller_id_name;
	private String caller_id_number;
	private String destination_number;
	/**
	 * hangup_cause and callstatus are free text, and no set of allowed values is enforced here.
	 */
	private String hangup_cause;
	private String start_stamp;
	private String duration;
	private String callstatus;
	/**
	 * The recording file name is stored as a plain string, and this class does not check that any
	 * such file exists.
	 */
	private String cc_record_filename;
	private Integer id;
	private String queue;
	/**
	 * The interval bounds are text like the stamps and are not checked to be in order.
	 */
	private String interv_start;
	private String interv_end;
	/**
	 * The three totals are boxed, so null stays distinct from a zero count.
	 */
	private  Integer totalcallsoffered;
	private  Integer totalcallsansd;
	private  Integer totalcallsabnd;
	private String createdby;
	private Integer cdrid;
	private String remarks;
	/**
	 * createdon and createdby are stored as given; nothing here fills them in automatically.
	 */
	private String createdon;
	/**
	 * isha is kept as given, with no conversion to a boolean.
	 */
	private String isha;
	private String coral_call_direction;
	/**
	 * coral_pulse is a boxed Integer and is stored independently of billsec and duration.
	 */
	private Integer coral_pulse;
	private String accountcode;
	/**
	 * Both quality figures are whole numbers, so a fractional score must be rounded or truncated
	 * before it fits.
	 */
	private Integer pdd_ms;
	private Integer rtp_audio_in_mos;
	/**
	 * uuid is a String, not java.util.UUID, so malformed values are accepted.
	 */
	private String uuid;
	/**
	 * Both remote addresses are plain Strings, and no IP format is checked.
	 */
	private String remote_caller_ip;
	private String remote_callee_ip;
	
	
	/**
	 * Every accessor reads or writes its field directly, with no copying, validation or side
	 * effect.
	 */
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
	public String getCoral_call_direction() {
		return coral_call_direction;
	}
	public void setCoral_call_direction(String coral_call_direction) {
		this.coral_call_direction = coral_call_direction;
	}
	public Integer getCoral_pulse() {
		return coral_pulse;
	}
	public void setCoral_pulse(Integer coral_pulse) {
		this.coral_pulse = coral_pulse;
	}
	public String getAccountcode() {
		return accountcode;
	}
	public void setAccountcode(String accountcode) {
		this.accountcode = accountcode;
	}
	
	/**
	 * Takes 39 arguments strictly by position. Many neighbouring arguments share a type, so
	 * swapping two Strings or two Integers still compiles and silently stores values in the wrong
	 * fields. epochprivate is the value stored in epoch.
	 */
	public rowCDR(String agentid, String answer_stamp, String end_stamp, Integer queueid, String queuename,
			Integer campaignid, String campaignname, String agentname, Integer billsec, String direction,
			String caller_id_name, String caller_id_number, String destination_number, String hangup_cause,
			String start_stamp, String duration, String callstatus, String cc_record_filename, Integer id,
			String queue, String interv_start, String interv_end, Integer totalcallsoffered, Integer totalcallsansd,
			Integer totalcallsabnd,String createdby,Integer cdrid,String remarks,String createdon, String isha, long epochprivate,
			String coral_call_direction, Integer coral_pulse,String accountcode, Integer pdd_ms, Integer rtp_audio_in_mos,String uuid,String remote_caller_ip, String remote_callee_ip) {
		super();
		this.agentid = agentid;
		this.answer_stamp = answer_stamp;
		this.end_stamp = end_stamp;
		this.queueid = queueid;
		this.queuename = queuename;
		this.campaignid = campaignid;
		this.campaignname = campaignname;
		this.agentname = agentname;
		this.billsec = billsec;
		this.direction = direction;
		this.caller_id_name = caller_id_name;
		this.caller_id_number = caller_id_number;
		this.destination_number = destination_number;
		this.hangup_cause = hangup_cause;
		this.start_stamp = start_stamp;
		this.duration = duration;
		this.callstatus = callstatus;
		this.cc_record_filename = cc_record_filename;
		this.id = id;
		this.queue = queue;
		this.interv_start = interv_start;
		this.interv_end = interv_end;
		this.totalcallsoffered = totalcallsoffered;
		this.totalcallsansd = totalcallsansd;
		this.totalcallsabnd = totalcallsabnd;
		this.createdby = createdby;
		this.cdrid = cdrid;
		this.remarks = remarks;
		this.createdon = createdon;
		this.isha = isha;
		// Apart from setEpoch, this is the only place epoch is set, and its primitive long cannot
		// hold null.
		this.epoch = epochprivate;
		this.coral_call_direction = coral_call_direction;
		this.coral_pulse = coral_pulse;
		this.accountcode = accountcode;
		this.pdd_ms = pdd_ms;
		this.rtp_audio_in_mos = rtp_audio_in_mos;
		this.uuid = uuid;
		this.remote_caller_ip = remote_caller_ip;
		this.remote_callee_ip = remote_callee_ip;
	}
	public String getCreatedon() {
		return createdon;
	}
	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}
	public String getCreatedby() {
		return createdby;
	}
	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}
	public Integer getCdrid() {
		return cdrid;
	}
	public void setCdrid(Integer cdrid) {
		this.cdrid = cdrid;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getInterv_start() {
		return interv_start;
	}
	public void setInterv_start(String interv_start) {
		this.interv_start = interv_start;
	}
	public String getInterv_end() {
		return interv_end;
	}
	public void setInterv_end(String interv_end) {
		this.interv_end = interv_end;
	}
	public Integer getTotalcallsoffered() {
		return totalcallsoffered;
	}
	public void setTotalcallsoffered(Integer totalcallsoffered) {
		this.totalcallsoffered = totalcallsoffered;
	}
	public Integer getTotalcallsansd() {
		return totalcallsansd;
	}
	public void setTotalcallsansd(Integer totalcallsansd) {
		this.totalcallsansd = totalcallsansd;
	}
	public Integer getTotalcallsabnd() {
		return totalcallsabnd;
	}
	public void setTotalcallsabnd(Integer totalcallsabnd) {
		this.totalcallsabnd = totalcallsabnd;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getQueue() {
		return queue;
	}
	public void setQueue(String queue) {
		this.queue = queue;
	}
	public String getCc_record_filename() {
		return cc_record_filename;
	}
	public void setCc_record_filename(String cc_record_filename) {
		this.cc_record_filename = cc_record_filename;
	}
	public String getCallstatus() {
		return callstatus;
	}
	public void setCallstatus(String callstatus) {
		this.callstatus = callstatus;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getAgentid() {
		return agentid;
	}
	public void setAgentid(String agentid) {
		this.agentid = agentid;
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
	public  Integer getQueueid() {
		return queueid;
	}
	public void setQueueid(Integer queueid) {
		this.queueid = queueid;
	}
	public String getQueuename() {
		return queuename;
	}
	public void setQueuename(String queuename) {
		this.queuename = queuename;
	}
	public Integer getCampaignid() {
		return campaignid;
	}
	public void setCampaignid(Integer campaignid) {
		this.campaignid = campaignid;
	}
	public String getCampaignname() {
		return campaignname;
	}
	public void setCampaignname(String campaignname) {
		this.campaignname = campaignname;
	}
	public String getAgentname() {
		return agentname;
	}
	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}
	public Integer getBillsec() {
		return billsec;
	}
	public void setBillsec(Integer billsec) {
		this.billsec = billsec;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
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
	public String getCaller_id_number() {
		return caller_id_number;
	}
	public void setCaller_id_number(String caller_id_number) {
		this.caller_id_number = caller_id_number;
	}
	public String getIsha() {
		return isha;
	}
	public void setIsha(String isha) {
		this.isha = isha;
	}
	/**
	 * Returns a primitive long, unlike the boxed getters around it, so callers never need a null
	 * check here.
	 */
	public long getEpoch() {
		return epoch;
	}
	public void setEpoch(long epoch) {
		this.epoch = epoch;
	}
	/**
	 * Declared here among the accessors; Java lets the constructor and methods above use it
	 * regardless of position.
	 */
	private long epoch;
	public Integer getPdd_ms() {
		return pdd_ms;
	}
	public void setPdd_ms(Integer pdd_ms) {
		this.pdd_ms = pdd_ms;
	}
	public Integer getRtp_audio_in_mos() {
		return rtp_audio_in_mos;
	}
	public void setRtp_audio_in_mos(Integer rtp_audio_in_mos) {
		this.rtp_audio_in_mos = rtp_audio_in_mos;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
