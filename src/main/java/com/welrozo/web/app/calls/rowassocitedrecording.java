/*
 * Holds one associated call's row: its id, the calling and called numbers, the three stamps, the
 * recording file name and an extension. All fields are set and read on their own. Only id is
 * numeric and defaults to 0; the rest stay null until set.
 */
package com.welrozo.web.app.calls;

/**
 * A recording associated with a call: another call of the same caller in the same time range.
 */
public class rowassocitedrecording {

	private int id;
	private String caller_id_number;
	private String destination_number;
	private String start_stamp;
	private String answer_stamp;
	private String end_stamp;
	/**
	 * Stored as given; nothing here checks that the named file exists.
	 */
	private String cc_record_filename;
	/**
	 * extension is text held apart from the two numbers above, and nothing here ties it to either
	 * of them.
	 */
	private String extension;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getCc_record_filename() {
		return cc_record_filename;
	}
	public void setCc_record_filename(String cc_record_filename) {
		this.cc_record_filename = cc_record_filename;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
}
