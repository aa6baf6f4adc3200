/*
 * Holds one row of call-center queue and agent figures as a mutable bean. It has an implicit
 * no-argument constructor, private fields, and a get/set pair per field that stores or returns the
 * value unchanged. No method computes, validates or links one field to another, so each figure is
 * whatever the caller last set. Every field stays null until its setter runs. Counts are Integer
 * and durations or clock values are String, so no arithmetic or time parsing happens in this
 * class.
 */
package com.welrozo.web.app.callcenter;

public class rowqueueperformance {

	/**
	 * Agent identity and queue label are plain text with no format or emptiness check; an empty
	 * string is stored as readily as a real value.
	 */
	private String agentid;
	private String agentname;
	private String queuename;
	private String agentstatus;
	/**
	 * As an Integer the extension cannot keep leading zeros, so a value written as 0123 elsewhere
	 * would come back here as 123.
	 */
	private Integer extension;
	/**
	 * These three counts are set independently; nothing keeps answered plus noanswer equal to
	 * offercall, so 10, 3 and 5 can sit side by side.
	 */
	private Integer offercall;
	private Integer noanswer;
	private Integer answered;
	/**
	 * Durations are held as text and never parsed, so any comparison on them is string ordering:
	 * "9:00" sorts after "10:00".
	 */
	private String logintime;
	private String ringtime;
	private String talktime;
	private String breaktime;
	private String disposetime;

	/**
	 * waittime is a separate field from avgwaittime, minwaittime and maxwaittime below, and none
	 * is derived from the others.
	 */
	private String waittime ;

	private String logdate;
	private String status;
	private String logtime;

	/**
	 * sec10 to sec70 share no storage with the sec10_a to sec70_a group further down; setting one
	 * group leaves the other null.
	 */
	private Integer sec10 ;
	private Integer sec20 ;
	private Integer sec30 ;
	private Integer sec40 ;
	private Integer sec50 ;
	private Integer sec60 ;
	private Integer sec70 ;
	/**
	 * avgtime is text while avganswertime and avgtalktime are Integer, so a caller moving values
	 * between them must convert the type itself.
	 */
	private String avgtime ;
	private Integer presentdays;
	private String netlogintime;
	/**
	 * totalabandoned is not computed from totalabandoned20secs and totalabandonedbeyond20secs;
	 * values 5, 3 and 10 can coexist because no sum is enforced.
	 */
	private Integer totalabandoned;
	private String avgwaittime;
	private String  minwaittime;
	private String  maxwaittime;
	private Integer tsfofgroup;
	/**
	 * Percentages are whole numbers with no range check, so 12.5 must be rounded before it is set,
	 * and 150 or -1 is accepted as given.
	 */
	private Integer abandonedpercentage;
	private Integer avganswertime ;
	private Integer avgtalktime ;
	private Integer servicepercentage;
	private Integer  avgagent;
	
	//sec10 to sec70 for agent stats and call stats
	private Integer sec10_a ;
	private Integer sec20_a ;
	private Integer sec30_a ;
	private Integer sec40_a ;
	private Integer sec50_a ;
	private Integer sec60_a ;
	private Integer sec70_a ;
	
	
	/**
	 * queue and state are separate from queuename, status and agentstatus; updating one never
	 * updates the other.
	 */
	private String queue;
	private String state;
	
    //Queue Analytics
	private String avgdisposetime;
	/**
	 * These counts and the three color strings below are independent; nothing picks a color from a
	 * count.
	 */
	private Integer available;
	private Integer loggedout;
	private Integer onbreak;
   
   //Queue Stats
	private String availablecolor;
	private String logoutcolor;
	private String onbreakcolor;
      
	/**
	 * Both abandoned breakdowns and the reservation, cancelation, in-queue and sla figures default
	 * to null like every other field.
	 */
	private Integer totalabandoned20secs;
	private Integer totalabandonedbeyond20secs;
	private Integer totalreservation;
	private Integer totalcancelation;
	private Integer callsinqueue;
	private Integer sla;
   
	
	
	
   
	/**
	 * Accessors follow the getX/setX naming, so bean-style tools see property names such as
	 * availablecolor; renaming a method renames that property.
	 */
	public String getAvailablecolor() {
		return availablecolor;
	}

	public void setAvailablecolor(String availablecolor) {
		this.availablecolor = availablecolor;
	}

	public String getLogoutcolor() {
		return logoutcolor;
	}

	public void setLogoutcolor(String logoutcolor) {
		this.logoutcolor = logoutcolor;
	}

	public String getOnbreakcolor() {
		return onbreakcolor;
	}

	public void setOnbreakcolor(String onbreakcolor) {
		this.onbreakcolor = onbreakcolor;
	}

	public String getQueue() {
		return queue;
	}

