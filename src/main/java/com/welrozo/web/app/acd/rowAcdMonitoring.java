/*
 * Holds one row of queue and agent monitoring data as eleven mutable String fields, which
 * cursorAcdMonitoring fills column by column and callers read back through the getters. Only the
 * implicit constructor exists, so every field is null until its setter runs. No field is checked
 * or converted on the way in.
 */
package com.welrozo.web.app.acd;

public class rowAcdMonitoring {

    private String queue;
    private String queuename;
    private String agentid;
    private String agentname;
    /**
     * Status, state and tierstate are three independent text values; nothing here ties one to
     * another or limits their contents.
     */
    private String status;
    private String state;
    private String tierstate;
    private String cli;
    private String agentmode;
    /**
     * Age is kept as text even when the column holds a number, so any arithmetic or sorting by
     * value needs parsing by the caller.
     */
    private String age;
    /**
     * The getter and setter keep the underscore, so bean property tools see the property under the
     * name sip_user.
     */
    private String sip_user;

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

    public String getTierstate() {
        return tierstate;
    }

    public void setTierstate(String tierstate) {
        this.tierstate = tierstate;
    }

    public String getCli() {
        return cli;
    }

    public void setCli(String cli) {
        this.cli = cli;
    }

    public String getAgentmode() {
        return agentmode;
    }

    public void setAgentmode(String agentmode) {
        this.agentmode = agentmode;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSip_user() {
        return sip_user;
    }

    public void setSip_user(String sip_user) {
        this.sip_user = sip_user;
    }
}
