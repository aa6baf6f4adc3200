/*
 * Holds one configurable report setting, built through a six-argument constructor that fills the
 * core fields, with setters for the rest and no logic beyond storing values.
 */
package com.welrozo.web.app.callcenter;

public class rowReportSettings {

	private Integer id;
	private String pagename;
	private String decisionfield;
	private String defaultcolor;
	private String color;
	private String included;
	private Integer seq;
	private String oldcolor;
	private String newcolor;
	/**
	 * fromrange and torange are independent Integers with no check that the lower bound is below
	 * the upper one, and both stay null after construction until they are set.
	 */
	private Integer fromrange;
	private Integer torange;
	
	/**
	 * Declaring this constructor means Java supplies no no-arg constructor, so every instance is
	 * created here; the sixth argument is stored in seq, while decisionfield, oldcolor, newcolor,
	 * fromrange and torange stay null.
	 */
	public rowReportSettings(Integer _id, String _pagename, String _defaultcolor, String _color, String _included, Integer _isdisabled)
	{
		id = _id;
		pagename = _pagename;
		defaultcolor=_defaultcolor;
		color = _color;
		included = _included;
		seq = _isdisabled;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getPagename() {
		return pagename;
	}
	public void setPagename(String pagename) {
		this.pagename = pagename;
	}
	public String getDefaultcolor() {
		return defaultcolor;
	}
	public void setDefaultcolor(String defaultcolor) {
		this.defaultcolor = defaultcolor;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getIncluded() {
		return included;
	}
	public void setIncluded(String included) {
		this.included = included;
	}
	public Integer getSeq() {
		return seq;
	}
	public void setSeq(Integer seq) {
		this.seq = seq;
	}
	public String getDecisionfield() {
		return decisionfield;
	}
	public void setDecisionfield(String decisionfield) {
		this.decisionfield = decisionfield;
	}
	public String getOldcolor() {
		return oldcolor;
	}
	public void setOldcolor(String oldcolor) {
		this.oldcolor = oldcolor;
	}
	public String getNewcolor() {
		return newcolor;
	}
	public void setNewcolor(String newcolor) {
		this.newcolor = newcolor;
	}
	public Integer getFromrange() {
		return fromrange;
	}
	public void setFromrange(Integer fromrange) {
		this.fromrange = fromrange;
	}
	public Integer getTorange() {
		return torange;
	}
	public void setTorange(Integer torange) {
		this.torange = torange;
	}

	 

}
