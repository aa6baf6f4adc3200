/*
 * Holds one gateway's configuration as a mutable bean of thirty-eight fields: codes, names, dial
 * string, failover settings, pulse and timing values, and flags. Ten of them are Integer and the
 * rest String, with flags kept as text rather than booleans. No constructor is declared, so the
 * implicit no-argument one leaves everything null. Values are then written and read through plain
 * setters and getters that neither validate nor convert.
 */
package com.welrozo.web.app.billing;

/**
 * Without equals or hashCode, two gateways with the same gwcode are distinct objects to any
 * collection.
 */
public class rowgateway {
	/**
	 * Integer rather than int, so an unset id reads back as null instead of 0.
	 */
	private Integer id;
	private String gwcode;
	private String gwtype;
	private String gwname;
	private String gwrange;
	private String dialstring;
	private String maxchannel;
	private String gwparam;
	/**
	 * The is-prefixed flags, like allowextendtime and peertopeer, are Strings. Any test of them is
	 * a text comparison, and no mapping to true or false exists in this class.
	 */
	private String isenable;
	private String isclibaserouting;
	private String gwoutbound;
	/**
	 * Every Integer field here can be null, and unboxing a null getter result into an int throws
	 * NullPointerException. An unset cuttime assigned to int fails that way.
	 */
	private Integer cuttime;
	private Integer calltimeout;
	private String numberstrip;
	private String gwgroup;
	private String outboundgroupgw;
	private String callerstrip;
	/**
	 * pulseinsecond and pulserate are kept as separate Integers; nothing here derives one from the
	 * other or checks that either is positive.
	 */
	private Integer pulseinsecond;
	private Integer pulserate;
	private String nmscac;
	private String isrecording;
	private String qsig;
	private String failovergateway;
	private String failoverisdncause;
	private Integer minduration;
	private Integer enhancedduration;
	private Integer beepinterval;
	private String allowextendtime;
	private String tenantcode;
	private Integer efficiencyper;
	private String did;
	private String inboundcos;
	private String codec;
	/**
	 * failovermaxtry is a String while failovertry is an Integer, so comparing the two needs a
	 * parse of the first, which throws NumberFormatException on empty or non-numeric text.
	 */
	private String failovermaxtry;
	private Integer failovertry;
	
	/**
	 * priority is text, so sorting by it as a String orders "10" before "9"; a numeric ordering
	 * needs a parse.
	 */
	private String priority;
	private String peertopeer;
	private String customdestination;
	
	
	
	public String getCodec() {
		return codec;
	}
	public void setCodec(String codec) {
		this.codec = codec;
	}
	public String getNmscac() {
		return nmscac;
	}
	public void setNmscac(String nmscac) {
		this.nmscac = nmscac;
	}
	public Integer getPulseinsecond() {
		return pulseinsecond;
	}
	public void setPulseinsecond(Integer pulseinsecond) {
		this.pulseinsecond = pulseinsecond;
	}

	public Integer getPulserate() {
		return pulserate;
	}
	public void setPulserate(Integer pulserate) {
		this.pulserate = pulserate;
	}
	public String getCallerstrip() {
		return callerstrip;
	}
	public void setCallerstrip(String callerstrip) {
		this.callerstrip = callerstrip;
	}
	public String getOutboundgroupgw() {
		return outboundgroupgw;
	}
	public void setOutboundgroupgw(String outboundgroupgw) {
		this.outboundgroupgw = outboundgroupgw;
	}
	public String getGwgroup() {
		return gwgroup;
	}
	public void setGwgroup(String gwgroup) {
		this.gwgroup = gwgroup;
	}
	public String getNumberstrip() {
		return numberstrip;
	}
	public void setNumberstrip(String numberstrip) {
		this.numberstrip = numberstrip;
	}
	/**
	 * The cuttime getter and setter sit on either side of the calltimeout pair; the order is
	 * cosmetic and changes nothing.
	 */
	public Integer getCuttime() {
		return cuttime;
	}
	public Integer getCalltimeout() {
		return calltimeout;
	}

