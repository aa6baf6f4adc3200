package com.welrozo.web.app.systems;

/**
 * Row of pbx.m_gatewaysiptrunk: a gateway parameter (name and default value) of the SIP-trunk form, or a param read back from a gateway file.
 */
public class rowGatewaySipTrunk {
	private Integer id;
	private String name;
	private String defaultvalue;
	/**
	 * Filled from the text cast in getGatewaySipTrunk; add and update never write it.
	 */
	private String createdon;
	/**
	 * Boolean, so null is possible; the DAO binds it as Types.BOOLEAN either way.
	 */
	private Boolean isenable;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	public String getCreatedon() {
		return createdon;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public Boolean getIsenable() {
		return isenable;
	}

	public void setIsenable(Boolean isenable) {
		this.isenable = isenable;
	}
}
