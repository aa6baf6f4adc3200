/*
 * Carries strings and one count describing a configuration record through plain getters and
 * setters, with no checks, defaults or behavior between fields.
 */
package com.welrozo.web.app.systems;

public class rowconfigureHA {


	private String haconfigstatus;
	/**
	 * newfile, previousfile and filepath are independent strings, and no field is derived from
	 * another, so a caller must set each one it needs.
	 */
	private String newfile;
	private String filepath;
	private String attrstatus;
	/**
	 * Boxed, so an unset count reads as null, and unboxing it into an int then throws
	 * NullPointerException.
	 */
	private Integer nodeconfigcount;
	private String previousfile;
	/**
	 * Kept as a String, so no date parsing or format check happens here, and whatever text is set
	 * is returned unchanged.
	 */
	private String datetime;
	private String configuredby;
	private String configip;
	private String message;
	public String getHaconfigstatus() {
		return haconfigstatus;
	}
	public void setHaconfigstatus(String haconfigstatus) {
		this.haconfigstatus = haconfigstatus;
	}
	public String getNewfile() {
		return newfile;
	}
	public void setNewfile(String newfile) {
		this.newfile = newfile;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getAttrstatus() {
		return attrstatus;
	}
	public void setAttrstatus(String attrstatus) {
		this.attrstatus = attrstatus;
	}
	public Integer getNodeconfigcount() {
		return nodeconfigcount;
	}
	public void setNodeconfigcount(Integer nodeconfigcount) {
		this.nodeconfigcount = nodeconfigcount;
	}
	public String getPreviousfile() {
		return previousfile;
	}
	public void setPreviousfile(String previousfile) {
		this.previousfile = previousfile;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getConfiguredby() {
		return configuredby;
	}
	public void setConfiguredby(String configuredby) {
		this.configuredby = configuredby;
	}
	public String getConfigip() {
		return configip;
	}
	public void setConfigip(String configip) {
		this.configip = configip;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
