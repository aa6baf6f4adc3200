/*
 * Holds one transit call row as a mutable bean. The stamps, the calling and called numbers and the
 * remote server IP are text, and the three numeric fields are boxed. Each field is set and read on
 * its own, with no checks.
 */
package com.welrozo.web.app.calls;

/**
 * One transit (TDM gateway) call record of pbx.t_tmgcdr. slot, duration and channel are Integer.
 */
public class rowTansitCDR {

	/**
	 * The stamps are strings copied as given; no check here ties answer_stamp or end_stamp to
	 * start_stamp.
	 */
	private String start_stamp;
	private String end_stamp;
	private String answer_stamp;
	private String caller_id_number;
	private String destination_number;
	private String remote_server_ip;
	/**
	 * Boxed so that a missing value stays null; code that unboxes slot, duration or channel into
	 * an int throws NullPointerException on such a row.
	 */
	private Integer slot;
	private Integer duration;
	private Integer channel;

	public String getStart_stamp() {
		return start_stamp;
	}
	public void setStart_stamp(String start_stamp) {
		this.start_stamp = start_stamp;
	}
	public String getEnd_stamp() {
		return end_stamp;
	}
	public void setEnd_stamp(String end_stamp) {
		this.end_stamp = end_stamp;
	}
	public String getAnswer_stamp() {
		return answer_stamp;
	}
	public void setAnswer_stamp(String answer_stamp) {
		this.answer_stamp = answer_stamp;
	}
	public String getCaller_id_number() {
		return caller_id_number;
	}
	public void setCaller_id_number(String caller_id_number) {
		this.caller_id_number = caller_id_number;
	}
	public String getDestination_number() {
		return destination_number;
	}
	public void setDestination_number(String destination_number) {
		this.destination_number = destination_number;
	}
	public String getRemote_server_ip() {
		return remote_server_ip;
	}
	public void setRemote_server_ip(String remote_server_ip) {
		this.remote_server_ip = remote_server_ip;
	}
	public Integer getSlot() {
		return slot;
	}
	public void setSlot(Integer slot) {
		this.slot = slot;
	}
	public Integer getDuration() {
		return duration;
	}
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	public Integer getChannel() {
		return channel;
	}
	public void setChannel(Integer channel) {
		this.channel = channel;
	}
}
