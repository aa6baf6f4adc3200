/*
 * Carries one complaint through daopendingwithengineer. getpendingwithengineer selects the columns
 * cdrid, complainttype, complaintno, complainttime, ext, complaintdesc, currentstatus,
 * cc_record_filename, agentremarks, assignedon, faultyno, lastremarks and compsource, all named
 * like fields here. updatependingwithengineer reads approved, complainttype, faultyno, ext,
 * complaintno, agentremarks, agentid, latitude and longitude back from it. The class has only
 * getters and setters, with no checks.
 */
package com.welrozo.web.app.complaint;

public class rowpendingcomplaint {
    /**
     * A primitive long, so it reads 0 when unset. updatependingwithengineer binds it as BIGINT for
     * the CDR update and the history insert, and passes String.valueOf of it to the dialer, so
     * 1234 becomes "1234".
     */
    private long complaintno;
    private String complainttime;
    private String complaintdesc;
    /**
     * The dial target for every complaint type other than phone. An empty value skips the call; a
     * null value fails the update with status 1.
     */
    private String ext;
    private String currentstatus;
    private String pendingat;
    private String assignedon;
    /**
     * Written as the remarks of the history row for both approval and rejection.
     */
    private String agentremarks;
    /**
     * updatependingwithengineer compares this with "phone" ignoring case to choose between
     * faultyno and ext. A null value throws there, and the update reports status 1.
     */
    private String complainttype;
    private String cc_record_filename;
    /**
     * On approval this becomes the touser of the history row; on rejection touser is an empty
     * string instead.
     */
    private String agentid;
    /**
     * A primitive boolean defaulting to false, so a row whose flag was never set takes the
     * rejection path, which only adds a history row.
     */
    private boolean approved;
    private String closedon;
    private String closedby;
    /**
     * Dialed when complainttype is phone. If it is empty no call is placed; if it is null the
     * update fails with status 1.
     */
    private String faultyno;
    /**
     * An Integer, so it reads null when unset. The list query supplies it by aliasing the view's
     * id column as cdrid.
     */
    private Integer cdrid;
    private String lastremarks;
    private String complainttimefrom;
    private String complainttimeto;
    private String pendingforapprovaldate;
    private String compsource;
    private String queue;
    private String agentname;
    private String alternateno;
    private String location;
    private String city;
    private String complaintid;
    private String concernpersonname;
    private String concernpersonnumber;
    private String currentstatus_v1;
    private String rlulocation;
    /**
     * latitude and longitude are Strings bound as VARCHAR into the history insert for both
     * outcomes, with no numeric check.
     */
    private String latitude;
    private String longitude;

    public String getComplainttime() {
        return complainttime;
    }

    public void setComplainttime(String complainttime) {
        this.complainttime = complainttime;
    }

    public String getLastremarks() {
        return lastremarks;
    }

    public void setLastremarks(String lastremarks) {
        this.lastremarks = lastremarks;
    }

    public String getFaultyno() {
        return faultyno;
    }

    public void setFaultyno(String faultyno) {
        this.faultyno = faultyno;
    }

    public String getClosedon() {
        return closedon;
    }

    public void setClosedon(String closedon) {
        this.closedon = closedon;
    }

    public String getClosedby() {
        return closedby;
    }

    public void setClosedby(String closedby) {
        this.closedby = closedby;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getCc_record_filename() {
        return cc_record_filename;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public void setCc_record_filename(String cc_record_filename) {
        this.cc_record_filename = cc_record_filename;
    }

    public long getComplaintno() {
        return complaintno;
    }

    public void setComplaintno(long complaintno) {
        this.complaintno = complaintno;
    }

    public String getComplaintdesc() {
        return complaintdesc;
    }

    public void setComplaintdesc(String complaintdesc) {
        this.complaintdesc = complaintdesc;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getCurrentstatus() {
        return currentstatus;
    }

    public void setCurrentstatus(String currentstatus) {
        this.currentstatus = currentstatus;
    }

    public String getPendingat() {
        return pendingat;
    }

    public void setPendingat(String pendingat) {
        this.pendingat = pendingat;
    }

    public String getAssignedon() {
        return assignedon;
    }

    public void setAssignedon(String assignedon) {
        this.assignedon = assignedon;
    }

    public String getAgentremarks() {
        return agentremarks;
    }

    public void setAgentremarks(String agentremarks) {
        this.agentremarks = agentremarks;
    }

    public String getComplainttype() {
        return complainttype;
    }

    public void setComplainttype(String complainttype) {
        this.complainttype = complainttype;
    }

    public Integer getCdrid() {
        return cdrid;
    }

    public void setCdrid(Integer cdrid) {
        this.cdrid = cdrid;
    }

    public String getComplainttimefrom() {
        return complainttimefrom;
    }

    public void setComplainttimefrom(String complainttimefrom) {
        this.complainttimefrom = complainttimefrom;
    }

    public String getComplainttimeto() {
        return complainttimeto;
    }

    public void setComplainttimeto(String complainttimeto) {
        this.complainttimeto = complainttimeto;
    }

    public String getPendingforapprovaldate() {
        return pendingforapprovaldate;
    }

    public void setPendingforapprovaldate(String pendingforapprovaldate) {
        this.pendingforapprovaldate = pendingforapprovaldate;
    }

    public String getCompsource() {
        return compsource;
    }

    public String getComplaintid() {
        return complaintid;
    }

    public void setComplaintid(String complaintid) {
        this.complaintid = complaintid;
    }

    public void setCompsource(String compsource) {
        this.compsource = compsource;
    }

    public String getQueue() {
        return queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getAlternateno() {
        return alternateno;
    }

    public void setAlternateno(String alternateno) {
        this.alternateno = alternateno;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConcernpersonname() {
        return concernpersonname;
    }

    public void setConcernpersonname(String concernpersonname) {
        this.concernpersonname = concernpersonname;
    }

    public String getConcernpersonnumber() {
        return concernpersonnumber;
    }

    public void setConcernpersonnumber(String concernpersonnumber) {
        this.concernpersonnumber = concernpersonnumber;
    }

    public String getCurrentstatus_v1() {
        return currentstatus_v1;
    }

    public void setCurrentstatus_v1(String currentstatus_v1) {
        this.currentstatus_v1 = currentstatus_v1;
    }

    public String getRlulocation() {
        return rlulocation;
    }

    public void setRlulocation(String rlulocation) {
        this.rlulocation = rlulocation;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
