/*
 * A plain bean shared by several shapes of engineer-tagging row, so any one query fills only some
 * of its fields. Unset text fields stay null, while the int fields id, deptid and locationid stay
 * 0. Names and ids come in pairs: deptname with deptid, and location with locationid.
 */
package com.welrozo.web.app.complaint;

/**
 * An engineer tagged to departments or locations, or one department (complainttype) or location
 * (rlu).
 */
public class rowdeptengineertagging {
    private int id;
    private String userid;
    private String deptname;
    /**
     * An int, so it defaults to 0 when no department is set, and a real id of 0 cannot be told
     * apart from "none".
     */
    private int deptid;
    private String description;
    private String complainttype;
    private String rlu;
    private String location;
    /**
     * Like deptid, this is 0 when unset, so "no location" and an id of 0 look the same.
     */
    private int locationid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public int getDeptid() {
        return deptid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComplainttype() {
        return complainttype;
    }

    public void setComplainttype(String complainttype) {
        this.complainttype = complainttype;
    }

    public String getRlu() {
        return rlu;
    }

    public void setRlu(String rlu) {
        this.rlu = rlu;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getLocationid() {
        return locationid;
    }

    public void setLocationid(int locationid) {
        this.locationid = locationid;
    }
}
