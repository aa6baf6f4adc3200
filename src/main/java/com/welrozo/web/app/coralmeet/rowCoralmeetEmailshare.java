/*
 * The request bean that daoCoralmeetemailshare reads for both share routes. An e-mail share
 * inserts id through emailid as one row, binding meetingpin and duration as INTEGER. A phone share
 * reads meetingid, meetingpin, duration, the credential fields and mobilerecepient to build one
 * SMS text, then queues it once per listed number.
 */
package com.welrozo.web.app.coralmeet;

/**
 * One request to share a meeting: its id, PIN and duration, the host's credentials, and the
 * e-mail or mobile recipients (comma-separated).
 */
public class rowCoralmeetEmailshare {
    private String id;
    private String meetingid;
    /**
     * An Integer, so it may be null; it is bound as an INTEGER column in the e-mail insert and
     * concatenated as-is into the SMS text, where null prints as "null".
     */
    private Integer meetingpin;
    /**
     * Held in seconds for the SMS, which shows duration / 60 with integer division: 3600 shows as
     * 60 min, 90 as 1 min, and null as 0 min.
     */
    private Integer duration;
    private String hostusername;
    private String hostpassword;
    private String emailrecepient;
    /**
     * Read with Boolean.parseBoolean, so only "true" in any letter case adds the host name and
     * password to the SMS; "yes", "1" or null leave them out.
     */
    private String sharehostcredential;
    private String emailid;
    /**
     * Split on commas, with each piece trimmed and blanks skipped: " 98, ,97" queues two SMS rows,
     * and null or "" queues none yet still reports status 0.
     */
    private String mobilerecepient;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getMeetingid() {
        return meetingid;
    }
    public void setMeetingid(String meetingid) {
        this.meetingid = meetingid;
    }
    public Integer getMeetingpin() {
        return meetingpin;
    }
    public void setMeetingpin(Integer meetingpin) {
        this.meetingpin = meetingpin;
    }
    public Integer getDuration() {
        return duration;
    }
    public void setDuration(Integer duration) {
        this.duration = duration;
    }
    public String getHostusername() {
        return hostusername;
    }
    public void setHostusername(String hostusername) {
        this.hostusername = hostusername;
    }
    public String getHostpassword() {
        return hostpassword;
    }
    public void setHostpassword(String hostpassword) {
        this.hostpassword = hostpassword;
    }
    public String getEmailrecepient() {
        return emailrecepient;
    }
    public void setEmailrecepient(String emailrecepient) {
        this.emailrecepient = emailrecepient;
    }
    public String getSharehostcredential() {
        return sharehostcredential;
    }
    public void setSharehostcredential(String sharehostcredential) {
        this.sharehostcredential = sharehostcredential;
    }
    public String getEmailid() {
        return emailid;
    }
    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }
    public String getMobilerecepient() {
        return mobilerecepient;
    }
    public void setMobilerecepient(String mobilerecepient) {
        this.mobilerecepient = mobilerecepient;
    }
}
