/*
 * A mutable bean whose getters and setters store and return values unchanged, with no checks or
 * conversion. Fields a query leaves unset keep their Java defaults: null for the Integer, String
 * and Boolean fields, 0 for the long and int ones. So a missing count looks the same as a real
 * zero, while a missing id or flag stays null.
 */
package com.welrozo.web.app.acd;

/**
 * One row of the ACD and IVR reports, the agent real-time view and the agent access rights. Each
 * cursor fills only the fields its query returns; the others keep their defaults. Counts are
 * long, the ring/talk/hold counters int, and times, dates and names stay as text.
 */
public class rowagentrealtime {

    /**
     * The only numeric wrapper: getId returns null when nothing set it, and unboxing that result
     * to int throws NullPointerException.
     */
    private Integer id;
    /**
     * Identifiers are text, so "007" and "7" are different values here.
     */
    private String agentid;
    private String agentname;
    private String agentextension;
    private String name;
    private String contact;
    /**
     * The three agentlastloggined fields keep whatever text was set, with no parsing of the
     * address or machine name.
     */
    private String agentlastlogginedip;
    private String agentlastlogginedmachine;
    private String agentlastlogginedshift;
    /**
     * Free text; nothing here limits it to a fixed set of values.
     */
    private String status;
    private String preferredcalltype;
    /**
     * The total and average times are stored as given, and this class does no sums or averages;
     * compared as Strings they sort by character, so "9:00" comes after "10:00".
     */
    private String totaltalktime;
    private String totalringtime;
    private String avgtalktime;
    private String avgringtime;
    /**
     * Login and logout are kept as separate strings, and nothing checks that one comes after the
     * other.
     */
    private String logindatetime;
    private String logoutdatetime;
    private String totallogintime;
    private String totalbusytime;
    private String totalbreaktime;
    private String totalloggedouttime;
    private String extension;
    private String extensionname;
    private String calltype;
    private String ivrcalltype;
    /**
     * The underscores carry into the bean property names the getters define, e.g.
     * getCaller_id_number gives caller_id_number.
     */
    private String caller_id_number;
    private String start_stamp;
    private String answer_stamp;
    private String end_stamp;
    /**
     * Held as set, not worked out here from start_stamp and end_stamp; talktime likewise is not
     * derived from answer_stamp.
     */
    private String duration;
    private String talktime;
    /**
     * Numbers held as text keep leading zeros, so "0100" stays distinct from "100".
     */
    private String acdno;
    private String acdname;
    private String autoattendantno;
    private String oc_group;
    /**
     * Date and time are kept apart as two strings, and nothing here joins them.
     */
    private String logdate;
    private String logtime;
    private String ipaddress;
    private String machinename;
    private String forwardcallto;
    /**
     * Defaults to 0, so a row from a query without this column reports zero calls offered.
     */
    private long callsoffered;
    private long callsanswered;
    private long callsabandoned;
    /**
     * Each is set on its own; nothing here checks that the two threshold counts add up to
     * callsabandoned.
     */
    private long callsabandoned_lt_threshold;
    private long callsabandoned_gt_threshold;
    private long callsabandonedonagent;
    /**
     * These six counters are independent, and the class enforces no relation among them or with
     * callsanswered.
     */
    private long ans_at;
    private long ans_as;
    private long ans_other;
    private long abd_at;
    private long abd_as;
    private long abd_other;
    /**
     * Set independently of callsabandoned and of each other.
     */
    private long missedcalls_lt_20sec;
    private long missedcalls_gt_20sec;
    /**
     * Received, answered and abandoned counts are separate values; received need not equal _ans
     * plus _abnd unless the query makes it so.
     */
    private long internal_received;
    private long internal_received_ans;
    private long internal_received_abnd;
    private long internal_dialed;
    private long external_received;
    private long external_received_ans;
    private long external_received_abnd;
    private long external_dialed;
    /**
     * ints that default to 0; a long value passed in needs a cast, which can truncate above
     * Integer.MAX_VALUE.
     */
    private int onring;
    private int ontalk;
    private int onhold;
    /**
     * Wrapper Booleans start null rather than false, so unboxing an unset one throws
     * NullPointerException.
     */
    private Boolean c1;
    private Boolean c2;
    private Boolean c3;
    private Boolean c4;
    private Boolean c5;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getAgentextension() {
        return agentextension;
    }

