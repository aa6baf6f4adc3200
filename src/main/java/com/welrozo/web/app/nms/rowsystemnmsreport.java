/*
 * Holds one row of system report data as a mutable JavaBean of sixteen String fields, each read
 * and replaced directly through its getter and setter with no validation or conversion. Unlike
 * rownmsreport, the id fields here, such as nodeid and categoryid, are Strings too, so moving
 * values between the two classes needs a conversion. Every property starts as null and no call
 * order is required.
 */
package com.welrozo.web.app.nms;

public class rowsystemnmsreport {
    private String categoryname;
    private String lastbackupscheduledat;
    private String lastbackupcompletedat;
    private String backupstatus;
    private String lastupgradescheduledat;
    private String lastupgradecompletedat;
    private String upgradestatus;
    private String categoryid;
    /**
     * nodeid is a String here but an Integer in rownmsreport; any text, including an empty string,
     * is accepted.
     */
    private String nodeid;
    private String parentmacid;
    private String macid;
    private String description;
    private String ipaddress;
    /**
     * version, nextbackup and nextupgrade have no counterpart in rownmsreport, so filling this row
     * from that class leaves them null.
     */
    private String version;
    private String nextbackup;
    private String nextupgrade;
    

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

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

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getNodeid() {
        return nodeid;
    }

    /**
     * No numeric check is made, so text that is not a number is stored as is.
     */
    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNextbackup() {
        return nextbackup;
    }

    public void setNextbackup(String nextbackup) {
        this.nextbackup = nextbackup;
    }

    public String getNextupgrade() {
        return nextupgrade;
    }

    /**
     * Stores the reference directly; null clears the value.
     */
    public void setNextupgrade(String nextupgrade) {
        this.nextupgrade = nextupgrade;
    }
    
}
