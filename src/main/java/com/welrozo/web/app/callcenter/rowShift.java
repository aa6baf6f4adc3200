/*
 * Holds one shift as a mutable bean whose fields are filled by setters and read back unchanged.
 * fromtime and totime use java.sql.Time and hold time-of-day values, and nothing here checks that
 * totime comes after fromtime.
 */
package com.welrozo.web.app.callcenter;

import java.sql.Time;

/**
 * An agent shift (callcenter.m_shift): its start and end time and its interval in minutes.
 */
public class rowShift {

	private Integer id;
	private String shiftname;
	private Integer shiftinterval;
	private Time fromtime;
	private Time totime;
	/**
	 * Kept apart from shiftinterval: setting either one leaves the other unchanged, so code that
	 * changes the interval must also set this text if the text is shown.
	 */
	private String shiftintervalstr;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getShiftname() {
		return shiftname;
	}

	public void setShiftname(String shiftname) {
		this.shiftname = shiftname;
	}

	public Integer getShiftinterval() {
		return shiftinterval;
	}

	public void setShiftinterval(Integer shiftinterval) {
		this.shiftinterval = shiftinterval;
	}

	public Time getFromtime() {
		return fromtime;
	}

	public void setFromtime(Time fromtime) {
		this.fromtime = fromtime;
	}

	public Time getTotime() {
		return totime;
	}

	public void setTotime(Time totime) {
		this.totime = totime;
	}

	public String getShiftintervalstr() {
		return shiftintervalstr;
	}

	public void setShiftintervalstr(String shiftintervalstr) {
		this.shiftintervalstr = shiftintervalstr;
	}
}
