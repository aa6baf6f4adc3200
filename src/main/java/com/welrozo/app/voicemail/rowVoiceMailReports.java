/*
 * Carries one voicemail entry, or one lookup value, from the row mappers to the controller's JSON
 * responses. Each mapper fills only the columns its query selects: the lookup mappers set
 * cid_number or username alone, and the report mapper sets nine fields. All values are strings
 * except coralid.
 */
package com.welrozo.app.voicemail;

public class rowVoiceMailReports {
	
	private String starttime;
	private String endtime;
	private String username;
	private String domain;
	private String cid_number;
	private String file_path;
	private String read_flags;
	/**
	 * Declared as Integer, but the report mapper stores 0, not null, when the column is NULL.
	 */
	private Integer coralid;
	/**
	 * Holds the whole-second timestamp text built by the report query, despite the name.
	 */
	private String created_epoch;
	private String message_len;
	/**
	 * An empty string, not null, for messages with no matching group, because the query's CASE
	 * yields '' in that case.
	 */
	private String voicemailgroup;
	
	public String getMessage_len() {
		return message_len;
	}
	public void setMessage_len(String message_len) {
		this.message_len = message_len;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getCid_number() {
		return cid_number;
	}
	public void setCid_number(String cid_number) {
		this.cid_number = cid_number;
	}
	public String getFile_path() {
		return file_path;
	}
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}
	public String getRead_flags() {
		return read_flags;
	}
	public void setRead_flags(String read_flags) {
		this.read_flags = read_flags;
	}
	public Integer getCoralid() {
		return coralid;
	}
	public void setCoralid(Integer coralid) {
		this.coralid = coralid;
	}
	public String getCreated_epoch() {
		return created_epoch;
	}
	public void setCreated_epoch(String created_epoch) {
		this.created_epoch = created_epoch;
	}
	public String getVoicemailgroup() {
		return voicemailgroup;
	}
	public void setVoicemailgroup(String voicemailgroup) {
		this.voicemailgroup = voicemailgroup;
	}

	

}
