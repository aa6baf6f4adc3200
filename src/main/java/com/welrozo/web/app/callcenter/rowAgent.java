/*
 * Holds one row of per-agent call figures as a mutable bean. The class has no constructor of its
 * own, so Java's implicit no-argument one is used and every field starts null. Each field is then
 * written and read only through its own setter and getter, with no checks, conversions or links
 * between fields. Counts are held as Integer, and times and dates as String, so callers parse or
 * format them themselves.
 */
package com.welrozo.web.app.callcenter;

public class rowAgent {
	
	private String agentid;
	private String agentname;
	/**
	 * queuename and the queue field further down are separate fields with separate accessors, so
	 * setting one leaves the other unchanged.
	 */
	private String queuename;
	private String agentstatus;
	/**
	 * Integer rather than int, so these counts stay null until they are set, and unboxing an unset
	 * one into an int throws NullPointerException.
	 */
	private Integer extension;
	private Integer offercall;
	private Integer noanswer;
	private Integer answered;
	/**
	 * The time values from here on are plain Strings stored exactly as passed in. Nothing parses
	 * or checks their format, and any arithmetic on them needs the caller to parse them first.
	 */
	private String logintime;
	private String ringtime;
	private String talktime;
	private String breaktime;
	private String disposetime;
	private String waittime;
	/**
	 * logdate and logtime are independent Strings, and nothing combines them or checks that they
	 * agree.
	 */
	private String logdate;
	private String status;
	private String logtime;
	/**
	 * One declaration creates seven separate Integer fields, each with its own getter and setter
	 * pair below, and like the other boxed fields each starts null.
	 */
	private Integer sec10, sec20, sec30, sec40, sec50, sec60, sec70;
	/**
	 * Stored as given, not computed from the counts or times above, so changing those fields does
	 * not update it.
	 */
	private String avgtime;
	/**
	 * Integer like the call counts, so it reads null rather than 0 until it is set.
	 */
	private Integer presentdays;
	private String netlogintime;
	private String queue;
	/**
	 * Kept as its own String and never derived from disposetime, so the two can disagree unless
	 * the caller sets both.
	 */
	private String avgdisposetime;

	public String getQueuename() {
		return queuename;
	}

	public void setQueuename(String queuename) {
		this.queuename = queuename;
	}

	public String getAgentstatus() {
		return agentstatus;
	}

	public void setAgentstatus(String agentstatus) {
		this.agentstatus = agentstatus;
	}

	public Integer getExtension() {
		return extension;
	}

	public void setExtension(Integer extension) {
		this.extension = extension;
	}

	public Integer getOffercall() {
		return offercall;
	}

	public void setOffercall(Integer offercall) {
		this.offercall = offercall;
	}

	public Integer getNoanswer() {
		return noanswer;
	}

	public void setNoanswer(Integer noanswer) {
		this.noanswer = noanswer;
	}

	public Integer getAnswered() {
		return answered;
	}

	public void setAnswered(Integer answered) {
		this.answered = answered;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getRingtime() {
		return ringtime;
	}

	public void setRingtime(String ringtime) {
		this.ringtime = ringtime;
	}

	public String getTalktime() {
		return talktime;
	}

	public void setTalktime(String talktime) {
		this.talktime = talktime;
	}

	public String getBreaktime() {
		return breaktime;
	}

	public void setBreaktime(String breaktime) {
		this.breaktime = breaktime;
	}

	public String getDisposetime() {
		return disposetime;
	}

	public void setDisposetime(String disposetime) {
		this.disposetime = disposetime;
	}

	public String getWaittime() {
		return waittime;
	}

	public void setWaittime(String waittime) {
		this.waittime = waittime;
	}

	public String getLogdate() {
		return logdate;
	}

	public void setLogdate(String logdate) {
		this.logdate = logdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public Integer getSec10() {
		return sec10;
	}

	public void setSec10(Integer sec10) {
		this.sec10 = sec10;
	}

	public Integer getSec20() {
		return sec20;
	}

	public void setSec20(Integer sec20) {
		this.sec20 = sec20;
	}

	public Integer getSec30() {
		return sec30;
	}

	public void setSec30(Integer sec30) {
		this.sec30 = sec30;
	}

	public Integer getSec40() {
		return sec40;
	}

	public void setSec40(Integer sec40) {
		this.sec40 = sec40;
	}

	public Integer getSec50() {
		return sec50;
	}

	public void setSec50(Integer sec50) {
		this.sec50 = sec50;
	}

	public Integer getSec60() {
		return sec60;
	}

	public void setSec60(Integer sec60) {
		this.sec60 = sec60;
	}

	public Integer getSec70() {
		return sec70;
	}

	public void setSec70(Integer sec70) {
		this.sec70 = sec70;
	}

	public String getAvgtime() {
		return avgtime;
	}

	public void setAvgtime(String avgtime) {
		this.avgtime = avgtime;
	}

	public Integer getPresentdays() {
		return presentdays;
	}

	public void setPresentdays(Integer presentdays) {
		this.presentdays = presentdays;
	}

	public String getNetlogintime() {
		return netlogintime;
	}

	public void setNetlogintime(String netlogintime) {
		this.netlogintime = netlogintime;
	}

	public String getQueue() {
		return queue;
	}

	public void setQueue(String queue) {
		this.queue = queue;
	}

	public String getAvgdisposetime() {
		return avgdisposetime;
	}

	public void setAvgdisposetime(String avgdisposetime) {
		this.avgdisposetime = avgdisposetime;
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
	
	
}
