/*
 * Holds display and identity data for one node link: ids and names of the child and parent nodes,
 * a position on a background image, image name and size, network addresses, status and other
 * lookup ids. The 24-argument constructor sets every field except rlulocation, which stays null
 * until setRlulocation is called. All values are stored exactly as passed, and numbers such as
 * image size and position are kept as strings that are never parsed here.
 */
package com.welrozo.web.app.nms;

public class rowNodeInformation {
	private long id;
	private String description;
	private String childnodeid;
	private String childnode;
	private String parentnodeid;
	private String parentnode;
	private String nodelocationtop;
	private String nodelocationleft;
	private String uuid;
	private String imagename;
	/**
	 * Width and height are strings, so any unit or format the caller uses passes through
	 * unchanged.
	 */
	private String imagewidth;
	private String imageheight;
	private String ipaddress;
	private String nodestatus;
	private String bgimage;
	private String zabbixid;
	/**
	 * iscallserver is a String, not a boolean, so it holds whatever text the caller passes.
	 */
	private String iscallserver;
	/**
	 * The URL text is stored and returned as it is, with no validation.
	 */
	private String additionalurl;
	/**
	 * macid and devicemacaddress are separate fields, each set from the constructor and never
	 * derived from the other.
	 */
	private String macid;
	private String devicemacaddress;
	private int level; 
	private String rlucode;
	private int invid;
	private int type;
	/**
	 * Not set by the constructor, so it is null until setRlulocation is called.
	 */
	private String rlulocation;
	
	/**
	 * Arguments are positional, and many neighbouring ones are Strings, such as _childnodeid and
	 * _childnode or _imagewidth and _imageheight, so a swapped pair compiles and lands in the
	 * wrong fields. Besides the long _id, the only numeric parameters are the ints _level, _invid
	 * and _type.
	 */
	public rowNodeInformation(long _id,String _description,String _childnodeid,String _childnode,String _parentnodeid,
			String _parentnode,String _nodelocationtop,String _nodelocationleft,String _uuid,
			String _imagename,String _imagewidth,String _imageheight,String _ipaddress,
			String _nodestatus,String _bgimage,String _zabbixid,String _iscallserver,
			String _additionalurl,String _macid,String _devicemacaddress,int _level,String _rlucode,int _invid,int _type) {
		this.id = _id;
		this.description = _description;
		this.childnodeid = _childnodeid;
		this.childnode = _childnode;
		this.parentnodeid = _parentnodeid;
		this.parentnode = _parentnode;
		this.nodelocationtop = _nodelocationtop;
		this.nodelocationleft = _nodelocationleft;
		this.uuid = _uuid;
		this.imagename = _imagename;
		this.imagewidth = _imagewidth;
		this.imageheight = _imageheight;
		this.ipaddress = _ipaddress;
		this.nodestatus = _nodestatus;
		this.bgimage = _bgimage;
		this.zabbixid = _zabbixid;
		this.iscallserver = _iscallserver;
		this.additionalurl = _additionalurl;
		this.macid = _macid;
		this.devicemacaddress = _devicemacaddress;
		this.level = _level;
		this.rlucode = _rlucode;
		this.invid = _invid;
		this.type = _type;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getChildnodeid() {
		return childnodeid;
	}
	public void setChildnodeid(String childnodeid) {
		this.childnodeid = childnodeid;
	}
	public String getChildnode() {
		return childnode;
	}
	public void setChildnode(String childnode) {
		this.childnode = childnode;
	}
	public String getParentnodeid() {
		return parentnodeid;
	}
	public void setParentnodeid(String parentnodeid) {
		this.parentnodeid = parentnodeid;
	}
	public String getParentnode() {
		return parentnode;
	}
	public void setParentnode(String parentnode) {
		this.parentnode = parentnode;
	}
	public String getNodelocationtop() {
		return nodelocationtop;
	}
	public void setNodelocationtop(String nodelocationtop) {
		this.nodelocationtop = nodelocationtop;
	}
	public String getNodelocationleft() {
		return nodelocationleft;
	}
	public void setNodelocationleft(String nodelocationleft) {
		this.nodelocationleft = nodelocationleft;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	public String getImagewidth() {
		return imagewidth;
	}
	public void setImagewidth(String imagewidth) {
		this.imagewidth = imagewidth;
	}
	public String getImageheight() {
		return imageheight;
	}
	public void setImageheight(String imageheight) {
		this.imageheight = imageheight;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getNodestatus() {
		return nodestatus;
	}
	public void setNodestatus(String nodestatus) {
		this.nodestatus = nodestatus;
	}
	public String getBgimage() {
		return bgimage;
	}
	public void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}
	public String getZabbixid() {
		return zabbixid;
	}
	public void setZabbixid(String zabbixid) {
		this.zabbixid = zabbixid;
	}
	public String getIscallserver() {
		return iscallserver;
	}
	public void setIscallserver(String iscallserver) {
		this.iscallserver = iscallserver;
	}
	public String getAdditionalurl() {
		return additionalurl;
	}
	public void setAdditionalurl(String additionalurl) {
		this.additionalurl = additionalurl;
	}
	public String getMacid() {
		return macid;
	}
	public void setMacid(String macid) {
		this.macid = macid;
	}
	public String getDevicemacaddress() {
		return devicemacaddress;
	}
	public void setDevicemacaddress(String devicemacaddress) {
		this.devicemacaddress = devicemacaddress;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getRlucode() {
		return rlucode;
	}
	public void setRlucode(String rlucode) {
		this.rlucode = rlucode;
	}
	public int getInvid() {
		return invid;
	}
	public void setInvid(int invid) {
		this.invid = invid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getRlulocation() {
		return rlulocation;
	}
	/**
	 * This setter is the only way to fill rlulocation, and nothing validates the value.
	 */
	public void setRlulocation(String rlulocation) {
		this.rlulocation = rlulocation;
	}
	
}
