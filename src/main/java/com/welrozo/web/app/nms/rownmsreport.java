/*
 * Holds one row of network report data as a mutable JavaBean: each private field has a public
 * getter and setter pair that reads or replaces it directly, with no validation, conversion or
 * copying. Numeric and flag values use wrapper types (Integer, Boolean), so every property starts
 * as null and a caller can tell an unset value from zero or false. All text values, including
 * those named as times and statuses, are plain Strings that come back exactly as they were set.
 * The class keeps no state beyond its own fields and needs no particular call order.
 */
package com.welrozo.web.app.nms;

public class rownmsreport {
    /**
     * Integer rather than int, so null means "not set"; the same holds for every Integer and
     * Boolean field below, and unboxing such a null into a primitive at a call site throws
     * NullPointerException.
     */
    private Integer id;
    private String netaddress;
    private Integer sourcenodeid;
    private String physaddress;
    /**
     * Written as java.lang.Integer but the same type as the other Integer fields; its accessors
     * take and return plain Integer.
     */
    private java.lang.Integer sourceifindex;
    /**
     * Kept as a String, so no date parsing or format check happens here; the same goes for the
     * other fields whose names end in time, on or at.
     */
    private String createtime;
    private String lastpolltime;
    private Integer nodeid;
    /**
     * ipaddr and ipaddress (further down) are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private String ipaddr;
    private String iphostname;
    private String ismanaged;
    private Integer ipstatus;
    private String iplastcapsdpoll;
    private Integer snmpinterfaceid;
    private String issnmpprimary;
    private String createdby;
    private String createdon;
    private String updatedby;
    private String updatedon;
    private String rlucode;
    private String parentmacid;
    private String macid;
    private String remarks;
    private String description;
    private String ipaddress;
    /**
     * enabled is an Integer, not a Boolean like foundstatus and isdeleted, so callers compare it
     * as a number.
     */
    private Integer enabled;
    private Boolean foundstatus;
    private Boolean isdeleted;
    private Integer slot;
    private String status;
    private Integer ontrunk;
    private String networkdevicemac;
    private Integer vlanid;
    private String ipdevicemac;
    private Integer portno;
    private String recordtime;
    private String deletedtime;
    /**
     * The underscore is kept in the accessor names, so bean-style property lookup sees this
     * property as ipnettomedia_id.
     */
    private Integer ipnettomedia_id;
    private String categoryname;
    private String lastbackupscheduledat;
    private String lastbackupcompletedat;
    private String backupstatus;
    private String lastupgradescheduledat;
    private String lastupgradecompletedat;
    private String upgradestatus;
    /**
     * categoryid is a String here, while nodeid and the other id fields in this class are Integer,
     * so no numeric check is made on it.
     */
    private String categoryid;
    private String includeip;
    
    
    public String getIncludeip() {
        return includeip;
    }

