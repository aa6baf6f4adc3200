/*
 * Pairs each id with its display name (acd with acdname, agent with agentname) and adds the
 * agent's state, level and position. Every field is set and read on its own, with no checks.
 */
package com.welrozo.web.app.callcenter;

/**
 * An agent's place in an ACD (a mod_callcenter tier): its level and position.
 */
public class rowagentacdallocation {

	private String acd;
	private String acdname;
	private String agent;
	private String agentname;
	private String state;
	/**
	 * level and position are Integer, so an unset value reads as null rather than 0; nothing here
	 * checks their range or order.
	 */
	private Integer level;
	private Integer position;

	public String getAcd() {
		return acd;
	}

	public void setAcd(String acd) {
		this.acd = acd;
	}

	public String getAcdname() {
		return acdname;
	}

	public void setAcdname(String acdname) {
		this.acdname = acdname;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getAgentname() {
		return agentname;
	}

	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
}
