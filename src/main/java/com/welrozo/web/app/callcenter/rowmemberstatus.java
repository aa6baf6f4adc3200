/*
 * Carries one queued caller's row: the queue's id and name, the caller-ID number and name, the
 * member's state, the serving agent and the wait time. All of these are text, set and read without
 * checks or conversion.
 */
package com.welrozo.web.app.callcenter;

/**
 * A caller in a queue (mod_callcenter members): his state, the agent serving him and the time since he joined.
 */
public class rowmemberstatus {

	private String queue;
	private String queuename;
	private String cid_number;
	private String cid_name;
	private String state;
	private String serving_agent;
	/**
	 * Held as text rather than a number, so sorting or doing arithmetic on waits needs a parse
	 * first; its format is whatever the filling code puts here.
	 */
	private String waittime;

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

	public String getCid_number() {
		return cid_number;
	}

	public void setCid_number(String cid_number) {
		this.cid_number = cid_number;
	}

	public String getCid_name() {
		return cid_name;
	}

	public void setCid_name(String cid_name) {
		this.cid_name = cid_name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getServing_agent() {
		return serving_agent;
	}

	public void setServing_agent(String serving_agent) {
		this.serving_agent = serving_agent;
	}

	public String getWaittime() {
		return waittime;
	}

	public void setWaittime(String waittime) {
		this.waittime = waittime;
	}
}