    /**
     * Stores the given reference as is; null is accepted and simply clears the value.
     */
    public void setIncludeip(String includeip) {
        this.includeip = includeip;
    }
    
    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }    
    
    /**
     * Returns whatever text was last set, or null if the setter was never called.
     */
    public String getLastbackupscheduledat() {
        return lastbackupscheduledat;
    }

    public void setLastbackupscheduledat(String lastbackupscheduledat) {
        this.lastbackupscheduledat = lastbackupscheduledat;
    }

    public String getLastbackupcompletedat() {
        return lastbackupcompletedat;
    }

    public void setLastbackupcompletedat(String lastbackupcompletedat) {
        this.lastbackupcompletedat = lastbackupcompletedat;
    }

    public String getBackupstatus() {
        return backupstatus;
    }

    public void setBackupstatus(String backupstatus) {
        this.backupstatus = backupstatus;
    }

    public String getLastupgradescheduledat() {
        return lastupgradescheduledat;
    }

    public void setLastupgradescheduledat(String lastupgradescheduledat) {
        this.lastupgradescheduledat = lastupgradescheduledat;
    }

    public String getLastupgradecompletedat() {
        return lastupgradecompletedat;
    }

    public void setLastupgradecompletedat(String lastupgradecompletedat) {
        this.lastupgradecompletedat = lastupgradecompletedat;
    }

    public String getUpgradestatus() {
        return upgradestatus;
    }

    public void setUpgradestatus(String upgradestatus) {
        this.upgradestatus = upgradestatus;
    }
    
    
    public Integer getNodeid() {
        return nodeid;
    }

    /**
     * Takes an Integer, so a caller holding nodeid as text (as rowsystemnmsreport does) must
     * convert it before calling.
     */
    public void setNodeid(Integer nodeid) {
        this.nodeid = nodeid;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getIphostname() {
        return iphostname;
    }

    public void setIphostname(String iphostname) {
        this.iphostname = iphostname;
    }

    public String getIsmanaged() {
        return ismanaged;
    }

    public void setIsmanaged(String ismanaged) {
        this.ismanaged = ismanaged;
    }

    public Integer getIpstatus() {
        return ipstatus;
    }

    /**
     * ipstatus is held as a number; no range is enforced, so any Integer, including negatives or
     * null, is kept.
     */
    public void setIpstatus(Integer ipstatus) {
        this.ipstatus = ipstatus;
    }

    public String getIplastcapsdpoll() {
        return iplastcapsdpoll;
    }

    public void setIplastcapsdpoll(String iplastcapsdpoll) {
        this.iplastcapsdpoll = iplastcapsdpoll;
    }

    public Integer getSnmpinterfaceid() {
        return snmpinterfaceid;
    }

    public void setSnmpinterfaceid(Integer snmpinterfaceid) {
        this.snmpinterfaceid = snmpinterfaceid;
    }

    public String getIssnmpprimary() {
        return issnmpprimary;
    }

    public void setIssnmpprimary(String issnmpprimary) {
        this.issnmpprimary = issnmpprimary;
    }

    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNetaddress() {
        return netaddress;
    }

    public void setNetaddress(String netaddress) {
        this.netaddress = netaddress;
    }

    public Integer getSourcenodeid() {
        return sourcenodeid;
    }

    public void setSourcenodeid(Integer sourcenodeid) {
        this.sourcenodeid = sourcenodeid;
    }

    public String getPhysaddress() {
        return physaddress;
    }

    public void setPhysaddress(String physaddress) {
        this.physaddress = physaddress;
    }

    public Integer getSourceifindex() {
        return sourceifindex;
    }

    /**
     * Accepts and stores any Integer, including null; nothing ties this value to sourcenodeid.
     */
    public void setSourceifindex(Integer sourceifindex) {
        this.sourceifindex = sourceifindex;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLastpolltime() {
        return lastpolltime;
    }

    public void setLastpolltime(String lastpolltime) {
        this.lastpolltime = lastpolltime;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getRlucode() {
        return rlucode;
    }

    public void setRlucode(String rlucode) {
        this.rlucode = rlucode;
    }

    public String getParentmacid() {
        return parentmacid;
    }

    public void setParentmacid(String parentmacid) {
        this.parentmacid = parentmacid;
    }

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    /**
     * Named getX rather than isX: for a Boolean wrapper the JavaBeans convention only recognises
     * the get form, so introspection-based tools find foundstatus through this method.
     */
    public Boolean getFoundstatus() {
        return foundstatus;
    }

    public void setFoundstatus(Boolean foundstatus) {
        this.foundstatus = foundstatus;
    }

    public Integer getSlot() {
        return slot;
    }

    public void setSlot(Integer slot) {
        this.slot = slot;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getOntrunk() {
        return ontrunk;
    }

    public void setOntrunk(Integer ontrunk) {
        this.ontrunk = ontrunk;
    }

    public String getNetworkdevicemac() {
        return networkdevicemac;
    }

    public void setNetworkdevicemac(String networkdevicemac) {
        this.networkdevicemac = networkdevicemac;
    }

    public Integer getVlanid() {
        return vlanid;
    }

    public void setVlanid(Integer vlanid) {
        this.vlanid = vlanid;
    }

    public String getIpdevicemac() {
        return ipdevicemac;
    }

    public void setIpdevicemac(String ipdevicemac) {
        this.ipdevicemac = ipdevicemac;
    }

    public Integer getPortno() {
        return portno;
    }

    public void setPortno(Integer portno) {
        this.portno = portno;
    }

    /**
     * Same get-form naming for a Boolean; the bean property is therefore named isdeleted, not
     * deleted.
     */
    public Boolean getIsdeleted() {
        return isdeleted;
    }

    /**
     * Null is accepted and kept, giving three states: true, false and unset.
     */
    public void setIsdeleted(Boolean isdeleted) {
        this.isdeleted = isdeleted;
    }

    public String getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(String recordtime) {
        this.recordtime = recordtime;
    }

    public String getDeletedtime() {
        return deletedtime;
    }

    public void setDeletedtime(String deletedtime) {
        this.deletedtime = deletedtime;
    }

    /**
     * Returns the stored Integer unchanged; null until setIpnettomedia_id is called.
     */
    public Integer getIpnettomedia_id() {
        return ipnettomedia_id;
    }

    public void setIpnettomedia_id(Integer ipnettomedia_id) {
        this.ipnettomedia_id = ipnettomedia_id;
    }
    
    public String getCategoryname() {
        return categoryname;
    }

    /**
     * categoryname and categoryid are set independently; the class does not keep them consistent
     * with each other.
     */
    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
}