	public void setCalltimeout(Integer calltimeout) {
		this.calltimeout = calltimeout;
	}

	public void setCuttime(Integer cuttime) {
		this.cuttime = cuttime;
	}
	public String getGwparam() {
		return gwparam;
	}
	public void setGwparam(String gwparam) {
		this.gwparam = gwparam;
	}
	public String getIsenable() {
		return isenable;
	}
	public void setIsenable(String isenable) {
		this.isenable = isenable;
	}
	public String getIsclibaserouting() {
		return isclibaserouting;
	}
	public void setIsclibaserouting(String isclibaserouting) {
		this.isclibaserouting = isclibaserouting;
	}
	public String getGwoutbound() {
		return gwoutbound;
	}
	public void setGwoutbound(String gwoutbound) {
		this.gwoutbound = gwoutbound;
	}
	public String getMaxchannel() {
		return maxchannel;
	}
	public void setMaxchannel(String maxchannel) {
		this.maxchannel = maxchannel;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getGwcode() {
		return gwcode;
	}
	public void setGwcode(String gwcode) {
		this.gwcode = gwcode;
	}
	public String getGwtype() {
		return gwtype;
	}
	public void setGwtype(String gwtype) {
		this.gwtype = gwtype;
	}
	public String getGwname() {
		return gwname;
	}
	public void setGwname(String gwname) {
		this.gwname = gwname;
	}
	public String getGwrange() {
		return gwrange;
	}
	public void setGwrange(String gwrange) {
		this.gwrange = gwrange;
	}
	public String getDialstring() {
		return dialstring;
	}
	public void setDialstring(String dialstring) {
		this.dialstring = dialstring;
	}
	public String getIsrecording() {
		return isrecording;
	}
	public void setIsrecording(String isrecording) {
		this.isrecording = isrecording;
	}
	public String getQsig() {
		return qsig;
	}
	public void setQsig(String qsig) {
		this.qsig = qsig;
	}
	public String getFailovergateway() {
		return failovergateway;
	}
	public void setFailovergateway(String failovergateway) {
		this.failovergateway = failovergateway;
	}

	public String getFailoverisdncause() {
		return failoverisdncause;
	}
	public void setFailoverisdncause(String failoverisdncause) {
		this.failoverisdncause = failoverisdncause;
	}
	public Integer getMinduration() {
		return minduration;
	}
	public void setMinduration(Integer minduration) {
		this.minduration = minduration;
	}
	public Integer getEnhancedduration() {
		return enhancedduration;
	}
	public void setEnhancedduration(Integer enhancedduration) {
		this.enhancedduration = enhancedduration;
	}
	public Integer getBeepinterval() {
		return beepinterval;
	}
	public void setBeepinterval(Integer beepinterval) {
		this.beepinterval = beepinterval;
	}
	public String getAllowextendtime() {
		return allowextendtime;
	}
	public void setAllowextendtime(String allowextendtime) {
		this.allowextendtime = allowextendtime;
	}
	public String getTenantcode() {
		return tenantcode;
	}
	public void setTenantcode(String tenantcode) {
		this.tenantcode = tenantcode;
	}
	public Integer getEfficiencyper() {
		return efficiencyper;
	}
	public void setEfficiencyper(Integer efficiencyper) {
		this.efficiencyper = efficiencyper;
	}
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getInboundcos() {
		return inboundcos;
	}
	public void setInboundcos(String inboundcos) {
		this.inboundcos = inboundcos;
	}
	public String getFailovermaxtry() {
		return failovermaxtry;
	}
	public void setFailovermaxtry(String failovermaxtry) {
		this.failovermaxtry = failovermaxtry;
	}
	public Integer getFailovertry() {
		return failovertry;
	}
	public void setFailovertry(Integer failovertry) {
		this.failovertry = failovertry;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getPeertopeer() {
		return peertopeer;
	}
	public void setPeertopeer(String peertopeer) {
		this.peertopeer = peertopeer;
	}
	public String getCustomdestination() {
		return customdestination;
	}
	public void setCustomdestination(String customdestination) {
		this.customdestination = customdestination;
	}
	
	
	
}
