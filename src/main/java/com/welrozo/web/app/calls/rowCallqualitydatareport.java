/*
 * Holds one graph point, built in one step by its five-argument constructor; setters allow later
 * edits. The two stamps are text, while the PDD, MOS and call-count fields are int and keep
 * whatever values were passed in.
 */
package com.welrozo.web.app.calls;

/**
 * One point of the call-quality graph: the interval, its average PDD and MOS, and its number of calls.
 */
public class rowCallqualitydatareport {

	private String start_stamp;
	private String end_stamp;
	private int pdd_ms;
	private int rtp_audio_in_mos;
	private int calls;

	/**
	 * This is the only constructor, so there is no no-argument form and every instance gets all
	 * five values here, in the order start, end, PDD, MOS, calls; swapping the three adjacent ints
	 * still compiles.
	 */
	public rowCallqualitydatareport(String start_stamp, String end_stamp, int pdd_ms, int rtp_audio_in_mos, int calls) {
		this.start_stamp = start_stamp;
		this.end_stamp = end_stamp;
		this.pdd_ms = pdd_ms;
		this.rtp_audio_in_mos = rtp_audio_in_mos;
		this.calls = calls;
	}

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
	public int getPdd_ms() {
		return pdd_ms;
	}
	public void setPdd_ms(int pdd_ms) {
		this.pdd_ms = pdd_ms;
	}
	public int getRtp_audio_in_mos() {
		return rtp_audio_in_mos;
	}
	public void setRtp_audio_in_mos(int rtp_audio_in_mos) {
		this.rtp_audio_in_mos = rtp_audio_in_mos;
	}
	public int getCalls() {
		return calls;
	}
	public void setCalls(int calls) {
		this.calls = calls;
	}
}