	public void setQueue(String queue) {
		this.queue = queue;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getAvgagent() {
		return avgagent;
	}

	public void setAvgagent(Integer avgagent) {
		this.avgagent = avgagent;
	}

	/**
	 * The underscore is part of the property name, which is sec10_a, not sec10a.
	 */
	public Integer getSec10_a() {
		return sec10_a;
	}

	public void setSec10_a(Integer sec10_a) {
		this.sec10_a = sec10_a;
	}

	public Integer getSec20_a() {
		return sec20_a;
	}

	public void setSec20_a(Integer sec20_a) {
		this.sec20_a = sec20_a;
	}

	public Integer getSec30_a() {
		return sec30_a;
	}

	public void setSec30_a(Integer sec30_a) {
		this.sec30_a = sec30_a;
	}

	public Integer getSec40_a() {
		return sec40_a;
	}

	public void setSec40_a(Integer sec40_a) {
		this.sec40_a = sec40_a;
	}

	public Integer getSec50_a() {
		return sec50_a;
	}

	public void setSec50_a(Integer sec50_a) {
		this.sec50_a = sec50_a;
	}

	public Integer getSec60_a() {
		return sec60_a;
	}

	public void setSec60_a(Integer sec60_a) {
		this.sec60_a = sec60_a;
	}

	public Integer getSec70_a() {
		return sec70_a;
	}

	public void setSec70_a(Integer sec70_a) {
		this.sec70_a = sec70_a;
	}

	/**
	 * Returns the stored Integer, which is null until set; unboxing it, as in int t =
	 * row.getAvganswertime(), throws NullPointerException in that case.
	 */
	public Integer getAvganswertime() {
		return avganswertime;
	}

	public void setAvganswertime(Integer avganswertime) {
		this.avganswertime = avganswertime;
	}

	public Integer getAvgtalktime() {
		return avgtalktime;
	}

	public void setAvgtalktime(Integer avgtalktime) {
		this.avgtalktime = avgtalktime;
	}

	public Integer getServicepercentage() {
		return servicepercentage;
	}

	public void setServicepercentage(Integer servicepercentage) {
		this.servicepercentage = servicepercentage;
	}

	public Integer getTotalabandoned() {
		return totalabandoned;
	}

	public void setTotalabandoned(Integer totalabandoned) {
		this.totalabandoned = totalabandoned;
	}

	public String getAvgwaittime() {
		return avgwaittime;
	}

	/**
	 * Stores the given string reference as is, with no trimming or null check.
	 */
	public void setAvgwaittime(String avgwaittime) {
		this.avgwaittime = avgwaittime;
	}

	public String getMinwaittime() {
		return minwaittime;
	}

	public void setMinwaittime(String minwaittime) {
		this.minwaittime = minwaittime;
	}

	public String getMaxwaittime() {
		return maxwaittime;
	}

	public void setMaxwaittime(String maxwaittime) {
		this.maxwaittime = maxwaittime;
	}

	public Integer getTsfofgroup() {
		return tsfofgroup;
	}

	public void setTsfofgroup(Integer tsfofgroup) {
		this.tsfofgroup = tsfofgroup;
	}

	public Integer getAbandonedpercentage() {
		return abandonedpercentage;
	}

	/**
	 * Any int is kept, including negatives or values over 100.
	 */
	public void setAbandonedpercentage(Integer abandonedpercentage) {
		this.abandonedpercentage = abandonedpercentage;
	}

	public String getNetlogintime() {
		return netlogintime;
	}

	public void setNetlogintime(String netlogintime) {
		this.netlogintime = netlogintime;
	}

	public Integer getPresentdays() {
		return presentdays;
	}

	public void setPresentdays(Integer presentdays) {
		this.presentdays = presentdays;
	}

	public String getAvgtime() {
		return avgtime;
	}

	public void setAvgtime(String avgtime) {
		this.avgtime = avgtime;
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

	/**
	 * Returns null if setExtension was never called.
	 */
	public Integer getExtension() {
		return extension;
	}

	public void setExtension(Integer extension) {
		this.extension = extension;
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

	public String getAvgdisposetime() {
		return avgdisposetime;
	}

	public void setAvgdisposetime(String avgdisposetime) {
		this.avgdisposetime = avgdisposetime;
	}

	public Integer getAvailable() {
		return available;
	}

	public void setAvailable(Integer available) {
		this.available = available;
	}

	public Integer getLoggedout() {
		return loggedout;
	}

	public void setLoggedout(Integer loggedout) {
		this.loggedout = loggedout;
	}

	public Integer getOnbreak() {
		return onbreak;
	}

	public void setOnbreak(Integer onbreak) {
		this.onbreak = onbreak;
	}

	/**
	 * Returns the stored count as is; it is not part of totalabandoned unless the caller sets that
	 * too.
	 */
	public Integer getTotalabandoned20secs() {
		return totalabandoned20secs;
	}

	public void setTotalabandoned20secs(Integer totalabandoned20secs) {
		this.totalabandoned20secs = totalabandoned20secs;
	}

	public Integer getTotalabandonedbeyond20secs() {
		return totalabandonedbeyond20secs;
	}

	public void setTotalabandonedbeyond20secs(Integer totalabandonedbeyond20secs) {
		this.totalabandonedbeyond20secs = totalabandonedbeyond20secs;
	}

	public Integer getTotalreservation() {
		return totalreservation;
	}

	public void setTotalreservation(Integer totalreservation) {
		this.totalreservation = totalreservation;
	}

	public Integer getTotalcancelation() {
		return totalcancelation;
	}

	public void setTotalcancelation(Integer totalcancelation) {
		this.totalcancelation = totalcancelation;
	}

	public Integer getCallsinqueue() {
		return callsinqueue;
	}

	public void setCallsinqueue(Integer callsinqueue) {
		this.callsinqueue = callsinqueue;
	}

	/**
	 * Like the other Integer getters, returns null until setSla runs, so callers that unbox must
	 * check first.
	 */
	public Integer getSla() {
		return sla;
	}

	public void setSla(Integer sla) {
		this.sla = sla;
	}

	
	

	
}
