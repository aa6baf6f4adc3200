/*
 * Carries one row of real-time summary data between whatever fills it and whatever reads it, as a
 * mutable bean with one getter and one setter per field and no other logic. No constructor is
 * declared, so Java supplies a no-arg one and every field starts null until its setter runs.
 * Per-agent details, per-queue tallies and per-record disposition details share this one class, so
 * a row may fill only the group its producer needs and leave the rest null. Nothing is validated,
 * derived or cross-checked between fields.
 */
package com.welrozo.web.app.callcenter;

public class rowRealTimeSummary {

	/**
	 * queue and queuename are stored separately, and nothing here keeps the name in step with the
	 * identifier, so whoever sets one has to set the other.
	 */
	private String queue;
	private String queuename;
	private String agentid;
	private String agentname;
	private String status;
	private String state;
	/**
	 * Counts use Integer rather than int, so an unset count stays null; auto-unboxing one into an
	 * int, as arithmetic or a numeric comparison does, throws NullPointerException if its setter
	 * was never called.
	 */
	private Integer no_answer_count;
	private Integer calls_answered;  
	private String name;
	/**
	 * Time values such as last_datetime, age and createdon are kept as text exactly as supplied;
	 * nothing here parses them, so sorting rows by them compares characters, not instants.
	 */
	private String last_datetime;
	private String tierstate;
	private String level;
	private String position;
	private String sip_user;
	private String cli;
	/**
	 * counttotal is set on its own, apart from the per-state counts that follow, and nothing here
	 * requires it to equal their sum, so a caller that wants a consistent total has to compute it
	 * from those counts itself.
	 */
	private Integer counttotal;
	private Integer countloggedin;
	private Integer countloggedout;
	private Integer countonbreak;
	private Integer countidle;
	private Integer counttalk;
	private Integer countringing;
	private Integer countacw;
	private Integer callinprogress;
	private Integer totalcallwaiting;
	private String age;
	private String agentmode;
	/**
	 * statecolor and statetimecolor accept any string; no colour format is checked here, so
	 * whatever is set reaches readers unchanged.
	 */
	private String statecolor;
	private String statetimecolor;	 
	
	/**
	 * The fields from here on form a separate group that the tallies above do not touch; a row
	 * filled only for this group leaves every count null.
	 */
	private String username;
	private String cid;
	/**
	 * dispositionid is an Integer while disposition is free text, and nothing links the two, so
	 * changing one does not update the other.
	 */
	private Integer dispositionid;
	private String disposition;
	private String customername;
	private String phonenumber;
	private String emailid;
	private String description;
	private String remarks;
	private String createdon;
	private String recordtype;
	
	 
	/**
	 * The accessors do not follow field order, since age, counttalk and countringing come first,
	 * so find an accessor by name rather than by position when adding a field.
	 */
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public Integer getCounttalk() {
		return counttalk;
	}
	public void setCounttalk(Integer counttalk) {
		this.counttalk = counttalk;
	}
	public Integer getCountringing() {
		return countringing;
	}
	public void setCountringing(Integer countringing) {
		this.countringing = countringing;
	}
	
	public String getQueue() {
		return queue;
	}
	public void setQueue(String queue) {
		this.queue = queue;
	}
	public String getQueuename() {
		return queuename;
	}
	public void setQueuename(String queuename) {
		this.queuename = queuename;
	}
	public String getAgentid() {
		return agentid;
	}
	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}
	public String getAgentname() {
		return agentname;
	}
	public void setAgentname(String agentname) {
		this.agentname = agentname;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLast_datetime() {
		return last_datetime;
	}
	public void setLast_datetime(String last_datetime) {
		this.last_datetime = last_datetime;
	}
	public String getTierstate() {
		return tierstate;
	}
	public void setTierstate(String tierstate) {
		this.tierstate = tierstate;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getSip_user() {
		return sip_user;
	}
	public void setSip_user(String sip_user) {
		this.sip_user = sip_user;
	}
	public String getCli() {
		return cli;
	}
	public void setCli(String cli) {
		this.cli = cli;
	}
	public Integer getCounttotal() {
		return counttotal;
	}
	public void setCounttotal(Integer counttotal) {
		this.counttotal = counttotal;
	}
	public Integer getCountloggedin() {
		return countloggedin;
	}
	public void setCountloggedin(Integer countloggedin) {
		this.countloggedin = countloggedin;
	}
	public Integer getCountloggedout() {
		return countloggedout;
	}
	public void setCountloggedout(Integer countloggedout) {
		this.countloggedout = countloggedout;
	}
	public Integer getCountonbreak() {
		return countonbreak;
	}
	public void setCountonbreak(Integer countonbreak) {
		this.countonbreak = countonbreak;
	}
	public Integer getCountidle() {
		return countidle;
	}
	public void setCountidle(Integer countidle) {
		this.countidle = countidle;
	}
	public Integer getCountacw() {
		return countacw;
	}
	public void setCountacw(Integer countacw) {
		this.countacw = countacw;
	}
	public Integer getCallinprogress() {
		return callinprogress;
	}
	public void setCallinprogress(Integer callinprogress) {
		this.callinprogress = callinprogress;
	}
	public Integer getTotalcallwaiting() {
		return totalcallwaiting;
	}
	public void setTotalcallwaiting(Integer totalcallwaiting) {
		this.totalcallwaiting = totalcallwaiting;
	}
	
	public String getAgentmode() {
		return agentmode;
	}
	public void setAgentmode(String agentmode) {
		this.agentmode = agentmode;
	}
	public String getStatecolor() {
		return statecolor;
	}
	public void setStatecolor(String statecolor) {
		this.statecolor = statecolor;
	}
	public String getStatetimecolor() {
		return statetimecolor;
	}
	public void setStatetimecolor(String statetimecolor) {
		this.statetimecolor = statetimecolor;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public Integer getDispositionid() {
		return dispositionid;
	}
	public void setDispositionid(Integer dispositionid) {
		this.dispositionid = dispositionid;
	}
	public String getDisposition() {
		return disposition;
	}
	public void setDisposition(String disposition) {
		this.disposition = disposition;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getEmailid() {
		return emailid;
	}
	public void setEmailid(String emailid) {
		this.emailid = emailid;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getCreatedon() {
		return createdon;
	}
	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}
	public String getRecordtype() {
		return recordtype;
	}
	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	} 
	
	
	

	 

}
