/*
 * Plain holder for one node's configuration row, with a getter and setter per field and no
 * validation or logic. The names servercode and ipaddress match the pbx.m_nodeconfiguration
 * columns that daopendingwithengineer.getETH0IpAddress filters on and reads. That method returns
 * only the address string, not this type.
 */
package com.welrozo.web.app.complaint;

public class rownodeconfig {
    /**
     * An Integer, so it stays null until set, where a primitive id would default to zero.
     */
    private Integer id;
    private String nodeid;
    private String nodeip;
    private String nodename;
    private String servercode;
    /**
     * isprimary is a String while primaryserver is a boolean. The setters don't tie the two
     * together, so they can disagree.
     */
    private String isprimary;
    /**
     * No format check is made here. getETH0IpAddress trims and skips empty values of the column
     * with this name, but this setter stores whatever it is given.
     */
    private String ipaddress;
    private String vertualip;
    private String netmask;
    private String network;
    private String broadcast;
    private String gateway;
    private String dnsserver;
    private String rlucode;
    /**
     * A primitive boolean, so an unset value reads as false rather than null.
     */
    private boolean primaryserver;
    private String failovergateway;
    private String ctrlwithcurrentserver;
    private String syncedwithnode;
    private String serverid;
    private String primaryserverip;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getFailovergateway() {
        return failovergateway;
    }

    public void setFailovergateway(String failovergateway) {
        this.failovergateway = failovergateway;
    }

    public String getNodeip() {
        return nodeip;
    }

    public void setNodeip(String nodeip) {
        this.nodeip = nodeip;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public String getServercode() {
        return servercode;
    }

    public void setServercode(String servercode) {
        this.servercode = servercode;
    }

    public String getIsprimary() {
        return isprimary;
    }

    public void setIsprimary(String isprimary) {
        this.isprimary = isprimary;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getVertualip() {
        return vertualip;
    }

    public void setVertualip(String vertualip) {
        this.vertualip = vertualip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDnsserver() {
        return dnsserver;
    }

    public void setDnsserver(String dnsserver) {
        this.dnsserver = dnsserver;
    }

    public String getRlucode() {
        return rlucode;
    }

    public void setRlucode(String rlucode) {
        this.rlucode = rlucode;
    }

    /**
     * Uses the is-prefix bean convention for booleans, so bean-based mappers see the property as
     * primaryserver.
     */
    public boolean isPrimaryserver() {
        return primaryserver;
    }

    /**
     * Does not update isprimary; callers that read both fields must set both.
     */
    public void setPrimaryserver(boolean primaryserver) {
        this.primaryserver = primaryserver;
    }

    public String getCtrlwithcurrentserver() {
        return ctrlwithcurrentserver;
    }

    public void setCtrlwithcurrentserver(String ctrlwithcurrentserver) {
        this.ctrlwithcurrentserver = ctrlwithcurrentserver;
    }

    public String getSyncedwithnode() {
        return syncedwithnode;
    }

    public void setSyncedwithnode(String syncedwithnode) {
        this.syncedwithnode = syncedwithnode;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getPrimaryserverip() {
        return primaryserverip;
    }

    public void setPrimaryserverip(String primaryserverip) {
        this.primaryserverip = primaryserverip;
    }
}
