/*
 * Holds one row of either code-blue query as a mutable bean, filled through setters by
 * cursorCodeblue and cursorCodeblueReports and returned by the controller as the response body.
 * Rows from the type query fill only accesscode and codebluetype, so every other getter returns
 * null for them. Times and the IVR duration are kept as strings exactly as the driver renders
 * them, while duration is the only numeric field.
 */
package com.welrozo.app.codeblue;

public class rowCodeblueReports {

    /**
     * Comes from coalesce(cb_room, caller_id_number), so it holds the room whenever one is
     * recorded and the caller number otherwise.
     */
    private String caller_id_number;
    /**
     * Holds the CDR's userremarks in report rows and extensions.data in type rows.
     */
    private String codebluetype;
    /**
     * Holds the extension number that the code-blue type is joined on.
     */
    private String accesscode;
    private String dialnumber;
    /**
     * Filled from billsec; it is 0 when the column is NULL and null in type rows.
     */
    private Integer duration;
    private String starttime;
    private String answertime;
    /**
     * Truncated to whole seconds by the query's timestamp(0) cast.
     */
    private String endtime;
    private String hangupcause;
    /**
     * The three SMS fields are null when the left join finds no SMS record for the call.
     */
    private String smstext;
    /**
     * Holds the smsdetails status column.
     */
    private String smsstatus;
    private String executiontime;
    /**
     * The three IVR fields describe the codeblueivr leg sharing the call's coral_dialid, and are
     * null when there is none.
     */
    private String ivrstarttime;
    private String ivrendtime;
    private String ivrduration;
    private String cc_record_filename;
    /**
     * Holds the CDR id as text, even though the column may be numeric.
     */
    private String cdrid;

    /**
     * Used by both row mappers, which then fill the fields through the setters.
     */
    public rowCodeblueReports() {
    }

    public String getSmstext() {
        return smstext;
    }

    public void setSmstext(String smstext) {
        this.smstext = smstext;
    }

    public String getSmsstatus() {
        return smsstatus;
    }

    public void setSmsstatus(String smsstatus) {
        this.smsstatus = smsstatus;
    }

    public String getExecutiontime() {
        return executiontime;
    }

    public void setExecutiontime(String executiontime) {
        this.executiontime = executiontime;
    }

    public String getCodebluetype() {
        return codebluetype;
    }

    public void setCodebluetype(String codebluetype) {
        this.codebluetype = codebluetype;
    }

    public String getAccesscode() {
        return accesscode;
    }

    public void setAccesscode(String accesscode) {
        this.accesscode = accesscode;
    }

    public String getDialnumber() {
        return dialnumber;
    }

    public void setDialnumber(String dialnumber) {
        this.dialnumber = dialnumber;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getAnswertime() {
        return answertime;
    }

    public void setAnswertime(String answertime) {
        this.answertime = answertime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHangupcause() {
        return hangupcause;
    }

    public void setHangupcause(String hangupcause) {
        this.hangupcause = hangupcause;
    }

    public String getCaller_id_number() {
        return caller_id_number;
    }

    public void setCaller_id_number(String caller_id_number) {
        this.caller_id_number = caller_id_number;
    }

    public String getIvrstarttime() {
        return ivrstarttime;
    }

    public void setIvrstarttime(String ivrstarttime) {
        this.ivrstarttime = ivrstarttime;
    }

    public String getIvrendtime() {
        return ivrendtime;
    }

    public void setIvrendtime(String ivrendtime) {
        this.ivrendtime = ivrendtime;
    }

    public String getIvrduration() {
        return ivrduration;
    }

    public void setIvrduration(String ivrduration) {
        this.ivrduration = ivrduration;
    }

    public String getCc_record_filename() {
        return cc_record_filename;
    }

    public void setCc_record_filename(String cc_record_filename) {
        this.cc_record_filename = cc_record_filename;
    }

    public String getCdrid() {
        return cdrid;
    }

    public void setCdrid(String cdrid) {
        this.cdrid = cdrid;
    }

    /**
     * Parameters follow the order in which the fields are declared, so duration comes fifth,
     * between dialnumber and starttime, and a positional call must keep that order.
     */
    public rowCodeblueReports(String caller_id_number, String codebluetype, String accesscode, String dialnumber, Integer duration, String starttime, String answertime, String endtime, String hangupcause, String smstext, String smsstatus,String executiontime, String ivrstarttime, String ivrendtime, String ivrduration, String cc_record_filename,String cdrid) {
        this.caller_id_number = caller_id_number;
        this.codebluetype = codebluetype;
        this.accesscode = accesscode;
        this.dialnumber = dialnumber;
        this.duration = duration;
        this.starttime = starttime;
        this.answertime = answertime;
        this.endtime = endtime;
        this.hangupcause = hangupcause;
        this.smstext = smstext;
        this.smsstatus = smsstatus;
        this.executiontime=executiontime;
        this.ivrstarttime = ivrstarttime;
        this.ivrendtime = ivrendtime;
        this.ivrduration = ivrduration;
        this.cc_record_filename = cc_record_filename;
        this.cdrid = cdrid;
    }
}