    public void setAgentextension(String agentextension) {
        this.agentextension = agentextension;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAgentlastlogginedip() {
        return agentlastlogginedip;
    }

    public void setAgentlastlogginedip(String agentlastlogginedip) {
        this.agentlastlogginedip = agentlastlogginedip;
    }

    public String getAgentlastlogginedmachine() {
        return agentlastlogginedmachine;
    }

    public void setAgentlastlogginedmachine(String agentlastlogginedmachine) {
        this.agentlastlogginedmachine = agentlastlogginedmachine;
    }

    public String getAgentlastlogginedshift() {
        return agentlastlogginedshift;
    }

    public void setAgentlastlogginedshift(String agentlastlogginedshift) {
        this.agentlastlogginedshift = agentlastlogginedshift;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPreferredcalltype() {
        return preferredcalltype;
    }

    public void setPreferredcalltype(String preferredcalltype) {
        this.preferredcalltype = preferredcalltype;
    }

    public String getTotaltalktime() {
        return totaltalktime;
    }

    public void setTotaltalktime(String totaltalktime) {
        this.totaltalktime = totaltalktime;
    }

    public String getTotalringtime() {
        return totalringtime;
    }

    public void setTotalringtime(String totalringtime) {
        this.totalringtime = totalringtime;
    }

    public String getAvgtalktime() {
        return avgtalktime;
    }

    public void setAvgtalktime(String avgtalktime) {
        this.avgtalktime = avgtalktime;
    }

    public String getAvgringtime() {
        return avgringtime;
    }

    public void setAvgringtime(String avgringtime) {
        this.avgringtime = avgringtime;
    }

    public String getLogindatetime() {
        return logindatetime;
    }

    public void setLogindatetime(String logindatetime) {
        this.logindatetime = logindatetime;
    }

    public String getLogoutdatetime() {
        return logoutdatetime;
    }

    public void setLogoutdatetime(String logoutdatetime) {
        this.logoutdatetime = logoutdatetime;
    }

    public String getTotallogintime() {
        return totallogintime;
    }

    public void setTotallogintime(String totallogintime) {
        this.totallogintime = totallogintime;
    }

    public String getTotalbusytime() {
        return totalbusytime;
    }

    public void setTotalbusytime(String totalbusytime) {
        this.totalbusytime = totalbusytime;
    }

    public String getTotalbreaktime() {
        return totalbreaktime;
    }

    public void setTotalbreaktime(String totalbreaktime) {
        this.totalbreaktime = totalbreaktime;
    }

    public String getTotalloggedouttime() {
        return totalloggedouttime;
    }

    public void setTotalloggedouttime(String totalloggedouttime) {
        this.totalloggedouttime = totalloggedouttime;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtensionname() {
        return extensionname;
    }

    public void setExtensionname(String extensionname) {
        this.extensionname = extensionname;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getIvrcalltype() {
        return ivrcalltype;
    }

    public void setIvrcalltype(String ivrcalltype) {
        this.ivrcalltype = ivrcalltype;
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

    public String getTalktime() {
        return talktime;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getAcdno() {
        return acdno;
    }

    public void setAcdno(String acdno) {
        this.acdno = acdno;
    }

    public String getAcdname() {
        return acdname;
    }

    public void setAcdname(String acdname) {
        this.acdname = acdname;
    }

    public String getAutoattendantno() {
        return autoattendantno;
    }

    public void setAutoattendantno(String autoattendantno) {
        this.autoattendantno = autoattendantno;
    }

    public String getOc_group() {
        return oc_group;
    }

    public void setOc_group(String oc_group) {
        this.oc_group = oc_group;
    }

    public String getLogdate() {
        return logdate;
    }

    public void setLogdate(String logdate) {
        this.logdate = logdate;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getMachinename() {
        return machinename;
    }

    public void setMachinename(String machinename) {
        this.machinename = machinename;
    }

    public String getForwardcallto() {
        return forwardcallto;
    }

    public void setForwardcallto(String forwardcallto) {
        this.forwardcallto = forwardcallto;
    }

    public long getCallsoffered() {
        return callsoffered;
    }

    /**
     * Accepts an int argument by widening, with no loss.
     */
    public void setCallsoffered(long callsoffered) {
        this.callsoffered = callsoffered;
    }

    public long getCallsanswered() {
        return callsanswered;
    }

    public void setCallsanswered(long callsanswered) {
        this.callsanswered = callsanswered;
    }

    public long getCallsabandoned() {
        return callsabandoned;
    }

    public void setCallsabandoned(long callsabandoned) {
        this.callsabandoned = callsabandoned;
    }

    public long getCallsabandoned_lt_threshold() {
        return callsabandoned_lt_threshold;
    }

    public void setCallsabandoned_lt_threshold(long callsabandoned_lt_threshold) {
        this.callsabandoned_lt_threshold = callsabandoned_lt_threshold;
    }

    public long getCallsabandoned_gt_threshold() {
        return callsabandoned_gt_threshold;
    }

    public void setCallsabandoned_gt_threshold(long callsabandoned_gt_threshold) {
        this.callsabandoned_gt_threshold = callsabandoned_gt_threshold;
    }

    public long getCallsabandonedonagent() {
        return callsabandonedonagent;
    }

    public void setCallsabandonedonagent(long callsabandonedonagent) {
        this.callsabandonedonagent = callsabandonedonagent;
    }

    public long getAns_at() {
        return ans_at;
    }

    public void setAns_at(long ans_at) {
        this.ans_at = ans_at;
    }

    public long getAns_as() {
        return ans_as;
    }

    public void setAns_as(long ans_as) {
        this.ans_as = ans_as;
    }

    public long getAns_other() {
        return ans_other;
    }

    public void setAns_other(long ans_other) {
        this.ans_other = ans_other;
    }

    public long getAbd_at() {
        return abd_at;
    }

    public void setAbd_at(long abd_at) {
        this.abd_at = abd_at;
    }

    public long getAbd_as() {
        return abd_as;
    }

    public void setAbd_as(long abd_as) {
        this.abd_as = abd_as;
    }

    public long getAbd_other() {
        return abd_other;
    }

    public void setAbd_other(long abd_other) {
        this.abd_other = abd_other;
    }

    public long getMissedcalls_lt_20sec() {
        return missedcalls_lt_20sec;
    }

    public void setMissedcalls_lt_20sec(long missedcalls_lt_20sec) {
        this.missedcalls_lt_20sec = missedcalls_lt_20sec;
    }

    public long getMissedcalls_gt_20sec() {
        return missedcalls_gt_20sec;
    }

    public void setMissedcalls_gt_20sec(long missedcalls_gt_20sec) {
        this.missedcalls_gt_20sec = missedcalls_gt_20sec;
    }

    public long getInternal_received() {
        return internal_received;
    }

    public void setInternal_received(long internal_received) {
        this.internal_received = internal_received;
    }

    public long getInternal_received_ans() {
        return internal_received_ans;
    }

    public void setInternal_received_ans(long internal_received_ans) {
        this.internal_received_ans = internal_received_ans;
    }

    public long getInternal_received_abnd() {
        return internal_received_abnd;
    }

    public void setInternal_received_abnd(long internal_received_abnd) {
        this.internal_received_abnd = internal_received_abnd;
    }

    public long getInternal_dialed() {
        return internal_dialed;
    }

    public void setInternal_dialed(long internal_dialed) {
        this.internal_dialed = internal_dialed;
    }

    public long getExternal_received() {
        return external_received;
    }

    public void setExternal_received(long external_received) {
        this.external_received = external_received;
    }

    public long getExternal_received_ans() {
        return external_received_ans;
    }

    public void setExternal_received_ans(long external_received_ans) {
        this.external_received_ans = external_received_ans;
    }

    public long getExternal_received_abnd() {
        return external_received_abnd;
    }

    public void setExternal_received_abnd(long external_received_abnd) {
        this.external_received_abnd = external_received_abnd;
    }

    public long getExternal_dialed() {
        return external_dialed;
    }

    public void setExternal_dialed(long external_dialed) {
        this.external_dialed = external_dialed;
    }

    public int getOnring() {
        return onring;
    }

    /**
     * Stores the value as given, with no check for negatives.
     */
    public void setOnring(int onring) {
        this.onring = onring;
    }

    public int getOntalk() {
        return ontalk;
    }

    public void setOntalk(int ontalk) {
        this.ontalk = ontalk;
    }

    public int getOnhold() {
        return onhold;
    }

    public void setOnhold(int onhold) {
        this.onhold = onhold;
    }

    /**
     * Returns null when no setter ran.
     */
    public Boolean getC1() {
        return c1;
    }

    public void setC1(Boolean c1) {
        this.c1 = c1;
    }

    public Boolean getC2() {
        return c2;
    }

    public void setC2(Boolean c2) {
        this.c2 = c2;
    }

    public Boolean getC3() {
        return c3;
    }

    public void setC3(Boolean c3) {
        this.c3 = c3;
    }

    public Boolean getC4() {
        return c4;
    }

    public void setC4(Boolean c4) {
        this.c4 = c4;
    }

    public Boolean getC5() {
        return c5;
    }

    /**
     * Accepts null, which returns the value to its unset state.
     */
    public void setC5(Boolean c5) {
        this.c5 = c5;
    }
}
