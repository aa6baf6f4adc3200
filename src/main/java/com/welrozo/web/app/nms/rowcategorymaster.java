package com.welrozo.web.app.nms;

/**
 * One category of public.categories, for the category choice of the outage report.
 */
public class rowcategorymaster {

	/**
	 * int, so an unset id reads 0 rather than null.
	 */
	private int categoryid;
	private String categoryname;

	public int getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}
	public String getCategoryname() {
		return categoryname;
	}
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
}
