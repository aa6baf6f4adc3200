/*
 * Holds one rate-announcement row: an id, a caption, a rate, a sound file name and a sequence,
 * each with a getter and setter.
 */
package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_rateannouncement.
 */
public class rowRateAnnouncement {
	private Integer id;
	private String caption;
	/**
	 * A boxed Float, so a row without a rate reads as null, and unboxing it to float then throws
	 * NullPointerException.
	 */
	private Float rate;
	private String filename;
	private Integer sequence;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public Float getRate() {
		return rate;
	}

	public void setRate(Float rate) {
		this.rate = rate;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
}
