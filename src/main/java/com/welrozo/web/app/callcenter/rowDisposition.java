package com.welrozo.web.app.callcenter;

/**
 * A disposition (callcenter.m_disposition); in the analyses, the number of records with it.
 */
public class rowDisposition {

	private Integer id;
	private String description;
	/**
	 * Filled only in the analyses; it stays null otherwise, so unboxing an unfilled row throws
	 * NullPointerException.
	 */
	private Integer count;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
